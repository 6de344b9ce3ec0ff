/*
 * Holds a string and a JSON array read from a JSON object by jsonToObj, with a getter and setter
 * over each of the two fields.
 */
package com.lanvanor.mode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeLoucheng1Info {

    private JSONArray pro_list;
    private String stitle;

    public JSONArray getPro_list() {
        return pro_list;
    }

    public String getStitle() {
        return stitle;
    }

    /**
     * stitle is read before pro_list, so if the stitle lookup throws, pro_list keeps its earlier
     * value. A missing key likewise leaves its field as it was.
     */
    public void jsonToObj(JSONObject jo) {
        try {
            if (jo.has("stitle")) {
                stitle = jo.getString("stitle");
            }
            if (jo.has("pro_list")) {
                pro_list = jo.getJSONArray("pro_list");
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void setPro_list(JSONArray pro_list) {
        this.pro_list = pro_list;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }


}
