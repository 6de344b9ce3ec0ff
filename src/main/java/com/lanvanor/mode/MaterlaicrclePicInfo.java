/*
 * Wraps a single picture path, read from JSON by jsonToObj or set directly; without a spic_path
 * key the field keeps its previous value.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class MaterlaicrclePicInfo {
	
	private String spic_path;
	
	
	public String getSpic_path() {
		return spic_path;
	}

	public void jsonToObj(JSONObject jsonObject) {
		try {
			if (jsonObject.has("spic_path")) {
				this.spic_path = jsonObject.getString("spic_path");//图片地址
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public void setSpic_path(String spic_path) {
		this.spic_path = spic_path;
	}
}
