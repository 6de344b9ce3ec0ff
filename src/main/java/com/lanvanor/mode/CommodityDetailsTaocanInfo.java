/*
 * Holds one bundle offer for a detail page as Strings: id, price, discounted price, name and
 * picture. It is filled through setters or by jsonToObj. jsonToObj copies matching keys from a
 * JSON object and leaves fields for absent keys as they were.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 详情页 组合
 */
public class CommodityDetailsTaocanInfo {
	private String nmeal_id;//套餐ID

	/**
	 * Both prices are kept as text and are never compared or combined here.
	 */
	private String nprice;// 套餐价格
	private String nyouhui_price;// 优惠价格
	private String smeal_name;//套餐名字
	private String spic;// 套餐图片
	
	public String getNmeal_id() {
		return nmeal_id;
	}
	public String getNprice() {
		return nprice;
	}
	public String getNyouhui_price() {
		return nyouhui_price;
	}
	public String getSmeal_name() {
		return smeal_name;
	}
	public String getSpic() {
		return spic;
	}
	
	
	/**
	 * Keys are read in a fixed order, each only if has() finds it. If getString throws, the keys
	 * after it are skipped and the earlier ones stay set. The exception is only printed.
	 */
	public void jsonToObj(JSONObject jsonObject){
		try {
			if(jsonObject.has("nmeal_id")){
				nmeal_id = jsonObject.getString("nmeal_id");
				
			}
			if(jsonObject.has("smeal_name")){
				smeal_name = jsonObject.getString("smeal_name");
				
			}
			if(jsonObject.has("nyouhui_price")){
				nyouhui_price = jsonObject.getString("nyouhui_price");
				
			}
			if(jsonObject.has("nprice")){
				nprice = jsonObject.getString("nprice");
				
			}
			if(jsonObject.has("spic")){
				spic = jsonObject.getString("spic");
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public void setNmeal_id(String nmeal_id) {
		this.nmeal_id = nmeal_id;
	}
	public void setNprice(String nprice) {
		this.nprice = nprice;
	}
	public void setNyouhui_price(String nyouhui_price) {
		this.nyouhui_price = nyouhui_price;
	}
	public void setSmeal_name(String smeal_name) {
		this.smeal_name = smeal_name;
	}
	public void setSpic(String spic) {
		this.spic = spic;
	}
	
	
	
}
