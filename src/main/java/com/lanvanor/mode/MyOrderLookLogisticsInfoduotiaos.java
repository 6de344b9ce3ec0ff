/*
 * Holds one parcel record with the same carrier, tracking and status strings as
 * MyOrderLookLogisticsInfo, plus a count string. Its prolist holds
 * MyOrderLookLogisticsInfoduotiaoss entries, each with a product id, image and count. It is a
 * plain holder filled through setters, with no parsing.
 */
package com.lanvanor.mode;

import java.util.List;

/**
 * 查看物流page中单个item
 * 
 */
public class MyOrderLookLogisticsInfoduotiaos {

	/**
	 * Stored as text and not tied to prolist; nothing here keeps it equal to prolist's size.
	 */
	private String count;
	
	private String dlast_time;
	private String nlogi_id;
	private String sexpress_name;
	private String slastevent;
	private String slogi_code;
	private String sstatus;
	private String sstatus_name;
	private List<MyOrderLookLogisticsInfoduotiaoss> prolist;
	
	

	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}

	public String getDlast_time() {
		return dlast_time;
	}
	public String getNlogi_id() {
		return nlogi_id;
	}
	public List<MyOrderLookLogisticsInfoduotiaoss> getProlist() {
		return prolist;
	}
	public String getSexpress_name() {
		return sexpress_name;
	}
	public String getSlastevent() {
		return slastevent;
	}
	public String getSlogi_code() {
		return slogi_code;
	}
	public String getSstatus() {
		return sstatus;
	}
	public String getSstatus_name() {
		return sstatus_name;
	}
	public void setDlast_time(String dlast_time) {
		this.dlast_time = dlast_time;
	}
	public void setNlogi_id(String nlogi_id) {
		this.nlogi_id = nlogi_id;
	}
	/**
	 * Keeps the caller's list reference; getProlist returns that same instance.
	 */
	public void setProlist(List<MyOrderLookLogisticsInfoduotiaoss> prolist) {
		this.prolist = prolist;
	}
	public void setSexpress_name(String sexpress_name) {
		this.sexpress_name = sexpress_name;
	}
	public void setSlastevent(String slastevent) {
		this.slastevent = slastevent;
	}
	public void setSlogi_code(String slogi_code) {
		this.slogi_code = slogi_code;
	}
	public void setSstatus(String sstatus) {
		this.sstatus = sstatus;
	}
	public void setSstatus_name(String sstatus_name) {
		this.sstatus_name = sstatus_name;
	}
	
	
	

}
