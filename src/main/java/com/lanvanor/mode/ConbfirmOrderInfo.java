/*
 * Holds seven strings, read from an org.json object by jsonToObj or set one at a time. nnum and
 * number are separate keys that are both kept. Like every other field they stay as text, so the
 * caller parses any quantity.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class ConbfirmOrderInfo {
    /**
     * Separate from number below; each is read from its own key and neither is derived from the
     * other.
     */
    private String nnum;

    private String nmeal_id;

    private String number;

    private String sface_img;

    private String nsp_id;

    private String spp_des;

    private String npro_id;

    public String getNmeal_id() {
        return nmeal_id;
    }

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
     * Reads number, nsp_id, sface_img, npro_id, nnum, spp_des and nmeal_id in that order inside
     * one try block. If nsp_id fails to read, number is kept while sface_img through nmeal_id keep
     * their previous values (null on a new object). Absent keys are skipped, and a null argument
     * throws NullPointerException since only JSONException is caught.
     */
    public void jsonToObj(JSONObject jsonObject) {
        try {

            if (jsonObject.has("number")) {
                this.number = jsonObject.getString("number");
            }
            if (jsonObject.has("nsp_id")) {
                this.nsp_id = jsonObject.getString("nsp_id");
            }
            if (jsonObject.has("sface_img")) {
                this.sface_img = jsonObject.getString("sface_img");
            }
            if (jsonObject.has("npro_id")) {
                this.npro_id = jsonObject.getString("npro_id");
            }
            if (jsonObject.has("nnum")) {
                this.nnum = jsonObject.getString("nnum");
            }
            if (jsonObject.has("spp_des")) {
                this.spp_des = jsonObject.getString("spp_des");
            }
            if (jsonObject.has("nmeal_id")) {
                this.nmeal_id = jsonObject.getString("nmeal_id");
            }
        } catch (JSONException e) {
            // Errors are printed and swallowed, so a half-filled object reaches the caller without
            // notice.
            e.printStackTrace();
        }
    }

    public void setNmeal_id(String nmeal_id) {
        this.nmeal_id = nmeal_id;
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
