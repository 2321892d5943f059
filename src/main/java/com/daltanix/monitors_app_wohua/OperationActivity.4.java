package com.daltanix.monitors_app_wohua;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.daltanix.monitors_app_wohua.bean.InitStatus;
import com.daltanix.monitors_app_wohua.dbdao.User_dao;
import com.daltanix.monitors_app_wohua.util.Cmds;
import com.daltanix.monitors_app_wohua.util.Host_Port;
import com.daltanix.monitors_app_wohua.util.Mydialog;
import com.daltanix.monitors_app_wohua.util.NewSocket;
import com.daltanix.monitors_app_wohua.util.Req_res;
import com.daltanix.monitors_app_wohua.util.WriteToLog;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * @Description 操作界面
 */
@SuppressLint({ "ShowToast", "ResourceAsColor" })
public class OperationActivity extends Activity {

	// The user from the launch intent is kept statically. The resend timer checks it for null
	// before use.
	public static String userString = null;

	public static InitStatus initStatus = null;

	Map<Integer, Integer> soundMap;// 创建一个HashMap作为SoundPool的声音仓库
	SoundPool soundPool;
	Random ranNum;
	static ViewPager pager = null;

	private Intent intent = null;
	String passwd = null;
	private TextView tv_userinfo = null;
	private ImageView iv_bufang = null;
	private ImageView iv_moshi = null;
	private ImageView iv_dianliang = null;
	private ImageView iv_chongdian = null;
	private ImageView iv_wifi = null;
	private ImageView iv_T = null;
	private TextView tv_wendu = null;
	private String string = null;
	private TextView tv_net = null;
	private String url = null;
	private String url_uploadack = null;
	private Bitmap mBitmap = null;
	private String ALBUM_PATH = null;
	private String ALBUM_PATH2 = null;
	TimeCount timer_bufang = null;
	TimeCount timer_querynums = null;
	TimeCount timer_chefang = null;
	TimeCount_init timer = null;
	TimeCount_pic timer_getpic = null;
	TimeCount_pic_reget timer_pic_reget = null;
	TimeCount_getnums_reget timeCount_getnums_reget = null;
	TimeCount timer_switchuser = null;
	int timer_switchuser_flag = -1;
	private int SocketTimeoutException_a = 0;
	int current_pro_out = 0;
	int uploadacl_first = 0;
	private GridView gv_openration = null;
	private String[] operations = null;
	private MyAdapter adapter = null;
	private String[] dataStrings222 = null;
	private Dialog alarmDialog = null;
	private ImageView iv_msgrec = null;
	private boolean alarm_getpic_ver = false;
	private boolean REBOOT_DEVICE_is = false;
	private ImageView iv_full = null;
	private boolean REMOTE_DOWNLOAD_is = false;

	// This timer only ends the initial loading dialog. Ticks are ignored.
	public class TimeCount_init extends CountDownTimer {

		public TimeCount_init(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			// 计时完毕时触发
			dialog_initDialog.cancel();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// 计时过程显示
		}
	}

	Dialog dialog_initDialog = null;

	// This is a one-shot timer that resends the device-number query when it finishes.
	private class TimeCount_getnums_reget extends CountDownTimer {
		public TimeCount_getnums_reget(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// The resend is skipped when no user is set.
			if (userString != null) {

				System.out.println("getnums查询号码 重发");

				if (Host_Port.toast_show) {
					Toast.makeText(OperationActivity.this, "getnums again", 1500).show();
				}

				WriteToLog.writeToLog("getnums查询号码 重发" + "  -" + userString);
				Req_res.conQueryDeviceNums(userString);
			}

		}

		@Override
		public void onTick(long millisUntilFinished) {

		}
	}

	// The list and adapter are static, so they are shared across instances of this activity. Each
	// onCreate replaces them.
	static List<String> mImageList;
	static int out_posi = 0;

	static MyPagerAdapter mPagerAdapter;

