/*
 * Holds two strings copied from a JSON object by jsonToObj; each getter returns whatever jsonToObj
 * or its setter last stored, or null if neither has written it.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeCustomerserviceInfo {

    private String ninfo_id;

    private String stitle;

    public String getNinfo_id() {
        return ninfo_id;
    }

    public String getStitle() {
        return stitle;
    }

    /**
     * A key missing from jo is skipped, not cleared. A JSONException stops the remaining lookups
     * and is only printed, so the caller gets no signal.
     */
    public void jsonToObj(JSONObject jo) {
        try {
            if (jo.has("ninfo_id")) {
                ninfo_id = jo.getString("ninfo_id");
            }
            if (jo.has("stitle")) {
                stitle = jo.getString("stitle");
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setNinfo_id(String ninfo_id) {
        this.ninfo_id = ninfo_id;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }


}
