/*
 * Drives About_acti from OperationActivity's grid item 7, using helpers from the other test
 * classes. The tests check the version text, the upgrade reply and the version timeout, and that
 * each path leaves NewSocket.lock and the waiting flag cleared.
 */
package com.daltanix.monitors_app_wohua;

import static com.daltanix.monitors_app_wohua.MainActivityTest.toast;
import static com.daltanix.monitors_app_wohua.MainActivityTest.waitFor;
import static com.daltanix.monitors_app_wohua.MonitorLoginTest.next;
import static com.daltanix.monitors_app_wohua.OperationPanelTest.item;
import static com.daltanix.monitors_app_wohua.OperationPanelTest.later;
import static com.daltanix.monitors_app_wohua.OperationPanelTest.panel;
import static com.daltanix.monitors_app_wohua.OperationPanelTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.daltanix.monitors_app_wohua.util.Cmds;
import com.daltanix.monitors_app_wohua.util.NewSocket;

import org.junit.Test;

import standin.RelayStandIn;

/** The About screen from the panel's grid item 7, against the stand-in. */
public class AboutTest extends PanelTestCase {

	/** Opens About from the panel and waits for the monitor's version. */
	static About_acti about() throws Exception {
		OperationActivity panel = panel("AB12345678", "123456");
		item(panel, 7);
		About_acti about = next(panel, About_acti.class);
		// tv_ver gains a line break only when MyReceiver2 appends the monitor version, so this
		// waits for that reply.
		waitFor(() -> text(about.getWindow().getDecorView(), R.id.tv_ver).contains("\n"));
		return about;
	}

	@Test
	public void showsTheAppAndMonitorVersions() throws Exception {
		About_acti about = about();
		assertEquals("软件版本：1.0\n监控器版本：V1.0.0", text(about.getWindow().getDecorView(), R.id.tv_ver));
		assertFalse(NewSocket.lock);
		assertFalse(Cmds.SocCmdStatus.CmdWaiteStatus);
	}

	@Test
	public void upgradeShowsTheMonitorsAnswer() throws Exception {
		About_acti about = about();
		View update = about.findViewById(R.id.btn_update);
		assertEquals(View.VISIBLE, update.getVisibility());	// the status reply's byte 10 is 4
		update.performClick();
		// The click is answered: the toast shows up_ver_rsp, and OperationActivity has released
		// the lock.
		waitFor(() -> toast().equals(about.getString(R.string.up_ver_rsp)));
		assertFalse(NewSocket.lock);
		later(18);
		assertEquals(about.getString(R.string.up_ver_rsp), toast());	// the timeout was cancelled
	}

	@Test
	public void noVersionInTimeShowsTheTimeout() throws Exception {
		OperationActivity panel = panel("AB12345678", "123456");
		// With RelayStandIn silent, the version query gets no reply, so TimeCount_about fires.
		RelayStandIn.silent = true;
		item(panel, 7);
		About_acti about = next(panel, About_acti.class);
		later(18);
		assertEquals(about.getString(R.string.minVer_overtime), toast());
		// No monitor line was appended, and onFinish cleared the waiting flag.
		assertEquals("软件版本：1.0", text(about.getWindow().getDecorView(), R.id.tv_ver));
		assertFalse(Cmds.SocCmdStatus.CmdWaiteStatus);
	}
}
