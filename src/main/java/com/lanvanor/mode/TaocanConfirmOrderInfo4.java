/*
 * Holds the figures for one entry under a product in the confirm-order data, all as strings except
 * nbuy_count, which is an int. No method here parses or checks anything.
 */
package com.lanvanor.mode;

public class TaocanConfirmOrderInfo4 {
	private String nsp_id;

	private String nnum;

	private String nprice;

	private String ncount;
	
	private String val_list;
	
	private String error_msg;
	
	/**
	 * As an int it starts at 0 rather than null, so an entry that was never given a value cannot
	 * be told apart from one set to 0.
	 */
	private int nbuy_count;
	
	
	public String getError_msg() {
		return error_msg;
	}
	public int getNbuy_count() {
		return nbuy_count;
	}
	public String getNcount() {
		return ncount;
	}
	public String getNnum() {
		return nnum;
	}
	public String getNprice() {
		return nprice;
	}
	public String getNsp_id() {
		return nsp_id;
	}
	public String getVal_list() {
		return val_list;
	}
	
	
	public void setError_msg(String error_msg) {
		this.error_msg = error_msg;
	}
	public void setNbuy_count(int nbuy_count) {
		this.nbuy_count = nbuy_count;
	}
	public void setNcount(String ncount) {
		this.ncount = ncount;
	}
	public void setNnum(String nnum) {
		this.nnum = nnum;
	}
	public void setNprice(String nprice) {
		this.nprice = nprice;
	}
	public void setNsp_id(String nsp_id) {
		this.nsp_id = nsp_id;
	}
	public void setVal_list(String val_list) {
		this.val_list = val_list;
	}

	
	
}
