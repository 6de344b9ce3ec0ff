/*
 * Holds five string fields read from a JSON object by jsonToObj, with a getter and setter for
 * each. pro_count is kept as a string like the rest, so any arithmetic on it needs a parse by the
 * caller, and that parse must allow for null.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class HomebrandListInfo {

    private String nbrand_id;
    private String sbrand_name;
    private String sbrand_pic;
    private String scomment;
    private String pro_count;

    public String getNbrand_id() {
        return nbrand_id;
    }

    public String getSbrand_name() {
        return sbrand_name;
    }

    public String getSbrand_pic() {
        return sbrand_pic;
    }

    public String getScomment() {
        return scomment;
    }

    public String getPro_count() {
        return pro_count;
    }

    /**
     * Missing keys are skipped without clearing the field. A JSONException ends the reads at the
     * failing key and is only printed, so later fields such as pro_count may stay null.
     */
    public void jsonToObj(JSONObject jo) {
        try {
            if (jo.has("nbrand_id")) {
                nbrand_id = jo.getString("nbrand_id");
            }
            if (jo.has("sbrand_name")) {
                sbrand_name = jo.getString("sbrand_name");
            }
            if (jo.has("sbrand_pic")) {
                sbrand_pic = jo.getString("sbrand_pic");
            }
            if (jo.has("scomment")) {
                scomment = jo.getString("scomment");
            }

            if (jo.has("pro_count")) {
                pro_count = jo.getString("pro_count");
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setNbrand_id(String nbrand_id) {
        this.nbrand_id = nbrand_id;
    }

    public void setSbrand_name(String sbrand_name) {
        this.sbrand_name = sbrand_name;
    }

    public void setSbrand_pic(String sbrand_pic) {
        this.sbrand_pic = sbrand_pic;
    }

    public void setScomment(String scomment) {
        this.scomment = scomment;
    }

    public void setPro_count(String pro_count) {
        this.pro_count = pro_count;
    }


}
