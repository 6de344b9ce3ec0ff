/*
 * Response envelope that carries, next to success, msg, time and the content element, six further
 * strings: sstatus, sface_img, spp_des, nlast_price, spro_name and ndetail_id. Every field except
 * content is a plain string, and no method converts or checks a value. Each getter therefore
 * returns null until its setter has run.
 */
package com.lanvanor.mode;

import com.google.gson.JsonElement;

public class CommonJsonResultS {
	private String success;
	/**
	 * A Gson JsonElement may be an object, array, primitive or JsonNull; check its kind before
	 * converting.
	 */
	private JsonElement content;
	private String sstatus;
	private String sface_img;
	private String spp_des;
	/**
	 * Held as text: a caller doing arithmetic has to parse it first, and getNlast_price returns
	 * null until setNlast_price runs.
	 */
	private String nlast_price;
	private String spro_name;
	private String time;
	private String msg;
	private String ndetail_id;
	public JsonElement getContent() {
		return content;
	}
	public String getMsg() {
		return msg;
	}
	public String getNdetail_id() {
		return ndetail_id;
	}
	public String getNlast_price() {
		return nlast_price;
	}
	public String getSface_img() {
		return sface_img;
	}
	public String getSpp_des() {
		return spp_des;
	}
	public String getSpro_name() {
		return spro_name;
	}
	public String getSstatus() {
		return sstatus;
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
	public void setNdetail_id(String ndetail_id) {
		this.ndetail_id = ndetail_id;
	}
	public void setNlast_price(String nlast_price) {
		this.nlast_price = nlast_price;
	}
	public void setSface_img(String sface_img) {
		this.sface_img = sface_img;
	}
	public void setSpp_des(String spp_des) {
		this.spp_des = spp_des;
	}
	public void setSpro_name(String spro_name) {
		this.spro_name = spro_name;
	}
	public void setSstatus(String sstatus) {
		this.sstatus = sstatus;
	}
	public void setSuccess(String success) {
		this.success = success;
	}
	public void setTime(String time) {
		this.time = time;
	}
	
	
}
