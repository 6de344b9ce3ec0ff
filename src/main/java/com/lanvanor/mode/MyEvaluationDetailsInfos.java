/*
 * Holds eight strings for one entry, four product values and four prefixed with smeal, filled by
 * jsonToObj from a JSONObject or by the setters. MyEvaluationDetailsInfo keeps a list of these.
 * Each getter returns the last value assigned, or null if none was.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class MyEvaluationDetailsInfos {
    /**
     * is_meal is kept as a string, so callers compare its text rather than a boolean.
     */
    private String spro_name, sface_img, npro_id, spp_des, is_meal, smeal_title, smeal_pic, smeal_subtitle;

    public String getIs_meal() {
        return is_meal;
    }

    public String getNpro_id() {
        return npro_id;
    }

    public String getSface_img() {
        return sface_img;
    }

    public String getSmeal_pic() {
        return smeal_pic;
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

    public String getSpro_name() {
        return spro_name;
    }

    /**
     * Reads each key only when has() reports it, so a partial object updates only those fields:
     * {"spro_name":"A","npro_id":"7"} on a fresh instance sets spro_name to "A" and npro_id to "7"
     * and leaves the other six null.
     */
    public void jsonToObj(JSONObject jsonObject) {
        try {
            if (jsonObject.has("spro_name")) {
                spro_name = jsonObject.getString("spro_name");
            }
            if (jsonObject.has("sface_img")) {
                sface_img = jsonObject.getString("sface_img");
            }
            if (jsonObject.has("npro_id")) {
                npro_id = jsonObject.getString("npro_id");
            }
            if (jsonObject.has("spp_des")) {
                spp_des = jsonObject.getString("spp_des");
            }

            if (jsonObject.has("is_meal")) {
                is_meal = jsonObject.getString("is_meal");
            }
            if (jsonObject.has("smeal_title")) {
                smeal_title = jsonObject.getString("smeal_title");
            }
            if (jsonObject.has("smeal_pic")) {
                smeal_pic = jsonObject.getString("smeal_pic");
            }
            if (jsonObject.has("smeal_subtitle")) {
                smeal_subtitle = jsonObject.getString("smeal_subtitle");
            }

        } catch (JSONException e) {
            // All eight reads share one try block, so a JSONException skips the keys after the
            // failing one; the trace is printed and the method returns normally.
            e.printStackTrace();
        }
    }

    public void setIs_meal(String is_meal) {
        this.is_meal = is_meal;
    }

    public void setNpro_id(String npro_id) {
        this.npro_id = npro_id;
    }

    public void setSface_img(String sface_img) {
        this.sface_img = sface_img;
    }

    public void setSmeal_pic(String smeal_pic) {
        this.smeal_pic = smeal_pic;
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

    public void setSpro_name(String spro_name) {
        this.spro_name = spro_name;
    }
}
