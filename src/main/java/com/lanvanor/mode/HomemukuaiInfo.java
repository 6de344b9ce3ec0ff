/*
 * Holds two strings read from a JSON object by jsonToObj, with plain getters and setters.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class HomemukuaiInfo {

    private String nindex_id;
    private String stitle;

    public String getNindex_id() {
        return nindex_id;
    }

    public String getStitle() {
        return stitle;
    }

    /**
     * Absent keys keep the field's previous value. A JSONException is printed and swallowed,
     * leaving any field after the failing key unread.
     */
    public void jsonToObj(JSONObject jo) {
        try {
            if (jo.has("nindex_id")) {
                nindex_id = jo.getString("nindex_id");
            }
            if (jo.has("stitle")) {
                stitle = jo.getString("stitle");
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setNindex_id(String nindex_id) {
        this.nindex_id = nindex_id;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }


}
