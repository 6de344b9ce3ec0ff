/*
 * Holds one category entry: a selection flag, its id, its parent's id and its name, all as Strings
 * with plain getters and setters.
 */
package com.lanvanor.mode;

public class CatilistInfo {
	/**
	 * The selection flag is text, not a boolean, so callers compare its string value.
	 */
	private String is_xuanzhong;//是否选中
	private String ncata_id;//类目ID
	private String nparent_id;//父ID
	private String scata_name;//类目名字

	public String getIs_xuanzhong() {
		return is_xuanzhong;
	}

	public String getNcata_id() {
		return ncata_id;
	}

	public String getNparent_id() {
		return nparent_id;
	}

	public String getScata_name() {
		return scata_name;
	}

	public void setIs_xuanzhong(String is_xuanzhong) {
		this.is_xuanzhong = is_xuanzhong;
	}

	public void setNcata_id(String ncata_id) {
		this.ncata_id = ncata_id;
	}

	public void setNparent_id(String nparent_id) {
		this.nparent_id = nparent_id;
	}

	public void setScata_name(String scata_name) {
		this.scata_name = scata_name;
	}

}
