/*
 * Holds three strings, sserial_num, dlog_time and namount, through plain getters and setters.
 */
package com.lanvanor.mode;

public class MyMarginInfo {
    /**
     * namount stays text, and parsing it into a number is left to callers.
     */
    private String sserial_num, dlog_time, namount;

    public String getDlog_time() {
        return dlog_time;
    }

    public String getNamount() {
        return namount;
    }

    public String getSserial_num() {
        return sserial_num;
    }

    public void setDlog_time(String dlog_time) {
        this.dlog_time = dlog_time;
    }

    public void setNamount(String namount) {
        this.namount = namount;
    }

    public void setSserial_num(String sserial_num) {
        this.sserial_num = sserial_num;
    }
}
