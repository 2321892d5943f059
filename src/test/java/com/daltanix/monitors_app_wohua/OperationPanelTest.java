package com.daltanix.monitors_app_wohua;

import static com.daltanix.monitors_app_wohua.MainActivityTest.toast;
import static com.daltanix.monitors_app_wohua.MainActivityTest.waitFor;
import static com.daltanix.monitors_app_wohua.MonitorLoginTest.add;
import static com.daltanix.monitors_app_wohua.MonitorLoginTest.login;
import static com.daltanix.monitors_app_wohua.MonitorLoginTest.next;
import static com.daltanix.monitors_app_wohua.MonitorLoginTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltanix.monitors_app_wohua.util.NewSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.RelayStandIn;

/** The control panel (OperationActivity) after a login through the app's screens, against the stand-in. */
public class OperationPanelTest extends PanelTestCase {

	/** Adds the monitor, logs in and opens the panel that Passinput asks for. */
	static OperationActivity panel(String sn, String passwd) throws Exception {
		// The Intent from login carries the serial number and password that the panel uses.
		OperationActivity panel = Robolectric.buildActivity(OperationActivity.class, login(add(sn, ""), passwd)).setup().get();
		waitFor(() -> NewSocket.InitStatus || "离线".equals(OperationActivity.initStatus.online));	// the status reply or 504
		return panel;
	}

	static int icon(OperationActivity panel, int id) {
		ImageView iv = (ImageView) panel.findViewById(id);
		// A hidden icon reads as 0, which is never a valid resource id, so hidden and shown icons
		// can be told apart.
		return iv.getVisibility() == View.VISIBLE ? shadowOf(iv.getDrawable()).getCreatedFromResId() : 0;
	}

	@Test
	public void statusShowsTheMonitor() throws Exception {
		OperationActivity panel = panel("AB12345678", "123456");
		GridView gv = (GridView) panel.findViewById(R.id.gv_openration);
		assertEquals(8, gv.getAdapter().getCount());
		assertEquals("布防", MainActivityTest.name(gv, 0));
		assertEquals("关于", MainActivityTest.name(gv, 7));
		assertEquals(R.drawable.chefangx, icon(panel, R.id.iv_bufang));
		assertEquals(R.drawable.dianwu, icon(panel, R.id.iv_dianliang));
		assertEquals(R.drawable.chongdian, icon(panel, R.id.iv_chongdian));
		assertEquals(R.drawable.wifix, icon(panel, R.id.iv_wifi));
		assertEquals(R.drawable.fangdao, icon(panel, R.id.iv_moshi));
		assertEquals(R.drawable.tf, icon(panel, R.id.iv_T));
		// The temperature and network texts are filled from the status reply.
		assertEquals("23.5℃", ((TextView) panel.findViewById(R.id.tv_wendu)).getText().toString());
		assertEquals(panel.getString(R.string.net_normal), ((TextView) panel.findViewById(R.id.tv_net)).getText().toString());
		assertEquals(panel.getString(R.string.SN) + "AB12345678", ((TextView) panel.findViewById(R.id.tv_userinfo)).getText().toString());
	}

