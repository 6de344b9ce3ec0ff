/*
 * Holds one picture record of three strings and can be filled from a JSON object by jsonToObj.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class TaocanDetailsPlisiInfo {

	private String npic_id;

	private String spic_path;

	private String spic_path2;

	public String getNpic_id() {
		return npic_id;
	}

	public String getSpic_path() {
		return spic_path;
	}

	public String getSpic_path2() {
		return spic_path2;
	}

	/**
	 * Sets each field whose key is present and leaves the rest as they were. If a read throws,
	 * earlier fields keep their new values, and only a stack trace is printed.
	 */
	public void jsonToObj(JSONObject json) {

		try {
			if (json.has("npic_id"))
				this.npic_id = json.getString("npic_id");
			if (json.has("spic_path"))
				this.spic_path = json.getString("spic_path");
			if (json.has("spic_path2"))
				this.spic_path2 = json.getString("spic_path2");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void setNpic_id(String npic_id) {
		this.npic_id = npic_id;
	}

	public void setSpic_path(String spic_path) {
		this.spic_path = spic_path;
	}

	public void setSpic_path2(String spic_path2) {
		this.spic_path2 = spic_path2;
	}

	
}
