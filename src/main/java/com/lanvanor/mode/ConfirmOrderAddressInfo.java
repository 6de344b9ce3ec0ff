/*
 * Holds seven strings (naddr_id, scontact, sphone, sprovince_name, scity_name, sdistrict_name,
 * saddress), filled by jsonToObj from an org.json object or through setters. The parts are stored
 * separately and never joined here, so any combined line, such as province, city, district and
 * saddress in sequence, is built by the caller.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrderAddressInfo {
	private String naddr_id;

	private String scontact;

	/**
	 * Plain text with no format check, so it keeps whatever characters the source sent.
	 */
	private String sphone;

	private String sprovince_name;

	private String scity_name;

	private String sdistrict_name;

	private String saddress;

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

	/**
	 * Keys are read in field order inside one try block: a JSONException at sprovince_name leaves
	 * naddr_id, scontact and sphone set and the three later fields unchanged. Missing keys are
	 * skipped, and a null argument throws NullPointerException because only JSONException is
	 * caught.
	 */
	public void jsonToObj(JSONObject jsonObject) {
		try {
			if (jsonObject.has("naddr_id")) {
				this.naddr_id = jsonObject.getString("naddr_id");
			}
			if (jsonObject.has("scontact")) {
				this.scontact = jsonObject.getString("scontact");
			}
			if (jsonObject.has("sphone")) {
				this.sphone = jsonObject.getString("sphone");
			}
			if (jsonObject.has("sprovince_name")) {
				this.sprovince_name = jsonObject.getString("sprovince_name");
			}
			if (jsonObject.has("scity_name")) {
				this.scity_name = jsonObject.getString("scity_name");
			}
			if (jsonObject.has("sdistrict_name")) {
				this.sdistrict_name = jsonObject.getString("sdistrict_name");
			}
			if (jsonObject.has("saddress")) {
				this.saddress = jsonObject.getString("saddress");
			}

		} catch (JSONException e) {
			// The failure is only printed, so the caller receives a partly filled object with no
			// error signal.
			e.printStackTrace();
		}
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
