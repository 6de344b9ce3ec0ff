package com.lanvanor.server;

import java.util.Map;

/**
 * Stand-in of the mall server (not part of the app): product details, packages and search.
 */
public class ProductCalls {

	private final MallState state;

	public ProductCalls(MallState state) {
		this.state = state;
	}

	public void register(Map<String, MallServer.Call> calls) {
	}
}
