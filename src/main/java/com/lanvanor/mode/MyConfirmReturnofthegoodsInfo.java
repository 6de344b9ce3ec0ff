/*
 * Keeps two strings, nexpress_id and sexpress_name, filled either from a JSONObject by jsonToObj
 * or through the setters.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class MyConfirmReturnofthegoodsInfo {
    private String nexpress_id, sexpress_name;

    public String getNexpress_id() {
        return nexpress_id;
    }

    public String getSexpress_name() {
        return sexpress_name;
    }

    /**
     * Reads each key only if it is present; if nexpress_id is read and sexpress_name then fails,
     * nexpress_id stays set and the exception is only printed.
     */
    public void jsonToObj(JSONObject jsonObject) {
        try {
            if (jsonObject.has("nexpress_id")) {
                nexpress_id = jsonObject.getString("nexpress_id");
            }
            if (jsonObject.has("sexpress_name")) {
                sexpress_name = jsonObject.getString("sexpress_name");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setNexpress_id(String nexpress_id) {
        this.nexpress_id = nexpress_id;
    }

    public void setSexpress_name(String sexpress_name) {
        this.sexpress_name = sexpress_name;
    }
}
