/*
 * Holds four strings, nslide_id, spic, slink_type and nlink_id. jsonToObj fills them from a parsed
 * JSONObject. slink_type and nlink_id are stored side by side, but the class never reads
 * slink_type to decide how nlink_id is used.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadTiaoPicInfo {
    private String nslide_id;
    private String spic;
    private String slink_type;
    private String nlink_id;

    public String getNlink_id() {
        return nlink_id;
    }

    public String getNslide_id() {
        return nslide_id;
    }

    public String getSlink_type() {
        return slink_type;
    }

    public String getSpic() {
        return spic;
    }

    /**
     * Present keys overwrite their fields and absent keys keep the old values. A JSONException at
     * one key leaves the keys after it in this order unread.
     */
    public void jsonToObj(JSONObject j){
        try {
            if (j.has("nslide_id"))
                nslide_id=j.getString("nslide_id");
            if (j.has("spic"))
                spic=j.getString("spic");
            if (j.has("slink_type"))
                slink_type=j.getString("slink_type");
            if (j.has("nlink_id"))
                nlink_id=j.getString("nlink_id");

        } catch (JSONException e) {
            // The exception is only printed, so the caller gets no signal.
            e.printStackTrace();
        }
    }
    public void setNlink_id(String nlink_id) {
        this.nlink_id = nlink_id;
    }

    public void setNslide_id(String nslide_id) {
        this.nslide_id = nslide_id;
    }

    public void setSlink_type(String slink_type) {
        this.slink_type = slink_type;
    }

    public void setSpic(String spic) {
        this.spic = spic;
    }
}
