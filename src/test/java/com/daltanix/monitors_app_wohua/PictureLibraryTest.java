/*
 * Drives the picture library reached from the control panel and checks it against the files under
 * monitorsimgs. pictures() builds a known library: two pictures of AB12345678 taken today through
 * RelayStandIn, plus copies filed as an older day and under a second monitor. Each test then walks
 * monitors, days and thumbnails by tapping rows, and checks every deletion on disk, in the open
 * list screens and in OperationActivity's static pager and image list, which these screens share
 * with the panel.
 */
package com.daltanix.monitors_app_wohua;

import static com.daltanix.monitors_app_wohua.AdvanceSetTest.dialog;
import static com.daltanix.monitors_app_wohua.MainActivityTest.toast;
import static com.daltanix.monitors_app_wohua.MainActivityTest.waitFor;
import static com.daltanix.monitors_app_wohua.MonitorLoginTest.next;
import static com.daltanix.monitors_app_wohua.MonitorLoginTest.tap;
import static com.daltanix.monitors_app_wohua.OperationPanelTest.item;
import static com.daltanix.monitors_app_wohua.OperationPanelTest.later;
import static com.daltanix.monitors_app_wohua.OperationPanelTest.panel;
import static com.daltanix.monitors_app_wohua.OperationPanelTest.text;
import static com.daltanix.monitors_app_wohua.PicturesTest.snapshot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import com.daltanix.monitors_app_wohua.dbdao.User_dao;
import com.daltanix.monitors_app_wohua.util.NewSocket;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

/** The picture library from the panel's grid item 3: monitors, days, thumbnails, the gallery; sharing and deleting. */
public class PictureLibraryTest extends PanelTestCase {
	/**
	 * Today's day folder name, in the yyyy_MM_dd form the library's folders use, as in
	 * AB12345678/2020_01_01.
	 */
	static final String TODAY = new SimpleDateFormat("yyyy_MM_dd").format(new Date());

	/**
	 * AB12345678 (default description): two pictures today through the stand-in and one on 2020_01_01;
	 * CD23456789 ("客厅"): one today. Files the stand-in did not take are copies under the app's names.
	 */
	static OperationActivity pictures() throws Exception {
		// With CD23456789 stored first, the monitors' list is expected to read "AB12345678 客厅":
		// CD23456789 shows its stored description, and AB12345678, with its default one, shows its
		// SN.
		new User_dao(RuntimeEnvironment.getApplication()).add("CD23456789", "客厅", "654321");
		OperationActivity panel = panel("AB12345678", "123456");
		File taken = new File(snapshot(panel));
		// The monitor folder (the parent of the day folder) is aged to time 0; the monitors' list
		// is expected to put CD23456789 after AB12345678.
		copy(taken, "CD23456789/" + TODAY + "/CD23456789_20200101120000000.jpg").getParentFile().getParentFile().setLastModified(0);
		// The 2020_01_01 day folder is aged as well, and the days' list is expected to put it
		// after today's.
		copy(taken, "AB12345678/2020_01_01/AB12345678_20200101120000000.jpg").getParentFile().setLastModified(0);
		// Moving back to 0 first means the wait for item 1 below can only pass once the second
		// picture has been shown.
		OperationActivity.pager.setCurrentItem(0);
		Thread.sleep(2000);	// the stand-in's monitor ignores a new request during its last upload (1.6 s)
		item(panel, 2);	// the second picture: the pager rescans the monitor's folder and shows it at 1
		waitFor(() -> OperationActivity.pager.getCurrentItem() == 1);
		// Four entries: the placeholder at 0, today's two pictures and the 2020_01_01 copy;
		// CD23456789's copy sits under another monitor and is not counted.
		assertEquals(4, OperationActivity.mImageList.size());
		return panel;
	}

	/** A path under the pictures' folder. */
	static File saved(String path) {
		// Resolves under monitorsimgs in external storage, where pictures are filed as
		// monitor/day/file, the layout PicturesTest checks for a snapshot.
		return new File(Environment.getExternalStorageDirectory(), "monitorsimgs/" + path);
	}

	/**
	 * Creates any missing folders, then copies; the new file is returned so the caller can reach
	 * its day and monitor folders. Files.copy throws if the target already exists.
	 */
	static File copy(File from, String to) throws Exception {
		File f = saved(to);
		f.getParentFile().mkdirs();
		return Files.copy(from.toPath(), f.toPath()).toFile();
	}

	/**
	 * performItemClick runs the list's OnItemClickListener as a real tap would; the position is
	 * passed as the row id too.
	 */
	static void tapRow(Activity screen, int list, int position) {
		AdapterView<?> av = (AdapterView<?>) screen.findViewById(list);
		av.performItemClick(av.getChildAt(position), position, position);
	}

	/** Taps a row of a screen's list; returns the screen it opens. */
	static <T extends Activity> T open(Activity from, int list, int position, Class<T> type) {
		tapRow(from, list, position);
		return next(from, type);
	}

