package com.lanvanor.server;

import java.util.Map;

/**
 * Stand-in of the mall server (not part of the app): the help centre, feedback and sharing.
 */
public class HelpCalls {

	private final MallState state;

	public HelpCalls(MallState state) {
		this.state = state;
	}

	public void register(Map<String, MallServer.Call> calls) {
	}
}