	static void item(OperationActivity panel, int position) {
		GridView gv = (GridView) panel.findViewById(R.id.gv_openration);
		// The position is also passed as the row id.
		gv.performItemClick(null, position, position);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Lets the panel's timers run, as that much time passes. */
	static void later(int seconds) {
		// idleFor moves the looper's clock forward, so delayed posts due within that span run
		// without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void periodicQueryFindsTheMonitorOffline() throws Exception {
		OperationActivity panel = panel("AB12345678", "123456");
		RelayStandIn.online("AB12345678", false);
		later(50);
		waitFor(() -> "离线".equals(OperationActivity.initStatus.online));	// the stand-in's 504
		Dialog offline = ShadowDialog.getLatestDialog();
		assertTrue(offline.isShowing());
		assertEquals(panel.getString(R.string.off_line), text(offline.getWindow().getDecorView(), R.id.tv_msg));
		// Going offline hides the arm-state icon.
		assertEquals(View.GONE, panel.findViewById(R.id.iv_bufang).getVisibility());

		item(panel, 0);
		// While the monitor is offline, a command is refused with a toast and the lock stays free.
		assertEquals(panel.getString(R.string.shebei_offlined), toast());
		assertFalse(NewSocket.lock);
	}

	@Test
	public void armAndDisarm() throws Exception {
		OperationActivity panel = panel("CD23456789", "654321");
		item(panel, 0);
		waitFor(() -> toast().equals(panel.getString(R.string.guardon_suc)));
		assertEquals(R.drawable.bufangx, icon(panel, R.id.iv_bufang));
		// the next status reply agrees
		panel.findViewById(R.id.iv_bufang).setVisibility(View.GONE);
		later(50);
		waitFor(() -> icon(panel, R.id.iv_bufang) == R.drawable.bufangx);

		item(panel, 1);
		waitFor(() -> toast().equals(panel.getString(R.string.guardoff_suc)));
		assertEquals(R.drawable.chefangx, icon(panel, R.id.iv_bufang));
		assertFalse(NewSocket.lock);
	}

	/** Grid item 5; returns the numbers dialog's text. */
	static String numbers(OperationActivity panel) throws Exception {
		item(panel, 5);
		// The dialog is read only after the success toast, so it is the one the reply opened.
		waitFor(() -> toast().equals(panel.getString(R.string.num_suc)));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(panel.getString(R.string.num_xinxi), text(dialog.getWindow().getDecorView(), R.id.tv_title));
		return text(dialog.getWindow().getDecorView(), R.id.tv_msg);
	}

	@Test
	public void queryAndSetTheNumbers() throws Exception {
		OperationActivity panel = panel("AB12345678", "123456");
		// Five lines: the main number, then four secondary numbers, each empty when unset.
		assertEquals("主号码：13800000000\n副号码1：\n副号码2：\n副号码3：\n副号码4：", numbers(panel));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_gengxinnum).performClick();
		Adset_nums_acti set = next(panel, Adset_nums_acti.class);

		tap(set, R.id.btn_submit);
		// Submitting numbers that have not changed is refused with a toast.
		assertEquals(set.getString(R.string.no_change), toast());
		((EditText) set.findViewById(R.id.et_num1)).setText("12");
		tap(set, R.id.btn_submit);
		// Two digits are not accepted as a number.
		assertEquals(set.getString(R.string.not_hefa_nums), toast());

		((EditText) set.findViewById(R.id.et_num1)).setText("13911112222");
		((EditText) set.findViewById(R.id.et_num3)).setText("110");
		// An 11-digit entry and a 3-digit entry are both accepted.
		tap(set, R.id.btn_submit);
		waitFor(() -> toast().equals(set.getString(R.string.nums_suc)));
		assertTrue(set.isFinishing());
		// Clears the recorded dialogs, so the numbers dialog found next is the new one.
		ShadowDialog.reset();
		// The second query shows the numbers just set, in slots 1 and 3.
		assertEquals("主号码：13800000000\n副号码1：13911112222\n副号码2：\n副号码3：110\n副号码4：", numbers(panel));
	}

	@Test
	public void switchUserLogsOutToTheMainScreen() throws Exception {
		OperationActivity panel = panel("AB12345678", "123456");
		item(panel, 4);
		// The logout toast joins the serial number and the success text, and the panel then starts
		// MainActivity and finishes.
		waitFor(() -> toast().equals("AB12345678" + panel.getString(R.string.logout_suc)));
		Intent main = shadowOf(panel).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(panel.isFinishing());
	}

	@Test
	public void backKeyAsksAndCancelKeepsThePanel() throws Exception {
		OperationActivity panel = panel("AB12345678", "123456");
		// A key down and a key up together make one back press, and the panel asks before leaving.
		panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(panel.isFinishing());
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		assertEquals(panel.getString(R.string.exit_dia_msg), text(exit.getWindow().getDecorView(), R.id.tv_msg));
		// btn_2 dismisses the question and keeps the panel open.
		exit.findViewById(R.id.btn_2).performClick();
		assertFalse(exit.isShowing());
		assertFalse(panel.isFinishing());
	}

	@Test
	public void noReplyInTimeIsANetworkError() throws Exception {
		OperationActivity panel = panel("AB12345678", "123456");
		RelayStandIn.silent = true;
		item(panel, 0);
		assertTrue(NewSocket.lock);
		// 18 simulated seconds are enough for the reply timeout to run; it toasts a network error
		// and frees the lock.
		later(18);
		assertEquals(panel.getString(R.string.net_exception), toast());
		assertFalse(NewSocket.lock);
	}
}
