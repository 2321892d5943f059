/*
 * Lists the images of one folder with checkboxes so several can be deleted at once.
 * MyAdapter.isSelected holds each row's checked state. The del button deletes each checked file
 * and drops it from OperationActivity.mImageList when the folder matches userString. It then
 * rescans the folder into Img_thumbnail's static data and refreshes that screen's adapter. The
 * "all" checkbox sets every row and, if still checked at deletion time, also removes the folder.
 */
package com.daltanix.monitors_app_wohua;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltanix.monitors_app_wohua.util.FindPic;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Img_thumbnail_del extends Activity {
	private ListView lv_imgthumbnail_del = null;
	private String PATH = Environment.getExternalStorageDirectory()+"/monitorsimgs";
	String path = null;
	private List<Map<String, Object>> data = null;
	private MyAdapter myAdapter = null;
	private CheckBox cb_thumbnail_del_all = null;
	
	@SuppressLint("ShowToast")
	public void clik(View v) {
		switch (v.getId()) {
		case R.id.btn_quxiao:
			finish();
			break;
		case R.id.btn_del:
			String picpath;
			// Counts the checked items; zero means nothing was chosen, and the "no choice" toast
			// is shown instead.
			int k =0;
			for (int i = 0; i < myAdapter.isSelected.size(); i++) {
				if (myAdapter.isSelected.get(i)) {
					k++;
					// Entries are never removed from data inside this loop, so index i keeps
					// matching isSelected while the files are deleted.
					picpath = (String) data.get(i).get("fpath");
					if ((new File(picpath)).exists()) {
						(new File(picpath)).delete();
					}
					if (OperationActivity.userString != null && path.substring(1,11).equals(OperationActivity.userString)) {
						OperationActivity.mImageList.remove(picpath);
					}
				}
			}
			
			// The pager is reset to its first item and out_posi to 0, instead of tracking how each
			// removal shifts positions.
			if (k != 0 && OperationActivity.userString != null && path.substring(1,11).equals(OperationActivity.userString)) {
				OperationActivity.mPagerAdapter.notifyDataSetChanged();
				OperationActivity.pager.setAdapter(OperationActivity.mPagerAdapter);
				OperationActivity.pager.setCurrentItem(0);
				OperationActivity.out_posi = 0;
			}
			if (k != 0) {
				Toast.makeText(Img_thumbnail_del.this, getResources().getString(R.string.isdelete_suc), 1000).show();
				// finish only asks for the screen to close, so the refresh below still runs in
				// this same call.
				finish();
				File file = new File(PATH+path);
				if (FindPic.data != null) {
					FindPic.data.clear();
				}
				// Img_thumbnail.data must already exist here; it is set when Img_thumbnail is
				// created, and that screen is the one that launches this one.
				Img_thumbnail.data.clear();
				Img_thumbnail.data = FindPic.findPic(file);
				Img_thumbnail.myAdapter.notifyDataSetChanged();
				// The folder is removed only when empty, because File.delete fails on a non-empty
				// directory.
				if (cb_thumbnail_del_all.isChecked()) {
					File f = new File(PATH+path);
					if (f.exists()) {
						f.delete();
					}
				}
			}else {
				Toast.makeText(Img_thumbnail_del.this, getResources().getString(R.string.isdelete_nochoice), 1000).show();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.img_thumbnail_del);
		lv_imgthumbnail_del = (ListView) findViewById(R.id.lv_imgthumbnail_del);
		cb_thumbnail_del_all = (CheckBox) findViewById(R.id.cb_thumbnail_del_all);
		cb_thumbnail_del_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cb_thumbnail_del_all.isChecked()) {
					// Marks every row position; notifyDataSetChanged runs once per row inside the
					// loop.
					for (int i = 0; i < lv_imgthumbnail_del.getCount(); i++) {
						myAdapter.isSelected.put(i, true);
						myAdapter.notifyDataSetChanged();
					}
				}else {
					for (int i = 0; i < lv_imgthumbnail_del.getCount(); i++) {
						myAdapter.isSelected.put(i, false);
						myAdapter.notifyDataSetChanged();
					}
				}
			}
		});
		
		path = getIntent().getStringExtra("path");
		File file = new File(PATH+path);
		if (FindPic.data != null) {
			FindPic.data.clear();
		}
		data = FindPic.findPic(file);
		myAdapter = new MyAdapter(Img_thumbnail_del.this);
		lv_imgthumbnail_del.setAdapter(myAdapter);
		lv_imgthumbnail_del.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Toggles the row's checkbox and then stores its new state, so later redraws and
				// the del button see the same choice.
				ViewHolder vHollder = (ViewHolder) view.getTag();
				vHollder.cBox.toggle();
				myAdapter.isSelected.put(position, vHollder.cBox.isChecked());
			}
		});
	}

	public final class ViewHolder {
		public ImageView img;
		public TextView title;
		public CheckBox cBox;
	}

	private class MyAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater = null;
		/**
		 * Maps each row position to its checked state. The constructor fills every position of
		 * data with false. getView unboxes this value, so every shown position needs an entry.
		 */
		public Map<Integer, Boolean> isSelected;

		@SuppressLint("UseSparseArrays")
		public MyAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(this.context);
			isSelected = new HashMap<Integer, Boolean>();
			for (int i = 0; i < data.size(); i++) {
				isSelected.put(i, false);
			}
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.img_thumbnail_item_del,
						null);
				holder.img = (ImageView) convertView
						.findViewById(R.id.iv_imgthumbnail_del);
				holder.title = (TextView) convertView
						.findViewById(R.id.tv_imgname_del);
				holder.cBox = (CheckBox) convertView
						.findViewById(R.id.cb_thumbnail_del_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Bitmap b = BitmapFactory.decodeFile((String) data.get(position).get(
					"fpath"));
			// The full-size decode is cropped from the center and scaled to 60 by 60 pixels.
			b = ThumbnailUtils.extractThumbnail(b, 60, 60);
			holder.img.setImageBitmap(b);
			holder.title
					.setText((String) data.get(position).get("fname"));
			// The checked state is restored from the map each time, so a recycled row does not
			// keep another row's check.
			holder.cBox.setChecked(isSelected.get(position));

			return convertView;
		}
	}
}
