/*
 * Holds one message entry as five string fields with plain accessors. count is text, not an int,
 * so a caller using it as a number, such as turning "3" into 3, must parse it and handle a null or
 * non-numeric value itself.
 */
package com.lanvanor.mode;

public class MyinfoInfo {
	private String count;//更新条数
	private String dsend_time;//时间
	private String sbrife;//简介
	private String stitle;//标题
	private String stype;//类型
	public String getCount() {
		return count;
	}
	public String getDsend_time() {
		return dsend_time;
	}
	public String getSbrife() {
		return sbrife;
	}
	public String getStitle() {
		return stitle;
	}
	public String getStype() {
		return stype;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public void setDsend_time(String dsend_time) {
		this.dsend_time = dsend_time;
	}
	public void setSbrife(String sbrife) {
		this.sbrife = sbrife;
	}
	public void setStitle(String stitle) {
		this.stitle = stitle;
	}
	public void setStype(String stype) {
		this.stype = stype;
	}
	
}
