/*
 * Stand-in for the outside library com.zhy okhttputils (com.zhy.http.okhttp), written for this
 * project: runs a built request on okhttp3, synchronously (execute()) or in the background with the
 * callback's methods run on the main thread (execute(callback)).
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
	private final Request request;
	private long connTimeOut, readTimeOut, writeTimeOut; // 毫秒，0 为共用客户端的设置

	public RequestCall(Request request) {
		this.request = request;
	}

	public RequestCall connTimeOut(long connTimeOut) {
		this.connTimeOut = connTimeOut;
		return this;
	}

	public RequestCall readTimeOut(long readTimeOut) {
		this.readTimeOut = readTimeOut;
		return this;
	}

	public RequestCall writeTimeOut(long writeTimeOut) {
		this.writeTimeOut = writeTimeOut;
		return this;
	}

	/** Runs the request on the calling thread; the caller reads and closes the body. */
	public Response execute() throws IOException {
		return newCall().execute();
	}

	/**
	 * Runs the request in the background. A failed request or a status outside 200..299 ends in
	 * onError, a saved file in onResponse; both run on the main thread. The call id is always 0.
	 */
	public void execute(final FileCallBack callback) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		newCall().enqueue(new Callback() {
			@Override
			public void onFailure(final Call call, final IOException e) {
				mainHandler.post(() -> callback.onError(call, e, 0));
			}

			@Override
			public void onResponse(final Call call, Response response) {
				try {
					if (!response.isSuccessful()) {
						throw new IOException("request failed, response code " + response.code());
					}
					final File file = callback.saveFile(response);
					mainHandler.post(() -> callback.onResponse(file, 0));
				} catch (final Exception e) {
					mainHandler.post(() -> callback.onError(call, e, 0));
				} finally {
					response.close();
				}
			}
		});
	}

	private Call newCall() {
		OkHttpClient client = OkHttpUtils.getOkHttpClient();
		if (connTimeOut > 0 || readTimeOut > 0 || writeTimeOut > 0) {
			OkHttpClient.Builder builder = client.newBuilder();
			if (connTimeOut > 0) {
				builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
			}
			if (readTimeOut > 0) {
				builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
			}
			if (writeTimeOut > 0) {
				builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
			}
			client = builder.build();
		}
		return client.newCall(request);
	}
}
