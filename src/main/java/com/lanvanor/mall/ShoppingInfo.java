/*
 * Holds one shopping-cart or order line as parsed from a server JSON object: jsonToObj copies each
 * known key into a matching field, and the getters and setters then expose those fields to the
 * rest of the app. Every field, including prices and quantities, is kept as a String or a
 * JSONArray, so callers must parse numbers themselves and handle null for any key the server never
 * sent. Because jsonToObj overwrites only the keys that are present, reusing one instance for
 * several objects can mix values from different items; a fresh instance per object avoids this.
 */
package com.lanvanor.mall;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingInfo {
    /**
     * Fields have no initializers, so each stays null until jsonToObj finds its key or a setter
     * assigns it.
     */
    private String nbuy_meal_count;

    private String smeal_title, sunit_name, smeal_name;

    /**
     * These hold the flag text exactly as sent; no conversion to boolean happens in this class.
     */
    private String is_meal;
    private String is_collect;

    /**
     * Stored as received; this class never compares or validates them against each other.
     */
    private String dis_s;
    private String dis_e;

    private String spp_des;
    private String sreason;
    private String spp_ids;

    private String sppv_ids;

    private String sdistribution_title;

    private String nmeal_comment;

    /**
     * nbuy_count, ncount, nnum and store_nbuy_count are separate counts kept as text; this class
     * never reconciles them.
     */
    private String nbuy_count;
    private String ncount; // 当前购物车购买的数量

    private String nsp_nnum;// 可使用的优惠券
    private String ncar_id; // 购物车中的单品ID
    /**
     * Ids are plain strings, so comparing two items must use equals rather than ==.
     */
    private String npro_id;
    private String spro_name;
    private String sface_img;
    private String smeal_pic; // 图片
    private String smeal_stype; // 规格
    private String smeal_subtitle; // 副标题

    /**
     * Prices are text, so arithmetic needs parsing first: with nsale_price "8.5" and nnum "2", a
     * caller computing a line total must convert both before multiplying to get 17.0.
     */
    private String nsale_price; // 当前价格 折扣价
    private String yuan_nsale_price; // 原价
    private String nmeal_discount_price; // 套餐折扣
    private String ssetmeal;
    private String nprice; // 购买单价

    private String nnum; // 购买数量
    private String store_nbuy_count; // 门店采购数量[店铺的购买总数]
    private String stype_mb4;
    private String nsp_id; // 优惠券ID

    private String stype;

    /**
     * The getter and setter pass this reference through unchanged, so any change a caller makes to
     * the returned array is seen by this object.
     */
    private JSONArray nsp_list; // 优惠券列表

    private String nmeal_id; // 套餐ID
    private String nmeal_price;
    /**
     * Like nsp_list, this holds an array reference rather than a string, and stays null when the
     * key is missing.
     */
    private JSONArray taocanlist;

    /**
     * Getters return fields directly with no defaults, so each may return null.
     */
    public String getDis_e() {
        return dis_e;
    }

    public String getDis_s() {
        return dis_s;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public String getIs_meal() {
        return is_meal;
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
     * Returns the held array itself; mutating it changes this object's state.
     */
    public JSONArray getNsp_list() {
        return nsp_list;
    }

    public String getNsp_nnum() {
        return nsp_nnum;
    }

    public String getSdistribution_title() {
        return sdistribution_title;
    }

    public String getSface_img() {
        return sface_img;
    }

    public String getSmeal_name() {
        return smeal_name;
    }

    public String getSmeal_pic() {
        return smeal_pic;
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

    public String getStype() {
        return stype;
    }

    public String getStype_mb4() {
        return stype_mb4;
    }

    public String getSunit_name() {
        return sunit_name;
    }

    /**
     * Returns the held array reference, as getNsp_list does.
     */
    public JSONArray getTaocanlist() {
        return taocanlist;
    }

    public String getYuan_nsale_price() {
        return yuan_nsale_price;
    }

    /**
     * Copies each expected key from rootObj into its field, checking has first so a missing key
     * leaves the field's previous value untouched. All lookups share one try block, so the first
     * JSONException ends parsing: keys read before it keep their new values and keys after it keep
     * their old ones. A null rootObj is not caught and raises NullPointerException at the first
     * has call.
     */
    public void jsonToObj(JSONObject rootObj) {
        try {

            // Checking has before getString avoids the JSONException that getString throws for an
            // absent key.
            if (rootObj.has("dis_e")) {
                dis_e = rootObj.getString("dis_e");
            }

            if (rootObj.has("dis_s")) {
                dis_s = rootObj.getString("dis_s");
            }

            if (rootObj.has("is_collect")) {
                is_collect = rootObj.getString("is_collect");
            }

            if (rootObj.has("is_meal")) {
                is_meal = rootObj.getString("is_meal");
            }
            if (rootObj.has("nbuy_count")) {
                nbuy_count = rootObj.getString("nbuy_count");
            }

            if (rootObj.has("nbuy_meal_count")) {
                nbuy_meal_count = rootObj.getString("nbuy_meal_count");
            }

            if (rootObj.has("ncar_id")) {
                ncar_id = rootObj.getString("ncar_id");
            }

            if (rootObj.has("ncount")) {
                ncount = rootObj.getString("ncount");
            }
            if (rootObj.has("nmeal_comment")) {
                nmeal_comment = rootObj.getString("nmeal_comment");
            }

            if (rootObj.has("nmeal_discount_price")) {
                nmeal_discount_price = rootObj.getString("nmeal_discount_price");
            }

            if (rootObj.has("nmeal_id")) {
                nmeal_id = rootObj.getString("nmeal_id");
            }

            if (rootObj.has("nmeal_price")) {
                nmeal_price = rootObj.getString("nmeal_price");
            }

            if (rootObj.has("nnum")) {
                nnum = rootObj.getString("nnum");
            }

            if (rootObj.has("nprice")) {
                nprice = rootObj.getString("nprice");
            }

            if (rootObj.has("npro_id")) {
                npro_id = rootObj.getString("npro_id");
            }

            if (rootObj.has("nsale_price")) {
                nsale_price = rootObj.getString("nsale_price");
            }

            if (rootObj.has("nsp_id")) {
                nsp_id = rootObj.getString("nsp_id");
            }

            // getJSONArray throws if the value exists but is not an array; for example a string
            // nsp_list ends parsing here, so nsp_nnum, sdistribution_title and every later key are
            // skipped.
            if (rootObj.has("nsp_list")) {
                nsp_list = rootObj.getJSONArray("nsp_list");
            }

            if (rootObj.has("nsp_nnum")) {
                nsp_nnum = rootObj.getString("nsp_nnum");
            }

            if (rootObj.has("sdistribution_title")) {
                sdistribution_title = rootObj.getString("sdistribution_title");
            }

            if (rootObj.has("sface_img")) {
                sface_img = rootObj.getString("sface_img");
            }

            if (rootObj.has("smeal_name")) {
                smeal_name = rootObj.getString("smeal_name");
            }

            if (rootObj.has("smeal_pic")) {
                smeal_pic = rootObj.getString("smeal_pic");
            }

            if (rootObj.has("smeal_stype")) {
                smeal_stype = rootObj.getString("smeal_stype");
            }
            if (rootObj.has("smeal_subtitle")) {
                smeal_subtitle = rootObj.getString("smeal_subtitle");
            }

            if (rootObj.has("smeal_title")) {
                smeal_title = rootObj.getString("smeal_title");
            }
            // Reading order matters only on failure: a JSONException here leaves spp_des through
            // yuan_nsale_price with their earlier values.
            if (rootObj.has("sppv_ids")) {
                sppv_ids = rootObj.getString("sppv_ids");
            }
            if (rootObj.has("spp_des")) {
                spp_des = rootObj.getString("spp_des");
            }
            if (rootObj.has("spp_ids")) {
                spp_ids = rootObj.getString("spp_ids");
            }
            if (rootObj.has("spro_name")) {
                spro_name = rootObj.getString("spro_name");
            }

            if (rootObj.has("sreason")) {
                sreason = rootObj.getString("sreason");
            }

            if (rootObj.has("ssetmeal")) {
                ssetmeal = rootObj.getString("ssetmeal");
            }

            if (rootObj.has("store_nbuy_count")) {
                store_nbuy_count = rootObj.getString("store_nbuy_count");
            }

            if (rootObj.has("stype")) {
                stype = rootObj.getString("stype");
            }

            if (rootObj.has("stype_mb4")) {
                stype_mb4 = rootObj.getString("stype_mb4");
            }
            if (rootObj.has("sunit_name")) {
                sunit_name = rootObj.getString("sunit_name");
            }
            // Same array handling as nsp_list: a non-array value throws and skips
            // yuan_nsale_price.
            if (rootObj.has("taocanlist")) {
                taocanlist = rootObj.getJSONArray("taocanlist");
            }
            if (rootObj.has("yuan_nsale_price")) {
                yuan_nsale_price = rootObj.getString("yuan_nsale_price");
            }
        } catch (JSONException e) {
            // The exception is printed and swallowed, so callers get no signal that parsing
            // stopped early and see a partly updated object.
            e.printStackTrace();
        }

    }

    /**
     * Setters store the argument as is, with no parsing or null check, so they can put any text,
     * including null, where jsonToObj would have put server data.
     */
    public void setDis_e(String dis_e) {
        this.dis_e = dis_e;
    }

    public void setDis_s(String dis_s) {
        this.dis_s = dis_s;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public void setIs_meal(String is_meal) {
        this.is_meal = is_meal;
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
     * Stores the caller's array reference; later changes to that array are visible through
     * getNsp_list.
     */
    public void setNsp_list(JSONArray nsp_list) {
        this.nsp_list = nsp_list;
    }

    public void setNsp_nnum(String nsp_nnum) {
        this.nsp_nnum = nsp_nnum;
    }

    public void setSdistribution_title(String sdistribution_title) {
        this.sdistribution_title = sdistribution_title;
    }

    public void setSface_img(String sface_img) {
        this.sface_img = sface_img;
    }

    public void setSmeal_name(String smeal_name) {
        this.smeal_name = smeal_name;
    }

    public void setSmeal_pic(String smeal_pic) {
        this.smeal_pic = smeal_pic;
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

    public void setStype(String stype) {
        this.stype = stype;
    }

    public void setStype_mb4(String stype_mb4) {
        this.stype_mb4 = stype_mb4;
    }

    public void setSunit_name(String sunit_name) {
        this.sunit_name = sunit_name;
    }

    /**
     * Same reference handling as setNsp_list.
     */
    public void setTaocanlist(JSONArray taocanlist) {
        this.taocanlist = taocanlist;
    }

    /**
     * Unlike jsonToObj, which never clears a field, a setter can reset a field by passing null.
     */
    public void setYuan_nsale_price(String yuan_nsale_price) {
        this.yuan_nsale_price = yuan_nsale_price;
    }

}
