/*
 * Holds two strings read from a JSON object by jsonToObj, with a getter and setter for each.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class HomecatalistInfo {

    private String ntrade_id;
    private String strade_name;

    public String getNtrade_id() {
        return ntrade_id;
    }

    public String getStrade_name() {
        return strade_name;
    }

    /**
     * ntrade_id is read before strade_name. A missing key is skipped, and a JSONException stops
     * the reads and is printed without being rethrown.
     */
    public void jsonToObj(JSONObject jo) {
        try {
            if (jo.has("ntrade_id")) {
                ntrade_id = jo.getString("ntrade_id");
            }
            if (jo.has("strade_name")) {
                strade_name = jo.getString("strade_name");
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setNtrade_id(String ntrade_id) {
        this.ntrade_id = ntrade_id;
    }

    public void setStrade_name(String strade_name) {
        this.strade_name = strade_name;
    }


}
