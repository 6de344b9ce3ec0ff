/*
 * Holds one bill-detail row as String fields with matching getters and setters and no other
 * behaviour. Amounts, ids, times and the row number are all text. Any arithmetic or sorting
 * therefore needs parsing by the caller, and fields that were never set stay null.
 */
package com.lanvanor.mode;

/**
 * @Description: 账单明细
 */
public class BilldetailsInfo {
	private String dlog_time;//日志时间
	private String in_pay;//收入支付方式
	/**
	 * namount is text, so parse it before summing: "12.50" + "3" as Strings gives "12.503", not
	 * 15.50.
	 */
	private String namount;//金额
	private String nlog_id;//日志ID
	private String nop_id;//操作Id
	private String nuser_id;//用户id
	/**
	 * rownumber is a String, so sorting it directly compares text, and "10" sorts before "9".
	 */
	private String rownumber;//第几条
	private String scomment;//评论内容
	private String shead_img;//头像路径
	/**
	 * sncik_name and snick_name are separate fields with separate accessors; setting one leaves
	 * the other unchanged, so readers must know which one their data source fills.
	 */
	private String sncik_name;
	private String snick_name;//昵称
	private String sorder_num;//订单号
	private String spay_way;//支付方式
	private String sserial_num;//流水号
	private String suse_type;//费用类型
	
	public String getDlog_time() {
		return dlog_time;
	}
	public String getIn_pay() {
		return in_pay;
	}
	public String getNamount() {
		return namount;
	}
	public String getNlog_id() {
		return nlog_id;
	}
	public String getNop_id() {
		return nop_id;
	}
	public String getNuser_id() {
		return nuser_id;
	}
	public String getRownumber() {
		return rownumber;
	}
	public String getScomment() {
		return scomment;
	}
	public String getShead_img() {
		return shead_img;
	}
	public String getSncik_name() {
		return sncik_name;
	}
	public String getSnick_name() {
		return snick_name;
	}
	public String getSorder_num() {
		return sorder_num;
	}
	public String getSpay_way() {
		return spay_way;
	}
	public String getSserial_num() {
		return sserial_num;
	}
	public String getSuse_type() {
		return suse_type;
	}
	public void setDlog_time(String dlog_time) {
		this.dlog_time = dlog_time;
	}
	public void setIn_pay(String in_pay) {
		this.in_pay = in_pay;
	}
	public void setNamount(String namount) {
		this.namount = namount;
	}
	public void setNlog_id(String nlog_id) {
		this.nlog_id = nlog_id;
	}
	public void setNop_id(String nop_id) {
		this.nop_id = nop_id;
	}
	public void setNuser_id(String nuser_id) {
		this.nuser_id = nuser_id;
	}
	public void setRownumber(String rownumber) {
		this.rownumber = rownumber;
	}
	public void setScomment(String scomment) {
		this.scomment = scomment;
	}
	public void setShead_img(String shead_img) {
		this.shead_img = shead_img;
	}
	public void setSncik_name(String sncik_name) {
		this.sncik_name = sncik_name;
	}
	public void setSnick_name(String snick_name) {
		this.snick_name = snick_name;
	}
	public void setSorder_num(String sorder_num) {
		this.sorder_num = sorder_num;
	}
	public void setSpay_way(String spay_way) {
		this.spay_way = spay_way;
	}
	public void setSserial_num(String sserial_num) {
		this.sserial_num = sserial_num;
	}
	public void setSuse_type(String suse_type) {
		this.suse_type = suse_type;
	}
	
	
}
