/*
 * Groups tracking entries under one name. name_list holds the MyOrderLookLogisticsInfoss records
 * as the same list instance it was given, and it is null until set.
 */
package com.lanvanor.mode;

import java.util.List;

public class MyOrderLookLogisticsInfos {

	private String name;
	
	private List<MyOrderLookLogisticsInfoss> name_list;

	public String getName() {
		return name;
	}

	public List<MyOrderLookLogisticsInfoss> getName_list() {
		return name_list;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setName_list(List<MyOrderLookLogisticsInfoss> name_list) {
		this.name_list = name_list;
	}
	
}
