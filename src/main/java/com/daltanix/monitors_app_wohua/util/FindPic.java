/*
 * Collects a directory's picture files or its subfolders as name and path maps for list screens.
 * Each method creates its static list on first use and only appends to it, so every call returns
 * the same object.
 */
package com.daltanix.monitors_app_wohua.util;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Scans the picture folders. The two lists are shared: callers clear them before a scan, and each
 * scan appends to and returns the same list.
 */
public class FindPic {
	public static List<Map<String, Object>> data = null;
	public static List<Map<String, Object>> data2 = null;

	/**
	 * The pictures (.jpg .png .bmp .gif) in dir, newest first; keys "fname" and "fpath".
	 */
	public static List<Map<String, Object>> findPic(File dir) {
		if (data == null) {
			data = new ArrayList<Map<String, Object>>();
		}
		File[] files = dir.listFiles();
		// listFiles gives null for a missing or unreadable dir, and the list then comes back
		// unchanged.
		if (files != null) {
			Arrays.sort(files, new Comparator<File>() {
				public int compare(File f1, File f2) {
					// The arguments are swapped, so newer files sort first.
					return Long.compare(f2.lastModified(), f1.lastModified());
				}
			});
			for (File f : files) {
				String name = f.getName();
				// The suffix test is case-sensitive. One fixed path, 123.jpg under monitorsimgs on
				// external storage, is always left out.
				if (f.isFile() && (name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".bmp") || name.endsWith(".gif"))
						&& !f.getPath().equals(Environment.getExternalStorageDirectory() + "/monitorsimgs" + "/123.jpg")) {
					data.add(item(f));
				}
			}
		}
		return data;
	}

	/**
	 * The folders directly in dir; keys "fname" and "fpath".
	 */
	public static List<Map<String, Object>> findPaperFile(File dir) {
		if (data2 == null) {
			data2 = new ArrayList<Map<String, Object>>();
		}
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					data2.add(item(f));
				}
			}
		}
		return data2;
	}

	private static Map<String, Object> item(File f) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("fname", f.getName());
		map.put("fpath", f.getPath());
		return map;
	}
}
