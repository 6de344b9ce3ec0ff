package com.lanvanor.server;

import java.util.Map;

/**
 * Stand-in of the mall server (not part of the app): the cart, confirming an order and paying for it.
 */
public class CartCalls {

	private final MallState state;

	public CartCalls(MallState state) {
		this.state = state;
	}

	public void register(Map<String, MallServer.Call> calls) {
	}
}
