/*
 * Exercises AdvanceSetActi and WifisetActi from OperationActivity's grid item 6. It covers reading
 * and saving settings, factory reset, reboot, and the monitor's Wi-Fi and its switch. It also
 * checks that timeouts do not outlive a recreated or destroyed screen. DsBuchefangTest reuses the
 * static helpers settings, text and dialog. Each test reads the UI and the toasts, plus
 * NewSocket.lock or the waiting flag, to prove that no command was left pending.
 */
package com.daltanix.monitors_app_wohua;

import static com.daltanix.monitors_app_wohua.MainActivityTest.toast;
import static com.daltanix.monitors_app_wohua.MainActivityTest.waitFor;
import static com.daltanix.monitors_app_wohua.MonitorLoginTest.next;
import static com.daltanix.monitors_app_wohua.MonitorLoginTest.tap;
import static com.daltanix.monitors_app_wohua.OperationPanelTest.item;
import static com.daltanix.monitors_app_wohua.OperationPanelTest.later;
import static com.daltanix.monitors_app_wohua.OperationPanelTest.panel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.daltanix.monitors_app_wohua.util.Cmds;
import com.daltanix.monitors_app_wohua.util.NewSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.RelayStandIn;

/** Advanced settings (AdvanceSetActi) and the monitor's Wi-Fi (WifisetActi), from the panel's grid item 6, against the stand-in. */
public class AdvanceSetTest extends PanelTestCase {

	/** Grid item 6: the settings screen, once it has read the monitor's settings. */
	static AdvanceSetActi settings(OperationActivity panel) throws Exception {
		// Old toasts are cleared first, so the wait below matches this read's status_suc and not
		// an earlier one.
		ShadowToast.reset();
		item(panel, 6);
		AdvanceSetActi set = next(panel, AdvanceSetActi.class);
		waitFor(() -> toast().equals(set.getString(R.string.status_suc)));
		return set;
	}

	/** The switches a..e and j (2 on, 1 off), the picture quality and the mode as the screen shows them. */
	static String shown(Activity set) {
		StringBuilder sb = new StringBuilder();
		for (int id : new int[] { R.id.cb_adset_warning, R.id.cb_adset_yue, R.id.cb_adset_batterylow, R.id.cb_adset_light,
				R.id.cb_adset_remoteControl, R.id.cb_adset_mms2 }) {
			// Six switches in this order, so 222222 means all are on; the quality and mode texts
			// follow after spaces.
			sb.append(((CheckBox) set.findViewById(id)).isChecked() ? 2 : 1);
		}
		return sb + " " + text(set, R.id.tv_adset_picquality_status) + " " + text(set, R.id.tv_adset_moshi_status);
	}

	static String text(Activity screen, int id) {
		return OperationPanelTest.text(screen.getWindow().getDecorView(), id);
	}

