/*
 * Holds fourteen string fields with a getter and setter each and no JSON reader, so it is filled
 * only through the setters, each storing its argument as given.
 */
package com.lanvanor.mode;

public class YuncanDetailsInfo {

	private String is_settlement;
	/**
	 * nlatitude and nlongitude are strings, so any numeric use needs both parsed first, and null
	 * must be handled since an unset field holds null.
	 */
	private String nlatitude;
	private String nlongitude;
	private String nsettle_id;
	private String nwh_id;
	private String saddress;
	private String sbrife;
	private String scity_name;
	private String scontent;
	private String sdistrict_name;
	private String sface_img;
	private String sphone;
	private String sprovince_name;
	private String swh_name;
	
	/**
	 * Getters return the stored reference directly; nothing is trimmed, defaulted or combined.
	 */
	public String getIs_settlement() {
		return is_settlement;
	}
	public String getNlatitude() {
		return nlatitude;
	}
	public String getNlongitude() {
		return nlongitude;
	}
	
	public String getNsettle_id() {
		return nsettle_id;
	}
	public String getNwh_id() {
		return nwh_id;
	}
	public String getSaddress() {
		return saddress;
	}
	public String getSbrife() {
		return sbrife;
	}
	public String getScity_name() {
		return scity_name;
	}
	public String getScontent() {
		return scontent;
	}
	public String getSdistrict_name() {
		return sdistrict_name;
	}
	public String getSface_img() {
		return sface_img;
	}
	public String getSphone() {
		return sphone;
	}
	public String getSprovince_name() {
		return sprovince_name;
	}
	public String getSwh_name() {
		return swh_name;
	}
	
	/**
	 * No setter checks its argument or touches another field, so setting saddress, scity_name,
	 * sdistrict_name and sprovince_name one by one never updates any combined value; joining them
	 * is left to the caller.
	 */
	public void setIs_settlement(String is_settlement) {
		this.is_settlement = is_settlement;
	}
	public void setNlatitude(String nlatitude) {
		this.nlatitude = nlatitude;
	}
	public void setNlongitude(String nlongitude) {
		this.nlongitude = nlongitude;
	}
	
	public void setNsettle_id(String nsettle_id) {
		this.nsettle_id = nsettle_id;
	}
	public void setNwh_id(String nwh_id) {
		this.nwh_id = nwh_id;
	}
	public void setSaddress(String saddress) {
		this.saddress = saddress;
	}
	public void setSbrife(String sbrife) {
		this.sbrife = sbrife;
	}
	public void setScity_name(String scity_name) {
		this.scity_name = scity_name;
	}
	public void setScontent(String scontent) {
		this.scontent = scontent;
	}
	public void setSdistrict_name(String sdistrict_name) {
		this.sdistrict_name = sdistrict_name;
	}
	public void setSface_img(String sface_img) {
		this.sface_img = sface_img;
	}
	public void setSphone(String sphone) {
		this.sphone = sphone;
	}
	public void setSprovince_name(String sprovince_name) {
		this.sprovince_name = sprovince_name;
	}
	public void setSwh_name(String swh_name) {
		this.swh_name = swh_name;
	}



	
	
}
