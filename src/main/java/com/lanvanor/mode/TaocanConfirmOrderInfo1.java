/*
 * Carries the priced summary of a package order together with its address choices and product
 * groups. Money and flag fields are all strings, and no arithmetic links them, so nothing here
 * keeps the total consistent with the goods amount, freight or discount; whoever fills the object
 * owns that. The two lists nest the other confirm-order types: address holds
 * TaocanConfirmOrderInfo2 entries, and npro_list holds TaocanConfirmOrderInfo3 entries, each of
 * which in turn holds TaocanConfirmOrderInfo4 entries.
 */
package com.lanvanor.mode;

import java.util.List;

/*
 * 套餐提交信息
 */
public class TaocanConfirmOrderInfo1 {

 
	private String taocan_youhuijia;//套餐优惠价格

	private String is_youhui;//是否是优惠
	
	private String youhui_id;//优惠id
	
	private String youhui_price;//优惠价格 
	
	private String zuizongjia;//总价
	
	private String yunfei;//运费 
		
	private String jine;//商品金额
	
	private String npackage;//是否包邮 
	
	private String check_address;//地址是否选择
		
	/**
	 * Null until setAddress is called. The setter keeps the caller's list itself, so adding to or
	 * clearing that list afterwards changes what this object returns.
	 */
	private List<TaocanConfirmOrderInfo2> address;
	
	private List<TaocanConfirmOrderInfo3> npro_list;

	public List<TaocanConfirmOrderInfo2> getAddress() {
		return address;
	}

	public String getCheck_address() {
		return check_address;
	}

	public String getIs_youhui() {
		return is_youhui;
	}

	public String getJine() {
		return jine;
	}

	public String getNpackage() {
		return npackage;
	}

	public List<TaocanConfirmOrderInfo3> getNpro_list() {
		return npro_list;
	}

	public String getTaocan_youhuijia() {
		return taocan_youhuijia;
	}

	public String getYouhui_id() {
		return youhui_id;
	}

	public String getYouhui_price() {
		return youhui_price;
	}

	public String getYunfei() {
		return yunfei;
	}

	public String getZuizongjia() {
		return zuizongjia;
	}

	public void setAddress(List<TaocanConfirmOrderInfo2> address) {
		this.address = address;
	}

	public void setCheck_address(String check_address) {
		this.check_address = check_address;
	}

	public void setIs_youhui(String is_youhui) {
		this.is_youhui = is_youhui;
	}

	public void setJine(String jine) {
		this.jine = jine;
	}

	public void setNpackage(String npackage) {
		this.npackage = npackage;
	}

	public void setNpro_list(List<TaocanConfirmOrderInfo3> npro_list) {
		this.npro_list = npro_list;
	}

	public void setTaocan_youhuijia(String taocan_youhuijia) {
		this.taocan_youhuijia = taocan_youhuijia;
	}

	public void setYouhui_id(String youhui_id) {
		this.youhui_id = youhui_id;
	}

	public void setYouhui_price(String youhui_price) {
		this.youhui_price = youhui_price;
	}

	public void setYunfei(String yunfei) {
		this.yunfei = yunfei;
	}

	public void setZuizongjia(String zuizongjia) {
		this.zuizongjia = zuizongjia;
	}

 

}
