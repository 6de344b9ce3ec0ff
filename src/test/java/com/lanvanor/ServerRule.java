package com.lanvanor;

import com.lanvanor.server.MallServer;
import com.lanvanor.server.MallState;

import org.junit.rules.ExternalResource;

/**
 * Starts the mall server stand-in (stubs/server) once, on a free port of 127.0.0.1, and points the
 * app's HTTP client at it through the proxy and trustStore system properties; each later test starts
 * from the seed again. Tests read its state
 * as a user reads the phone, e.g. the SMS codes it sent.
 */
public class ServerRule extends ExternalResource {
	private static MallServer server;

	@Override
	protected void before() throws Exception {
		synchronized (ServerRule.class) {
			if (server == null) {
				server = new MallServer(0);
				server.useAsProxy();
			} else {
				server.reset();
			}
		}
	}

	public MallState state() {
		return server.state;
	}
}
