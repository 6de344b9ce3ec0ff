/*
 * Holds a group id and a group name as Strings with plain accessors; both are null until a setter
 * runs.
 */
package com.lanvanor.mode;

public class SharedYunCangTagInfo {

	public String getNgroup_id() {
		return ngroup_id;
	}
	public void setNgroup_id(String ngroup_id) {
		this.ngroup_id = ngroup_id;
	}
	public String getSgroup_name() {
		return sgroup_name;
	}
	public void setSgroup_name(String sgroup_name) {
		this.sgroup_name = sgroup_name;
	}
	private String ngroup_id;
	private String sgroup_name;
}
