/*
 * Holds one shipping address as shown on the address page and its list items: contact, phone,
 * address text, postcode, a default flag, and province, city and district. Each region level has a
 * code and a name. Every value is a string, filled and read through plain setters and getters with
 * no parsing or checks, so nothing here ensures a name matches its code.
 */
package com.lanvanor.mode;

/**
 * 收获地址page及Item中数据
 * 
 */
public class MyShippingaddressInfo {

	private String naddr_id; // 地址id
	private String scontact; // 联系人
	private String sphone; // 电话
	/**
	 * Each level keeps its code and name as separate strings, and setting one does not update the
	 * other, so both setters need calling when the region changes.
	 */
	private String sprovince_code; // 省份-编码
	private String sprovince_name; // 省份-名称
	private String scity_code; // 市-编码
	private String scity_name; // 市-地址
	private String sdistrict_code; // 区-编码
	private String sdistrict_name; // 区-地址
	private String saddress; // 小区地址
	/**
	 * A flag kept as text; its exact values for default and not default come from the data, not
	 * from this class.
	 */
	private String is_default; // 是否为默认地址
	private String spostcode;    //邮政编码
	
		public String getIs_default() {
		return is_default;
	}
	public String getNaddr_id() {
		return naddr_id;
	}
	public String getSaddress() {
		return saddress;
	}
	public String getScity_code() {
		return scity_code;
	}
	public String getScity_name() {
		return scity_name;
	}
	public String getScontact() {
		return scontact;
	}
	public String getSdistrict_code() {
		return sdistrict_code;
	}
	public String getSdistrict_name() {
		return sdistrict_name;
	}
	public String getSphone() {
		return sphone;
	}
	public String getSpostcode() {
		return spostcode;
	}
	public String getSprovince_code() {
		return sprovince_code;
	}
	public String getSprovince_name() {
		return sprovince_name;
	}
	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}
	public void setNaddr_id(String naddr_id) {
		this.naddr_id = naddr_id;
	}
	public void setSaddress(String saddress) {
		this.saddress = saddress;
	}
	public void setScity_code(String scity_code) {
		this.scity_code = scity_code;
	}
	public void setScity_name(String scity_name) {
		this.scity_name = scity_name;
	}
	public void setScontact(String scontact) {
		this.scontact = scontact;
	}
	public void setSdistrict_code(String sdistrict_code) {
		this.sdistrict_code = sdistrict_code;
	}
	public void setSdistrict_name(String sdistrict_name) {
		this.sdistrict_name = sdistrict_name;
	}
	public void setSphone(String sphone) {
		this.sphone = sphone;
	}
	public void setSpostcode(String spostcode) {
		this.spostcode = spostcode;
	}
	public void setSprovince_code(String sprovince_code) {
		this.sprovince_code = sprovince_code;
	}
	public void setSprovince_name(String sprovince_name) {
		this.sprovince_name = sprovince_name;
	}

	
	
}
