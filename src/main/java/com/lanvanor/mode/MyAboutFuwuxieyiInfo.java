/*
 * Holds one block of text under scontent, copied from a JSON object by jsonToObj when that key
 * exists, with parse errors only printed.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

//关于我们
public class MyAboutFuwuxieyiInfo {
	private String scontent;
	
	public String getScontent() {
		return scontent;
	}

	public void jsonToObj(JSONObject jsonObject) {
		try {
			if (jsonObject.has("scontent")) {
				this.scontent = jsonObject.getString("scontent");//服务协议
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public void setScontent(String scontent) {
		this.scontent = scontent;
	}
}
