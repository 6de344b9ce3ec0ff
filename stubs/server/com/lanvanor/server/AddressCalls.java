package com.lanvanor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvanor.server.MallState.Address;

import java.util.Map;

/**
 * Stand-in of the mall server (not part of the app): shipping addresses, the area list, bank cards and shop certification.
 */
public class AddressCalls {

	private final MallState state;

	public AddressCalls(MallState state) {
		this.state = state;
	}

	public void register(Map<String, MallServer.Call> calls) {
		calls.put("area", this::area);
	}

	/**
	 * 省市区 (I5, for the warehouse entry form until the area list is served): the places of the addresses the
	 * mall knows, below topid (provinces when empty, else the cities of a province or the districts of a city).
	 */
	JsonObject area(Request r) {
		String topid = r.param("topid");
		JsonArray list = new JsonArray();
		for (Address a : state.addresses) {
			String[] place = topid.isEmpty() ? new String[] {a.sprovince_code, a.sprovince_name}
					: topid.equals(a.sprovince_code) ? new String[] {a.scity_code, a.scity_name}
					: topid.equals(a.scity_code) ? new String[] {a.sdistrict_code, a.sdistrict_name} : null;
			if (place != null && MallState.find(list, "id", place[0]) == null) {
				JsonObject o = new JsonObject();
				o.addProperty("id", place[0]);
				o.addProperty("name", place[1]);
				list.add(o);
			}
		}
		return AccountCalls.content(list);
	}
}
