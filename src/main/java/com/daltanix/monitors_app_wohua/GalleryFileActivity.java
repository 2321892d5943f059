/*
 * Shows the images of one folder as a swipeable full-screen pager, taking the path list from
 * Img_thumbnail.getdata() and opening at the position passed in the intent. The adapter's
 * item-change listener keeps currentPosition_out on the visible page, and the share and delete
 * buttons act on that entry. A confirmed delete removes the file and its entry, rescans the folder
 * into Img_thumbnail's list, and updates OperationActivity's list and pager when the folder
 * belongs to the linked user. It then rebuilds this pager, or deletes the empty folder and closes.
 * The static bottom menu and timer are set in onCreate and cleared in onDestroy.
 */
package com.daltanix.monitors_app_wohua;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltanix.monitors_app_wohua.util.FindPic;
import com.daltanix.monitors_app_wohua.util.Millis;
import com.daltanix.monitors_app_wohua.util.TimeCount_pic_dibu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.FilePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

/**
 * 本地图片浏览器，用于浏览本地图片
 * */
@SuppressLint("ShowToast")
public class GalleryFileActivity extends Activity {
	private GalleryViewPager mViewPager;
	private Button btn_fenxiang = null;// 分享按钮
	private Button btn_del = null;// 删除按钮
	Dialog DeleteDialog = null;// 删除对话框
	/**
	 * Root folder for stored images; path from the intent is appended to it, so path is expected
	 * to begin with "/".
	 */
	private String PATH = Environment.getExternalStorageDirectory() + "/monitorsimgs";// 图片存放根路径
	String path = null;// 目录
	/**
	 * Index into data of the page now on screen, used by share and delete and moved back one when
	 * the last entry is deleted.
	 */
	private int currentPosition_out = 0;// 当前显示图片的位置
	/**
	 * Public static so code outside this activity can reach the menu and its timer; both are reset
	 * to null in onDestroy.
	 */
	public static LinearLayout ll_dibumenu = null;// 底部菜单
	public static TimeCount_pic_dibu timeCount = null;// 用于控制底部菜单的显示与隐藏

	/**
	 * Each map holds an image file path under the key "fpath"; the pager, share and delete all
	 * look entries up by the same index.
	 */
	static List<Map<String, Object>> data = null;// 床位号内的所有图片

