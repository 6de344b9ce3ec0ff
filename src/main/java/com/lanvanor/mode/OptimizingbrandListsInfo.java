/*
 * Holds one product row as Strings with a getter and setter each, plus one int count, and has no
 * logic of its own. String fields stay null until set.
 */
package com.lanvanor.mode;

public class OptimizingbrandListsInfo {

	public String getNpro_id() {
		return npro_id;
	}
	public void setNpro_id(String npro_id) {
		this.npro_id = npro_id;
	}
	public String getNsale_price() {
		return nsale_price;
	}
	public void setNsale_price(String nsale_price) {
		this.nsale_price = nsale_price;
	}
	public String getRownumber() {
		return rownumber;
	}
	public void setRownumber(String rownumber) {
		this.rownumber = rownumber;
	}
	public String getSface_img() {
		return sface_img;
	}
	public void setSface_img(String sface_img) {
		this.sface_img = sface_img;
	}
	public String getSold_count() {
		return sold_count;
	}
	public void setSold_count(String sold_count) {
		this.sold_count = sold_count;
	}
	public String getSpro_name() {
		return spro_name;
	}
	public void setSpro_name(String spro_name) {
		this.spro_name = spro_name;
	}
	public String getSsub_name() {
		return ssub_name;
	}
	public void setSsub_name(String ssub_name) {
		this.ssub_name = ssub_name;
	}
	public String getStags() {
		return stags;
	}
	public void setStags(String stags) {
		this.stags = stags;
	}
	/**
	 * sum_nnum is the only primitive field, so it reads 0 rather than null when never set; the
	 * price and sold count stay text and need parsing before any arithmetic.
	 */
	public int getSum_nnum() {
		return sum_nnum;
	}
	public void setSum_nnum(int sum_nnum) {
		this.sum_nnum = sum_nnum;
	}
	private String rownumber;
	private String npro_id;
	private String nsale_price;
	private String sface_img;
	private String sold_count;
	private String spro_name;
	private String ssub_name;
	private String stags;
	private int sum_nnum;
}
