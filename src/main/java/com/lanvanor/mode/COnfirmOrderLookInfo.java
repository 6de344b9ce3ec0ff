/*
 * Holds one order line as Strings: stock number, spec and product ids, quantity, spec text and
 * image. It is filled either through setters or in one pass by jsonToObj from a JSON object.
 * jsonToObj copies only keys that are present, so absent keys leave earlier values untouched.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class COnfirmOrderLookInfo {
	private String number;// 库存编号
	private String nsp_id;// 商品规格ID
	private String npro_id;// 商品ID
	private String nnum;// 商品数量
	private String spp_des;// 规格值
	private String sface_img;// 图片
	
	public String getNnum() {
		return nnum;
	}
	public String getNpro_id() {
		return npro_id;
	}
	public String getNsp_id() {
		return nsp_id;
	}
	public String getNumber() {
		return number;
	}
	public String getSface_img() {
		return sface_img;
	}
	public String getSpp_des() {
		return spp_des;
	}
	
	
	/**
	 * Each field is read with getString only after has() finds its key. A JSONException stops the
	 * remaining keys and keeps those already copied. The exception is printed, not rethrown, so
	 * callers cannot tell the parse stopped early.
	 */
	public void jsonToObj(JSONObject jsonObject){
		try {
			if(jsonObject.has("number")){
				number = jsonObject.getString("number");
				
			}
			if(jsonObject.has("nsp_id")){
				nsp_id = jsonObject.getString("nsp_id");
				
			}
			if(jsonObject.has("nsp_id")){
				nsp_id = jsonObject.getString("nsp_id");
				
			}
			if(jsonObject.has("npro_id")){
				npro_id = jsonObject.getString("npro_id");
				
			}
			if(jsonObject.has("nnum")){
				nnum = jsonObject.getString("nnum");
				
			}
			if(jsonObject.has("spp_des")){
				spp_des = jsonObject.getString("spp_des");
			}
			if(jsonObject.has("sface_img")){
				sface_img = jsonObject.getString("sface_img");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public void setNnum(String nnum) {
		this.nnum = nnum;
	}
	public void setNpro_id(String npro_id) {
		this.npro_id = npro_id;
	}
	public void setNsp_id(String nsp_id) {
		this.nsp_id = nsp_id;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public void setSface_img(String sface_img) {
		this.sface_img = sface_img;
	}
	public void setSpp_des(String spp_des) {
		this.spp_des = spp_des;
	}
	
	
	
}
