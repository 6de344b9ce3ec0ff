/*
 * Holds one delivery address, filled either through setters or from a JSON object by jsonToObj.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class TaocanConfirmOrderInfo2 {
	private String naddr_id;

	private String scontact;

	private String sphone;

	private String sprovince_name;

	private String scity_name;
	
	private String sdistrict_name;
	
	private String saddress;
	
	/**
	 * Leaves every field null until it is set or filled from JSON.
	 */
	public TaocanConfirmOrderInfo2() {

	}
	
	/**
	 * Copies each listed key that the object has into the matching field. Absent keys leave the
	 * field as it was, so reusing an instance can mix old and new address parts.
	 */
	public void jsonToObj(JSONObject json) {

		// One try covers every read. If a getString call throws, the fields read before it keep
		// their new values and the later ones are skipped. The caller gets no signal beyond the
		// printed stack trace.
		try {
			if (json.has("naddr_id") )
				this.naddr_id = json.getString("naddr_id");
			if (json.has("scontact") )
				this.scontact = json.getString("scontact");
			if (json.has("sphone") )
				this.sphone = json.getString("sphone");
			if (json.has("sprovince_name") )
				this.sprovince_name = json.getString("sprovince_name");
			if (json.has("scity_name") )
				this.scity_name = json.getString("scity_name");
			if (json.has("sdistrict_name") )
				this.sdistrict_name = json.getString("sdistrict_name");
			if (json.has("saddress") )
				this.saddress = json.getString("saddress");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	public String getNaddr_id() {
		return naddr_id;
	}
	public String getSaddress() {
		return saddress;
	}
	public String getScity_name() {
		return scity_name;
	}
	public String getScontact() {
		return scontact;
	}
	public String getSdistrict_name() {
		return sdistrict_name;
	}
	public String getSphone() {
		return sphone;
	}
	public String getSprovince_name() {
		return sprovince_name;
	}
	public void setNaddr_id(String naddr_id) {
		this.naddr_id = naddr_id;
	}
	public void setSaddress(String saddress) {
		this.saddress = saddress;
	}
	public void setScity_name(String scity_name) {
		this.scity_name = scity_name;
	}
	public void setScontact(String scontact) {
		this.scontact = scontact;
	}
	public void setSdistrict_name(String sdistrict_name) {
		this.sdistrict_name = sdistrict_name;
	}
	public void setSphone(String sphone) {
		this.sphone = sphone;
	}
	public void setSprovince_name(String sprovince_name) {
		this.sprovince_name = sprovince_name;
	}
	
	
	
	
}
