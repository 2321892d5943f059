package com.daltanix.monitors_app_wohua;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.daltanix.monitors_app_wohua.bean.Ds_buchefang_status;
import com.daltanix.monitors_app_wohua.bean.InitStatus;
import com.daltanix.monitors_app_wohua.bean.Message11;
import com.daltanix.monitors_app_wohua.bean.PlanTime;
import com.daltanix.monitors_app_wohua.bean.Status111;
import com.daltanix.monitors_app_wohua.util.Cmds;
import com.daltanix.monitors_app_wohua.util.DataConvert;
import com.daltanix.monitors_app_wohua.util.Host_Port;
import com.daltanix.monitors_app_wohua.util.Mydialog;
import com.daltanix.monitors_app_wohua.util.NewSocket;
import com.daltanix.monitors_app_wohua.util.Req_res;
import com.daltanix.monitors_app_wohua.util.WriteToLog;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 应用程序操作界面界面-查看图片
 */
@SuppressLint({ "ShowToast", "ResourceAsColor" }) 
public class OperationActivity extends Activity {

	// Absolute paths of the pictures shown in the pager. It is static and shared with
	// mPagerAdapter, and it is rebuilt after each saved picture.
	static List<String> mImageList;

	static MyPagerAdapter mPagerAdapter;

	public static String mon_ver = null;
	
	public static String userString = null;

	// 初始化信息
	public static InitStatus initStatus = null;

	static ViewPager pager = null;

	// The pager position last shown. It is set to 1 after a new picture, the first slot after the
	// fixed image.
	static int out_posi = 0;

	// Static, so a single status poll timer exists for all instances. Every received packet
	// cancels and replaces it.
	static TimeCount_current timer_current = null;

	static Status111 status1 = null;

	static Ds_buchefang_status ds_buchefang_status1 = null;

	
	ProgressBar progressbar;

	TextView tipTextView3 = null;
	TextView tipTextView4 = null;

	String num1 = null;
	String num2 = null;
	String num3 = null;
	String num4 = null;

	// 随机的状态查询间隔
	Random ranNum;

	// sountpool
	SoundPool soundPool;
	// 存放Sounp Map 对象
	Map<Integer, Integer> soundMap;

	private Intent intent = null;

	String passwd = null;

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
	// The picture URL taken from the first accepted upload ack. It is used for the download at
	// 100% and for a 502 result.
	private String url_uploadack = null;

	private Bitmap mBitmap = null;

	private String ALBUM_PATH2 = null;

	String picname = null;

	TimeCount timer_bufang = null;
	TimeCount timer_querynums = null;
	TimeCount timer_chefang = null;
	TimeCount_init timer = null;
	TimeCount_pic timer_getpic = null;
	TimeCount_pic2 timer_getpic2 = null;
	TimeCount_pic_reget timer_pic_reget = null;
	TimeCount_getnums_reget timeCount_getnums_reget = null;
	TimeCount timer_switchuser = null;

	// Counts processed start-up status replies. 0 means the init dialog and timer are still
	// pending.
	int flag = 0;

	Dialog dialog_offline = null;
	Dialog ShowNumsDialog = null;
	Dialog dialog_initDialog = null;

	// The highest upload percentage shown so far. Lower values from later acks are not displayed.
	int current_pro_out = 0;

	// Counts accepted upload acks. Only the first creates the progress dialog.
	int uploadacl_first = 0;

	private ProgressDialog prodialog = null;

	private String[] urlStrings = null;

	// The alarm URL file written from ALARM_REQ and GET_GET_ALARM_PICS replies. The alarm lists
	// are reloaded from it.
	private String urlsfilename = Environment.getExternalStorageDirectory() + "/alarmimgs/alarmurls.txt";

	// The index of the alarm entry being fetched. It is used with localStrings, dataStrings,
	// urlStrings and alarm_isdu, so those arrays must be at least this long.
	private int clikwhich = -1;

	private String[] dataStrings = null;

	private String[] localStrings = null;

	// Read flags for the alarm entries. The unread alert fires while any of them is false.
	private boolean[] alarm_isdu = null;

	private Dialog alarmDialog = null;

	private MyAdapter_alarm myAdapter_alarm = null;

	private String tOAST_SHOW_404net_string = null;

	// True while the current picture fetch is for an alarm entry. It switches reply filters, file
	// naming and messages, and is reset when the fetch completes or times out.
	private boolean is_alarm_getpic = false;

	private ImageView iv_msgrec = null;

	// 获取报警图片网址文件的超时定时器
	private TimeCount_url_alarms timeCount_url_alarms = null;

    // 图标获取报警图片验证
	private boolean alarm_getpic_ver = false;

	// Set when status byte 10 reaches 2 or more.
	private boolean REBOOT_DEVICE_is=false;
	private boolean REMOTE_DOWNLOAD_is=false;

	/**
	 * 按最后修改时间倒序排列文件
	 */
	class LastModifiedFileComparator implements Comparator {
		@Override
		public int compare(Object object1, Object object2) {
			File file1 = (File) object1;
			File file2 = (File) object2;
			// Sorts newest first: an older file1 gives 1, so it goes after file2. For example,
			// times 1000 and 2000 give -1000, which returns 1. The long difference is reduced to
			// its sign rather than cast to int, so large gaps between timestamps cannot overflow.
			long result = file1.lastModified() - file2.lastModified();
			return result < 0L ? 1 : result > 0L ? -1 : 0;
		}
	}

	/**
	 * 定时查询设备状态
	 */
	public class TimeCount_current extends CountDownTimer {
		/**
		 * A single-shot poll timer. It does its work only in onFinish, and the handler creates a
		 * fresh instance after each received packet.
		 */
		public TimeCount_current(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}

		@Override
		public void onFinish() {
			// The status query is sent only after initialisation, while the socket is up and no
			// other command holds NewSocket.lock. When the check fails, this tick sends nothing
			// and nothing here re-arms the timer.
			if (NewSocket.InitStatus && NewSocket.SocketStatus && !NewSocket.lock) {
				WriteToLog.writeToLog("定时timecount 发送 QueryDeviceStatus  -"
						+ OperationActivity.userString);
				System.out.println("定时timecount 发送 QueryDeviceStatus  -"
						+ OperationActivity.userString);
				Req_res.conQueryDeviceStatus(OperationActivity.userString);
			}
		}
	}

	/**
	 * 显示图片超时
	 */
	public class TimeCount_pic2 extends CountDownTimer {
		public TimeCount_pic2(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}

		@Override
		public void onFinish() {
			// This clears the running command and releases NewSocket.lock, so polling and new
			// commands can proceed after a picture is not shown in time. is_alarm_getpic selects
			// the message and is reset, so the next request starts as a normal picture fetch.
			Cmds.SocCmdStatus.setCmdStatus(false);
			Cmds.SocCmdStatus.setRunCmdID((short) 0);
			if (Req_res.dialog != null) {
				Req_res.dialog.cancel();
			}
			NewSocket.lock = false;
			if (is_alarm_getpic) {
				Toast.makeText(OperationActivity.this,
						getResources().getString(R.string.alarm_pic_fail2), 1500).show();
				is_alarm_getpic = false;
			} else {
				Toast.makeText(OperationActivity.this,
						getResources().getString(R.string.getpic_fail2), 1500).show();
			}
		}
	}
	
