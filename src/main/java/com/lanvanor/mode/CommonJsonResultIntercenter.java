/*
 * Response envelope holding success, msg, time, an nscore_unused string and a Gson JsonElement
 * body; nothing is parsed or checked here.
 */
package com.lanvanor.mode;

import com.google.gson.JsonElement;

public class CommonJsonResultIntercenter {
	private String success;
	/**
	 * Kept as a String, so any numeric use needs the caller to parse it and handle null or
	 * non-numeric text.
	 */
	private String nscore_unused;
	private JsonElement content;
	private String time;
	private String msg;
	public JsonElement getContent() {
		return content;
	}
	public String getMsg() {
		return msg;
	}
	public String getNscore_unused() {
		return nscore_unused;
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
	public void setNscore_unused(String nscore_unused) {
		this.nscore_unused = nscore_unused;
	}
	public void setSuccess(String success) {
		this.success = success;
	}
	public void setTime(String time) {
		this.time = time;
	}
	
	
}
