/*
 * Runs the password step of a login: it reads the user and description handed over by the previous
 * screen, sends a subscribe request over the shared socket, and reacts to the server's reply.
 * onCreate stores this activity's handler in Req_res.recHandler, so replies from the receive
 * thread are processed in handleMessage on the UI thread. The next button shows a loading dialog,
 * sets NewSocket.lock and starts a TimeCount before sending. The reply handler or the timer's
 * onFinish later clears the lock, the command status and the dialog. When the stored host
 * preference differs from the user's mapped host, the socket is rebuilt against the other host,
 * and the request is sent again after MSG_CREATESOC_SUCCESS arrives.
 */
package com.daltanix.monitors_app_wohua;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daltanix.monitors_app_wohua.bean.Message11;
import com.daltanix.monitors_app_wohua.dbdao.Sn_host_dao;
import com.daltanix.monitors_app_wohua.dbdao.User_dao;
import com.daltanix.monitors_app_wohua.util.Cmds;
import com.daltanix.monitors_app_wohua.util.DataConvert;
import com.daltanix.monitors_app_wohua.util.Host_Port;
import com.daltanix.monitors_app_wohua.util.Millis;
import com.daltanix.monitors_app_wohua.util.Mydialog;
import com.daltanix.monitors_app_wohua.util.NewSocket;
import com.daltanix.monitors_app_wohua.util.Req_res;
import com.daltanix.monitors_app_wohua.util.Result111;
import com.daltanix.monitors_app_wohua.util.ShrefUtil;
import com.daltanix.monitors_app_wohua.util.WriteToLog;

import java.io.IOException;
import java.util.List;

@SuppressLint({ "ShowToast", "DefaultLocale" })
public class Passinput extends Activity {
	// Built by the next button's click and started only by the handler after RESULT_OK, so a
	// successful reply relies on a click having run first in this activity.
	private Intent intent2 = null;
	private Button btn_last = null;
	private Button btn_next = null;
	private Intent intent = null;
	String userString = null;
	String descriString = null;

