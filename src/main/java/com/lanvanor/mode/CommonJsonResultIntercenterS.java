/*
 * Response envelope whose body is an org.json JSONObject rather than a Gson JsonElement; the other
 * three fields are plain strings.
 */
package com.lanvanor.mode;

import org.json.JSONObject;

public class CommonJsonResultIntercenterS {
	private String success;
	/**
	 * Only a JSON object fits this field; a body that is an array or a primitive cannot be stored
	 * here.
	 */
	private JSONObject content;
	private String time;
	private String msg;
	public JSONObject getContent() {
		return content;
	}
	public String getMsg() {
		return msg;
	}
	
	public String getSuccess() {
		return success;
	}
	public String getTime() {
		return time;
	}
	public void setContent(JSONObject content) {
		this.content = content;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	public void setSuccess(String success) {
		this.success = success;
	}
	public void setTime(String time) {
		this.time = time;
	}
	
	
}
