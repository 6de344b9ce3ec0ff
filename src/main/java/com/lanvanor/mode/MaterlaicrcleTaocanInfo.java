/*
 * Holds one entry's id, title and picture path, read from a JSON object by jsonToObj or set
 * through the setters.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class MaterlaicrcleTaocanInfo {
	
	private String nmeal_id;//套餐id
	private String smeal_title;//套餐标题
	private String spic;//套餐图片地址
	
	public String getNmeal_id() {
		return nmeal_id;
	}
	public String getSmeal_title() {
		return smeal_title;
	}
	public String getSpic() {
		return spic;
	}
	public void jsonToObj(JSONObject jsonObject) {
		// Keys are read in field order and a JSONException is printed and swallowed, so a failure
		// on smeal_title still leaves nmeal_id set but never reads spic.
		try {
			if (jsonObject.has("nmeal_id")) {
				this.nmeal_id = jsonObject.getString("nmeal_id");//套餐id
			}
			if (jsonObject.has("smeal_title")) {
				this.smeal_title = jsonObject.getString("smeal_title");//套餐标题
			}
			if (jsonObject.has("spic")) {
				this.spic = jsonObject.getString("spic");//套餐图片地址
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public void setNmeal_id(String nmeal_id) {
		this.nmeal_id = nmeal_id;
	}
	public void setSmeal_title(String smeal_title) {
		this.smeal_title = smeal_title;
	}
	public void setSpic(String spic) {
		this.spic = spic;
	}
}
