/*
 * Three string fields with a getter and setter each; nothing is checked or derived, and a field
 * stays null until its setter runs.
 */
package com.lanvanor.mode;

public class YouhuiTaocanPiclistInfo {

	
	
	private String npic_id;//id	
	private String spic_path;//路径
	private String spic_path2;
	
	public String getNpic_id() {
		return npic_id;
	}
	public String getSpic_path() {
		return spic_path;
	}
	public String getSpic_path2() {
		return spic_path2;
	}
	public void setNpic_id(String npic_id) {
		this.npic_id = npic_id;
	}
	public void setSpic_path(String spic_path) {
		this.spic_path = spic_path;
	}
	public void setSpic_path2(String spic_path2) {
		this.spic_path2 = spic_path2;
	}
}
