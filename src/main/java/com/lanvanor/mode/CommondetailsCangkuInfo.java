/*
 * Wraps a single cangku_name string that can be filled from an org.json object or set directly.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class CommondetailsCangkuInfo {
	private String cangku_name;

	public String getCangku_name() {
		return cangku_name;
	}

	/**
	 * Copies cangku_name only when the key exists; a missing key leaves the old value, a failed
	 * read prints the stack trace and returns, and a null argument throws NullPointerException
	 * because only JSONException is caught.
	 */
	public void jsonToObj(JSONObject jsonObject) {
		try {
			if (jsonObject.has("cangku_name")) {
				this.cangku_name = jsonObject.getString("cangku_name");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setCangku_name(String cangku_name) {
		this.cangku_name = cangku_name;
	}
}
