/*
 * Holds one list entry as plain String fields, each with a getter and setter and no other logic.
 * No field has an initializer, so every getter returns null until its setter has run. Values are
 * kept exactly as set, so a caller that compares, sorts or counts them must parse them first.
 */
package com.lanvanor.mode;

public class NotifationnListInfo {
    /**
     * Both time fields are kept as raw text with no format checked here, so any date parsing or
     * ordering happens in the caller.
     */
    private String dread_time;
    private String dsend_time;
    /**
     * The read state is a String rather than a boolean, so a test on it compares text, and null
     * means it was never set.
     */
    private String is_read;
    private String nmsg_id;
    private String norder_id;
    private String nuser_id;
    private String rownumber;
    private String sbrife;

    public String getDread_time() {
        return dread_time;
    }

    public void setDread_time(String dread_time) {
        this.dread_time = dread_time;
    }

    public String getDsend_time() {
        return dsend_time;
    }

    public void setDsend_time(String dsend_time) {
        this.dsend_time = dsend_time;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getNmsg_id() {
        return nmsg_id;
    }

    public void setNmsg_id(String nmsg_id) {
        this.nmsg_id = nmsg_id;
    }

    public String getNorder_id() {
        return norder_id;
    }

    public void setNorder_id(String norder_id) {
        this.norder_id = norder_id;
    }

    public String getNuser_id() {
        return nuser_id;
    }

    public void setNuser_id(String nuser_id) {
        this.nuser_id = nuser_id;
    }

    public String getRownumber() {
        return rownumber;
    }

    public void setRownumber(String rownumber) {
        this.rownumber = rownumber;
    }

    public String getSbrife() {
        return sbrife;
    }

    public void setSbrife(String sbrife) {
        this.sbrife = sbrife;
    }

    public String getSorder_num() {
        return sorder_num;
    }

    public void setSorder_num(String sorder_num) {
        this.sorder_num = sorder_num;
    }

    public String getSpic() {
        return spic;
    }

    public void setSpic(String spic) {
        this.spic = spic;
    }

    public String getStitle() {
        return stitle;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    /**
     * These four fields are declared below the accessors that use them; Java resolves fields
     * anywhere in the class body, so the order has no effect.
     */
    private String sorder_num;
    private String spic;
    private String stitle;
    private String stype;
}
