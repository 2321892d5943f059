/*
 * Tests the weekly arm schedule screens reached from AdvanceSetActi. The tests cover reading three
 * periods, editing one in Ds_buchefang_detailset and submitting it, and the checks that stop a bad
 * schedule from being sent. A period is compared as one string of its status text, its time text
 * and its weekday labels. For example, 已启用 布防时段：20:30-23:45 -一---五- is the enabled period from
 * 20:30 to 23:45 on Monday and Friday.
 */
package com.daltanix.monitors_app_wohua;

import static com.daltanix.monitors_app_wohua.AdvanceSetTest.dialog;
import static com.daltanix.monitors_app_wohua.AdvanceSetTest.settings;
import static com.daltanix.monitors_app_wohua.AdvanceSetTest.text;
import static com.daltanix.monitors_app_wohua.MainActivityTest.toast;
import static com.daltanix.monitors_app_wohua.MainActivityTest.waitFor;
import static com.daltanix.monitors_app_wohua.MonitorLoginTest.next;
import static com.daltanix.monitors_app_wohua.MonitorLoginTest.tap;
import static com.daltanix.monitors_app_wohua.OperationPanelTest.panel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.daltanix.monitors_app_wohua.util.NewSocket;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The weekly arm/disarm schedule (Ds_buchefang_Acti, Ds_buchefang_detailset), from the settings screen's schedule row. */
public class DsBuchefangTest extends PanelTestCase {

	/** Per period: its status, its times, then its weekday labels Sunday…Saturday. */
	static final int[][] ROWS = {
			{ R.id.tv_tv_jieduan1_status1, R.id.tv_tv_jieduan1_status2, R.id.tv1_ri, R.id.tv1_yi, R.id.tv1_er, R.id.tv1_san, R.id.tv1_si, R.id.tv1_wu, R.id.tv1_liu },
			{ R.id.tv_tv_jieduan2_status1, R.id.tv_tv_jieduan2_status2, R.id.tv2_ri, R.id.tv2_yi, R.id.tv2_er, R.id.tv2_san, R.id.tv2_si, R.id.tv2_wu, R.id.tv2_liu },
			{ R.id.tv_tv_jieduan3_status1, R.id.tv_tv_jieduan3_status2, R.id.tv3_ri, R.id.tv3_yi, R.id.tv3_er, R.id.tv3_san, R.id.tv3_si, R.id.tv3_wu, R.id.tv3_liu } };

	/** The schedule row of the settings screen, once the schedule has been read. */
	static Ds_buchefang_Acti schedule(AdvanceSetActi set) throws Exception {
		ShadowToast.reset();
		Ds_buchefang_Acti ds = next(tap(set, R.id.rl_ds_buchefang), Ds_buchefang_Acti.class);
		waitFor(() -> toast().equals(ds.getString(R.string.status_suc)));
		return ds;
	}

	/** Period k as shown: status, times, weekdays. */
	static String period(Activity ds, int k) {
		// k is 1-based. Each row holds the status, the times and then seven day labels, so indices
		// 2 to 8 are the days.
		int[] row = ROWS[k - 1];
		return text(ds, row[0]) + " " + text(ds, row[1]) + " " + days(ds, Arrays.copyOfRange(row, 2, 9));
	}

	/** Each shown weekday label, "-" where it is not blue. */
	static String days(Activity screen, int... ids) {
		StringBuilder sb = new StringBuilder();
		for (int id : ids) {
			TextView day = (TextView) screen.findViewById(id);
			if (day.getVisibility() == View.VISIBLE) {
				sb.append(day.getCurrentTextColor() == screen.getColor(R.color.blue) ? day.getText() : "-");
			}
		}
		return sb.toString();
	}

