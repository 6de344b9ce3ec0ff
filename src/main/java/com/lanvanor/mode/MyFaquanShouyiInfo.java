/*
 * Holds four strings, a head image, nickname, amount and apply time, read from a JSONObject by
 * jsonToObj or set directly.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFaquanShouyiInfo {
    /**
     * ndis_amount stays a string, so any arithmetic on it needs parsing by the caller.
     */
    private String shead_img, snick_name, ndis_amount, dapply_time;

    public String getDapply_time() {
        return dapply_time;
    }

    public String getNdis_amount() {
        return ndis_amount;
    }

    public String getShead_img() {
        return shead_img;
    }

    public String getSnick_name() {
        return snick_name;
    }

    /**
     * Reads ndis_amount, dapply_time, snick_name and then shead_img, which is not the declaration
     * order. That order decides which fields are already set when a JSONException cuts the reads
     * short; the trace is then printed and nothing is thrown.
     */
    public void jsonToObj(JSONObject jsonObject) {
        try {
            if (jsonObject.has("ndis_amount")) {
                ndis_amount = jsonObject.getString("ndis_amount");
            }
            if (jsonObject.has("dapply_time")) {
                dapply_time = jsonObject.getString("dapply_time");
            }
            if (jsonObject.has("snick_name")) {
                snick_name = jsonObject.getString("snick_name");
            }
            if (jsonObject.has("shead_img")) {
                shead_img = jsonObject.getString("shead_img");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setDapply_time(String dapply_time) {
        this.dapply_time = dapply_time;
    }

    public void setNdis_amount(String ndis_amount) {
        this.ndis_amount = ndis_amount;
    }

    public void setShead_img(String shead_img) {
        this.shead_img = shead_img;
    }

    public void setSnick_name(String snick_name) {
        this.snick_name = snick_name;
    }
}
