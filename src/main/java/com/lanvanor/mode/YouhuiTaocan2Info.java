/*
 * Middle level of the nested structure: holds strings, a list of YouhuiTaocan3Info, and two
 * fields, pname and count, whose initial values are written out, with plain accessors throughout
 * and no parsing.
 */
package com.lanvanor.mode;

import java.util.List;

public class YouhuiTaocan2Info {

	
	private String ncount;//数量	
	private String nnum;//规格数量
	private String npro_id;//id	
	private String nsale_price;
	private String nsp_id;
	private String sface_img;//展示图
	private String spro_name;//名字	
	private String store_nsale_price;//单价
	/**
	 * Null until setList runs; the setter stores the passed list itself, so later changes to that
	 * list show through getList.
	 */
	private List<YouhuiTaocan3Info> list;
	/**
	 * Despite its name, val_list is a single String, not a collection, and is returned exactly as
	 * set.
	 */
	private String val_list;
	private String price_qujian;

    /**
     * Initialising to null and 0 matches Java's defaults for these types, so a new instance
     * reports null from getPname and 0 from getCount until the setters run.
     */
    private String pname = null;
    private int count = 0;



	public int getCount() {
		return count;
	}
	public List<YouhuiTaocan3Info> getList() {
		return list;
	}
	public String getNcount() {
		return ncount;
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
	public String getNsp_id() {
		return nsp_id;
	}
	public String getPname() {
		return pname;
	}
	public String getPrice_qujian() {
		return price_qujian;
	}
	public String getSface_img() {
		return sface_img;
	}
	public String getSpro_name() {
		return spro_name;
	}
	public String getStore_nsale_price() {
		return store_nsale_price;
	}
	public String getVal_list() {
		return val_list;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setList(List<YouhuiTaocan3Info> list) {
		this.list = list;
	}
	public void setNcount(String ncount) {
		this.ncount = ncount;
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
	public void setNsp_id(String nsp_id) {
		this.nsp_id = nsp_id;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public void setPrice_qujian(String price_qujian) {
		this.price_qujian = price_qujian;
	}
	public void setSface_img(String sface_img) {
		this.sface_img = sface_img;
	}
	public void setSpro_name(String spro_name) {
		this.spro_name = spro_name;
	}
	public void setStore_nsale_price(String store_nsale_price) {
		this.store_nsale_price = store_nsale_price;
	}
	public void setVal_list(String val_list) {
		this.val_list = val_list;
	}

}
