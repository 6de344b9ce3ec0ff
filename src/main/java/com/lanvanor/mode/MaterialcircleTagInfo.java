/*
 * Holds one tag, an id and a name, set through the setters or read from a JSON object by
 * jsonToObj.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class MaterialcircleTagInfo {
	
	private String ncata_id;//标签id
	private String scata_name;//标签名称
	public String getNcata_id() {
		return ncata_id;
	}
	public String getScata_name() {
		return scata_name;
	}
	public void jsonToObj(JSONObject jsonObject) {
		// Keys missing from jsonObject leave the matching field as it was; a JSONException is
		// printed and swallowed, keeping any field already assigned.
		try {
			if (jsonObject.has("ncata_id")) {
				this.ncata_id = jsonObject.getString("ncata_id");//标签id
			}
			if (jsonObject.has("scata_name")) {
				this.scata_name = jsonObject.getString("scata_name");//标签名称
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public void setNcata_id(String ncata_id) {
		this.ncata_id = ncata_id;
	}
	public void setScata_name(String scata_name) {
		this.scata_name = scata_name;
	}
}
