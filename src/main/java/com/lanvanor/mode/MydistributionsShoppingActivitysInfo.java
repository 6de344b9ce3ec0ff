/*
 * Holds one order header with its item list: five string fields plus detail_list, whose elements
 * are MydistributionsShoppingActivitysInfos records. The strings start as empty text, unlike the
 * other classes here, so their getters return "" rather than null until a setter stores something
 * else.
 */
package com.lanvanor.mode;

import java.util.List;

public class MydistributionsShoppingActivitysInfo {
	private String norder_id="";//订单编号
	private String sbranch_uname="";//用户昵称
	private String sbranck_head="";//头像
	private String ntotal_count="";//订单数量
	private String dorder_time="";//时间
    /**
     * Starts null, not empty, so callers must null-check it. The setter keeps the passed list
     * reference, so changes to that list show through getDetail_list.
     */
    private List<MydistributionsShoppingActivitysInfos> detail_list;
	public String getNorder_id() {
		return norder_id;
	}
	public String getSbranch_uname() {
		return sbranch_uname;
	}
	public String getSbranck_head() {
		return sbranck_head;
	}
	public String getNtotal_count() {
		return ntotal_count;
	}
	public String getDorder_time() {
		return dorder_time;
	}
	public void setNorder_id(String norder_id) {
		this.norder_id = norder_id;
	}
	public void setSbranch_uname(String sbranch_uname) {
		this.sbranch_uname = sbranch_uname;
	}
	public void setSbranck_head(String sbranck_head) {
		this.sbranck_head = sbranck_head;
	}
	public void setNtotal_count(String ntotal_count) {
		this.ntotal_count = ntotal_count;
	}
	public void setDorder_time(String dorder_time) {
		this.dorder_time = dorder_time;
	}
	public List<MydistributionsShoppingActivitysInfos> getDetail_list() {
		return detail_list;
	}
	public void setDetail_list(List<MydistributionsShoppingActivitysInfos> detail_list) {
		this.detail_list = detail_list;
	}
	
}
