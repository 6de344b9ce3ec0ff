/*
 * Plain holder for one listed product: identifiers, name and subtitle, image path, prices, tags,
 * sold count and a few fields for the activity pricing of virtual goods. It has no parsing method
 * of its own, so every value reaches it through the setters and is read back unchanged through the
 * getters. Only sum_nnum is an int; every other value, prices and counts included, is kept as a
 * String.
 */
package com.lanvanor.mode;

public class ListInfo {

    private String npro_id;//商品id
    private String act_name;//活动类型名称
    private String sface_img;//商品图片地址
    private String spro_name;//商品名称
    private String ssub_name;//商品副标题
    /**
     * Prices are text here, so any arithmetic or comparison between nsale_price, price, price1 and
     * price2 needs parsing first, and a price never set reads null.
     */
    private String nsale_price;//实际售价
    private String price;//原价
    private String stags;//标签
    private String sold_count;//已售数量
    /**
     * Primitive int, so an item whose setter was never called reports 0 rather than null.
     */
    private int sum_nnum;//赠送产地云币
    private String price1;//虚拟商品的活动价格
    private String price2;//虚拟商品的优惠金额
    /**
     * No initial value is assigned, so this reads null until setCheck runs; the strings that mean
     * selected or not are chosen by callers.
     */
    private String check;//是否选中.默认没有选中
    private String act_sdazhe_type;//虚拟商品的活动类型
    private String act_stype;//虚拟商品的活动标识
    /**
     * Stored and returned exactly as set; nothing in this class reads it.
     */
    private String rownumber;

    public String getAct_name() {
        return act_name;
    }

    public String getAct_sdazhe_type() {
        return act_sdazhe_type;
    }

    public String getAct_stype() {
        return act_stype;
    }

    public String getCheck() {
        return check;
    }

    public String getNpro_id() {
        return npro_id;
    }

    public String getNsale_price() {
        return nsale_price;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice1() {
        return price1;
    }

    public String getPrice2() {
        return price2;
    }

    public String getRownumber() {
        return rownumber;
    }

    public String getSface_img() {
        return sface_img;
    }

    public String getSold_count() {
        return sold_count;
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

    public int getSum_nnum() {
        return sum_nnum;
    }

    public void setAct_name(String act_name) {
        this.act_name = act_name;
    }

    public void setAct_sdazhe_type(String act_sdazhe_type) {
        this.act_sdazhe_type = act_sdazhe_type;
    }

    public void setAct_stype(String act_stype) {
        this.act_stype = act_stype;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public void setNpro_id(String npro_id) {
        this.npro_id = npro_id;
    }

    public void setNsale_price(String nsale_price) {
        this.nsale_price = nsale_price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrice1(String price1) {
        this.price1 = price1;
    }

    public void setPrice2(String price2) {
        this.price2 = price2;
    }

    public void setRownumber(String rownumber) {
        this.rownumber = rownumber;
    }

    public void setSface_img(String sface_img) {
        this.sface_img = sface_img;
    }

    public void setSold_count(String sold_count) {
        this.sold_count = sold_count;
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

    public void setSum_nnum(int sum_nnum) {
        this.sum_nnum = sum_nnum;
    }
}
