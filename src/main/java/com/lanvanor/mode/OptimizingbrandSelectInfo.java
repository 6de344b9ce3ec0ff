/*
 * Holds the florist or brand chosen for a material. When editing, jsonToObj copies nbrand_id,
 * sbrand_name and sbrand_pic from the server response. For a new choice, the selection page fills
 * the object with setId, setTitle and setImage. Because title and image are never parsed, they
 * remain null after jsonToObj until a setter writes them.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布素材时选中的花艺师或品牌。选择页用 setId 存入品牌id，修改时服务器给的是 nbrand_id，
 * 二者是同一个值，所以 getId 与 getNbrand_id 读同一个字段。
 * 修改时显示 sbrand_name、sbrand_pic，新建时显示 title、image。
 */
public class OptimizingbrandSelectInfo {
	private String nbrand_id; // 品牌（花艺师）id
	private String sbrand_name; // 名称（修改）
	private String sbrand_pic; // 图片（修改）
	private String title; // 名称（新建）
	private String image; // 图片（新建）

	public String getId() {
		return nbrand_id;
	}

	public String getImage() {
		return image;
	}

	public String getNbrand_id() {
		return nbrand_id;
	}

	public String getSbrand_name() {
		return sbrand_name;
	}

	public String getSbrand_pic() {
		return sbrand_pic;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Missing keys keep a field's current value; numeric ids arrive as text through getString.
	 */
	public void jsonToObj(JSONObject jsonObject) {
		try {
			if (jsonObject.has("nbrand_id")) {
				this.nbrand_id = jsonObject.getString("nbrand_id");
			}
			if (jsonObject.has("sbrand_name")) {
				this.sbrand_name = jsonObject.getString("sbrand_name");
			}
			if (jsonObject.has("sbrand_pic")) {
				this.sbrand_pic = jsonObject.getString("sbrand_pic");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setId(String id) {
		this.nbrand_id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setSbrand_name(String sbrand_name) {
		this.sbrand_name = sbrand_name;
	}

	public void setSbrand_pic(String sbrand_pic) {
		this.sbrand_pic = sbrand_pic;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
