/*
 * Holds one evaluated item as a flat record of eleven string fields with plain accessors.
 * MyevaluationCnterNotInfo instead nests its items under an order header in detail_list. This
 * class carries the order id, evaluation id and time directly on the item, so one object describes
 * one item with no list. Every field starts null, and setters store values unchanged.
 */
package com.lanvanor.mode;

public class MyevaluationCnterHavaInfo {
	private String dcreate_time;//时间
	private String is_meal;//是否是套餐
	/**
	 * The other two evaluation classes have no field for this id; only this flat record carries
	 * it.
	 */
	private String neval_id;//评论编号
	private String norder_id;//订单编号
	private String npro_id;//商品ID
	private String sface_img;//头像
	private String smeal_pic;//套餐二维码
	private String smeal_subtitle;//自拟标题
	private String smeal_title;//套餐名称
	private String spp_des;//商品规格描述
	private String spro_name;//商品名称
	public String getDcreate_time() {
		return dcreate_time;
	}
	public String getIs_meal() {
		return is_meal;
	}
	public String getNeval_id() {
		return neval_id;
	}
	public String getNorder_id() {
		return norder_id;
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
	public void setDcreate_time(String dcreate_time) {
		this.dcreate_time = dcreate_time;
	}
	public void setIs_meal(String is_meal) {
		this.is_meal = is_meal;
	}
	public void setNeval_id(String neval_id) {
		this.neval_id = neval_id;
	}
	public void setNorder_id(String norder_id) {
		this.norder_id = norder_id;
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
