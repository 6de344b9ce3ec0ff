/*
 * Holds one out-of-stock handling option, filled from JSON by jsonToObj.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单页的缺货处理方式（msg_list 中的一项）
 */
public class ConfirmQuehuoInfo {
	private String id; // 处理方式id，下单时提交
	private String title; // 处理方式文字

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Absent keys leave a field null; a JSONException is only logged, and fields read before it
	 * keep their values.
	 */
	public void jsonToObj(JSONObject jsonObject) {
		try {
			if (jsonObject.has("id")) {
				this.id = jsonObject.getString("id");
			}
			if (jsonObject.has("title")) {
				this.title = jsonObject.getString("title");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
