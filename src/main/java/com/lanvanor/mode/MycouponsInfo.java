/*
 * Holds one user coupon as fifteen string fields, with a getter and setter each and no other
 * logic. Times, amounts, identifiers and the status code are all kept as text exactly as set. No
 * method here relates one field to another, for instance status to use time or to the order
 * fields.
 */
package com.lanvanor.mode;

/**
 * 	我的优惠券
 */

public class MycouponsInfo {

	/**
	 * None of the four time fields is parsed, so this class does no date ordering or expiry check.
	 */
	private String dend_time;//结束时间
	private String dget_time;//领取时间
	private String dstart_time;//开始时间
	private String duse_time;//使用时间
	private String ncoupon_id;//优惠券编号
	/**
	 * Both the threshold and the reduction amounts are strings, and nothing here parses or
	 * compares them. A check such as an order total of 100 against nfull_amount "100" needs both
	 * values converted first.
	 */
	private String nfull_amount;//满金额
	private String norder_id;//订单编号
	private String nreduct_amount;//减金额
	private String nuc_id;//用户优惠卷编号
	private String nuser_id;//用户编号
	private String scontent;//描述
	private String scoupon_name;//名称
	private String slogin_name;//手机号
	private String sorder_num;//订单编码
	/**
	 * Held as text and not validated, because setSstatus stores any string or null unchanged.
	 * Readers therefore compare with "1", "2" or "3" rather than relying on it being one of them.
	 */
	private String sstatus;//状态(1:未使用；2：已使用；3：已过期)
	public String getDend_time() {
		return dend_time;
	}
	public String getDget_time() {
		return dget_time;
	}
	public String getDstart_time() {
		return dstart_time;
	}
	public String getDuse_time() {
		return duse_time;
	}
	public String getNcoupon_id() {
		return ncoupon_id;
	}
	public String getNfull_amount() {
		return nfull_amount;
	}
	public String getNorder_id() {
		return norder_id;
	}
	public String getNreduct_amount() {
		return nreduct_amount;
	}
	public String getNuc_id() {
		return nuc_id;
	}
	public String getNuser_id() {
		return nuser_id;
	}
	public String getScontent() {
		return scontent;
	}
	public String getScoupon_name() {
		return scoupon_name;
	}
	public String getSlogin_name() {
		return slogin_name;
	}
	public String getSorder_num() {
		return sorder_num;
	}
	public String getSstatus() {
		return sstatus;
	}
	public void setDend_time(String dend_time) {
		this.dend_time = dend_time;
	}
	public void setDget_time(String dget_time) {
		this.dget_time = dget_time;
	}
	public void setDstart_time(String dstart_time) {
		this.dstart_time = dstart_time;
	}
	public void setDuse_time(String duse_time) {
		this.duse_time = duse_time;
	}
	public void setNcoupon_id(String ncoupon_id) {
		this.ncoupon_id = ncoupon_id;
	}
	public void setNfull_amount(String nfull_amount) {
		this.nfull_amount = nfull_amount;
	}
	public void setNorder_id(String norder_id) {
		this.norder_id = norder_id;
	}
	public void setNreduct_amount(String nreduct_amount) {
		this.nreduct_amount = nreduct_amount;
	}
	public void setNuc_id(String nuc_id) {
		this.nuc_id = nuc_id;
	}
	public void setNuser_id(String nuser_id) {
		this.nuser_id = nuser_id;
	}
	public void setScontent(String scontent) {
		this.scontent = scontent;
	}
	public void setScoupon_name(String scoupon_name) {
		this.scoupon_name = scoupon_name;
	}
	public void setSlogin_name(String slogin_name) {
		this.slogin_name = slogin_name;
	}
	public void setSorder_num(String sorder_num) {
		this.sorder_num = sorder_num;
	}
	public void setSstatus(String sstatus) {
		this.sstatus = sstatus;
	}
}
