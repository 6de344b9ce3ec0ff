/*
 * Holds the product chosen for a material. When editing, jsonToObj takes npro_id, spro_name and
 * sface_img from the server. For a new product, the selection page uses setId, setName and
 * setImage. name and image are not read from JSON, so an edit-mode object has them null unless
 * they are set.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布素材时选中的产品。选择页用 setId 存入产品id，修改时服务器给的是 npro_id，
 * 二者是同一个值，所以 getId 与 getNpro_id 读同一个字段。
 * 修改时显示 spro_name、sface_img，新建时显示 name、image。
 */
public class SearchResultSelectInfo {
	private String npro_id; // 产品id
	private String spro_name; // 产品名称（修改）
	private String sface_img; // 产品图片（修改）
	private String name; // 产品名称（新建）
	private String image; // 产品图片（新建）

	public String getId() {
		return npro_id;
	}

	public String getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	public String getNpro_id() {
		return npro_id;
	}

	public String getSface_img() {
		return sface_img;
	}

	public String getSpro_name() {
		return spro_name;
	}

	/**
	 * A key that is absent leaves its field untouched, and a numeric id becomes its string form.
	 */
	public void jsonToObj(JSONObject jsonObject) {
		try {
			if (jsonObject.has("npro_id")) {
				this.npro_id = jsonObject.getString("npro_id");
			}
			if (jsonObject.has("spro_name")) {
				this.spro_name = jsonObject.getString("spro_name");
			}
			if (jsonObject.has("sface_img")) {
				this.sface_img = jsonObject.getString("sface_img");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setId(String id) {
		this.npro_id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSface_img(String sface_img) {
		this.sface_img = sface_img;
	}

	public void setSpro_name(String spro_name) {
		this.spro_name = spro_name;
	}
}
