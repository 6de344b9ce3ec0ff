/*
 * Wraps the list of review entries; the setter keeps the given list reference and the getter
 * returns it, null if never set.
 */
package com.lanvanor.mode;

import java.util.List;

public class CommodityEvaluationInfo {
	private List<CommodityEvaluationInfos> pingjia_list;

	public List<CommodityEvaluationInfos> getPingjia_list() {
		return pingjia_list;
	}

	public void setPingjia_list(List<CommodityEvaluationInfos> pingjia_list) {
		this.pingjia_list = pingjia_list;
	}
	
	
}
