/*
 * Reads video length with MediaMetadataRetriever and measures file or folder size. getFileByteSize
 * walks folders recursively, and its byte count feeds formatFileSize, which getAutoFileOrFilesSize
 * also uses after picking a unit.
 */
package com.lanvanor.util;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 视频时长与文件大小
 */
public class GetMediaPlayTimeUtil {
	private static final int SIZETYPE_KB = 2;
	private static final int SIZETYPE_MB = 3;
	private static final int SIZETYPE_GB = 4;

	/**
	 * 视频时长，单位毫秒；读不出时为 0
	 */
	public static long getVideoDuration(String path) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			// extractMetadata can return null, which parseLong rejects, so such files land in the
			// catch and give 0.
			return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} finally {
			try {
				// Runs on every path; a failure here is ignored so it cannot replace the result.
				retriever.release();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 文件（或文件夹内全部文件）的大小，按 sizeType 换算：1 B，2 KB，3 MB，4 GB
	 */
	public static double getFileOrFilesSize(String filePath, int sizeType) {
		return formatFileSize(getFileByteSize(new File(filePath)), sizeType);
	}

	/**
	 * 文件（或文件夹）大小，自动选 B、KB、MB 或 GB，如 "12.34MB"
	 */
	public static String getAutoFileOrFilesSize(String filePath) {
		long size = getFileByteSize(new File(filePath));
		DecimalFormat df = new DecimalFormat("0.00");
		// Thresholds are powers of 1024; for example, 1536 bytes gives "1.50KB", while 1023 gives
		// "1023B" without decimals.
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(formatFileSize(size, SIZETYPE_KB)) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(formatFileSize(size, SIZETYPE_MB)) + "MB";
		}
		return df.format(formatFileSize(size, SIZETYPE_GB)) + "GB";
	}

	/**
	 * 字节数；文件夹为其中全部文件之和，不存在时为 0
	 */
	public static long getFileByteSize(File file) {
		if (!file.isDirectory()) {
			// A missing path is not a directory and its length is 0, so it counts as empty.
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFileByteSize(child);
			}
		}
		return size;
	}

	private static double formatFileSize(long size, int sizeType) {
		switch (sizeType) {
			case SIZETYPE_KB:
				return size / 1024.0;
			case SIZETYPE_MB:
				return size / (1024.0 * 1024);
			case SIZETYPE_GB:
				return size / (1024.0 * 1024 * 1024);
			// Any sizeType other than 2, 3 or 4, including 1, returns plain bytes.
			default:
				return size;
		}
	}
}