	/**
	 * 处理从服务器接收到的数据
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint({ "HandlerLeak", "ShowToast" })
	private android.os.Handler handler = new android.os.Handler() {
		// msg.what 3 means a packet is waiting in Req_res.ReceiveBuf. The other what codes are
		// connection, navigation, picture and list events raised by this class and by the socket
		// code.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			// 得到新的数据
			if (msg.what == 3) {
				try {
					byte[] DataBuf = null;
					Message11 msg_receive = null;
					// 接收命令
					short cmd = 0;

					//ds_buchefang应答
					byte[] AdvanceSetActi_init2 = null;
					byte[] AdvanceSetActi_init3 = null;

					// 从服务器的到数据
					DataBuf = Req_res.ReceiveBuf;
					// The raw buffer is logged before it is decoded, so a packet that makes decode
					// throw is still in the log.
					WriteToLog.writeToLog(DataBuf, MainActivity.count);
					msg_receive = Message11.decode(DataBuf);
					cmd = msg_receive.getCmd();

					// Every decoded packet, whatever its command, re-arms the periodic status
					// query. The query timer is never restarted anywhere else, so polling
					// continues only while packets keep arriving.
					if (timer_current != null) {
						timer_current.cancel();
					}
					timer_current = null;
					// The delay is drawn from 30000 to 49999 ms, since nextInt(20000) yields
					// 0..19999. For example, a draw of 12345 gives a 42345 ms wait before the next
					// status query.
					long aa = ranNum.nextInt(20000) + 30000;
					System.out.println("重置  随机数:::" + aa);
					timer_current = new TimeCount_current(aa, 1000);
					timer_current.start();

					// 收到应答：清除待发送缓冲区的标志，更新发送状态
					short match = Cmds.SocCmdStatus.CheckCmdMatch(cmd);

					// These toasts only show the received command id for debugging. The real
					// handling happens in the switch below, whatever this flag is set to.
					if (Host_Port.toast_show) {
						// 收到应答数据
						switch (cmd) {

						case 15:
							Toast.makeText(
									OperationActivity.this,
									"count:::" + MainActivity.count
											+ "/cmd:::PIC_RSP", 500).show();
							break;

						case 55:
							Toast.makeText(
									OperationActivity.this,
									"count:::" + MainActivity.count
											+ "/cmd:::STATUS_ACK", 500).show();
							break;

						case 56:
							Toast.makeText(
									OperationActivity.this,
									"count:::" + MainActivity.count
											+ "/cmd:::STATUS_RSP", 500).show();
							break;

						case 28:
							Toast.makeText(
									OperationActivity.this,
									"count:::" + MainActivity.count
											+ "/cmd:::SUBSCRIBE_RSP", 500)
									.show();
							break;

						case 45:
							Toast.makeText(
									OperationActivity.this,
									"count:::" + MainActivity.count
											+ "/cmd:::GUARDON_RSP", 500).show();
							break;

						case 46:
							Toast.makeText(
									OperationActivity.this,
									"count:::" + MainActivity.count
											+ "/cmd:::GUARDOFF_RSP", 500).show();
							break;

						case 21:
							Toast.makeText(
									OperationActivity.this,
									"count:::" + MainActivity.count
											+ "/cmd:::GUARDON_ACK", 500).show();
							break;

						case 22:
							Toast.makeText(
									OperationActivity.this,
									"count:::" + MainActivity.count
											+ "/cmd:::GUARDOFF_ACK", 500).show();
							break;

						case 29:
							Toast.makeText(
									OperationActivity.this,
									"count:::" + MainActivity.count
											+ "/cmd:::UNSUBSCRIBE_RSP", 500)
									.show();
							break;

						case 64:
							Toast.makeText(
									OperationActivity.this,
									"count:::" + MainActivity.count
											+ "/cmd:::NUMS_ACK", 500).show();
							break;

						case 65:
							Toast.makeText(
									OperationActivity.this,
									"count:::" + MainActivity.count
											+ "/cmd:::NUMS_RSP", 500).show();
							break;

						case 19:
							Toast.makeText(
									OperationActivity.this,
									"count:::" + MainActivity.count	+ "/cmd:::SETOTHERNUMS_ACK", 500).show();
							break;
						case 43:
							Toast.makeText(
									OperationActivity.this,
									"count:::" + MainActivity.count	+ "/cmd:::SETOTHERNUMS_RSP", 500).show();
							break;
						case 39:
							Toast.makeText(
									OperationActivity.this,
									"count:::" + MainActivity.count
											+ "/cmd:::GETPICTURE_ACK", 500)
									.show();
							break;

						case 66:
							Toast.makeText(
									OperationActivity.this,
									"count:::" + MainActivity.count
											+ "/cmd:::LOADING_ACK", 500).show();
							break;
						case 50:
							Toast.makeText(
									OperationActivity.this,
									"count:::" + MainActivity.count	+ "/cmd:::CUSTOM_ACK", 500).show();
							break;
						case 51:
							Toast.makeText(
									OperationActivity.this,
									"count:::" + MainActivity.count	+ "/cmd:::CUSTOM_RSP", 500).show();
							break;
						default:

							Toast.makeText(
									OperationActivity.this,
									"count:::" + MainActivity.count + "/cmd:::"
											+ cmd, 500).show();
							break;
						}

					}

					switch (cmd) {
					case 55: { // STATUS_ACK
						System.out.println("进入 查询状态  ack");
						// 查询状态ack
						byte[] user_status_ack = msg_receive.getBufs(0);
						byte[] querystatusAck = msg_receive.getBufs(1);
						int k_online = Req_res.get_result(user_status_ack,
								querystatusAck, userString);

						// The result 504 means the device is offline. All status icons are hidden,
						// because the last values shown no longer apply.
						if (k_online == 504) {
							WriteToLog
									.writeToLog("CMD_QUERYDEVICESTATUS_ACK 提示离线框-"
											+ userString);
							initStatus.online = "离线";

							iv_bufang.setVisibility(View.GONE);
							iv_moshi.setVisibility(View.GONE);
							iv_dianliang.setVisibility(View.GONE);
							iv_chongdian.setVisibility(View.GONE);
							iv_wifi.setVisibility(View.GONE);
							iv_T.setVisibility(View.GONE);
							tv_wendu.setVisibility(View.GONE);

							// flag still being 0 means no status reply has arrived yet. The
							// loading dialog and init timer from start-up are therefore still
							// pending and must be dismissed here.
							if (flag == 0) {
								dialog_initDialog.cancel();
								timer.cancel();
							}

							// 显示提示框
							if (dialog_offline == null) {
								// The dialog is created and shown only while the field is null.
								// Later offline replies reuse the kept reference without showing
								// it again, and an online reply only cancels it.
								dialog_offline = Mydialog
										.createShowDialog(
												OperationActivity.this,
												OperationActivity.this
														.getResources()
														.getString(
																R.string.off_line),
												OperationActivity.this
														.getResources()
														.getString(
																R.string.youqing_tishi));
								dialog_offline.show();
							}
							break;
						} else if (k_online == 1) {
							WriteToLog
									.writeToLog("CMD_QUERYDEVICESTATUS_ACK 设备在线的状态-"
											+ userString);
							initStatus.online = "在线";
							if (dialog_offline != null) {
								dialog_offline.cancel();
							}
							break;
						}
						break;
					}
					case 56: { // STATUS_RSP
						// 设备状态：布撤防、电量、充电、wifi、温度、模式等

						byte[] querystatus_ = msg_receive.getBufs(0);
						byte[] querystatus_Res = msg_receive.getBufs(1);
						System.out.println("进入STATUS_RSP ");
						// Status for another device id is ignored completely. Only the poll timer
						// has already been re-armed above.
						if (DataConvert.bytesToString(querystatus_).trim()
								.equals(userString)) {

							String string = "";
							for (int i = 0; i < querystatus_Res.length; i++) {
								string += " " + querystatus_Res[i];
							}
							WriteToLog
									.writeToLog("CMD_QUERYDEVICESTATUS_RSP 设备状态:"
											+ string + "-" + userString);

							initStatus.online = "在线";

							// Byte 0 is the guard state: 0 is disarmed, 1 is armed, 2 is alarm.
							// Any other value leaves the previous icon and text in place.
							if (querystatus_Res[0] == 0) {
								initStatus.guard = "撤防";
								iv_bufang.setVisibility(View.VISIBLE);
								iv_bufang.setImageResource(R.drawable.chefangx);
							} else if (querystatus_Res[0] == 1) {
								initStatus.guard = "布防";
								iv_bufang.setVisibility(View.VISIBLE);
								iv_bufang.setImageResource(R.drawable.bufangx);
							} else if (querystatus_Res[0] == 2) {
								initStatus.guard = "报警";
								iv_bufang.setVisibility(View.VISIBLE);
								iv_bufang.setImageResource(R.drawable.baojing);
							}

							// Byte 1 is the battery level in eighths: each step adds 12.5%, so 3
							// gives 37.5% and 8 gives 100%. Values between 9 and 19 change
							// nothing.
							if (querystatus_Res[1] == 0) {
								initStatus.electricity = "电量:00.0%";
								iv_dianliang.setVisibility(View.VISIBLE);
								iv_dianliang
										.setImageResource(R.drawable.dianyi);
							} else if (querystatus_Res[1] == 1) {
								initStatus.electricity = "电量:12.5%";
								iv_dianliang.setVisibility(View.VISIBLE);
								iv_dianliang
										.setImageResource(R.drawable.dianyi);
							} else if (querystatus_Res[1] == 2) {
								initStatus.electricity = "电量:25.0%";
								iv_dianliang.setVisibility(View.VISIBLE);
								iv_dianliang
										.setImageResource(R.drawable.dianyi);
							} else if (querystatus_Res[1] == 3) {
								initStatus.electricity = "电量:37.5%";
								iv_dianliang.setVisibility(View.VISIBLE);
								iv_dianliang
										.setImageResource(R.drawable.dianer);
							} else if (querystatus_Res[1] == 4) {
								initStatus.electricity = "电量:50.0%";
								iv_dianliang.setVisibility(View.VISIBLE);
								iv_dianliang
										.setImageResource(R.drawable.diansan);
							} else if (querystatus_Res[1] == 5) {
								initStatus.electricity = "电量:62.5%";
								iv_dianliang.setVisibility(View.VISIBLE);
								iv_dianliang
										.setImageResource(R.drawable.diansan);
							} else if (querystatus_Res[1] == 6) {
								initStatus.electricity = "电量:75.0%";
								iv_dianliang.setVisibility(View.VISIBLE);
								iv_dianliang
										.setImageResource(R.drawable.diansi);
							} else if (querystatus_Res[1] == 7) {
								initStatus.electricity = "电量:87.5%";
								iv_dianliang.setVisibility(View.VISIBLE);
								iv_dianliang
										.setImageResource(R.drawable.dianwu);
							} else if (querystatus_Res[1] == 8) {
								initStatus.electricity = "电量:100%";
								iv_dianliang.setVisibility(View.VISIBLE);
								iv_dianliang
										.setImageResource(R.drawable.dianwu);
							} else if (querystatus_Res[1] == 20) {
								// The value 20 is shown as 100% with its own icon, separate from
								// the 0..8 scale.
								initStatus.electricity = "电量:100%";
								iv_dianliang.setVisibility(View.VISIBLE);
								iv_dianliang.setImageResource(R.drawable.dianing);
							}

							// Only 1 shows the charging icon. Any other value clears the text to
							// null and hides the icon.
							if (querystatus_Res[2] == 1) {
								initStatus.ischarging = "电源已连接";
								iv_chongdian.setVisibility(View.VISIBLE);
								iv_chongdian
										.setImageResource(R.drawable.chongdian);
							} else {
								initStatus.ischarging = null;
								iv_chongdian.setVisibility(View.GONE);
							}

							// Byte 3 is the wifi state. The open wifi settings screen is updated
							// as well, but only while WifisetActi.wifisetActi is set.
							if (querystatus_Res[3] == 0) {
								initStatus.wifi_open = 0;
								iv_wifi.setVisibility(View.GONE);
								// 当前窗口wifi的状态
								if (WifisetActi.wifisetActi != null) {
									WifisetActi.cb_adset_wifi.setChecked(false);
									WifisetActi.tv_adset_wifi_status.setText(OperationActivity.this
											.getResources().getString(
													R.string.wifi_uncon));
									WifisetActi.tv_adset_wifi_status
											.setTextColor(Color.RED);
								}
							} else if (querystatus_Res[3] == 1) {
								initStatus.wifi_open = 1;
								iv_wifi.setVisibility(View.VISIBLE);
								iv_wifi.setImageResource(R.drawable.wifix);
								// 当前窗口wifi的状态
								if (WifisetActi.wifisetActi != null) {
									WifisetActi.cb_adset_wifi.setChecked(true);
									WifisetActi.tv_adset_wifi_status.setText(OperationActivity.this
											.getResources().getString(
													R.string.wifi_con));
									WifisetActi.tv_adset_wifi_status
											.setTextColor(Color.BLACK);
								}
							} else if (querystatus_Res[3] == 2) {
								// For 2, the wifi row in the advanced settings screen is hidden as
								// well as the icon.
								iv_wifi.setVisibility(View.GONE);
								initStatus.wifi_open = 2;
								if(AdvanceSetActi.advanceSetActi!=null){
									AdvanceSetActi.rl_wifi1.setVisibility(View.GONE);
								}
								
							} else {
								// Other values are stored unsigned, so a byte of -1 is kept as
								// 255.
								iv_wifi.setVisibility(View.VISIBLE);
								initStatus.wifi_open = (int) (querystatus_Res[3] & 0xFF);
							}

							// Temperature needs at least 6 bytes. A byte 5 of -1 (0xFF) means
							// there is no reading, and the label is hidden.
							if (querystatus_Res.length > 5) {

								if (querystatus_Res[5] != -1) {
									tv_wendu.setVisibility(View.VISIBLE);
									// The label is built as whole part, a dot, then the fraction
									// byte. For example, 23 and 5 give "23.5℃".
									string = querystatus_Res[4] + "."
											+ querystatus_Res[5] + "℃";
									tv_wendu.setText(string);
								} else {
									tv_wendu.setVisibility(View.GONE);
								}

							} else {
								tv_wendu.setVisibility(View.GONE);
							}

							// Byte 6 is the mode, and it needs at least 7 bytes. Values other than
							// 1 and 2 leave the icon as it was.
							if (querystatus_Res.length >= 7) {
								if (querystatus_Res[6] == 1) {
									iv_moshi.setVisibility(View.VISIBLE);
									iv_moshi.setImageResource(R.drawable.fangdao);
								} else if (querystatus_Res[6] == 2) {
									iv_moshi.setVisibility(View.VISIBLE);
									iv_moshi.setImageResource(R.drawable.luxiang);
								}
							} else {
								iv_moshi.setVisibility(View.GONE);
							}

							// Byte 7 is recorded only when it is 0 or 1. Other values keep the
							// previous ds_buchefang setting.
							if (querystatus_Res.length >= 8) {
								if (querystatus_Res[7] == 0) {
									initStatus.ds_buchefang = 0;// 没有定时布撤防子命令
								} else if (querystatus_Res[7] == 1) {
									initStatus.ds_buchefang = 1;// 有定时布撤防子命令
								}
							}
							

							// Byte 8 toggles the iv_T icon. A reply shorter than 9 bytes hides it.
							if (querystatus_Res.length >= 9) {
								if (querystatus_Res[8] == 0) {
									iv_T.setVisibility(View.GONE);
								} else if (querystatus_Res[8] == 1) {
									iv_T.setVisibility(View.VISIBLE);
									iv_T.setImageResource(R.drawable.tf);
								}
							} else {
								iv_T.setVisibility(View.GONE);
							}

							
							
							tv_net.setText(OperationActivity.this
									.getResources().getString(
											R.string.net_normal));

							// The first status reply ends the start-up wait. timer is the init
							// timeout, and it is cancelled together with its dialog.
							if (flag == 0) {
								dialog_initDialog.cancel();
								timer.cancel();
							}

							// This start-up block needs InitStatus false and flag 0. flag is
							// incremented inside it, so later replies, including those after a
							// reconnect that resets InitStatus, skip it unless flag is reset.
							if (!NewSocket.InitStatus) {
								if (flag == 0) {

									if (timer_current != null) {
										timer_current.cancel();
									}
									timer_current = null;
									long a = ranNum.nextInt(20000) + 30000;
									System.out.println("开始   随机数:::" + a);
									timer_current = new TimeCount_current(a,
											1000);
									timer_current.start();

									// This marks the first status as processed. The flag == 0
									// checks above and in the offline branch depend on it.
									flag++;

									// Bytes 9 and 10 gate optional features. Byte 9 must be at
									// least 1, and byte 10 acts as a level where each step adds a
									// feature. For example, 1 and 3 enable the alarm URL fetch,
									// reboot and the mms2 rows, but not remote download.
									if (querystatus_Res.length >= 11) {
										// A level of 1 or more asks the device for the alarm
										// picture URL file right away.
										if (querystatus_Res[9] >= 1
												&& querystatus_Res[10] >= 1) {
											WriteToLog.writeToLog("status后推送获取url文件的命令！");
											CONGET_GET_ALARM_PICS();
											if (timeCount_url_alarms != null) {
												timeCount_url_alarms.cancel();
												timeCount_url_alarms = null;
											}
											// The alarm URL file request is guarded by a 15 s
											// timeout. The timer is cancelled when the file
											// arrives, either in ALARM_REQ or in the
											// GET_GET_ALARM_PICS reply of CUSTOM_RSP.
											timeCount_url_alarms = new TimeCount_url_alarms(
													15 * 1000, 1000);
											timeCount_url_alarms.start();
											alarm_getpic_ver = true;
										}
										
										if (querystatus_Res[9] >= 1
												&& querystatus_Res[10] >= 2) {
											REBOOT_DEVICE_is=true;
										}
										if (querystatus_Res[9] >= 1
												&& querystatus_Res[10] >= 3) {
											
											if (AdvanceSetActi.rl_mms2 != null) {
												AdvanceSetActi.rl_mms2.setVisibility(View.VISIBLE);
											}
											if (AdvanceSetActi.view_mms2 != null) {
												AdvanceSetActi.view_mms2.setVisibility(View.VISIBLE);
											}
										}else{
											if (AdvanceSetActi.rl_mms2 != null) {
												AdvanceSetActi.rl_mms2.setVisibility(View.GONE);
											}
											if (AdvanceSetActi.view_mms2 != null) {
												AdvanceSetActi.view_mms2.setVisibility(View.GONE);
											}
											
										}
										
										if (querystatus_Res[9] >= 1
												&& querystatus_Res[10] >= 4) {
											REMOTE_DOWNLOAD_is=true;
										}else{
											REMOTE_DOWNLOAD_is=false;
										}

									} else {
										iv_msgrec.setVisibility(View.GONE);
									}

								}
							}
							// This is set after any status reply for this device, including
							// replies that skipped the start-up block. It stops SUBSCRIBE_RSP from
							// issuing another query and enables the periodic poll in
							// TimeCount_current.
							NewSocket.InitStatus = true;
						}
						break;
					}
					case 21: { // GUARDON_ACK
						break;
					}
					case 45: { // GUARDON_RSP
						if (match != 0) {
							if (match == 2) {
								Log.i("case 进入布防响应", "1111");
								byte[] guardon_ = msg_receive.getBufs(0);
								byte[] guardonRes = msg_receive.getBufs(1);
								int k_guardon = Req_res.get_result(guardon_,
										guardonRes, userString);
								// Result 0 is success and 504 is device offline. Any other result
								// leaves the pending command, the dialog, timer_bufang and the
								// lock untouched.
								if (k_guardon == 0) {
									WriteToLog.writeToLog("CMD_GUARDON_RSP 布防成功:-"
											+ userString);
									// 1.ID指令处理
									Cmds.SocCmdStatus.setCmdStatus(false);
									Cmds.SocCmdStatus.setRunCmdID((short) 0);

									Req_res.dialog.cancel();
									// 定时器cancel
									timer_bufang.cancel();
									Toast.makeText(
											OperationActivity.this,
											OperationActivity.this.getResources()
													.getString(R.string.guardon_suc),
											1500).show();
									initStatus.guard = "布防";
									iv_bufang.setVisibility(View.VISIBLE);
									iv_bufang.setImageResource(R.drawable.bufangx);

									// The lock is released last. While it is held,
									// TimeCount_current sends no status query.
									NewSocket.lock = false;

								} else if (k_guardon == 504) {
									WriteToLog
											.writeToLog("CMD_GUARDON_RSP 设备不在线:-"
													+ userString);
									Cmds.SocCmdStatus.setCmdStatus(false);
									Cmds.SocCmdStatus.setRunCmdID((short) 0);
									Req_res.dialog.cancel();
									// 定时器cancel
									timer_bufang.cancel();
									Toast.makeText(
											OperationActivity.this,
											OperationActivity.this.getResources()
													.getString(R.string.shebei_offline),
											1500).show();

									NewSocket.lock = false;

								}
							}
							break;
						}
						// Returning rather than breaking skips handler.removeMessages(3) at the
						// end of handleMessage. Match 0 takes this path; match 1 breaks without
						// touching any state.
						return;
					}
					case 22: { // GUARDOFF_ACK
						break;
					}
					case 46: { // GUARDOFF_RSP
						if (match != 0) {
							if (match == 2) {
								Log.i("case 进入撤防响应", "2222");
								byte[] guardoff_ = msg_receive.getBufs(0);
								byte[] guardoffRes = msg_receive.getBufs(1);
								int k_guardoff = Req_res.get_result(guardoff_,
										guardoffRes, userString);
								if (k_guardoff == 0) {
									WriteToLog.writeToLog("CMD_GUARDOFF_RSP 撤防成功:-"
											+ userString);
									// 1.ID指令处理
									Cmds.SocCmdStatus.setCmdStatus(false);
									Cmds.SocCmdStatus.setRunCmdID((short) 0);

									Req_res.dialog.cancel();
									// 定时器cancel
									timer_chefang.cancel();
									Toast.makeText(
											OperationActivity.this,
											OperationActivity.this.getResources()
													.getString(R.string.guardoff_suc),
											1500).show();
									initStatus.guard = "撤防";
									iv_bufang.setVisibility(View.VISIBLE);
									iv_bufang.setImageResource(R.drawable.chefangx);

									NewSocket.lock = false;

								} else if (k_guardoff == 504) {
									WriteToLog
											.writeToLog("CMD_GUARDOFF_RSP 该设备不在线:-"
													+ userString);
									Cmds.SocCmdStatus.setCmdStatus(false);
									Cmds.SocCmdStatus.setRunCmdID((short) 0);
									Req_res.dialog.cancel();
									// 定时器cancel
									timer_chefang.cancel();
									Toast.makeText(
											OperationActivity.this,
											OperationActivity.this.getResources()
													.getString(R.string.shebei_offline),
											1500).show();

									NewSocket.lock = false;

								}
							}
							break;
						}
						return;
					}
					case 64: { // NUMS_ACK
						break;
					}
					case 65: { // NUMS_RSP
						// 查询号码
						if (match != 0) {
							if (match == 2) {
								// The buffers are laid out as device id, main number, then four
								// secondary numbers in buffers 2 to 5.
								byte[] querynums_ = msg_receive.getBufs(0);
								byte[] querynums = msg_receive.getBufs(1);
								byte[] querynums2 = msg_receive.getBufs(2);
								byte[] querynums3 = msg_receive.getBufs(3);
								byte[] querynums4 = msg_receive.getBufs(4);
								byte[] querynums5 = msg_receive.getBufs(5);
								if (DataConvert.bytesToString(querynums_).trim()
										.equals(userString)) {
									// 1.ID指令处理
									WriteToLog
											.writeToLog("CMD_QUERYDEVICENUMS_RSP 查询号码成功:-"
													+ userString);
									Cmds.SocCmdStatus.setCmdStatus(false);
									Cmds.SocCmdStatus.setRunCmdID((short) 0);

									Req_res.dialog.cancel();

									NewSocket.lock = false;

									System.out.println("进入显示号码的if语句");
									timer_querynums.cancel();
									if (timeCount_getnums_reget != null) {
										timeCount_getnums_reget.cancel();
									}

									// The secondary numbers are kept in fields, while the main
									// number goes straight into the dialog text.
									num1 = DataConvert.byteTOString(querynums2).trim();
									num2 = DataConvert.byteTOString(querynums3).trim();
									num3 = DataConvert.byteTOString(querynums4).trim();
									num4 = DataConvert.byteTOString(querynums5).trim();

									ShowNumsDialog = createShowNumsDialog(
											OperationActivity.this,

											getResources().getString(R.string.main_num)
													+ DataConvert.byteTOString(querynums).trim()
													+ getResources().getString(R.string.num1)
													+ num1
													+ getResources().getString(R.string.num2)
													+ num2
													+ getResources().getString(R.string.num3)
													+ num3
													+ getResources().getString(R.string.num4)
													+ num4
							,getResources().getString(R.string.num_xinxi));
									ShowNumsDialog.show();
									Toast.makeText(
											OperationActivity.this,
											OperationActivity.this.getResources()
													.getString(R.string.num_suc), 1500)
											.show();

								}
							}
							break;
						}
						return;
					}
					case 19: { // SETOTHERNUMS_ACK
						break;
					}
					case 43: { // SETOTHERNUMS_RSP
						// 设置副号码

						System.out.println("设置副号码响应match:::" + match);

						// Only match 2 with result 0 completes the secondary-number setting and
						// closes Adset_nums_acti. Other results leave its timer running.
						switch (match) {
						case 0:
							return;
						case 1:
							break;
						case 2:
							byte[] setmainnum_ = msg_receive.getBufs(0);
							byte[] setmainnum_Res = msg_receive.getBufs(1);
							int k_setmainnum_ = Req_res.get_result(setmainnum_,
									setmainnum_Res, userString);
							if (k_setmainnum_ == 0) {
								WriteToLog
										.writeToLog("SETOTHERNUMS_RSP  设置副号码成功:-"
												+ userString);
								// 1.ID指令处理
								System.out.println("进入设置副号码响应");
								Cmds.SocCmdStatus.setCmdStatus(false);
								Cmds.SocCmdStatus.setRunCmdID((short) 0);
								Req_res.dialog.cancel();
								// 定时器cancel
								Adset_nums_acti.timeCount_setmainnum.cancel();
								Toast.makeText(
										OperationActivity.this,
										OperationActivity.this.getResources()
												.getString(R.string.nums_suc),
										1500).show();

								NewSocket.lock = false;

								Adset_nums_acti.instance.finish();
							}
							break;
						}
						break;
					}
					case 15: { // PIC_RSP
						if (match != 0) {
							if (match == 2) {
								byte[] user_getPic_RSP = msg_receive.getBufs(0);
								byte[] getPic_RSP = msg_receive.getBufs(1);
								int k_getpic_rsp = Req_res.get_result(user_getPic_RSP,
										getPic_RSP, userString);
								// These are the filters for alarm pictures. A 3-buffer reply is
								// ignored, and with 5 or more buffers, buffer 4 must equal the
								// local name of the clicked alarm entry.
								if (is_alarm_getpic) {
									if (msg_receive.bufNum == 3) {
										break;
									}
									if (msg_receive.bufNum >= 5) {
										if (!localStrings[clikwhich].equals(DataConvert
												.bytesToString(msg_receive.getBufs(4)))) {
											break;
										}
									}
								} else {
									// For normal pictures with 5 or more buffers, the first byte
									// of buffer 3 must be 0, or the reply is skipped.
									if (msg_receive.bufNum >= 5) {
										if (((int) (msg_receive.getBufs(3)[0] & 0xFF)) == 0) {

										} else {
											break;
										}
									}
								}

								// For 502, no URL is read from this reply. The image is fetched
								// from url_uploadack, which was collected from an earlier
								// LOADING_ACK.
								if (k_getpic_rsp == 502) {
									System.out.println("进入获取图片响应2");
									// 1.ID指令处理
									Cmds.SocCmdStatus.setCmdStatus(false);
									Cmds.SocCmdStatus.setRunCmdID((short) 0);

									if (timer_pic_reget != null) {
										timer_pic_reget.cancel();
									}

									if (timer_getpic != null) {
										timer_getpic.cancel();
										timer_getpic = null;
									}

									// The 25 s upload timer is swapped for a 60 s timer that
									// covers downloading and showing the bitmap. When it expires,
									// TimeCount_pic2 clears the command state.
									timer_getpic2 = new TimeCount_pic2(60 * 1000, 1000);
									timer_getpic2.start();

									if (url_uploadack != null) {
										if (Req_res.dialog != null) {
											Req_res.dialog.cancel();
											Req_res.dialog = null;
										}

										if (Req_res.dialog == null) {
											Req_res.dialog = Mydialog.createLoadingDialog(
													OperationActivity.this,

													getResources().getString(
															R.string.show_pic),
													getResources().getString(
															R.string.tishi));
											Req_res.dialog.show();
											WindowManager wm = OperationActivity.this
													.getWindowManager();
											Display display = wm.getDefaultDisplay();
											WindowManager.LayoutParams lp = Req_res.dialog
													.getWindow().getAttributes();
											// The dialog is sized to the screen width less 50 px,
											// with its height wrapping the content.
											lp.width = display.getWidth() - 50;
											lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
											Req_res.dialog.getWindow().setAttributes(
													lp);

										}
										getbitmapByurl(url_uploadack);
										WriteToLog
												.writeToLog("CMD_GETPICTURE_RSP RESULT_FAIL_UPLOAD(502) 网址不空 取照片:-"
														+ userString);
									} else if (url_uploadack == null) {

										WriteToLog
												.writeToLog("CMD_GETPICTURE_RSP RESULT_FAIL_UPLOAD(502) 网址为空 不做任何操作:-"
														+ userString);

										if (Req_res.dialog != null) {
											Req_res.dialog.cancel();
										}

										NewSocket.lock = false;

										if (timer_getpic2 != null) {
											timer_getpic2.cancel();
										}

										if (is_alarm_getpic) {
											is_alarm_getpic = false;
										}

										Toast.makeText(
												OperationActivity.this,
												OperationActivity.this.getResources()
														.getString(R.string.url_null2),
												1500).show();

									}
								} else {
									// 1.ID指令处理
									System.out.println("进入获取图片响应1");
									Cmds.SocCmdStatus.setCmdStatus(false);
									Cmds.SocCmdStatus.setRunCmdID((short) 0);

									if (timer_pic_reget != null) {
										timer_pic_reget.cancel();
										timer_pic_reget = null;
									}

									if (timer_getpic != null) {
										timer_getpic.cancel();
										timer_getpic = null;
									}

									timer_getpic2 = new TimeCount_pic2(60 * 1000, 1000);
									timer_getpic2.start();

									if (Req_res.dialog != null) {
										Req_res.dialog.cancel();
										Req_res.dialog = null;
									}

									if (Req_res.dialog == null) {
										Req_res.dialog = Mydialog.createLoadingDialog(
												OperationActivity.this,

												getResources().getString(
														R.string.show_pic),
												getResources().getString(
														R.string.tishi));
										Req_res.dialog.show();
										WindowManager wm = OperationActivity.this
												.getWindowManager();
										Display display = wm.getDefaultDisplay();
										WindowManager.LayoutParams lp = Req_res.dialog
												.getWindow().getAttributes();
										lp.width = display.getWidth() - 50;
										lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
										Req_res.dialog.getWindow().setAttributes(lp);

									}

									// For other results, buffer 1 holds the picture URL, and the
									// file name to save under is derived from it.
									url = DataConvert.byteTOString(getPic_RSP).trim();
									System.out.println("url:::" + url);

									picname = DataConvert.getPicNameByurl(url);
									if (url != null) {
										getbitmapByurl(url);
										WriteToLog
												.writeToLog("CMD_GETPICTURE_RSP 拍照响应 网址不空 网址不空 取照片:-"
														+ userString);

									}

								}
							}
							break;
						}
						return;
					}// 拍照结束

					case 16: { // ALARM_REQ 实时报警
						WriteToLog.writeToLog("收到ALARM_REQ实时报警！");
						System.out.println("收到ALARM_REQ实时报警！");
						byte[] ALARM_REQ_SN = msg_receive.getBufs(0);
						byte[] ALARM_REQ_alarmfile = msg_receive.getBufs(1);
						if (DataConvert.bytesToString(ALARM_REQ_SN).trim()
								.equals(userString)) {
							if (timeCount_url_alarms != null) {
								timeCount_url_alarms.cancel();
								timeCount_url_alarms = null;
							}

							// The alarm URL file is written to urlsfilename first. The alarm lists
							// are rebuilt from it only while no alarm dialog is open; otherwise
							// only a toast is shown.
							getFileFromBytes(ALARM_REQ_alarmfile, urlsfilename);
							if (alarmDialog == null) {
								refresh_alarmdialog_data();
							} else {
								Toast.makeText(OperationActivity.this, "刷新数据", 1).show();
							}

							if (iv_msgrec != null) {
								if (urlStrings != null && dataStrings != null) {

									if (urlStrings.length != 0 && dataStrings.length != 0) {
										if (iv_msgrec != null) {
											iv_msgrec.setVisibility(View.VISIBLE);
										}

										// This counts the alarm entries already marked as read.
										// The alert below fires only if at least one entry is
										// unread.
										int k_isdu = 0;
										for (int i = 0; i < alarm_isdu.length; i++) {
											if (alarm_isdu[i]) {
												k_isdu++;
											}
										}
										if (k_isdu != alarm_isdu.length) {
											// 震动四下
											long[] patten = { 500, 500, 500, 500 };
											vibrate(OperationActivity.this, patten, false);
											// 放大缩小效果
											iv_msgrec.setVisibility(View.VISIBLE);
											ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1.4f, 0f,
													1.4f, Animation.RELATIVE_TO_SELF, 0.5f,
													Animation.RELATIVE_TO_SELF, 0.5f);
											scaleAnimation.setDuration(1000);
											// A repeat count of 2 plays the 1 s scale three times,
											// about 3 s in all. Each run grows from 0 to 1.4 times
											// the size around the centre.
											scaleAnimation.setRepeatCount(2);
											iv_msgrec.setAnimation(scaleAnimation);
											scaleAnimation.startNow();
										}

									} else {
										if (iv_msgrec != null) {
											iv_msgrec.setVisibility(View.GONE);
										}

									}
								}
							}
						}
						break;
					}

					case 66: { // LOADING_ACK

						System.out.println("FILEUPLOADING_ACK match:::" + match);
						switch (match) {
						case 0:

							return;

						// Upload progress is handled on match 1, not on 2 as the other responses
						// are. Match 2 is ignored.
						case 1:

							byte[] user_loading_ack = msg_receive.getBufs(0);
							byte[] bufs = msg_receive.getBufs();
							if (DataConvert.bytesToString(user_loading_ack)
									.trim().equals(userString)) {

								// These are the same filters as in PIC_RSP, shifted by three
								// buffers. For alarm pictures a 6-buffer ack is ignored, and
								// buffer 7 must match the clicked entry's local name.
								if (is_alarm_getpic) {
									
									if (msg_receive.bufNum == 6) {
										break;
									}
									
									if (msg_receive.bufNum >= 8) {
										if (localStrings[clikwhich].equals(DataConvert.bytesToString(msg_receive
												.getBufs(7)))) {
											
											
										} else {
											break;
										}
									}
								} else {
									
									// For normal pictures with 8 or more buffers, the first byte
									// of buffer 6 must be 0.
									if (msg_receive.bufNum >= 8) {
										if (((int) (msg_receive.getBufs(6)[0] & 0xFF)) == 0) {

										} else {
											break;
										}
									}
								}

								
								// This counts accepted acks. Only the first one replaces the
								// loading dialog with the progress dialog.
								uploadacl_first++;
								if (timer_getpic != null) {
									timer_getpic.cancel();
								}
								timer_getpic = null;
								// The 25 s upload timeout restarts on every accepted ack, so it
								// measures the time since the last progress packet, not since the
								// request.
								timer_getpic = new TimeCount_pic(25 * 1000, 1000);

								timer_getpic.start();

								System.out.println("进入Cmds.FILEUPLOADING_ACK");

								///保存进度条 					
								if (uploadacl_first == 1) {
									// progressbar, tipTextView3 and tipTextView4 are taken from
									// this dialog. Later acks write to them, so the dialog must
									// exist before progress is shown.
									if (Req_res.dialog != null) {
										Req_res.dialog.cancel();
										Req_res.dialog = null;
									}

									if (Req_res.dialog == null) {

										Req_res.dialog = Mydialog.createLoadingDialog2(
												OperationActivity.this,
												getResources().getString(
														R.string.return_pic),
												getResources().getString(
														R.string.tishi));
										Req_res.dialog.show();
										WindowManager wm = OperationActivity.this
												.getWindowManager();
										Display display = wm
												.getDefaultDisplay();
										WindowManager.LayoutParams lp = Req_res.dialog
												.getWindow().getAttributes();
										lp.width = display.getWidth() - 50;
										lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
										Req_res.dialog.getWindow()
												.setAttributes(lp);

										progressbar = Mydialog.getprogressbar();
										tipTextView3 = Mydialog.getTextView3();
										tipTextView4 = Mydialog.getTextView4();

									}
								}

								byte[] getPic_max = new byte[1];
								// The total chunk count comes from byte 11 of the whole payload,
								// not from a separate buffer.
								getPic_max[0] = bufs[11];
								byte[] getPic_progress = msg_receive.getBufs(1);

								// 系统来回图片的地址
								if (url_uploadack == null) {
									// Only the first ack sets the URL. Later acks do not overwrite
									// it, and it is the address used both at 100% and for a 502
									// result.
									url_uploadack = DataConvert
											.bytesToString(msg_receive
													.getBufs(3));
									System.out.println("url_uploadack:"
											+ url_uploadack);
								}

								// This is integer percent. For example, 3 of 8 gives 300 / 8 = 37.
								// A total of 0 makes the division throw, and the outer catch then
								// drops this packet.
								int current_pro = (int) (getPic_progress[0] * 100 / getPic_max[0]);
								// Progress only moves forward. A lower value from a late ack is
								// not shown and does not re-arm the timers below.
								if (current_pro >= current_pro_out) {
									System.out.println("current_pro :::"
											+ current_pro);
									current_pro_out = current_pro;
									progressbar.setProgress(current_pro);
									tipTextView3.setText(current_pro + "%");
									tipTextView4.setText(current_pro + "/100");

									WriteToLog.writeToLog("FILEUPLOADING_ACK 拍照进度:"
											+ getPic_progress[0] + ","
											+ getPic_max[0] + "-" + userString);

									// 进度不到100，就设置定时，12.5秒定时 取消定时
									if (current_pro != 100
											&& getPic_progress[0] != (getPic_max[0] - 1)) {
										// While the transfer is below 100% and not on the last
										// chunk (progress == total - 1), a 12.5 s (25 * 500 ms)
										// re-request timer is armed. For example, with a total of
										// 8, chunk 7 shows 87% but arms no timer.
										if (timer_pic_reget != null) {
											timer_pic_reget.cancel();
											timer_pic_reget = null;
										}
										timer_pic_reget = new TimeCount_pic_reget(
												25 * 500, 1000);

										timer_pic_reget.start();

									} else {
										if (timer_pic_reget != null) {
											timer_pic_reget.cancel();
										}

									}

									// At 100% the command is finished. The upload timer is swapped
									// for the 60 s display timer before the bitmap is fetched from
									// url_uploadack.
									if (current_pro == 100) {

										if (timer_pic_reget != null) {
											timer_pic_reget.cancel();
										}
										
										

										Cmds.SocCmdStatus.setCmdStatus(false);
										Cmds.SocCmdStatus.setRunCmdID((short) 0);

										if (timer_getpic != null) {
											timer_getpic.cancel();
											timer_getpic = null;
										}

										timer_getpic2 = new TimeCount_pic2(
												60 * 1000, 1000);
										timer_getpic2.start();

										if (url_uploadack != null) {

											if (Req_res.dialog != null) {
												Req_res.dialog.cancel();
												Req_res.dialog = null;
											}

											if (Req_res.dialog == null) {

												Req_res.dialog = Mydialog
														.createLoadingDialog(
																OperationActivity.this,
																getResources()
																		.getString(
																				R.string.show_pic),
																getResources()
																		.getString(
																				R.string.tishi));
												Req_res.dialog.show();
												WindowManager wm = OperationActivity.this
														.getWindowManager();
												Display display = wm
														.getDefaultDisplay();
												WindowManager.LayoutParams lp = Req_res.dialog
														.getWindow()
														.getAttributes();
												lp.width = display.getWidth() - 50;
												lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
												Req_res.dialog.getWindow()
														.setAttributes(lp);

											}
											WriteToLog
													.writeToLog("FILEUPLOADING_ACK 拍照进度100% 获取照片:-"
															+ userString);

											getbitmapByurl(url_uploadack);

										} else {

											if (url_uploadack == null) {
												// 提示 网址空，没有获取到照片

												if (Req_res.dialog != null) {
													Req_res.dialog.cancel();
													Req_res.dialog = null;
												}

												NewSocket.lock = false;

												if (timer_getpic2 != null) {
													timer_getpic2.cancel();
												}

												WriteToLog
														.writeToLog("FILEUPLOADING_ACK 拍照进度100% 网址为空:-"
																+ userString);

												Toast.makeText(
														OperationActivity.this,
														OperationActivity.this
																.getResources()
																.getString(
																		R.string.url_null),
														1500).show();
											}

										}

									}
								}
							}

							break;
						case 2:
							break;

						}
						break;
					}

					case 50: { // CUSTOM_ACK
						break;
					}

					case 51: { // CUSTOM_RSP

						byte[] AdvanceSetActi_ID = msg_receive.getBufs(0);
						byte[] AdvanceSetActi_CMD = msg_receive.getBufs(1);
						byte[] bb2 = msg_receive.getBufs(2);

						System.out.println("CUSTOM_RSP  match:::" + match);

						// The alarm URL file reply is recognised by device id and sub-command
						// alone, before match is consulted. It is processed even when it is not
						// the running command, and the id is compared without trim, unlike the
						// other branches.
						if (DataConvert.bytesToString(AdvanceSetActi_ID)
								.equals(userString)
								&& (AdvanceSetActi_CMD[0] & 0xFF) == (Cmds.GET_GET_ALARM_PICS[0] & 0xFF)) {
								if (timeCount_url_alarms != null) {
									timeCount_url_alarms.cancel();
									timeCount_url_alarms = null;
								}

								getFileFromBytes(bb2, urlsfilename);
								if (alarmDialog == null) {
									refresh_alarmdialog_data();
								}

								if(iv_msgrec!=null){
									if (urlStrings != null && dataStrings != null) {

										if (urlStrings.length != 0 && dataStrings.length != 0) {
											if (iv_msgrec != null) {
												iv_msgrec.setVisibility(View.VISIBLE);
											}

											int k_isdu = 0;
											for (int i = 0; i < alarm_isdu.length; i++) {
												if (alarm_isdu[i]) {
													k_isdu++;
												}
											}
											if (k_isdu != alarm_isdu.length) {
												// 震动四下
												long[] patten = { 500, 500, 500, 500 };
												vibrate(OperationActivity.this, patten, false);
												// 放大缩小效果
												iv_msgrec.setVisibility(View.VISIBLE);
												ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1.4f, 0f,
														1.4f, Animation.RELATIVE_TO_SELF, 0.5f,
														Animation.RELATIVE_TO_SELF, 0.5f);
												scaleAnimation.setDuration(1000);
												scaleAnimation.setRepeatCount(2);
												iv_msgrec.setAnimation(scaleAnimation);
												scaleAnimation.startNow();
											}

										} else {
											if (iv_msgrec != null) {
												iv_msgrec.setVisibility(View.GONE);
											}

										}
									}
								}
								
								
						} else {

							short CurrentRunCmdID2 = 0;
							// For every other CUSTOM_RSP, 0 returns, skipping removeMessages, 1 is
							// ignored, and 2 dispatches on the sub-command.
							switch (match) {
							case 0:
								// 本地随机数错误 不做任何操作
								return;
							case 1:

								break;
							case 2:
								// A wifi state reply must echo Cmds.wifi_random in buffer 3.
								// Replies carrying another value fall through to the generic
								// sub-command dispatch below.
								if (DataConvert.bytesToString(AdvanceSetActi_ID)
										.trim().equals(userString)
										&& (AdvanceSetActi_CMD[0] & 0xFF) == (Cmds.WIFI_STATE[0] & 0xFF)
										&& (msg_receive.getBufs(3)[0] & 0xFF) == Cmds.wifi_random) {

											System.out.println("wifi的状态："
													+ bb2[0]);

											// For the state in bb2[0], 0 and 1 finish the pending
											// wifi command and re-query the status. 2 only logs,
											// and 3 and 4 pass progress text to the wifi screen
											// through the "helloworld123" broadcast.
											switch (bb2[0]) {
											
											case 0:
												System.out.println("wifi state的状态：已打开");
												WriteToLog.writeToLog("CUSTOM_RSP state WIFI连接ap成功:-"
														+ userString);
												if (Cmds.pd2 != null) {
													Cmds.pd2.cancel();
												}

												initStatus.wifi_open = 1;
												// 1.ID指令处理
												Cmds.SocCmdStatus
														.setCmdStatus(false);
												Cmds.SocCmdStatus
														.setRunCmdID((short) 0);
												Cmds.SocCmdStatus
														.setRunCmdID2((short) 0);
												// 定时器cancel
										
												if (WifisetActi.timeCount_WIFI_ != null) {
													WifisetActi.timeCount_WIFI_.cancel();
												}
												if (WifisetActi.timeCount_WIFI != null) {
													WifisetActi.timeCount_WIFI.cancel();
												}
												if (WifisetActi.timeCount_WIFI_STATE != null) {
													WifisetActi.timeCount_WIFI_STATE.cancel();
												}
												
												WifisetActi.tv_adset_wifi_status
														.setText(OperationActivity.this
																.getResources()
																.getString(
																		R.string.wifi_conap));
												WifisetActi.tv_adset_wifi_status
														.setTextColor(Color.BLACK);

												if (WifisetActi.cb_adset_wifi
														.isChecked() == false) {
													WifisetActi.cb_adset_wifi
															.setChecked(true);
												}
												
												Toast.makeText(
														OperationActivity.this,
														OperationActivity.this
																.getResources()
																.getString(
																		R.string.wifi_conap),
														1500).show();
												
												if(userString!=null){
													Req_res.conQueryDeviceStatus(userString);
												}
												break;
											case 1:
												System.out.println("wifi state的状态：已关闭");
												initStatus.wifi_open = 0;
												WriteToLog.writeToLog("CUSTOM_RSP state wifi关闭 成功:-"
														+ userString);
												if (Cmds.pd2 != null) {
													Cmds.pd2.cancel();
												}
												// 1.ID指令处理
												Cmds.SocCmdStatus
														.setCmdStatus(false);
												Cmds.SocCmdStatus
														.setRunCmdID((short) 0);
												Cmds.SocCmdStatus
														.setRunCmdID2((short) 0);
												// 定时器cancel
											
												if (WifisetActi.timeCount_WIFI_ != null) {
													WifisetActi.timeCount_WIFI_.cancel();
												}
												if (WifisetActi.timeCount_WIFI != null) {
													WifisetActi.timeCount_WIFI.cancel();
												}
												if (WifisetActi.timeCount_WIFI_STATE != null) {
													WifisetActi.timeCount_WIFI_STATE.cancel();
												}
												
												WifisetActi.tv_adset_wifi_status
														.setText(OperationActivity.this
																.getResources()
																.getString(
																		R.string.wifi_off));
												WifisetActi.tv_adset_wifi_status
														.setTextColor(Color.RED);
												
												if (WifisetActi.cb_adset_wifi
														.isChecked()) {
													WifisetActi.cb_adset_wifi
															.setChecked(false);
												}
												
												Toast.makeText(
														OperationActivity.this,
														OperationActivity.this
																.getResources()
																.getString(
																		R.string.wifi_off),
																1500)
														.show();
												
												if(userString!=null){
													Req_res.conQueryDeviceStatus(userString);
												}
												break;

											case 2:
												System.out.println("wifi的状态：正在操作");
											
												break;
											case 3:
												System.out.println("wifi的状态：正在操作(打开 正在连接ap)");
												if (WifisetActi.myReceiver != null) {
													// The broadcast is sent only while WifisetActi has
													// registered its receiver.
													Intent intent = new Intent(
															"helloworld123");
													intent.putExtra("v1",
															"正在连接WIFI");
													sendBroadcast(intent);
												}

												break;
											case 4:
												System.out.println("wifi的状态：正在操作(打开  正在切换网络)");
												if (WifisetActi.myReceiver != null) {
													Intent intent = new Intent(
															"helloworld123");
													intent.putExtra("v1",
															"正在切换网络");
													sendBroadcast(intent);

												}
												break;
											}

								} else if (DataConvert.bytesToString(AdvanceSetActi_ID)
										.trim().equals(userString)) {
										WriteToLog.writeToLog("CUSTOM_RSP Recbuf  二级cmd:"
												+ (int) (AdvanceSetActi_CMD[0] & 0xFF)
												+ "-" + userString);
										// CheckCmdMatch with the sub-command returns the running
										// second-level id. This id, not the raw sub-command byte,
										// selects the branch below.
										CurrentRunCmdID2 = Cmds.SocCmdStatus
												.CheckCmdMatch(cmd,
														(AdvanceSetActi_CMD[0] & 0xFF));

										if (CurrentRunCmdID2 == (Cmds.ADVANCESET_QUERY[0] & 0xFF)) {
											WriteToLog.writeToLog("CUSTOM_RSP  查询 当前高级设置的状态成功:-"
													+ userString);

											System.out
													.println("进入  查询 当前高级设置的状态");
											// 1.ID指令处理
											Cmds.SocCmdStatus.setCmdStatus(false);
											Cmds.SocCmdStatus
													.setRunCmdID((short) 0);
											Cmds.SocCmdStatus
													.setRunCmdID2((short) 0);
											// At least 7 bytes are read unconditionally. A shorter
											// reply throws here and is dropped by the outer catch,
											// with the dialog and timers still running.
											final int a = bb2[0];
											final int b = bb2[1];
											final int c = bb2[2];
											final int d = bb2[3];
											final int e = bb2[4];
											final int f = bb2[5];
											final int g = bb2[6];
											int h = 0;

											int i = 0;
											int j = 0;
											// The 8th byte (h) exists only on newer replies and
											// also controls whether the mode row is shown. A 9th
											// byte adds the reboot row, and a 10th byte adds j.
											if (bb2.length >= 8) {
												h = bb2[7];
												if (AdvanceSetActi.rl_adset_moshi != null) {
													AdvanceSetActi.rl_adset_moshi
															.setVisibility(View.VISIBLE);
												}
												if (AdvanceSetActi.moshi_xian != null) {
													AdvanceSetActi.moshi_xian
															.setVisibility(View.VISIBLE);
												}

											} else if (bb2.length == 7) {
												if (AdvanceSetActi.rl_adset_moshi != null) {
													AdvanceSetActi.rl_adset_moshi
															.setVisibility(View.GONE);
												}
												if (AdvanceSetActi.moshi_xian != null) {
													AdvanceSetActi.moshi_xian
															.setVisibility(View.GONE);
												}

											}

											// Mode values 3 and 4 clear dai_T and are stored as 1
											// and 2 below. For example, h = 4 becomes status1.h =
											// 2.
											if (h == 3 || h == 4) {
												AdvanceSetActi.dai_T = false;
											}

											if (bb2.length >= 9) {
												if (AdvanceSetActi.rl_reboot != null) {
													AdvanceSetActi.rl_reboot
															.setVisibility(View.VISIBLE);

												}
												i = bb2[8];
											} else {
												if (AdvanceSetActi.rl_reboot != null) {
													AdvanceSetActi.rl_reboot
															.setVisibility(View.GONE);

												}
											}

											if (bb2.length >= 10) {
												j = bb2[9];
											} else {
												if (AdvanceSetActi.rl_mms2 != null) {
													AdvanceSetActi.rl_mms2
															.setVisibility(View.GONE);
												}
												if (AdvanceSetActi.view_mms2 != null) {
													AdvanceSetActi.view_mms2
															.setVisibility(View.GONE);
												}
											}
											
											set_custom_status(a, b, c, d, e,
													f, g, h, i, j);

											Req_res.dialog.cancel();
											AdvanceSetActi.timer_init_advanceSet
													.cancel();
											if (AdvanceSetActi.timeCount_getSetting_reget != null) {
												AdvanceSetActi.timeCount_getSetting_reget
														.cancel();
											}

											NewSocket.lock = false;

											Toast.makeText(
													OperationActivity.this,
													OperationActivity.this
															.getResources()
															.getString(
																	R.string.status_suc),
													1500).show();

											// 自定义页面1的状态
											if (status1 == null) {
												status1 = new Status111();
											}

											status1.a = a;
											status1.b = b;
											status1.c = c;
											status1.d = d;
											status1.e = e;
											status1.f = f;
											status1.g = g;
											if (h == 3) {
												status1.h = 1;
											} else if (h == 4) {
												status1.h = 2;
											} else {
												status1.h = h;
											}
											status1.i = i;
											status1.j = j;

											// 自定义页面2的状态
											if (AdvanceSetActi.status2 == null) {
												// AdvanceSetActi.status2 receives the same values as
												// status1, so both screens start from the reply just
												// read.
												AdvanceSetActi.status2 = new Status111();
											}
											AdvanceSetActi.status2.a = status1.a;
											AdvanceSetActi.status2.b = status1.b;
											AdvanceSetActi.status2.c = status1.c;
											AdvanceSetActi.status2.d = status1.d;
											AdvanceSetActi.status2.e = status1.e;
											AdvanceSetActi.status2.f = status1.f;
											AdvanceSetActi.status2.g = status1.g;
											AdvanceSetActi.status2.h = status1.h;
											AdvanceSetActi.status2.i = status1.i;
											AdvanceSetActi.status2.j = status1.j;

											// 获取高级设置的状态，可以跳转到高级设置页面了
											AdvanceSetActi.init_status = true;

											if (userString != null) {
												Req_res.conQueryDeviceStatus(userString);
											}
											
											
										} else if (CurrentRunCmdID2 == (Cmds.ADVANCESET_SET[0] & 0xFF)) {
											WriteToLog.writeToLog("CUSTOM_RSP  设置 当前高级设置的状态成功:-"
													+ userString);

											// 修改设置
											Cmds.SocCmdStatus.setCmdStatus(false);
											Cmds.SocCmdStatus
													.setRunCmdID((short) 0);
											Cmds.SocCmdStatus
													.setRunCmdID2((short) 0);

											// reset_flag selects between a normal set (0) and a
											// factory restore (1). On success the normal set
											// applies the values held in AdvanceSetActi.status2.
											if (AdvanceSetActi.reset_flag == 0) {
												if (bb2[0] == 0) {

													final int a = AdvanceSetActi.status2.a;
													final int b = AdvanceSetActi.status2.b;
													final int c = AdvanceSetActi.status2.c;
													final int d = AdvanceSetActi.status2.d;
													final int e = AdvanceSetActi.status2.e;
													final int f = AdvanceSetActi.status2.f;
													final int g = AdvanceSetActi.status2.g;
													final int h = AdvanceSetActi.status2.h;
													final int i = AdvanceSetActi.status2.i;
													final int j = AdvanceSetActi.status2.j;

													set_custom_status(a, b, c, d, e,
															f, g, h, i, j);

													Req_res.dialog.cancel();
													AdvanceSetActi.timer_set_advanceSet
															.cancel();

													NewSocket.lock = false;

													Toast.makeText(
															OperationActivity.this,
															OperationActivity.this
																	.getResources()
																	.getString(
																			R.string.set_suc),
															1500).show();

													// status1 is updated only after the device confirms
													// the set, so a failed set leaves the last confirmed
													// values in place.
													OperationActivity.status1.a = a;
													OperationActivity.status1.b = b;
													OperationActivity.status1.c = c;
													OperationActivity.status1.d = d;
													OperationActivity.status1.e = e;
													OperationActivity.status1.f = f;
													OperationActivity.status1.g = g;
													OperationActivity.status1.h = h;
													OperationActivity.status1.i = i;
													OperationActivity.status1.j = j;

													if (AdvanceSetActi.submitTishiDialog_queding) {
														AdvanceSetActi.submitTishiDialog_queding = false;
														AdvanceSetActi.advanceSetActi
																.finish();
													}

												} else {
													Req_res.dialog.cancel();
													AdvanceSetActi.timer_set_advanceSet
															.cancel();

													NewSocket.lock = false;

													Toast.makeText(
															OperationActivity.this,
															OperationActivity.this
																	.getResources()
																	.getString(
																			R.string.set_fail),
															1500).show();

												}
											} else if (AdvanceSetActi.reset_flag == 1) {
												if (bb2[0] == 0) {
													// On factory restore, a..g become 1. h, i and j
													// become 0 or 1 depending on whether the current
													// value was nonzero; for example, a status1.h of 2
													// gives 1.
													int a1 = 1;
													int b1 = 1;
													int c1 = 1;
													int d1 = 1;
													int e1 = 1;
													int f1 = 1;
													int g1 = 1;
													int h1 = -1;
													if (OperationActivity.status1.h == 0) {
														h1 = 0;
													} else if (OperationActivity.status1.h != 0) {
														h1 = 1;
													}

													int i1 = -1;
													if (OperationActivity.status1.i == 0) {
														i1 = 0;
													} else if (OperationActivity.status1.i != 0) {
														i1 = 1;
													}

													int j1 = -1;
													if (OperationActivity.status1.j == 0) {
														j1 = 0;
													} else if (OperationActivity.status1.j != 0) {
														j1 = 1;
													}

													AdvanceSetActi.status2.a = a1;
													AdvanceSetActi.status2.b = b1;
													AdvanceSetActi.status2.c = c1;
													AdvanceSetActi.status2.d = d1;
													AdvanceSetActi.status2.e = e1;
													AdvanceSetActi.status2.f = f1;
													AdvanceSetActi.status2.g = g1;
													AdvanceSetActi.status2.h = h1;
													AdvanceSetActi.status2.i = i1;
													AdvanceSetActi.status2.j = j1;

													
													set_custom_status(a1, b1, c1,
															d1, e1, f1, g1, h1,
															i1, j1);

													Req_res.dialog.cancel();
													AdvanceSetActi.timer_set_reset
															.cancel();

													NewSocket.lock = false;

													Toast.makeText(
															OperationActivity.this,
															OperationActivity.this
																	.getResources()
																	.getString(
																			R.string.restore_factory_suc),
															1500).show();

													OperationActivity.status1.a = a1;
													OperationActivity.status1.b = b1;
													OperationActivity.status1.c = c1;
													OperationActivity.status1.d = d1;
													OperationActivity.status1.e = e1;
													OperationActivity.status1.f = f1;
													OperationActivity.status1.g = g1;
													OperationActivity.status1.h = h1;
													OperationActivity.status1.i = i1;
													OperationActivity.status1.j = j1;

													// reset_flag is cleared on both success and failure,
													// so the next set is treated as a normal one.
													AdvanceSetActi.reset_flag = 0;
												} else {
													AdvanceSetActi.reset_flag = 0;
													Req_res.dialog.cancel();
													AdvanceSetActi.timer_set_reset
															.cancel();

													NewSocket.lock = false;

													Toast.makeText(
															OperationActivity.this,
															OperationActivity.this
																	.getResources()
																	.getString(
																			R.string.restore_factory_fail),
															1500).show();

												}
											}
										}

										else if (CurrentRunCmdID2 == (Cmds.WIFI_AP_PASS[0] & 0xFF)) {
											// Only 0 and 1 are handled. Any other value leaves the
											// wifi command pending.
											if (bb2[0] == 0) {

												if(WifisetActi.timeCount_WIFI!=null){
													WifisetActi.timeCount_WIFI
															.cancel();
												}
												

												
												WriteToLog.writeToLog("CUSTOM_RSP  wifi保存ap和密码到s05成功-"
														+ userString);
												System.out
														.println("wifi保存ap和密码到s05成功");

												if (Cmds.pd2 != null) {
													Cmds.pd2.cancel();
												}
												// 1.ID指令处理
												Cmds.SocCmdStatus
														.setCmdStatus(false);
												Cmds.SocCmdStatus
														.setRunCmdID((short) 0);
												Cmds.SocCmdStatus
														.setRunCmdID2((short) 0);

												Toast.makeText(
														OperationActivity.this,
														OperationActivity.this
																.getResources()
																.getString(
																		R.string.wifi_set_suc),
														1500).show();

											} else if (bb2[0] == 1) {

												if(WifisetActi.timeCount_WIFI!=null){
													WifisetActi.timeCount_WIFI
															.cancel();
												}
												

												WriteToLog.writeToLog("CUSTOM_RSP  wifi保存ap和密码s05失敗-"
														+ userString);
												System.out
														.println("wifi保存ap和密码到s05失败");

												if (Cmds.pd2 != null) {
													Cmds.pd2.cancel();
												}
												// 1.ID指令处理
												Cmds.SocCmdStatus
														.setCmdStatus(false);
												Cmds.SocCmdStatus
														.setRunCmdID((short) 0);
												Cmds.SocCmdStatus
														.setRunCmdID2((short) 0);

												Toast.makeText(
														OperationActivity.this,
														OperationActivity.this
																.getResources()
																.getString(
																		R.string.wifi_set_fail),
														1500).show();
											}

										} else if (CurrentRunCmdID2 == (Cmds.WIFI_OPEN_CLOSE_CON[0] & 0xFF)) {
											
											// Buffer 4 must echo Cmds.wifi_random, and buffer 3
											// carries the outcome code. Replies with a different
											// value are ignored without clearing anything.
											if ((msg_receive.getBufs(4)[0] & 0xFF) == Cmds.wifi_random) {
												
												byte[] b_status = msg_receive
														.getBufs(3);
												
												// As the log texts show, 1 answers a request to open
												// wifi and 0 a request to close it. Outcome 0 is
												// success, 1 is failure, 2 is busy, 4 is not
												// configured, and 5 only forwards a notice; 3
												// appears only for opening.
												if (bb2[0] == 1) {
													if (b_status[0] == 0) {

														WriteToLog
																.writeToLog("CUSTOM_RSP WIFI连接ap成功:-"
																		+ userString);
														System.out
																.println("CUSTOM_RSP WIFI连接ap成功");

														if (Cmds.pd2 != null) {
															Cmds.pd2.cancel();
														}
														initStatus.wifi_open = 1;
														WifisetActi.wifi_lianjie_ap = 0;
														WifisetActi.wifi_qiehuan_wangluo = 0;
														// 1.ID指令处理
														Cmds.SocCmdStatus
																.setCmdStatus(false);
														Cmds.SocCmdStatus
																.setRunCmdID((short) 0);
														Cmds.SocCmdStatus
																.setRunCmdID2((short) 0);
														// 定时器cancel
												
														if (WifisetActi.timeCount_WIFI_ != null) {
															WifisetActi.timeCount_WIFI_.cancel();
														}
														if (WifisetActi.timeCount_WIFI != null) {
															WifisetActi.timeCount_WIFI.cancel();
														}
														if (WifisetActi.timeCount_WIFI_STATE != null) {
															WifisetActi.timeCount_WIFI_STATE.cancel();
														}
														
														WifisetActi.tv_adset_wifi_status
																.setText(OperationActivity.this
																		.getResources()
																		.getString(
																				R.string.wifi_conap));
														WifisetActi.tv_adset_wifi_status
																.setTextColor(Color.BLACK);

														if (WifisetActi.cb_adset_wifi.isChecked() == false) {
															WifisetActi.cb_adset_wifi
																	.setChecked(true);
														}

														Toast.makeText(
																OperationActivity.this,
																OperationActivity.this
																		.getResources()
																		.getString(
																				R.string.wifi_conap),
																				1500)
																.show();
														
														if(userString!=null){
															Req_res.conQueryDeviceStatus(userString);
														}

													
													} else if (b_status[0] == 1) {
														WriteToLog
																.writeToLog("CUSTOM_RSP WIFI连接ap失败:-"
																		+ userString);
														System.out
																.println("CUSTOM_RSP WIFI连接ap失败");

														if (Cmds.pd2 != null) {
															Cmds.pd2.cancel();
														}
														// 1.ID指令处理
														WifisetActi.wifi_lianjie_ap = 0;
														WifisetActi.wifi_qiehuan_wangluo = 0;
														Cmds.SocCmdStatus
																.setCmdStatus(false);
														Cmds.SocCmdStatus
																.setRunCmdID((short) 0);
														Cmds.SocCmdStatus
																.setRunCmdID2((short) 0);
														// 定时器cancel
														
														if (WifisetActi.timeCount_WIFI_ != null) {
															WifisetActi.timeCount_WIFI_.cancel();
														}
														if (WifisetActi.timeCount_WIFI != null) {
															WifisetActi.timeCount_WIFI.cancel();
														}
														if (WifisetActi.timeCount_WIFI_STATE != null) {
															WifisetActi.timeCount_WIFI_STATE.cancel();
														}
														WifisetActi.tv_adset_wifi_status
																.setText(OperationActivity.this
																		.getResources()
																		.getString(
																				R.string.wifi_conap_f));
														WifisetActi.tv_adset_wifi_status
																.setTextColor(Color.RED);

														if (WifisetActi.cb_adset_wifi.isChecked()) {
															WifisetActi.cb_adset_wifi
																	.setChecked(false);
														}

														Toast.makeText(
																OperationActivity.this,
																OperationActivity.this
																		.getResources()
																		.getString(
																				R.string.wifi_conap_f),
																				1500)
																.show();

													} else if (b_status[0] == 2) {
														WriteToLog
																.writeToLog("CUSTOM_RSP  wifi打开 其他apk正在操作，请稍后:-"
																		+ userString);
														System.out
																.println("CUSTOM_RSP  wifi打开 其他apk正在操作，请稍后");

														WifisetActi.tv_adset_wifi_status
																.setText(OperationActivity.this
																		.getResources()
																		.getString(
																				R.string.wifi_apk_occupy));

														WifisetActi.tv_adset_wifi_status
																.setTextColor(Color.RED);

														if (WifisetActi.cb_adset_wifi.isChecked()) {
															WifisetActi.cb_adset_wifi
																	.setChecked(false);
														}

														// 定时器cancel
														if (Cmds.pd2 != null) {
															Cmds.pd2.cancel();
														}
														// 1.ID指令处理
														WifisetActi.wifi_lianjie_ap = 0;
														WifisetActi.wifi_qiehuan_wangluo = 0;
														Cmds.SocCmdStatus
																.setCmdStatus(false);
														Cmds.SocCmdStatus
																.setRunCmdID((short) 0);
														Cmds.SocCmdStatus
																.setRunCmdID2((short) 0);
														if (WifisetActi.timeCount_WIFI_ != null) {
															WifisetActi.timeCount_WIFI_.cancel();
														}
														if (WifisetActi.timeCount_WIFI != null) {
															WifisetActi.timeCount_WIFI.cancel();
														}
														if (WifisetActi.timeCount_WIFI_STATE != null) {
															WifisetActi.timeCount_WIFI_STATE.cancel();
														}
														
														Toast.makeText(
																OperationActivity.this,
																OperationActivity.this
																		.getResources()
																		.getString(
																				R.string.wifi_apk_occupy),
																				1500)
																.show();

													} else if (b_status[0] == 3) {
														WriteToLog.writeToLog("CUSTOM_RSP  wifi打开 不支持:-"
																+ userString);
														System.out
																.println("CUSTOM_RSP  wifi打开 不支持");

														WifisetActi.tv_adset_wifi_status
																.setText(OperationActivity.this
																		.getResources()
																		.getString(
																				R.string.wifi_no_support));
														WifisetActi.tv_adset_wifi_status
																.setTextColor(Color.RED);
														if (WifisetActi.cb_adset_wifi
																.isChecked()) {
															WifisetActi.cb_adset_wifi
																	.setChecked(false);
														}
														// 定时器cancel
														if (Cmds.pd2 != null) {
															Cmds.pd2.cancel();
														}
														// 1.ID指令处理
														WifisetActi.wifi_lianjie_ap = 0;
														WifisetActi.wifi_qiehuan_wangluo = 0;
														Cmds.SocCmdStatus
																.setCmdStatus(false);
														Cmds.SocCmdStatus
																.setRunCmdID((short) 0);
														Cmds.SocCmdStatus
																.setRunCmdID2((short) 0);
														if (WifisetActi.timeCount_WIFI_ != null) {
															WifisetActi.timeCount_WIFI_.cancel();
														}
														if (WifisetActi.timeCount_WIFI != null) {
															WifisetActi.timeCount_WIFI.cancel();
														}
														if (WifisetActi.timeCount_WIFI_STATE != null) {
															WifisetActi.timeCount_WIFI_STATE.cancel();
														}
														
														Toast.makeText(
																OperationActivity.this,
																OperationActivity.this
																		.getResources()
																		.getString(
																				R.string.wifi_no_support),
																				1500)
																.show();
														

													} else if (b_status[0] == 4) {

														WriteToLog
																.writeToLog("CUSTOM_RSP  打开 ap和pass没有设置:-"
																		+ userString);
														System.out
																.println("CUSTOM_RSP  打开 ap和pass没有设置");
														if (Cmds.pd2 != null) {
															Cmds.pd2.cancel();
														}
														if (WifisetActi.timeCount_WIFI_ != null) {
															WifisetActi.timeCount_WIFI_.cancel();
														}
														WifisetActi.wifi_lianjie_ap = 0;
														WifisetActi.wifi_qiehuan_wangluo = 0;

														Cmds.SocCmdStatus
																.setCmdStatus(false);
														Cmds.SocCmdStatus
																.setRunCmdID((short) 0);
														Cmds.SocCmdStatus
																.setRunCmdID2((short) 0);

														if (WifisetActi.timeCount_WIFI != null) {
															WifisetActi.timeCount_WIFI.cancel();
														}
														if (WifisetActi.timeCount_WIFI_STATE != null) {
															WifisetActi.timeCount_WIFI_STATE.cancel();
														}

														WifisetActi.tv_adset_wifi_status
																.setText(OperationActivity.this
																		.getResources()
																		.getString(
																				R.string.wifi_no_set));
														WifisetActi.tv_adset_wifi_status
																.setTextColor(Color.RED);
														if (WifisetActi.cb_adset_wifi
																.isChecked()) {
															WifisetActi.cb_adset_wifi
																	.setChecked(false);
														}
														Toast.makeText(
																OperationActivity.this,
																OperationActivity.this
																		.getResources()
																		.getString(
																				R.string.wifi_no_set),
																				1500)
																.show();
														if (WifisetActi.myReceiver != null) {
															Intent intent = new Intent(
																	"helloworld123");
															intent.putExtra(
																	"v1",
																	"wifi ap和pass没有设置");
															sendBroadcast(intent);
														}
														
													} else if (b_status[0] == 5) {
														WriteToLog
																.writeToLog("打开wifi 5-"
																		+ userString);
														System.out
																.println("打开wifi 5");
														if (WifisetActi.myReceiver != null) {
															Intent intent = new Intent(
																	"helloworld123");
															intent.putExtra(
																	"v1",
																	"收到响应");
															sendBroadcast(intent);
														}
													}

													

												} else if (bb2[0] == 0) {

													// Any close reply resets wificlose_flag before its
													// outcome is examined.
													WifisetActi.wificlose_flag = -1;

													if (b_status[0] == 0) {
														initStatus.wifi_open = 0;
														WriteToLog
																.writeToLog("CUSTOM_RSP  wifi关闭 成功:-"
																		+ userString);
														System.out
																.println("CUSTOM_RSP  wifi关闭 成功");
														if (Cmds.pd2 != null) {
															Cmds.pd2.cancel();
														}
														// 1.ID指令处理
														Cmds.SocCmdStatus
																.setCmdStatus(false);
														Cmds.SocCmdStatus
																.setRunCmdID((short) 0);
														Cmds.SocCmdStatus
																.setRunCmdID2((short) 0);
														// 定时器cancel
												
														if (WifisetActi.timeCount_WIFI_ != null) {
															WifisetActi.timeCount_WIFI_.cancel();
														}
														if (WifisetActi.timeCount_WIFI != null) {
															WifisetActi.timeCount_WIFI.cancel();
														}
														if (WifisetActi.timeCount_WIFI_STATE != null) {
															WifisetActi.timeCount_WIFI_STATE.cancel();
														}
												
														WifisetActi.tv_adset_wifi_status
																.setText(OperationActivity.this
																		.getResources()
																		.getString(
																				R.string.wifi_off));
														WifisetActi.tv_adset_wifi_status
																.setTextColor(Color.RED);
														if (WifisetActi.cb_adset_wifi
																.isChecked()) {
															WifisetActi.cb_adset_wifi
																	.setChecked(false);
														}
														Toast.makeText(
																OperationActivity.this,
																OperationActivity.this
																		.getResources()
																		.getString(
																				R.string.wifi_off),
																				1500)
																.show();
														
														if(userString!=null){
															Req_res.conQueryDeviceStatus(userString);
														}

													
													} else if (b_status[0] == 1) {
														WriteToLog
																.writeToLog("CUSTOM_RSP  wifi关闭 失败:-"
																		+ userString);
														System.out
																.println("CUSTOM_RSP  wifi关闭 失败");
														
														WifisetActi.tv_adset_wifi_status
																.setText(OperationActivity.this
																		.getResources()
																		.getString(
																				R.string.wifi_off_fail));
														

														WifisetActi.tv_adset_wifi_status
																.setTextColor(Color.RED);
														// On a failed close the checkbox is put back to
														// checked, since wifi stays on.
														if (WifisetActi.cb_adset_wifi.isChecked() == false) {
															WifisetActi.cb_adset_wifi
																	.setChecked(true);
														}

														// 定时器cancel
														if (Cmds.pd2 != null) {
															Cmds.pd2.cancel();
														}
														// 1.ID指令处理
														Cmds.SocCmdStatus
																.setCmdStatus(false);
														Cmds.SocCmdStatus
																.setRunCmdID((short) 0);
														Cmds.SocCmdStatus
																.setRunCmdID2((short) 0);
														if (WifisetActi.timeCount_WIFI_ != null) {
															WifisetActi.timeCount_WIFI_.cancel();
														}
														if (WifisetActi.timeCount_WIFI != null) {
															WifisetActi.timeCount_WIFI.cancel();
														}
														if (WifisetActi.timeCount_WIFI_STATE != null) {
															WifisetActi.timeCount_WIFI_STATE.cancel();
														}
														Toast.makeText(
																OperationActivity.this,
																OperationActivity.this
																		.getResources()
																		.getString(
																				R.string.wifi_off_fail),
																				1500)
																.show();

													} else if (b_status[0] == 2) {
														WriteToLog.writeToLog("CUSTOM_RSP  wifi关闭 其他apk正在操作，请稍后:-"
																+ userString);
														System.out
																.println("CUSTOM_RSP  wifi关闭 其他apk正在操作，请稍后");



														WifisetActi.tv_adset_wifi_status
																.setText(OperationActivity.this
																		.getResources()
																		.getString(
																				R.string.wifi_apk_occupy));
														WifisetActi.tv_adset_wifi_status
																.setTextColor(Color.RED);
														if (WifisetActi.cb_adset_wifi
																.isChecked() == false) {
															WifisetActi.cb_adset_wifi
																	.setChecked(true);
														}

														if (Cmds.pd2 != null) {
															Cmds.pd2.cancel();
														}
														Cmds.SocCmdStatus
																.setCmdStatus(false);
														Cmds.SocCmdStatus
																.setRunCmdID((short) 0);
														Cmds.SocCmdStatus
																.setRunCmdID2((short) 0);
														if (WifisetActi.timeCount_WIFI_ != null) {
															WifisetActi.timeCount_WIFI_.cancel();
														}
														if (WifisetActi.timeCount_WIFI != null) {
															WifisetActi.timeCount_WIFI.cancel();
														}
														if (WifisetActi.timeCount_WIFI_STATE != null) {
															WifisetActi.timeCount_WIFI_STATE.cancel();
														}
														
														Toast.makeText(
																OperationActivity.this,
																OperationActivity.this
																		.getResources()
																		.getString(
																				R.string.wifi_apk_occupy),
																				1500)
																.show();
														

													} else if (b_status[0] == 4) {
														WriteToLog.writeToLog("CUSTOM_RSP 关闭 ap和pass没有设置:-"
																+ userString);
														System.out
																.println("CUSTOM_RSP 关闭 ap和pass没有设置");

														if (Cmds.pd2 != null) {
															Cmds.pd2.cancel();
														}
														// 1.ID指令处理
														Cmds.SocCmdStatus
																.setCmdStatus(false);
														Cmds.SocCmdStatus
																.setRunCmdID((short) 0);
														Cmds.SocCmdStatus
																.setRunCmdID2((short) 0);
														// 定时器cancel
														if (WifisetActi.timeCount_WIFI_ != null) {
															WifisetActi.timeCount_WIFI_.cancel();
														}
														if (WifisetActi.timeCount_WIFI != null) {
															WifisetActi.timeCount_WIFI.cancel();
														}
														if (WifisetActi.timeCount_WIFI_STATE != null) {
															WifisetActi.timeCount_WIFI_STATE.cancel();
														}
														WifisetActi.tv_adset_wifi_status
														.setText(OperationActivity.this
																.getResources()
																.getString(
																		R.string.wifi_no_set));
														WifisetActi.tv_adset_wifi_status
																.setTextColor(Color.RED);
														if (WifisetActi.cb_adset_wifi
																.isChecked() == false) {
															WifisetActi.cb_adset_wifi
																	.setChecked(true);
														}

														Toast.makeText(
																OperationActivity.this,
																OperationActivity.this
																		.getResources()
																		.getString(
																				R.string.wifi_no_set),
																				1500)
																.show();
														if (WifisetActi.myReceiver != null) {
															Intent intent = new Intent(
																	"helloworld123");
															intent.putExtra(
																	"v1",
																	"wifi ap和pass没有设置");
															sendBroadcast(intent);
														}
														
													} else if (b_status[0] == 5) {
														WriteToLog
																.writeToLog("关闭wifi 5-"
																		+ userString);
														System.out
																.println("关闭wifi 5");
														if (WifisetActi.myReceiver != null) {
															Intent intent = new Intent(
																	"helloworld123");
															intent.putExtra(
																	"v1",
																	"收到响应2");
															sendBroadcast(intent);
														}
													}
													
												}

											}
										}

										else if (CurrentRunCmdID2 == (Cmds.WIFI_CANCEL[0] & 0xFF)) {
											// A cancel reply must echo Cmds.wifi_random in buffer
											// 3.
											if ((msg_receive.getBufs(3)[0] & 0xFF) == Cmds.wifi_random) {
												WifisetActi.wifi_lianjie_ap = 0;
												WifisetActi.wifi_qiehuan_wangluo = 0;
												// 1.ID指令处理
												Cmds.SocCmdStatus
														.setCmdStatus(false);
												Cmds.SocCmdStatus
														.setRunCmdID((short) 0);
												Cmds.SocCmdStatus
														.setRunCmdID2((short) 0);
												// 定时器cancel
												if (WifisetActi.timeCount_WIFI != null) {
													WifisetActi.timeCount_WIFI.cancel();
												}
												if (WifisetActi.timeCount_WIFI_ != null) {
													WifisetActi.timeCount_WIFI_.cancel();
												}
												if (WifisetActi.timeCount_WIFI_STATE != null) {
													WifisetActi.timeCount_WIFI_STATE.cancel();
												}
												if (Cmds.pd2 != null) {
													Cmds.pd2.cancel();
												}
												// The checkbox is restored from wificlose_flag: 1
												// means checked and -1 means unchecked. The flag is
												// then reset to -1.
												if (WifisetActi.wificlose_flag == 1) {
													WifisetActi.cb_adset_wifi
															.setChecked(true);
												} else if (WifisetActi.wificlose_flag == -1) {
													WifisetActi.cb_adset_wifi
															.setChecked(false);
												}
												WifisetActi.wificlose_flag = -1;

												
												System.out
														.println("CUSTOM_RSP  wifi取消");

												if (bb2[0] == 0) {
													WriteToLog
															.writeToLog("CUSTOM_RSP  wifi取消成功:-"
																	+ userString);
													System.out.println("取消成功");

													Toast.makeText(
															OperationActivity.this,
															OperationActivity.this
																	.getResources()
																	.getString(
																	R.string.wifi_cancel_suc),
																	1500)
															.show();

												} else {
													WriteToLog
															.writeToLog("CUSTOM_RSP  wifi取消失败:-"
																	+ userString);
													System.out.println("取消失败");
													Toast.makeText(
															OperationActivity.this,
															OperationActivity.this
																	.getResources()
																	.getString(
																	R.string.wifi_cancel_fail),
																	1500)
															.show();

												}

											}
										}
										
										else if(CurrentRunCmdID2==(Cmds.MON_VER_NO[0]&0xFF)){
											// The version text is kept in the static mon_ver, so
											// About_acti can read it after the broadcast.
											mon_ver=DataConvert.bytesToString(bb2);
											
											if (About_acti.myReceiver2 != null) {
												// REMOTE_DOWNLOAD_is comes from status byte 10 being
												// 4 or more. It selects which marker text About_acti
												// receives.
												if (REMOTE_DOWNLOAD_is) {
													Intent intent = new Intent("helloworld1232");
													intent.putExtra("v1", "监控器版本_带升级监控器");
													sendBroadcast(intent);
												}else{
													Intent intent = new Intent("helloworld1232");
													intent.putExtra("v1", "监控器版本");
													sendBroadcast(intent);
												}
											}
										}
									
										
										else if(CurrentRunCmdID2==(Cmds.GET_DINGSHI_BUCHEFANG[0]&0xFF)){
											//定时布防和撤防设置查询
													AdvanceSetActi_init2 = msg_receive.getBufs(3);
													// Timed arming uses bb2 plus buffers 3 and 4. All
													// three are passed unchanged to the display and to
													// both status copies.
													AdvanceSetActi_init3 = msg_receive.getBufs(4);
													
				

											WriteToLog.writeToLog("CUSTOM_RSP  查询 定时布防撤防的状态成功:-"+ userString);
											System.out.println("进入  查询 定时布防撤防的状态");
											// 控制a静止指令发送
											Cmds.SocCmdStatus.setCmdStatus(false);
											Cmds.SocCmdStatus.setRunCmdID((short) 0);
											Cmds.SocCmdStatus.setRunCmdID2((short) 0);

											if (Req_res.dialog != null) {
												Req_res.dialog.cancel();
											}
											
											if(Ds_buchefang_Acti.timer_init_ds_buchefang!=null){
												Ds_buchefang_Acti.timer_init_ds_buchefang.cancel();
											}
											
											
											//获取定时布撤防esp后的值
											Ds_buchefang_Acti.init_status_ds_buchefang_Acti=true;
								
											 // The values are shown first, and then
											 // ds_buchefang_status1 and
											 // Ds_buchefang_Acti.ds_buchefang_status2 are filled
											 // from the same bytes.
											 set_ds_buchefang_status(bb2, AdvanceSetActi_init2, AdvanceSetActi_init3);										
											 Toast.makeText(OperationActivity.this,getResources().getString(R.string.status_suc),1500) .show();
											 
											 
											// 自定义页面1的状态
											if (ds_buchefang_status1== null) {
												ds_buchefang_status1 = new Ds_buchefang_status();
											}
											
											init_ds_buchefang_status(ds_buchefang_status1, bb2, AdvanceSetActi_init2, AdvanceSetActi_init3);
											 
											// 自定义页面2的状态
											if (Ds_buchefang_Acti.ds_buchefang_status2 == null) {
												Ds_buchefang_Acti.ds_buchefang_status2 = new Ds_buchefang_status();
											}
											init_ds_buchefang_status(Ds_buchefang_Acti.ds_buchefang_status2, bb2, AdvanceSetActi_init2, AdvanceSetActi_init3);
											
											System.out.println("Ds_buchefang_Acti.ds_buchefang_status2："+ Ds_buchefang_Acti.ds_buchefang_status2.toString());
												if(Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_status==0){
													// PlanTime takes minutes since midnight, so hour *
													// 60 + minute turns 7:30 into 450. A period status
													// of 0 or 1 sets the enabled flag; other values keep
													// the previous PlanTime.
													Ds_buchefang_Acti.aPlanTime = new PlanTime(
															Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set1_hour*60+Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set1_minute,
															Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set2_hour*60+Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set2_minute, false);
												}else if(Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_status==1){
													Ds_buchefang_Acti.aPlanTime = new PlanTime(
															Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set1_hour*60+Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set1_minute,
															Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set2_hour*60+Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set2_minute, true);
												}
												
												if(Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_status==0){
													Ds_buchefang_Acti.bPlanTime = new PlanTime(
															Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set1_hour*60+Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set1_minute,
															Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set2_hour*60+Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set2_minute, false);
												}else if(Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_status==1){
													Ds_buchefang_Acti.bPlanTime = new PlanTime(
															Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set1_hour*60+Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set1_minute,
															Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set2_hour*60+Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set2_minute, true);
												}
												
												if(Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_status==0){
													Ds_buchefang_Acti.cPlanTime = new PlanTime(
															Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set1_hour*60+Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set1_minute,
															Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set2_hour*60+Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set2_minute, false);
												}else if(Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_status==1){
													Ds_buchefang_Acti.cPlanTime = new PlanTime(
															Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set1_hour*60+Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set1_minute,
															Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set2_hour*60+Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set2_minute, true);
												}			
											
											
										}
										
										else if(CurrentRunCmdID2==(Cmds.SET_DINGSHI_BUCHEFANG[0]&0xFF)){
											//定时布防和撤防状态设置
											
											if (bb2[0] == 0) {
												
												if (Req_res.dialog != null) {
													Req_res.dialog.cancel();
												}
												
												if(Ds_buchefang_Acti.timer_set_ds_buchefang!=null){
													Ds_buchefang_Acti.timer_set_ds_buchefang.cancel();
												}
												
												NewSocket.lock = false;
												
												// 1.ID指令处理
												Cmds.SocCmdStatus.setCmdStatus(false);
												Cmds.SocCmdStatus.setRunCmdID((short) 0);
												Cmds.SocCmdStatus.setRunCmdID2((short) 0);

												Toast.makeText(
														OperationActivity.this,
														OperationActivity.this
																.getResources()
																.getString(
																		R.string.set_suc),
														1500).show();
												
												WriteToLog.writeToLog("CUSTOM_RSP  设置 定时布防撤防的状态成功:-"+ userString);
												//控制界面退回和更新
												
												copy_status_ds();
												
												
												// The timed-arming screen closes only when the save
												// came from its confirm dialog. That flag is cleared
												// first.
												if(Ds_buchefang_Acti.submitTishiDialog_queding2){
													Ds_buchefang_Acti.submitTishiDialog_queding2=false;
													Ds_buchefang_Acti.ds_buchefang_Acti.finish();
												}
												
											} else {
												
												if (Req_res.dialog != null) {
													Req_res.dialog.cancel();
												}
												
												if(Ds_buchefang_Acti.timer_set_ds_buchefang!=null){
													Ds_buchefang_Acti.timer_set_ds_buchefang.cancel();
												}
												
												NewSocket.lock = false;
												
												// 1.ID指令处理
												Cmds.SocCmdStatus.setCmdStatus(false);
												Cmds.SocCmdStatus.setRunCmdID((short) 0);
												Cmds.SocCmdStatus.setRunCmdID2((short) 0);
												
												Toast.makeText(
														OperationActivity.this,
														OperationActivity.this.getResources().getString(R.string.set_fail),
														1500).show();

											}
											
										}
										
										else if(CurrentRunCmdID2==(Cmds.REBOOT_DEVICE[0]&0xFF)){
											//重启响应

											if ((bb2[0]&0xFF) == 0) {
												
												// Only result 0 is handled. A nonzero result leaves
												// the dialog, the reboot timer and the lock
												// untouched.
												if (Req_res.dialog != null) {
													Req_res.dialog.cancel();
												}
												
												if(AdvanceSetActi.timeCount_REBOOT_DEVICE!=null){
													AdvanceSetActi.timeCount_REBOOT_DEVICE.cancel();
												}
												
												NewSocket.lock = false;
												
												// 1.ID指令处理
												Cmds.SocCmdStatus.setCmdStatus(false);
												Cmds.SocCmdStatus.setRunCmdID((short) 0);
												Cmds.SocCmdStatus.setRunCmdID2((short) 0);

												Toast.makeText(
														OperationActivity.this,
														OperationActivity.this
																.getResources()
																.getString(
																		R.string.reboot_suc),
														1500).show();
												
											}
											
										}
										
										
										
										else if(CurrentRunCmdID2==(Cmds.REMOTE_DOWNLOAD[0]&0xFF)){
												//远程升级监控器是否开始下载反馈
											
											if(About_acti.timeCount_REMOTE_DOWNLOAD!=null){
												About_acti.timeCount_REMOTE_DOWNLOAD.cancel();
											}
											
											NewSocket.lock = false;
											
											// 1.ID指令处理
											Cmds.SocCmdStatus.setCmdStatus(false);
											Cmds.SocCmdStatus.setRunCmdID((short) 0);
											Cmds.SocCmdStatus.setRunCmdID2((short) 0);
											
											if (Req_res.dialog != null) {
												Req_res.dialog.cancel();
											}
											
											if (bb2[0]==0) {
												// A duration of 1 equals Toast.LENGTH_LONG. Result
												// codes 0 to 3 each choose their own message, and
												// other values show nothing.
												Toast.makeText(OperationActivity.this,getResources().getString(R.string.up_ver_rsp),1) .show();
											}else if(bb2[0]==1){
												Toast.makeText(OperationActivity.this,getResources().getString(R.string.up_ver_rsp1),1) .show();
											}else if(bb2[0]==2){
												Toast.makeText(OperationActivity.this,getResources().getString(R.string.up_ver_rsp2),1) .show();
											}else if(bb2[0]==3){
												Toast.makeText(OperationActivity.this,getResources().getString(R.string.up_ver_rsp3),1) .show();
											}
										}
							

								}
								break;
							}
						}
						break;
					}

					case 29: { // UNSUBSCRIBE_RSP
						if (match != 0) {
							if (match == 2) {
								System.out.println("进入注销用户");
								byte[] user_ = msg_receive.getBufs(0);
								byte[] unsubs_Res = msg_receive.getBufs(1);
								int k_unsubs = Req_res.get_result(user_,
										unsubs_Res, userString);

								// Result 0 means logged out. The app returns to MainActivity with
								// InitStatus cleared and polling stopped, so the next login starts
								// from scratch.
								if (k_unsubs == 0) {
									WriteToLog
											.writeToLog("CMD_UNSUBSCRIBE_RSP 注销成功-"
													+ userString);
									Toast.makeText(

											OperationActivity.this,
											DataConvert
													.byteTOString(user_)
													.trim()
													+ OperationActivity.this
															.getResources()
															.getString(
																	R.string.logout_suc),
											1500).show();
									Req_res.dialog.cancel();
									timer_switchuser.cancel();
									
									Cmds.SocCmdStatus.setCmdStatus(false);
									Cmds.SocCmdStatus.setRunCmdID((short) 0);
									
									Intent intent = new Intent(
											OperationActivity.this,
											MainActivity.class);
									startActivity(intent);
									OperationActivity.this
											.overridePendingTransition(
													R.anim.slide_up_in,
													R.anim.slide_down_out);
									// InitStatus is cleared before finish(), so a later subscribe
									// re-runs the status query.
									NewSocket.InitStatus = false;
									NewSocket.lock = false;
									if (timer_current != null) {
										timer_current.cancel();
									}
									finish();

								} else if (k_unsubs == 507) {
									WriteToLog
											.writeToLog("CMD_UNSUBSCRIBE_RSP 注销失败-"
													+ userString);
									Req_res.dialog.cancel();
									timer_switchuser.cancel();
									Cmds.SocCmdStatus.setCmdStatus(false);
									Cmds.SocCmdStatus.setRunCmdID((short) 0);
									NewSocket.lock = false;
									Toast.makeText(
											OperationActivity.this,
											DataConvert
													.byteTOString(user_)
													.trim()
													+ OperationActivity.this
															.getResources()
															.getString(
																	R.string.logout_fail_tomain),
											1500).show();
									NewSocket.InitStatus = false;

									// 定时发送 3s返回主界面
									new Thread() {
										// On failure (507), MainActivity is reached only after a 3
										// s delay, by posting what 25 back to this handler.
										public void run() {
											try {
												sleep(3000);
												OperationActivity.this.handler
														.sendEmptyMessage(25);
											} catch (InterruptedException e) {
												e.printStackTrace();
											}
										};
									}.start();

								}

							}
							break;
						}
						// 本地随机数错误 不做任何操作
						return;
					}
					case 28: { // SUBSCRIBE_RSP
						byte[] user_subccri = msg_receive.getBufs(0);
						byte[] userRes = msg_receive.getBufs(1);
						int k = Req_res.get_result(user_subccri, userRes,
								userString);
						// A successful subscribe queries the status only if initialisation has not
						// completed. The status reply then performs it.
						if (k == 0) {
							WriteToLog
									.writeToLog("CMD_SUBSCRIBE_RSP subscribe 重连-"
											+ userString);
							if (!NewSocket.InitStatus) {
								WriteToLog
										.writeToLog("重连后 发送 QueryDeviceStatus -"
												+ userString);
								Req_res.conQueryDeviceStatus(userString);

							}
						}
						break;
					}
					case 39: { // GETPICTURE_ACK

						break;
					}
					default: {
						break;
					}
					}

				} catch (Exception e) {
					// Any exception while handling a packet, such as a missing buffer or a null
					// dialog, is printed and the packet dropped. removeMessages(3) below still
					// runs.
					e.printStackTrace();
				}

			}// 获取消息结束(msg.what==3)
			else {

				if (msg.what == 2) {
					Toast.makeText(
							OperationActivity.this,
							OperationActivity.this.getResources().getString(
									R.string.con_fail), 1500).show();

				} else if (msg.what == 1) {
					// The connected toast is suppressed once after a socket timeout;
					// issockettimeout is consumed here.
					if (NewSocket.issockettimeout) {
						NewSocket.issockettimeout = false;

					} else {
						if (!NewSocket.issockettimeout) {
							if (getpackname_kejian()) {
								Toast.makeText(
										OperationActivity.this,
										OperationActivity.this.getResources()
												.getString(R.string.con_suc),
										1500).show();
							}
						}
					}

					// After every (re)connection InitStatus is cleared, so the next subscribe
					// reply queries the status again.
					NewSocket.InitStatus = false;

					tv_net.setText(OperationActivity.this.getResources()
							.getString(R.string.net_normal));

					// Subscribing requires a socket. Without one, only the exception toast is
					// shown, and no retry is started here.
					if (NewSocket.socket != null) {
						Req_res.conSubscribe(userString, passwd);
					} else {
						Toast.makeText(
								OperationActivity.this,
								OperationActivity.this.getResources()
										.getString(R.string.con_exception),
								1500).show();
					}

				} else if (msg.what == 24) {
					// The network label changes, but the toast is shown only while
					// getpackname_kejian() returns true.
					tv_net.setText(OperationActivity.this.getResources()
							.getString(R.string.net_exce));
					System.out.println(" Opera进入-1网络状态不好或者您长时间未操作，已经自动断开");
					if (getpackname_kejian()) {
						Toast.makeText(
								OperationActivity.this,
								OperationActivity.this.getResources()
										.getString(R.string.net_duan),
								1500).show();
					}

				} else if (msg.what == 25) {
					Intent intent = new Intent(OperationActivity.this,
							MainActivity.class);
					startActivity(intent);
					OperationActivity.this.overridePendingTransition(
							R.anim.slide_up_in, R.anim.slide_down_out);
					NewSocket.InitStatus = false;

					if (timer_current != null) {
						timer_current.cancel();
					}
					finish();
				} else if (msg.what == 4) {
					// what 4 means the bitmap for the current URL has been downloaded. Saving and
					// listing files run off the UI thread.
					if (mBitmap != null) {
						new Thread() {
							public void run() {
								if (is_alarm_getpic) {

									// Alarm pictures are saved as the entry's data string, an
									// underscore, and the name from getalarmpicname. This ties the
									// file to the clicked entry.
									picname = dataStrings[clikwhich] + "_"
											+ getalarmpicname(clikwhich);
									saveFile2(mBitmap, picname);
									mBitmap = null;
									System.out.println("alarm回传 :保存图片成功");

									is_alarm_getpic = false;
									// The entry's URL is replaced by the one reported during
									// upload, so later views use the fresh address.
									if (url_uploadack != null) {
										urlStrings[clikwhich] = url_uploadack;
									}

									// 修改数据，列表实时改变
									OperationActivity.this.handler
											.sendEmptyMessage(9992);

									Intent intent = new Intent(
											OperationActivity.this,
											Show_alarmpic.class);
									intent.putExtra("path", ALBUM_PATH2
											+ picname);

									startActivity(intent);
								} else {

									if (url_uploadack != null) {
										picname = DataConvert
												.getPicNameByurl(url_uploadack);
									}
									saveFile(mBitmap, picname);
									mBitmap = null;
									System.out.println("getpic :保存图片成功");

									// The gallery list is rebuilt from scratch after every normal
									// picture. Nothing changes if the user's folder does not
									// exist.
									mImageList = new ArrayList<String>();

									// 获取本地图片路径
									String imagesDir = Environment
											.getExternalStorageDirectory()
											+ "/monitorsimgs/"
											+ userString;

									// 遍历sdcard上已有的图片
									File dirFile = new File(imagesDir);

									if (dirFile.exists()) {
										getPicByPath(dirFile);

										System.out.println("mImageList size:"
												+ mImageList.size());

										File[] files = new File[mImageList
												.size()];

										for (int i = 0; i < mImageList.size(); i++) {
											files[i] = new File(
													mImageList.get(i));
										}

										// Files are sorted newest first, so the picture just saved
										// ends up right after the fixed first image.
										Arrays.sort(files,
												new LastModifiedFileComparator());
										mImageList = null;
										mImageList = new ArrayList<String>();

										// 添加第一张图
										mImageList
												.add(Environment
														.getExternalStorageDirectory()
														+ "/monitorsimgs/123.jpg");

										// Index 0 is always the fixed 123.jpg, and the saved
										// pictures follow from index 1.
										for (int i = 0; i < files.length; i++) {
											mImageList.add(files[i].getPath());
										}

									}

									// The UI refresh is signalled through Req_res.recHandler,
									// because this code runs on a background thread.
									Req_res.recHandler
											.sendEmptyMessage(4505);
								}

							};
						}.start();

					} else {
						Toast.makeText(
								OperationActivity.this,
								OperationActivity.this.getResources()
										.getString(R.string.getpic_excep),
								1500).show();
					}
				} else if (msg.what == 4505) {
					mPagerAdapter.notifyDataSetChanged();
					pager.setAdapter(mPagerAdapter);
					// Item 1 is the newest saved picture, because index 0 holds the fixed image.
					pager.setCurrentItem(1);

					out_posi = 1;
					// Sound id 1 must already be loaded into soundMap, since a missing entry makes
					// get() return null.
					soundPool.play(soundMap.get(1).intValue(), 1, 1, 0, 0, 1);

				} else if (msg.what == 999) {

					// The download failure is shown, and the next apk address is fetched whatever
					// the error was.
					if (tOAST_SHOW_404net_string != null) {
						Toast.makeText(OperationActivity.this
								.getApplicationContext(),
								tOAST_SHOW_404net_string, 1500).show();
					}

					if (prodialog != null) {
						prodialog.cancel();
					}

					// 获取下一个apk资源地址
					GET_NULL_URL111();

				} else if (msg.what == 9991) {
					// An install failure also moves on to the next apk address rather than
					// retrying.
					Toast.makeText(
							OperationActivity.this.getApplicationContext(),
							OperationActivity.this.getResources().getString(
									R.string.INSTALL_FAIL), 1500).show();

					// 获取下一个apk资源地址
					GET_NULL_URL111();

				} else if (msg.what == 9992) {
					if (alarm_isdu != null) {
						if (myAdapter_alarm != null) {
							
							// The clicked alarm entry is marked as read, which is what keeps the
							// unread alert from firing for it again.
							alarm_isdu[clikwhich] = true;
							myAdapter_alarm.notifyDataSetChanged();

						}

					}

				} else if (msg.what == 9993) {
					if (myAdapter_alarm != null) {
						myAdapter_alarm.notifyDataSetChanged();
					}

				}
			}
			// Every handled message ends by discarding queued what==3 messages. Packet bytes are
			// not carried in the Message; they are read from the shared Req_res.ReceiveBuf when
			// the message is handled, so a queued message would only see whatever that buffer
			// holds then. The case branches that return instead of break skip this call.
			handler.removeMessages(3);
		}
	};

}
