/*
 * Holds two text values, scontent and settle_name, with a getter and setter each; both stay null
 * until set.
 */
package com.lanvanor.mode;

public class RuzhuAppayInfo {
    private String scontent;
    private String settle_name;

    public String getScontent() {
        return scontent;
    }

    public void setScontent(String scontent) {
        this.scontent = scontent;
    }

    public String getSettle_name() {
        return settle_name;
    }

    public void setSettle_name(String settle_name) {
        this.settle_name = settle_name;
    }
}
