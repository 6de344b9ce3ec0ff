package com.lanvanor.server;

import java.util.Map;

/**
 * Stand-in of the mall server (not part of the app): balance and bills, top-up, withdrawal, store cards, coupons, points, VIP and distribution.
 */
public class MoneyCalls {

	private final MallState state;

	public MoneyCalls(MallState state) {
		this.state = state;
	}

	public void register(Map<String, MallServer.Call> calls) {
	}
}
