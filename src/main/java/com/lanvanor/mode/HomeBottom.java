/*
 * Holds six strings for one entry: stitle, sicon, slink_type, nlink_id, nlink_txt and
 * nlink_xq_moreid. jsonToObj fills them from a parsed JSONObject, and the getters and setters
 * expose them. The class stores the link fields side by side but never reads slink_type to choose
 * between nlink_id, nlink_txt and nlink_xq_moreid.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页图标
 */
public class HomeBottom{
    private String stitle;
    private String nlink_txt;
    private String slink_type;
    private String sicon;
    private String nlink_id;
    private String nlink_xq_moreid;

    public String getNlink_id() {
        return nlink_id;
    }

    public String getNlink_txt() {
        return nlink_txt;
    }

    public String getNlink_xq_moreid() {
        return nlink_xq_moreid;
    }

    public String getSicon() {
        return sicon;
    }

    public String getSlink_type() {
        return slink_type;
    }

    public String getStitle() {
        return stitle;
    }

    /**
     * Reads keys in a different order from the field declarations: stitle, slink_type, nlink_id,
     * nlink_txt, sicon, then nlink_xq_moreid. An absent key keeps the old value. A JSONException
     * stops at the failing key, so a bad nlink_id, for example, leaves the last three unread.
     */
    public void jsonToObj(JSONObject j){
        try {
            if (j.has("stitle"))
                stitle=j.getString("stitle");
            if (j.has("slink_type"))
                slink_type=j.getString("slink_type");
            if (j.has("nlink_id"))
                nlink_id=j.getString("nlink_id");
            if (j.has("nlink_txt"))
                nlink_txt=j.getString("nlink_txt");
            if (j.has("sicon"))
                sicon=j.getString("sicon");
            if (j.has("nlink_xq_moreid"))
                nlink_xq_moreid=j.getString("nlink_xq_moreid");
        } catch (JSONException e) {
            // The exception is only printed, so the caller cannot tell a partial parse from a full
            // one.
            e.printStackTrace();
        }
    }

    public void setNlink_id(String nlink_id) {
        this.nlink_id = nlink_id;
    }

    public void setNlink_txt(String nlink_txt) {
        this.nlink_txt = nlink_txt;
    }

    public void setNlink_xq_moreid(String nlink_xq_moreid) {
        this.nlink_xq_moreid = nlink_xq_moreid;
    }

    public void setSicon(String sicon) {
        this.sicon = sicon;
    }

    public void setSlink_type(String slink_type) {
        this.slink_type = slink_type;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }
}
