/*
 * Holds a user's profile values, including the shop flag and shop id, the login and nick names,
 * the birthday, the head image and the sex, all as Strings with a getter and setter each. Nothing
 * is parsed or checked, and every field is null until its setter runs.
 */
package com.lanvanor.mode;

public class PersonalcenterInfo {
    /**
     * The shop flag is text rather than a boolean, so a caller tests it by comparing strings;
     * nshop_id is stored separately and is not tied to the flag here.
     */
    private String is_shop;
    private String nshop_id;
    private String nuser_id;
    /**
     * The birthday is stored as text in whatever format the setter receives, with no date parsing
     * here.
     */
    private String sbirthday;
    private String shead_img;
    private String slogin_name;
    private String snick_name;
    private String ssex;

    public String getIs_shop() {
        return is_shop;
    }

    public void setIs_shop(String is_shop) {
        this.is_shop = is_shop;
    }

    public String getNshop_id() {
        return nshop_id;
    }

    public void setNshop_id(String nshop_id) {
        this.nshop_id = nshop_id;
    }

    public String getNuser_id() {
        return nuser_id;
    }

    public void setNuser_id(String nuser_id) {
        this.nuser_id = nuser_id;
    }

    public String getSbirthday() {
        return sbirthday;
    }

    public void setSbirthday(String sbirthday) {
        this.sbirthday = sbirthday;
    }

    public String getShead_img() {
        return shead_img;
    }

    public void setShead_img(String shead_img) {
        this.shead_img = shead_img;
    }

    public String getSlogin_name() {
        return slogin_name;
    }

    public void setSlogin_name(String slogin_name) {
        this.slogin_name = slogin_name;
    }

    public String getSnick_name() {
        return snick_name;
    }

    public void setSnick_name(String snick_name) {
        this.snick_name = snick_name;
    }

    public String getSsex() {
        return ssex;
    }

    public void setSsex(String ssex) {
        this.ssex = ssex;
    }
}
