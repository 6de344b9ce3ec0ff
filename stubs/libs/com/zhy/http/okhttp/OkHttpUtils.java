/*
 * Stand-in for the outside library com.zhy okhttputils (package com.zhy.http.okhttp), written for
 * this project because the library is not served. It hands every request on to okhttp3 through
 * one shared OkHttpClient. Only the members the app calls are here. No proxy is set here: OkHttp's
 * default ProxySelector follows the http.proxyHost / https.proxyHost system properties.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
	private static final OkHttpClient client = new OkHttpClient();

	/** POST, form or, with files, multipart. */
	public static PostFormBuilder post() {
		return new PostFormBuilder();
	}

	public static GetBuilder get() {
		return new GetBuilder();
	}

	/** The one client every request goes through. */
	public static OkHttpClient getOkHttpClient() {
		return client;
	}
}
