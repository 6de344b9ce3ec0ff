/*
 * Pairs a title with wuliu_list, kept as an untyped Gson JsonElement that may be an array, object
 * or primitive, so readers check its kind before reading it.
 */
package com.lanvanor.mode;

import com.google.gson.JsonElement;

public class MyOrderLookLogisticsInfoduotiao {

	
	private String title;
	private JsonElement wuliu_list;
	
	public String getTitle() {
		return title;
	}

	public JsonElement getWuliu_list() {
		return wuliu_list;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setWuliu_list(JsonElement wuliu_list) {
		this.wuliu_list = wuliu_list;
	}

	
}
