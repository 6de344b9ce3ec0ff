/*
 * Holds six string fields that jsonToObj fills from a JSON object, or that the setters fill one by
 * one. Each getter returns the last value stored, or null if neither path ever wrote it. Both
 * paths write the same fields, so calling jsonToObj after the setters replaces only the keys the
 * JSON object carries.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeLoucheng2Info {


    private String npro_id;
    private String sface_img;
    private String spro_name;
    private String ssub_name;
    private String nsale_price;
    private String stags;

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

    /**
     * Reads the keys in field order, each only if jo has it. A JSONException stops at the failing
     * key, with earlier fields updated and later ones untouched, and is printed rather than
     * rethrown. A null jo throws a NullPointerException, which this catch does not handle.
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


        } catch (JSONException e) {
            e.printStackTrace();
        }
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


}
