/*
 * Holds a picture, a link type and a link id as Strings, filled either through the setters or from
 * an org.json object by jsonToObj.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class OptimizingbrandHeadInfo {
	public String getNlink_id() {
		return nlink_id;
	}
	public void setNlink_id(String nlink_id) {
		this.nlink_id = nlink_id;
	}
	public String getSlink_type() {
		return slink_type;
	}
	public void setSlink_type(String slink_type) {
		this.slink_type = slink_type;
	}
	public String getSpic() {
		return spic;
	}
	public void setSpic(String spic) {
		this.spic = spic;
	}

	private String spic;
	private String slink_type;
	private String nlink_id;

	/**
	 * Copies only the keys that are present, so absent keys leave fields as they were (null by
	 * default); if a getString call throws, the exception is printed and any later keys are
	 * skipped.
	 */
	public void jsonToObj(JSONObject object){
		try {


			if (object.has("spic")) {
				spic = object.getString("spic");
			}
			if (object.has("slink_type")) {
				slink_type = object.getString("slink_type");
			}
			if (object.has("nlink_id")) {
				nlink_id = object.getString("nlink_id");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
