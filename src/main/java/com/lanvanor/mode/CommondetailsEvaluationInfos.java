/*
 * Holds two strings, sthunail and spic, filled from an org.json object by jsonToObj or through
 * setters.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class CommondetailsEvaluationInfos {
	private String sthunail;

	private String spic;

	public String getSpic() {
		return spic;
	}

	public String getSthunail() {
		return sthunail;
	}

	/**
	 * sthunail is read before spic in one try block, so if reading sthunail throws, spic is not
	 * read; an absent key leaves its field unchanged.
	 */
	public void jsonToObj(JSONObject jsonObject) {
		try {
			if (jsonObject.has("sthunail")) {
				this.sthunail = jsonObject.getString("sthunail");
			}
			if (jsonObject.has("spic")) {
				this.spic = jsonObject.getString("spic");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setSpic(String spic) {
		this.spic = spic;
	}

	public void setSthunail(String sthunail) {
		this.sthunail = sthunail;
	}
}
