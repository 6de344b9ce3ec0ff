/*
 * Holds seven strings (npro_id, sold_count, sface_img, spro_name, stags, ssub_name, nsale_price),
 * set and read only through setters and getters. It has the same fields as CommondetailsLookInfo
 * but no jsonToObj, so whatever fills it must call each setter.
 */
package com.lanvanor.mode;

public class CommonPinterestInfo {
	private String npro_id;

	/**
	 * Counts and prices are kept as strings, so sorting or summing needs a parse step: compared as
	 * text, "10" comes before "9".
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
