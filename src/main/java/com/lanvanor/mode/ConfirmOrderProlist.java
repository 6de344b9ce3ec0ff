/*
 * Models one entry of an order-confirmation product list that can describe a single product or a
 * set meal. Every value is a String except nsp_list, which stays a JSONArray. jsonToObj copies
 * whatever keys a parsed JSONObject carries into the matching fields and leaves the rest
 * untouched; the getters and setters then give field-by-field access. Product, meal and per-item
 * fields sit side by side. The class never reads is_meal, smeal_stype or stype_mb4 to decide
 * anything, so which group is filled depends only on the incoming JSON.
 */
package com.lanvanor.mode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrderProlist {//初始节点
    private String ncar_id;
    private String npro_id;//商品ID
    private String spro_name;//商品名称
    /**
     * Sale price as text, held apart from nprice and nmeal_price; this class does no arithmetic
     * among them.
     */
    private String nsale_price;
    /**
     * Stock count as text; nothing here compares it with nnum.
     */
    private String kucun_nnum;
    private String nnum;//购买数量
    private String spp_ids;//商品属性id集合
    private String sppv_ids;//商品属性值id集合
    private String spp_des;//商品属性描述
    private String sface_img;//商品默认图
    /**
     * Read from its own "nsp_id" key and independent of nsp_list, which is read from "nsp_list".
     */
    private String nsp_id;
    /**
     * Stored exactly as getString returns it; no nested parsing happens here, unlike nsp_list,
     * which is read as an array.
     */
    private String ssetmeal;//保存的商品与套餐信息 json 格式
    private String nbuy_count;//购买分类数量
    private String store_nbuy_count;//购买门店分类数量
    /**
     * Held as a String, so a test for a meal must compare text such as "1" rather than a number.
     */
    private String is_meal;//(0：不是，1:是) 是否是套餐
    private String nmeal_id;//套餐 id
    private String smeal_title;//套餐主标题整体
    private String smeal_subtitle;//套餐副标题整体
    private String smeal_stype;//商品、套餐(product、meal)
        private String smeal_name;//整体商品套餐名
        private String spic;//套餐图片
        private String nmeal_comment;//套餐备注
        private String nbuy_meal_count;//购买套餐数量
    /**
     * The only non-String field. It is read with getJSONArray, so a value under "nsp_list" that is
     * not a JSON array raises JSONException.
     */
    private JSONArray nsp_list;//套餐单品信息
    private String nprice;//单品价格
    private String ncount;//单品数量
    private String stype_mb4;//单品类型(product/meal)
    private String nmeal_price;//套餐价格
    private String nmeal_discount_price;//折扣优惠金额
    private String sreason;//无货描述

    public String getIs_meal() {
        return is_meal;
    }

    public String getKucun_nnum() {
        return kucun_nnum;
    }

    public String getNbuy_count() {
        return nbuy_count;
    }

    public String getNbuy_meal_count() {
        return nbuy_meal_count;
    }

    public String getNcar_id() {
        return ncar_id;
    }

    public String getNcount() {
        return ncount;
    }

    public String getNmeal_comment() {
        return nmeal_comment;
    }

    public String getNmeal_discount_price() {
        return nmeal_discount_price;
    }

    public String getNmeal_id() {
        return nmeal_id;
    }

    public String getNmeal_price() {
        return nmeal_price;
    }

    public String getNnum() {
        return nnum;
    }

    public String getNprice() {
        return nprice;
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

    /**
     * Returns the same array object that is held here, so a caller that changes it also changes
     * this entry's list.
     */
    public JSONArray getNsp_list() {
        return nsp_list;
    }

    public String getSface_img() {
        return sface_img;
    }

    public String getSmeal_name() {
        return smeal_name;
    }

    public String getSmeal_stype() {
        return smeal_stype;
    }

    public String getSmeal_subtitle() {
        return smeal_subtitle;
    }

    public String getSmeal_title() {
        return smeal_title;
    }

    public String getSpic() {
        return spic;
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

    public String getSreason() {
        return sreason;
    }

    public String getSsetmeal() {
        return ssetmeal;
    }

    public String getStore_nbuy_count() {
        return store_nbuy_count;
    }

    public String getStype_mb4() {
        return stype_mb4;
    }

    /**
     * Uses the same merge rule as the other model classes: each present key overwrites its field
     * and an absent key keeps the old value. Calling it twice on one instance therefore combines
     * two payloads, with the later one winning on shared keys. A null j fails with
     * NullPointerException, which the catch does not handle.
     */
    public void jsonToObj(JSONObject j){
        try {
            // Order matters on failure. A JSONException at any key ends the method there: every
            // field above it is already filled, and every field below it, including nsp_list,
            // keeps its previous value.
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
            if (j.has("ssetmeal"))
                ssetmeal=j.getString("ssetmeal");
            if (j.has("nbuy_count"))
                nbuy_count=j.getString("nbuy_count");
            if (j.has("store_nbuy_count"))
                store_nbuy_count=j.getString("store_nbuy_count");
            if (j.has("is_meal"))
                is_meal=j.getString("is_meal");
            if (j.has("nmeal_id"))
                nmeal_id =j.getString("nmeal_id");
            if (j.has("smeal_title"))
                smeal_title =j.getString("smeal_title");
            if (j.has("smeal_subtitle"))
                smeal_subtitle =j.getString("smeal_subtitle");
            if (j.has("smeal_stype"))
                smeal_stype =j.getString("smeal_stype");
            if (j.has("smeal_name"))
                smeal_name =j.getString("smeal_name");
            if (j.has("spic"))
                spic =j.getString("spic");
            if (j.has("nmeal_comment"))
                nmeal_comment =j.getString("nmeal_comment");
            if (j.has("nbuy_meal_count"))
                nbuy_meal_count =j.getString("nbuy_meal_count");
            if (j.has("nprice"))
                nprice =j.getString("nprice");
            if (j.has("ncount"))
                ncount =j.getString("ncount");
            if (j.has("stype_mb4"))
                stype_mb4 =j.getString("stype_mb4");
            if (j.has("nmeal_price"))
                nmeal_price =j.getString("nmeal_price");
            if (j.has("nmeal_discount_price"))
                nmeal_discount_price =j.getString("nmeal_discount_price");
            if (j.has("sreason"))
                sreason =j.getString("sreason");
            // Read last, so a bad nsp_list value costs only this field and leaves all the string
            // fields filled.
            if (j.has("nsp_list"))
                nsp_list =j.getJSONArray("nsp_list");
        } catch (JSONException e) {
            // The exception is only printed, so the caller cannot tell a full parse from a partial
            // one.
            e.printStackTrace();
        }
    }

    public void setIs_meal(String is_meal) {
        this.is_meal = is_meal;
    }

    public void setKucun_nnum(String kucun_nnum) {
        this.kucun_nnum = kucun_nnum;
    }

    public void setNbuy_count(String nbuy_count) {
        this.nbuy_count = nbuy_count;
    }

    public void setNbuy_meal_count(String nbuy_meal_count) {
        this.nbuy_meal_count = nbuy_meal_count;
    }

    public void setNcar_id(String ncar_id) {
        this.ncar_id = ncar_id;
    }

    public void setNcount(String ncount) {
        this.ncount = ncount;
    }

    public void setNmeal_comment(String nmeal_comment) {
        this.nmeal_comment = nmeal_comment;
    }

    public void setNmeal_discount_price(String nmeal_discount_price) {
        this.nmeal_discount_price = nmeal_discount_price;
    }

    public void setNmeal_id(String nmeal_id) {
        this.nmeal_id = nmeal_id;
    }

    public void setNmeal_price(String nmeal_price) {
        this.nmeal_price = nmeal_price;
    }

    public void setNnum(String nnum) {
        this.nnum = nnum;
    }

    public void setNprice(String nprice) {
        this.nprice = nprice;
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

    /**
     * Stores the given reference, so later changes to the passed array show through getNsp_list.
     */
    public void setNsp_list(JSONArray nsp_list) {
        this.nsp_list = nsp_list;
    }

    public void setSface_img(String sface_img) {
        this.sface_img = sface_img;
    }

    public void setSmeal_name(String smeal_name) {
        this.smeal_name = smeal_name;
    }

    public void setSmeal_stype(String smeal_stype) {
        this.smeal_stype = smeal_stype;
    }

    public void setSmeal_subtitle(String smeal_subtitle) {
        this.smeal_subtitle = smeal_subtitle;
    }

    public void setSmeal_title(String smeal_title) {
        this.smeal_title = smeal_title;
    }

    public void setSpic(String spic) {
        this.spic = spic;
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

    public void setSreason(String sreason) {
        this.sreason = sreason;
    }

    public void setSsetmeal(String ssetmeal) {
        this.ssetmeal = ssetmeal;
    }

    public void setStore_nbuy_count(String store_nbuy_count) {
        this.store_nbuy_count = store_nbuy_count;
    }

    public void setStype_mb4(String stype_mb4) {
        this.stype_mb4 = stype_mb4;
    }
}
