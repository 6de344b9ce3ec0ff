/*
 * Holds one item of an order as nine string fields with plain accessors, and serves as the element
 * type of MydistributionsShoppingInfo.detail_list. It matches
 * MydistributionsShoppingActivitysInfos field for field, yet neither class converts to the other.
 */
package com.lanvanor.mode;

/*订单下的商品信息*/
public class MydistributionsShoppingInfos {
	private String is_meal;//是否是套餐
	/**
	 * Commission is text, not a number, so summing item commissions needs each value parsed first;
	 * e.g. "1.50" and "2" give 3.50.
	 */
	private String ndis_amount;//佣金
	private String npro_id;//商品编号
	private String sface_img;//商品图片
	/**
	 * The setter stores the value regardless of is_meal, so the rule in the comment above is left
	 * to whatever displays it.
	 */
	private String smeal_pic;//套餐二维码  商品普通的不显示二维码
	private String smeal_subtitle;//套餐副标题
	private String smeal_title;//套餐名称
	private String spp_des;//规格描述
	private String spro_name;//商品名称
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
