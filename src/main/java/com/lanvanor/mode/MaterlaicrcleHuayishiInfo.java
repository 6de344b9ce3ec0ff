/*
 * Holds one entry with an id, a name and a picture path, filled from a JSON object by jsonToObj or
 * through the setters.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class MaterlaicrcleHuayishiInfo {
	
	private String nbrand_id;//花艺师的id
	private String sbrand_name;//花艺师的名字
	private String sbrand_pic;//花艺师的头像（图片）
	
	public String getNbrand_id() {
		return nbrand_id;
	}
	public String getSbrand_name() {
		return sbrand_name;
	}
	public String getSbrand_pic() {
		return sbrand_pic;
	}
	public void jsonToObj(JSONObject jsonObject) {
		// Only keys present in jsonObject overwrite fields; if reading one fails, the
		// JSONException is printed, fields set before it stay, and the remaining keys are skipped.
		try {
			if (jsonObject.has("nbrand_id")) {
				this.nbrand_id = jsonObject.getString("nbrand_id");//花艺师的id
			}
			if (jsonObject.has("sbrand_name")) {
				this.sbrand_name = jsonObject.getString("sbrand_name");//花艺师的名字
			}
			if (jsonObject.has("sbrand_pic")) {
				this.sbrand_pic = jsonObject.getString("sbrand_pic");//花艺师的头像（图片）
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public void setNbrand_id(String nbrand_id) {
		this.nbrand_id = nbrand_id;
	}
	public void setSbrand_name(String sbrand_name) {
		this.sbrand_name = sbrand_name;
	}
	public void setSbrand_pic(String sbrand_pic) {
		this.sbrand_pic = sbrand_pic;
	}
}
