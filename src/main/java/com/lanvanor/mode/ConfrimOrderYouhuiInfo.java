/*
 * Holds one coupon entry shown during order confirmation: an id, a name, an amount pair, a status,
 * an is_overlay flag and a start and end time. Every value is a String. jsonToObj fills the fields
 * from a parsed JSONObject and the getters and setters expose them. Nothing here checks the
 * amounts, compares the two times or reads the status or flag.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfrimOrderYouhuiInfo {
    private String nuc_id;
    private String scoupon_name;
    /**
     * nfull_amount and nreduct_amount are both text, and this class keeps no rule between them.
     */
    private String nfull_amount;
    private String nreduct_amount;
    private String sstatus;
    private String is_overlay;
    /**
     * dstart_time and dend_time are stored as received; no parsing and no check that the start
     * comes before the end.
     */
    private String dstart_time;
    private String dend_time;

    public String getDend_time() {
        return dend_time;
    }

    public String getDstart_time() {
        return dstart_time;
    }

    public String getIs_overlay() {
        return is_overlay;
    }

    public String getNfull_amount() {
        return nfull_amount;
    }

    public String getNreduct_amount() {
        return nreduct_amount;
    }

    public String getNuc_id() {
        return nuc_id;
    }

    public String getScoupon_name() {
        return scoupon_name;
    }

    public String getSstatus() {
        return sstatus;
    }

    /**
     * Present keys overwrite their fields and absent keys keep the old values. A JSONException
     * stops the reads at the failing key, leaving the earlier fields set and the later ones
     * untouched.
     */
    public void jsonToObj(JSONObject j){
        try {
            if (j.has("nuc_id"))
                nuc_id=j.getString("nuc_id");
            if (j.has("scoupon_name"))
                scoupon_name=j.getString("scoupon_name");
            if (j.has("nfull_amount"))
                nfull_amount=j.getString("nfull_amount");
            if (j.has("nreduct_amount"))
                nreduct_amount=j.getString("nreduct_amount");
            if (j.has("sstatus"))
                sstatus=j.getString("sstatus");
            if (j.has("is_overlay"))
                is_overlay=j.getString("is_overlay");
            if (j.has("dstart_time"))
                dstart_time=j.getString("dstart_time");
            if (j.has("dend_time"))
                dend_time=j.getString("dend_time");
        } catch (JSONException e) {
            // The exception is only printed; the caller sees no error.
            e.printStackTrace();
        }
    }

    public void setDend_time(String dend_time) {
        this.dend_time = dend_time;
    }

    public void setDstart_time(String dstart_time) {
        this.dstart_time = dstart_time;
    }

    public void setIs_overlay(String is_overlay) {
        this.is_overlay = is_overlay;
    }

    public void setNfull_amount(String nfull_amount) {
        this.nfull_amount = nfull_amount;
    }

    public void setNreduct_amount(String nreduct_amount) {
        this.nreduct_amount = nreduct_amount;
    }

    public void setNuc_id(String nuc_id) {
        this.nuc_id = nuc_id;
    }

    public void setScoupon_name(String scoupon_name) {
        this.scoupon_name = scoupon_name;
    }

    public void setSstatus(String sstatus) {
        this.sstatus = sstatus;
    }
}
