/*
 * Holds one record as string fields plus a JSON array, filled through the setters or in one pass
 * by jsonToObj, which copies each matching key into the field of the same name. Values stay as the
 * strings read, with nothing parsed or checked, and getters return whatever was last stored.
 */
package com.lanvanor.mode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaocanDetailspingjiaInfo {

	
	private String dcreate_time;
	private String is_anonymity;
	private String neval_id;
	private String nstar;
	private String scomment;
	private String shead_img;
	private String snick_name;
	private String spp_des;
	private JSONArray pingjia_pic_list;
	
	public String getDcreate_time() {
		return dcreate_time;
	}
	public String getIs_anonymity() {
		return is_anonymity;
	}
	public String getNeval_id() {
		return neval_id;
	}
	public String getNstar() {
		return nstar;
	}
	public JSONArray getPingjia_pic_list() {
		return pingjia_pic_list;
	}
	public String getScomment() {
		return scomment;
	}
	public String getShead_img() {
		return shead_img;
	}
	public String getSnick_name() {
		return snick_name;
	}
	public String getSpp_des() {
		return spp_des;
	}
	
	/**
	 * Keys are checked one at a time, so an absent key leaves its field as it was: on a new
	 * instance it stays null, and on a reused instance the older value survives, so two calls
	 * merge. If any read throws JSONException, the catch prints the trace and returns, leaving
	 * earlier fields set and later ones untouched; for example, a failure on scomment keeps
	 * dcreate_time through nstar but skips shead_img onward. A null argument throws
	 * NullPointerException, which this catch does not handle.
	 */
	public void jsonToObj(JSONObject jsonObject){
		try {
			if (jsonObject.has("dcreate_time")) {
				dcreate_time = jsonObject.getString("dcreate_time");
			}
			if (jsonObject.has("is_anonymity")) {
				is_anonymity = jsonObject.getString("is_anonymity");
			}
			if (jsonObject.has("neval_id")) {
				neval_id = jsonObject.getString("neval_id");
			}
			if (jsonObject.has("nstar")) {
				nstar = jsonObject.getString("nstar");
			}
			if (jsonObject.has("scomment")) {
				scomment = jsonObject.getString("scomment");
			}
			if (jsonObject.has("shead_img")) {
				shead_img = jsonObject.getString("shead_img");
			}
			if (jsonObject.has("snick_name")) {
				snick_name = jsonObject.getString("snick_name");
			}
			if (jsonObject.has("spp_des")) {
				spp_des = jsonObject.getString("spp_des");
			}
			if (jsonObject.has("pingjia_pic_list")) {
				pingjia_pic_list = jsonObject.getJSONArray("pingjia_pic_list");
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void setDcreate_time(String dcreate_time) {
		this.dcreate_time = dcreate_time;
	}
	public void setIs_anonymity(String is_anonymity) {
		this.is_anonymity = is_anonymity;
	}
	public void setNeval_id(String neval_id) {
		this.neval_id = neval_id;
	}
	public void setNstar(String nstar) {
		this.nstar = nstar;
	}
	public void setPingjia_pic_list(JSONArray pingjia_pic_list) {
		this.pingjia_pic_list = pingjia_pic_list;
	}
	public void setScomment(String scomment) {
		this.scomment = scomment;
	}
	public void setShead_img(String shead_img) {
		this.shead_img = shead_img;
	}
	public void setSnick_name(String snick_name) {
		this.snick_name = snick_name;
	}
	public void setSpp_des(String spp_des) {
		this.spp_des = spp_des;
	}
	
	
	
}
