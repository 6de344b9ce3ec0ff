/*
 * Holds one order as shown on the order list page: identifiers, status, totals, flags and counts,
 * all as strings exactly as received, plus the order's goods as a list of MyOrderInfos. It has no
 * JSON parsing of its own and is filled through its setters. Getters and setters pass the same
 * references in and out, so the detail list is shared with whoever supplied it.
 */
package com.lanvanor.mode;

import java.util.List;

/**
 * 订单列表page及item中数据
 * 
 */
public class MyOrderInfo {

	private String norder_id; // 订单id
	private String naddress_id; // 地址id
	private String nstatus; // 订单状态
	private String sstatus; // 订单状态
	private String ntotal_last_amount; // 结算价
	private String dorder_time; // 下单日期
	private String ntotal_postage; // 总邮费
	private String ntotal_package; // 包装费
	private String nsome_price; // 总价
	private String nsome_price_txt;  //颖豆显示
	/**
	 * Kept apart from detail_list and never derived from its size here, so the two can disagree
	 * when set from different sources.
	 */
	private String detail_num; // 商品数量
	private String is_eval; // 是否已评论
	private String is_invoice; // 是否是发票状态
	private String is_update_address; // 是否可以修改地址
	private String invoice_count;  //发票状态
	private String wuliu_count;   //物流信息总数
	
	/**
	 * Null until setDetail_list is called, so code iterating it has to handle that case; an empty
	 * list is stored as is.
	 */
	private List<MyOrderInfos> detail_list;

	/**
	 * Returns the stored list itself, so adding or removing items through it changes this order's
	 * contents.
	 */
	public List<MyOrderInfos> getDetail_list() {
		return detail_list;
	}

	public String getDetail_num() {
		return detail_num;
	}

	public String getDorder_time() {
		return dorder_time;
	}

	public String getInvoice_count() {
		return invoice_count;
	}

	public String getIs_eval() {
		return is_eval;
	}

	public String getIs_invoice() {
		return is_invoice;
	}

	public String getIs_update_address() {
		return is_update_address;
	}

	public String getNaddress_id() {
		return naddress_id;
	}

	public String getNorder_id() {
		return norder_id;
	}

	public String getNsome_price() {
		return nsome_price;
	}

	public String getNsome_price_txt() {
		return nsome_price_txt;
	}

	public String getNstatus() {
		return nstatus;
	}

	public String getNtotal_last_amount() {
		return ntotal_last_amount;
	}

	public String getNtotal_package() {
		return ntotal_package;
	}

	public String getNtotal_postage() {
		return ntotal_postage;
	}

	public String getSstatus() {
		return sstatus;
	}

	public String getWuliu_count() {
		return wuliu_count;
	}

	/**
	 * Keeps the caller's list, not a copy, so later changes to that list show up in this order.
	 */
	public void setDetail_list(List<MyOrderInfos> detail_list) {
		this.detail_list = detail_list;
	}

	public void setDetail_num(String detail_num) {
		this.detail_num = detail_num;
	}

	public void setDorder_time(String dorder_time) {
		this.dorder_time = dorder_time;
	}

	public void setInvoice_count(String invoice_count) {
		this.invoice_count = invoice_count;
	}

	public void setIs_eval(String is_eval) {
		this.is_eval = is_eval;
	}

	public void setIs_invoice(String is_invoice) {
		this.is_invoice = is_invoice;
	}

	public void setIs_update_address(String is_update_address) {
		this.is_update_address = is_update_address;
	}

	public void setNaddress_id(String naddress_id) {
		this.naddress_id = naddress_id;
	}

	public void setNorder_id(String norder_id) {
		this.norder_id = norder_id;
	}

	public void setNsome_price(String nsome_price) {
		this.nsome_price = nsome_price;
	}

	public void setNsome_price_txt(String nsome_price_txt) {
		this.nsome_price_txt = nsome_price_txt;
	}

	public void setNstatus(String nstatus) {
		this.nstatus = nstatus;
	}

	public void setNtotal_last_amount(String ntotal_last_amount) {
		this.ntotal_last_amount = ntotal_last_amount;
	}

	public void setNtotal_package(String ntotal_package) {
		this.ntotal_package = ntotal_package;
	}

	public void setNtotal_postage(String ntotal_postage) {
		this.ntotal_postage = ntotal_postage;
	}

	public void setSstatus(String sstatus) {
		this.sstatus = sstatus;
	}

	public void setWuliu_count(String wuliu_count) {
		this.wuliu_count = wuliu_count;
	}
	
	
}
