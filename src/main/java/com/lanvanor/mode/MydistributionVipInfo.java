/*
 * Holds one user entry as four string fields with plain accessors. None has a default, so each
 * getter returns null until its setter runs.
 */
package com.lanvanor.mode;

public class MydistributionVipInfo {
	private String dcreate_time;
	private String nuser_id;
	private String shead_img;
	private String snick_name;
	public String getDcreate_time() {
		return dcreate_time;
	}
	public String getNuser_id() {
		return nuser_id;
	}
	public String getShead_img() {
		return shead_img;
	}
	public String getSnick_name() {
		return snick_name;
	}
	public void setDcreate_time(String dcreate_time) {
		this.dcreate_time = dcreate_time;
	}
	public void setNuser_id(String nuser_id) {
		this.nuser_id = nuser_id;
	}
	public void setShead_img(String shead_img) {
		this.shead_img = shead_img;
	}
	public void setSnick_name(String snick_name) {
		this.snick_name = snick_name;
	}
}
