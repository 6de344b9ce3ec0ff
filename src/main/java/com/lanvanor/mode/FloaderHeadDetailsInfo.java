/*
 * Holds five strings, ninfo_id, dmodi_time, read_count, sface and stitle. jsonToObj fills them
 * from a parsed JSONObject, and the getters and setters expose them unchanged.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class FloaderHeadDetailsInfo {
    private String ninfo_id;
    private String dmodi_time;
    /**
     * A count kept as text, so any increment or comparison needs a parse first.
     */
    private String read_count;
    private String sface;
    private String stitle;

    public String getDmodi_time() {
        return dmodi_time;
    }

    public String getNinfo_id() {
        return ninfo_id;
    }

    public String getRead_count() {
        return read_count;
    }

    public String getSface() {
        return sface;
    }

    public String getStitle() {
        return stitle;
    }
    /**
     * Each key present in j overwrites its field and an absent one keeps the old value. A
     * JSONException at one key ends the method, leaving the keys after it unread.
     */
    public void jsonToObj(JSONObject j){
        try {
            if (j.has("ninfo_id"))
                ninfo_id=j.getString("ninfo_id");
            if (j.has("dmodi_time"))
                dmodi_time=j.getString("dmodi_time");
            if (j.has("read_count"))
                read_count=j.getString("read_count");
            if (j.has("sface"))
                sface=j.getString("sface");
            if (j.has("stitle"))
                stitle=j.getString("stitle");

        } catch (JSONException e) {
            // The exception is only printed; a partly filled object reaches the caller.
            e.printStackTrace();
        }
    }

    public void setDmodi_time(String dmodi_time) {
        this.dmodi_time = dmodi_time;
    }

    public void setNinfo_id(String ninfo_id) {
        this.ninfo_id = ninfo_id;
    }

    public void setRead_count(String read_count) {
        this.read_count = read_count;
    }

    public void setSface(String sface) {
        this.sface = sface;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }
}
