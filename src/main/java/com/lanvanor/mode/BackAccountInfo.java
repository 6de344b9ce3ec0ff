/*
 * Holds one bank-account record as plain String fields. Each field has a getter and setter, and
 * the class has no other logic. Every value is kept as text, including times, flags and ids, so
 * callers must parse numbers or dates themselves. Nothing here validates or converts input. A
 * field stays null until its setter is called.
 */
package com.lanvanor.mode;

public class BackAccountInfo {
	/**
	 * Timestamps are raw strings with no enforced format, so ordering or comparing them needs
	 * parsing first.
	 */
	private String dcreate_time;
	private String dmodi_time;
	/**
	 * is_default is text, not a boolean; whatever value the source sends is kept unchanged.
	 */
	private String is_default;
	private String nbank_id;
	/**
	 * nbank_id2 is stored independently of nbank_id; no code here keeps the two in step.
	 */
	private String nbank_id2;
	private String nubank_id;
	private String nuser_id;
	private String sabbname;
	private String sbank_code;
	private String screate_person;
	private String smodi_person;
	private String sname;
	private String sreal_name;
	public String getDcreate_time() {
		return dcreate_time;
	}
	
	public String getDmodi_time() {
		return dmodi_time;
	}
	public String getIs_default() {
		return is_default;
	}
	public String getNbank_id() {
		return nbank_id;
	}
	public String getNbank_id2() {
		return nbank_id2;
	}
	public String getNubank_id() {
		return nubank_id;
	}
	public String getNuser_id() {
		return nuser_id;
	}
	
	public String getSabbname() {
		return sabbname;
	}
	public String getSbank_code() {
		return sbank_code;
	}
	public String getScreate_person() {
		return screate_person;
	}
	public String getSmodi_person() {
		return smodi_person;
	}
	public String getSname() {
		return sname;
	}
	public String getSreal_name() {
		return sreal_name;
	}
	public void setDcreate_time(String dcreate_time) {
		this.dcreate_time = dcreate_time;
	}
	
	public void setDmodi_time(String dmodi_time) {
		this.dmodi_time = dmodi_time;
	}
	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}
	public void setNbank_id(String nbank_id) {
		this.nbank_id = nbank_id;
	}
	public void setNbank_id2(String nbank_id2) {
		this.nbank_id2 = nbank_id2;
	}
	public void setNubank_id(String nubank_id) {
		this.nubank_id = nubank_id;
	}
	public void setNuser_id(String nuser_id) {
		this.nuser_id = nuser_id;
	}
	
	public void setSabbname(String sabbname) {
		this.sabbname = sabbname;
	}
	public void setSbank_code(String sbank_code) {
		this.sbank_code = sbank_code;
	}
	public void setScreate_person(String screate_person) {
		this.screate_person = screate_person;
	}
	public void setSmodi_person(String smodi_person) {
		this.smodi_person = smodi_person;
	}
	public void setSname(String sname) {
		this.sname = sname;
	}
	public void setSreal_name(String sreal_name) {
		this.sreal_name = sreal_name;
	}
	
}
