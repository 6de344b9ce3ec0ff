/*
 * Holds five string fields read from a JSON object by jsonToObj, with a getter and setter for
 * each. slink_type, nlink_id and nlink_xq_moreid are stored side by side as raw strings, and
 * nothing here checks that they agree with one another.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class HomepiclistInfo {

    private String nslide_id;
    private String spic;
    private String slink_type;
    private String nlink_id;
    private String nlink_xq_moreid;

    public String getNslide_id() {
        return nslide_id;
    }

    public String getSpic() {
        return spic;
    }

    public String getSlink_type() {
        return slink_type;
    }

    public String getNlink_id() {
        return nlink_id;
    }

    public String getNlink_xq_moreid() {
        return nlink_xq_moreid;
    }

    /**
     * Copies only the keys present, in field order. A JSONException at one key leaves the later
     * fields unread and is printed, not rethrown, so callers see no error. A field whose key is
     * absent keeps whatever it held before, which is null on a fresh instance.
     */
    public void jsonToObj(JSONObject jo) {
        try {
            if (jo.has("nslide_id")) {
                nslide_id = jo.getString("nslide_id");
            }
            if (jo.has("spic")) {
                spic = jo.getString("spic");
            }
            if (jo.has("slink_type")) {
                slink_type = jo.getString("slink_type");
            }
            if (jo.has("nlink_id")) {
                nlink_id = jo.getString("nlink_id");
            }
            if (jo.has("nlink_xq_moreid")) {
                nlink_xq_moreid = jo.getString("nlink_xq_moreid");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setNslide_id(String nslide_id) {
        this.nslide_id = nslide_id;
    }

    public void setSpic(String spic) {
        this.spic = spic;
    }

    public void setSlink_type(String slink_type) {
        this.slink_type = slink_type;
    }

    public void setNlink_id(String nlink_id) {
        this.nlink_id = nlink_id;
    }

    public void setNlink_xq_moreid(String nlink_xq_moreid) {
        this.nlink_xq_moreid = nlink_xq_moreid;
    }
}
