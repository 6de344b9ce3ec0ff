/*
 * Holds one promotion on a detail page, all as Strings: id, discount rate, count, name, type,
 * order threshold, reduction amount, start and end times, and title. Fields are set one by one
 * through setters or all at once by jsonToObj, which reads each known key from a JSON object.
 * Nothing here checks the times or ranges, or which amounts apply to which type.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 详情页 活动数据
 */
public class CommodityHuodong {
	/**
	 * Start and end times are raw strings; no code here checks that start comes before end.
	 */
	private String dend_time;//结束时间

	private String dstart_time;// 开始时间
	private String nact_id;//活动表id
	private String ncount;// 数量
	private String ndiscount_rate;//折扣率
	
	
	/**
	 * Threshold and reduction are text, so values such as "100" and "20" must be parsed before
	 * checking an order total against 100 or subtracting 20.
	 */
	private String nfull_amount;// 订单满足使用金额
	private String nreduct_amount;//折扣扣减金额
	private String sact_name;//活动名字
	private String sact_type;// 活动类型
	private String title;//活动标题
	
	public String getDend_time() {
		return dend_time;
	}
	public String getDstart_time() {
		return dstart_time;
	}
	public String getNact_id() {
		return nact_id;
	}
	public String getNcount() {
		return ncount;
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
	public String getSact_name() {
		return sact_name;
	}
	public String getSact_type() {
		return sact_type;
	}
	public String getTitle() {
		return title;
	}
	
	
	/**
	 * All ten fields have a key here, but only keys that has() finds are copied. A partial object
	 * therefore overwrites just those fields and keeps older values for the rest. A JSONException
	 * stops the pass at that key and leaves earlier fields set. It is printed rather than thrown,
	 * so callers cannot tell the parse was incomplete.
	 */
	public void jsonToObj(JSONObject jsonObject){
		try {
			if(jsonObject.has("nact_id")){
				nact_id = jsonObject.getString("nact_id");
				
			}
			if(jsonObject.has("ndiscount_rate")){
				ndiscount_rate = jsonObject.getString("ndiscount_rate");
				
			}
			if(jsonObject.has("ncount")){
				ncount = jsonObject.getString("ncount");
				
			}
			if(jsonObject.has("sact_name")){
				sact_name = jsonObject.getString("sact_name");
				
			}
			if(jsonObject.has("sact_type")){
				sact_type = jsonObject.getString("sact_type");
				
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
	public void setNact_id(String nact_id) {
		this.nact_id = nact_id;
	}
	public void setNcount(String ncount) {
		this.ncount = ncount;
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
	public void setSact_name(String sact_name) {
		this.sact_name = sact_name;
	}
	public void setSact_type(String sact_type) {
		this.sact_type = sact_type;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	
	
}
