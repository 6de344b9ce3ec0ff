/*
 * Holds two strings, sthunail and spic, read from a JSONObject by jsonToObj or set directly.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class MyEvaluationDetailsActivitysInfo {
    private String sthunail, spic;

    public String getSpic() {
        return spic;
    }

    public String getSthunail() {
        return sthunail;
    }

    /**
     * A key absent from the object leaves its field as it was; a JSONException on sthunail also
     * skips the spic read, and the exception is only printed.
     */
    public void jsonToObj(JSONObject jsonObject) {
        try {
            if (jsonObject.has("sthunail")) {
                sthunail = jsonObject.getString("sthunail");
            }
            if (jsonObject.has("spic")) {
                spic = jsonObject.getString("spic");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setSpic(String spic) {
        this.spic = spic;
    }

    public void setSthunail(String sthunail) {
        this.sthunail = sthunail;
    }
}
