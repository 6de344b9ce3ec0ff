/*
 * Carries one recharge offer as four string fields with plain accessors. MyVipCenterInfo has the
 * same four fields and can also fill them from a JSONObject, while this class has no parsing and
 * is filled only through its setters.
 */
package com.lanvanor.mode;

public class MyTopUpInfo {
	private String ngive_amount;//赠送现金
	private String nrecharge_amount;//支付现金
	private String nrecharge_id;//优惠ID 
	private String sremark;//规则
	public String getNgive_amount() {
		return ngive_amount;
	}
	public String getNrecharge_amount() {
		return nrecharge_amount;
	}
	public String getNrecharge_id() {
		return nrecharge_id;
	}
	public String getSremark() {
		return sremark;
	}
	public void setNgive_amount(String ngive_amount) {
		this.ngive_amount = ngive_amount;
	}
	public void setNrecharge_amount(String nrecharge_amount) {
		this.nrecharge_amount = nrecharge_amount;
	}
	public void setNrecharge_id(String nrecharge_id) {
		this.nrecharge_id = nrecharge_id;
	} 
	public void setSremark(String sremark) {
		this.sremark = sremark;
	}
	
}
