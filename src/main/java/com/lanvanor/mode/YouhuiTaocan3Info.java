/*
 * Bottom level of the nested structure: string fields plus two int fields, count and reset, each
 * starting at 0, with plain accessors.
 */
package com.lanvanor.mode;

public class YouhuiTaocan3Info {

	/**
	 * Pcount and Pname begin with a capital letter while their setter parameters do not; since
	 * Java names are case-sensitive, those setters assign the field without this. and still reach
	 * the right target.
	 */
	private String Pcount;
	private String Pname;
	private String ncount;//总数量
	private String nnum;//商品数量	
	private String nsp_id;//商品id	
	private String store_nsale_price;//现价	
	private String val_list;
	/**
	 * count and reset change only through their setters.
	 */
	private int count = 0;
	private int reset = 0;
	
	public int getCount() {
		return count;
	}
	public String getNcount() {
		return ncount;
	}
	public String getNnum() {
		return nnum;
	}
	public String getNsp_id() {
		return nsp_id;
	}
	public String getPcount() {
		return Pcount;
	}
	public String getPname() {
		return Pname;
	}
	public int getReset() {
		return reset;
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
	public void setNcount(String ncount) {
		this.ncount = ncount;
	}
	public void setNnum(String nnum) {
		this.nnum = nnum;
	}
	public void setNsp_id(String nsp_id) {
		this.nsp_id = nsp_id;
	}
	public void setPcount(String pcount) {
		Pcount = pcount;
	}
	public void setPname(String pname) {
		Pname = pname;
	}
	public void setReset(int reset) {
		this.reset = reset;
	}
	public void setStore_nsale_price(String store_nsale_price) {
		this.store_nsale_price = store_nsale_price;
	}
	public void setVal_list(String val_list) {
		this.val_list = val_list;
	}

}
