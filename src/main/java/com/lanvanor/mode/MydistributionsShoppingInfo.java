/*
 * Holds one order group: time, count and a row number as strings, plus detail_list of
 * MydistributionsShoppingInfos items. All fields start null. setDetail_list keeps the given list
 * reference rather than a copy, so later changes to that list are seen through the getter.
 */
package com.lanvanor.mode;

import java.util.List;

/*订单*/

public class MydistributionsShoppingInfo {
   private String dorder_time;//时间
   private String ntotal_count;//订单数量
   private String rownumber;
   private List<MydistributionsShoppingInfos> detail_list;
public String getDorder_time() {
	return dorder_time;
}
public String getNtotal_count() {
	return ntotal_count;
}
public String getRownumber() {
	return rownumber;
}
public List<MydistributionsShoppingInfos> getDetail_list() {
	return detail_list;
}
public void setDorder_time(String dorder_time) {
	this.dorder_time = dorder_time;
}
public void setNtotal_count(String ntotal_count) {
	this.ntotal_count = ntotal_count;
}
public void setRownumber(String rownumber) {
	this.rownumber = rownumber;
}
public void setDetail_list(List<MydistributionsShoppingInfos> detail_list) {
	this.detail_list = detail_list;
}

}