	private static List<Map<String, Object>> getdata() {
		data = Img_thumbnail.getdata();
		return data;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallaryview);
		ll_dibumenu = (LinearLayout) findViewById(R.id.ll_dibumenu);
		// Counts down Millis.pic_dibus milliseconds and ticks once a second.
		timeCount = new TimeCount_pic_dibu(Millis.pic_dibus, 1000);// 第一个参数为时间，第二个是每隔多少毫秒回调一次onTick方法
		timeCount.start();// 启动
		btn_fenxiang = (Button) findViewById(R.id.btn_fenxiang);
		btn_del = (Button) findViewById(R.id.btn_del);
		register();
		Intent intent = getIntent();
		// -1 means no position was passed, so the pager stays on its first page.
		int posi = intent.getIntExtra("position", -1);// 获取点击的是第几个
		path = intent.getStringExtra("path");// 获取床位号的路径
		getdata();
		// A null list closes at once, and an empty list shows a toast first, so the pager is only
		// built when there is at least one image.
		if (data != null) {
			if (data.size() != 0) {// 判断当前配置下是否有图片
				List<String> items = new ArrayList<String>();

				// The pager adapter takes plain path strings, so only the "fpath" value of each
				// map is copied, in the same order as data.
				for (int i = 0; i < data.size(); i++) {

					items.add((String) data.get(i).get("fpath"));
				}

				FilePagerAdapter pagerAdapter = new FilePagerAdapter(this, items);
				pagerAdapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
					@Override
					public void onItemChange(int currentPosition) {
						// With a single image, position 0 is both first and last, so both toasts
						// are shown.
						if (currentPosition == data.size() - 1) {
							Toast.makeText(
									GalleryFileActivity.this,
									GalleryFileActivity.this.getResources().getString(
											R.string.last_pic), 1000).show();
						}
						if (currentPosition == 0) {
							Toast.makeText(
									GalleryFileActivity.this,
									GalleryFileActivity.this.getResources().getString(
											R.string.first_pic), 1000).show();
						}
						currentPosition_out = currentPosition;
					}
				});
				mViewPager = (GalleryViewPager) findViewById(R.id.viewer);
				// Keeps up to three pages on each side of the current one loaded.
				mViewPager.setOffscreenPageLimit(3);
				mViewPager.setAdapter(pagerAdapter);
				if (posi != -1) {
					mViewPager.setCurrentItem(posi);
				}
			} else {
				Toast.makeText(this, getResources().getString(R.string.no_pics),
						1500).show();
				finish();
			}
		} else {
			finish();
		}

	}

	private void register() {
		btn_fenxiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("第" + currentPosition_out);
				// Shares the file at currentPosition_out with fixed resource strings as chooser
				// title, subject and text.
				shareMsg(
						GalleryFileActivity.this,
						GalleryFileActivity.this.getResources().getString(
								R.string.fenxiang_dao),
						GalleryFileActivity.this.getResources().getString(
								R.string.biaoti),
						GalleryFileActivity.this
								.getString(R.string.fenxiang_jianjie),
						(String) data.get(currentPosition_out).get("fpath"));
			}
		});
		btn_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DeleteDialog = createDeleteDialog(
						GalleryFileActivity.this,
						GalleryFileActivity.this.getResources().getString(
								R.string.isdelete_dialog));// 删除确认提示框
				DeleteDialog.show();
			}
		});
	}

	/**
	 * Sorts files newest-modified first: an older first file gives 1, a newer one -1, equal times
	 * 0.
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

	/**
	 * Streams in 1024-byte chunks until read returns 0 or less, then closes both the input and the
	 * output stream.
	 */
	public void copy(InputStream in, File dst) throws IOException {
		OutputStream out = new FileOutputStream(dst);
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		in.close();
		out.close();
	}

	private void shareMsg(Context context, String activityTitle,
			String msgTitle, String msgText, String imgPath) {
		// With a null or empty path the intent is plain text; with an existing regular file it is
		// typed image/png and carries a file URI as EXTRA_STREAM. A path naming no such file gets
		// neither type nor stream.
		Intent intent = new Intent(Intent.ACTION_SEND);
		if (imgPath == null || imgPath.equals("")) {
			intent.setType("text/plain"); // 纯文本
		} else {
			File f = new File(imgPath);
			if (f != null && f.exists() && f.isFile()) {
				intent.setType("image/png");
				Uri u = Uri.fromFile(f);
				intent.putExtra(Intent.EXTRA_STREAM, u);
			}
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
		intent.putExtra(Intent.EXTRA_TEXT, msgText);
		// NEW_TASK lets the chooser start even when context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(Intent.createChooser(intent, activityTitle));
	}

	// 弹出删除确认提示框的方法
	private Dialog createDeleteDialog(Context context, String msg) {
		// Builds a confirm dialog whose OK button deletes the current image and refreshes every
		// view that lists it; cancel only closes the dialog.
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
				// 1.删除当前照片
				String picpath = (String) data.get(currentPosition_out).get(
						"fpath");
				File delpic = new File(picpath);
				delpic.delete();
				// After removal, an index equal to the new size points past the end, so it steps
				// back one. Example: 5 images, viewing index 4; size becomes 4 and the index
				// becomes 3.
				data.remove(currentPosition_out);
				if (currentPosition_out == data.size()) {
					currentPosition_out = currentPosition_out - 1;
				}

				// 2.判断床位号文件夹是否为空，如果为空则删除文件夹，如果不为空，则更新图片缩略图界面
				File dir = new File(PATH + path);
				if (FindPic.data != null) {
					FindPic.data.clear();
				}
				Img_thumbnail.data.clear();
				Img_thumbnail.data = FindPic.findPic(dir);
				Img_thumbnail.myAdapter.notifyDataSetChanged();

				// 3.如果用户关联这个床位号，则更新所有图片浏览
				if (null != OperationActivity.userString) {// 如果有用户关联
					// Compares characters 1 to 10 of path, just after the leading slash, with the
					// linked user string.
					if (path.substring(1, 11).equals(
							OperationActivity.userString)) {// 判断该床位号是否为该用户的床位号
						// Index of the deleted path in OperationActivity's list, found before
						// removal; stays -1 when it is not there.
						int posi = -1;
						// 通过删除图片的位置进行后续操作
						for (int i = 0; i < OperationActivity.mImageList.size(); i++) {
							if (picpath.equals(OperationActivity.mImageList
									.get(i))) {
								posi = i;
								break;
							}
						}
						OperationActivity.mImageList.remove(picpath);
						OperationActivity.mPagerAdapter.notifyDataSetChanged();
						OperationActivity.pager
								.setAdapter(OperationActivity.mPagerAdapter);
						// Keeps OperationActivity on the same image: position 0 and positions at
						// or before the deleted index stay, later ones shift back one. Example:
						// out_posi 5, deleted at 2, new item 4.
						if (OperationActivity.out_posi == 0) {
							OperationActivity.pager
									.setCurrentItem(OperationActivity.out_posi);
						} else if (OperationActivity.out_posi <= posi) {
							OperationActivity.pager
									.setCurrentItem(OperationActivity.out_posi);
						} else {
							OperationActivity.pager
									.setCurrentItem(OperationActivity.out_posi - 1);
						}

					}
				}

				// A new adapter is built from the shrunk list and the pager restored to the
				// adjusted index, with the same first/last toasts as in onCreate.
				if (null != data) {
					if (data.size() != 0) {// 判断当前配置下是否有图片
						List<String> items = new ArrayList<String>();
						for (int i = 0; i < data.size(); i++) {
							items.add((String) data.get(i).get("fpath"));
						}
						FilePagerAdapter pagerAdapter = new FilePagerAdapter(
								GalleryFileActivity.this, items);
						mViewPager = (GalleryViewPager) findViewById(R.id.viewer);
						mViewPager.setOffscreenPageLimit(3);
						mViewPager.setAdapter(pagerAdapter);

						mViewPager.setCurrentItem(currentPosition_out);
						pagerAdapter
								.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
									@Override
									public void onItemChange(
											int currentPosition) {
										if (currentPosition == data.size() - 1) {
											Toast.makeText(
													GalleryFileActivity.this,
													GalleryFileActivity.this
															.getResources()
															.getString(
																	R.string.last_pic),
													1000).show();
										}
										if (currentPosition == 0) {
											Toast.makeText(
													GalleryFileActivity.this,
													GalleryFileActivity.this
															.getResources()
															.getString(
																	R.string.first_pic),
													1000).show();
										}
										currentPosition_out = currentPosition;

									}
								});
					} else {
						// No images remain, so the folder itself is deleted and the activity
						// closes.
						dir.delete();
						Toast.makeText(
								GalleryFileActivity.this,
								GalleryFileActivity.this.getResources()
										.getString(R.string.no_pics), 1500)
								.show();
						finish();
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

		// Not cancelable, so only the two buttons close it; stored in DeleteDialog so their
		// handlers can cancel it.
		DeleteDialog = new Dialog(context, R.style.loading_dialog);
		DeleteDialog.setCancelable(false);
		DeleteDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		return DeleteDialog;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();

		ll_dibumenu = null;
		data = null;
		// Cancelling stops the countdown from running after the activity is gone.
		if (timeCount != null) {
			timeCount.cancel();
			timeCount = null;
		}
	}
}
