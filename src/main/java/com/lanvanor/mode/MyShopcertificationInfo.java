/*
 * Holds one shop's certification record as plain string fields, with a getter and setter for each
 * and no logic beyond storing and returning values. Address data is kept as paired code and name
 * fields for province, city and district, and nothing here keeps a code in step with its name.
 * Every field starts null and stays null until its setter is called.
 */
package com.lanvanor.mode;

/*商家认证*/
public class MyShopcertificationInfo {
	/**
	 * Stored as text, not a number or enum. The setter accepts any string or null without checking
	 * it against the listed codes, so comparisons need string equality such as
	 * "1".equals(getIs_check()).
	 */
	private String is_check;//1--已认证,2--未认证,3--认证中
	private String nshop_id;//店铺编号
	private String saddress;//详细地址
	private String sbusiness_license;//营业执照编号 
	private String scity_code;//城市代码
	private String scity_name;//城市名称
	private String scontact;//联系人
	private String sdistrict_code;//区县代码 
	private String sdistrict_name;//区县名称
	/**
	 * No setter touches another field, so this text is independent of is_check and keeps whatever
	 * was last set.
	 */
	private String sfail_desc;//审核不通过人理原因
	private String sprovince_code;//省份代码
	private String sprovince_name;//省份名称
	private String ssbusiness_license;//营业执照照片
	private String sshop_name;//店铺名称
	 public String getIs_check() {
		return is_check;
	}
	public String getNshop_id() {
		return nshop_id;
	}
	public String getSaddress() {
		return saddress;
	}
	public String getSbusiness_license() {
		return sbusiness_license;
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
	public String getSfail_desc() {
		return sfail_desc;
	}
	public String getSprovince_code() {
		return sprovince_code;
	}
	public String getSprovince_name() {
		return sprovince_name;
	}
	public String getSsbusiness_license() {
		return ssbusiness_license;
	}
	public String getSshop_name() {
		return sshop_name;
	}
	public void setIs_check(String is_check) {
		this.is_check = is_check;
	}
	public void setNshop_id(String nshop_id) {
		this.nshop_id = nshop_id;
	}
	public void setSaddress(String saddress) {
		this.saddress = saddress;
	}
	public void setSbusiness_license(String sbusiness_license) {
		this.sbusiness_license = sbusiness_license;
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
	public void setSfail_desc(String sfail_desc) {
		this.sfail_desc = sfail_desc;
	}
	public void setSprovince_code(String sprovince_code) {
		this.sprovince_code = sprovince_code;
	}
	public void setSprovince_name(String sprovince_name) {
		this.sprovince_name = sprovince_name;
	}
	public void setSsbusiness_license(String ssbusiness_license) {
		this.ssbusiness_license = ssbusiness_license;
	}
	public void setSshop_name(String sshop_name) {
		this.sshop_name = sshop_name;
	}
}
