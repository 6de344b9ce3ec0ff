/*
 * Stand-in for the outside library Qiniu short video SDK (com.qiniu.pili.droid.shortvideo),
 * written for this project from its callers. Transcoding is video work no served package does
 * here and would outgrow its callers, so transcode() hands back a usable file: on a worker
 * thread it copies the source video to the destination path unchanged (size and bitrate are not
 * applied), then reports progress 1 and success, or failure with code -1 if the copy fails.
 */
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PLShortVideoTranscoder {

	private final String srcFilePath;
	private final String dstFilePath;

	public PLShortVideoTranscoder(Context context, String srcFilePath, String dstFilePath) {
		this.srcFilePath = srcFilePath;
		this.dstFilePath = dstFilePath;
	}

	public void transcode(int dstWidth, int dstHeight, int dstBitrate, boolean reverse, final PLVideoSaveListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				File dst = new File(dstFilePath);
				if (dst.getParentFile() != null) {
					dst.getParentFile().mkdirs();
				}
				try (InputStream in = new FileInputStream(srcFilePath); OutputStream out = new FileOutputStream(dst)) {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
				} catch (IOException e) {
					listener.onSaveVideoFailed(-1);
					return;
				}
				listener.onProgressUpdate(1f);
				listener.onSaveVideoSuccess(dst.getPath());
			}
		}).start();
	}
}
