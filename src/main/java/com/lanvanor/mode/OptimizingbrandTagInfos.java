/*
 * Holds an id and a name as Strings; both start as "" so their getters return an empty string, not
 * null, until a setter runs.
 */
package com.lanvanor.mode;

public class OptimizingbrandTagInfos {

	public String getNtrade_id() {
		return ntrade_id;
	}
	public void setNtrade_id(String ntrade_id) {
		this.ntrade_id = ntrade_id;
	}
	public String getStrade_name() {
		return strade_name;
	}
	public void setStrade_name(String strade_name) {
		this.strade_name = strade_name;
	}
	private String ntrade_id = "";
	private String strade_name = "";
}
