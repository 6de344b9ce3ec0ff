/*
 * Plain holder for one bill entry, with field names equal to the sample keys listed in MyBillInfo
 * and every value kept as a String.
 */
package com.lanvanor.mode;

public class MyBillInfos {
    private String dlog_time;
    /**
     * In that sample in_pay is "-6.00" while namount is "6.00", so in_pay carries a minus sign
     * that namount lacks, and both need parsing before any arithmetic.
     */
    private String in_pay;
    private String namount;
    private String scomment;
    private String nuser_id;
    private String suse_type;
    /**
     * nlog_id, nop_id, nuser_id and suse_type are numeric text in the sample, so comparing or
     * sorting them numerically needs parsing first.
     */
    private String nlog_id;
    private String nop_id;



    public String getDlog_time() {
        return dlog_time;
    }

    public String getIn_pay() {
        return in_pay;
    }

    public String getNamount() {
        return namount;
    }

    public String getNlog_id() {
        return nlog_id;
    }

    public String getNop_id() {
        return nop_id;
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

    public void setNamount(String namount) {
        this.namount = namount;
    }

    public void setNlog_id(String nlog_id) {
        this.nlog_id = nlog_id;
    }

    public void setNop_id(String nop_id) {
        this.nop_id = nop_id;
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
