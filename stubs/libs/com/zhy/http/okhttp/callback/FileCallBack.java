/*
 * Stand-in for the outside library com.zhy okhttputils (com.zhy.http.okhttp), written for this
 * project: saves a response body to destFileDir/destFileName and reports the result on the main
 * thread.
 */
package com.zhy.http.okhttp.callback;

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

	public abstract void onError(Call call, Exception e, int id);

	public abstract void onResponse(File response, int id);

	/** Writes the body to the file, creating the folder when missing; runs on the caller's thread. */
	public File saveFile(Response response) throws IOException {
		File dir = new File(destFileDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, destFileName);
		try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		}
		return file;
	}
}
