/*
 * Holds one item entry as Strings plus an int selectnum, filled through the setters or by
 * jsonToObj from an org.json object. String fields are null and selectnum is 0 until something
 * sets them.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingTaocan {
	public String getNnum() {
		return nnum;
	}

	public void setNnum(String nnum) {
		this.nnum = nnum;
	}

	public String getNpro_id() {
		return npro_id;
	}

	public void setNpro_id(String npro_id) {
		this.npro_id = npro_id;
	}

	public String getStore_nsale_price() {
		return store_nsale_price;
	}

	public void setStore_nsale_price(String store_nsale_price) {
		this.store_nsale_price = store_nsale_price;
	}

	public int getSelectnum() {
		return selectnum;
	}

	public void setSelectnum(int selectnum) {
		this.selectnum = selectnum;
	}

	public String getNsp_id() {
		return nsp_id;
	}

	public void setNsp_id(String nsp_id) {
		this.nsp_id = nsp_id;
	}

	public String getNcount() {
		return ncount;
	}

	public void setNcount(String ncount) {
		this.ncount = ncount;
	}

	public String getVal_list() {
		return val_list;
	}

	public void setVal_list(String val_list) {
		this.val_list = val_list;
	}

	public String getSface_img() {
		return sface_img;
	}

	public void setSface_img(String sface_img) {
		this.sface_img = sface_img;
	}

	private String nsp_id;
	private String ncount;
	private String nnum;
	/**
	 * val_list is a single String here; any structure inside it is left for the caller to parse.
	 */
	private String val_list;

	private String npro_id;
	private String store_nsale_price;
	private String sface_img;
	/**
	 * selectnum is the only field read with getInt, so it is the only one for which a non-numeric
	 * JSON value fails even when the key is present.
	 */
	private int selectnum;

	/**
	 * Keys are read in the order below, not in declaration order, each only if present. For
	 * {"nsp_id":"5","selectnum":"x","nnum":"2"}, nsp_id becomes "5", getInt then throws on "x",
	 * and the exception is printed. nnum, val_list, store_nsale_price, npro_id and sface_img are
	 * then never read, so they keep their earlier values.
	 */
	public void jsonToObj(JSONObject object){
		try {


			if (object.has("nsp_id")) {
				nsp_id = object.getString("nsp_id");
			}
			if (object.has("ncount")) {
				ncount = object.getString("ncount");
			}
			if (object.has("selectnum")) {
				selectnum = object.getInt("selectnum");
			}
			if (object.has("nnum")) {
				nnum = object.getString("nnum");
			}
			if (object.has("val_list")) {
				val_list = object.getString("val_list");
			}
			if (object.has("store_nsale_price")) {
				store_nsale_price = object.getString("store_nsale_price");
			}
			if (object.has("npro_id")) {
				npro_id = object.getString("npro_id");
			}
			if (object.has("sface_img")) {
				sface_img = object.getString("sface_img");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
