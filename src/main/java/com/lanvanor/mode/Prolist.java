/*
 * Holds one product row as Strings, plus an int count, a String array and a list of
 * ClassifyRightinLvInfo. The accessors store and hand back the exact references they receive, with
 * no copying and no validation.
 */
package com.lanvanor.mode;

import java.util.List;

public class Prolist {

    public String getNpro_id() {
        return npro_id;
    }

    public void setNpro_id(String npro_id) {
        this.npro_id = npro_id;
    }

    public String getNsale_price() {
        return nsale_price;
    }

    public void setNsale_price(String nsale_price) {
        this.nsale_price = nsale_price;
    }

    public String getSbrand_name() {
        return sbrand_name;
    }

    public void setSbrand_name(String sbrand_name) {
        this.sbrand_name = sbrand_name;
    }

    public String getSface_img() {
        return sface_img;
    }

    public void setSface_img(String sface_img) {
        this.sface_img = sface_img;
    }

    public String getSpro_name() {
        return spro_name;
    }

    public void setSpro_name(String spro_name) {
        this.spro_name = spro_name;
    }

    public String getSsub_name() {
        return ssub_name;
    }

    public void setSsub_name(String ssub_name) {
        this.ssub_name = ssub_name;
    }

    public String getStags() {
        return stags;
    }

    public void setStags(String stags) {
        this.stags = stags;
    }

    public int getSum_nnum() {
        return sum_nnum;
    }

    public void setSum_nnum(int sum_nnum) {
        this.sum_nnum = sum_nnum;
    }

    /**
     * Returns the array itself, so writing into its elements changes this object's contents too;
     * null is returned if it was never set.
     */
    public String[] getCangku() {
        return cangku;
    }

    /**
     * Stores the caller's array reference, so later changes the caller makes to that array are
     * seen through getCangku.
     */
    public void setCangku(String[] cangku) {
        this.cangku = cangku;
    }

    /**
     * Returns the stored list reference, or null if never set; adding or removing entries through
     * it changes this object's list.
     */
    public List<ClassifyRightinLvInfo> getKucun_list() {
        return kucun_list;
    }

    public void setKucun_list(List<ClassifyRightinLvInfo> kucun_list) {
        this.kucun_list = kucun_list;
    }

    private String npro_id;
    private String nsale_price;
    private String sbrand_name;
    private String sface_img;
    private String spro_name;
    private String ssub_name;
    private String stags;
    /**
     * As a primitive, sum_nnum reads 0 before any setter call, unlike the String fields, which
     * read null.
     */
    private int sum_nnum;
    private String[] cangku;
    private List<ClassifyRightinLvInfo> kucun_list;
}