	/**
	 * Calls the list's OnItemLongClickListener directly with the row's view, and the position as
	 * both position and id; a list with no such listener gives a NullPointerException.
	 */
	static void longPress(Activity screen, int list, int position) {
		AdapterView<?> av = (AdapterView<?>) screen.findViewById(list);
		av.getOnItemLongClickListener().onItemLongClick(av, av.getChildAt(position), position, position);
	}

	/** The rows' texts in the given views, rows split by a space. */
	static String rows(Activity screen, int list, int... ids) {
		AdapterView<?> av = (AdapterView<?>) screen.findViewById(list);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < av.getAdapter().getCount(); i++) {
			// Each row is built afresh from the adapter with no recycled view, so the texts come
			// from the adapter's current data even for a row not laid out.
			View row = av.getAdapter().getView(i, null, av);
			// A space goes before every row but the first, and the views of one row are joined
			// with no gap, so two day rows read TODAY + "(2) 2020_01_01(1)".
			sb.append(i == 0 ? "" : " ");
			for (int id : ids) {
				sb.append(text(row, id));
			}
		}
		return sb.toString();
	}

	static int count(Activity screen, int list) {
		// Counts the adapter's items, not the laid-out children, so rows off screen are counted
		// too.
		return ((AdapterView<?>) screen.findViewById(list)).getAdapter().getCount();
	}

	/** Grid item 3: the monitors. */
	static Img_paper library(OperationActivity panel) {
		item(panel, 3);
		return next(panel, Img_paper.class);
	}

	/** AB12345678's pictures of today. */
	static Img_thumbnail today(OperationActivity panel) {
		// Row 0 at both levels: AB12345678 is first among the monitors and today first among its
		// days, by the orders pictures() sets up.
		Img_pager2 days = open(library(panel), R.id.gv_paperfile, 0, Img_pager2.class);
		return open(days, R.id.gv_paperfile, 0, Img_thumbnail.class);
	}

	@Test
	public void browseMonitorsDaysAndPictures() throws Exception {
		OperationActivity panel = pictures();
		Img_paper monitors = library(panel);
		// The two snapshots in pictures() must have released the socket lock by the time the
		// library opens.
		assertFalse(NewSocket.lock);
		assertEquals("AB12345678 客厅", rows(monitors, R.id.gv_paperfile, R.id.tv_imgpageritem_name));
		Img_pager2 days = open(monitors, R.id.gv_paperfile, 0, Img_pager2.class);
		// A day row reads its folder name and, in parentheses, its number of pictures.
		assertEquals(TODAY + "(2) 2020_01_01(1)", rows(days, R.id.gv_paperfile, R.id.tv_imgpageritem_name, R.id.tv_imgpageritem_quality));
		Img_thumbnail thumbs = open(days, R.id.gv_paperfile, 0, Img_thumbnail.class);
		assertEquals(2, count(thumbs, R.id.lv_imgthumbnail));

		// Opening the last thumbnail (index 1 of 2) is expected to toast last_pic, and paging the
		// viewer to 0 to toast first_pic.
		GalleryFileActivity gallery = open(thumbs, R.id.lv_imgthumbnail, 1, GalleryFileActivity.class);
		assertEquals(gallery.getString(R.string.last_pic), toast());
		GalleryViewPager viewer = (GalleryViewPager) gallery.findViewById(R.id.viewer);
		assertEquals(2, viewer.getAdapter().getCount());
		viewer.setCurrentItem(0);
		assertEquals(gallery.getString(R.string.first_pic), toast());
		View menu = gallery.findViewById(R.id.ll_dibumenu);
		later(4);
		assertEquals(View.VISIBLE, menu.getVisibility());
		later(1);
		assertEquals(View.GONE, menu.getVisibility());
	}

	@Test
	public void shareAPicture() throws Exception {
		OperationActivity panel = pictures();
		// Thumbnail 0 is expected to be the newest picture, which mImageList holds at index 1, as
		// the stream compared below shows.
		GalleryFileActivity gallery = open(today(panel), R.id.lv_imgthumbnail, 0, GalleryFileActivity.class);
		tap(gallery, R.id.btn_fenxiang);
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(gallery.getString(R.string.fenxiang_dao), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		assertEquals(Uri.fromFile(new File(OperationActivity.mImageList.get(1))), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void deleteFromTheGalleryAndByLongPress() throws Exception {
		OperationActivity panel = pictures();
		// Index 1 holds the newest picture, the one the pager moved to in pictures(), and it is
		// today's thumbnail 0.
		String newest = OperationActivity.mImageList.get(1);
		Img_thumbnail thumbs = today(panel);
		GalleryFileActivity gallery = open(thumbs, R.id.lv_imgthumbnail, 0, GalleryFileActivity.class);
		tap(gallery, R.id.btn_del);
		assertEquals(gallery.getString(R.string.isdelete_dialog), text(dialog(), R.id.tv_msg));
		// btn_1 of the confirmation dialog confirms the delete.
		dialog().findViewById(R.id.btn_1).performClick();
		assertFalse(new File(newest).exists());
		// One confirmed delete updates the gallery, the thumbnail list and the panel's static list
		// and pager together: the pager goes from 4 entries to 3.
		assertEquals(1, ((GalleryViewPager) gallery.findViewById(R.id.viewer)).getAdapter().getCount());
		assertEquals(1, count(thumbs, R.id.lv_imgthumbnail));
		assertFalse(OperationActivity.mImageList.contains(newest));
		assertEquals(3, OperationActivity.pager.getAdapter().getCount());

		// A long press on the one thumbnail left asks with the same dialog; after it the pager
		// keeps 2 entries, the placeholder and the 2020_01_01 copy.
		longPress(thumbs, R.id.lv_imgthumbnail, 0);
		dialog().findViewById(R.id.btn_1).performClick();
		assertFalse(saved("AB12345678/" + TODAY).exists());	// its last picture, and the emptied day
		assertEquals(0, count(thumbs, R.id.lv_imgthumbnail));
		assertEquals(2, OperationActivity.pager.getAdapter().getCount());
	}

	@Test
	public void deleteSeveral() throws Exception {
		Img_thumbnail thumbs = today(pictures());
		// The options menu's delete item opens Img_thumbnail_del, with one row per picture of
		// today.
		shadowOf(thumbs).clickMenuItem(R.id.action_delete);
		Img_thumbnail_del del = next(thumbs, Img_thumbnail_del.class);
		assertEquals(2, count(del, R.id.lv_imgthumbnail_del));
		tap(del, R.id.btn_del);
		assertEquals(del.getString(R.string.isdelete_nochoice), toast());

		// Tapping a row selects it; both rows are selected before the second delete.
		tapRow(del, R.id.lv_imgthumbnail_del, 0);
		tapRow(del, R.id.lv_imgthumbnail_del, 1);
		tap(del, R.id.btn_del);
		assertEquals(del.getString(R.string.isdelete_suc), toast());
		assertTrue(del.isFinishing());
		// Unlike the single deletes, this one is expected to leave the day folder in place, only
		// empty.
		assertEquals(0, saved("AB12345678/" + TODAY).list().length);
		assertEquals(0, count(thumbs, R.id.lv_imgthumbnail));
		assertEquals(2, OperationActivity.pager.getAdapter().getCount());	// the placeholder and 2020_01_01's picture
	}

	@Test
	public void deleteADayAndAMonitor() throws Exception {
		OperationActivity panel = pictures();
		Img_paper monitors = library(panel);
		Img_pager2 days = open(monitors, R.id.gv_paperfile, 0, Img_pager2.class);
		shadowOf(days).clickMenuItem(R.id.action_delete);
		Img_pager2_del del = next(days, Img_pager2_del.class);
		// Img_pager2_del lists the day folders by name alone, in the same order as the days' list.
		assertEquals(TODAY + " 2020_01_01", rows(del, R.id.lv_imgthumbnail_del, R.id.tv_imgname_del));
		// Row 1 is the aged 2020_01_01 folder; deleting it takes its copy out of the pager, 4
		// entries down to 3.
		tapRow(del, R.id.lv_imgthumbnail_del, 1);
		tap(del, R.id.btn_del);
		assertEquals(del.getString(R.string.isdelete_suc), toast());
		assertFalse(saved("AB12345678/2020_01_01").exists());
		assertEquals(TODAY + "(2)", rows(days, R.id.gv_paperfile, R.id.tv_imgpageritem_name, R.id.tv_imgpageritem_quality));
		assertEquals(3, OperationActivity.pager.getAdapter().getCount());

		// A long press on today's row deletes the whole day after isdelete_folder is confirmed,
		// leaving the pager with its placeholder alone.
		longPress(days, R.id.gv_paperfile, 0);
		assertEquals(days.getString(R.string.isdelete_folder), text(dialog(), R.id.tv_msg));
		dialog().findViewById(R.id.btn_1).performClick();
		assertFalse(saved("AB12345678/" + TODAY).exists());
		assertEquals(0, count(days, R.id.gv_paperfile));
		assertEquals(1, OperationActivity.pager.getAdapter().getCount());

		// Row 1 of the monitors is CD23456789; deleting it removes its folder and its row, while
		// AB12345678 stays listed although its days are gone.
		longPress(monitors, R.id.gv_paperfile, 1);
		dialog().findViewById(R.id.btn_1).performClick();
		assertEquals(monitors.getString(R.string.isdelete_suc), toast());
		assertFalse(saved("CD23456789").exists());
		assertEquals("AB12345678", rows(monitors, R.id.gv_paperfile, R.id.tv_imgpageritem_name));
	}
}
