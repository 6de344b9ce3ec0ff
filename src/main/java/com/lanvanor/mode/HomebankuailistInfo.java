/*
 * Holds string fields copied from a JSON object by jsonToObj, with a getter and setter for each.
 * Every value, including is_visual and the ids, is kept as the raw string the JSON supplies.
 * Nothing is parsed, checked or defaulted here, so callers that compare or convert these values
 * must handle null and unexpected text themselves. A field stays null until jsonToObj finds its
 * key or its setter is called.
 */
package com.lanvanor.mode;

import org.json.JSONException;
import org.json.JSONObject;

public class HomebankuailistInfo {

    private String nhomepage_id;
    private String stitle;
    private String spic_stype;

    private String spic_one;
    private String spic_two;
    private String slink_type;
    private String nlink_id;

    private String is_visual;
    private String nlink_txt;
    private String nlink_xq_moreid;

    public String getNhomepage_id() {
        return nhomepage_id;
    }

    public String getStitle() {
        return stitle;
    }

    public String getSpic_stype() {
        return spic_stype;
    }

    public String getSpic_one() {
        return spic_one;
    }

    public String getSpic_two() {
        return spic_two;
    }

    public String getSlink_type() {
        return slink_type;
    }

    public String getNlink_id() {
        return nlink_id;
    }


    public String getIs_visual() {
        return is_visual;
    }

    public String getNlink_txt() {
        return nlink_txt;
    }

    public String getNlink_xq_moreid() {
        return nlink_xq_moreid;
    }

    /**
     * Copies each key that jo has into its field, in field order from nhomepage_id to
     * nlink_xq_moreid. Absent keys leave the old value in place, so reusing one instance across
     * JSON objects can mix values from both. A JSONException ends the method at the failing key
     * after printing its stack trace, with the fields read before it already set.
     */
    public void jsonToObj(JSONObject jo) {
        try {
            if (jo.has("nhomepage_id")) {
                nhomepage_id = jo.getString("nhomepage_id");
            }
            if (jo.has("stitle")) {
                stitle = jo.getString("stitle");
            }
            if (jo.has("spic_stype")) {
                spic_stype = jo.getString("spic_stype");
            }
            if (jo.has("spic_one")) {
                spic_one = jo.getString("spic_one");
            }
            if (jo.has("spic_two")) {
                spic_two = jo.getString("spic_two");
            }
            if (jo.has("slink_type")) {
                slink_type = jo.getString("slink_type");
            }
            if (jo.has("nlink_id")) {
                nlink_id = jo.getString("nlink_id");
            }

            // is_visual is read with getString like the others, so the field holds text rather
            // than a boolean.
            if (jo.has("is_visual")) {
                is_visual = jo.getString("is_visual");
            }
            if (jo.has("nlink_txt")) {
                nlink_txt = jo.getString("nlink_txt");
            }
            if (jo.has("nlink_xq_moreid")) {
                nlink_xq_moreid = jo.getString("nlink_xq_moreid");
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setNhomepage_id(String nhomepage_id) {
        this.nhomepage_id = nhomepage_id;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }

    public void setSpic_stype(String spic_stype) {
        this.spic_stype = spic_stype;
    }

    public void setSpic_one(String spic_one) {
        this.spic_one = spic_one;
    }

    public void setSpic_two(String spic_two) {
        this.spic_two = spic_two;
    }

    public void setSlink_type(String slink_type) {
        this.slink_type = slink_type;
    }

    public void setNlink_id(String nlink_id) {
        this.nlink_id = nlink_id;
    }


    public void setIs_visual(String is_visual) {
        this.is_visual = is_visual;
    }

    public void setNlink_txt(String nlink_txt) {
        this.nlink_txt = nlink_txt;
    }

    public void setNlink_xq_moreid(String nlink_xq_moreid) {
        this.nlink_xq_moreid = nlink_xq_moreid;
    }


}
