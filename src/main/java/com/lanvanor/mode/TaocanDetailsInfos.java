/*
 * Holds one product entry of a package's detail data, filled from JSON by jsonToObj. Alongside the
 * strings it keeps count, a plain int that the JSON never sets.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class TaocanDetailsInfos {

	private String nsp_id;

	private String nnum;//商品数量

	private String ncount;

	/**
	 * Starts at 0 and changes only through setCount. jsonToObj leaves it alone, so refilling from
	 * JSON keeps whatever count was set before.
	 */
	private int count = 0;

	private String npro_id;
	
	private String val_list;

	private String store_nsale_price;

	private String sface_img;//店铺头像
	
	public int getCount() {
		return count;
	}
	public String getNcount() {
		return ncount;
	}
	public String getNnum() {
		return nnum;
	}
	public String getNpro_id() {
		return npro_id;
	}
	public String getNsp_id() {
		return nsp_id;
	}
	public String getSface_img() {
		return sface_img;
	}
	public String getStore_nsale_price() {
		return store_nsale_price;
	}
	public String getVal_list() {
		return val_list;
	}
	
	

	/**
	 * Copies each present key into the matching string field, and missing keys keep the current
	 * value. A JSONException from any getString stops the later reads while the earlier ones stay
	 * applied. Only a printed stack trace records the failure.
	 */
	public void jsonToObj(JSONObject json) {

		try {
			if (json.has("nsp_id") )
				this.nsp_id = json.getString("nsp_id");
			if (json.has("nnum") )
				this.nnum = json.getString("nnum");
			if (json.has("ncount") )
				this.ncount = json.getString("ncount");
			if (json.has("val_list") )
				this.val_list = json.getString("val_list");
			if (json.has("store_nsale_price") )
				this.store_nsale_price = json.getString("store_nsale_price");
			if (json.has("npro_id") )
				this.npro_id = json.getString("npro_id");
			if (json.has("sface_img") )
				this.sface_img = json.getString("sface_img");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void setCount(int count) {
		this.count = count;
	}
	public void setNcount(String ncount) {
		this.ncount = ncount;
	}
	public void setNnum(String nnum) {
		this.nnum = nnum;
	}
	public void setNpro_id(String npro_id) {
		this.npro_id = npro_id;
	}
	public void setNsp_id(String nsp_id) {
		this.nsp_id = nsp_id;
	}
	public void setSface_img(String sface_img) {
		this.sface_img = sface_img;
	}
	public void setStore_nsale_price(String store_nsale_price) {
		this.store_nsale_price = store_nsale_price;
	}
	public void setVal_list(String val_list) {
		this.val_list = val_list;
	}
	
	

}
