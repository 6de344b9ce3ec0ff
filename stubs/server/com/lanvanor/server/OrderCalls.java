package com.lanvanor.server;

import java.util.Map;

/**
 * Stand-in of the mall server (not part of the app): orders, refunds and returns, evaluations, invoices, collections and footprints.
 */
public class OrderCalls {

	private final MallState state;

	public OrderCalls(MallState state) {
		this.state = state;
	}

	public void register(Map<String, MallServer.Call> calls) {
	}
}
