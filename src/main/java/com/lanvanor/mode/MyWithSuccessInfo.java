/*
 * Holds one record of a time, an amount and a serial number, all as strings with plain accessors;
 * this class does no parsing or formatting of the time or the amount.
 */
package com.lanvanor.mode;

public class MyWithSuccessInfo {
	private String dlog_time;//时间
	private String namount;//金额
	private String sserial_num;//流水号
	public String getDlog_time() {
		return dlog_time;
	}
	public String getNamount() {
		return namount;
	}
	public String getSserial_num() {
		return sserial_num;
	}
	public void setDlog_time(String dlog_time) {
		this.dlog_time = dlog_time;
	}
	public void setNamount(String namount) {
		this.namount = namount;
	}
	public void setSserial_num(String sserial_num) {
		this.sserial_num = sserial_num;
	}
	
}
