/*
 * Holds one log record as eight strings, with ids, a log time, a use type, a score, a comment and
 * in_pay, set and read only through the setters and getters.
 */
package com.lanvanor.mode;

public class MyIntegralcenterInfo {
    /**
     * nscore and dlog_time are plain strings, so no sign, range or date format is enforced here.
     */
    private String nlog_id, dlog_time, nop_id, suse_type, nscore, scomment, nuser_id, in_pay;

    public String getDlog_time() {
        return dlog_time;
    }

    public String getIn_pay() {
        return in_pay;
    }

    public String getNlog_id() {
        return nlog_id;
    }

    public String getNop_id() {
        return nop_id;
    }

    /**
     * Returns the score text as stored, so a caller summing scores must parse each one.
     */
    public String getNscore() {
        return nscore;
    }

    public String getNuser_id() {
        return nuser_id;
    }

    public String getScomment() {
        return scomment;
    }

    public String getSuse_type() {
        return suse_type;
    }

    public void setDlog_time(String dlog_time) {
        this.dlog_time = dlog_time;
    }

    public void setIn_pay(String in_pay) {
        this.in_pay = in_pay;
    }

    public void setNlog_id(String nlog_id) {
        this.nlog_id = nlog_id;
    }

    public void setNop_id(String nop_id) {
        this.nop_id = nop_id;
    }

    public void setNscore(String nscore) {
        this.nscore = nscore;
    }

    public void setNuser_id(String nuser_id) {
        this.nuser_id = nuser_id;
    }

    public void setScomment(String scomment) {
        this.scomment = scomment;
    }

    public void setSuse_type(String suse_type) {
        this.suse_type = suse_type;
    }
}
