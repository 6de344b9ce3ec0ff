/*
 * Holds string fields read from a JSON object by jsonToObj, each with a getter and setter. The
 * amounts, the rate and is_diejia are all kept as raw strings, and this class does no arithmetic
 * or validation. A caller that computes with them must parse each one and handle null for keys the
 * JSON omitted.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class HuodongInfo {

    private String nact_id;
    private String ssub_name;
    private String sact_type;


    /**
     * None of these three is required, so a record may carry any subset of them, and each absent
     * one stays null.
     */
    private String nfull_amount;
    private String nreduct_amount;
    private String ndiscount_rate;

    private String is_diejia;

    public String getNact_id() {
        return nact_id;
    }

    public String getSsub_name() {
        return ssub_name;
    }

    public String getSact_type() {
        return sact_type;
    }

    public String getNfull_amount() {
        return nfull_amount;
    }

    public String getNreduct_amount() {
        return nreduct_amount;
    }

    public String getNdiscount_rate() {
        return ndiscount_rate;
    }

    public String getIs_diejia() {
        return is_diejia;
    }

    /**
     * Reads each key present in jo, in field order. On a JSONException the rest are skipped and
     * the error is only printed, so is_diejia, read last, is the field most likely to be left
     * unset.
     */
    public void jsonToObj(JSONObject jo) {
        try {
            if (jo.has("nact_id")) {
                nact_id = jo.getString("nact_id");
            }
            if (jo.has("ssub_name")) {
                ssub_name = jo.getString("ssub_name");
            }
            if (jo.has("sact_type")) {
                sact_type = jo.getString("sact_type");
            }
            if (jo.has("nfull_amount")) {
                nfull_amount = jo.getString("nfull_amount");
            }
            if (jo.has("nreduct_amount")) {
                nreduct_amount = jo.getString("nreduct_amount");
            }
            if (jo.has("ndiscount_rate")) {
                ndiscount_rate = jo.getString("ndiscount_rate");
            }
            if (jo.has("is_diejia")) {
                is_diejia = jo.getString("is_diejia");
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setNact_id(String nact_id) {
        this.nact_id = nact_id;
    }

    public void setSsub_name(String ssub_name) {
        this.ssub_name = ssub_name;
    }

    public void setSact_type(String sact_type) {
        this.sact_type = sact_type;
    }

    public void setNfull_amount(String nfull_amount) {
        this.nfull_amount = nfull_amount;
    }

    public void setNreduct_amount(String nreduct_amount) {
        this.nreduct_amount = nreduct_amount;
    }

    public void setNdiscount_rate(String ndiscount_rate) {
        this.ndiscount_rate = ndiscount_rate;
    }

    public void setIs_diejia(String is_diejia) {
        this.is_diejia = is_diejia;
    }


}
