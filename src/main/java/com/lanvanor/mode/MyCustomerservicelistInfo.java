/*
 * A plain holder for four strings, ninfo_id, stitle, stype and scata_name, with fields that also
 * appear in the details and tag holders. It has no parsing method, so every value comes through a
 * setter and is returned unchanged.
 */
package com.lanvanor.mode;

public class MyCustomerservicelistInfo {
    private String ninfo_id, stitle, stype, scata_name;

    public String getNinfo_id() {
        return ninfo_id;
    }

    public String getScata_name() {
        return scata_name;
    }

    public String getStitle() {
        return stitle;
    }

    public String getStype() {
        return stype;
    }

    public void setNinfo_id(String ninfo_id) {
        this.ninfo_id = ninfo_id;
    }

    public void setScata_name(String scata_name) {
        this.scata_name = scata_name;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }
}
