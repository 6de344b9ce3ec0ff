/*
 * Holds one product review: time, star rating, review text, reviewer avatar, nickname, spec and
 * reply. It also holds a list of review-picture entries, each carrying original and thumbnail
 * paths.
 */
package com.lanvanor.mode;

import java.util.List;

public class CommodityEvaluationInfos {
	private String dcreate_time;//创建时间
	/**
	 * The rating is text; "4" and "5" average to 4.5 only after both are parsed to numbers.
	 */
	private String nstar;//评分
	/**
	 * The picture list is held by reference and is null if never set, so check it before
	 * iterating.
	 */
	private List<CommodityEvaluationss> pingjia_pic_list;//轮播图片
	private String scomment;//评价
	private String shead_img;//头像
	private String snick_name;//昵称
	private String spp_des;//规格
	private String sreply;//回复
	public String getDcreate_time() {
		return dcreate_time;
	}
	public String getNstar() {
		return nstar;
	}
	public List<CommodityEvaluationss> getPingjia_pic_list() {
		return pingjia_pic_list;
	}
	public String getScomment() {
		return scomment;
	}
	public String getShead_img() {
		return shead_img;
	}
	public String getSnick_name() {
		return snick_name;
	}
	public String getSpp_des() {
		return spp_des;
	}
	public String getSreply() {
		return sreply;
	}
	public void setDcreate_time(String dcreate_time) {
		this.dcreate_time = dcreate_time;
	}
	public void setNstar(String nstar) {
		this.nstar = nstar;
	}
	public void setPingjia_pic_list(List<CommodityEvaluationss> pingjia_pic_list) {
		this.pingjia_pic_list = pingjia_pic_list;
	}
	public void setScomment(String scomment) {
		this.scomment = scomment;
	}
	public void setShead_img(String shead_img) {
		this.shead_img = shead_img;
	}
	public void setSnick_name(String snick_name) {
		this.snick_name = snick_name;
	}
	public void setSpp_des(String spp_des) {
		this.spp_des = spp_des;
	}
	public void setSreply(String sreply) {
		this.sreply = sreply;
	}
	
	
}
