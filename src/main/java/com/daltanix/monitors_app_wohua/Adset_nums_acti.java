/*
 * Lets the user edit up to four phone numbers that arrive as intent extras, and sends the changed
 * set over the shared socket connection. onCreate stores the incoming values in num. The back key,
 * the return button and the submit button each read the trimmed fields into num1_..num4_ and num_,
 * then compare the two objects through toString. A submit, made directly or through the first
 * button of the leave-confirmation dialog, sets NewSocket.lock and Cmds.SocCmdStatus, shows
 * Req_res.dialog and calls AdvanceSet111.conSetMainum. It then starts timeCount_setmainnum, whose
 * onFinish clears that state again if the timer runs out.
 */
package com.daltanix.monitors_app_wohua;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltanix.monitors_app_wohua.util.AdvanceSet111;
import com.daltanix.monitors_app_wohua.util.Cmds;
import com.daltanix.monitors_app_wohua.util.Millis;
import com.daltanix.monitors_app_wohua.util.Mydialog;
import com.daltanix.monitors_app_wohua.util.NewSocket;
import com.daltanix.monitors_app_wohua.util.Req_res;

/**
 * 主柜号码设置
 *
 *         ******************************************** 说明：
 *         该类主要实现了处理对电话号码的设置。
 *         1.在设置号码时要进行合法性校验，不合法就不提交服务器
 *         2.先判断网络是否正常，socket是否为空，socket的连接状态
 * 
 */
