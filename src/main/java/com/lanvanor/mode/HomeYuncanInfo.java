/*
 * Holds four string fields read from a JSON object by jsonToObj, each also reachable through its
 * own getter and setter. The fields stay null until one of those paths writes them.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeYuncanInfo {


    private String nwh_id;

    private String swh_name;
    private String sface_img;
    private String sbrife;

    public String getNwh_id() {
        return nwh_id;
    }

    public String getSwh_name() {
        return swh_name;
    }

    public String getSface_img() {
        return sface_img;
    }

    public String getSbrife() {
        return sbrife;
    }

    /**
     * Each key is read only when present, in the order nwh_id, swh_name, sface_img, sbrife. If one
     * lookup throws a JSONException, the fields after it are not read and the error is only
     * printed.
     */
    public void jsonToObj(JSONObject jo) {
        try {
            if (jo.has("nwh_id")) {
                nwh_id = jo.getString("nwh_id");
            }
            if (jo.has("swh_name")) {
                swh_name = jo.getString("swh_name");
            }
            if (jo.has("sface_img")) {
                sface_img = jo.getString("sface_img");
            }
            if (jo.has("sbrife")) {
                sbrife = jo.getString("sbrife");
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setNwh_id(String nwh_id) {
        this.nwh_id = nwh_id;
    }

    public void setSwh_name(String swh_name) {
        this.swh_name = swh_name;
    }

    public void setSface_img(String sface_img) {
        this.sface_img = sface_img;
    }

    public void setSbrife(String sbrife) {
        this.sbrife = sbrife;
    }


}
