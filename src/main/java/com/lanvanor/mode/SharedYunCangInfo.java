/*
 * Holds one warehouse entry as Strings: an id, a name, a face image, the province, city and
 * district names, a street address, sbrife and nstart. The class only stores and returns these
 * values, and every field is null until set.
 */
package com.lanvanor.mode;

public class SharedYunCangInfo {

	public String getNwh_id() {
		return nwh_id;
	}
	public void setNwh_id(String nwh_id) {
		this.nwh_id = nwh_id;
	}
	public String getNstart() {
		return nstart;
	}
	public void setNstart(String nstart) {
		this.nstart = nstart;
	}
	public String getSaddress() {
		return saddress;
	}
	public void setSaddress(String saddress) {
		this.saddress = saddress;
	}
	public String getSbrife() {
		return sbrife;
	}
	public void setSbrife(String sbrife) {
		this.sbrife = sbrife;
	}
	public String getScity_name() {
		return scity_name;
	}
	public void setScity_name(String scity_name) {
		this.scity_name = scity_name;
	}
	public String getSdistrict_name() {
		return sdistrict_name;
	}
	public void setSdistrict_name(String sdistrict_name) {
		this.sdistrict_name = sdistrict_name;
	}
	public String getSface_img() {
		return sface_img;
	}
	public void setSface_img(String sface_img) {
		this.sface_img = sface_img;
	}
	public String getSprovince_name() {
		return sprovince_name;
	}
	public void setSprovince_name(String sprovince_name) {
		this.sprovince_name = sprovince_name;
	}
	public String getSwh_name() {
		return swh_name;
	}
	public void setSwh_name(String swh_name) {
		this.swh_name = swh_name;
	}
	/**
	 * The location is split across separate province, city, district and address fields; the class
	 * offers nothing that joins them, so a caller building a full address must combine them
	 * itself.
	 */
	private String nwh_id;
	private String nstart;
	private String saddress;
	private String sbrife;
	private String scity_name;
	private String sdistrict_name;
	private String sface_img;
	private String sprovince_name;
	private String swh_name;
}
