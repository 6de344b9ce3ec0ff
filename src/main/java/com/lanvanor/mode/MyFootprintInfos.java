/*
 * Holds fourteen strings for one product entry: product id, image, names, tags, price and
 * is_visual, plus meal fields and nfav_id. There is no parsing method, so all values arrive
 * through the setters and come back unchanged through the getters, null until set. Unlike
 * MyFootprintInfoss, it has no selection flag and no time.
 */
package com.lanvanor.mode;

public class MyFootprintInfos {
    /**
     * Values such as nsale_price, is_visual and is_nmeal are strings, so callers must parse them
     * or compare their text; setting one field never touches another.
     */
    private String npro_id, sface_img, spro_name, ssub_name, stags, nsale_price, is_visual, is_nmeal, nmeal_id, smeal_title, smeal_name, smeal_pic, nfav_id, smeal_subtitle;

    public String getIs_nmeal() {
        return is_nmeal;
    }

    public String getIs_visual() {
        return is_visual;
    }

    public String getNfav_id() {
        return nfav_id;
    }

    public String getNmeal_id() {
        return nmeal_id;
    }

    public String getNpro_id() {
        return npro_id;
    }

    /**
     * Returns the price exactly as stored: "12.50" stays that text, with no rounding or formatting
     * here.
     */
    public String getNsale_price() {
        return nsale_price;
    }

    public String getSface_img() {
        return sface_img;
    }

    public String getSmeal_name() {
        return smeal_name;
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

    public String getSpro_name() {
        return spro_name;
    }

    public String getSsub_name() {
        return ssub_name;
    }

    public String getStags() {
        return stags;
    }

    public void setIs_nmeal(String is_nmeal) {
        this.is_nmeal = is_nmeal;
    }

    public void setIs_visual(String is_visual) {
        this.is_visual = is_visual;
    }

    public void setNfav_id(String nfav_id) {
        this.nfav_id = nfav_id;
    }

    public void setNmeal_id(String nmeal_id) {
        this.nmeal_id = nmeal_id;
    }

    public void setNpro_id(String npro_id) {
        this.npro_id = npro_id;
    }

    public void setNsale_price(String nsale_price) {
        this.nsale_price = nsale_price;
    }

    public void setSface_img(String sface_img) {
        this.sface_img = sface_img;
    }

    public void setSmeal_name(String smeal_name) {
        this.smeal_name = smeal_name;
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

    public void setSpro_name(String spro_name) {
        this.spro_name = spro_name;
    }

    public void setSsub_name(String ssub_name) {
        this.ssub_name = ssub_name;
    }

    public void setStags(String stags) {
        this.stags = stags;
    }
}
