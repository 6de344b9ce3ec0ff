/*
 * Holds one cart line for the order-confirmation step, with every value kept as a String: cart,
 * product and store ids, name, sale price, stock, chosen quantity, attribute ids, attribute
 * values, their description and an image. jsonToObj fills the fields from a parsed JSONObject. The
 * getters and setters then read or replace single fields, and nothing here checks or relates one
 * value to another.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrderNoProlist {
    private String ncar_id;//购物车 id
    private String npro_id;//商品 id
    private String spro_name;//商品名称
    /**
     * Kept as text, so any price arithmetic needs a parse first.
     */
    private String nsale_price;
    private String kucun_nnum;//库存数量
    /**
     * Quantity as text; it is never compared with kucun_nnum in this class.
     */
    private String nnum;
    private String spp_ids;//商品属性id集合
    private String sppv_ids;//商品属性值id集合
    private String spp_des;//商品属性描述
    private String sface_img;//商品默认图
    private String nsp_id;//门店id

    public String getKucun_nnum() {
        return kucun_nnum;
    }

    public String getNcar_id() {
        return ncar_id;
    }

    public String getNnum() {
        return nnum;
    }

    public String getNpro_id() {
        return npro_id;
    }

    public String getNsale_price() {
        return nsale_price;
    }

    public String getNsp_id() {
        return nsp_id;
    }

    public String getSface_img() {
        return sface_img;
    }

    public String getSpp_des() {
        return spp_des;
    }

    public String getSpp_ids() {
        return spp_ids;
    }

    public String getSppv_ids() {
        return sppv_ids;
    }

    public String getSpro_name() {
        return spro_name;
    }

    /**
     * Copies each key that j contains into its field. An absent key leaves its field unchanged, so
     * a new object keeps null there and a reused one keeps its earlier value. A null j throws
     * NullPointerException from has, and the catch below does not handle that.
     */
    public void jsonToObj(JSONObject j){
        try {
            // Keys are read in this order. If a getString throws JSONException, the method stops
            // at that key: fields above it hold the new values and fields below keep their old
            // ones.
            if (j.has("ncar_id"))
                ncar_id=j.getString("ncar_id");
            if (j.has("npro_id"))
                npro_id=j.getString("npro_id");
            if (j.has("spro_name"))
                spro_name=j.getString("spro_name");
            if (j.has("nsale_price"))
                nsale_price=j.getString("nsale_price");
            if (j.has("kucun_nnum"))
                kucun_nnum=j.getString("kucun_nnum");
            if (j.has("nnum"))
                nnum=j.getString("nnum");
            if (j.has("spp_ids"))
                spp_ids=j.getString("spp_ids");
            if (j.has("sppv_ids"))
                sppv_ids=j.getString("sppv_ids");
            if (j.has("spp_des"))
                spp_des=j.getString("spp_des");
            if (j.has("sface_img"))
                sface_img=j.getString("sface_img");
            if (j.has("nsp_id"))
                nsp_id=j.getString("nsp_id");
        } catch (JSONException e) {
            // The exception is only printed, so the caller gets no signal and may hold a partly
            // filled object.
            e.printStackTrace();
        }
    }

    public void setKucun_nnum(String kucun_nnum) {
        this.kucun_nnum = kucun_nnum;
    }

    public void setNcar_id(String ncar_id) {
        this.ncar_id = ncar_id;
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

    public void setNsp_id(String nsp_id) {
        this.nsp_id = nsp_id;
    }

    public void setSface_img(String sface_img) {
        this.sface_img = sface_img;
    }

    public void setSpp_des(String spp_des) {
        this.spp_des = spp_des;
    }

    public void setSpp_ids(String spp_ids) {
        this.spp_ids = spp_ids;
    }

    public void setSppv_ids(String sppv_ids) {
        this.sppv_ids = sppv_ids;
    }

    public void setSpro_name(String spro_name) {
        this.spro_name = spro_name;
    }
}
