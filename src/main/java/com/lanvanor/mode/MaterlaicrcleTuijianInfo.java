/*
 * Holds a product id, name and image path, read from a JSON object by jsonToObj or set through the
 * setters.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class MaterlaicrcleTuijianInfo {
	private String npro_id;//商品推荐的的id
	private String sface_img;//商品推荐的返回图片地址
	private String spro_name;//商品推荐的的名字
	public String getNpro_id() {
		return npro_id;
	}
	public String getSface_img() {
		return sface_img;
	}
	public String getSpro_name() {
		return spro_name;
	}

	public void jsonToObj(JSONObject jsonObject) {
		// Unlike the field order, spro_name is read before sface_img; each key is copied only if
		// present, and a JSONException is printed, keeping whatever was assigned before it.
		try {
			if (jsonObject.has("npro_id")) {
				this.npro_id = jsonObject.getString("npro_id");//商品推荐的的id
			}
			if (jsonObject.has("spro_name")) {
				this.spro_name = jsonObject.getString("spro_name");//商品推荐的的名字
			}
			if (jsonObject.has("sface_img")) {
				this.sface_img = jsonObject.getString("sface_img");//商品推荐的返回图片地址
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public void setNpro_id(String npro_id) {
		this.npro_id = npro_id;
	}
	public void setSface_img(String sface_img) {
		this.sface_img = sface_img;
	}
	public void setSpro_name(String spro_name) {
		this.spro_name = spro_name;
	}
}
