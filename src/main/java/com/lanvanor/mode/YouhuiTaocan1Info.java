/*
 * Top of a three-level structure: this class holds string fields, an int counter, a list of
 * YouhuiTaocan2Info entries and a list of YouhuiTaocanPiclistInfo entries, and each
 * YouhuiTaocan2Info in turn holds a list of YouhuiTaocan3Info. Everything is set from outside
 * through setters; no method here reads JSON or derives one field from another.
 */
package com.lanvanor.mode;

import java.util.List;

public class YouhuiTaocan1Info {

	
	/**
	 * The string fields have no initial values and are null until set.
	 */
	private String check_address_rmsg;//判断用户收货地址	
	private String is_tuikuan;//是否可以退款	
	private String is_youhui;//叧否设置优惠分摊金
	private String kejiesheng;
	private String nbuy_count;//每个用户限制购买数量
	private String ncount;//库存
	private String nmeal_id;//id	
	private String nprice;//原价	
	private String nyouhui_price;//现价
	private String qujian;
	private String smeal_name;
	private String smeal_subtitle;//副标题
	private String smeal_title;//套餐名
	private String sold_count;//已售
	private String spic;//套餐图
	private String stype;//类型
	private String stype_mb4;//类型2	
	/**
	 * Both lists are null until their setters run, and the setters keep the caller's list
	 * reference rather than a copy, so adding to that list later changes what the getter returns.
	 */
	private List<YouhuiTaocan2Info> detail_list;
	private List<YouhuiTaocanPiclistInfo> pic_list;
    /**
     * The only primitive field; it starts at 0 and changes only through setCount, so code reading
     * it before any setCount gets 0, not null.
     */
    private int count = 0;


	
	public String getCheck_address_rmsg() {
		return check_address_rmsg;
	}
	public int getCount() {
		return count;
	}
	public List<YouhuiTaocan2Info> getDetail_list() {
		return detail_list;
	}
	public String getIs_tuikuan() {
		return is_tuikuan;
	}
	public String getIs_youhui() {
		return is_youhui;
	}
	public String getKejiesheng() {
		return kejiesheng;
	}
	public String getNbuy_count() {
		return nbuy_count;
	}
	public String getNcount() {
		return ncount;
	}
	public String getNmeal_id() {
		return nmeal_id;
	}
	public String getNprice() {
		return nprice;
	}
	public String getNyouhui_price() {
		return nyouhui_price;
	}
	public List<YouhuiTaocanPiclistInfo> getPic_list() {
		return pic_list;
	}
	public String getQujian() {
		return qujian;
	}
	public String getSmeal_name() {
		return smeal_name;
	}
	public String getSmeal_subtitle() {
		return smeal_subtitle;
	}
	public String getSmeal_title() {
		return smeal_title;
	}
	public String getSold_count() {
		return sold_count;
	}
	public String getSpic() {
		return spic;
	}
	public String getStype() {
		return stype;
	}
	public String getStype_mb4() {
		return stype_mb4;
	}
	
	public void setCheck_address_rmsg(String check_address_rmsg) {
		this.check_address_rmsg = check_address_rmsg;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setDetail_list(List<YouhuiTaocan2Info> detail_list) {
		this.detail_list = detail_list;
	}
	public void setIs_tuikuan(String is_tuikuan) {
		this.is_tuikuan = is_tuikuan;
	}
	public void setIs_youhui(String is_youhui) {
		this.is_youhui = is_youhui;
	}
	public void setKejiesheng(String kejiesheng) {
		this.kejiesheng = kejiesheng;
	}
	public void setNbuy_count(String nbuy_count) {
		this.nbuy_count = nbuy_count;
	}
	public void setNcount(String ncount) {
		this.ncount = ncount;
	}
	public void setNmeal_id(String nmeal_id) {
		this.nmeal_id = nmeal_id;
	}
	public void setNprice(String nprice) {
		this.nprice = nprice;
	}
	public void setNyouhui_price(String nyouhui_price) {
		this.nyouhui_price = nyouhui_price;
	}
	public void setPic_list(List<YouhuiTaocanPiclistInfo> pic_list) {
		this.pic_list = pic_list;
	}
	/**
	 * Unlike every other setter here it returns a value, namely the argument just stored, so
	 * setQujian(s) evaluates to s and can sit inside an expression.
	 */
	public String setQujian(String qujian) {
		this.qujian = qujian;
		return qujian;
	}
	public void setSmeal_name(String smeal_name) {
		this.smeal_name = smeal_name;
	}
	public void setSmeal_subtitle(String smeal_subtitle) {
		this.smeal_subtitle = smeal_subtitle;
	}
	public void setSmeal_title(String smeal_title) {
		this.smeal_title = smeal_title;
	}
	public void setSold_count(String sold_count) {
		this.sold_count = sold_count;
	}
	public void setSpic(String spic) {
		this.spic = spic;
	}
	public void setStype(String stype) {
		this.stype = stype;
	}
	public void setStype_mb4(String stype_mb4) {
		this.stype_mb4 = stype_mb4;
	}
	
	
	
	

}
