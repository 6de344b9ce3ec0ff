/*
 * Fifteen string fields, each with a plain getter and setter and no JSON reader of its own, so
 * whatever builds an instance must call the setters one by one. Every value, including norg_price,
 * nsale_price, nsale_count and sellrate, is stored exactly as passed, so callers that compare or
 * add them must parse the strings first and handle null.
 */
package com.lanvanor.mode;

public class TheraiseabulklistInfo {

	
	/**
	 * Fields have no initial values, so each is null until its setter runs.
	 */
	private String is_jingxuan;
	private String is_visual;
	private String ngp_id;
	private String ngroup_id;
	private String ngroupname;
	private String norg_price;
	private String npro_id;
	private String nsale_count;
	private String nsale_price;
	private String ntotal_count;
	private String sellrate;
	private String sface_img;
	private String spro_name;
	private String sstatus;
	private String stags;
	public String getIs_jingxuan() {
		return is_jingxuan;
	}
	public String getIs_visual() {
		return is_visual;
	}
	public String getNgp_id() {
		return ngp_id;
	}
	public String getNgroup_id() {
		return ngroup_id;
	}
	public String getNgroupname() {
		return ngroupname;
	}
	public String getNorg_price() {
		return norg_price;
	}
	public String getNpro_id() {
		return npro_id;
	}
	public String getNsale_count() {
		return nsale_count;
	}
	public String getNsale_price() {
		return nsale_price;
	}
	public String getNtotal_count() {
		return ntotal_count;
	}
	public String getSellrate() {
		return sellrate;
	}
	public String getSface_img() {
		return sface_img;
	}
	public String getSpro_name() {
		return spro_name;
	}
	public String getSstatus() {
		return sstatus;
	}
	public String getStags() {
		return stags;
	}
	/**
	 * Setters neither trim nor validate; an empty string and null are both stored as given and
	 * returned as is by the matching getter.
	 */
	public void setIs_jingxuan(String is_jingxuan) {
		this.is_jingxuan = is_jingxuan;
	}
	public void setIs_visual(String is_visual) {
		this.is_visual = is_visual;
	}
	public void setNgp_id(String ngp_id) {
		this.ngp_id = ngp_id;
	}
	public void setNgroup_id(String ngroup_id) {
		this.ngroup_id = ngroup_id;
	}
	public void setNgroupname(String ngroupname) {
		this.ngroupname = ngroupname;
	}
	public void setNorg_price(String norg_price) {
		this.norg_price = norg_price;
	}
	public void setNpro_id(String npro_id) {
		this.npro_id = npro_id;
	}
	public void setNsale_count(String nsale_count) {
		this.nsale_count = nsale_count;
	}
	public void setNsale_price(String nsale_price) {
		this.nsale_price = nsale_price;
	}
	public void setNtotal_count(String ntotal_count) {
		this.ntotal_count = ntotal_count;
	}
	public void setSellrate(String sellrate) {
		this.sellrate = sellrate;
	}
	public void setSface_img(String sface_img) {
		this.sface_img = sface_img;
	}
	public void setSpro_name(String spro_name) {
		this.spro_name = spro_name;
	}
	public void setSstatus(String sstatus) {
		this.sstatus = sstatus;
	}
	public void setStags(String stags) {
		this.stags = stags;
	}

}
