package com.lanvanor.server;

import java.util.Map;

/**
 * Stand-in of the mall server (not part of the app): the material circle: posts, likes, collects, follows, paid downloads and my posts.
 */
public class CircleCalls {

	private final MallState state;

	public CircleCalls(MallState state) {
		this.state = state;
	}

	public void register(Map<String, MallServer.Call> calls) {
	}
}
