/*
 * Holds one order awaiting evaluation, with its items nested in detail_list as
 * MyevaluationCnterNotInfos. time and dorder_time are separate strings, and no code here derives
 * one from the other. is_eval is stored as any string without validation.
 */
package com.lanvanor.mode;

import java.util.List;

/*未评论*/
public class MyevaluationCnterNotInfo {
	private String dorder_time;//时间
	private String is_eval;//是否已评价
	private String norder_id;//订单编号
	private String time;
	/**
	 * Starts null, and the setter keeps the caller's list reference.
	 */
	private List<MyevaluationCnterNotInfos> detail_list;
	public String getDorder_time() {
		return dorder_time;
	}
	public String getIs_eval() {
		return is_eval;
	}
	public String getNorder_id() {
		return norder_id;
	}
	public String getTime() {
		return time;
	}
	public void setDorder_time(String dorder_time) {
		this.dorder_time = dorder_time;
	}
	public void setIs_eval(String is_eval) {
		this.is_eval = is_eval;
	}
	public void setNorder_id(String norder_id) {
		this.norder_id = norder_id;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public List<MyevaluationCnterNotInfos> getDetail_list() {
		return detail_list;
	}
	public void setDetail_list(List<MyevaluationCnterNotInfos> detail_list) {
		this.detail_list = detail_list;
	}
	
}
