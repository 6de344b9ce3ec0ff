/*
 * Holds one footprint entry as nine strings plus a boolean isSelected. The strings come only
 * through the setters, while isSelected is separate state set by setSelected and kept apart from
 * the product data.
 */
package com.lanvanor.mode;

public class MyFootprintInfoss {
    private String nft_id, npro_id, sface_img, spro_name, ssub_name, stags, time, nsale_price, is_visual;
    /**
     * Starts false on every new instance and changes only through setSelected, since nothing else
     * in the class writes it.
     */
    private boolean isSelected = false;

    public String getIs_visual() {
        return is_visual;
    }

    public String getNft_id() {
        return nft_id;
    }

    public String getNpro_id() {
        return npro_id;
    }

    public String getNsale_price() {
        return nsale_price;
    }

    public String getSface_img() {
        return sface_img;
    }

    public String getSpro_name() {
        return spro_name;
    }

    public String getSsub_name() {
        return ssub_name;
    }

    public String getStags() {
        return stags;
    }

    public String getTime() {
        return time;
    }

    /**
     * A boolean getter named isSelected rather than getIsSelected, following the JavaBeans pattern
     * for boolean properties.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setIs_visual(String is_visual) {
        this.is_visual = is_visual;
    }

    public void setNft_id(String nft_id) {
        this.nft_id = nft_id;
    }

    public void setNpro_id(String npro_id) {
        this.npro_id = npro_id;
    }

    public void setNsale_price(String nsale_price) {
        this.nsale_price = nsale_price;
    }

    /**
     * Stores the flag as given; calling it twice with the same value has no further effect.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSface_img(String sface_img) {
        this.sface_img = sface_img;
    }

    public void setSpro_name(String spro_name) {
        this.spro_name = spro_name;
    }

    public void setSsub_name(String ssub_name) {
        this.ssub_name = ssub_name;
    }

    public void setStags(String stags) {
        this.stags = stags;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
