/*
 * Shows the images found in one folder under PATH as a grid of thumbnails, where the folder is
 * named by the "path" intent extra. Tapping a thumbnail opens GalleryFileActivity at that
 * position. A long press asks for confirmation and then deletes that one image file. The list
 * lives in the static data field, and Img_thumbnail_del replaces it and refreshes the static
 * myAdapter after a bulk delete. When the folder matches OperationActivity.userString, a delete
 * also updates OperationActivity's static image list and pager.
 */
package com.daltanix.monitors_app_wohua;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltanix.monitors_app_wohua.bean.ViewTag_imgthumbnail;
import com.daltanix.monitors_app_wohua.util.FindPic;

import java.io.File;
import java.util.List;
import java.util.Map;

public class Img_thumbnail extends Activity {

	/**
	 * Each entry is a map whose "fpath" value is an image file path. The list is static:
	 * Img_thumbnail_del clears it and reassigns it, and MyAdapter reads it on every call.
	 */
	public static List<Map<String, Object>> data = null;
	public static MyAdapter myAdapter = null;
	private GridView lv_imgthumbnail = null;
	private TextView tv_path3 = null;
	/**
	 * The path extra is appended directly, with no separator added between the two parts.
	 */
	private String PATH = Environment.getExternalStorageDirectory()+"/monitorsimgs";
	String path = null;
	/**
	 * Position of the most recently long-pressed item, read later by the dialog's confirm button;
	 * stays -1 until a long press.
	 */
	private int posi_out = -1;
	private Dialog DeleteDialog = null;

	public static List<Map<String, Object>> getdata() {
		return data;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.img_thumbnail);
		lv_imgthumbnail = (GridView) findViewById(R.id.lv_imgthumbnail);
		tv_path3 = (TextView) findViewById(R.id.tv_path3);
		path = getIntent().getStringExtra("path");
		tv_path3.setText(path);
		File file = new File(PATH+path);
		if (FindPic.data != null) {
			FindPic.data.clear();
		}
		data = FindPic.findPic(file);
		myAdapter = new MyAdapter(Img_thumbnail.this);
		lv_imgthumbnail.setAdapter(myAdapter);
		lv_imgthumbnail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(Img_thumbnail.this,
						GalleryFileActivity.class);
				intent.putExtra("position", position);
				intent.putExtra("path", path);
				startActivity(intent);
			}

		});

		lv_imgthumbnail
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						// The dialog's listener runs after this method returns, so the position is
						// kept in a field.
						posi_out = position;
						// Each long press builds a new dialog, and that dialog replaces the one in
						// DeleteDialog.
						createDeleteDialog(Img_thumbnail.this,getResources().getString(R.string.isdelete_dialog)).show();
						return true;
					}
				});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.img_thumbnail_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_delete:
			Intent intent = new Intent(this, Img_thumbnail_del.class);
			intent.putExtra("path", path);
			startActivity(intent);
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds the confirm dialog from the exit_dialog layout. btn_1 deletes the item at posi_out
	 * and btn_2 only closes the dialog. The dialog is not cancelable, so only these buttons
	 * dismiss it.
	 */
	private Dialog createDeleteDialog(Context context, String msg) {
		final View v = LayoutInflater.from(context).inflate(
				R.layout.exit_dialog, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_exit);
		final Button btn_1 = (Button) v.findViewById(R.id.btn_1);
		final Button btn_2 = (Button) v.findViewById(R.id.btn_2);
		TextView tv_msg = (TextView) v.findViewById(R.id.tv_msg);
		tv_msg.setText(msg);

		btn_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DeleteDialog != null) {
					DeleteDialog.cancel();
				}
				// The path is read before the entry is removed, so it can still be matched against
				// OperationActivity.mImageList below.
				String picpath = (String) data.get(posi_out).get("fpath");
				if ((new File(picpath)).exists()) {
					(new File(picpath)).delete();
					// The grid entry is removed only if the file existed. The pager update below
					// runs either way.
					data.remove(posi_out);
					myAdapter.notifyDataSetChanged();
					// When the last image is gone, the folder itself is deleted; File.delete on a
					// directory succeeds only if it is empty.
					if (data.size() == 0) {
						(new File(PATH+path)).delete();
					}
				}
				// Characters 1 to 10 of path are compared with userString; for example,
				// "/0123456789/x" gives "0123456789". A path shorter than 11 characters throws
				// here whenever userString is set.
				if (OperationActivity.userString != null && path.substring(1,11).equals(OperationActivity.userString)) {
					int posi =-1;
					// Finds the index of the deleted path in mImageList before it is removed. The
					// index stays -1 if the path is absent.
					for (int i = 0; i < OperationActivity.mImageList.size(); i++) {
						if (picpath.equals(OperationActivity.mImageList.get(i))) {
							posi = i;
							break;
						}
					}
					OperationActivity.mImageList.remove(picpath);
					OperationActivity.mPagerAdapter.notifyDataSetChanged();
					OperationActivity.pager.setAdapter(OperationActivity.mPagerAdapter);
					// Keeps the pager on the same image after the removal. For example, with
					// out_posi 3 and a deleted index of 1, the pager moves to 2. With out_posi 1
					// and a deleted index of 4, it stays at 1. With out_posi 0, it stays at 0.
					if (OperationActivity.out_posi==0) {
						OperationActivity.pager.setCurrentItem(OperationActivity.out_posi);
					}else {
						if (OperationActivity.out_posi<=posi) {
							OperationActivity.pager.setCurrentItem(OperationActivity.out_posi);
						}else {
							OperationActivity.pager.setCurrentItem(OperationActivity.out_posi-1);
						}
					}
				}
			}
		});

		btn_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DeleteDialog != null) {
					DeleteDialog.cancel();
				}
			}
		});

		// The dialog is stored in the field so that both button listeners cancel this same dialog.
		DeleteDialog = new Dialog(context, R.style.loading_dialog);
		DeleteDialog.setCancelable(false);
		DeleteDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		return DeleteDialog;
	}

	/**
	 * Reads the static Img_thumbnail.data on every call, so the grid follows that list after it is
	 * reassigned and notifyDataSetChanged runs.
	 */
	public class MyAdapter extends BaseAdapter {

		private Context context = null;
		private LayoutInflater inflater;
		private ImageView iv_imgthumbnail;

		public MyAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(this.context);
		}

		@Override
		public int getCount() {
			return Img_thumbnail.data.size();
		}

		@Override
		public Object getItem(int position) {
			return Img_thumbnail.data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v;
			ViewTag_imgthumbnail viewtag;
			Bitmap b;

			// A new row is inflated only when no recycled view is given. The ViewTag_imgthumbnail
			// stored as the tag is reused afterwards.
			if (convertView == null) {
				v = inflater.inflate(R.layout.img_thumbnail_item, null);
				viewtag = new ViewTag_imgthumbnail(v);
				v.setTag(viewtag);
			} else {
				v = convertView;
			}

			viewtag = (ViewTag_imgthumbnail) v.getTag();
			iv_imgthumbnail = viewtag.getImg_show();

			// The image is decoded at full size on every getView call. If the file cannot be
			// decoded, decodeFile returns null and the ImageView is cleared.
			b = BitmapFactory.decodeFile((String) data.get(position).get(
					"fpath"));

			iv_imgthumbnail.setImageBitmap(b);

			return v;
		}

	}
}
