/*
 * Holds one parcel shown on the logistics page: carrier name, tracking code, latest event and
 * time, and status code and name, all as strings. It also keeps its tracking history as a list of
 * MyOrderLookLogisticsInfos, each of which groups MyOrderLookLogisticsInfoss entries. It is filled
 * only through setters and does no parsing.
 */
package com.lanvanor.mode;

import java.util.List;

/**
 * 查看物流page中单个item
 * 
 */
public class MyOrderLookLogisticsInfo {

	private String dlast_time;
	private String nlogi_id;
	private String sexpress_name;
	private String slastevent;
	private String slogi_code;
	private String sstatus;
	private String sstatus_name;
	/**
	 * Null until setList is called; getList and setList pass the same list instance, with no copy.
	 */
	private List<MyOrderLookLogisticsInfos> list;
	
	public String getDlast_time() {
		return dlast_time;
	}


	public List<MyOrderLookLogisticsInfos> getList() {
		return list;
	}



	public String getNlogi_id() {
		return nlogi_id;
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


	public void setList(List<MyOrderLookLogisticsInfos> list) {
		this.list = list;
	}



	public void setNlogi_id(String nlogi_id) {
		this.nlogi_id = nlogi_id;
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
