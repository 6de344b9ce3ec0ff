/*
 * Holds one spec block for a product detail view as Strings: buyable count, sale price, spec id,
 * quantity, unit name and two val fields, with plain accessors.
 */
package com.lanvanor.mode;

/**
 * @Description: 详情商品规格块
 */
public class ClassifyRightinLvInfo {
	/**
	 * nnum and shop_num are separate counts stored as text; nothing here checks one against the
	 * other.
	 */
	private String nnum;// 可购买数量
	private String nsale_price;// 销售价格
	private String nsp_id;// 商品规格ID
	private String shop_num;// 商品数量
	private String sunit_name;// 单位名字
	/**
	 * val and val2 are independent, so code that changes the selection must set both to keep them
	 * in agreement.
	 */
	private String val;// 设置选中规格值的路径
	private String val2;// 显示选中规格值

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