	/** Taps a time row of the detail screen and sets that time in its picker; returns the picker's title. */
	static String pick(Activity detail, int row, int hour, int minute) {
		tap(detail, row);
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// Sets the wheels as a user would, then the positive button confirms.
		picker.updateTime(hour, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return shadowOf(picker).getTitle().toString();
	}

	@Test
	public void readTheSchedule() throws Exception {
		Ds_buchefang_Acti ds = schedule(settings(panel("AB12345678", "123456")));
		for (int k = 1; k <= 3; k++) {
			// All three periods read the same default.
			assertEquals("未启用 布防时段：08:00-18:00 仅一次", period(ds, k));
		}
		assertFalse(((CheckBox) ds.findViewById(R.id.cb_jieduan1)).isChecked());
		// A disabled period's status is drawn in red.
		assertEquals(ds.getColor(R.color.red), ((TextView) ds.findViewById(R.id.tv_tv_jieduan1_status1)).getCurrentTextColor());
	}

	@Test
	public void editAPeriodAndSubmit() throws Exception {
		AdvanceSetActi set = settings(panel("AB12345678", "123456"));
		Ds_buchefang_Acti ds = schedule(set);
		Ds_buchefang_detailset detail = next(tap(ds, R.id.rl_jieduan2), Ds_buchefang_detailset.class);
		// The detail screen names the period, and each picker's title adds which time it sets.
		assertEquals("时间段二", text(detail, R.id.tv_jieduan_set));
		assertEquals("时间段二 布防时间", pick(detail, R.id.rl_jieduan_set1, 20, 30));
		pick(detail, R.id.rl_jieduan_set2, 23, 45);
		tap(detail, R.id.ll_chongfu);
		AlertDialog days = ShadowAlertDialog.getLatestAlertDialog();
		// Items 1 and 5 of the Sunday-first list are Monday and Friday, which gives -一---五-.
		shadowOf(days).clickOnItem(1);
		shadowOf(days).clickOnItem(5);
		days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the queued main-thread work before the labels are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("20:30 23:45 -一---五-", text(detail, R.id.jieduan_set1_status) + " " + text(detail, R.id.jieduan_set2_status) + " " + days(detail, R.id.tv_ri, R.id.tv_yi, R.id.tv_er, R.id.tv_san, R.id.tv_si, R.id.tv_wu, R.id.tv_liu));
		// Saving only closes the detail screen; the monitor gets the schedule through
		// btn_submit_ds.
		tap(detail, R.id.btn_ok);
		assertEquals(detail.getString(R.string.save_suc), toast());
		assertTrue(detail.isFinishing());

		// Enabling the period on the list shows the edited times.
		tap(ds, R.id.cb_jieduan2);
		assertEquals("已启用 布防时段：20:30-23:45 -一---五-", period(ds, 2));
		tap(ds, R.id.btn_submit_ds);
		waitFor(() -> toast().equals(ds.getString(R.string.set_suc)));
		tap(ds, R.id.btn_return_ds);
		assertTrue(ds.isFinishing());

		// Reading the schedule again shows that the monitor kept period 2 and left period 1
		// unchanged.
		Ds_buchefang_Acti again = schedule(set);
		assertEquals("已启用 布防时段：20:30-23:45 -一---五-", period(again, 2));
		assertTrue(((CheckBox) again.findViewById(R.id.cb_jieduan2)).isChecked());
		assertEquals("未启用 布防时段：08:00-18:00 仅一次", period(again, 1));
	}

	@Test
	public void mistakesAreNotSent() throws Exception {
		Ds_buchefang_Acti ds = schedule(settings(panel("AB12345678", "123456")));
		tap(ds, R.id.btn_submit_ds);
		assertEquals(ds.getString(R.string.no_change), toast());

		tap(ds, R.id.cb_jieduan1);
		// Two enabled periods with the same times are refused with Ds_err4 before anything is
		// sent, as the unset lock shows.
		tap(ds, R.id.cb_jieduan2);	// both 08:00-18:00
		tap(ds, R.id.btn_submit_ds);
		assertEquals(ds.getString(R.string.Ds_title), OperationPanelTest.text(dialog(), R.id.tv_title));
		assertEquals(ds.getString(R.string.Ds_err4), OperationPanelTest.text(dialog(), R.id.tv_msg));
		assertFalse(NewSocket.lock);
		dialog().findViewById(R.id.btn_3).performClick();

		tap(ds, R.id.cb_jieduan2);
		// With period 1 on, its end moves to 08:10. The 10-minute span is refused inside the
		// detail screen, which stays open.
		Ds_buchefang_detailset detail = next(tap(ds, R.id.rl_jieduan1), Ds_buchefang_detailset.class);
		pick(detail, R.id.rl_jieduan_set2, 8, 10);
		tap(detail, R.id.btn_ok);	// period 1 is on: 10 minutes are refused here
		assertEquals(ds.getString(R.string.Ds_err11), OperationPanelTest.text(dialog(), R.id.tv_msg));
		assertFalse(detail.isFinishing());
		tap(detail, R.id.btn_quxiao);

		// Period 3 is off, so the same span saves. Enabling it and submitting then fails the list
		// screen's own check with Ds_err1.
		detail = next(tap(ds, R.id.rl_jieduan3), Ds_buchefang_detailset.class);
		pick(detail, R.id.rl_jieduan_set2, 8, 10);
		tap(detail, R.id.btn_ok);	// period 3 is off: saved
		tap(ds, R.id.cb_jieduan3);
		tap(ds, R.id.btn_submit_ds);
		assertEquals(ds.getString(R.string.Ds_err1), OperationPanelTest.text(dialog(), R.id.tv_msg));
		assertFalse(NewSocket.lock);
	}

	@Test
	public void backKeepsUnsentPeriodsAndAPeriodInsideAnOvernightOneClashes() throws Exception {
		Ds_buchefang_Acti ds = schedule(settings(panel("AB12345678", "123456")));
		Ds_buchefang_detailset detail = next(tap(ds, R.id.rl_jieduan1), Ds_buchefang_detailset.class);
		// 22:00 to 06:00 crosses midnight.
		pick(detail, R.id.rl_jieduan_set1, 22, 0);
		pick(detail, R.id.rl_jieduan_set2, 6, 0);
		tap(detail, R.id.btn_ok);
		detail = next(tap(ds, R.id.rl_jieduan2), Ds_buchefang_detailset.class);
		pick(detail, R.id.rl_jieduan_set1, 1, 0);
		pick(detail, R.id.rl_jieduan_set2, 2, 0);
		tap(detail, R.id.btn_ok);
		tap(ds, R.id.cb_jieduan1);
		tap(ds, R.id.cb_jieduan2);

		// Back is sent as a down and an up event, like a real key press. With unsent changes the
		// screen asks instead of closing.
		ds.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ds.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(ds.getString(R.string.no_tijiao), OperationPanelTest.text(dialog(), R.id.tv_msg));
		assertFalse(ds.isFinishing());
		dialog().findViewById(R.id.btn_1).performClick();	// submit: 01:00-02:00 lies inside 22:00-06:00
		// The overlap check counts the overnight span, so Ds_err4 shows and nothing is sent.
		assertEquals(ds.getString(R.string.Ds_err4), OperationPanelTest.text(dialog(), R.id.tv_msg));
		assertFalse(NewSocket.lock);
	}
}
