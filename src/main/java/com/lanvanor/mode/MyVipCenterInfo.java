/*
 * Holds one recharge offer and can fill itself from an org.json JSONObject through jsonToObj,
 * whose key names match the field names exactly.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class MyVipCenterInfo {
	
	  private String nrecharge_id;//优惠ID 
	  private String nrecharge_amount;//支付现金  
	  private String ngive_amount;//赠送现金
	  private String sremark;//规则  
	/**
	 * JSON字符串 转  实体类
	 */
	public void jsonToObj(JSONObject object){
	    // Each key is copied only when present, so absent keys leave the field at its earlier
	    // value, which is null on a new object; e.g. {"nrecharge_id":"5","sremark":"x"} sets those
	    // two and leaves both amounts untouched. A JSONException stops reading at the failing key
	    // and keeps the fields already assigned; it is only printed, not rethrown.
	    try {
			if (object.has("nrecharge_id")) { 
				nrecharge_id = object.getString("nrecharge_id");
			}
			if (object.has("nrecharge_amount")) { 
				nrecharge_amount = object.getString("nrecharge_amount");
			}
			if (object.has("ngive_amount")) { 
				ngive_amount = object.getString("ngive_amount");
			}
			if (object.has("sremark")) { 
				sremark = object.getString("sremark");
			}
		} catch (JSONException e) { 
			e.printStackTrace();
		} 
	}
	public String getNrecharge_id() {
		return nrecharge_id;
	}
	public String getNrecharge_amount() {
		return nrecharge_amount;
	}
	public String getNgive_amount() {
		return ngive_amount;
	}
	public String getSremark() {
		return sremark;
	}
	public void setNrecharge_id(String nrecharge_id) {
		this.nrecharge_id = nrecharge_id;
	}
	public void setNrecharge_amount(String nrecharge_amount) {
		this.nrecharge_amount = nrecharge_amount;
	}
	public void setNgive_amount(String ngive_amount) {
		this.ngive_amount = ngive_amount;
	}
	public void setSremark(String sremark) {
		this.sremark = sremark;
	}
	
}
