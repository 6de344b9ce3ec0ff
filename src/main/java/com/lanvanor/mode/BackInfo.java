/*
 * Plain holder for a bank's ID, abbreviated name and name as Strings; setters store values
 * unchecked, and unset fields read as null.
 */
package com.lanvanor.mode;

public class BackInfo {
	private String nbank_id;//银行ID
	private String sabbname;//银行缩写名
	private String sname;//银行名
	public String getNbank_id() {
		return nbank_id;
	}
	public String getSabbname() {
		return sabbname;
	}
	public String getSname() {
		return sname;
	}
	public void setNbank_id(String nbank_id) {
		this.nbank_id = nbank_id;
	}
	public void setSabbname(String sabbname) {
		this.sabbname = sabbname;
	}
	public void setSname(String sname) {
		this.sname = sname;
	}
	
	
}
