/*
 * Holds one product entry inside a parcel: its product id, an nld_id, an image and a count, each
 * as a string and filled through setters.
 */
package com.lanvanor.mode;

/**
 * 查看物流page中单个item
 * 
 */
public class MyOrderLookLogisticsInfoduotiaoss {

	/**
	 * A count in text form, so callers parse it before any arithmetic.
	 */
	private String ncount;
	private String nld_id;
	private String npro_id;
	private String sface_img;
	
	public String getNcount() {
		return ncount;
	}
	public String getNld_id() {
		return nld_id;
	}
	public String getNpro_id() {
		return npro_id;
	}
	public String getSface_img() {
		return sface_img;
	}
	public void setNcount(String ncount) {
		this.ncount = ncount;
	}
	public void setNld_id(String nld_id) {
		this.nld_id = nld_id;
	}
	public void setNpro_id(String npro_id) {
		this.npro_id = npro_id;
	}
	public void setSface_img(String sface_img) {
		this.sface_img = sface_img;
	}

	
	
	
}
