/*
 * Holds three strings, npic_id, spic and sthunail, which jsonToObj fills from a parsed JSONObject
 * and the getters return.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class FapiaoInfo {
    private String npic_id;
    private String  spic;
    private String  sthunail;

    public String getNpic_id() {
        return npic_id;
    }

    public String getSpic() {
        return spic;
    }

    public String getSthunail() {
        return sthunail;
    }
    /**
     * Reads npic_id, then sthunail, then spic. An absent key keeps the field's old value. A
     * JSONException stops at the failing key, so a bad sthunail also leaves spic unread.
     */
    public void jsonToObj(JSONObject j){
        try {
            if (j.has("npic_id"))
                npic_id=j.getString("npic_id");
            if (j.has("sthunail"))
                sthunail=j.getString("sthunail");
            if (j.has("spic"))
                spic=j.getString("spic");
        } catch (JSONException e) {
            // The exception is only printed, so the caller gets no signal.
            e.printStackTrace();
        }
    }

    public void setNpic_id(String npic_id) {
        this.npic_id = npic_id;
    }

    public void setSpic(String spic) {
        this.spic = spic;
    }

    public void setSthunail(String sthunail) {
        this.sthunail = sthunail;
    }
}
