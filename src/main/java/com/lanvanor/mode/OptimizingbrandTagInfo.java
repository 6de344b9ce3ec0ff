/*
 * Holds a group id, a group name and the is_xuanzhong flag as Strings, set either directly or by
 * copying matching keys out of an org.json object.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class OptimizingbrandTagInfo {
	public String getNgroup_id() {
		return ngroup_id;
	}
	public void setNgroup_id(String ngroup_id) {
		this.ngroup_id = ngroup_id;
	}
	public String getSgroup_name() {
		return sgroup_name;
	}
	public void setSgroup_name(String sgroup_name) {
		this.sgroup_name = sgroup_name;
	}

	public String getIs_xuanzhong() {
		return is_xuanzhong;
	}

	public void setIs_xuanzhong(String is_xuanzhong) {
		this.is_xuanzhong = is_xuanzhong;
	}

	/**
	 * Empty-string defaults mean that a key missing from the JSON leaves "" rather than null.
	 */
	private String ngroup_id="";
	private String sgroup_name="";
	private String is_xuanzhong="";
	/**
	 * Keys are read in field order, so if getString throws on ngroup_id, the name and the flag
	 * keep their earlier values; the exception is only printed, never passed on.
	 */
	public void jsonToObj(JSONObject object){
		try {


			if (object.has("ngroup_id")) {
				ngroup_id = object.getString("ngroup_id");
			}
			if (object.has("sgroup_name")) {
				sgroup_name = object.getString("sgroup_name");
			}
			if (object.has("is_xuanzhong")) {
				is_xuanzhong = object.getString("is_xuanzhong");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}



}