	/** The latest custom dialog's views. */
	static View dialog() {
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	@Test
	public void readShowsTheMonitorsSettings() throws Exception {
		AdvanceSetActi set = settings(panel("AB12345678", "123456"));
		assertEquals("222222 流畅 防盗模式", shown(set));
		assertEquals(set.getString(R.string.warning_on), text(set, R.id.tv_adset_warning_status));
		assertEquals(View.GONE, set.findViewById(R.id.rl_adset_mms).getVisibility());	// status bytes 9/10 (alarm_getpic_ver) hide it
		assertFalse(NewSocket.lock);
	}

	@Test
	public void changeAndSave() throws Exception {
		OperationActivity panel = panel("AB12345678", "123456");
		AdvanceSetActi set = settings(panel);
		tap(set, R.id.btn_submit);
		assertEquals(set.getString(R.string.no_change), toast());

		// Warning goes off; the quality dialog then picks rb_2 and confirms with btn_1.
		tap(set, R.id.cb_adset_warning);
		assertEquals(set.getString(R.string.warning_offed), text(set, R.id.tv_adset_warning_status));
		tap(set, R.id.rl_adset_picquality);
		dialog().findViewById(R.id.rb_2_picquality).performClick();
		dialog().findViewById(R.id.btn_1_picquality).performClick();
		tap(set, R.id.btn_submit);
		waitFor(() -> toast().equals(set.getString(R.string.set_suc)));

		// Reset so that the next wait needs a fresh set_suc toast.
		ShadowToast.reset();
		tap(set, R.id.cb_adset_light);
		// Leaving with an unsubmitted change asks first; btn_1 submits the change and then
		// finishes the screen.
		tap(set, R.id.btn_return);
		assertEquals(set.getString(R.string.no_tijiao), OperationPanelTest.text(dialog(), R.id.tv_msg));
		dialog().findViewById(R.id.btn_1).performClick();
		waitFor(() -> toast().equals(set.getString(R.string.set_suc)));
		assertTrue(set.isFinishing());

		// After reopening, warning (first) and light (fourth) are off, giving 1,2,2,1,2,2, and the
		// quality reads 清晰.
		assertEquals("122122 清晰 防盗模式", shown(settings(panel)));
	}

	@Test
	public void factoryReset() throws Exception {
		OperationActivity panel = panel("AB12345678", "123456");
		AdvanceSetActi set = settings(panel);
		tap(set, R.id.rl_adset_reset);
		assertEquals(set.getString(R.string.restore_factory), OperationPanelTest.text(dialog(), R.id.tv_msg));
		dialog().findViewById(R.id.btn_1).performClick();
		waitFor(() -> toast().equals(set.getString(R.string.restore_factory_suc)));
		// The reset turned all six switches off.
		assertEquals("111111 流畅 防盗模式", shown(set));

		// A second reset straight after is refused at once with is_restore_factoryed. With nothing
		// changed, return finishes without asking.
		tap(set, R.id.rl_adset_reset);
		dialog().findViewById(R.id.btn_1).performClick();
		assertEquals(set.getString(R.string.is_restore_factoryed), toast());
		tap(set, R.id.btn_return);
		assertTrue(set.isFinishing());
		assertEquals("111111 流畅 防盗模式", shown(settings(panel)));
	}

	@Test
	public void turningThePhoneWhileLoadingLeavesNoOldTimeout() throws Exception {
		OperationActivity panel = panel("AB12345678", "123456");
		// Silent from the start, so the screen's first query goes unanswered.
		RelayStandIn.silent = true;
		item(panel, 6);
		// Built by hand from the started intent so that it can be recreated below.
		ActivityController<AdvanceSetActi> screen = Robolectric.buildActivity(AdvanceSetActi.class, shadowOf(panel).getNextStartedActivity()).setup();
		later(10);	// the query and its resend at 9 s go unanswered
		RelayStandIn.silent = false;
		ShadowToast.reset();
		// The new screen queries again and now gets a reply. The asserts show that the first
		// screen's timeout neither toasted net_exception nor finished this screen.
		screen.recreate();
		later(9);	// the first screen's 18 s end here, and the new one resends
		waitFor(() -> toast().equals(panel.getString(R.string.status_suc)));
		assertFalse(ShadowToast.showedToast(panel.getString(R.string.net_exception)));
		assertFalse(screen.get().isFinishing());
	}

	@Test
	public void rebootTheMonitor() throws Exception {
		AdvanceSetActi set = settings(panel("AB12345678", "123456"));
		assertEquals(View.VISIBLE, set.findViewById(R.id.rl_reboot).getVisibility());
		tap(set, R.id.rl_reboot);
		// The lock is held from the tap until the reboot reply arrives.
		assertTrue(NewSocket.lock);
		waitFor(() -> toast().equals(set.getString(R.string.reboot_suc)));
		assertFalse(NewSocket.lock);
	}

	/** The phone's Wi-Fi scan finds one network, Office. */
	static void officeInRange() {
		WifiManager phone = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		// Robolectric's shadow WifiManager returns this single result when the screen asks for
		// scan results.
		shadowOf(phone).setScanResults(Collections.singletonList(ShadowScanResult.newInstance("Office", "00:11:22:33:44:55", "[WPA2]", -50, 2412)));
	}

	@Test
	public void setTheMonitorsWifiAndSwitchItOffAndOn() throws Exception {
		officeInRange();
		AdvanceSetActi set = settings(panel("AB12345678", "123456"));
		WifisetActi wifi = next(tap(set, R.id.rl_wifi1), WifisetActi.class);
		CheckBox on = (CheckBox) wifi.findViewById(R.id.cb_adset_wifi);
		assertTrue(on.isChecked());
		assertEquals(wifi.getString(R.string.wifi_con), text(wifi, R.id.tv_adset_wifi_status));

		tap(wifi, R.id.rl_wifi_first);
		// Item 0 is Office, which opens the password dialog for it.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		AlertDialog pass = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Office", OperationPanelTest.text(pass.getWindow().getDecorView(), R.id.tv_wifiap));
		Button connect = pass.getButton(AlertDialog.BUTTON_POSITIVE);
		EditText password = (EditText) pass.findViewById(R.id.et_pass);
		password.setText("1234567");
		// Connect stays disabled below eight characters: 7 fails and 8 passes.
		assertFalse(connect.isEnabled());
		password.setText("12345678");
		assertTrue(connect.isEnabled());
		connect.performClick();
		waitFor(() -> toast().equals(wifi.getString(R.string.wifi_set_suc)));

		// Each tap on the switch sends a command, and both the toast and the status text follow
		// the reply.
		tap(wifi, R.id.cb_adset_wifi);
		waitFor(() -> toast().equals(wifi.getString(R.string.wifi_off)));
		assertFalse(on.isChecked());
		assertEquals(wifi.getString(R.string.wifi_off), text(wifi, R.id.tv_adset_wifi_status));
		tap(wifi, R.id.cb_adset_wifi);
		waitFor(() -> toast().equals(wifi.getString(R.string.wifi_conap)));
		assertTrue(on.isChecked());
		assertEquals(wifi.getString(R.string.wifi_conap), text(wifi, R.id.tv_adset_wifi_status));
	}

	@Test
	public void emptyNetworkNameOrAClosedScreenLeaveNoCommandWaiting() throws Exception {
		officeInRange();
		AdvanceSetActi set = settings(panel("AB12345678", "123456"));
		tap(set, R.id.rl_wifi1);
		ActivityController<WifisetActi> screen = Robolectric.buildActivity(WifisetActi.class, shadowOf(set).getNextStartedActivity()).setup();
		WifisetActi wifi = screen.get();
		tap(wifi, R.id.rl_wifi_first);
		// The neutral button opens an empty entry dialog. Only the password is filled in, so the
		// network name stays empty.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) add.findViewById(R.id.et_pass)).setText("12345678");
		add.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Refused before sending, so no command is left waiting.
		assertEquals(wifi.getString(R.string.wifiap_not), toast());
		assertFalse(Cmds.SocCmdStatus.CmdWaiteStatus);

		RelayStandIn.silent = true;
		tap(wifi, R.id.cb_adset_wifi);	// switching off goes unanswered
		// The screen is destroyed while its command is unanswered. The timeout still fires, shows
		// wifi_overtime and clears the flag.
		screen.pause().stop().destroy();
		later(16);	// one resend, then the timeout
		assertEquals(wifi.getString(R.string.wifi_overtime), toast());
		assertFalse(Cmds.SocCmdStatus.CmdWaiteStatus);
	}
}
