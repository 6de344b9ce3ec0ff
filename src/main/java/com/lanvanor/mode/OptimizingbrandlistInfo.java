/*
 * Holds a brand's list values as Strings, filled through the setters or by jsonToObj from an
 * org.json object. Every field defaults to "", and keys missing from the JSON keep that default.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class OptimizingbrandlistInfo {

	public String getNbrand_id() {
		return nbrand_id;
	}
	public void setNbrand_id(String nbrand_id) {
		this.nbrand_id = nbrand_id;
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

	public String getNstart() {
		return nstart;
	}

	public void setNstart(String nstart) {
		this.nstart = nstart;
	}

	private String nbrand_id="";
	private String sbrand_name="";
	private String pro_count="";
	private String scomment="";
	private String sbrand_pic="";

	/**
	 * nstart is the one field this class has beyond the brand detail fields, and jsonToObj copies
	 * it last.
	 */
	private String nstart="";

	/**
	 * Each key is copied only if present, in the order shown. For {"nbrand_id":"7"}, nbrand_id
	 * becomes "7" and the other five fields keep their current values. If getString throws on an
	 * earlier key, every later key is skipped, because one try block wraps all six reads; the
	 * exception is printed and then swallowed.
	 */
	public void jsonToObj(JSONObject object){
		try {
			if (object.has("nbrand_id")) {
				nbrand_id = object.getString("nbrand_id");
			}
			if (object.has("sbrand_name")) {
				sbrand_name = object.getString("sbrand_name");
			}
			if (object.has("pro_count")) {
				pro_count = object.getString("pro_count");
			}
			if (object.has("scomment")) {
				scomment = object.getString("scomment");
			}
			if (object.has("sbrand_pic")) {
				sbrand_pic = object.getString("sbrand_pic");
			}
			if (object.has("nstart")) {
				nstart = object.getString("nstart");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
