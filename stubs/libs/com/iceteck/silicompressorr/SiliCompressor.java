/*
 * Stand-in for the outside library SiliCompressor (com.iceteck.silicompressorr), written for this
 * project from its callers. Video compression is work no served package does here and would
 * outgrow its callers, so compressVideo hands back a usable file: it copies the video unchanged
 * into the destination folder as VIDEO_<time>.mp4 (size and bitrate are not applied) and returns
 * that file's path.
 */
package com.iceteck.silicompressorr;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SiliCompressor {

	private SiliCompressor() {
	}

	public static SiliCompressor with(Context context) {
		return new SiliCompressor();
	}

	public String compressVideo(String videoFilePath, String destinationDir) throws IOException {
		File dir = new File(destinationDir);
		dir.mkdirs();
		File out = new File(dir, "VIDEO_" + System.currentTimeMillis() + ".mp4");
		try (InputStream in = new FileInputStream(videoFilePath); OutputStream os = new FileOutputStream(out)) {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				os.write(buffer, 0, n);
			}
		}
		return out.getPath();
	}

	public String compressVideo(String videoFilePath, String destinationDir, int outWidth, int outHeight, int bitrate) throws IOException {
		return compressVideo(videoFilePath, destinationDir);
	}
}
