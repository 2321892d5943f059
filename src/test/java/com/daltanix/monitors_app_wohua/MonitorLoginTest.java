/*
 * Walks the screens a user takes to add, log in to and edit monitors, building each activity from
 * the Intent the previous one started, with RelayStandIn answering the logins. The static helpers
 * start, next, add, login and tap are shared with OperationPanelTest. add goes through start, so
 * every added monitor begins from a connected main screen. Each test seeds one saved monitor,
 * CD23456789, and marks the app as being in the foreground. Results are checked in the Intent
 * extras, the toasts, the host preference, and the User_dao and Sn_host_dao tables.
 */
package com.daltanix.monitors_app_wohua;

import static com.daltanix.monitors_app_wohua.MainActivityTest.name;
import static com.daltanix.monitors_app_wohua.MainActivityTest.toast;
import static com.daltanix.monitors_app_wohua.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.daltanix.monitors_app_wohua.dbdao.Sn_host_dao;
import com.daltanix.monitors_app_wohua.dbdao.User_dao;
import com.daltanix.monitors_app_wohua.util.NewSocket;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.RelayStandIn;

/** Adding a monitor (Userinput, Passinput), logging in to a saved one, editing one (UpdateinfoActi), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MonitorLoginTest {
	/**
	 * Created for each test in setUp, and used to read back what the screens saved.
	 */
	private User_dao users;

	@Before
	public void setUp() throws Exception {
		RelayStandIn.start();
		users = new User_dao(RuntimeEnvironment.getApplication());
		users.add("CD23456789", "客厅", "654321");
		foreground();
	}

	/** The app is in the foreground, as Passinput and OperationActivity ask the system before some toasts. */
	static void foreground() {
		// One running task whose top activity is Passinput; setTasks makes the shadow
		// ActivityManager report it to whoever asks.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), Passinput.class);
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}

	@After
	public void tearDown() throws Exception {
		MainActivityTest.disconnect();
	}

	/** The main screen, connected to the stand-in. */
	static MainActivity start() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits for the connection, so later logins do not race the connect.
		waitFor(() -> NewSocket.SocketStatus);
		return main;
	}

	/** The screen that the activity started, built from the Intent it sent. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the Intent from the queue, so each call consumes one
		// start; the class check fails at once if a different screen was opened.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup runs the lifecycle through resume, so the screen's views and listeners exist
		// before it is returned.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** btn_newID → Userinput with the serial number and description → Passinput. */
	static Passinput add(String sn, String describe) throws Exception {
		// Chains start, the btn_newID tap on the main screen and the Userinput that tap opened.
		Userinput input = next(tap(start(), R.id.btn_newID), Userinput.class);
		((EditText) input.findViewById(R.id.et_user)).setText(sn);
		((EditText) input.findViewById(R.id.et_describe)).setText(describe);
		return next(tap(input, R.id.btn_next), Passinput.class);
	}

	/** Enters the password and logs in; returns the OperationActivity Intent once Passinput sends it. */
	static Intent login(Passinput pass, String passwd) throws Exception {
		((EditText) pass.findViewById(R.id.et_passwd)).setText(passwd);
		tap(pass, R.id.btn_next);
		// peek leaves the Intent in place, so getNextStartedActivity can still return it below.
		waitFor(() -> shadowOf(pass).peekNextStartedActivity() != null);
		return shadowOf(pass).getNextStartedActivity();
	}

	/**
	 * Returns the same activity, so a tap can be nested inside next.
	 */
	static <T extends Activity> T tap(T activity, int id) {
		activity.findViewById(id).performClick();
		return activity;
	}

	@Test
	public void addMonitorLogsInAndSavesIt() throws Exception {
		Intent operation = login(add("ab12345678", ""), "123456");

		assertEquals(OperationActivity.class.getName(), operation.getComponent().getClassName());
		// The serial number was typed in lower case and comes back in the extra in upper case.
		assertEquals("AB12345678", operation.getStringExtra("user"));
		assertEquals("123456", operation.getStringExtra("passwd"));
		assertEquals("AB12345678" + RuntimeEnvironment.getApplication().getString(R.string.login_suc), toast());
		assertEquals("监控器1", users.finddesbyuser("AB12345678"));	// no description: the default
		assertEquals("123456", users.findpassbyuser("AB12345678"));
		// After a successful login, host 2 is stored for the new serial number.
		assertEquals(2, new Sn_host_dao(RuntimeEnvironment.getApplication()).findhostbyuser("AB12345678"));
	}

	@Test
	public void addRefusesAnEmptySerialNumberAndAWrongPassword() throws Exception {
		Userinput input = next(tap(start(), R.id.btn_newID), Userinput.class);
		// With an empty serial number the tap only gives a toast; no screen opens.
		tap(input, R.id.btn_next);
		assertEquals(input.getString(R.string.SN_shuru), toast());
		assertNull(shadowOf(input).getNextStartedActivity());

		((EditText) input.findViewById(R.id.et_user)).setText("AB12345678");
		Passinput pass = next(tap(input, R.id.btn_next), Passinput.class);
		((EditText) pass.findViewById(R.id.et_passwd)).setText("000000");
		tap(pass, R.id.btn_next);
		waitFor(() -> toast().equals("AB12345678" + pass.getString(R.string.pass_err)));	// the stand-in's 503
		assertNull(shadowOf(pass).getNextStartedActivity());
		// A refused login saves nothing.
		assertFalse(users.searchByuser("AB12345678"));
	}

	@Test
	public void unknownSerialNumberTriesTheOtherHost() throws Exception {
		Passinput pass = add("ZZ00000000", "");
		((EditText) pass.findViewById(R.id.et_passwd)).setText("123456");
		tap(pass, R.id.btn_next);
		// 508 from host 2, the app reconnects to host 1 and asks again, 508 again
		waitFor(() -> toast().equals("ZZ00000000" + pass.getString(R.string.is_jihuo)));
		// The host preference ends on host 1, the host that was asked second.
		assertEquals(1, pass.getSharedPreferences("host_current", 0).getInt("host", -20));
		assertFalse(users.searchByuser("ZZ00000000"));
		assertNull(shadowOf(pass).getNextStartedActivity());
	}

	@Test
	public void otherHostIsReachedWithNoConnectionOpen() throws Exception {
		// CD23456789 is saved for host 1; disconnect drops the connection that start opened before
		// the tap, so the login has to reach host 1 with no connection open.
		new Sn_host_dao(RuntimeEnvironment.getApplication()).add("CD23456789", 1);
		MainActivity main = start();
		((GridView) main.findViewById(R.id.gv_main)).performItemClick(null, 0, 0);
		Passinput pass = next(main, Passinput.class);
		MainActivityTest.disconnect();
		tap(pass, R.id.btn_next);
		waitFor(() -> shadowOf(pass).peekNextStartedActivity() != null);
		assertEquals(1, pass.getSharedPreferences("host_current", 0).getInt("host", -20));
		assertEquals(OperationActivity.class.getName(), shadowOf(pass).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void savedSerialNumberIsOverwrittenAfterAsking() throws Exception {
		Userinput input = next(tap(start(), R.id.btn_newID), Userinput.class);
		((EditText) input.findViewById(R.id.et_user)).setText("CD23456789");
		((EditText) input.findViewById(R.id.et_describe)).setText("卧室");
		tap(input, R.id.btn_next);
		// An existing serial number brings up a question dialog, and btn_1 confirms it so
		// Userinput goes on to Passinput.
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals(input.getString(R.string.sn_exists_msg),
				((TextView) ask.findViewById(R.id.tv_msg)).getText().toString());
		ask.findViewById(R.id.btn_1).performClick();

		login(next(input, Passinput.class), "654321");
		// The saved row is overwritten rather than added: there is still one row, now with the new
		// description.
		assertEquals("卧室", users.finddesbyuser("CD23456789"));
		assertEquals(1, users.getallinfo().size());
	}

	@Test
	public void tapSavedMonitorLogsIn() throws Exception {
		MainActivity main = start();
		GridView gv = (GridView) main.findViewById(R.id.gv_main);
		gv.performItemClick(null, 0, 0);
		Passinput pass = next(main, Passinput.class);
		// Tapping a saved monitor fills in its saved password.
		assertEquals("654321", ((EditText) pass.findViewById(R.id.et_passwd)).getText().toString());

		tap(pass, R.id.btn_next);
		waitFor(() -> shadowOf(pass).peekNextStartedActivity() != null);
		Intent operation = shadowOf(pass).getNextStartedActivity();
		assertEquals(OperationActivity.class.getName(), operation.getComponent().getClassName());
		assertEquals("CD23456789", operation.getStringExtra("user"));
		// The saved description is passed on to the panel as well.
		assertEquals("客厅", operation.getStringExtra("describe"));
	}

	@Test
	public void editChangesDescriptionAndPassword() throws Exception {
		MainActivity main = start();
		GridView gv = (GridView) main.findViewById(R.id.gv_main);
		gv.getOnItemLongClickListener().onItemLongClick(gv, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_detailinfo).performClick();
		UpdateinfoActi edit = next(main, UpdateinfoActi.class);
		EditText describe = (EditText) edit.findViewById(R.id.et_describe2);
		EditText passwd = (EditText) edit.findViewById(R.id.et_passwd2);
		assertEquals("客厅", describe.getText().toString());

		passwd.setText("");
		// An empty password is refused with a toast, and the editor stays open.
		tap(edit, R.id.btn_queren2);
		assertEquals(edit.getString(R.string.correct_character), toast());
		assertFalse(edit.isFinishing());

		describe.setText("门口");
		passwd.setText("999999");
		tap(edit, R.id.btn_queren2);
		assertEquals(edit.getString(R.string.update_suc), toast());
		// A successful update finishes the editor.
		assertTrue(edit.isFinishing());
		// Idling lets MainActivity handle what the update posted before the grid is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("门口", name(gv, 0));	// MainActivity refreshed its list (what 32)
		assertEquals("999999", users.findpassbyuser("CD23456789"));
	}
}