	@SuppressLint({ "SimpleDateFormat", "NewApi", "UseSparseArrays",
			"SdCardPath" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.operation);

		operations = this.getResources().getStringArray(R.array.opera_items);

		// The handler is registered before the status query below is sent.
		Req_res.recHandler = handler;

		if (NewSocket.version == null) {
			NewSocket.version = getVersion();
		}

		MainActivity.pre_host_current = getSharedPreferences("host_current", Context.MODE_PRIVATE);
		// The default of -20 means no host was saved. Neither branch runs then, and no socket or
		// receive thread is started here. A value of 1 selects the first entry of hosts/ports and
		// 2 selects the second.
		int host_current = MainActivity.pre_host_current.getInt("host", -20);
		if (host_current == 1) {
			// ThreadFLag keeps a recreated activity from starting a second socket thread and
			// receive thread.
			if (!NewSocket.ThreadFLag) {
				MainActivity.CreateSocketThread(Host_Port.hosts[0], Host_Port.ports[0]);
				MainActivity.CreateReceiveThread();
				NewSocket.ThreadFLag = true;
			}

		} else if (host_current == 2) {

			if (!NewSocket.ThreadFLag) {
				MainActivity.CreateSocketThread(Host_Port.hosts[1], Host_Port.ports[1]);
				MainActivity.CreateReceiveThread();
				NewSocket.ThreadFLag = true;
			}
		}

		// The first sample is stored under key 1 in soundMap.
		soundPool = new SoundPool(5, 1, 5);
		soundMap = new HashMap<Integer, Integer>();
		soundMap.put(1, soundPool.load(this, R.raw.aaa, 1));
		gv_openration = (GridView) findViewById(R.id.gv_openration);

		tv_userinfo = (TextView) findViewById(R.id.tv_userinfo);

		iv_bufang = (ImageView) findViewById(R.id.iv_bufang);
		iv_moshi = (ImageView) findViewById(R.id.iv_moshi);
		iv_dianliang = (ImageView) findViewById(R.id.iv_dianliang);
		iv_chongdian = (ImageView) findViewById(R.id.iv_chongdian);
		iv_wifi = (ImageView) findViewById(R.id.iv_wifi);
		iv_T = (ImageView) findViewById(R.id.iv_T);
		tv_net = (TextView) findViewById(R.id.tv_net);
		tv_wendu = (TextView) findViewById(R.id.tv_wendu);

		iv_msgrec = (ImageView) findViewById(R.id.iv_msgrec);
		iv_msgrec.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// A new alarm list dialog opens only when none is already held.
				if (alarmDialog == null) {
					show_urlsDialog(dataStrings222);
				}
			}
		});

		iv_full = (ImageView) findViewById(R.id.iv_full);
		iv_full.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showbigpic();
			}
		});

		ranNum = new Random();

		adapter = new MyAdapter(this);
		gv_openration.setAdapter(adapter);

		intent = getIntent();
		userString = intent.getStringExtra("user");
		passwd = intent.getStringExtra("passwd");

		User_dao user_dao = new User_dao(OperationActivity.this);
		String describe = user_dao.finddesbyuser(userString);
		// Shows the serial-number label when the stored description starts with the three
		// characters in the pattern. Otherwise the description itself is shown as the place.
		if (describe.matches("[\u76d1][\u63a7][\u5668].*")) {

			tv_userinfo.setText(getResources().getString(R.string.SN)
					+ userString);

		} else if (!describe.matches("[\u76d1][\u63a7][\u5668].*")) {

			tv_userinfo.setText(getResources().getString(R.string.place)
					+ describe);
		}

		if (NewSocket.socket != null) {
			Log.i("NewSocket.socket", NewSocket.socket.toString());
		}

		initStatus = new InitStatus();

		SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd");// 设置日期格式
		String ss = df.format(new Date());

		// Photos go into one folder per user per day, named in the yyyy_MM_dd format.
		ALBUM_PATH = Environment.getExternalStorageDirectory()
				+ "/monitorsimgs/" + userString + "/" + ss + "/";
		ALBUM_PATH2 = Environment.getExternalStorageDirectory() + "/alarmimgs/"
				+ userString + "/";

		File file = new File(Environment.getExternalStorageDirectory()
				+ "/alarmimgs/");
		if (!file.exists()) {
			file.mkdirs();
		}

		File file123 = new File(Environment.getExternalStorageDirectory()
				+ "/monitorsimgs/");
		if (!file123.exists() || !file123.isDirectory()) {
			file123.mkdir();

		}

		// The bundled placeholder is copied from assets only when it is missing, so later launches
		// skip the copy.
		File pic = new File(Environment.getExternalStorageDirectory()
				+ "/monitorsimgs/123.jpg");
		if (!pic.exists()) {
			InputStream is;
			try {
				is = OperationActivity.this.getResources().getAssets()
						.open("123.jpg");

				FileOutputStream fileOutputStream = new FileOutputStream(file123
						+ "/123.jpg");

				byte[] buffer = new byte[10000];

				int count = 0;

				// read returns -1 at end of stream. The loop also stops on 0.
				while ((count = is.read(buffer)) > 0) {

					fileOutputStream.write(buffer, 0, count);

				}

				fileOutputStream.close();
				is.close();
			} catch (FileNotFoundException e1) {

				e1.printStackTrace();
			} catch (IOException e1) {

				e1.printStackTrace();
			}

		}

		// The loading dialog is cancelled after 5 s whether or not a status reply has come. The
		// timer is started before the dialog is assigned. This still works because its callbacks
		// run on the main thread only after onCreate returns.
		timer = new TimeCount_init(5000L, 1000L);
		timer.start();

		dialog_initDialog = Mydialog.createLoadingDialog(this, this
				.getResources().getString(R.string.init), this.getResources()
				.getString(R.string.tishi));
		dialog_initDialog.show();

		Display display = this.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog_initDialog.getWindow()
				.getAttributes();
		// The dialog is 50 px narrower than the screen, so on a 1080 px wide display it is 1030
		// px.
		lp.width = display.getWidth() - 50;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog_initDialog.getWindow().setAttributes(lp);

		// 初始化
		if (!NewSocket.InitStatus) {

			WriteToLog.writeToLog("初始化 发送 QueryDeviceStatus" + " -" + userString);
			Req_res.conQueryDeviceStatus(userString);

		}

		mImageList = new ArrayList<String>();
		// 获取sd卡图片目录

		final String imagesDir = Environment.getExternalStorageDirectory()
				+ "/monitorsimgs/" + userString;
		final File dirFile = new File(imagesDir);

		getPicByPath(dirFile);
		System.out.println("mImageList size:" + mImageList.size());
		// With no photos found, the list holds only the placeholder.
		if (!(0 == mImageList.size())) {
			File[] array = new File[mImageList.size()];

			for (int b = 0; b < mImageList.size(); b++) {
				array[b] = new File(mImageList.get(b));

			}

			Comparator<File> comparator = new LastModifiedFileComparator();

			Arrays.sort(array, comparator);

			// The list is rebuilt so the bundled placeholder is always at index 0, followed by the
			// sorted photos. The pager therefore never has an empty adapter, and setCurrentItem(0)
			// below shows the placeholder.
			mImageList = null;
			mImageList = new ArrayList<String>();
			mImageList.add(Environment.getExternalStorageDirectory()
					+ "/monitorsimgs/123.jpg");
			for (int c = 0; c < array.length; c++) {
				mImageList.add(array[c].getPath());
			}

		} else {
			mImageList.add(Environment.getExternalStorageDirectory()
					+ "/monitorsimgs/123.jpg");
		}

		pager = (ViewPager) findViewById(R.id.my_pager);
		mPagerAdapter = new MyPagerAdapter();
		pager.setAdapter(mPagerAdapter);

		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {


			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {


			}

			@Override
			public void onPageSelected(int position) {
				// The selected page is kept in a static field so other code can read the current
				// image index.
				out_posi = position;

			}

		});

		gv_openration.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				switch (position) {
					case 0:// 布防
						// This gate is shared by the device commands. A null status ignores the
						// tap without a message. A null online value lets the tap through. Only
						// the offline value shows a toast, and any other value besides the online
						// one returns silently.
						if (initStatus != null) {
							if (initStatus.online != null) {
								if (!initStatus.online.equals("在线")) {
									if (initStatus.online.equals("离线")) {
										Toast.makeText(
												OperationActivity.this,
												getResources().getString(
														R.string.shebei_offlined),
												1500).show();
									}
									return;
								}
							}
						} else {
							return;
						}

						// Only one operation may run at a time. While the shared lock or the
						// command wait flag is set, taps on these items do nothing.
						if (!NewSocket.lock) {

							if (NewSocket.socket != null) {
								if (NewSocket.SocketStatus) {

									if (!Cmds.SocCmdStatus.CmdWaiteStatus) {

										Req_res.dialog = Mydialog
												.createLoadingDialog(
														OperationActivity.this,
														OperationActivity.this
																.getResources()
																.getString(
																		R.string.guardoning),
														OperationActivity.this
																.getResources()
																.getString(
																		R.string.tishi));
										Req_res.dialog.show();
										WindowManager wm = getWindowManager();
										Display display = wm
												.getDefaultDisplay();
										WindowManager.LayoutParams lp = Req_res.dialog
												.getWindow().getAttributes();
										lp.width = display.getWidth() - 50;
										lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
										Req_res.dialog.getWindow().setAttributes(lp);

										Cmds.SocCmdStatus.CurrentRunCmdID = 37;

										Cmds.SocCmdStatus.CmdWaiteStatus = true;
										// The lock and wait flag are raised before the request is
										// sent, so a second tap during the request is ignored.
										NewSocket.lock = true;

										// The guard-on request runs under an 18 s timer with 1 s
										// ticks.
										timer_bufang = new TimeCount(18000, 1000);// 构造CountDownTimer对象
										timer_bufang.start();

										Req_res.conGuardOn(userString);
									}

								} else {
									tv_net.setText(getResources().getString(
											R.string.net_exce));
									Toast.makeText(
											OperationActivity.this,
											getResources().getString(
													R.string.net_exception),
											1500).show();
								}
							} else {
								Toast.makeText(
										OperationActivity.this,
										getResources().getString(
												R.string.con_exception), 1500)
										.show();
							}
						} else if (NewSocket.lock) {
						}
						break;
					case 1:// 撤防
						if (initStatus != null) {
							if (initStatus.online != null) {
								if (!initStatus.online.equals("在线")) {
									if (initStatus.online.equals("离线")) {
										Toast.makeText(
												OperationActivity.this,
												getResources().getString(
														R.string.shebei_offlined),
												1500).show();
									}
									return;
								}
							}
						} else {
							return;
						}

						if (!NewSocket.lock) {

							if (NewSocket.socket != null) {
								if (NewSocket.SocketStatus) {

									if (!Cmds.SocCmdStatus.CmdWaiteStatus) {

										Cmds.SocCmdStatus.CurrentRunCmdID = 38;

										Cmds.SocCmdStatus.CmdWaiteStatus = true;
										NewSocket.lock = true;

										Req_res.dialog = Mydialog
												.createLoadingDialog(
														OperationActivity.this,
														OperationActivity.this
																.getResources()
																.getString(
																		R.string.guardoffing),
														OperationActivity.this
																.getResources()
																.getString(
																		R.string.tishi));
										Req_res.dialog.show();
										WindowManager wm = getWindowManager();
										Display display = wm
												.getDefaultDisplay();
										WindowManager.LayoutParams lp = Req_res.dialog
												.getWindow().getAttributes();
										lp.width = display.getWidth() - 50;
										lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
										Req_res.dialog.getWindow().setAttributes(lp);

										timer_chefang = new TimeCount(18000, 1000);// 构造CountDownTimer对象
										timer_chefang.start();

										Req_res.conGuardOff(userString);
									}
								} else {
									tv_net.setText(getResources().getString(
											R.string.net_exce));
									Toast.makeText(
											OperationActivity.this,
											getResources().getString(
													R.string.net_exception),
											1500).show();
								}
							} else {
								Toast.makeText(
										OperationActivity.this,
										getResources().getString(
												R.string.con_exception), 1500)
										.show();
							}

						} else if (NewSocket.lock) {
						}
						break;
					case 2:// 拍照
						if (initStatus != null) {
							if (initStatus.online != null) {
								if (!initStatus.online.equals("在线")) {
									if (initStatus.online.equals("离线")) {
										Toast.makeText(
												OperationActivity.this,
												getResources().getString(
														R.string.shebei_offlined),
												1500).show();
									}
									return;
								}
							}
						} else {
							return;
						}

						if (!NewSocket.lock) {

							if (NewSocket.socket != null) {
								if (NewSocket.SocketStatus) {

									if (!Cmds.SocCmdStatus.CmdWaiteStatus) {

										// Per-request picture state is reset before the timers
										// start, so leftovers from an earlier photo are not
										// reused.
										NewSocket.lock = true;
										SocketTimeoutException_a = 0;
										current_pro_out = 0;
										url_uploadack = null;
										url = null;
										uploadacl_first = 0;
										mBitmap = null;

										// The overall picture timer is 36 s. The resend timer
										// below fires at 18 s, halfway through, so one resend fits
										// inside the overall window.
										timer_getpic = new TimeCount_pic(36000L, 1000L);
										timer_getpic.start();

										Req_res.dialog = Mydialog
												.createLoadingDialog(
														OperationActivity.this,
														OperationActivity.this
																.getResources()
																.getString(
																		R.string.getpicing),
														OperationActivity.this
																.getResources()
																.getString(
																		R.string.tishi));
										Req_res.dialog.show();
										WindowManager wm = getWindowManager();
										Display display = wm
												.getDefaultDisplay();
										WindowManager.LayoutParams lp = Req_res.dialog
												.getWindow().getAttributes();
										lp.width = display.getWidth() - 50;
										lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
										Req_res.dialog.getWindow().setAttributes(lp);

										Cmds.SocCmdStatus.CurrentRunCmdID = 35;

										Cmds.SocCmdStatus.CmdWaiteStatus = true;

										if (Host_Port.toast_show) {
											Toast.makeText(OperationActivity.this,
													"getpic 1", 1500)
													.show();
										}

										System.out.println("getpic 1");

										Req_res.conGetPicture(userString);
										WriteToLog.writeToLog("获取图片 con"
												+ "  -" + userString);

										// 获取图片重发机制
										timer_pic_reget = new TimeCount_pic_reget(
												18000L, 1000L);
										timer_pic_reget.start();
									}
								} else {
									tv_net.setText(getResources().getString(
											R.string.net_exce));
									Toast.makeText(
											OperationActivity.this,
											getResources().getString(
													R.string.net_exception),
											1500).show();
								}
							} else {
								Toast.makeText(
										OperationActivity.this,
										getResources().getString(
												R.string.con_exception), 1500)
										.show();
							}

						} else if (NewSocket.lock) {
						}
						break;
					case 3:// 图像

						// Opening the image viewer needs no device or socket check, only the lock.
						if (!NewSocket.lock) {
							NewSocket.lock = true;

							Intent intent = new Intent(OperationActivity.this,
									Img_paper.class);
							startActivity(intent);
						} else if (NewSocket.lock) {
						}
						break;

					// Switching user skips the online check, so it works with the device offline.
					// It still needs a live socket.
					case 4:// 切换用户
						if (!NewSocket.lock) {

							if (NewSocket.socket != null) {
								if (NewSocket.SocketStatus) {

									if (!Cmds.SocCmdStatus.CmdWaiteStatus) {
										NewSocket.lock = true;

										Req_res.dialog = Mydialog
												.createLoadingDialog(
														OperationActivity.this,
														OperationActivity.this
																.getResources()
																.getString(
																		R.string.logouting),
														OperationActivity.this
																.getResources()
																.getString(
																		R.string.tishi));
										Req_res.dialog.show();
										WindowManager wm = getWindowManager();
										Display display = wm
												.getDefaultDisplay();
										WindowManager.LayoutParams lp = Req_res.dialog
												.getWindow().getAttributes();
										lp.width = display.getWidth() - 50;
										lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
										Req_res.dialog.getWindow().setAttributes(lp);

										// The flag is set to 1 before the timer starts.
										timer_switchuser_flag = 1;
										timer_switchuser = new TimeCount(18000L,
												1000L);
										timer_switchuser.start();

										Cmds.SocCmdStatus.CurrentRunCmdID = 26;

										Cmds.SocCmdStatus.CmdWaiteStatus = true;
										Req_res.conUnSubscribe(userString);

										System.out.println("NewSocket.iscon:"
												+ NewSocket.iscon);

										WriteToLog.writeToLog("NewSocket.iscon:"
												+ NewSocket.iscon);

										// This assumes the receive thread object already exists.
										// It is only reached with a non-null socket.
										System.out.println("socReceiveThread:"
												+ MainActivity.socReceiveThread.isAlive());

										WriteToLog.writeToLog("socReceiveThread:"
												+ MainActivity.socReceiveThread.isAlive());

									}
								} else {
									tv_net.setText(getResources().getString(
											R.string.net_exce));
									Toast.makeText(
											OperationActivity.this,
											getResources().getString(
													R.string.net_exception),
											1500).show();
								}
							} else {
								Toast.makeText(
										OperationActivity.this,
										getResources().getString(
												R.string.con_exception), 1500)
										.show();
							}

						} else if (NewSocket.lock) {
						}
						break;
					case 5:// 查询号码
						if (initStatus != null) {
							if (initStatus.online != null) {
								if (!initStatus.online.equals("在线")) {
									if (initStatus.online.equals("离线")) {
										Toast.makeText(
												OperationActivity.this,
												getResources().getString(
														R.string.shebei_offlined),
												1500).show();
									}
									return;
								}
							}
						} else {
							return;
						}

						if (!NewSocket.lock) {

							if (NewSocket.socket != null) {
								if (NewSocket.SocketStatus) {

									if (!Cmds.SocCmdStatus.CmdWaiteStatus) {

										NewSocket.lock = true;

										Req_res.dialog = Mydialog
												.createLoadingDialog(
														OperationActivity.this,
														OperationActivity.this
																.getResources()
																.getString(
																		R.string.getnumsing),
														OperationActivity.this
																.getResources()
																.getString(
																		R.string.tishi));
										Req_res.dialog.show();
										WindowManager wm = getWindowManager();
										Display display = wm
												.getDefaultDisplay();
										WindowManager.LayoutParams lp = Req_res.dialog
												.getWindow().getAttributes();
										lp.width = display.getWidth() - 50;
										lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
										Req_res.dialog.getWindow().setAttributes(lp);

										Cmds.SocCmdStatus.CurrentRunCmdID = 63;

										Cmds.SocCmdStatus.CmdWaiteStatus = true;

										Req_res.conQueryDeviceNums(userString);

										// 查询号码循环
										timer_querynums = new TimeCount(
												18000L, 1000L);
										timer_querynums.start();

										// The number query is resent once after 9 s, halfway
										// through the 18 s query timer started above.
										timeCount_getnums_reget = new TimeCount_getnums_reget(
												9L * 1000L, 1000);
										timeCount_getnums_reget.start();

									}
								} else {
									tv_net.setText(getResources().getString(
											R.string.net_exce));
									Toast.makeText(
											OperationActivity.this,
											getResources().getString(
													R.string.net_exception),
											1500).show();
								}
							} else {
								Toast.makeText(
										OperationActivity.this,
										getResources().getString(
												R.string.con_exception), 1500)
										.show();
							}

						} else if (NewSocket.lock) {
						}
						break;
					case 6:// 高级设置
						if (initStatus != null) {
							if (initStatus.online != null) {
								if (!initStatus.online.equals("在线")) {
									if (initStatus.online.equals("离线")) {
										Toast.makeText(
												OperationActivity.this,
												getResources().getString(
														R.string.shebei_offlined),
												1500).show();
									}
									return;
								}
							}
						} else {
							return;
						}

						// Advanced settings checks only SocketStatus, not whether the socket
						// object exists.
						if (!NewSocket.lock) {
							if (NewSocket.SocketStatus) {

								System.out.println("菜单加载");
								NewSocket.lock = true;

								Intent intent_menu = new Intent(
										OperationActivity.this,
										AdvanceSetActi.class);
								// These device capability flags are passed on to the settings
								// screen.
								if (alarm_getpic_ver) {
									intent_menu.putExtra("alarm_getpic_ver",
											true);
								} else {
									intent_menu.putExtra("alarm_getpic_ver",
											false);
								}

								if (REBOOT_DEVICE_is) {
									intent_menu.putExtra("REBOOT_DEVICE_is",
											true);
								} else {
									intent_menu.putExtra("REBOOT_DEVICE_is",
											false);
								}

								startActivity(intent_menu);
								overridePendingTransition(R.anim.push_left_in,
										R.anim.push_left_out);
							} else {
								tv_net.setText(getResources().getString(
										R.string.net_exce));
								Toast.makeText(
										OperationActivity.this,
										getResources().getString(
												R.string.net_exception), 1500)
										.show();
							}
						} else if (NewSocket.lock) {
						}
						break;
					case 7:// 关于
						if (!NewSocket.lock) {
							NewSocket.lock = true;
							System.out.println("关于加载");
							Intent intent = new Intent(OperationActivity.this,
									About_acti.class);

							// The remote-download flag is passed on to the about screen.
							if (!REMOTE_DOWNLOAD_is) {
								intent.putExtra("REMOTE_DOWNLOAD_is", false);
							} else {
								intent.putExtra("REMOTE_DOWNLOAD_is", true);
							}

							startActivity(intent);
							overridePendingTransition(R.anim.push_left_in,
									R.anim.push_left_out);
						} else if (NewSocket.lock) {
						}
						break;
				}
			}

		});

		acquireWakeLock();
	}

	// This comparator orders files by last-modified time, newest first.
	class LastModifiedFileComparator implements Comparator<File> {

		public int compare(File f1, File f2) {
			// Sorts newest first: if f1 was modified at 1000 and f2 at 2000, diff is -1000 and the
			// result is 1, so f2 comes first. Only the sign of the long difference is used;
			// casting it to int could flip the sign for large gaps.
			long diff = f1.lastModified() - f2.lastModified();
			if (diff < 0) {
				return 1;
			} else if (diff > 0) {
				return -1;
			}
			return 0;
		}
	}

}
