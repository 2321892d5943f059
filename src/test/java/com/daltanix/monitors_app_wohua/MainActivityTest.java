/*
 * Drives MainActivity under Robolectric against RelayStandIn, a local server that the tests start
 * and stop. It covers the grid of saved monitors, the connection toast, a delete through the
 * long-press dialog, and a reconnect when a Wi-Fi broadcast arrives. Each test seeds two monitors
 * and one host entry through the DAOs before it builds the activity. Socket work runs on
 * background threads that post to the main looper, so the static helpers poll while idling that
 * looper. disconnect resets the shared NewSocket statics after every test, and the other test
 * classes reuse these helpers.
 */
package com.daltanix.monitors_app_wohua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.daltanix.monitors_app_wohua.bean.Message11;
import com.daltanix.monitors_app_wohua.dbdao.Sn_host_dao;
import com.daltanix.monitors_app_wohua.dbdao.User_dao;
import com.daltanix.monitors_app_wohua.util.NewSocket;
import com.daltanix.monitors_app_wohua.util.Req_res;

import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.RelayStandIn;

/** The start: the saved monitors, the connection to the relay (the stand-in), deleting a monitor, reconnecting on Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() throws Exception {
		RelayStandIn.start();
		User_dao users = new User_dao(RuntimeEnvironment.getApplication());
		users.add("AB12345678", "监控器1", "123456");
		users.add("CD23456789", "客厅", "654321");
		// Only AB12345678 gets a host entry, so the delete test can show that entry being removed.
		new Sn_host_dao(RuntimeEnvironment.getApplication()).add("AB12345678", 2);
	}

	@After
	public void tearDown() throws Exception {
		disconnect();
	}

	/** Closes the app's connection and resets its socket statics for the next test. */
	static void disconnect() throws Exception {
		// lets the receive thread finish handing over its last frame before the looper is reset
		Thread.sleep(100);
		// Runs whatever the socket threads posted, so it is handled now and does not spill into
		// the next test.
		shadowOf(Looper.getMainLooper()).idle();
		if (NewSocket.socket != null) {
			NewSocket.socket.close();
		}
		NewSocket.socket = null;
		NewSocket.inputStream = null;
		// The flags are cleared along with the socket, so the next test starts from an unconnected
		// state.
		NewSocket.SocketStatus = false;
		NewSocket.ThreadFLag = false;
	}

	/** Runs the main looper until the condition holds (the socket threads post to it). */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls at most 1000 times at 20 ms each, about 20 seconds in all, and idles the main
		// looper each round so posted results land; the assert after the loop fails the test if
		// the condition never held.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	static String toast() {
		// Gives an empty string when no toast has been shown, so callers can compare with equals
		// without meeting null.
		return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast().toString();
	}

	static String name(GridView gv, int position) {
		// Builds the adapter's view for that position afresh and reads its name label, so it
		// reflects what the adapter holds now.
		return ((TextView) gv.getAdapter().getView(position, null, gv).findViewById(R.id.tv_main_name)).getText().toString();
	}

	@Test
	public void startShowsMonitorsAndConnects() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.daltanix.monitors_app_wohua");
		// The launcher Intent must point at MainActivity, so the test starts where a user would.
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		GridView gv = (GridView) main.findViewById(R.id.gv_main);
		assertEquals(2, gv.getAdapter().getCount());
		assertEquals("AB12345678", name(gv, 0));	// the default description shows the serial number
		assertEquals("客厅", name(gv, 1));

		// The connection is made off the main thread, and its success toast is the sign that it is
		// done.
		waitFor(() -> toast().equals(main.getString(R.string.con_suc)));
		assertTrue(NewSocket.SocketStatus);
		// The default of -20 would show that no host had been written.
		assertEquals(2, main.getSharedPreferences("host_current", 0).getInt("host", -20));

		// the receive thread hands over one whole frame: the stand-in's login answer
		Req_res.ReceiveBuf = null;
		Req_res.conSubscribe("AB12345678", "123456");
		waitFor(() -> Req_res.ReceiveBuf != null);
		Message11 reply = Message11.decode(Req_res.ReceiveBuf);
		assertEquals(0x1C, reply.getCmd());
		// count must equal the handed-over buffer's length.
		assertEquals(Req_res.ReceiveBuf.length, MainActivity.count);
	}

	@Test
	public void noServerShowsTheFailure() throws Exception {
		// Stopped before the activity is built, so the first connect fails; the finally restarts
		// the server for the tests that follow.
		RelayStandIn.stop();
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			waitFor(() -> toast().equals(main.getString(R.string.con_fail)));
			assertFalse(NewSocket.SocketStatus);
			// A failed connection leaves the activity open.
			assertFalse(main.isFinishing());
		} finally {
			RelayStandIn.start();
		}
	}

	@Test
	public void longPressDeletesMonitor() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView gv = (GridView) main.findViewById(R.id.gv_main);
		// A long press on position 0 opens the dialog whose delete button removes AB12345678 from
		// the grid, from User_dao and from Sn_host_dao.
		gv.getOnItemLongClickListener().onItemLongClick(gv, null, 0, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_deleteinfo).performClick();

		assertFalse(dialog.isShowing());
		assertEquals(1, gv.getAdapter().getCount());
		assertEquals("客厅", name(gv, 0));
		assertFalse(new User_dao(main).searchByuser("AB12345678"));
		// findhostbyuser gives -1 once the serial number has no host entry.
		assertEquals(-1, new Sn_host_dao(main).findhostbyuser("AB12345678"));
	}

	@Test
	public void wifiUpReconnects() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> NewSocket.SocketStatus);
		// Kept so its identity can be compared after the broadcast.
		Socket old = NewSocket.socket;

		Intent wifi = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		// A connected Wi-Fi NetworkInfo under the extra key networkInfo, in the shape of the
		// system's network-state broadcast.
		wifi.putExtra("networkInfo", ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		main.sendBroadcast(wifi);
		shadowOf(Looper.getMainLooper()).idle();

		// By the time the looper has run the broadcast, the old socket is already closed.
		assertTrue(old.isClosed());
		waitFor(() -> NewSocket.SocketStatus && NewSocket.socket != old);
		assertNotSame(old, NewSocket.socket);
		// the receive thread follows the new connection
		Req_res.ReceiveBuf = null;
		Req_res.conSubscribe("AB12345678", "123456");
		waitFor(() -> Req_res.ReceiveBuf != null);
	}
}
