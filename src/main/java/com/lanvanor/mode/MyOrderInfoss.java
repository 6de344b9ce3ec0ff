/*
 * Holds one item inside a bundle, the entries MyOrderInfos keeps in smeal_pro, with quantity, id,
 * price, image and text stored as strings. jsonToObj fills it from one JSON object, and the
 * setters offer the same fields to other code.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单中商品item套餐中字段信息
 * 
 */
public class MyOrderInfoss {

	private String nnum; // 数量
	private String npro_id; // 商品id
	private String nsale_price; // 售价
	private String sface_img; // 图片地址
	private String spp_des; // 信息
	private String spro_name; // 商品标题
	
	public String getNnum() {
		return nnum;
	}

	public String getNpro_id() {
		return npro_id;
	}

	public String getNsale_price() {
		return nsale_price;
	}

	public String getSface_img() {
		return sface_img;
	}

	public String getSpp_des() {
		return spp_des;
	}

	public String getSpro_name() {
		return spro_name;
	}

	/**
     * 将json数据转换为java对象
     * @param jsonObject
     */
    public void jsonToObj(JSONObject jsonObject){
    	
    	// One try block covers every read, so a JSONException leaves earlier fields set, skips
    	// later ones and is only printed. Keys that are absent leave their fields as they were,
    	// which is null on a fresh object. A null argument throws NullPointerException, which is
    	// not caught.
    	try {
    		if(jsonObject.has("npro_id"))
        		npro_id=jsonObject.getString("npro_id");
        	
        	if(jsonObject.has("spro_name"))
        		spro_name=jsonObject.getString("spro_name");
        	
        	if(jsonObject.has("sface_img"))
        		sface_img=jsonObject.getString("sface_img");
        	
        	if(jsonObject.has("spp_des"))
        		spp_des=jsonObject.getString("spp_des");
        	
        	if(jsonObject.has("nnum"))
        		nnum=jsonObject.getString("nnum");
        	
        	// Read last, so a failure here still leaves the other five fields assigned.
        	if(jsonObject.has("nsale_price"))
        		nsale_price=jsonObject.getString("nsale_price");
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

	public void setNsale_price(String nsale_price) {
		this.nsale_price = nsale_price;
	}

	public void setSface_img(String sface_img) {
		this.sface_img = sface_img;
	}

	public void setSpp_des(String spp_des) {
		this.spp_des = spp_des;
	}

	public void setSpro_name(String spro_name) {
		this.spro_name = spro_name;
	}
	
}
