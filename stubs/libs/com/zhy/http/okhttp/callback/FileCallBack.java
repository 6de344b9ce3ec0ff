/*
 * Stand-in for the outside library com.zhy okhttputils (com.zhy.http.okhttp), written for this
 * project: saves a response body to destFileDir/destFileName and reports progress and the result
 * on the main thread.
 */
package com.zhy.http.okhttp.callback;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

public abstract class FileCallBack {
	private final String destFileDir;
	private final String destFileName;

	public FileCallBack(String destFileDir, String destFileName) {
		this.destFileDir = destFileDir;
		this.destFileName = destFileName;
	}

	/** Share written so far (0..1) of total bytes (-1 when unknown); on the main thread. */
	public void inProgress(float progress, long total, int id) {
	}

	public abstract void onError(Call call, Exception e, int id);

	public abstract void onResponse(File response, int id);

	/** Writes the body to the file, creating the folder when missing; runs on the caller's thread. */
	public File saveFile(Response response, Handler mainHandler, final int id) throws IOException {
		File dir = new File(destFileDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, destFileName);
		final long total = response.body().contentLength();
		try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
			byte[] buf = new byte[8192];
			long sum = 0;
			int lastPercent = -1;
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
				sum += len;
				final float progress = total > 0 ? sum * 1.0f / total : 0;
				int percent = (int) (progress * 100);
				if (percent != lastPercent) {
					lastPercent = percent;
					mainHandler.post(() -> inProgress(progress, total, id));
				}
			}
		}
		return file;
	}
}