@SuppressLint("ShowToast")
public class Adset_nums_acti extends Activity {
	/**
	 * num keeps the values the screen opened with; num_ is rebuilt from the edit fields before
	 * every comparison. In both, an empty number is replaced by a per-slot marker.
	 */
	private Intent intent = null;
	private Num num = null;
	private Num num_ = null;
	private EditText et_num1;// 号码1编辑框
	private EditText et_num2;// 号码2编辑框
	private EditText et_num3;// 号码3编辑框
	private EditText et_num4;// 号码4编辑框
	private Button btn_return;// 返回按钮
	private Button btn_submit;// 提交按钮
	/**
	 * num1..num4 hold the intent values. num1_..num4_ hold the trimmed field text, which match()
	 * checks and conSetMainum sends.
	 */
	private String num1;// 号码1号
	private String num1_;
	private String num2;
	private String num2_;
	private String num3;
	private String num3_;
	private String num4;
	private String num4_;
	/**
	 * Points to the running activity once onCreate has run.
	 */
	public static Adset_nums_acti instance = null;
	/**
	 * A new timer is made on every submit and replaces the previous one here.
	 */
	public static TimeCount timeCount_setmainnum;
	private Dialog setNumsTishiDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adset_nums);
		num = new Num();
		num_ = new Num();
		intent = getIntent();
		// All four extras must be present, because equals is called on each result without a null
		// check.
		num1 = intent.getStringExtra("num1");
		num2 = intent.getStringExtra("num2");
		num3 = intent.getStringExtra("num3");
		num4 = intent.getStringExtra("num4");
		// Markers keep empty slots apart when compared: "" and "123" give "aa123ccdd", while "123"
		// and "" give "123bbccdd".
		if (num1.equals("")) {
			num.a = "aa";
		} else {
			num.a = num1;
		}
		if (num2.equals("")) {
			num.b = "bb";
		} else {
			num.b = num2;
		}
		if (num3.equals("")) {
			num.c = "cc";
		} else {
			num.c = num3;
		}
		if (num4.equals("")) {
			num.d = "dd";
		} else {
			num.d = num4;
		}
		findviews();
		registers();
		instance = this;
		// Clearing the lock here lets the first submit from this screen pass the lock check.
		NewSocket.lock = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void findviews() {
		et_num1 = (EditText) findViewById(R.id.et_num1);
		et_num2 = (EditText) findViewById(R.id.et_num2);
		et_num3 = (EditText) findViewById(R.id.et_num3);
		et_num4 = (EditText) findViewById(R.id.et_num4);
		// The fields start with the raw intent values, so unedited fields make num_ equal num.
		et_num1.setText(num1);
		et_num2.setText(num2);
		et_num3.setText(num3);
		et_num4.setText(num4);

		btn_return = (Button) findViewById(R.id.btn_return);
		btn_submit = (Button) findViewById(R.id.btn_submit);
	}

	/** 自定义退出对话框 */
	private Dialog createSetNumsTishiDialog(Context context, String msg) {
		// Builds the dialog shown when the user leaves with valid, unsubmitted changes. btn_1
		// submits and btn_2 closes without sending.
		View v = LayoutInflater.from(context).inflate(R.layout.exit_dialog,
				null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_exit);
		Button btn_1 = (Button) v.findViewById(R.id.btn_1);
		Button btn_2 = (Button) v.findViewById(R.id.btn_2);
		TextView tv_msg = (TextView) v.findViewById(R.id.tv_msg);
		tv_msg.setText(msg);
		btn_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 先检验输入框中的号码的合法性
				if (match()) {
					// match() reads num1_..num4_, which the back or return handler filled just
					// before showing this dialog. Unlike the submit button, this path does not
					// test NewSocket.SocketStatus.
					if (NewSocket.lock == false) {
						if (NewSocket.socket != null) {
							// While an earlier command still awaits its reply, the tap does
							// nothing and the dialog stays open.
							if (!Cmds.SocCmdStatus.CmdWaiteStatus) {
								NewSocket.lock = true;
								Req_res.dialog = Mydialog.createLoadingDialog(
										Adset_nums_acti.this, getResources()
												.getString(R.string.isset_nums),
										getResources().getString(
												R.string.tishi));
								Req_res.dialog.show();

								WindowManager wm = getWindowManager();
								Display display = wm.getDefaultDisplay();
								WindowManager.LayoutParams lp = Req_res.dialog
										.getWindow().getAttributes();
								// The width leaves a 50-pixel margin, so a 720-pixel display gives
								// 670.
								lp.width = display.getWidth() - 50;
								lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;

								Req_res.dialog.getWindow().setAttributes(lp);

								// The command ID and wait flag are set before the request is sent.
								// TimeCount.onFinish resets both if no reply arrives in time.
								Cmds.SocCmdStatus.CurrentRunCmdID = Cmds.SETOTHERNUMS_REQ;// CurrentRunCmdID
																			// CurrentCmd:当前正在运行的命令特定唯一标记值
								Cmds.SocCmdStatus.CmdWaiteStatus = true;// CmdWaiteStatus===true:表示等待命令完成反馈标志位。false:表示没有在等待命令完成反馈。
								AdvanceSet111.conSetMainum(
										OperationActivity.userString, num1_,
										num2_, num3_, num4_);
								// Counts down Millis.COMMON_MILLIS in 1-second ticks.
								timeCount_setmainnum = new TimeCount(
										Millis.COMMON_MILLIS, 1000L);
								timeCount_setmainnum.start();
							}
						} else {
							Toast.makeText(
									Adset_nums_acti.this,
									getResources().getString(
											R.string.con_exception), 1500)
									.show();
						}
					} else if (NewSocket.lock == true) {
					}

				} else {
					Toast.makeText(
							Adset_nums_acti.this,
							getResources()
									.getString(R.string.not_hefa_nums), 1000)
							.show();
				}
			}
		});
		// Leaves the screen and drops the edits.
		btn_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setNumsTishiDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
		// The dialog can only be closed through its two buttons.
		setNumsTishiDialog.setCancelable(false);// 不可以用“返回键”取消
		setNumsTishiDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
		return setNumsTishiDialog;
	}

	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The current field values are read on every back press, before deciding whether to ask.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// 取得输入框中的值
			num1_ = et_num1.getText().toString().trim();
			num2_ = et_num2.getText().toString().trim();
			num3_ = et_num3.getText().toString().trim();
			num4_ = et_num4.getText().toString().trim();

			if (num1_.equals("")) {
				num_.a = "aa";
			} else {
				num_.a = num1_;
			}
			if (num2_.equals("")) {
				num_.b = "bb";
			} else {
				num_.b = num2_;
			}
			if (num3_.equals("")) {
				num_.c = "cc";
			} else {
				num_.c = num3_;
			}
			if (num4_.equals("")) {
				num_.d = "dd";
			} else {
				num_.d = num4_;
			}
			// Only a changed, valid set shows the dialog. An unchanged or invalid set closes the
			// screen at once.
			if (!num.toString().equals(num_.toString())) {
				// 再判断是否是合法号码
				if (match()) {
					Dialog dialog = createSetNumsTishiDialog(Adset_nums_acti.this,
							getResources().getString(R.string.no_tijiao));
					dialog.show();

					WindowManager wm = getWindowManager();
					Display display = wm.getDefaultDisplay();
					WindowManager.LayoutParams lp = dialog.getWindow()
							.getAttributes();
					// The width leaves a 100-pixel margin, so a 720-pixel display gives 620.
					lp.width = display.getWidth() - 100;
					lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;

					dialog.getWindow().setAttributes(lp);
				} else {
					finish();
				}
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 对各个按钮进行监听
	 */
	private void registers() {
		// 返回按钮的监听
		btn_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 取得输入框中的值
				num1_ = et_num1.getText().toString().trim();
				num2_ = et_num2.getText().toString().trim();
				num3_ = et_num3.getText().toString().trim();
				num4_ = et_num4.getText().toString().trim();

				if (num1_.equals("")) {
					num_.a = "aa";
				} else {
					num_.a = num1_;
				}
				if (num2_.equals("")) {
					num_.b = "bb";
				} else {
					num_.b = num2_;
				}
				if (num3_.equals("")) {
					num_.c = "cc";
				} else {
					num_.c = num3_;
				}
				if (num4_.equals("")) {
					num_.d = "dd";
				} else {
					num_.d = num4_;
				}
				// Same decision as the back key: ask only when the valid numbers differ from the
				// opening ones, otherwise finish.
				if (!num.toString().equals(num_.toString())) {
					// 再判断是否是合法号码
					if (match()) {
						Dialog dialog = createSetNumsTishiDialog(
								Adset_nums_acti.this, getResources().getString(
										R.string.no_tijiao));
						dialog.show();

						WindowManager wm = getWindowManager();
						Display display = wm.getDefaultDisplay();
						WindowManager.LayoutParams lp = dialog.getWindow()
								.getAttributes();
						lp.width = display.getWidth() - 100;
						lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;

						dialog.getWindow().setAttributes(lp);
					} else {
						finish();
					}
				} else {
					finish();
				}
			}
		});
		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 取得输入框中的值
				num1_ = et_num1.getText().toString().trim();
				num2_ = et_num2.getText().toString().trim();
				num3_ = et_num3.getText().toString().trim();
				num4_ = et_num4.getText().toString().trim();

				if (num1_.equals("")) {
					num_.a = "aa";
				} else {
					num_.a = num1_;
				}
				if (num2_.equals("")) {
					num_.b = "bb";
				} else {
					num_.b = num2_;
				}
				if (num3_.equals("")) {
					num_.c = "cc";
				} else {
					num_.c = num3_;
				}
				if (num4_.equals("")) {
					num_.d = "dd";
				} else {
					num_.d = num4_;
				}
				// An unchanged set is never sent and only shows the no_change toast.
				if (!num.toString().equals(num_.toString())) {
					// 再判断是否是合法号码，是合法号码提交服务器
					if (match()) {
						// 提交服务器设置
						if (NewSocket.lock == false) {
							if (NewSocket.socket != null) {
								// The submit button checks the socket's connection status besides
								// its presence, and shows net_exception if the connection is down.
								if (NewSocket.SocketStatus) {
									// If a command is pending, the press is silently ignored, as
									// it is when the lock is held.
									if (!Cmds.SocCmdStatus.CmdWaiteStatus) {
										NewSocket.lock = true;

										Req_res.dialog = Mydialog
												.createLoadingDialog(
														Adset_nums_acti.this,
														getResources()
																.getString(
																		R.string.isset_nums),
														getResources()
																.getString(
																		R.string.tishi));
										Req_res.dialog.show();

										WindowManager wm = getWindowManager();
										Display display = wm
												.getDefaultDisplay();
										WindowManager.LayoutParams lp = Req_res.dialog
												.getWindow().getAttributes();
										lp.width = display.getWidth() - 50;
										lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;

										Req_res.dialog.getWindow()
												.setAttributes(lp);

										Cmds.SocCmdStatus.CurrentRunCmdID = Cmds.SETOTHERNUMS_REQ;// CurrentRunCmdID
																					// CurrentCmd:当前正在运行的命令特定唯一标记值
										Cmds.SocCmdStatus.CmdWaiteStatus = true;// CmdWaiteStatus===true:表示等待命令完成反馈标志位。false:表示没有在等待命令完成反馈。
										AdvanceSet111.conSetMainum(
												OperationActivity.userString,
												num1_, num2_, num3_, num4_);
										timeCount_setmainnum = new TimeCount(
												Millis.COMMON_MILLIS, 1000L);
										timeCount_setmainnum.start();
									}

								} else {
									Toast.makeText(
											Adset_nums_acti.this,
											getResources().getString(
													R.string.net_exception),
											1500).show();
								}
							} else {
								Toast.makeText(
										Adset_nums_acti.this,
										getResources().getString(
												R.string.con_exception), 1500)
										.show();
							}
						} else if (NewSocket.lock == true) {
						}

					} else {
						Toast.makeText(
								Adset_nums_acti.this,
								getResources().getString(R.string.not_hefa_nums),
								1000).show();
					}
				} else {
					Toast.makeText(Adset_nums_acti.this,
							getResources().getString(R.string.no_change), 1000)
							.show();
				}
			}
		});
	}

	/**
	 * 该方法用于对输入框中输入的号码的合法性做校验
	 * 
	 * @return true 输入的是合法的电话号码。false 输入的是不合法的电话号码。
	 */
	private boolean match() {
		// Each flag stays false unless its number is empty or has 3 to 11 characters.
		boolean a = false;
		boolean b = false;
		boolean c = false;
		boolean d = false;
		// For example, "12" fails, "" passes, and an 11-character number such as "13800000000"
		// passes. Four empty fields also pass.
		if (!num1_.equals("") && num1_.length() >= 3 && num1_.length() <= 11) {
			a = true;
		} else if (num1_.equals("")) {
			a = true;
		}
		if (!num2_.equals("") && num2_.length() >= 3 && num2_.length() <= 11) {
			b = true;
		} else if (num2_.equals("")) {
			b = true;
		}
		if (!num3_.equals("") && num3_.length() >= 3 && num3_.length() <= 11) {
			c = true;
		} else if (num3_.equals("")) {
			c = true;
		}
		if (!num4_.equals("") && num4_.length() >= 3 && num4_.length() <= 11) {
			d = true;
		} else if (num4_.equals("")) {
			d = true;
		}
		// One bad number rejects the whole set.
		return a && b && c && d;
	}

	/** 保存四个号码，用于比较号码是否有改动 */
	private class Num {
		/**
		 * These defaults never reach a comparison, because onCreate and each handler assign all
		 * four fields first.
		 */
		private String a = "a";
		private String b = "b";
		private String c = "c";
		private String d = "d";

		@Override
		public String toString() {
			// The leading "" makes + join the four strings as text.
			return "" + a + b + c + d;
		}
	}

	/***
	 * 指令超时判断类：超时后复位命令状态，打开锁并提示网络异常。
	 * 
	 */
	public class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// 更新设置标志
			Cmds.SocCmdStatus.setCmdStatus(false);
			Cmds.SocCmdStatus.setRunCmdID((short) 0x0000);
			// 打开锁
			NewSocket.lock = false;
			// Req_res.dialog is the loading dialog that the submit stored. The timeout closes it
			// and reports a network error.
			Req_res.dialog.cancel();
			Toast.makeText(
					Adset_nums_acti.this,
					getResources().getString(
							R.string.net_exception), 1500).show();
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程中触发
		}
	}
}
