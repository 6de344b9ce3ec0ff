/*
 * Holds string fields and one int read from a JSON object by jsonToObj, each with a getter and
 * setter. Every value except sum_nnum stays as the string the JSON gives, including the prices,
 * widths and heights, so callers must parse them and handle null. sum_nnum is the only field with
 * a non-null default: it reads 0 when its key is absent, and callers cannot tell that apart from a
 * real 0.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class HomejinxuantuijianInfo {

    private String npro_id;
    private String sface_img;
    private String spro_name;
    private String ssub_name;
    private String nsale_price;
    private String stags;

    /**
     * The two video fields are copied only when present, so an item without them leaves both null
     * unless they are set by hand.
     */
    private String spro_video;
    private String spro_video_pic;

    /**
     * sum_nnum is an int, so unlike the string fields it starts at 0 rather than null and is read
     * with getInt.
     */
    private int sum_nnum;

    /**
     * The width and height are strings, so turning them into numbers is left to the caller, and
     * either may be null if the JSON omits it.
     */
    private String sindex_face_width;
    private String sindex_face_height;

    private String act_name;
    private String price;

    /**
     * act_sdazhe_type, price1 and price2 are copied as-is, and no relationship among them is
     * enforced here.
     */
    private String act_sdazhe_type;
    private String price1;
    private String price2;

    private String sold_count;
    private String act_stype;

    public String getAct_name() {
        return act_name;
    }

    public String getPrice() {
        return price;
    }

    public String getAct_sdazhe_type() {
        return act_sdazhe_type;
    }

    public String getPrice1() {
        return price1;
    }

    public String getPrice2() {
        return price2;
    }

    public String getSold_count() {
        return sold_count;
    }

    public String getAct_stype() {
        return act_stype;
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

    public String getSsub_name() {
        return ssub_name;
    }

    public String getNsale_price() {
        return nsale_price;
    }

    public String getStags() {
        return stags;
    }

    public String getSpro_video() {
        return spro_video;
    }

    public String getSpro_video_pic() {
        return spro_video_pic;
    }

    public int getSum_nnum() {
        return sum_nnum;
    }

    public String getSindex_face_width() {
        return sindex_face_width;
    }

    public String getSindex_face_height() {
        return sindex_face_height;
    }

    /**
     * Reads each key only if jo has it, in the order written below, which differs slightly from
     * the field order: act_stype comes before act_sdazhe_type. If a lookup throws a JSONException,
     * the remaining keys are not read and the exception is printed. The object may then be half
     * filled with no signal to the caller.
     */
    public void jsonToObj(JSONObject jo) {
        try {
            if (jo.has("npro_id")) {
                npro_id = jo.getString("npro_id");
            }
            if (jo.has("sface_img")) {
                sface_img = jo.getString("sface_img");
            }
            if (jo.has("spro_name")) {
                spro_name = jo.getString("spro_name");
            }
            if (jo.has("ssub_name")) {
                ssub_name = jo.getString("ssub_name");
            }
            if (jo.has("nsale_price")) {
                nsale_price = jo.getString("nsale_price");
            }
            if (jo.has("stags")) {
                stags = jo.getString("stags");
            }

            if (jo.has("spro_video")) {
                spro_video = jo.getString("spro_video");
            }

            if (jo.has("spro_video_pic")) {
                spro_video_pic = jo.getString("spro_video_pic");
            }

            // getInt is the only numeric read here. A value that cannot be read as an int throws a
            // JSONException and skips every key after it, including the width, height and act_
            // fields.
            if (jo.has("sum_nnum")) {
                sum_nnum = jo.getInt("sum_nnum");
            }

            if (jo.has("sindex_face_width")) {
                sindex_face_width = jo.getString("sindex_face_width");
            }
            if (jo.has("sindex_face_height")) {
                sindex_face_height = jo.getString("sindex_face_height");
            }


            // The keys from act_name to sold_count are read last, so they are the first lost when
            // an earlier lookup fails.
            if (jo.has("act_name")) {
                act_name = jo.getString("act_name");
            }
            if (jo.has("price")) {
                price = jo.getString("price");
            }
            if (jo.has("act_stype")) {
                act_stype = jo.getString("act_stype");
            }
            if (jo.has("act_sdazhe_type")) {
                act_sdazhe_type = jo.getString("act_sdazhe_type");
            }
            if (jo.has("price1")) {
                price1 = jo.getString("price1");
            }
            if (jo.has("price2")) {
                price2 = jo.getString("price2");
            }
            if (jo.has("sold_count")) {
                sold_count = jo.getString("sold_count");
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void setAct_name(String act_name) {
        this.act_name = act_name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setAct_sdazhe_type(String act_sdazhe_type) {
        this.act_sdazhe_type = act_sdazhe_type;
    }

    public void setPrice1(String price1) {
        this.price1 = price1;
    }

    public void setPrice2(String price2) {
        this.price2 = price2;
    }

    public void setSold_count(String sold_count) {
        this.sold_count = sold_count;
    }

    public void setAct_stype(String act_stype) {
        this.act_stype = act_stype;
    }

    public void setNpro_id(String npro_id) {
        this.npro_id = npro_id;
    }

    public void setSface_img(String sface_img) {
        this.sface_img = sface_img;
    }

    public void setSpro_name(String spro_name) {
        this.spro_name = spro_name;
    }

    public void setSsub_name(String ssub_name) {
        this.ssub_name = ssub_name;
    }

    public void setNsale_price(String nsale_price) {
        this.nsale_price = nsale_price;
    }

    public void setStags(String stags) {
        this.stags = stags;
    }

    public void setSpro_video(String spro_video) {
        this.spro_video = spro_video;
    }

    public void setSpro_video_pic(String spro_video_pic) {
        this.spro_video_pic = spro_video_pic;
    }

    public void setSum_nnum(int sum_nnum) {
        this.sum_nnum = sum_nnum;
    }

    public void setSindex_face_width(String sindex_face_width) {
        this.sindex_face_width = sindex_face_width;
    }

    public void setSindex_face_height(String sindex_face_height) {
        this.sindex_face_height = sindex_face_height;
    }
}
