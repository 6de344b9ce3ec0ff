/*
 * Holds one order line as shown on the detail page, keeping every value as the raw JSON string the
 * server sent, including prices, counts and flags, so callers parse numbers themselves. jsonToObj
 * fills it from one JSON object, and the setters let other code fill or patch the same fields. The
 * bundle contents in smeal_pro stay an untouched JSONArray. MyOrderInfos, by contrast, holds them
 * as a list of MyOrderInfoss.
 */
package com.lanvanor.mode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片详情页中图片详情数据
 * 
 */
public class MyOrderDetailsPicInfo {
	
	private String ndetail_id; // 订单详情id
	private String	spp_ids;// 商品属性
	private String	sppv_ids;// 商品属性值
	private String	npro_id; // 商品id
	private String  nrefund_id;
	private String	spro_name; // 商品标题
	private String	sface_img; // 商品图片
	private String	spp_des; // 属性描述
	private String	nsale_price; // 售价
	private String	nnum; // 商品数量
	private String  refund_count;
	private String  stitle_sstatus;
	private String  shifu_price;
	private String  is_meal;
	private String  smeal_title;
	private String  smeal_subtitle;
	private String  nsome_price;
	private String  nsome_price_txt;
	/**
	 * Holds the array object itself. getSmeal_pro hands out that same instance, so changes made
	 * through it are seen by every holder of this object.
	 */
	private JSONArray  smeal_pro;

	public String getIs_meal() {
		return is_meal;
	}

	public String getNdetail_id() {
		return ndetail_id;
	}

	public String getNnum() {
		return nnum;
	}

	public String getNpro_id() {
		return npro_id;
	}

	public String getNrefund_id() {
		return nrefund_id;
	}

	public String getNsale_price() {
		return nsale_price;
	}

	public String getNsome_price() {
		return nsome_price;
	}

	public String getNsome_price_txt() {
		return nsome_price_txt;
	}

	public String getRefund_count() {
		return refund_count;
	}

	public String getSface_img() {
		return sface_img;
	}

	public String getShifu_price() {
		return shifu_price;
	}

	public JSONArray getSmeal_pro() {
		return smeal_pro;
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

	public String getSpp_ids() {
		return spp_ids;
	}

	public String getSppv_ids() {
		return sppv_ids;
	}

	public String getSpro_name() {
		return spro_name;
	}

	public String getStitle_sstatus() {
		return stitle_sstatus;
	}

	/**
	 * Copies each key present in jsonObject into the field of the same name and leaves fields for
	 * missing keys untouched, so a fresh object keeps null there and a reused one keeps its
	 * earlier values. All reads share one try block: if a read throws JSONException, fields
	 * assigned before it keep their new values and the rest are skipped. A null jsonObject throws
	 * NullPointerException, which this catch does not cover.
	 */
	public void jsonToObj(JSONObject jsonObject){
		try {
			// The has check keeps an absent key from reaching getString, which throws
			// JSONException when the key is missing.
			if(jsonObject.has("ndetail_id"))
				ndetail_id=jsonObject.getString("ndetail_id");
			
			if(jsonObject.has("spp_ids"))
				spp_ids=jsonObject.getString("spp_ids");
			
			if(jsonObject.has("sppv_ids"))
				sppv_ids=jsonObject.getString("sppv_ids");
			
			if(jsonObject.has("npro_id"))
				npro_id=jsonObject.getString("npro_id");
			
			if(jsonObject.has("nrefund_id"))
				nrefund_id=jsonObject.getString("nrefund_id");
			
			if(jsonObject.has("spro_name"))
				spro_name=jsonObject.getString("spro_name");
			
			if(jsonObject.has("sface_img"))
				sface_img=jsonObject.getString("sface_img");
			
			if(jsonObject.has("spp_des"))
				spp_des=jsonObject.getString("spp_des");
			
			if(jsonObject.has("nsale_price"))
				nsale_price=jsonObject.getString("nsale_price");
			
			if(jsonObject.has("nnum"))
				nnum=jsonObject.getString("nnum");
			
			if(jsonObject.has("refund_count"))
				refund_count=jsonObject.getString("refund_count");
			
			if(jsonObject.has("stitle_sstatus"))
				stitle_sstatus=jsonObject.getString("stitle_sstatus");
			
			if(jsonObject.has("shifu_price"))
				shifu_price=jsonObject.getString("shifu_price");
			
			if(jsonObject.has("is_meal"))
				is_meal=jsonObject.getString("is_meal");
			
			if(jsonObject.has("smeal_title"))
				smeal_title=jsonObject.getString("smeal_title");
			
			if(jsonObject.has("smeal_subtitle"))
				smeal_subtitle=jsonObject.getString("smeal_subtitle");
			
			if(jsonObject.has("nsome_price"))
				nsome_price=jsonObject.getString("nsome_price");
			
			if(jsonObject.has("nsome_price_txt"))
				nsome_price_txt=jsonObject.getString("nsome_price_txt");
			
			// Read last, so a value that is not an array fails only after every string field is
			// set; for example {"nnum":"2","smeal_pro":"x"} leaves nnum as "2" and smeal_pro
			// unchanged.
			if(jsonObject.has("smeal_pro"))
				smeal_pro=jsonObject.getJSONArray("smeal_pro");
			
		} catch (JSONException e) {

			// The error is only printed, so the method returns normally and the caller cannot tell
			// a partly filled object from a full one.
			e.printStackTrace();
		}
	}
	
	public void setIs_meal(String is_meal) {
		this.is_meal = is_meal;
	}

	public void setNdetail_id(String ndetail_id) {
		this.ndetail_id = ndetail_id;
	}

	public void setNnum(String nnum) {
		this.nnum = nnum;
	}

	public void setNpro_id(String npro_id) {
		this.npro_id = npro_id;
	}

	public void setNrefund_id(String nrefund_id) {
		this.nrefund_id = nrefund_id;
	}

	public void setNsale_price(String nsale_price) {
		this.nsale_price = nsale_price;
	}

	public void setNsome_price(String nsome_price) {
		this.nsome_price = nsome_price;
	}

	public void setNsome_price_txt(String nsome_price_txt) {
		this.nsome_price_txt = nsome_price_txt;
	}

	public void setRefund_count(String refund_count) {
		this.refund_count = refund_count;
	}

	public void setSface_img(String sface_img) {
		this.sface_img = sface_img;
	}

	public void setShifu_price(String shifu_price) {
		this.shifu_price = shifu_price;
	}

	/**
	 * Stores the caller's array instance as is; passing null clears the bundle contents.
	 */
	public void setSmeal_pro(JSONArray smeal_pro) {
		this.smeal_pro = smeal_pro;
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

	public void setSpp_ids(String spp_ids) {
		this.spp_ids = spp_ids;
	}

	public void setSppv_ids(String sppv_ids) {
		this.sppv_ids = sppv_ids;
	}

	public void setSpro_name(String spro_name) {
		this.spro_name = spro_name;
	}

	public void setStitle_sstatus(String stitle_sstatus) {
		this.stitle_sstatus = stitle_sstatus;
	}

	
}
