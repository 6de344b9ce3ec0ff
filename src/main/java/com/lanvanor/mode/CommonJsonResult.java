/*
 * Response envelope whose body sits in content, while success, time, title, msg and
 * sdistribution_title are carried as plain strings; nothing here parses or validates.
 */
package com.lanvanor.mode;

import com.google.gson.JsonElement;

public class CommonJsonResult {
	/**
	 * success is text, not a boolean, so any check of it is a string comparison done by the
	 * caller.
	 */
	private String success;
	/**
	 * A Gson JsonElement can be an object, array, primitive or JsonNull, so callers check its
	 * kind, for example with isJsonArray, before converting; it is null if never set.
	 */
	private JsonElement content;
	private String time;
	private String title;
	private String msg;
	private String sdistribution_title;

	public JsonElement getContent() {
		return content;
	}

	public String getMsg() {
		return msg;
	}

	public String getSdistribution_title() {
		return sdistribution_title;
	}

	public String getSuccess() {
		return success;
	}

	public String getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(JsonElement content) {
		this.content = content;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setSdistribution_title(String sdistribution_title) {
		this.sdistribution_title = sdistribution_title;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	
}
