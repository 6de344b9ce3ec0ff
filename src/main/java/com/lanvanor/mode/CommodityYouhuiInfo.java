/*
 * Holds one coupon offer for a detail page as Strings: coupon id and name, order threshold,
 * reduction, start and end times, title, discount rate and type. jsonToObj copies the first seven
 * from a JSON object when present. Discount rate and type are filled only through their setters.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 详情页数据
 */
public class CommodityYouhuiInfo {
	private String dend_time;//结束时间

	private String dstart_time;// 开始时间
	private String ncoupon_id;// 优惠券id
	/**
	 * jsonToObj never reads ndiscount_rate or sact_type, so after parsing they stay null unless a
	 * setter fills them.
	 */
	private String ndiscount_rate;//折扣率
	/**
	 * Amounts are text, so parse them before arithmetic: adding "50" and "5" as Strings gives
	 * "505".
	 */
	private String nfull_amount;// 订单满足使用金额
	private String nreduct_amount;//折扣扣减金额
	private String sact_type;// 活动类型
	private String scoupon_name;//名字
	private String title;
	public String getDend_time() {
		return dend_time;
	}
	public String getDstart_time() {
		return dstart_time;
	}
	public String getNcoupon_id() {
		return ncoupon_id;
	}
	public String getNdiscount_rate() {
		return ndiscount_rate;
	}
	public String getNfull_amount() {
		return nfull_amount;
	}
	public String getNreduct_amount() {
		return nreduct_amount;
	}
	public String getSact_type() {
		return sact_type;
	}
	public String getScoupon_name() {
		return scoupon_name;
	}
	public String getTitle() {
		return title;
	}
	
	
	/**
	 * Each of the seven keys is copied only when present. On a JSONException the rest are skipped
	 * and fields already read remain. The error is only printed, so callers see no failure.
	 */
	public void jsonToObj(JSONObject jsonObject){
		try {
			if(jsonObject.has("ncoupon_id")){
				ncoupon_id = jsonObject.getString("ncoupon_id");
				
			}
			if(jsonObject.has("scoupon_name")){
				scoupon_name = jsonObject.getString("scoupon_name");
				
			}
			if(jsonObject.has("nfull_amount")){
				nfull_amount = jsonObject.getString("nfull_amount");
				
			}
			if(jsonObject.has("nreduct_amount")){
				nreduct_amount = jsonObject.getString("nreduct_amount");
				
			}
			if(jsonObject.has("dstart_time")){
				dstart_time = jsonObject.getString("dstart_time");
				
			}
			if(jsonObject.has("dend_time")){
				dend_time = jsonObject.getString("dend_time");
				
			}
			if(jsonObject.has("title")){
				title = jsonObject.getString("title");
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public void setDend_time(String dend_time) {
		this.dend_time = dend_time;
	}
	public void setDstart_time(String dstart_time) {
		this.dstart_time = dstart_time;
	}
	public void setNcoupon_id(String ncoupon_id) {
		this.ncoupon_id = ncoupon_id;
	}
	public void setNdiscount_rate(String ndiscount_rate) {
		this.ndiscount_rate = ndiscount_rate;
	}
	public void setNfull_amount(String nfull_amount) {
		this.nfull_amount = nfull_amount;
	}
	public void setNreduct_amount(String nreduct_amount) {
		this.nreduct_amount = nreduct_amount;
	}
	public void setSact_type(String sact_type) {
		this.sact_type = sact_type;
	}
	public void setScoupon_name(String scoupon_name) {
		this.scoupon_name = scoupon_name;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	
	
}
