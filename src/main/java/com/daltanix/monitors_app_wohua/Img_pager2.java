/*
 * Lists the subfolders of one bed-number folder under monitorsimgs as a grid, newest modified
 * first, each with its first image and image count. Tapping opens Img_thumbnail for that folder; a
 * long press asks to delete the folder with everything inside. When the folder name equals
 * OperationActivity.userString, deletion also strips that subfolder's images from
 * OperationActivity's list and resets its pager. data2_, num and firstpic_path are parallel by
 * position, are read by MyAdapter, and are rebuilt together after each deletion. The menu opens
 * Img_pager2_del for the same name.
 */
package com.daltanix.monitors_app_wohua;

import android.annotation.SuppressLint;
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
import android.widget.Toast;

import com.daltanix.monitors_app_wohua.bean.ViewTag_imgpager;
import com.daltanix.monitors_app_wohua.util.FindPic;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 床位号下的文件夹浏览界面，可查看和删除文件夹
 * */
public class Img_pager2 extends Activity// 文件夹浏览界面Activity
{
	/**
	 * Subfolder names in display order; its index is the grid position.
	 */
	public static List<String> data2_ = null;
	public static MyAdapter myAdapter2 = null;
	/**
	 * Image count per subfolder, at the same index as data2_.
	 */
	public static int[] num = null;
	/**
	 * First image path per subfolder; stays null for a folder with no images.
	 */
	public static String[] firstpic_path = null;
	private List<Map<String, Object>> data_pic = null;// 某一个配置下的所有图片
	String name = null;
	private TextView tv_path11111 = null;// 页面常驻标题
	private List<Map<String, Object>> data2 = null;// 该床位号下共有文件
	private GridView gv_paperfile = null;
	private Dialog DeleteDialog = null;// 删除文件对话框
	/**
	 * Grid position chosen by the long press; -1 means none, which the confirm handler rejects.
	 */
	private int posi_out = -1;// 长按要删除的条目号
	private String PATH = Environment.getExternalStorageDirectory()
			+ "/monitorsimgs";// 存放路径

