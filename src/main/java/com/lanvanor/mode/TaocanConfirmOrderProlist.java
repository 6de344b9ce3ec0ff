/*
 * Holds one line of a package order, covering fields for both a plain product entry and a package
 * entry. It can be filled from a JSON object by jsonToObj or field by field with setters. All
 * values except nsp_list are strings copied as given. Prices, counts and stock are never parsed or
 * compared here, so the caller has to parse them before any sum. A field whose key is missing
 * stays null on a new instance.
 */
package com.lanvanor.mode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 套餐提交信息
 */
public class TaocanConfirmOrderProlist {
 
	private String nsp_id;

	private String nprice;

	private String spp_des;

	private String npro_id;
	
	private String spro_name;

	private String nnum;//商品数量

	private String kucun_nnum;//库存

	private String spp_ids;
	
	private String sppv_ids;
		
	/**
	 * Stays text, so any test for a package line must compare strings.
	 */
	private String is_meal;
	
	private String nmeal_id;
	
	private String smeal_title;
	
	private String spic;
	
	private String smeal_subtitle;//副标题
	
	private String nmeal_price;//套餐原价

	private String nmeal_discount_price;//套餐优惠价格
	
	private String sface_img;//店铺头像
	
	/**
	 * Filled with the JSON array itself, not a copy, so this object and the parsed JSON share it.
	 */
	private JSONArray nsp_list;
	
	
	public String getIs_meal() {
		return is_meal;
	}
	public String getKucun_nnum() {
		return kucun_nnum;
	}
	public String getNmeal_discount_price() {
		return nmeal_discount_price;
	}
	public String getNmeal_id() {
		return nmeal_id;
	}
	public String getNmeal_price() {
		return nmeal_price;
	}
	public String getNnum() {
		return nnum;
	}
	public String getNprice() {
		return nprice;
	}
	public String getNpro_id() {
		return npro_id;
	}
	public String getNsp_id() {
		return nsp_id;
	}
	public JSONArray getNsp_list() {
		return nsp_list;
	}
	public String getSface_img() {
		return sface_img;
	}
	public String getSmeal_subtitle() {
		return smeal_subtitle;
	}
	public String getSmeal_title() {
		return smeal_title;
	}
	public String getSpic() {
		return spic;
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
	
	
	public void setIs_meal(String is_meal) {
		this.is_meal = is_meal;
	}
	public void setKucun_nnum(String kucun_nnum) {
		this.kucun_nnum = kucun_nnum;
	}
	public void setNmeal_discount_price(String nmeal_discount_price) {
		this.nmeal_discount_price = nmeal_discount_price;
	}
	public void setNmeal_id(String nmeal_id) {
		this.nmeal_id = nmeal_id;
	}
	public void setNmeal_price(String nmeal_price) {
		this.nmeal_price = nmeal_price;
	}
	public void setNnum(String nnum) {
		this.nnum = nnum;
	}
	public void setNprice(String nprice) {
		this.nprice = nprice;
	}
	public void setNpro_id(String npro_id) {
		this.npro_id = npro_id;
	}
	public void setNsp_id(String nsp_id) {
		this.nsp_id = nsp_id;
	}
	public void setNsp_list(JSONArray nsp_list) {
		this.nsp_list = nsp_list;
	}
	public void setSface_img(String sface_img) {
		this.sface_img = sface_img;
	}
	public void setSmeal_subtitle(String smeal_subtitle) {
		this.smeal_subtitle = smeal_subtitle;
	}
	public void setSmeal_title(String smeal_title) {
		this.smeal_title = smeal_title;
	}
	public void setSpic(String spic) {
		this.spic = spic;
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
	

	/**
	 * Walks a fixed list of keys in order and copies each one present into the same-named field.
	 * Keys not on the list are ignored, and absent keys keep the field's current value.
	 */
	public void jsonToObj(JSONObject json) {

		// The whole read sits in one try. If any getString or getJSONArray call throws
		// JSONException, the fields before it are already set and the rest are left untouched. The
		// error reaches only the log, as a stack trace.
		try {
			if (json.has("nsp_id") )
				this.nsp_id = json.getString("nsp_id");
			if (json.has("nprice") )
				this.nprice = json.getString("nprice");
			if (json.has("spp_des") )
				this.spp_des = json.getString("spp_des");
			if (json.has("npro_id") )
				this.npro_id = json.getString("npro_id");
			if (json.has("spro_name") )
				this.spro_name = json.getString("spro_name");
			if (json.has("nnum") )
				this.nnum = json.getString("nnum");
			if (json.has("kucun_nnum") )
				this.kucun_nnum = json.getString("kucun_nnum");
			if (json.has("spp_ids") )
				this.spp_ids = json.getString("spp_ids");
			if (json.has("sppv_ids") )
				this.sppv_ids = json.getString("sppv_ids");
			if (json.has("is_meal") )
				this.is_meal = json.getString("is_meal");
			if (json.has("nmeal_id") )
				this.nmeal_id = json.getString("nmeal_id");
			if (json.has("smeal_title") )
				this.smeal_title = json.getString("smeal_title");
			if (json.has("spic") )
				this.spic = json.getString("spic");
			if (json.has("smeal_subtitle") )
				this.smeal_subtitle = json.getString("smeal_subtitle");
			if (json.has("nmeal_price") )
				this.nmeal_price = json.getString("nmeal_price");
			if (json.has("nmeal_discount_price") )
				this.nmeal_discount_price = json.getString("nmeal_discount_price");
			if (json.has("sface_img") )
				this.sface_img = json.getString("sface_img");
			// Unlike the string keys, getJSONArray demands an actual array, and a value of any
			// other type throws. Because this is the last read, all string fields are already
			// filled when that happens.
			if (json.has("nsp_list") ){
				this.nsp_list =json.getJSONArray("nsp_list");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	

}
