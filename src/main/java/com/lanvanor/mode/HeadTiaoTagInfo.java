/*
 * Holds the pair ncata_id and scata_name, which jsonToObj fills from a parsed JSONObject and the
 * getters return.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadTiaoTagInfo {
    private  String ncata_id;
    private  String scata_name;

    public String getNcata_id() {
        return ncata_id;
    }

    public String getScata_name() {
        return scata_name;
    }
    /**
     * An absent key keeps its old value. A JSONException on ncata_id ends the method before
     * scata_name is read.
     */
    public void jsonToObj(JSONObject j){
        try {
            if (j.has("ncata_id"))
                ncata_id=j.getString("ncata_id");
            if (j.has("scata_name"))
                scata_name=j.getString("scata_name");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setNcata_id(String ncata_id) {
        this.ncata_id = ncata_id;
    }

    public void setScata_name(String scata_name) {
        this.scata_name = scata_name;
    }
}
