/*
 * Holds seven string values, read from an org.json JSONObject by jsonToObj or set one at a time
 * through the setters, and hands them back through the getters. Nothing is validated or converted:
 * each field holds whatever string was last assigned to it, and stays null until something assigns
 * it.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCCKInfo {
    /**
     * All seven fields start as null, and a key missing from the JSON leaves its field untouched.
     */
    private String np_id, val, spic, stitle, scontent, is_tishi, subtitle;

    public String getIs_tishi() {
        return is_tishi;
    }

    public String getNp_id() {
        return np_id;
    }

    public String getScontent() {
        return scontent;
    }

    public String getSpic() {
        return spic;
    }

    public String getStitle() {
        return stitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getVal() {
        return val;
    }

    /**
     * Reads the keys in declaration order, each guarded by has(), so calling it twice merges the
     * results: with {"val":"1"} and then {"spic":"a"}, val stays "1" and spic becomes "a".
     */
    public void jsonToObj(JSONObject jsonObject) {
        try {
            if (jsonObject.has("np_id")) {
                np_id = jsonObject.getString("np_id");
            }
            if (jsonObject.has("val")) {
                val = jsonObject.getString("val");
            }
            if (jsonObject.has("spic")) {
                spic = jsonObject.getString("spic");
            }
            if (jsonObject.has("stitle")) {
                stitle = jsonObject.getString("stitle");
            }
            if (jsonObject.has("scontent")) {
                scontent = jsonObject.getString("scontent");
            }
            if (jsonObject.has("is_tishi")) {
                is_tishi = jsonObject.getString("is_tishi");
            }
            if (jsonObject.has("subtitle")) {
                subtitle = jsonObject.getString("subtitle");
            }
        } catch (JSONException e){
            e.printStackTrace();
        }
    }

    public void setIs_tishi(String is_tishi) {
        this.is_tishi = is_tishi;
    }

    public void setNp_id(String np_id) {
        this.np_id = np_id;
    }

    public void setScontent(String scontent) {
        this.scontent = scontent;
    }

    public void setSpic(String spic) {
        this.spic = spic;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
