/*
 * Holds one item line of an order as nine string fields with plain accessors, used as the element
 * type of MydistributionsShoppingActivitysInfo.detail_list. It has the same fields as
 * MydistributionsShoppingInfos but is a separate type. The two lists are not interchangeable, and
 * a value must be copied field by field to move between them.
 */
package com.lanvanor.mode;

public class MydistributionsShoppingActivitysInfos {
	/**
	 * Kept as a string flag that nothing here checks. The meal fields are stored whether or not it
	 * marks a meal.
	 */
	private String is_meal;
	private String ndis_amount;
	private String npro_id;
	private String sface_img;
	private String smeal_pic;
	private String smeal_subtitle;
	private String smeal_title;
	private String spp_des;
	private String spro_name;
	public String getIs_meal() {
		return is_meal;
	}
	public String getNdis_amount() {
		return ndis_amount;
	}
	public String getNpro_id() {
		return npro_id;
	}
	public String getSface_img() {
		return sface_img;
	}
	public String getSmeal_pic() {
		return smeal_pic;
	}
	public String getSmeal_subtitle() {
		return smeal_subtitle;
	}
	public String getSmeal_title() {
		return smeal_title;
	}
	public String getSpp_des() {
		return spp_des;
	}
	public String getSpro_name() {
		return spro_name;
	}
	public void setIs_meal(String is_meal) {
		this.is_meal = is_meal;
	}
	public void setNdis_amount(String ndis_amount) {
		this.ndis_amount = ndis_amount;
	}
	public void setNpro_id(String npro_id) {
		this.npro_id = npro_id;
	}
	public void setSface_img(String sface_img) {
		this.sface_img = sface_img;
	}
	public void setSmeal_pic(String smeal_pic) {
		this.smeal_pic = smeal_pic;
	}
	public void setSmeal_subtitle(String smeal_subtitle) {
		this.smeal_subtitle = smeal_subtitle;
	}
	public void setSmeal_title(String smeal_title) {
		this.smeal_title = smeal_title;
	}
	public void setSpp_des(String spp_des) {
		this.spp_des = spp_des;
	}
	public void setSpro_name(String spro_name) {
		this.spro_name = spro_name;
	}
}
