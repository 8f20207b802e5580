package com.melnovan.app;

import com.melnovan.stub.StubServer;

import org.junit.After;
import org.junit.Before;

/** A test of the app with the stand-in server running. */
public abstract class ServerTest {

	protected StubServer server;

	/**
	 * A new server per test, so registrations, records and messages never carry over.
	 */
	@Before
	public void startServer() throws Exception {
		server = Screens.startServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}
}
