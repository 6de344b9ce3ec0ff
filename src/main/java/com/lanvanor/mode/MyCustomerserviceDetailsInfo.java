/*
 * A plain holder for three strings, ninfo_id, stitle and scontent, set and read only through its
 * setters and getters; it has no JSON parsing of its own.
 */
package com.lanvanor.mode;

public class MyCustomerserviceDetailsInfo {
    private String ninfo_id, stitle, scontent;

    public String getNinfo_id() {
        return ninfo_id;
    }

    public String getScontent() {
        return scontent;
    }

    public String getStitle() {
        return stitle;
    }

    public void setNinfo_id(String ninfo_id) {
        this.ninfo_id = ninfo_id;
    }

    public void setScontent(String scontent) {
        this.scontent = scontent;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }
}
