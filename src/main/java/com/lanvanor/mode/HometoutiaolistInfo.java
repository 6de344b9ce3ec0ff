/*
 * Holds three string fields read from a JSON object by jsonToObj, with a getter and setter for
 * each.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class HometoutiaolistInfo {


    private String ninfo_id;

    private String scata_name;
    private String stitle;

    public String getNinfo_id() {
        return ninfo_id;
    }

    public String getScata_name() {
        return scata_name;
    }

    public String getStitle() {
        return stitle;
    }

    /**
     * stitle is read before scata_name, the reverse of the field order, so a failing stitle lookup
     * leaves scata_name unread. Missing keys are skipped, and a JSONException is printed, not
     * rethrown.
     */
    public void jsonToObj(JSONObject jo) {
        try {
            if (jo.has("ninfo_id")) {
                ninfo_id = jo.getString("ninfo_id");
            }
            if (jo.has("stitle")) {
                stitle = jo.getString("stitle");
            }
            if (jo.has("scata_name")) {
                scata_name = jo.getString("scata_name");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setNinfo_id(String ninfo_id) {
        this.ninfo_id = ninfo_id;
    }

    public void setScata_name(String scata_name) {
        this.scata_name = scata_name;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }


}
