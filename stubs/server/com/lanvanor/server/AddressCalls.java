package com.lanvanor.server;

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
	}
}
