/*
 * Innermost entry of the nested structure, held in the list of CommonDetailsOneListInfo: four
 * strings stored and returned unchanged.
 */
package com.lanvanor.mode;

public class CommonDetailsTwoInfo {
    private String nppv_id;
    private String sppval;
    private String two_pic;
    /**
     * Held as a String, not a boolean, so callers compare its text themselves; it is null until
     * setIs_xuanze runs.
     */
    private String is_xuanze;

    public String getIs_xuanze() {
        return is_xuanze;
    }

    public String getNppv_id() {
        return nppv_id;
    }

    public String getSppval() {
        return sppval;
    }

    public String getTwo_pic() {
        return two_pic;
    }

    public void setIs_xuanze(String is_xuanze) {
        this.is_xuanze = is_xuanze;
    }

    public void setNppv_id(String nppv_id) {
        this.nppv_id = nppv_id;
    }

    public void setSppval(String sppval) {
        this.sppval = sppval;
    }

    public void setTwo_pic(String two_pic) {
        this.two_pic = two_pic;
    }
}
