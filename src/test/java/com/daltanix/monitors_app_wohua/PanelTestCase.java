/*
 * Starts RelayStandIn and brings the login screen forward before each panel test, then undoes the
 * static state that test left behind.
 */
package com.daltanix.monitors_app_wohua;

import com.daltanix.monitors_app_wohua.util.Cmds;
import com.daltanix.monitors_app_wohua.util.NewSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.RelayStandIn;

/** The stand-in and the app's task for the tests that log in and work from the control panel. */
@RunWith(RobolectricTestRunner.class)
public abstract class PanelTestCase {

	@Before
	public void setUp() throws Exception {
		RelayStandIn.start();
		MonitorLoginTest.foreground();
	}

	@After
	public void tearDown() throws Exception {
		// These fields are static and outlive a test, so a silent mode, a held lock or a pending
		// command left by one test would fail the next.
		RelayStandIn.silent = false;
		RelayStandIn.reset();
		MainActivityTest.disconnect();
		NewSocket.InitStatus = false;
		NewSocket.lock = false;
		Cmds.SocCmdStatus.setCmdStatus(false);
		WifisetActi.myReceiver = null;	// registered by a Wi-Fi screen that the test left open
	}
}
