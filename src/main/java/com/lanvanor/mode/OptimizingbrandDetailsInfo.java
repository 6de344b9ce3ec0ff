/*
 * Holds brand detail values as Strings with a getter and setter for each, and does no parsing or
 * validation.
 */
package com.lanvanor.mode;

public class OptimizingbrandDetailsInfo {

	public String getNbrand_id() {
		return nbrand_id;
	}
	public void setNbrand_id(String nbrand_id) {
		this.nbrand_id = nbrand_id;
	}
	public String getNuser_id() {
		return nuser_id;
	}
	public void setNuser_id(String nuser_id) {
		this.nuser_id = nuser_id;
	}
	public String getSbrand_name() {
		return sbrand_name;
	}
	public void setSbrand_name(String sbrand_name) {
		this.sbrand_name = sbrand_name;
	}
	public String getPro_count() {
		return pro_count;
	}
	public void setPro_count(String pro_count) {
		this.pro_count = pro_count;
	}
	public String getScomment() {
		return scomment;
	}
	public void setScomment(String scomment) {
		this.scomment = scomment;
	}



	public String getSbrand_pic() {
		return sbrand_pic;
	}
	public void setSbrand_pic(String sbrand_pic) {
		this.sbrand_pic = sbrand_pic;
	}

	/**
	 * Every field starts as an empty string, so a getter returns "" rather than null until a
	 * setter stores another value; pro_count is text too, so arithmetic on it needs parsing.
	 */
	private String nbrand_id="";
	private String nuser_id="";
	private String sbrand_name="";
	private String pro_count="";
	private String scomment="";
	private String sbrand_pic="";
}
