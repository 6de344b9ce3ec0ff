/*
 * Holds the detail data of one package as read from a JSON object, with a getter and setter for
 * each field. jsonToObj fills the string fields with getString and the two lists, detail_list and
 * pic_list, with optJSONArray. The lists stay raw JSONArray values, so any conversion of their
 * elements is left to the caller. Prices, counts and flags all remain strings.
 */
package com.lanvanor.mode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaocanDetailsInfo {

	private String nmeal_id;

	private String spic;

	private String getadresstxt;

	private String is_collect;

	private String smeal_name;

	private String smeal_title;

	private String smeal_subtitle;

	private String nbuy_count;

	private String ncount;

	private String nyouhui_price;

	private String stype;

	private String nprice;

	private String is_youhui;

	private String is_tuikuan;

	private String stype_mb4;

	private String kejiesheng;

	private String qujian;
	
	private String check_address_rmsg;

	private JSONArray detail_list;
	
	private JSONArray pic_list;
	
	/**
	 * Its accessors sit apart from the others at the top of the class, but jsonToObj fills it like
	 * the rest.
	 */
	private String  sold_count;
	
	
	public String getSold_count() {
		return sold_count;
	}
	public void setSold_count(String sold_count) {
		this.sold_count = sold_count;
	}
	public String getCheck_address_rmsg() {
		return check_address_rmsg;
	}
	public JSONArray getDetail_list() {
		return detail_list;
	}
	public String getGetadresstxt() {
		return getadresstxt;
	}
	
	public String getIs_collect() {
		return is_collect;
	}
	public String getIs_tuikuan() {
		return is_tuikuan;
	}
	public String getIs_youhui() {
		return is_youhui;
	}
	public String getKejiesheng() {
		return kejiesheng;
	}
	public String getNbuy_count() {
		return nbuy_count;
	}
	public String getNcount() {
		return ncount;
	}
	public String getNmeal_id() {
		return nmeal_id;
	}
	public String getNprice() {
		return nprice;
	}
	public String getNyouhui_price() {
		return nyouhui_price;
	}
	public JSONArray getPic_list() {
		return pic_list;
	}
	public String getQujian() {
		return qujian;
	}
	public String getSmeal_name() {
		return smeal_name;
	}
	public String getSmeal_subtitle() {
		return smeal_subtitle;
	}
	public String getSmeal_title() {
		return smeal_title;
	}
	public String getSpic() {
		return spic;
	}
	public String getStype() {
		return stype;
	}
	public String getStype_mb4() {
		return stype_mb4;
	}
	
	/**
	 * Copies each present key into its same-named field in the order written. Absent keys leave
	 * the field unchanged, so on a reused instance old values can survive beside new ones.
	 */
	public void jsonToObj(JSONObject json) {

		// A JSONException from any getString ends the reading early. Fields read before it keep
		// their new values, while later ones, including both lists and sold_count, are skipped.
		// Only a stack trace is printed.
		try {
			if (json.has("nmeal_id") )
				this.nmeal_id = json.getString("nmeal_id");
			if (json.has("spic") )
				this.spic = json.getString("spic");
			if (json.has("getadresstxt") )
				this.getadresstxt = json.getString("getadresstxt");
			if (json.has("is_collect") )
				this.is_collect = json.getString("is_collect");
			if (json.has("smeal_name") )
				this.smeal_name = json.getString("smeal_name");
			// Read out of step with the field order, so it is set before smeal_title; this matters
			// only when a later read throws.
			if (json.has("check_address_rmsg") )
				this.check_address_rmsg = json.getString("check_address_rmsg");

			if (json.has("smeal_title") )
				this.smeal_title = json.getString("smeal_title");
			if (json.has("smeal_subtitle") )
				this.smeal_subtitle = json.getString("smeal_subtitle");
			if (json.has("nbuy_count") )
				this.nbuy_count = json.getString("nbuy_count");
			if (json.has("ncount") )
				this.ncount = json.getString("ncount");
			if (json.has("nyouhui_price") )
				this.nyouhui_price = json.getString("nyouhui_price");
			if (json.has("stype") )
				this.stype = json.getString("stype");
			if (json.has("nprice") )
				this.nprice = json.getString("nprice");
			if (json.has("is_youhui") )
				this.is_youhui = json.getString("is_youhui");
			if (json.has("is_tuikuan") )
				this.is_tuikuan = json.getString("is_tuikuan");
			if (json.has("stype_mb4") )
				this.stype_mb4 = json.getString("stype_mb4");
			if (json.has("kejiesheng") )
				this.kejiesheng = json.getString("kejiesheng");
			if (json.has("qujian") )
				this.qujian = json.getString("qujian");
			// optJSONArray returns null instead of throwing when the value is not an array. So a
			// key present with a non-array value sets detail_list to null, overwriting whatever
			// was there, and callers must null-check.
			if (json.has("detail_list") ){
				this.detail_list =json.optJSONArray("detail_list");
			}
			// The same rule applies as for detail_list: a non-array value leaves pic_list null
			// rather than raising an error.
			if (json.has("pic_list") ){
				this.pic_list =json.optJSONArray("pic_list");
			}
			// Read with getString after both lists, so it is skipped whenever an earlier string
			// read throws.
			if (json.has("sold_count") ){
				this.sold_count =json.getString("sold_count");
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	public void setCheck_address_rmsg(String check_address_rmsg) {
		this.check_address_rmsg = check_address_rmsg;
	}
	public void setDetail_list(JSONArray detail_list) {
		this.detail_list = detail_list;
	}
	public void setGetadresstxt(String getadresstxt) {
		this.getadresstxt = getadresstxt;
	}
	public void setIs_collect(String is_collect) {
		this.is_collect = is_collect;
	}
	public void setIs_tuikuan(String is_tuikuan) {
		this.is_tuikuan = is_tuikuan;
	}
	public void setIs_youhui(String is_youhui) {
		this.is_youhui = is_youhui;
	}
	public void setKejiesheng(String kejiesheng) {
		this.kejiesheng = kejiesheng;
	}
	public void setNbuy_count(String nbuy_count) {
		this.nbuy_count = nbuy_count;
	}
	public void setNcount(String ncount) {
		this.ncount = ncount;
	}
	public void setNmeal_id(String nmeal_id) {
		this.nmeal_id = nmeal_id;
	}
	public void setNprice(String nprice) {
		this.nprice = nprice;
	}
	public void setNyouhui_price(String nyouhui_price) {
		this.nyouhui_price = nyouhui_price;
	}
	public void setPic_list(JSONArray pic_list) {
		this.pic_list = pic_list;
	}
	public void setQujian(String qujian) {
		this.qujian = qujian;
	}
	public void setSmeal_name(String smeal_name) {
		this.smeal_name = smeal_name;
	}
	public void setSmeal_subtitle(String smeal_subtitle) {
		this.smeal_subtitle = smeal_subtitle;
	}
	public void setSmeal_title(String smeal_title) {
		this.smeal_title = smeal_title;
	}
	public void setSpic(String spic) {
		this.spic = spic;
	}
	public void setStype(String stype) {
		this.stype = stype;
	}
	public void setStype_mb4(String stype_mb4) {
		this.stype_mb4 = stype_mb4;
	}

	
	
}
