/*
 * Holds eight string fields set and read only through plain setters and getters. It has no JSON
 * parsing of its own, so whatever builds it must call each setter itself, and any field not set
 * stays null.
 */
package com.lanvanor.mode;

/**
 * 品牌库-品牌详情品牌评论列表
 */
public class ListBrandEvaluationInfo {
	private String nstart_id;
	private String nuser_id;
	private String snick_name;
	private String shead_img;
	private String nstart;
	private String scomment;
	private String dcreate_time;
	/**
	 * is_anonymity is a string, not a boolean, so callers compare its text; nstart is likewise
	 * held as text and needs a parse before any numeric use.
	 */
	private String is_anonymity;

	public String getNstart_id() {
		return nstart_id;
	}

	public void setNstart_id(String nstart_id) {
		this.nstart_id = nstart_id;
	}

	public String getNuser_id() {
		return nuser_id;
	}

	public void setNuser_id(String nuser_id) {
		this.nuser_id = nuser_id;
	}

	public String getSnick_name() {
		return snick_name;
	}

	public void setSnick_name(String snick_name) {
		this.snick_name = snick_name;
	}

	public String getShead_img() {
		return shead_img;
	}

	public void setShead_img(String shead_img) {
		this.shead_img = shead_img;
	}

	public String getNstart() {
		return nstart;
	}

	public void setNstart(String nstart) {
		this.nstart = nstart;
	}

	public String getScomment() {
		return scomment;
	}

	public void setScomment(String scomment) {
		this.scomment = scomment;
	}

	public String getDcreate_time() {
		return dcreate_time;
	}

	public void setDcreate_time(String dcreate_time) {
		this.dcreate_time = dcreate_time;
	}

	public String getIs_anonymity() {
		return is_anonymity;
	}

	public void setIs_anonymity(String is_anonymity) {
		this.is_anonymity = is_anonymity;
	}


}
