/*
 * Plain holder for one refund record whose field names mirror, one for one, the JSON keys in the
 * sample below. It has no parsing code, so values come only through the setters, and every value,
 * amounts and counts included, is a String. Getters return exactly what was set, null for anything
 * never set.
 */
package com.lanvanor.mode;

public class MyArefundreturnInfos {
    /*
     * "dapppy_time":"2018-04-02 10:29:18",
     * "nrefund_id":"2",
     * "spro_name":"多肉植物盆栽组合桌面创意绿植盆栽小清新办公室内桌面摆件",
     * "new_sstatus":"0",
     * "smeal_pic":"",
     * "sface_img":"/upload/313e5636691989d9732907993768eda1.jpg",
     * "smeal_subtitle":"",
     * "srefund_num":"1",
     * "nuser_id":"54",
     * "nrefund_amount":"9.90",
     * "sstatus":"0",
     * "smeal_title":"",
     * "npro_id":"1577",
     * "sstatus_title":"申请退款成功",
     * "srefund_type":"7天无理由退货",
     * "is_meal":"0",
     * "spp_des":"多肉植物盆栽组合桌面创意绿植盆栽小清新办公室内桌面摆件",
     * "sreason":"产品-卖家虚假发票"
     */
    private String dapppy_time;
    /**
     * The spelling dapppy_time, with three p's, matches the sample key exactly; renaming a field
     * breaks any mapping that relies on names matching keys.
     */
    private String nrefund_id;
    private String spro_name;
    private String new_sstatus;
    /**
     * In the sample, is_meal is "0" and smeal_pic, smeal_subtitle and smeal_title are empty
     * strings while spro_name and sface_img are filled, so empty strings, not only null, appear in
     * these fields.
     */
    private String smeal_pic;
    private String sface_img;
    private String smeal_subtitle;
    /**
     * srefund_num and nrefund_amount arrive as text, "1" and "9.90" in the sample; any sum needs
     * parsing, and plain string comparison would put "10.00" before "9.90".
     */
    private String srefund_num;
    private String nuser_id;
    private String nrefund_amount;
    /**
     * Both sstatus and new_sstatus are "0" in the sample while sstatus_title carries display text;
     * this class keeps them independent and never derives one from another.
     */
    private String sstatus;
    private String smeal_title;
    private String npro_id;
    private String sstatus_title;
    private String srefund_type;
    /**
     * A string flag, "0" in the sample, so checks compare text rather than a boolean.
     */
    private String is_meal;
    private String spp_des;
    private String sreason;



    /**
     * Getters and setters do no conversion or checks; null and empty strings pass through
     * unchanged.
     */
    public String getDapppy_time() {
        return dapppy_time;
    }

    public String getIs_meal() {
        return is_meal;
    }

    public String getNew_sstatus() {
        return new_sstatus;
    }

    public String getNpro_id() {
        return npro_id;
    }

    public String getNrefund_amount() {
        return nrefund_amount;
    }

    public String getNrefund_id() {
        return nrefund_id;
    }

    public String getNuser_id() {
        return nuser_id;
    }

    public String getSface_img() {
        return sface_img;
    }

    public String getSmeal_pic() {
        return smeal_pic;
    }

    public String getSmeal_subtitle() {
        return smeal_subtitle;
    }

    public String getSmeal_title() {
        return smeal_title;
    }

    public String getSpp_des() {
        return spp_des;
    }

    public String getSpro_name() {
        return spro_name;
    }

    public String getSreason() {
        return sreason;
    }

    public String getSrefund_num() {
        return srefund_num;
    }

    public String getSrefund_type() {
        return srefund_type;
    }

    public String getSstatus() {
        return sstatus;
    }

    public String getSstatus_title() {
        return sstatus_title;
    }

    public void setDapppy_time(String dapppy_time) {
        this.dapppy_time = dapppy_time;
    }

    public void setIs_meal(String is_meal) {
        this.is_meal = is_meal;
    }

    public void setNew_sstatus(String new_sstatus) {
        this.new_sstatus = new_sstatus;
    }

    public void setNpro_id(String npro_id) {
        this.npro_id = npro_id;
    }

    public void setNrefund_amount(String nrefund_amount) {
        this.nrefund_amount = nrefund_amount;
    }

    public void setNrefund_id(String nrefund_id) {
        this.nrefund_id = nrefund_id;
    }

    public void setNuser_id(String nuser_id) {
        this.nuser_id = nuser_id;
    }

    public void setSface_img(String sface_img) {
        this.sface_img = sface_img;
    }

    public void setSmeal_pic(String smeal_pic) {
        this.smeal_pic = smeal_pic;
    }

    public void setSmeal_subtitle(String smeal_subtitle) {
        this.smeal_subtitle = smeal_subtitle;
    }

    public void setSmeal_title(String smeal_title) {
        this.smeal_title = smeal_title;
    }

    public void setSpp_des(String spp_des) {
        this.spp_des = spp_des;
    }

    public void setSpro_name(String spro_name) {
        this.spro_name = spro_name;
    }

    public void setSreason(String sreason) {
        this.sreason = sreason;
    }

    public void setSrefund_num(String srefund_num) {
        this.srefund_num = srefund_num;
    }

    public void setSrefund_type(String srefund_type) {
        this.srefund_type = srefund_type;
    }

    public void setSstatus(String sstatus) {
        this.sstatus = sstatus;
    }

    public void setSstatus_title(String sstatus_title) {
        this.sstatus_title = sstatus_title;
    }
}
