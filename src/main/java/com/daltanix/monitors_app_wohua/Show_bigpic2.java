/*
 * Shows one image file, whose path comes from the launching intent, in a single-page zoomable
 * gallery with a bottom menu for sharing or deleting it. onCreate starts a countdown timer and
 * stores it and the menu layout in static fields that other classes can reach; onDestroy cancels
 * the timer and clears both. Sharing sends the file as a stream in an ACTION_SEND chooser.
 * Deleting goes through a confirmation dialog, then removes the file, updates OperationActivity's
 * static image list and pager, and finishes.
 */
package com.daltanix.monitors_app_wohua;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltanix.monitors_app_wohua.util.Millis;
import com.daltanix.monitors_app_wohua.util.TimeCount_pic_dibu_showbigpic2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.FilePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

/**
 * 图片放大
 */
public class Show_bigpic2 extends Activity {
	private GalleryViewPager mViewPager;
	private Button btn_fenxiang = null;
	private Button btn_del = null;
	/**
	 * Set by createDeleteDialog and read by the dialog's buttons when clicked, so they always
	 * cancel the most recently built dialog.
	 */
	Dialog DeleteDialog = null;
	/**
	 * From the "path" extra; a null value makes onCreate finish at once, and share and delete both
	 * act on this path.
	 */
	private String path = null;
	/**
	 * Position to restore in OperationActivity's pager after a delete; -1 when the launching
	 * intent had no "out_posi" extra.
	 */
	private int out_posi = -1;
	public static LinearLayout ll_dibumenu = null;
	/**
	 * 5s后消失底部菜单
	 */
	public static TimeCount_pic_dibu_showbigpic2 timeCount = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showbigpic2);
		ll_dibumenu=(LinearLayout)findViewById(R.id.ll_dibumenu);
			//5s后消失底部菜单
			timeCount = new TimeCount_pic_dibu_showbigpic2(Millis.pic_dibus, 1000);
			timeCount.start();
		btn_fenxiang = (Button) findViewById(R.id.btn_fenxiang);
		btn_del = (Button) findViewById(R.id.btn_del);
		// Must run after both findViewById calls above, since it sets listeners on those buttons.
		register();
		Intent intent = getIntent();
		/*
		 * 删除图片时使用
		 */
		if (intent != null) {
			path = intent.getStringExtra("path");
			out_posi = intent.getIntExtra("out_posi", -1);
		}
		if (path != null) {
			/*
			 * 取导图
			 */
			final List<String> items = new ArrayList<String>();
			items.add(path);
			final FilePagerAdapter pagerAdapter = new FilePagerAdapter(this,
					items);
			pagerAdapter
					.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
						public void onItemChange(int currentPosition) {
						}
					});
			mViewPager = (GalleryViewPager) findViewById(R.id.viewer);
			mViewPager.setOffscreenPageLimit(3);
			mViewPager.setAdapter(pagerAdapter);
		} else {
			// Without a path there is nothing to show or delete, so the screen closes without
			// building the pager.
			finish();
		}
	}

	private void register() {
		btn_fenxiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareMsg(
						Show_bigpic2.this,
						Show_bigpic2.this.getResources().getString(
								R.string.fenxiang_dao),
						Show_bigpic2.this.getResources().getString(
								R.string.biaoti),
						Show_bigpic2.this.getString(R.string.fenxiang_jianjie),
						path);
			}
		});
		btn_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DeleteDialog = createDeleteDialog(
						Show_bigpic2.this,
						Show_bigpic2.this.getResources().getString(
								R.string.isdelete_dialog));
				DeleteDialog.show();
			}
		});
	}

	/**
	 * Copies every byte of in into dst, overwriting it, 1024 bytes per read, until read returns 0
	 * or less, then closes both streams.
	 */
	public void copy(InputStream in, File dst) throws IOException {
		OutputStream out = new FileOutputStream(dst);
		// Transfer bytes from in to out
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		in.close();
		out.close();
	}

	/**
	 * 分享图片
	 * @param context
	 * @param activityTitle
	 * @param msgTitle
	 * @param msgText
	 * @param imgPath 导图路径
	 */
	private void shareMsg(Context context, String activityTitle,
			String msgTitle, String msgText, String imgPath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// A null or empty path shares text only; a path that is missing or is a directory leaves
		// both the type and the stream unset.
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
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(Intent.createChooser(intent, activityTitle));
	}

	/**
	 * 删除弹窗
	 * @param context
	 * @param msg
	 * @return Dialog
	 */
	private Dialog createDeleteDialog(Context context, String msg) {
		// btn_1 confirms the delete and btn_2 only closes the dialog.
		View v = LayoutInflater.from(context).inflate(R.layout.exit_dialog,
				null);// 得到加载view
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_exit);// 加载布局
		Button btn_1 = (Button) v.findViewById(R.id.btn_1);
		Button btn_2 = (Button) v.findViewById(R.id.btn_2);
		TextView tv_msg = (TextView) v.findViewById(R.id.tv_msg);
		tv_msg.setText(msg);
		btn_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DeleteDialog != null) {
					DeleteDialog.cancel();
				}
				new File(path).delete();
				Toast.makeText(
						Show_bigpic2.this,
						Show_bigpic2.this.getResources().getString(
								R.string.isdelete_suc), 1500).show();
				// File.delete removes a directory only when it is empty, so the folder disappears
				// only if this image was its last file.
				new File(path).getParentFile().delete();
				// The path is removed before notifyDataSetChanged and the adapter is set again, so
				// the other pager rebuilds without the deleted image before it jumps to out_posi.
				OperationActivity.mImageList.remove(path);
				OperationActivity.mPagerAdapter.notifyDataSetChanged();
				OperationActivity.pager
						.setAdapter(OperationActivity.mPagerAdapter);
				OperationActivity.pager.setCurrentItem(out_posi);
				finish();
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
		DeleteDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式的Dialog
		// Because of this, a tap on btn_2 is the only way to close the dialog without deleting.
		DeleteDialog.setCancelable(false);// 不可以用“返回键”取消
		DeleteDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
		return DeleteDialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static menu and timer are cleared so they do not outlive this activity, and the
		// timer is cancelled so it stops ticking once the screen is gone.
		this.path=null;
		ll_dibumenu=null;
		if(timeCount!=null){
			timeCount.cancel();
			timeCount=null;
		}
	}
}
