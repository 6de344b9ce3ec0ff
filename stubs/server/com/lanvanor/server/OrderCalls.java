package com.lanvanor.server;

import static com.lanvanor.server.AccountCalls.TIMEOUT;
import static com.lanvanor.server.AccountCalls.content;
import static com.lanvanor.server.AccountCalls.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Stand-in of the mall server (not part of the app): orders, refunds and returns, evaluations, invoices,
 * collections and footprints, and the order parameters (sp_order_param_val) that their screens and the bill's
 * filter list.
 */
public class OrderCalls {

	private final MallState state;

	public OrderCalls(MallState state) {
		this.state = state;
	}

	public void register(Map<String, MallServer.Call> calls) {
		calls.put("sp_order_param_val", this::spOrderParamVal);
	}

	/** 订单参数: the values of the setting skey (seed.json's order_params), each as {"val": ...}. */
	JsonObject spOrderParamVal(Request r) {
		if (state.user(r) == null) {
			return TIMEOUT;
		}
		JsonElement values = state.orderParams.get(r.param("skey"));
		if (values == null) {
			return result("N", "参数不存在");
		}
		JsonArray list = new JsonArray();
		for (JsonElement v : values.getAsJsonArray()) {
			JsonObject o = new JsonObject();
			o.add("val", v);
			list.add(o);
		}
		return content(list);
	}
}
