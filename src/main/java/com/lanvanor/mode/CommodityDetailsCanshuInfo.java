/*
 * Holds one detail-page parameter as a name and value pair of Strings, with plain getters and
 * setters and no checks.
 */
package com.lanvanor.mode;

/**
 * @Description: 详情页 参数
 */
public class CommodityDetailsCanshuInfo {
	private String sparam_name;//参数值1

	private String sparam_val;// 参数值2
	
	public String getSparam_name() {
		return sparam_name;
	}

	public String getSparam_val() {
		return sparam_val;
	}

	public void setSparam_name(String sparam_name) {
		this.sparam_name = sparam_name;
	}

	public void setSparam_val(String sparam_val) {
		this.sparam_val = sparam_val;
	}
	
	
}
