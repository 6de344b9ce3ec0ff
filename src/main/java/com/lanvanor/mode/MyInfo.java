/*
 * Holds a user's profile values: id, nickname, level name, head image, login name and several
 * counters. Every value, counters included, is a string written only through a setter and returned
 * unchanged by a getter; a field never set reads back as null.
 */
package com.lanvanor.mode;

public class MyInfo {
    /**
     * count1 to count5 are five independent strings handled identically, and nothing here keeps
     * them in step with msgcount, footmarkcount, couponcount or favcount.
     */
    private String nuser_id, snick_name, slevel_name, shead_img, count1, count2, count3, count4, count5,
            msgcount, footmarkcount, slogin_name, couponcount, favcount;

    public String getCount1() {
        return count1;
    }

    public String getCount2() {
        return count2;
    }

    public String getCount3() {
        return count3;
    }

    public String getCount4() {
        return count4;
    }

    public String getCount5() {
        return count5;
    }

    /**
     * Returns the coupon count as text, so a caller that needs a number must parse it ("3" to 3)
     * and handle null or non-numeric strings itself.
     */
    public String getCouponcount() {
        return couponcount;
    }

    public String getFavcount() {
        return favcount;
    }

    public String getFootmarkcount() {
        return footmarkcount;
    }

    public String getMsgcount() {
        return msgcount;
    }

    public String getNuser_id() {
        return nuser_id;
    }

    public String getShead_img() {
        return shead_img;
    }

    public String getSlevel_name() {
        return slevel_name;
    }

    public String getSlogin_name() {
        return slogin_name;
    }

    public String getSnick_name() {
        return snick_name;
    }

    /**
     * Accepts any string, including null or an empty one, without checks.
     */
    public void setCount1(String count1) {
        this.count1 = count1;
    }

    public void setCount2(String count2) {
        this.count2 = count2;
    }

    public void setCount3(String count3) {
        this.count3 = count3;
    }

    public void setCount4(String count4) {
        this.count4 = count4;
    }

    public void setCount5(String count5) {
        this.count5 = count5;
    }

    public void setCouponcount(String couponcount) {
        this.couponcount = couponcount;
    }

    public void setFavcount(String favcount) {
        this.favcount = favcount;
    }

    public void setFootmarkcount(String footmarkcount) {
        this.footmarkcount = footmarkcount;
    }

    public void setMsgcount(String msgcount) {
        this.msgcount = msgcount;
    }

    public void setNuser_id(String nuser_id) {
        this.nuser_id = nuser_id;
    }

    public void setShead_img(String shead_img) {
        this.shead_img = shead_img;
    }

    public void setSlevel_name(String slevel_name) {
        this.slevel_name = slevel_name;
    }

    public void setSlogin_name(String slogin_name) {
        this.slogin_name = slogin_name;
    }

    public void setSnick_name(String snick_name) {
        this.snick_name = snick_name;
    }
}
