/*
 * Holds one stock entry for a product detail page, all as Strings with plain accessors: purchase
 * limit, buyable count, original and sale price, ids, and the spec id and spec value id groups.
 */
package com.lanvanor.mode;

/**
 * @Description: 详情页 库存数据
 */
public class CommonDetailsKucunInfo {

	/**
	 * The purchase limit and available count are separate text values; nothing here caps one by
	 * the other.
	 */
	private String nbuy_count;//限制购买数量
	private String nnum;//可购买数量
	private String norg_price;//原价
	private String nsale_price;// 销售价格
	private String nsp_id;//商品SPU-ID
	private String nwh_id;//库存ID
	/**
	 * Each id group is a single String; splitting it or matching it against a chosen spec is left
	 * to the caller.
	 */
	private String spp_ids;//规格ID组
	private String sppv_ids;//规格值ID组
	
	public String getNbuy_count() {
		return nbuy_count;
	}
	public String getNnum() {
		return nnum;
	}
	public String getNorg_price() {
		return norg_price;
	}
	public String getNsale_price() {
		return nsale_price;
	}
	public String getNsp_id() {
		return nsp_id;
	}
	public String getNwh_id() {
		return nwh_id;
	}
	public String getSpp_ids() {
		return spp_ids;
	}
	public String getSppv_ids() {
		return sppv_ids;
	}
	
	public void setNbuy_count(String nbuy_count) {
		this.nbuy_count = nbuy_count;
	}
	public void setNnum(String nnum) {
		this.nnum = nnum;
	}
	public void setNorg_price(String norg_price) {
		this.norg_price = norg_price;
	}
	public void setNsale_price(String nsale_price) {
		this.nsale_price = nsale_price;
	}
	public void setNsp_id(String nsp_id) {
		this.nsp_id = nsp_id;
	}
	public void setNwh_id(String nwh_id) {
		this.nwh_id = nwh_id;
	}
	public void setSpp_ids(String spp_ids) {
		this.spp_ids = spp_ids;
	}
	public void setSppv_ids(String sppv_ids) {
		this.sppv_ids = sppv_ids;
	}
	
	
	
}
