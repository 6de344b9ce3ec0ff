/*
 * Three string fields with a getter and setter each; setters store the argument unchanged,
 * including null, and no method reads or converts the values.
 */
package com.lanvanor.mode;

public class TheraiseabulkInfo {

	
	private String  ngroup_id ;
	private  String sgroup_name;
	private String stype;
	public String getNgroup_id() {
		return ngroup_id;
	}
	public String getSgroup_name() {
		return sgroup_name;
	}
	public String getStype() {
		return stype;
	}
	public void setNgroup_id(String ngroup_id) {
		this.ngroup_id = ngroup_id;
	}
	public void setSgroup_name(String sgroup_name) {
		this.sgroup_name = sgroup_name;
	}
	public void setStype(String stype) {
		this.stype = stype;
	}

}
