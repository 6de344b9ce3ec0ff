package com.lanvanor.server;

import java.util.Map;

/**
 * Stand-in of the mall server (not part of the app): group buying, headlines, flower-shop videos, brands, cloud warehouses and entry applications.
 */
public class BrandCalls {

	private final MallState state;

	public BrandCalls(MallState state) {
		this.state = state;
	}

	public void register(Map<String, MallServer.Call> calls) {
	}
}