	// Replaced in onCreate by the "ss" extra, or by -101 when that extra is absent. Only when it
	// is not -101 is the "end" value written to the "data" preferences after a successful login.
	int ss = -100;
	String passwdString = null;
	// When this holds "coverage", a successful login updates an existing user row. Any other
	// value, null included, inserts the user only if the user is missing.
	private String coverage = null;
	/** 定时器 **/
	TimeCount timer = null;
	private EditText et_passwd = null;
	private TextView tv_jianjie2 = null;
	// Counts host switches made after RESULT_FAIL_NO_DEVICEID. While it is below 1 one switch is
	// allowed; the next such reply resets it to 0 and gives up.
	private int host_Port_flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passinput);
		/** 将Handler传递给Req_res，由其利用这个handler发送更新消息 **/
		Req_res.recHandler = handler;
		btn_last = (Button) findViewById(R.id.btn_last);
		btn_next = (Button) findViewById(R.id.btn_next);
		tv_jianjie2 = (TextView) findViewById(R.id.tv_jianjie2);

		et_passwd = (EditText) findViewById(R.id.et_passwd);

		intent = this.getIntent();
		userString = intent.getStringExtra("user");

		// Refills the field when the caller passed a password back.
		if (intent.getStringExtra("passinput_pass") != null) {
			et_passwd.setText(intent.getStringExtra("passinput_pass"));
		}

		// The default -101 marks a missing extra. A present value makes the description generated
		// rather than read; for example ss = 3 gives "监控器3".
		ss = intent.getIntExtra("ss", -101);
		if (ss != -101) {
			descriString = "监控器" + ss;
		} else {
			descriString = intent.getStringExtra("describe");
		}

		coverage = intent.getStringExtra("coverage");

		System.out.println("userString:" + userString);
		System.out.println("descriString:" + descriString);

		registerListener();

	}

	private void registerListener() {
		/** 点击切换软键盘 **/
		tv_jianjie2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getApplicationContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});

		/** 返回按钮 **/
		btn_last.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("DefaultLocale")
			@Override
			public void onClick(View v) {
				btnlast_press();
			}
		});

		/** 下一步按钮 **/
		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The lock stays set from sending until a reply or the timeout clears it. Clicks
				// made while it is set do nothing.
				if (!NewSocket.lock) {
					passwdString = et_passwd.getText().toString();
					/** 对用户密码输入个数做限制 **/
					if (passwdString.length() > 40) {
						Toast.makeText(
								Passinput.this,
								Passinput.this.getResources().getString(
										R.string.passwd_shuru_nohefa),
								1500).show();
					} else {
						Req_res.dialog = Mydialog.createLoadingDialog(
								Passinput.this, Passinput.this.getResources()
										.getString(R.string.denglu), Passinput.this.getResources()
										.getString(R.string.tishi));
						Req_res.dialog.show();

						WindowManager wm = Passinput.this.getWindowManager();
						Display display = wm.getDefaultDisplay();
						WindowManager.LayoutParams lp = Req_res.dialog.getWindow()
								.getAttributes();
						// Makes the dialog 50 px narrower than the display, for example 1080 →
						// 1030.
						lp.width = display.getWidth() - 50;
						lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
						Req_res.dialog.getWindow().setAttributes(lp);
						// Lock and timer start before the request is sent. If no reply arrives
						// within Millis.COMMON_MILLIS, TimeCount.onFinish undoes the lock, dialog
						// and command status.
						NewSocket.lock = true;
						timer = new TimeCount(Millis.COMMON_MILLIS, 1000);
						timer.start();

						System.out.println("CLICK NEXT BUTTON");
						intent2 = new Intent(Passinput.this,
								OperationActivity.class);
						intent2.putExtra("user", userString);
						intent2.putExtra("describe", descriString);
						intent2.putExtra("passwd", passwdString);
						/** 查询该用户对应的主机号 **/
						Sn_host_dao sn_host_dao = new Sn_host_dao(Passinput.this);
						// Reads the user's mapped host and compares it with the stored "host"
						// preference, which defaults to -20. A value of -1, or a match, sends the
						// request right away. Otherwise the preference is flipped and the socket
						// rebuilt. Example: host 2 with host_current 1 stores 2 and connects to
						// hosts[1].
						int host = sn_host_dao.findhostbyuser(userString);
						/** 获取主机号 **/
						MainActivity.pre_host_current = Passinput.this
								.getSharedPreferences("host_current", MODE_PRIVATE);
						int host_current = MainActivity.pre_host_current
								.getInt("host", -20);

						if ((host != -1 && host == host_current)
								|| host == -1) {// 主机号相同
							if (passwdString != null)
							{
								if (NewSocket.socket != null) {
									if (NewSocket.SocketStatus) {
										// The send runs on a new thread because it does socket
										// I/O. CmdWaiteStatus is checked and then set, so only one
										// subscribe is pending. If one is already waiting nothing
										// is sent, but the dialog and timer keep running until the
										// timeout.
										new Thread() {
											public void run() {
												if (!Cmds.SocCmdStatus.CmdWaiteStatus) {
													Cmds.SocCmdStatus.CurrentRunCmdID = Cmds.CMD_SUBSCRIBE_REQ;
													Cmds.SocCmdStatus.CmdWaiteStatus = true;
													Req_res.conSubscribe(
															userString,
															passwdString);
												}
											};
										}.start();
									} else {
										Toast.makeText(
												Passinput.this,
												Passinput.this.getResources().getString(R.string.net_exception),
												1500).show();
									}
								} else {
									Toast.makeText(
											Passinput.this,
											Passinput.this
													.getResources()
													.getString(
															R.string.con_exception),
											1500).show();
								}
							} else {
								Toast.makeText(
										Passinput.this,
										Passinput.this.getResources()
												.getString(R.string.pass_hint),
										1500).show();
							}
						}else if ((host != -1 && host != host_current)) {// 当两次分配的主机不同的时候
							// Flips the stored host between 1 and 2. Any other stored value is
							// left as is, and then neither reconnect branch below runs.
							if (host_current == 1) {
								SharedPreferences.Editor editor2 = MainActivity.pre_host_current
										.edit();
								editor2.putInt("host", 2);
								editor2.commit();
							} else if (host_current == 2) {
								SharedPreferences.Editor editor2 = MainActivity.pre_host_current
										.edit();
								editor2.putInt("host", 1);
								editor2.commit();
							}

							// Closing the input stream and the socket stops the current reader.
							// iscon is then set back to true so the new receive thread can run.
							NewSocket.iscon = false; // 关闭读线程
							try {
								// Either is null while no connection has been opened yet.
								if (NewSocket.inputStream != null) {
									NewSocket.inputStream.close();
								}
								if (NewSocket.socket != null) {
									NewSocket.socket.close();
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
							// Clearing ThreadFLag lets the create calls below run. Setting it to
							// true right after the calls keeps a second socket and receive thread
							// from being started.
							NewSocket.ThreadFLag = false; // 接受再次发送请求
							NewSocket.iscon = true;
							// 设置连接主机断开，需要重连
							NewSocket.SocketStatus = false;

							// 重新连接socket
							int host_current2 = MainActivity.pre_host_current
									.getInt("host", -20);
							// Stored host 1 uses index 0 of Host_Port.hosts and ports, and host 2
							// uses index 1.
							if (host_current2 == 1) {
								if (!NewSocket.ThreadFLag) {

									MainActivity.CreateSocketThread(
											Host_Port.hosts[0],
											Host_Port.ports[0]);
									MainActivity.CreateReceiveThread();
									NewSocket.ThreadFLag = true;
								}
							} 
							else if (host_current2 == 2) {
								if (!NewSocket.ThreadFLag) {
									MainActivity.CreateSocketThread(
											Host_Port.hosts[1],
											Host_Port.ports[1]);
									MainActivity.CreateReceiveThread();
									NewSocket.ThreadFLag = true;
								}
							}
							// Tells the handler to resend the subscribe request once
							// MSG_CREATESOC_SUCCESS arrives. The dialog and timer from this click
							// stay up until then.
							Host_Port.host_Port_switch = 1;


						}

					}

				} else {
					if (NewSocket.lock) {

					}
				}

			}
		});
	}

	/**
	 * 判断自己应用是否在前台
	 * 
	 * @return
	 */
	private boolean getpackname_kejian() {
		// Compares the package of the top activity in the most recent running task with this app's
		// package. It returns false when the package lookup fails and leaves packname_my empty. It
		// is used so connection toasts appear only while this app is in front.
		boolean isTop = true;
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskinfos = am.getRunningTasks(1);
		ActivityManager.RunningTaskInfo currenttask = taskinfos.get(0);
		String packname = currenttask.topActivity.getPackageName();
		// 先获取需要判断的包名
		PackageManager pm = this.getPackageManager();
		String packname_my = "";
		try {
			PackageInfo info = pm.getPackageInfo(this.getPackageName(), 0);
			packname_my = info.packageName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// 再判断前台运行是否正确
		if (!packname_my.equals("")) {
			if (packname.equals(packname_my)) {
				isTop = true;
			} else {
				isTop = false;
			}
		} else {
			isTop = false;

		}

		return isTop;
	}

	/** 返回键点击的事件 **/
	private void btnlast_press() {
		System.out.println("CLICK PRE BUTTON");
		Intent intent = new Intent(Passinput.this, Userinput.class);
		intent.putExtra("userString_last", userString.toLowerCase());
		intent.putExtra("descriString_last", descriString);
		if (!et_passwd.getText().toString().equals("")) {
			intent.putExtra("pass_last", et_passwd.getText().toString());
		}
		startActivity(intent);
		overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
		finish();

	}

	/**
	 * 重写返回键点击的方法
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// The back key follows the same path as the back button instead of the default finish.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			btnlast_press(); // 按返回键之后所做的动作
			flag = false;

		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	// Handles three message kinds: a socket reply, a successful connection and a network error. At
	// the end it removes queued MSG_RECEIVE_MESSAGE notifications, except on the early return for
	// an unmatched reply.
	private Handler handler = new Handler() {
		@SuppressLint("ShowToast")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == Cmds.MSG_RECEIVE_MESSAGE) {
				try {
					System.out.println("RECEIVE MESSAGE");
					// Decodes the shared Req_res.ReceiveBuf, so the buffer must still hold this
					// reply when the message is processed.
					Message11 msg_receive = Message11
							.decode(Req_res.ReceiveBuf);
					/** 判断CMDID是不是正确 **/
					short match = Cmds.SocCmdStatus.CheckCmdMatch(msg_receive
							.getCmd());

					/** 用于测试接收的是哪条消息 **/
					if (Host_Port.toast_show) {
						switch (msg_receive.getCmd()) {
						case Cmds.CMD_SUBSCRIBE_RSP:
							Toast.makeText(
									Passinput.this,
									"count:::" + MainActivity.count
											+ "/cmd:::SUBSCRIBE_RSP",
									500).show();
							break;
						default:
							Toast.makeText(
									Passinput.this,
									"count:::" + MainActivity.count + "/cmd:::"
											+ msg_receive.getCmd(), 500).show();
							break;
						}
					}
					/** 判断状态，处理数据 **/
					switch (msg_receive.getCmd()) {
					case Cmds.CMD_SUBSCRIBE_RSP:
						/** 不匹配时直接返回，不删除通知消息 **/
						if (match == 0) {
							return;
						}
						/** 判断CMDID是不是正确，正确就做相应的处理 **/
						if (match == 2) {
							/** 取出sers ，result **/
							byte[] user_ = msg_receive.getBufs(0);
							byte[] userRes = msg_receive.getBufs(1);
							/**
							 * get_result(user_,userRes)返回值 -1标识失败，0标识成功
							 * 
							 * */
							int k = Req_res.get_result(user_, userRes,
									userString);
							// Every handled result clears the command status so the next request
							// can be sent. Every result except the first NO_DEVICEID retry also
							// cancels the dialog.
							if (k == Result111.RESULT_OK) {
								Cmds.SocCmdStatus
										.setCmdStatus(false);
								Cmds.SocCmdStatus
										.setRunCmdID((short) 0);

								Req_res.dialog.cancel();
								timer.cancel();
								NewSocket.lock = false;
								/**
								 * 此时需要判断本地数据库有没有该用户，有去覆盖，没去添加
								 */
								if (coverage != null
										&& coverage.equals("coverage")) {
									/** 判断用户名是不是存在，存在就覆盖，否侧就会重复 **/
									User_dao user_dao = new User_dao(
											Passinput.this);
									if (user_dao.searchByuser(userString)) {
										user_dao.updatedesByuser(userString,
												descriString);
										user_dao.updatepassByuser(userString,
												passwdString);
										
										if(ss!=-101){
											ShrefUtil shrefUtil = new ShrefUtil(Passinput.this,"data");
											shrefUtil.write("end", ss);
										}
										
										
										

									}

								} else {

									/** 该用户不存在时添加 **/
									User_dao user_dao = new User_dao(
											Passinput.this);
									if (!user_dao.searchByuser(userString)) {
										user_dao.add(userString, descriString,
												passwdString); // 插入数据库
										if(ss!=-101){
											ShrefUtil shrefUtil = new ShrefUtil(Passinput.this,"data");
											shrefUtil.write("end", ss);
										}
									}
								}

								// 插入用户与主机号映射表
								Sn_host_dao sn_host_dao = new Sn_host_dao(
										Passinput.this);
								// The user-to-host mapping is written only the first time, taking
								// the current host preference. Later clicks compare against this
								// stored value.
								if (!sn_host_dao.searchByuser(userString)) {
									MainActivity.pre_host_current = Passinput.this
											.getSharedPreferences(
													"host_current",
													MODE_PRIVATE);
									int host_current = MainActivity.pre_host_current
											.getInt("host", -20);
									System.out.println("add hostdao:"
											+ host_current);
									sn_host_dao.add(userString, host_current);
								}

								WriteToLog.writeToLog("Passinput 登陆成功:-"
										+ userString);
								System.out.println("Passinput 登陆成功"); // 测试

								Toast.makeText(
										Passinput.this,
										DataConvert.byteTOString(user_).trim()
												+ Passinput.this.getResources()
														.getString(R.string.login_suc),
										1500).show();
								// 进入主界面
								Passinput.this.startActivity(intent2);
								// 设置一个切换动画
								Passinput.this
										.overridePendingTransition(
												R.anim.push_up_in,
												R.anim.push_up_out);
								Passinput.this.finish();
							} else if (k == Result111.RESULT_FAIL_PASSWORD) {
								Cmds.SocCmdStatus
										.setCmdStatus(false);
								Cmds.SocCmdStatus
										.setRunCmdID((short) 0);
								Req_res.dialog.cancel();
								timer.cancel();
								NewSocket.lock = false;

								WriteToLog.writeToLog("Passinput 登陆  密码错误:-"
										+ userString);
								System.out.println("Passinput 登陆  密码错误"); // 测试
								Toast.makeText(
										Passinput.this,
										DataConvert.byteTOString(user_).trim()
												+ Passinput.this.getResources()
														.getString(R.string.pass_err),
										1000).show();
							} else if (k == Result111.RESULT_FAIL_NO_DEVICEID) {
								Cmds.SocCmdStatus
										.setCmdStatus(false);
								Cmds.SocCmdStatus
										.setRunCmdID((short) 0);
								System.out.println("服务器连接错误"); // 测试
								Toast.makeText(
										Passinput.this,
										DataConvert.byteTOString(user_).trim()
												+ Passinput.this.getResources()
														.getString(R.string.con_err),
										1000).show();
								timer.cancel();
								NewSocket.lock = false;
								
								if (host_Port_flag < 1) {
									timer = new TimeCount(Millis.COMMON_MILLIS,
											1000);
									timer.start();

									MainActivity.pre_host_current = Passinput.this
											.getSharedPreferences(
													"host_current",
													MODE_PRIVATE);
									int host_current = MainActivity.pre_host_current
											.getInt("host", -20);
									if (host_current == 1) {
										SharedPreferences.Editor editor2 = MainActivity.pre_host_current
												.edit();
										editor2.putInt("host", 2);
										editor2.commit();
									} else if (host_current == 2) {
										SharedPreferences.Editor editor2 = MainActivity.pre_host_current
												.edit();
										editor2.putInt("host", 1);
										editor2.commit();
									}

									host_Port_flag++;

									NewSocket.iscon = false; // 关闭读线程
									NewSocket.inputStream.close();
									NewSocket.socket.close();

									NewSocket.ThreadFLag = false; // 接受再次发送请求
									NewSocket.iscon = true;
									// 设置连接主机断开，需要重连
									NewSocket.SocketStatus = false;


									// 重新连接socket
									int host_current2 = MainActivity.pre_host_current
											.getInt("host", -20);
									if (host_current2 == 1) {
										if (!NewSocket.ThreadFLag) {
											MainActivity.CreateSocketThread(
													Host_Port.hosts[0],
													Host_Port.ports[0]);
											MainActivity
													.CreateReceiveThread();
											NewSocket.ThreadFLag = true;
										}
									} else if (host_current2 == 2) {
										if (!NewSocket.ThreadFLag) {
											MainActivity.CreateSocketThread(
													Host_Port.hosts[1],
													Host_Port.ports[1]);
											MainActivity
													.CreateReceiveThread();
											NewSocket.ThreadFLag = true;
										}
									}
									Host_Port.host_Port_switch = 1;
									
								} else {
									host_Port_flag = 0; // 将计数器归零
									Req_res.dialog.cancel();
									Toast.makeText(
											Passinput.this,
											DataConvert
													.byteTOString(user_)
													.trim()
													+ Passinput.this
															.getResources()
															.getString(
																	R.string.is_jihuo),
											1000).show();
								}
							} else if (k == -1) {
								Cmds.SocCmdStatus
										.setCmdStatus(false);
								Cmds.SocCmdStatus
										.setRunCmdID((short) 0);
								Req_res.dialog.cancel();
								timer.cancel();
								NewSocket.lock = false;

								// 销毁当前界面，返回到主界面
								Intent intent = new Intent(Passinput.this,
										MainActivity.class);
								Passinput.this.startActivity(intent);

								WriteToLog.writeToLog("Passinput 登陆  失败:-"
										+ userString);
								System.out.println("Passinput 登陆  失败"); // 测试

								Toast.makeText(
										Passinput.this,
										DataConvert.byteTOString(user_).trim()
												+ Passinput.this.getResources()
														.getString(R.string.login_fail),
										1500).show();
								Passinput.this.finish();
							}
						}
						break;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (msg.what == Cmds.MSG_CREATESOC_SUCCESS) {

				// Null checks are needed because a connection can succeed before any click has
				// created the dialog or the timer.
				if (Req_res.dialog != null) {
					Req_res.dialog.cancel();
				}
				if (timer != null) {
					timer.cancel();
				}

				NewSocket.lock = false;
				// A set timeout flag is consumed without a toast. Otherwise the success toast
				// appears only while the app is in front.
				if (NewSocket.issockettimeout) {
					NewSocket.issockettimeout = false;
				}else {
					if (!NewSocket.issockettimeout) {
						if (Passinput.this.getpackname_kejian()) {
							Toast.makeText(
									Passinput.this,
									Passinput.this.getResources().getString(
											R.string.con_suc),
									1500).show();
						}
					}
				}

				// Resends only after a host switch. Resetting the flag to -1 keeps later
				// reconnects from sending again. The old timer was cancelled above, so only the
				// new one is running.
				if (Host_Port.host_Port_switch == 1) {
					Host_Port.host_Port_switch = -1;

					timer = new TimeCount(Millis.COMMON_MILLIS, 1000);
					timer.start();

					if (NewSocket.socket != null) {
						if (NewSocket.SocketStatus) {
							new Thread() {
								public void run() {
									if (!Cmds.SocCmdStatus.CmdWaiteStatus) {
										Cmds.SocCmdStatus.CurrentRunCmdID = Cmds.CMD_SUBSCRIBE_REQ;
										Cmds.SocCmdStatus.CmdWaiteStatus = true;
										Req_res.conSubscribe(userString, passwdString);
									}
								};
							}.start();
						} else {
							Toast.makeText(
									Passinput.this,
									Passinput.this.getResources().getString(
											R.string.net_exception),
									1500).show();
						}
					} else {
						Toast.makeText(
								Passinput.this,
								Passinput.this.getResources().getString(
										R.string.con_exception),
								1500).show();
					}
				}
			} else if (msg.what == Cmds.MSG_NET_EXCEPTION) {
				System.out
						.println(" Passinput进入-1网络状态不好或者您长时间未操作，已经自动断开");
				if(Passinput.this.getpackname_kejian()){
					Toast.makeText(
							Passinput.this,
							Passinput.this.getResources().getString(
									R.string.net_duan),
							1500).show();
				}
			}
			handler.removeMessages(Cmds.MSG_RECEIVE_MESSAGE); // 删除socket接受时候的通知消息
		}
	};

	/** 登录超时定时器 */
	public class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			NewSocket.lock = false;
			Req_res.dialog.cancel();
			// 发送数据错误
			Cmds.SocCmdStatus
					.setCmdStatus(false);
			Cmds.SocCmdStatus
					.setRunCmdID((short) 0);
			Toast.makeText(
					Passinput.this,
					Passinput.this.getResources().getString(R.string.net_exception),
					1500).show();
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
		}
	}
}
