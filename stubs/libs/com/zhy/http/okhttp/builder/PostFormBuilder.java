/*
 * Stand-in for the outside library com.zhy okhttputils (com.zhy.http.okhttp), written for this
 * project: builds a POST for okhttp3, a url-encoded form, or multipart/form-data once a file is
 * added.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder {
	private String url;
	private final Map<String, String> params = new LinkedHashMap<>();
	private final List<FileInput> files = new ArrayList<>();

	public PostFormBuilder url(String url) {
		this.url = url;
		return this;
	}

	/** A later value under the same key replaces the earlier one. */
	public PostFormBuilder addParams(String key, String val) {
		params.put(key, val);
		return this;
	}

	public PostFormBuilder addFile(String name, String filename, File file) {
		files.add(new FileInput(name, filename, file));
		return this;
	}

	/** A null parameter value makes okhttp3 throw here, as it does for the library. */
	public RequestCall build() {
		RequestBody body;
		if (files.isEmpty()) {
			FormBody.Builder form = new FormBody.Builder();
			for (Map.Entry<String, String> e : params.entrySet()) {
				form.add(e.getKey(), e.getValue());
			}
			body = form.build();
		} else {
			MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
			for (Map.Entry<String, String> e : params.entrySet()) {
				multipart.addFormDataPart(e.getKey(), e.getValue());
			}
			for (FileInput f : files) {
				String type = URLConnection.getFileNameMap().getContentTypeFor(f.filename);
				MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
				multipart.addFormDataPart(f.name, f.filename, RequestBody.create(mediaType, f.file));
			}
			body = multipart.build();
		}
		return new RequestCall(new Request.Builder().url(url).post(body).build());
	}

	private static class FileInput {
		final String name;
		final String filename;
		final File file;

		FileInput(String name, String filename, File file) {
			this.name = name;
			this.filename = filename;
			this.file = file;
		}
	}
}
