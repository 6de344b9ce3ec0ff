/*
 * Response envelope like CommonJsonResult but carrying shead_img and snick_name beside success,
 * msg, time and the content element; each setter stores and each getter returns the value
 * unchanged.
 */
package com.lanvanor.mode;

import com.google.gson.JsonElement;

public class CommonJsonResultFenxiao {
	private String success;
	private String msg;
	/**
	 * Gson JsonElement, so the body may be an object, array, primitive or JsonNull; callers check
	 * its kind before converting, and it is null if never set.
	 */
	private JsonElement content;
	private String shead_img;
	private String snick_name;
	private String time;

	public JsonElement getContent() {
		return content;
	}

	public String getMsg() {
		return msg;
	}

	public String getShead_img() {
		return shead_img;
	}

	public String getSnick_name() {
		return snick_name;
	}

	public String getSuccess() {
		return success;
	}

	public String getTime() {
		return time;
	}

	public void setContent(JsonElement content) {
		this.content = content;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setShead_img(String shead_img) {
		this.shead_img = shead_img;
	}

	public void setSnick_name(String snick_name) {
		this.snick_name = snick_name;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public void setTime(String time) {
		this.time = time;
	}

	
}