	@SuppressLint("SdCardPath")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.img_paper2);

		Intent intent = getIntent();// 用于接受传过来的当前的床位号数据
		name = intent.getStringExtra("name");
		tv_path11111 = (TextView) findViewById(R.id.tv_path11111);
		tv_path11111.setText("/" + name);
		gv_paperfile = (GridView) findViewById(R.id.gv_paperfile);
		File dir = new File(Environment.getExternalStorageDirectory()
				+ "/monitorsimgs/" + name + "/");
		// Emptied so the shared list holds no entries from an earlier scan.
		if (FindPic.data2 != null) {
			FindPic.data2.clear();
		}
		data2 = FindPic.findPaperFile(dir);// 调用findPaperFile方法，查找该床位号下的文件夹

		// 对目录下的照片文件进行按时间的先后排序，使照片文件按时间从后往前排序
		data2_ = new ArrayList<String>();
		for (int i = 0; i < data2.size(); i++) {
			data2_.add((String) data2.get(i).get("fpath"));
		}
		// Files are built from the found paths only to sort them by modification time; afterwards
		// just their names are kept. Example: folders A modified after B give [A, B].
		File[] files = new File[data2_.size()];
		for (int i = 0; i < data2_.size(); i++) {
			files[i] = new File(data2_.get(i));
		}
		Arrays.sort(files, new LastModifiedFileComparator());
		data2_ = null;
		data2_ = new ArrayList<String>();
		for (int i = 0; i < files.length; i++) {
			data2_.add(files[i].getName());
		}

		// Both arrays are sized to data2_ so getView can index them by grid position.
		num = new int[data2_.size()];// 用于存放代表每一个文件夹下的图片数量
		firstpic_path = new String[data2_.size()];// 存放该文件夹下第一张图片路径
		File dir_2;
		for (int i = 0; i < data2_.size(); i++) {
			dir_2 = new File(Environment.getExternalStorageDirectory()
					+ "/monitorsimgs/" + name + "/" + data2_.get(i));
			if (FindPic.data != null) {
				FindPic.data.clear();
			}
			//获得某个配置下全部图片
			data_pic = new ArrayList<Map<String, Object>>();
			data_pic = FindPic.findPic(dir_2);
			// An empty folder leaves firstpic_path[i] null and num[i] 0, so getView shows the
			// folder icon instead of decoding a file.
			if (data_pic.size() != 0) {
				firstpic_path[i] = (String) data_pic.get(0).get("fpath");
			}

			num[i] = data_pic.size();
		}
		myAdapter2 = new MyAdapter(this);
		gv_paperfile.setAdapter(myAdapter2);
		gv_paperfile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(Img_pager2.this,
						Img_thumbnail.class);
				intent.putExtra("path", "/" + name + "/" + data2_.get(position));
				startActivity(intent);
			}
		});
		gv_paperfile.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int posi, long id) {
				// Saved for the confirm handler, which runs later and has no access to this
				// position.
				posi_out = posi;
				createDeleteDialog(
						Img_pager2.this,
						Img_pager2.this.getResources().getString(
								R.string.isdelete_folder)).show();
				// Returning true consumes the long press so the item click does not also fire.
				return true;
			}
		});
	}

	// 删除选中文件夹确认对话框
	private Dialog createDeleteDialog(Context context, String msg) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.exit_dialog, null);// 得到加载view
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_exit);// 提示框布局文件
		Button btn_1 = (Button) v.findViewById(R.id.btn_1);// 确认按钮
		Button btn_2 = (Button) v.findViewById(R.id.btn_2);// 取消按钮
		TextView tv_msg = (TextView) v.findViewById(R.id.tv_msg);// 提示消息
		tv_msg.setText(msg);

		btn_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DeleteDialog != null) {
					DeleteDialog.cancel();
				}
				if ((Img_pager2.this.name != null)
						&& (Img_pager2.this.PATH != null)
						&& (Img_pager2.this.posi_out != -1)
						&& (data2_ != null)) {
					//如果登录的有用户，对所有图像，进行处理
					if (null != OperationActivity.userString) {// 如果有用户关联
						if (name.equals(OperationActivity.userString)) {// 判断该床位号是否为该用户的床位号
							// Builds a new list without the deleted subfolder's images, then
							// resets OperationActivity's pager and out_posi to the first image,
							// since positions may have shifted.
							List<String> data_temp2 = new ArrayList<String>();
							for (int i = 0; i < OperationActivity.mImageList.size(); i++) {
								// Drops every entry that lies in the deleted folder.
								if (!OperationActivity.mImageList.get(i)
										.contains("/" + data2_.get(posi_out) + "/")) {
									data_temp2.add(OperationActivity.mImageList
											.get(i));
								}
							}
							OperationActivity.mImageList = null;
							OperationActivity.mImageList = data_temp2;
							OperationActivity.mPagerAdapter
									.notifyDataSetChanged();
							OperationActivity.pager
									.setAdapter(OperationActivity.mPagerAdapter);
							OperationActivity.pager.setCurrentItem(0);
							OperationActivity.out_posi = 0;
						}
					}
					File dir = new File(PATH + "/" + name + "/"
							+ data2_.get(posi_out));
					// Only an existing directory is deleted and removed from the list; the success
					// toast is shown either way.
					if (dir.exists()) {
						if (dir.isDirectory()) {
							deleteDirectory(dir);
							// Removing an entry shifts later positions, so num and firstpic_path
							// are rebuilt from a fresh scan of every remaining subfolder rather
							// than patched.
							data2_.remove(posi_out);
							num = new int[data2_.size()];
							firstpic_path = new String[data2_.size()];
							for (int i = 0; i < data2_.size(); i++) {
								dir = new File(
										Environment.getExternalStorageDirectory()
												+ "/monitorsimgs/" + name + "/"
												+ data2_.get(i));
								if (FindPic.data != null) {
									FindPic.data.clear();
								}
								data_pic = new ArrayList<Map<String, Object>>();
								data_pic = FindPic.findPic(dir);
								if (data_pic.size() != 0) {
									firstpic_path[i] = (String) data_pic.get(0)
											.get("fpath");
								}
								num[i] = data_pic.size();
							}
							myAdapter2.notifyDataSetChanged();
						}
					}
					Toast.makeText(
							Img_pager2.this,
							getResources().getString(R.string.isdelete_suc),
							1000).show();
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

		DeleteDialog = new Dialog(context, R.style.loading_dialog);
		DeleteDialog.setCancelable(false);
		DeleteDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		return DeleteDialog;
	}

	// 删除文件夹（包括里面所有文件）
	private void deleteDirectory(File dir) {
		// Deletes depth-first: files first, subdirectories recursively, then the directory itself,
		// because File.delete only removes an empty directory.
		File[] totalFile = dir.listFiles();
		for (int m = 0; m < totalFile.length; m++) {
			if (totalFile[m].isFile()) {
				totalFile[m].delete();
			} else {
				deleteDirectory(totalFile[m]);
			}
		}
		if (dir.exists()) {
			dir.delete();
		}
	}

	/**
	 * Same newest-first order as used in onCreate: an older first file gives 1, a newer one -1.
	 */
	private class LastModifiedFileComparator implements Comparator {
		public int compare(Object object1, Object object2) {
			final File file1 = (File) object1;
			final File file2 = (File) object2;
			final long result = file1.lastModified() - file2.lastModified();
			if (result < 0) {
				return 1;
			} else if (result > 0) {
				return -1;
			} else {
				return 0;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (data2 != null) {
			data2.clear();
		}
		if (data2_ != null) {
			data2_.clear();
		}
		// The static fields are cleared here so they do not keep this activity's adapter and
		// arrays after it is gone.
		myAdapter2 = null;
		num = null;
		firstpic_path = null;
		System.gc();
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
			// Passes the same bed-number name so the delete screen works on the same folder.
			Intent intent = new Intent(Img_pager2.this, Img_pager2_del.class);
			intent.putExtra("name", name);
			startActivity(intent);
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	class MyAdapter extends BaseAdapter// adapter
	{
		private LayoutInflater inflater;
		private Context context;
		private ImageView iv_icon;
		private TextView tv_name;
		private TextView tv_quality;

		public MyAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(this.context);
		}

		@Override
		public int getCount() {
			// Item count follows data2_, so num and firstpic_path must be at least as long.
			return data2_.size();
		}

		@Override
		public Object getItem(int position) {
			return data2_.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// Rows are reused; a ViewTag_imgpager holder is made only when a new row is inflated.
			if (view == null) {
				view = inflater.inflate(R.layout.img_pager_item2, null);// 文件夹条目的布局
				ViewTag_imgpager viewTag = new ViewTag_imgpager(view);
				view.setTag(viewTag);
			}

			ViewTag_imgpager viewTag = (ViewTag_imgpager) view.getTag();
			iv_icon = viewTag.getImg_show();
			tv_name = viewTag.getTv_name();
			tv_quality = viewTag.gettv_imgpageritem_quality();
			// Uses the image count rather than the path to choose between a decoded first image
			// and the default folder icon.
			if (num[position] != 0) {
				Bitmap bitmap = BitmapFactory
						.decodeFile(firstpic_path[position]);
				iv_icon.setImageBitmap(bitmap);// 显示文件夹下第一张图片
			} else {
				iv_icon.setImageResource(R.drawable.wenjianjia);
			}
			tv_name.setText(data2_.get(position));
			// Shows the folder's image count in parentheses, for example "(3)".
			tv_quality.setText("(" + num[position] + ")");
			return view;
		}
	}
}
