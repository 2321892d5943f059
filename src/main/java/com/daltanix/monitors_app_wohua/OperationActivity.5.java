package com.daltanix.monitors_app_wohua;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.daltanix.monitors_app_wohua.bean.InitStatus;
import com.daltanix.monitors_app_wohua.util.Cmds;
import com.daltanix.monitors_app_wohua.util.NewSocket;
import com.daltanix.monitors_app_wohua.util.Req_res;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

@SuppressLint( { "ShowToast", "ResourceAsColor" })
public class OperationActivity extends Activity {
	
	public static String userString=null;
	public static InitStatus initStatus = null;
	private Intent intent = null;
	private ImageView iv_moshi=null;
	private TextView tv_net = null;
	private Bitmap mBitmap = null;
	private String ALBUM_PATH = null;
	private String ALBUM_PATH2 = null;
	TimeCount_pic2 timer_getpic2 = null;
	Dialog ShowNumsDialog = null;
	private int SocketTimeoutException_a= 0;
	Dialog exitDialog = null;
	String num1 = null;
	String num2 = null;
	String num3 = null;
	String num4 = null;
	private ProgressDialog prodialog = null;
	private String tOAST_SHOW_404net_string = null;
	private boolean is_alarm_getpic = false;
	private boolean alarm_getpic_ver = false;
	private boolean REBOOT_DEVICE_is = false;
	
	/*
	 * 远程报警触发拍照
	 */
	private void CONGET_GET_ALARM_PICS() {
		// There are three outcomes. No socket gives a connection toast, and a socket that is down
		// marks the network text and shows a toast. A null userString sends nothing and shows no
		// message.
		if (NewSocket.socket != null) {
			if (NewSocket.SocketStatus) {
				if (userString != null) {
					Req_res.conGET_GET_ALARM_PICS(userString);
				}
			}else{
				tv_net.setText(getResources().getString(R.string.net_exce));
				Toast.makeText(this, getResources().getString(R.string.net_exception),1500).show();
			}
		}else{
			Toast.makeText(this, getResources().getString(R.string.con_exception),1500).show();
		}						
	}
	
	/*
	 * 菜单键:打开高级设置
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (initStatus != null) {
			// A null online value falls to the else branch and is treated as online. Only 离线 gives
			// a toast, and any other value does nothing.
			if (initStatus.online !=null &&!initStatus.online.equals("在线")) {
				if (initStatus.online.equals("离线")) {
					Toast.makeText(this, getResources().getString(R.string.shebei_offlined), 1500).show();
				}
			}else { 
				if (NewSocket.lock == false) {
					if (NewSocket.SocketStatus) {
						System.out.println("菜单加载");
						// NewSocket.lock is held while the settings screen is open. The image
						// fetch and the number dialog buttons clear it, and while it is held the
						// menu key does nothing.
						NewSocket.lock = true;
						Intent intent_menu = new Intent(this, AdvanceSetActi.class);
						// alarm_getpic_ver is set by set_custom_status when the mms code is
						// outside 1 to 3.
						if(alarm_getpic_ver){
							intent_menu.putExtra("alarm_getpic_ver", true);
						}else{
							intent_menu.putExtra("alarm_getpic_ver", false);
						}
						if(REBOOT_DEVICE_is){
							intent_menu.putExtra("REBOOT_DEVICE_is", true);
						}else{
							intent_menu.putExtra("REBOOT_DEVICE_is", false);
						}
						startActivity(intent_menu);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}else{
						tv_net.setText(getResources().getString(R.string.net_exce));
						Toast.makeText(this, getResources().getString(R.string.net_exception),1500).show();
					}
				} else {
					if (NewSocket.lock == true) {
					}
				}				
			}
		}
		// Returning false keeps the options menu from showing, so the menu key only serves to open
		// the settings screen.
		return false;
	}
	
	
	/*
	 * 从URL读取服务器返回的Bitmap图片
	 */
	private void getbitmapByurl(final String URL) {
		// The download runs off the UI thread and results reach the UI through handler message 4.
		// That message is sent whether or not an image was decoded.
		new Thread() {
			@Override
			public void run() {
				try {
					byte[] data = httpClientGet(URL);
					if (data != null) {
						mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					} else {
						// A failed download also clears is_alarm_getpic.
						if (is_alarm_getpic) {
							is_alarm_getpic = false;
						}
						NewSocket.lock = false;
						System.out.println("OperationActivity::Image error!");
					}

					if (Req_res.dialog != null) {
						Req_res.dialog.cancel();
					}

					// The lock is released on every path of this thread (success, null data or
					// exception), so the menu can open again.
					NewSocket.lock = false;

					if (timer_getpic2 != null) {
						timer_getpic2.cancel();
					}
					handler.sendEmptyMessage(4);
					System.out.println("get bitmap ...");
				} catch (Exception e) {
					NewSocket.lock = false;
					System.out.println("getbitmap 无法连接网络");
					e.printStackTrace();
				}
			}
		}.start();
	}

