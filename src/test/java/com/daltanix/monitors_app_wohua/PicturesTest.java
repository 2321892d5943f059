/*
 * Checks the panel's picture paths against RelayStandIn: a snapshot ordered with grid item 2 and
 * its upload progress, the refusal and the timeout that must both free NewSocket.lock, the big
 * view opened from the pager with its share and delete, and the alarm list fed by pushed alarms.
 * Pictures end as JPEG files in external storage, under monitorsimgs for snapshots and alarmimgs
 * for alarms, and the tests check those files as well as the screens. snapshot() is also used by
 * PictureLibraryTest.
 */
package com.daltanix.monitors_app_wohua;

import static com.daltanix.monitors_app_wohua.MainActivityTest.toast;
import static com.daltanix.monitors_app_wohua.MainActivityTest.waitFor;
import static com.daltanix.monitors_app_wohua.MonitorLoginTest.next;
import static com.daltanix.monitors_app_wohua.MonitorLoginTest.tap;
import static com.daltanix.monitors_app_wohua.OperationPanelTest.item;
import static com.daltanix.monitors_app_wohua.OperationPanelTest.later;
import static com.daltanix.monitors_app_wohua.OperationPanelTest.panel;
import static com.daltanix.monitors_app_wohua.OperationPanelTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.daltanix.monitors_app_wohua.util.NewSocket;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import standin.RelayStandIn;

/** Pictures from the monitor: taking one into the panel's pager, the big view (share, delete), the alarm pictures. */
public class PicturesTest extends PanelTestCase {

	/** Grid item 2 until the pager shows the new picture; returns its path. */
	static String snapshot(OperationActivity panel) throws Exception {
		item(panel, 2);
		// Size 2 means the placeholder plus one picture, so this wait only holds for the first
		// snapshot after the panel opens; PictureLibraryTest waits for its second one differently.
		waitFor(() -> OperationActivity.mImageList.size() == 2 && OperationActivity.pager.getCurrentItem() == 1);
		return OperationActivity.mImageList.get(1);
	}

