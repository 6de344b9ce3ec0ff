/*
 * Holds one wish-list entry as Strings: visibility flag, ids, price, images, names, tags and time.
 * There is one getter and setter per field and no other logic.
 */
package com.lanvanor.mode;

/**
 * @Description: 心愿单数据
 */
public class CollectionInfos {
	/**
	 * is_visual is kept as raw text; any value the source sends is accepted.
	 */
	private String is_visual;//是否设置可见
	private String nft_id;//收藏ID
	private String npro_id;//商品ID
	/**
	 * The sale price is text, so it displays without conversion, but comparisons or totals require
	 * parsing first.
	 */
	private String nsale_price;//商品售价
	private String sface_img;//面板图
	private String spro_name;//商品名字
	private String ssub_name;//商品标题
	/**
	 * stags holds all tags in one String; splitting it into separate tags, if needed, is left to
	 * the caller.
	 */
	private String stags;//商品标签
	private String time;//收藏时间
	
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