	/****
	 * HTTP GET 请求,返回响应内容;读取超时时重试一次
	 *****/
	public byte[] httpClientGet(String path) {
		byte[] data = null;
		try {
			HttpParams httpParameters = new BasicHttpParams();

			// The connection attempt is abandoned after 10 s, and a read that stalls for 15 s
			// throws SocketTimeoutException.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);

			HttpConnectionParams.setSoTimeout(httpParameters, 15000);

			DefaultHttpClient Client = new DefaultHttpClient(httpParameters);

			HttpGet get = new HttpGet(path);

			HttpResponse response = Client.execute(get);

			if (response.getStatusLine().getStatusCode() == 200) {
				Header[] headers = response.getAllHeaders();
				for (int i = 0; i < headers.length; i++) {
					Log.i("headers", "header" + headers[i].toString());
				}
				HttpEntity entity = response.getEntity();
				data = EntityUtils.toByteArray(entity);
			} else {
				Log.i("httpUtil", "httpcode:" + response.getStatusLine().getStatusCode());
				// The text is stored before message 999 is sent so the handler has it to show. Any
				// non-200 status makes this method return null.
				tOAST_SHOW_404net_string = "httpcode:" + response.getStatusLine().getStatusCode() +" "+ getResources().getString(R.string.con_fail);
				handler.sendEmptyMessage(999);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			if (prodialog != null) {
				prodialog.cancel();
			}
			NewSocket.lock = false;
			if (Req_res.dialog != null) {
				Req_res.dialog.cancel();
			}
			System.out.println("OperationActi 链接url异常");
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			if (prodialog != null) {
				prodialog.cancel();
			}
			// A read timeout is retried once through a recursive call. SocketTimeoutException_a
			// counts that retry and goes back to 0 only in the else branch below, so after one
			// retry the next timeout goes straight to clearing the command state.
			if (SocketTimeoutException_a == 0) {
				SocketTimeoutException_a++;				
				if (path !=null) {
					try {
						byte[] data2 = httpClientGet(path);
						if (data2 != null) {
							mBitmap = BitmapFactory.decodeByteArray(data2, 0, data2.length);

						} else {
							if (is_alarm_getpic) {
								is_alarm_getpic = false;
							}
							NewSocket.lock = false;
							System.out.println("OperationActivity::Image error!");
						}
						if (Req_res.dialog != null) {
							Req_res.dialog.cancel();
						}

						NewSocket.lock = false;

						if (timer_getpic2 != null) {
							timer_getpic2.cancel();
						}
						handler.sendEmptyMessage(4);
						System.out.println("get bitmap ...");
					} catch (Exception e2) {
						NewSocket.lock = false;
						System.out.println("getbitmap 无法连接网络");
						e.printStackTrace();
					}
				}
				e.printStackTrace();
			} else {
				// This is the second timeout in a row: give up, release the lock, clear the
				// running command ID and reset the retry counter.
				if (Req_res.dialog != null) {
					Req_res.dialog.cancel();
				}
				NewSocket.lock = false;
				Cmds.SocCmdStatus.setCmdStatus(false);
				Cmds.SocCmdStatus.setRunCmdID((short) 0);
				SocketTimeoutException_a = 0;
				e.printStackTrace();
			}
		} catch (IOException e) {
			if (prodialog != null) {
				prodialog.cancel();
			}

			e.printStackTrace();
		}

		return data;
	}

	/***
	 * 保存图片到 ALBUM_PATH
	 * **/
	public void saveFile(Bitmap bm, String fileName) {
		File dirFile = new File(ALBUM_PATH);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		// The path is plain string concatenation, so ALBUM_PATH must end with a separator; for
		// example "/a/b/" and "x.jpg" give "/a/b/x.jpg". The image is written as JPEG at quality
		// 80 over any file of the same name.
		File myCaptureFile = new File(ALBUM_PATH + fileName);
		try {
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
			bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();
			bos.close();
		} catch (FileNotFoundException e) {
			System.out.println("savepic...FileNotFoundException");
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println("savepic...IOException");
			e.printStackTrace();
		}
	}
	/***
	 * 保存图片到 ALBUM_PATH2
	 * **/
	public void saveFile2(Bitmap bm, String fileName) {
		File dirFile = new File(ALBUM_PATH2);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		// Same rule as saveFile: ALBUM_PATH2 must end with a separator.
		File myCaptureFile = new File(ALBUM_PATH2 + fileName);
		try {
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
			bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();
			bos.close();
		} catch (FileNotFoundException e) {
			System.out.println("savepic...FileNotFoundException");
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println("savepic...IOException");
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Dialog dialog = createExitDialog(this);
			Window window = dialog.getWindow();
			window.setWindowAnimations(R.style.window_style);
			window.setGravity(Gravity.TOP);
			dialog.show();
			WindowManager wm = getWindowManager();
			@SuppressWarnings("deprecation")
			Display display = wm.getDefaultDisplay();
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			// The dialog is 100 px narrower than the display, for example 980 px on a 1080 px wide
			// screen. The attributes are applied after show().
			lp.width = display.getWidth() - 100;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialog.getWindow().setAttributes(lp);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	/*
	 * 退出对话框
	 */
	private Dialog createExitDialog(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.exit_dialog, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_exit);
		Button btn_1 = (Button) v.findViewById(R.id.btn_1);
		Button btn_2 = (Button) v.findViewById(R.id.btn_2);
		btn_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NewSocket.iscon = false;
				releaseWakeLock();
				// System.exit(0) ends the whole process, not just this activity. The 500 ms sleep
				// before it runs on the UI thread.
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				System.exit(0);

			}
		});
		btn_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (exitDialog != null) {
					exitDialog.cancel();
				}
			}
		});
		exitDialog = new Dialog(context, R.style.loading_dialog);
		// The dialog is not cancelable, so the back key does not close it and only btn_2 dismisses
		// it.
		exitDialog.setCancelable(false);
		exitDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		return exitDialog;
	}
	
	
	/*
	 * 显示号码对话框,可跳转到号码设置
	 */
	public Dialog createShowNumsDialog(Context context, String msg, String title) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.shownums_dialog, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_show);
		TextView tipTextView = (TextView) v.findViewById(R.id.tv_title);
		tipTextView.setText(title);
		TextView tv_msg = (TextView) v.findViewById(R.id.tv_msg);
		tv_msg.setText(msg);
		Button btn_3 = (Button) v.findViewById(R.id.btn_3);
		Button btn_gengxinnum = (Button) v.findViewById(R.id.btn_gengxinnum);
		btn_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ShowNumsDialog != null) {	
					// Both buttons release NewSocket.lock. ShowNumsDialog is set to null, so a
					// second tap finds it null and does nothing.
					NewSocket.lock = false;
					ShowNumsDialog.cancel();
					ShowNumsDialog = null;
				}
			}
		});
		btn_gengxinnum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ShowNumsDialog != null) {
					NewSocket.lock = false;
					ShowNumsDialog.cancel();
					ShowNumsDialog = null;
					// num1 to num4 are passed as they are and may still be null.
					Intent intent = new Intent(OperationActivity.this, Adset_nums_acti.class);
					intent.putExtra("num1",num1);
					intent.putExtra("num2",num2);
					intent.putExtra("num3",num3);
					intent.putExtra("num4",num4);
					startActivity(intent);
				}
			}
		});
		ShowNumsDialog = new Dialog(context, R.style.loading_dialog);
		ShowNumsDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		return ShowNumsDialog;
	}
	
	
	/*
	 * 设置界面状态
	 */
	private void set_custom_status(int warningStatus,int yueStatus, int batteryLowStatus,int lightStatus,int remoteControlStatus,int picQualityStatus,int mmsStatus,int moshiStatus,int extraStatus,int mms2Status) {
		
		// Each on/off code uses 1 for off (red text, box unchecked) and 2 for on (black text, box
		// checked). Any other value leaves that widget as it was. The static AdvanceSetActi views
		// are used without null checks, apart from the mms rows.
		if (warningStatus == 1) {
			AdvanceSetActi.tv_adset_warning_status.setText(getResources().getString(R.string.warning_offed));
			AdvanceSetActi.tv_adset_warning_status.setTextColor(Color.RED);
			AdvanceSetActi.cb_adset_warning.setChecked(false);
		}else if(warningStatus == 2){
			AdvanceSetActi.tv_adset_warning_status.setTextColor(Color.BLACK);
			AdvanceSetActi.tv_adset_warning_status.setText(getResources().getString(R.string.warning_on));
			AdvanceSetActi.cb_adset_warning.setChecked(true);
		}
		
		if (yueStatus == 1) {
			AdvanceSetActi.tv_adset_yue_status.setTextColor(Color.RED);
			AdvanceSetActi.tv_adset_yue_status.setText(getResources().getString(R.string.yue_off));
			AdvanceSetActi.cb_adset_yue.setChecked(false);
		}else if(yueStatus == 2){
			AdvanceSetActi.tv_adset_yue_status.setTextColor(Color.BLACK);
			AdvanceSetActi.tv_adset_yue_status.setText(getResources().getString(R.string.yue_on));
			AdvanceSetActi.cb_adset_yue.setChecked(true);
		}
		
		if (batteryLowStatus == 1) {
			AdvanceSetActi.tv_adset_batterylow_status.setTextColor(Color.RED);
			AdvanceSetActi.tv_adset_batterylow_status.setText(getResources().getString(R.string.batterylow_off));
			AdvanceSetActi.cb_adset_batterylow.setChecked(false);
		}else if(batteryLowStatus == 2){
			AdvanceSetActi.tv_adset_batterylow_status.setTextColor(Color.BLACK);
			AdvanceSetActi.tv_adset_batterylow_status.setText(getResources().getString(R.string.batterylow_on));
			AdvanceSetActi.cb_adset_batterylow.setChecked(true);
		}
		
		if (lightStatus == 1) {
			AdvanceSetActi.tv_adset_light_status.setTextColor(Color.RED);
			AdvanceSetActi.tv_adset_light_status.setText(getResources().getString(R.string.light_off));
			AdvanceSetActi.cb_adset_light.setChecked(false);
		}else if(lightStatus == 2){
			AdvanceSetActi.tv_adset_light_status.setTextColor(Color.BLACK);
			AdvanceSetActi.tv_adset_light_status.setText(getResources().getString(R.string.light_on));
			AdvanceSetActi.cb_adset_light.setChecked(true);
		}
		
		if (remoteControlStatus == 1) {
			AdvanceSetActi.tv_adset_remoteControl_status.setTextColor(Color.RED);
			AdvanceSetActi.tv_adset_remoteControl_status.setText(getResources().getString(R.string.remoteControl_off));
			AdvanceSetActi.cb_adset_remoteControl.setChecked(false);
		}else if(remoteControlStatus == 2){
			AdvanceSetActi.tv_adset_remoteControl_status.setTextColor(Color.BLACK);
			AdvanceSetActi.tv_adset_remoteControl_status.setText(getResources().getString(R.string.remoteControl_on));
			AdvanceSetActi.cb_adset_remoteControl.setChecked(true);
		}
		
		if (picQualityStatus == 1) {
			AdvanceSetActi.tv_adset_picquality_status.setText(getResources().getString(R.string.picquality_liu));
		}else if(picQualityStatus == 2){
			AdvanceSetActi.tv_adset_picquality_status.setText(getResources().getString(R.string.picquality_jing));
		}
		
		if (mmsStatus == 1) {
			AdvanceSetActi.tv_adset_mms_status.setText(getResources().getString(R.string.mms1));
		}else if(mmsStatus == 2){
			AdvanceSetActi.tv_adset_mms_status.setText(getResources().getString(R.string.mms2));
		}else if (mmsStatus == 3){
			AdvanceSetActi.tv_adset_mms_status.setText(getResources().getString(R.string.mms3));
		}else{
			// Any mms code other than 1, 2 or 3 sets alarm_getpic_ver and hides the mms rows. The
			// flag reaches AdvanceSetActi the next time the menu opens it.
			alarm_getpic_ver = true;
			if (AdvanceSetActi.rl_adset_mms != null) {
				AdvanceSetActi.rl_adset_mms.setVisibility(View.GONE);
			}
			if (AdvanceSetActi.adset_mms != null) {
				AdvanceSetActi.adset_mms.setVisibility(View.GONE);
			}
		}
		
		// Codes 1 and 3 show the same mode, and so do 2 and 4.
		if (moshiStatus == 1) {
			AdvanceSetActi.tv_adset_moshi_status.setText(getResources().getString(R.string.moshi_f));
			iv_moshi.setImageResource(R.drawable.fangdao);
		}else if(moshiStatus == 2){
			AdvanceSetActi.tv_adset_moshi_status.setText(getResources().getString(R.string.moshi_l));
			iv_moshi.setImageResource(R.drawable.luxiang);
		}else if(moshiStatus == 3){
			AdvanceSetActi.tv_adset_moshi_status.setText(getResources().getString(R.string.moshi_f));
			iv_moshi.setImageResource(R.drawable.fangdao);
		}else if(moshiStatus == 4){
			AdvanceSetActi.tv_adset_moshi_status.setText(getResources().getString(R.string.moshi_l));
			iv_moshi.setImageResource(R.drawable.luxiang);
		}
		
		if (mms2Status == 1) {
			AdvanceSetActi.tv_adset_mms2_status.setTextColor(Color.RED);
			AdvanceSetActi.tv_adset_mms2_status.setText(getResources().getString(R.string.mms2_off));
			AdvanceSetActi.cb_adset_mms2.setChecked(false);
		}else if(mms2Status == 2){
			AdvanceSetActi.tv_adset_mms2_status.setTextColor(Color.BLACK);
			AdvanceSetActi.tv_adset_mms2_status.setText(getResources().getString(R.string.mms2_on));
			AdvanceSetActi.cb_adset_mms2.setChecked(true);
		}
		
	}
	
}
