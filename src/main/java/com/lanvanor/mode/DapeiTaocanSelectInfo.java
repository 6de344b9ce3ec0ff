/*
 * Holds the package chosen for a material, filled in one of two ways. When editing, jsonToObj
 * copies nmeal_id, smeal_title and spic from the server. For a new pick, the selection page calls
 * setId, setTitle and setImage. title and image never come from JSON, so after a parse they stay
 * null unless set.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布素材时选中的套餐。选择页用 setId 存入套餐id，修改时服务器给的是 nmeal_id，
 * 二者是同一个值，所以 getId 与 getNmeal_id 读同一个字段。
 * 修改时显示 smeal_title、spic，新建时显示 title、image。
 */
public class DapeiTaocanSelectInfo {
	private String nmeal_id; // 套餐id
	private String smeal_title; // 套餐标题（修改）
	private String spic; // 套餐图片（修改）
	private String title; // 套餐标题（新建）
	private String image; // 套餐图片（新建）

	public String getId() {
		return nmeal_id;
	}

	public String getImage() {
		return image;
	}

	public String getNmeal_id() {
		return nmeal_id;
	}

	public String getSmeal_title() {
		return smeal_title;
	}

	public String getSpic() {
		return spic;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * getString also turns a number into text, for example 12 becomes "12"; keys that are absent
	 * leave fields as they were.
	 */
	public void jsonToObj(JSONObject jsonObject) {
		try {
			if (jsonObject.has("nmeal_id")) {
				this.nmeal_id = jsonObject.getString("nmeal_id");
			}
			if (jsonObject.has("smeal_title")) {
				this.smeal_title = jsonObject.getString("smeal_title");
			}
			if (jsonObject.has("spic")) {
				this.spic = jsonObject.getString("spic");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setId(String id) {
		this.nmeal_id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setSmeal_title(String smeal_title) {
		this.smeal_title = smeal_title;
	}

	public void setSpic(String spic) {
		this.spic = spic;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
