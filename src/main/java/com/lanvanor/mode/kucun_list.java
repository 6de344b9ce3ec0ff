/*
 * Seven string fields with plain getters and setters; none is parsed or checked, and each is null
 * until set.
 */
package com.lanvanor.mode;

public class kucun_list {

	
	private String val;
	private String val2;
	private String nnum;//库存	
	private String nsale_price;//价格	
	private String nsp_id;//商品id
	/**
	 * nnum, nsale_price and shop_num are strings, so any arithmetic on them needs them parsed
	 * first, with null handled for fields never set.
	 */
	private String shop_num;//购买数量 
	private String sunit_name;
	
	public String getNnum() {
		return nnum;
	}
	public String getNsale_price() {
		return nsale_price;
	}
	public String getNsp_id() {
		return nsp_id;
	}
	public String getShop_num() {
		return shop_num;
	}
	public String getSunit_name() {
		return sunit_name;
	}
	public String getVal() {
		return val;
	}
	public String getVal2() {
		return val2;
	}
	public void setNnum(String nnum) {
		this.nnum = nnum;
	}
	public void setNsale_price(String nsale_price) {
		this.nsale_price = nsale_price;
	}
	public void setNsp_id(String nsp_id) {
		this.nsp_id = nsp_id;
	}
	public void setShop_num(String shop_num) {
		this.shop_num = shop_num;
	}
	public void setSunit_name(String sunit_name) {
		this.sunit_name = sunit_name;
	}
	public void setVal(String val) {
		this.val = val;
	}
	public void setVal2(String val2) {
		this.val2 = val2;
	}
	
}
