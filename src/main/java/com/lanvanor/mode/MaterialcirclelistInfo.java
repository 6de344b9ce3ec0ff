/*
 * Models one feed entry, with ids, prices and visibility flags, status, title, media URLs, author
 * data, counters and five nested lists, read from a JSON object. jsonToObj copies each key that is
 * present into the field of the same name, reading scalars as strings and the nested lists as raw
 * JSONArray values left unconverted here. The setters let the same fields be filled or changed by
 * hand. Every scalar, prices and counts included, stays a String, and a field whose key was
 * missing stays null or keeps its earlier value.
 */
package com.lanvanor.mode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaterialcirclelistInfo {
	
	private String ninfo_id;//动态id
	/**
	 * The zero cases noted on ndown and goumai_price are string values, so checks have to compare
	 * text such as "0" or parse first; an absent key leaves them null.
	 */
	private String ndown;//从云币换购资讯的数值（为0时就不显示领取资讯图标了）
	private String goumai_price;//从现金购买资讯的价格（为0时就免费）
	private String is_fufei;//从现金购买（收费后为不可见）
	private String is_visual;//用户是否可见（如果传0就是为自己的动态）
	
	private String is_price;//count为1，可见；
	private String nprice;//动态价格。
	/**
	 * sstatus and stitle carry no local note; jsonToObj fills them from the keys of the same
	 * names, as it does for every field in this class.
	 */
	private String sstatus;
	private String stitle;
	private String sstatus_txt;//通过,待审核
	private String svideourls;//视频地址
	private String svideopicurls;//视频图片地址
	private String nuser_id;//谁发布的
	private String stype;//1个动态，2文章
	private String sface;
	private String read_count;

	/**
	 * The counter and flags are kept as the server's strings; nothing here converts them to
	 * numbers or booleans.
	 */
	private String dianzan_count;
	private String is_dianzan;
	private String is_shoucang;
	private String is_guanzhu;

	private String snick_name;
	private String shead_img;
	/**
	 * The five JSONArray fields hold the arrays taken from the parsed object itself; no copy is
	 * made here, so the array and the source JSONObject share their elements.
	 */
	private JSONArray brandlist;
	private String dapply_time;
	private JSONArray flowerlist;
	private JSONArray meallist;

	private JSONArray piclist;
	private JSONArray prolist;
	private String dmodi_time;


	/**
	 * Returns the stored array itself, or null if neither jsonToObj nor setBrandlist supplied one;
	 * the other list getters behave the same way.
	 */
	public JSONArray getBrandlist() {
		return brandlist;
	}



	/**
	 * dapply_time and dmodi_time are kept as sent and never parsed here, so their format is
	 * whatever the JSON carried.
	 */
	public String getDapply_time() {
		return dapply_time;
	}



	public String getDianzan_count() {
		return dianzan_count;
	}



	public String getDmodi_time() {
		return dmodi_time;
	}



	public JSONArray getFlowerlist() {
		return flowerlist;
	}



	public String getGoumai_price() {
		return goumai_price;
	}



	public String getIs_dianzan() {
		return is_dianzan;
	}



	public String getIs_fufei() {
		return is_fufei;
	}



	public String getIs_guanzhu() {
		return is_guanzhu;
	}

	
	/**
	 * Returns is_price unchanged; the visibility rule in its field note is not applied anywhere in
	 * this class.
	 */
	public String getIs_price() {
		return is_price;
	}



	public String getIs_shoucang() {
		return is_shoucang;
	}

	public String getIs_visual() {
		return is_visual;
	}

	public JSONArray getMeallist() {
		return meallist;
	}

	public String getNdown() {
		return ndown;
	}
	public String getNinfo_id() {
		return ninfo_id;
	}

	public String getNprice() {
		return nprice;
	}

	public String getNuser_id() {
		return nuser_id;
	}



	public JSONArray getPiclist() {
		return piclist;
	}



	public JSONArray getProlist() {
		return prolist;
	}



	public String getRead_count() {
		return read_count;
	}



	public String getSface() {
		return sface;
	}



	public String getShead_img() {
		return shead_img;
	}



	public String getSnick_name() {
		return snick_name;
	}



	public String getSstatus() {
		return sstatus;
	}



	public String getSstatus_txt() {
		return sstatus_txt;
	}



	public String getStitle() {
		return stitle;
	}



	public String getStype() {
		return stype;
	}



	public String getSvideopicurls() {
		return svideopicurls;
	}



	public String getSvideourls() {
		return svideourls;
	}



	public void jsonToObj(JSONObject jsonObject) {
		// A single try wraps every read, so the first JSONException ends parsing: fields read
		// earlier keep their new values and all later keys are skipped.
		try {
			// Each key is copied only when present, so calling this again on the same instance
			// mixes results: if the second object lacks stitle, the stitle from the first object
			// stays.
			if (jsonObject.has("ninfo_id")) {
				this.ninfo_id = jsonObject.getString("ninfo_id");
			}
			if (jsonObject.has("ndown")) {
				this.ndown = jsonObject.getString("ndown");
			}
			if (jsonObject.has("goumai_price")) {
				this.goumai_price = jsonObject.getString("goumai_price");
			}
			if (jsonObject.has("is_fufei")) {
				this.is_fufei = jsonObject.getString("is_fufei");
			}
			if (jsonObject.has("is_visual")) {
				this.is_visual = jsonObject.getString("is_visual");
			}
			if (jsonObject.has("is_price")) {
				this.is_price =  jsonObject.getString("is_price");
			}
			if (jsonObject.has("nprice")) {
				this.nprice =  jsonObject.getString("nprice");
			}
			if (jsonObject.has("sstatus")) {
				this.sstatus =  jsonObject.getString("sstatus");
			}
			if (jsonObject.has("stitle")) {
				this.stitle =  jsonObject.getString("stitle");
			}
			if (jsonObject.has("dapply_time")) {
				this.dapply_time =  jsonObject.getString("dapply_time");
			}
			if (jsonObject.has("read_count")) {
				this.read_count =  jsonObject.getString("read_count");
			}
			if (jsonObject.has("dmodi_time")) {
				this.dmodi_time =  jsonObject.getString("dmodi_time");
			}
			if (jsonObject.has("sface")) {
				this.sface =  jsonObject.getString("sface");
			}
			if (jsonObject.has("stype")) {
				this.stype =  jsonObject.getString("stype");
			}
			if (jsonObject.has("nuser_id")) {
				this.nuser_id =  jsonObject.getString("nuser_id");
			}
			if (jsonObject.has("sstatus_txt")) {
				this.sstatus_txt =  jsonObject.getString("sstatus_txt");
			}
			if (jsonObject.has("dianzan_count")) {
				this.dianzan_count =  jsonObject.getString("dianzan_count");
			}
			if (jsonObject.has("is_dianzan")) {
				this.is_dianzan =  jsonObject.getString("is_dianzan");
			}
			if (jsonObject.has("is_shoucang")) {
				this.is_shoucang =  jsonObject.getString("is_shoucang");
			}
			if (jsonObject.has("is_guanzhu")) {
				this.is_guanzhu =  jsonObject.getString("is_guanzhu");
			}
			if (jsonObject.has("snick_name")) {
				this.snick_name =  jsonObject.getString("snick_name");
			}
			if (jsonObject.has("shead_img")) {
				this.shead_img =  jsonObject.getString("shead_img");
			}
			if (jsonObject.has("svideourls")) {
				this.svideourls =  jsonObject.getString("svideourls");
			}
			if (jsonObject.has("svideopicurls")) {
				this.svideopicurls =  jsonObject.getString("svideopicurls");
			}
			// getJSONArray throws JSONException when the value is not an array; for example a
			// string under piclist stops parsing here, so prolist, meallist, flowerlist and
			// brandlist are never read even if valid.
			if (jsonObject.has("piclist")) {
				JSONArray piclist = jsonObject.getJSONArray("piclist");
				this.piclist = piclist;
			}
			if (jsonObject.has("prolist")) {
				JSONArray prolist = jsonObject.getJSONArray("prolist");
				this.prolist = prolist;
			}

			if (jsonObject.has("meallist")) {
				JSONArray meallist = jsonObject.getJSONArray("meallist");
				this.meallist = meallist;
			}
			if (jsonObject.has("flowerlist")) {
				JSONArray flowerlist = jsonObject.getJSONArray("flowerlist");
				this.flowerlist = flowerlist;
			}
			if (jsonObject.has("brandlist")) {
				JSONArray brandlist = jsonObject.getJSONArray("brandlist");
				this.brandlist = brandlist;
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}



	/**
	 * The setters replace the stored reference as given, null included, with no check against the
	 * other fields.
	 */
	public void setBrandlist(JSONArray brandlist) {
		this.brandlist = brandlist;
	}



	public void setDapply_time(String dapply_time) {
		this.dapply_time = dapply_time;
	}



	public void setDianzan_count(String dianzan_count) {
		this.dianzan_count = dianzan_count;
	}



	public void setDmodi_time(String dmodi_time) {
		this.dmodi_time = dmodi_time;
	}



	public void setFlowerlist(JSONArray flowerlist) {
		this.flowerlist = flowerlist;
	}



	public void setGoumai_price(String goumai_price) {
		this.goumai_price = goumai_price;
	}



	public void setIs_dianzan(String is_dianzan) {
		this.is_dianzan = is_dianzan;
	}



	public void setIs_fufei(String is_fufei) {
		this.is_fufei = is_fufei;
	}



	public void setIs_guanzhu(String is_guanzhu) {
		this.is_guanzhu = is_guanzhu;
	}

	
	public void setIs_price(String is_price) {
		this.is_price = is_price;
	}



	public void setIs_shoucang(String is_shoucang) {
		this.is_shoucang = is_shoucang;
	}

	public void setIs_visual(String is_visual) {
		this.is_visual = is_visual;
	}

	public void setMeallist(JSONArray meallist) {
		this.meallist = meallist;
	}

	public void setNdown(String ndown) {
		this.ndown = ndown;
	}

	public void setNinfo_id(String ninfo_id) {
		this.ninfo_id = ninfo_id;
	}

	public void setNprice(String nprice) {
		this.nprice = nprice;
	}

	public void setNuser_id(String nuser_id) {
		this.nuser_id = nuser_id;
	}



	public void setPiclist(JSONArray piclist) {
		this.piclist = piclist;
	}



	public void setProlist(JSONArray prolist) {
		this.prolist = prolist;
	}



	public void setRead_count(String read_count) {
		this.read_count = read_count;
	}



	public void setSface(String sface) {
		this.sface = sface;
	}



	public void setShead_img(String shead_img) {
		this.shead_img = shead_img;
	}



	public void setSnick_name(String snick_name) {
		this.snick_name = snick_name;
	}



	public void setSstatus(String sstatus) {
		this.sstatus = sstatus;
	}



	public void setSstatus_txt(String sstatus_txt) {
		this.sstatus_txt = sstatus_txt;
	}



	public void setStitle(String stitle) {
		this.stitle = stitle;
	}



	public void setStype(String stype) {
		this.stype = stype;
	}



	public void setSvideopicurls(String svideopicurls) {
		this.svideopicurls = svideopicurls;
	}



	public void setSvideourls(String svideourls) {
		this.svideourls = svideourls;
	}
}
