/*
 * Holds one release record as ten string fields with plain accessors and no logic. Nothing here
 * compares versions. nver_no is text, so comparing "9" with "10" as strings puts "10" first, and
 * numeric ordering requires parsing it. stype, the download count and both times are likewise
 * stored unparsed.
 */
package com.lanvanor.mode;

public class NewVersionInfo {
	private String dcreate_time;//创建时间
	private String dmodi_time;//修改时间
	private String ndownload_times;//下载次数
	private String nver_no;//版本编号
	private String pkid;//Id[AUTO]
	private String spic;//图片
	private String sremark;//说明
	/**
	 * The setter accepts any string. Matching a platform needs string comparison with "1" or "2",
	 * since no constant or enum is defined here.
	 */
	private String stype;//平台类型(1:Android；2：Ios)
	private String surl;//包下对下载地址
	private String sver_name;//版本名称
	public String getDcreate_time() {
		return dcreate_time;
	}
	public String getDmodi_time() {
		return dmodi_time;
	}
	public String getNdownload_times() {
		return ndownload_times;
	}
	public String getNver_no() {
		return nver_no;
	}
	public String getPkid() {
		return pkid;
	}
	public String getSpic() {
		return spic;
	}
	public String getSremark() {
		return sremark;
	}
	public String getStype() {
		return stype;
	}
	public String getSurl() {
		return surl;
	}
	public String getSver_name() {
		return sver_name;
	}
	public void setDcreate_time(String dcreate_time) {
		this.dcreate_time = dcreate_time;
	}
	public void setDmodi_time(String dmodi_time) {
		this.dmodi_time = dmodi_time;
	}
	public void setNdownload_times(String ndownload_times) {
		this.ndownload_times = ndownload_times;
	}
	public void setNver_no(String nver_no) {
		this.nver_no = nver_no;
	}
	public void setPkid(String pkid) {
		this.pkid = pkid;
	}
	public void setSpic(String spic) {
		this.spic = spic;
	}
	public void setSremark(String sremark) {
		this.sremark = sremark;
	}
	public void setStype(String stype) {
		this.stype = stype;
	}
	public void setSurl(String surl) {
		this.surl = surl;
	}
	public void setSver_name(String sver_name) {
		this.sver_name = sver_name;
	}
	
}
