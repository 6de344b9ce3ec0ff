/*
 * Holds one record of eighteen string fields, filled through the setters or in one pass by
 * jsonToObj, which looks up each field's own name as a key in a parsed JSON object. Values stay as
 * the strings read; nothing is parsed, so the width and height fields must be converted by the
 * caller before any numeric use, and an unset field is null.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class YunCangintroductionInfo {

	private String npro_id;//商品id
	private String sface_img;//商品图
	private String nsale_price;//价格
	private String spro_name;//商品名字
	private String ssub_name;//子名称
	private String stags;//标签
	private String sindex_face_width;//主页图片宽
	private String sindex_face_height;//主页图片高
	private String spro_video_pic_width;//详情图宽
	private String spro_video_pic_height;//详情图高
	private String act_name;//活动名字
	private String act_stype;//活动类型
	private String price1;
	private String price2;
	private String act_sdazhe_type;
	/**
	 * price, price1 and price2 are independent strings; none is computed from another or from
	 * nsale_price, so each must be set on its own.
	 */
	private String price;
	private String sum_nnum;//已购买
	private String sold_count;//已售		
	
	public String getAct_name() {
		return act_name;
	}
	public String getAct_sdazhe_type() {
		return act_sdazhe_type;
	}
	public String getAct_stype() {
		return act_stype;
	}
	public String getNpro_id() {
		return npro_id;
	}
	public String getNsale_price() {
		return nsale_price;
	}
	public String getPrice() {
		return price;
	}
	public String getPrice1() {
		return price1;
	}
	public String getPrice2() {
		return price2;
	}
	public String getSface_img() {
		return sface_img;
	}
	public String getSindex_face_height() {
		return sindex_face_height;
	}
	public String getSindex_face_width() {
		return sindex_face_width;
	}
	public String getSold_count() {
		return sold_count;
	}
	public String getSpro_name() {
		return spro_name;
	}
	public String getSpro_video_pic_height() {
		return spro_video_pic_height;
	}
	public String getSpro_video_pic_width() {
		return spro_video_pic_width;
	}
	public String getSsub_name() {
		return ssub_name;
	}
	public String getStags() {
		return stags;
	}
	public String getSum_nnum() {
		return sum_nnum;
	}
	
	
	/**
	 * Keys are tried in the order written, each guarded by has(), so a missing key leaves its
	 * field unchanged rather than clearing it. For example, given an object holding only npro_id
	 * and price on a new instance, those two fields are set and the other sixteen stay null;
	 * calling again on the same instance with only price replaces price and keeps npro_id. A null
	 * argument throws NullPointerException, which the catch does not handle.
	 */
	public void jsonToObj(JSONObject jsonObject){
		try {
			if (jsonObject.has("npro_id")) {
				npro_id = jsonObject.getString("npro_id");
			}
			if (jsonObject.has("sface_img")) {
				sface_img = jsonObject.getString("sface_img");
			}
			if (jsonObject.has("nsale_price")) {
				nsale_price = jsonObject.getString("nsale_price");
			}
			if (jsonObject.has("spro_name")) {
				spro_name = jsonObject.getString("spro_name");
			}
			if (jsonObject.has("ssub_name")) {
				ssub_name = jsonObject.getString("ssub_name");
			}
			if (jsonObject.has("stags")) {
				stags = jsonObject.getString("stags");
			}
			if (jsonObject.has("sindex_face_width")) {
				sindex_face_width = jsonObject.getString("sindex_face_width");
			}
			if (jsonObject.has("sindex_face_height")) {
				sindex_face_height = jsonObject.getString("sindex_face_height");
			}
			if (jsonObject.has("spro_video_pic_width")) {
				spro_video_pic_width = jsonObject.getString("spro_video_pic_width");
			}
			if (jsonObject.has("spro_video_pic_height")) {
				spro_video_pic_height = jsonObject.getString("spro_video_pic_height");
			}
			if (jsonObject.has("act_name")) {
				act_name = jsonObject.getString("act_name");
			}
			if (jsonObject.has("act_stype")) {
				act_stype = jsonObject.getString("act_stype");
			}
			if (jsonObject.has("price1")) {
				price1 = jsonObject.getString("price1");
			}
			if (jsonObject.has("price2")) {
				price2 = jsonObject.getString("price2");
			}
			if (jsonObject.has("act_sdazhe_type")) {
				act_sdazhe_type = jsonObject.getString("act_sdazhe_type");
			}
			if (jsonObject.has("price")) {
				price = jsonObject.getString("price");
			}
			if (jsonObject.has("sum_nnum")) {
				sum_nnum = jsonObject.getString("sum_nnum");
			}
			if (jsonObject.has("sold_count")) {
				sold_count = jsonObject.getString("sold_count");
			}
		}catch (JSONException e) {
			// The trace is printed and the method returns without rethrowing, so the caller gets
			// no signal; fields read before the failing key keep their new values and those after
			// it keep their old ones. For instance, if act_name fails, npro_id through
			// spro_video_pic_height are updated while act_stype through sold_count are not.
			e.printStackTrace();
		}
	}

	
	/**
	 * Setters store the argument as given, including null, so they can overwrite what jsonToObj
	 * read, and a later jsonToObj call overwrites them in turn for any key present.
	 */
	public void setAct_name(String act_name) {
		this.act_name = act_name;
	}
	public void setAct_sdazhe_type(String act_sdazhe_type) {
		this.act_sdazhe_type = act_sdazhe_type;
	}
	public void setAct_stype(String act_stype) {
		this.act_stype = act_stype;
	}
	public void setNpro_id(String npro_id) {
		this.npro_id = npro_id;
	}
	public void setNsale_price(String nsale_price) {
		this.nsale_price = nsale_price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setPrice1(String price1) {
		this.price1 = price1;
	}
	public void setPrice2(String price2) {
		this.price2 = price2;
	}
	public void setSface_img(String sface_img) {
		this.sface_img = sface_img;
	}
	public void setSindex_face_height(String sindex_face_height) {
		this.sindex_face_height = sindex_face_height;
	}
	public void setSindex_face_width(String sindex_face_width) {
		this.sindex_face_width = sindex_face_width;
	}
	public void setSold_count(String sold_count) {
		this.sold_count = sold_count;
	}
	public void setSpro_name(String spro_name) {
		this.spro_name = spro_name;
	}
	public void setSpro_video_pic_height(String spro_video_pic_height) {
		this.spro_video_pic_height = spro_video_pic_height;
	}
	public void setSpro_video_pic_width(String spro_video_pic_width) {
		this.spro_video_pic_width = spro_video_pic_width;
	}
	public void setSsub_name(String ssub_name) {
		this.ssub_name = ssub_name;
	}
	public void setStags(String stags) {
		this.stags = stags;
	}
	public void setSum_nnum(String sum_nnum) {
		this.sum_nnum = sum_nnum;
	}

}