	@Test
	public void takePictureShowsItInThePager() throws Exception {
		OperationActivity panel = panel("AB12345678", "123456");
		String path = snapshot(panel);

		Dialog progress = null;	// the upload progress the stand-in's acks drove
		// Several dialogs may have been shown; the one holding progressBar2 is the progress
		// dialog.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.findViewById(R.id.progressBar2) != null) {
				progress = d;
			}
		}
		assertEquals(panel.getString(R.string.return_pic), text(progress.getWindow().getDecorView(), R.id.tipTextView2));
		// RelayStandIn sends four upload frames, numbered 1 to 4 of a total of 4, so after the
		// last one the bar is expected at 100 and the text at 100%.
		assertEquals(100, ((ProgressBar) progress.findViewById(R.id.progressBar2)).getProgress());
		assertEquals("100%", text(progress.getWindow().getDecorView(), R.id.tipTextView3));

		File saved = new File(path);
		assertEquals(new File(Environment.getExternalStorageDirectory(), "monitorsimgs/AB12345678/"
				+ new SimpleDateFormat("yyyy_MM_dd").format(new Date())), saved.getParentFile());
		// 17 digits after the SN and underscore: the yyyyMMddHHmmssSSS timestamp form RelayStandIn
		// gives the pictures it makes.
		assertTrue(saved.getName().matches("AB12345678_\\d{17}\\.jpg") && saved.length() > 0);
		assertEquals(2, OperationActivity.pager.getAdapter().getCount());
		assertTrue(shadowOf(panel.soundPool).wasResourcePlayed(R.raw.aaa));
		assertFalse(NewSocket.lock);

		File cover = new File(Environment.getExternalStorageDirectory(), "monitorsimgs/123.jpg");
		panel.getPicByPath(cover.getParentFile());	// a scan of the whole library keeps the cover
		assertTrue(cover.exists());
	}

	@Test
	public void failedOrUnansweredPictureFreesThePanel() throws Exception {
		OperationActivity panel = panel("AB12345678", "123456");
		RelayStandIn.online("AB12345678", false);	// the monitor answers 502
		item(panel, 2);
		// The 502 reply is expected to toast url_null2 and release the lock at once, with no
		// timeout to wait for.
		waitFor(() -> toast().equals(panel.getString(R.string.url_null2)));
		assertFalse(NewSocket.lock);

		// In silent mode RelayStandIn reads each request but never replies, so only the app's own
		// wait can end this request.
		RelayStandIn.silent = true;
		item(panel, 2);
		// The lock stays held while the request is pending; after later(36) the app is expected to
		// have given up, toasted getpic_fail and freed it.
		assertTrue(NewSocket.lock);
		later(36);
		assertEquals(panel.getString(R.string.getpic_fail), toast());
		assertFalse(NewSocket.lock);
		// Neither failure added a picture: the list still holds only the placeholder.
		assertEquals(1, OperationActivity.mImageList.size());
	}

	@Test
	public void bigPictureSharesAndDeletes() throws Exception {
		OperationActivity panel = panel("AB12345678", "123456");
		tap(panel, R.id.iv_full);
		assertEquals(panel.getString(R.string.opera_cover), toast());	// only the placeholder yet
		String path = snapshot(panel);
		// A down and an up 50 ms apart at one point make a tap, which is expected to open
		// Show_bigpic2 for that page.
		View page = OperationActivity.mPagerAdapter.views.get(1);
		long t = SystemClock.uptimeMillis();
		page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		Show_bigpic2 big = next(panel, Show_bigpic2.class);
		GalleryViewPager viewer = (GalleryViewPager) big.findViewById(R.id.viewer);
		assertEquals(1, viewer.getAdapter().getCount());
		// The viewer holds just this picture and has loaded it into its ImageView.
		assertTrue(((ImageView) viewer.getChildAt(0)).getDrawable() != null);

		tap(big, R.id.btn_fenxiang);
		Intent chooser = shadowOf(big).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(new File(path)), send.getParcelableExtra(Intent.EXTRA_STREAM));

		// Deleting from the big view must remove the file, close the screen and take the picture
		// out of the panel's pager, back to the placeholder alone.
		tap(big, R.id.btn_del);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals(big.getString(R.string.isdelete_dialog), text(ask.getWindow().getDecorView(), R.id.tv_msg));
		ask.findViewById(R.id.btn_1).performClick();
		assertEquals(big.getString(R.string.isdelete_suc), toast());
		assertFalse(new File(path).exists());
		assertTrue(big.isFinishing());
		assertEquals(1, OperationActivity.pager.getAdapter().getCount());
	}

	/**
	 * An IOException becomes an AssertionError, so the test fails at that point and callers need
	 * no throws clause.
	 */
	static int lines(File f) {
		try {
			return Files.readAllLines(f.toPath()).size();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * The list the bell opens is the latest alert dialog, which must still be showing.
	 */
	static ListView alarmList() {
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(list.isShowing());
		return (ListView) list.findViewById(R.id.alarmListView);
	}

	/**
	 * An entry counts as unread while its iv marker is visible; the row is built fresh from the
	 * adapter, so the check sees the current data.
	 */
	static boolean unread(ListView lv, int position) {
		return lv.getAdapter().getView(position, null, lv).findViewById(R.id.iv).getVisibility() == View.VISIBLE;
	}

	/** Taps an alarm entry; returns the path Show_bigpic2 is opened with. */
	static String open(OperationActivity panel, ListView lv, int position) throws Exception {
		// No row view is passed; the wait covers the download or upload that has to finish before
		// Show_bigpic2 is started.
		lv.performItemClick(null, position, position);
		waitFor(() -> shadowOf(panel).peekNextStartedActivity() != null);
		Show_bigpic2 big = next(panel, Show_bigpic2.class);
		return big.getIntent().getStringExtra("path");
	}

	@Test
	public void alarmPicturesAreListedAndShown() throws Exception {
		OperationActivity panel = panel("AB12345678", "123456");
		View bell = panel.findViewById(R.id.iv_msgrec);
		assertEquals(View.GONE, bell.getVisibility());	// the stand-in's empty list
		// One alarm whose picture is already uploaded and one left on the monitor; RelayStandIn
		// pushes its whole alarm file each time, so alarmurls.txt is expected to end with 2 lines.
		RelayStandIn.alarm("AB12345678");
		RelayStandIn.alarm("AB12345678", false);
		File urls = new File(Environment.getExternalStorageDirectory(), "alarmimgs/alarmurls.txt");
		waitFor(() -> urls.exists() && lines(urls) == 2);
		assertEquals(View.VISIBLE, bell.getVisibility());
		bell.performClick();
		ListView lv = alarmList();
		assertEquals(2, lv.getAdapter().getCount());
		// Entries show their time as yyyy.MM.dd HH:mm, while the alarm file carries a
		// yyyyMMddHHmmss stamp.
		assertTrue(((String) lv.getAdapter().getItem(0)).matches("\\d{4}\\.\\d\\d\\.\\d\\d \\d\\d:\\d\\d"));
		// A new alarm is expected to vibrate in four steps of 500 ms.
		assertArrayEquals(new long[] { 500, 500, 500, 500 },
				shadowOf((Vibrator) panel.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
		assertTrue(unread(lv, 0) && unread(lv, 1));

		// the older entry was uploaded: downloaded over HTTP
		String first = open(panel, lv, 1);
		assertTrue(first.startsWith(new File(Environment.getExternalStorageDirectory(), "alarmimgs/AB12345678/").getPath()));
		// IMG_0001 is the first alarm's picture, as RelayStandIn numbers them per monitor.
		assertTrue(first.endsWith("_IMG_0001.jpg") && new File(first).length() > 0);
		waitFor(() -> !unread(lv, 1));
		assertTrue(unread(lv, 0));

		// the newest ("null") is still on the monitor: it is asked to upload it
		String second = open(panel, lv, 0);
		// RelayStandIn makes this picture only when asked for its localname, so a non-empty
		// IMG_0002 file shows the upload request was sent and answered.
		assertTrue(second.endsWith("_IMG_0002.jpg") && new File(second).length() > 0);
		waitFor(() -> !unread(lv, 0));
		assertFalse(NewSocket.lock);
	}
}
