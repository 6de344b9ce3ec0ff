/*
 * Holds seven strings filled from an org.json object by jsonToObj or through setters; its fields
 * match CommonPinterestInfo, which has no parser. Values stay as text, so price and count are
 * never converted here.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class CommondetailsLookInfo {
	private String npro_id;

	/**
	 * Text, not a number: comparing counts as strings puts "10" before "9", so parse before
	 * sorting.
	 */
	private String sold_count;

	private String sface_img;

	private String spro_name;

	private String stags;

	private String ssub_name;

	private String nsale_price;

	public String getNpro_id() {
		return npro_id;
	}

	public String getNsale_price() {
		return nsale_price;
	}

	public String getSface_img() {
		return sface_img;
	}

	public String getSold_count() {
		return sold_count;
	}

	public String getSpro_name() {
		return spro_name;
	}

	public String getSsub_name() {
		return ssub_name;
	}

	public String getStags() {
		return stags;
	}

	/**
	 * Reads the keys in the order npro_id, ssub_name, stags, spro_name, nsale_price, sface_img,
	 * sold_count, which differs from the field order. A JSONException on, say, spro_name leaves
	 * the first three fields set and the last three untouched. Missing keys are skipped without
	 * error, and a null argument throws NullPointerException since only JSONException is caught.
	 */
	public void jsonToObj(JSONObject jsonObject) {
		try {
			if (jsonObject.has("npro_id")) {
				this.npro_id = jsonObject.getString("npro_id");
			}
			if (jsonObject.has("ssub_name")) {
				this.ssub_name = jsonObject.getString("ssub_name");
			}
			if (jsonObject.has("stags")) {
				this.stags = jsonObject.getString("stags");
			}
			if (jsonObject.has("spro_name")) {
				this.spro_name = jsonObject.getString("spro_name");
			}
			if (jsonObject.has("nsale_price")) {
				this.nsale_price = jsonObject.getString("nsale_price");
			}
			if (jsonObject.has("sface_img")) {
				this.sface_img = jsonObject.getString("sface_img");
			}
			if (jsonObject.has("sold_count")) {
				this.sold_count = jsonObject.getString("sold_count");
			}
		} catch (JSONException e) {
			// The error is printed and swallowed; callers learn of it only through fields left
			// null.
			e.printStackTrace();
		}
	}

	public void setNpro_id(String npro_id) {
		this.npro_id = npro_id;
	}

	public void setNsale_price(String nsale_price) {
		this.nsale_price = nsale_price;
	}

	public void setSface_img(String sface_img) {
		this.sface_img = sface_img;
	}

	public void setSold_count(String sold_count) {
		this.sold_count = sold_count;
	}

	public void setSpro_name(String spro_name) {
		this.spro_name = spro_name;
	}

	public void setSsub_name(String ssub_name) {
		this.ssub_name = ssub_name;
	}

	public void setStags(String stags) {
		this.stags = stags;
	}
}
