/*
 * Holds six strings (type, mpic_id, spic_path, sorg_path, spro_video, spro_video_pic), filled by
 * jsonToObj from an org.json object or through setters. Nothing here interprets type: every field
 * is returned exactly as stored, so any choice based on it is made by the caller.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class CommondetailsPiclistInfo {
	/**
	 * Free text with no check against allowed values; it stays null when the source object has no
	 * type key.
	 */
	private String type;

	private String mpic_id;

	private String spic_path;

	private String sorg_path;

	private String spro_video;

	private String spro_video_pic;

	public String getMpic_id() {
		return mpic_id;
	}

	public String getSorg_path() {
		return sorg_path;
	}

	public String getSpic_path() {
		return spic_path;
	}

	public String getSpro_video() {
		return spro_video;
	}

	public String getSpro_video_pic() {
		return spro_video_pic;
	}

	public String getType() {
		return type;
	}

	/**
	 * Reads mpic_id first, then type, then the path and video keys, all inside one try block; if
	 * type fails to read, mpic_id is set and the four later fields are not. Absent keys are
	 * skipped and leave the field unchanged, and a null argument throws NullPointerException
	 * because only JSONException is caught.
	 */
	public void jsonToObj(JSONObject jsonObject) {
		try {
			if (jsonObject.has("mpic_id")) {
				this.mpic_id = jsonObject.getString("mpic_id");
			}

			if (jsonObject.has("type")) {
				this.type = jsonObject.getString("type");
			}
			if (jsonObject.has("spic_path")) {
				this.spic_path = jsonObject.getString("spic_path");
			}
			if (jsonObject.has("sorg_path")) {
				this.sorg_path = jsonObject.getString("sorg_path");
			}
			if (jsonObject.has("spro_video")) {
				this.spro_video = jsonObject.getString("spro_video");
			}
			if (jsonObject.has("spro_video_pic")) {
				this.spro_video_pic = jsonObject.getString("spro_video_pic");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setMpic_id(String mpic_id) {
		this.mpic_id = mpic_id;
	}

	public void setSorg_path(String sorg_path) {
		this.sorg_path = sorg_path;
	}

	public void setSpic_path(String spic_path) {
		this.spic_path = spic_path;
	}

	public void setSpro_video(String spro_video) {
		this.spro_video = spro_video;
	}

	public void setSpro_video_pic(String spro_video_pic) {
		this.spro_video_pic = spro_video_pic;
	}

	public void setType(String type) {
		this.type = type;
	}
}
