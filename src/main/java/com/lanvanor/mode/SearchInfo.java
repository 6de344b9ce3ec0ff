/*
 * Holds a search id and a keyword as Strings, set either through the setters or from an org.json
 * object.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchInfo {
	public String getNsearch_id() {
		return nsearch_id;
	}
	public void setNsearch_id(String nsearch_id) {
		this.nsearch_id = nsearch_id;
	}
	public String getSkeyword() {
		return skeyword;
	}
	public void setSkeyword(String skeyword) {
		this.skeyword = skeyword;
	}
	private String nsearch_id;
	private String skeyword;

	/**
	 * Copies each key only if it is present; if reading nsearch_id throws, skeyword is skipped and
	 * the exception is only printed.
	 */
	public void jsonToObj(JSONObject object){
		try {


			if (object.has("nsearch_id")) {
				nsearch_id = object.getString("nsearch_id");
			}
			if (object.has("skeyword")) {
				skeyword = object.getString("skeyword");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
