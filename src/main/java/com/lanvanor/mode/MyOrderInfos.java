/*
 * Holds one product line inside an order, with its prices, quantity and display fields as raw
 * strings. When the line is a bundle, its items sit in a list of MyOrderInfoss. It is a plain
 * holder filled through setters, with no parsing of its own; MyOrderInfo gathers these in its
 * detail_list.
 */
package com.lanvanor.mode;

import java.util.List;

/**
 * 订单中商品item
 * 
 */
public class MyOrderInfos {

	private String npro_id; // 商品id
	private String sstatus;     //在售下架
	private String spro_name; // 商品标题
	private String sface_img; // 商品图片
	private String spp_des; // 属性描述
	/**
	 * Both prices are kept as text; nsome_price is not computed from nsale_price and nnum here.
	 */
	private String nsale_price; // 售价
	private String nsome_price; // 总价
	private String nsome_price_txt;  //颖豆显示
	private String nnum; // 商品数量
	private String infos; // 商品信息是否有保质期、赠品什么的
	private String smeal_title;
	private String smeal_subtitle;
	/**
	 * Null unless setSmeal_pro is called, so a line that is not a bundle can leave it null; the
	 * getter returns this same list instance.
	 */
	private List<MyOrderInfoss> smeal_pro;

	public String getInfos() {
		return infos;
	}

	public String getNnum() {
		return nnum;
	}

	public String getNpro_id() {
		return npro_id;
	}

	public String getNsale_price() {
		return nsale_price;
	}

	public String getNsome_price() {
		return nsome_price;
	}

	public String getNsome_price_txt() {
		return nsome_price_txt;
	}

	public String getSface_img() {
		return sface_img;
	}

	public List<MyOrderInfoss> getSmeal_pro() {
		return smeal_pro;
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

	public String getSstatus() {
		return sstatus;
	}

	public void setInfos(String infos) {
		this.infos = infos;
	}

	public void setNnum(String nnum) {
		this.nnum = nnum;
	}

	public void setNpro_id(String npro_id) {
		this.npro_id = npro_id;
	}

	public void setNsale_price(String nsale_price) {
		this.nsale_price = nsale_price;
	}

	public void setNsome_price(String nsome_price) {
		this.nsome_price = nsome_price;
	}

	public void setNsome_price_txt(String nsome_price_txt) {
		this.nsome_price_txt = nsome_price_txt;
	}

	public void setSface_img(String sface_img) {
		this.sface_img = sface_img;
	}

	/**
	 * Stores the given list reference without copying.
	 */
	public void setSmeal_pro(List<MyOrderInfoss> smeal_pro) {
		this.smeal_pro = smeal_pro;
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

	public void setSstatus(String sstatus) {
		this.sstatus = sstatus;
	}


}
