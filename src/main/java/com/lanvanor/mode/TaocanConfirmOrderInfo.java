/*
 * Holds one package-meal line of a confirm-order screen as plain fields with getters and setters,
 * and does no parsing or checking. Every value is stored exactly as the caller gives it. Counts
 * and stock figures stay strings, so any arithmetic needs the caller to parse them first, and
 * fields never set stay null.
 */
package com.lanvanor.mode;

import org.json.JSONArray;

/*
 * 套餐提交信息
 */
public class TaocanConfirmOrderInfo {

	private String nmeal_id;

	private String smeal_title;

	private String smeal_subtitle;

	private String spic;

	private String nnum;//商品数量

	
	/**
	 * The setter keeps the very JSONArray reference it receives, so later changes made to that
	 * array elsewhere show up here too.
	 */
	private JSONArray nsp_list;
	
	private String kucun_nnum;//库存	


	private String smeal_stype_mb4;
	
	private String smeal_stype;//规格
			
	/**
	 * Kept as text rather than a boolean, so any test on it has to be a string comparison.
	 */
	private String is_meal;
	
	private String smeal_name;
	
	
	public String getIs_meal() {
		return is_meal;
	}
	public String getKucun_nnum() {
		return kucun_nnum;
	}
	public String getNmeal_id() {
		return nmeal_id;
	}
	public String getNnum() {
		return nnum;
	}
	public JSONArray getNsp_list() {
		return nsp_list;
	}
	public String getSmeal_name() {
		return smeal_name;
	}
	public String getSmeal_stype() {
		return smeal_stype;
	}
	public String getSmeal_stype_mb4() {
		return smeal_stype_mb4;
	}
	public String getSmeal_subtitle() {
		return smeal_subtitle;
	}
	public String getSmeal_title() {
		return smeal_title;
	}
	public String getSpic() {
		return spic;
	}
	
	
	
	public void setIs_meal(String is_meal) {
		this.is_meal = is_meal;
	}
	public void setKucun_nnum(String kucun_nnum) {
		this.kucun_nnum = kucun_nnum;
	}
	public void setNmeal_id(String nmeal_id) {
		this.nmeal_id = nmeal_id;
	}
	public void setNnum(String nnum) {
		this.nnum = nnum;
	}
	public void setNsp_list(JSONArray nsp_list) {
		this.nsp_list = nsp_list;
	}
	public void setSmeal_name(String smeal_name) {
		this.smeal_name = smeal_name;
	}
	public void setSmeal_stype(String smeal_stype) {
		this.smeal_stype = smeal_stype;
	}
	public void setSmeal_stype_mb4(String smeal_stype_mb4) {
		this.smeal_stype_mb4 = smeal_stype_mb4;
	}
	public void setSmeal_subtitle(String smeal_subtitle) {
		this.smeal_subtitle = smeal_subtitle;
	}
	public void setSmeal_title(String smeal_title) {
		this.smeal_title = smeal_title;
	}
	public void setSpic(String spic) {
		this.spic = spic;
	}

	

}
