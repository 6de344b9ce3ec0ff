/*
 * Holds one record of ten values, nine strings plus the JSONArray pingjia_pic_list, filled by
 * jsonToObj from an org.json object or set one by one through setters. jsonToObj reads the keys in
 * a fixed order inside one try block, and that order decides which fields end up set when a read
 * fails. Nothing is converted, so nstar, dcreate_time and is_anonymity stay as the text the object
 * supplied.
 */
package com.lanvanor.mode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommondetailsEvaluationInfo {
	private String neval_id;

	private String is_anonymity;

	private String snick_name;

	private String shead_img;

	private String nstar;

	private String spp_des;

	private String sreply;

	private String scomment;

	private String dcreate_time;

	/**
	 * An org.json array, not a Java list; no code here looks at its elements, so their shape is up
	 * to the caller.
	 */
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

	public String getSreply() {
		return sreply;
	}

	/**
	 * Copies each key present in the object into the field of the same name; absent keys leave
	 * fields as they were, so calling this twice merges the two sources. Only JSONException is
	 * caught, so a null argument throws NullPointerException.
	 */
	public void jsonToObj(JSONObject jsonObject) {
		// One try block covers all ten reads: if, say, nstar holds a value getString rejects, the
		// method stops there, so neval_id through shead_img are set while spp_des, sreply,
		// scomment, dcreate_time and pingjia_pic_list keep their old values.
		try {
			if (jsonObject.has("neval_id")) {
				this.neval_id = jsonObject.getString("neval_id");
			}
			if (jsonObject.has("is_anonymity")) {
				this.is_anonymity = jsonObject.getString("is_anonymity");
			}
			if (jsonObject.has("snick_name")) {
				this.snick_name = jsonObject.getString("snick_name");
			}
			if (jsonObject.has("shead_img")) {
				this.shead_img = jsonObject.getString("shead_img");
			}
			if (jsonObject.has("nstar")) {
				this.nstar = jsonObject.getString("nstar");
			}
			if (jsonObject.has("spp_des")) {
				this.spp_des = jsonObject.getString("spp_des");
			}
			if (jsonObject.has("sreply")) {
				this.sreply = jsonObject.getString("sreply");
			}
			if (jsonObject.has("scomment")) {
				this.scomment = jsonObject.getString("scomment");
			}
			if (jsonObject.has("dcreate_time")) {
				this.dcreate_time = jsonObject.getString("dcreate_time");
			}
			// Read with getJSONArray, so a pingjia_pic_list that is present but not an array
			// throws JSONException; as this is the last read, only this field is skipped.
			if (jsonObject.has("pingjia_pic_list")) {
				this.pingjia_pic_list = jsonObject
						.getJSONArray("pingjia_pic_list");
			}

		} catch (JSONException e) {
			// Failure is only printed; the caller gets no signal and can notice it only through
			// fields left null.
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

	public void setSreply(String sreply) {
		this.sreply = sreply;
	}
}
