/*
 * Lets the user switch a remote device's WIFI on or off and send it a network name and password
 * over the app's socket connection. The checkbox sends open or close requests, and TimeCount_WIFI2
 * resends each one once if no reply arrives in time. The list row opens a chooser of networks the
 * phone itself has scanned, plus a dialog for typing a network by hand. Both paths send through
 * Req_res and arm TimeCount_WIFI as the overall timeout. Static fields share state with the
 * broadcast receiver and timers: Cmds.SocCmdStatus marks the one command awaiting a reply, and
 * Cmds.pd2 is the progress dialog. A reply broadcast stops the resend timer, swaps in a longer
 * timeout and starts TimeCount_WIFI_STATE polling.
 */
package com.daltanix.monitors_app_wohua;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltanix.monitors_app_wohua.util.Cmds;
import com.daltanix.monitors_app_wohua.util.Millis;
import com.daltanix.monitors_app_wohua.util.Mydialog;
import com.daltanix.monitors_app_wohua.util.NewSocket;
import com.daltanix.monitors_app_wohua.util.Req_res;
import com.daltanix.monitors_app_wohua.util.WriteToLog;

import java.util.List;

/**
 * WIFi设置界面
 */
public class WifisetActi extends Activity implements View.OnClickListener {

	/**
	 * Polling timer: each time it runs out it sends a status request and starts a new copy of
	 * itself. A reply broadcast replaces it, and TimeCount_WIFI's timeout cancels it.
	 */
	public static TimeCount_WIFI_STATE timeCount_WIFI_STATE = null;
	/**
	 * Set in onCreate and nulled in onDestroy; the timers check it before touching the static
	 * views, which are also nulled then.
	 */
	public static WifisetActi wifisetActi = null;
	/**
	 * Counts how often the connecting dialog was shown in the current operation, so repeated
	 * broadcasts show it once; timeouts and onDestroy reset it to 0.
	 */
	public static int wifi_lianjie_ap = 0;
	/**
	 * Same once-per-operation counter for the network-switching dialog.
	 */
	public static int wifi_qiehuan_wangluo = 0;

	/**
	 * 1 while a close request is pending, otherwise -1. On timeout, 1 puts the checkbox back to
	 * checked, since the close did not happen, and -1 unchecks it. An open request leaves it at
	 * -1, so a failed open ends unchecked.
	 */
	public static int wificlose_flag = -1;
	public static TextView tv_adset_wifi_status = null;
	public static CheckBox cb_adset_wifi = null;

	/**
	 * Overall timeout for a network setting or an open/close exchange. Starting a new one always
	 * cancels the previous one first, so at most one runs.
	 */
	public static TimeCount_WIFI timeCount_WIFI = null;
	/**
	 * Resend timer for open/close requests; NewSocket.wifichongfa_cmd and wifichongfa_k tell it
	 * what to resend and whether it already did.
	 */
	public static  TimeCount_WIFI2 timeCount_WIFI_ = null;

	/**
	 * Static so it is registered at most once across instances; onDestroy unregisters it and sets
	 * it back to null.
	 */
	public static MyReceiver myReceiver = null;

	/**
	 * The network chooser; the password dialog's Connect button cancels it so both dialogs close
	 * together.
	 */
	AlertDialog alertDialog = null;

	/**
	 * Chosen row in listsStrings; -1 means nothing is pre-checked. It keeps its value between
	 * openings, so the last choice shows as checked.
	 */
	private int index = -1;
	/**
	 * SSIDs from the phone's own last scan, in scan order. It stays null when the phone's WIFI is
	 * off or the scan list is empty.
	 */
	private String[] listsStrings = null;

	private RelativeLayout rl_wifi = null;
	private RelativeLayout rl_wifi_first = null;

	private Dialog dialog_conwifi_fail = null;

	/**
	 * Sets the checkbox and label from OperationActivity.initStatus.wifi_open, registers the
	 * receiver, and copies the phone's scan results for the chooser.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifiset);

		// finish() only asks for the screen to close; the rest of onCreate still runs.
		if (NewSocket.socket == null) {
			finish();
		}

		wifisetActi = this;
		tv_adset_wifi_status = (TextView) findViewById(R.id.tv_adset_wifi_status);
		rl_wifi = (RelativeLayout) findViewById(R.id.rl_wifi);
		rl_wifi_first = (RelativeLayout) findViewById(R.id.rl_wifi_first);
		rl_wifi_first.setOnClickListener(this);
		cb_adset_wifi = (CheckBox) findViewById(R.id.cb_adset_wifi);
		cb_adset_wifi.setOnClickListener(this);

		// wifi_open 0 shows unchecked with red text and 1 shows checked. -1 and any other value
		// leave the checkbox as laid out, and 2 closes the screen with a not-supported message.
		if (OperationActivity.initStatus.wifi_open == 0) {
			rl_wifi.setVisibility(View.VISIBLE);
			cb_adset_wifi.setChecked(false);
			tv_adset_wifi_status.setText(getResources().getString(
					R.string.wifi_uncon));
			tv_adset_wifi_status.setTextColor(Color.RED);
		} else if (OperationActivity.initStatus.wifi_open == 1) {
			rl_wifi.setVisibility(View.VISIBLE);
			cb_adset_wifi.setChecked(true);
			tv_adset_wifi_status.setText(getResources().getString(
					R.string.wifi_con));
			tv_adset_wifi_status.setTextColor(Color.BLACK);
		} else if (OperationActivity.initStatus.wifi_open == -1) {
			rl_wifi.setVisibility(View.VISIBLE);
		} else if (OperationActivity.initStatus.wifi_open == 2) {
			// Hides the WIFI entry on AdvanceSetActi, but only while that screen exists, so it is
			// not offered again.
			if (AdvanceSetActi.advanceSetActi != null) {
				AdvanceSetActi.rl_wifi1.setVisibility(View.GONE);
			}
			finish();
			Toast.makeText(this,
					getResources().getString(R.string.wifi_no_support),
					1500).show();
		} else {
			rl_wifi.setVisibility(View.VISIBLE);
		}

		/**
		 * 广播
		 */
		if (myReceiver == null) {
			// The receiver reacts to broadcasts with action "helloworld123"; the meaning of each
			// one comes from the "v1" extra handled in MyReceiver.
			myReceiver = new MyReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addCategory(Intent.CATEGORY_CAR_DOCK);
			intentFilter.addAction("helloworld123");
			// From API 33 a dynamically registered receiver must declare whether it is exported.
			// RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(myReceiver, intentFilter,
						Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(myReceiver, intentFilter);
			}
		}

		/** 得到当前的wifi列表 **/
		WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		// The list reflects what the phone sees, not the device, and duplicate or empty SSIDs are
		// kept. For example, three scan results give a three-element array.
		if (wifiManager.isWifiEnabled()) {
			List<ScanResult> lists = wifiManager.getScanResults();
			if (lists.size() != 0) {
				listsStrings = new String[lists.size()];
				for (int i = 0; i < lists.size(); i++) {
					listsStrings[i] = lists.get(i).SSID;
				}
			} else {
				Toast.makeText(
						this,
						getResources().getString(R.string.wifilist_null),
						1500).show();
			}
		}

	}

	/**
	 * Handles the two controls: the network row opens the chooser, and the checkbox sends open or
	 * close.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_wifi_first:
			/** 新建 选择wifi列表 **/
			AlertDialog.Builder builder3 = new AlertDialog.Builder(WifisetActi.this);
			builder3.setTitle(getResources().getString(R.string.wifi_title));
			builder3.setSingleChoiceItems(listsStrings, index,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							index = which;
							Toast.makeText(WifisetActi.this,
									listsStrings[index], 1500).show();

							/** 新建 输入框 选择完wifi以后 **/
							AlertDialog.Builder builder5 = new AlertDialog.Builder(
									WifisetActi.this);
							LayoutInflater inflater = getLayoutInflater();
							View layout = inflater.inflate(R.layout.wifi_pass,
									null);
							final TextView tv_wifiap = (TextView) layout
									.findViewById(R.id.tv_wifiap);
							final EditText et_pass = (EditText) layout
									.findViewById(R.id.et_pass);
							tv_wifiap.setText(listsStrings[index]);
							builder5.setView(layout);
							builder5.setPositiveButton(
									getResources().getString(R.string.lianjie),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											alertDialog.cancel();

											// Only one command may await a reply at a time. The
											// CUSTOM_REQ ID and the first byte of WIFI_AP_PASS mark
											// which command is in flight, and a timeout resets
											// both to 0.
											if (!Cmds.SocCmdStatus.CmdWaiteStatus) {
												Cmds.SocCmdStatus.CurrentRunCmdID = Cmds.CUSTOM_REQ;
												Cmds.SocCmdStatus.CurrentRunCmdID2 = (short) (Cmds.WIFI_AP_PASS[0] & 0xff);
												Cmds.SocCmdStatus.CmdWaiteStatus = true;

												if (OperationActivity.userString != null) {
													if (timeCount_WIFI != null) {
														timeCount_WIFI.cancel();
														timeCount_WIFI = null;
													}
													// WIFI_MILLIS_11_ bounds the wait for the first
													// reply; a reply broadcast replaces this timer with
													// a longer one.
													timeCount_WIFI = new TimeCount_WIFI(
															Millis.WIFI_MILLIS_11_,
															1000);
													timeCount_WIFI.start();
													
													// pd2 is static so the receiver and the timers can
													// cancel it; it stays up until a timeout or a later
													// broadcast replaces it.
													Cmds.pd2 = null;
													Cmds.pd2 = new ProgressDialog(
															WifisetActi.this);
													Cmds.pd2.setMessage(getResources()
															.getString(
																	R.string.wifi_seting));
													Cmds.pd2.setCancelable(false);
													Cmds.pd2.show();
													// Sends the user id, the chosen SSID and the typed
													// password in one request.
													Req_res.conCusWIFI_AP_PASS(
															OperationActivity.userString,
															listsStrings[index],
															et_pass.getText()
																	.toString());

													System.out
															.println("wifi 列表  "
																	+ "ap="
																	+ listsStrings[index]);
												}
											}
										}
									});

							builder5.setNegativeButton(
									getResources().getString(R.string.quxiao),
									null);
							builder5.setCancelable(false);
							AlertDialog alertDialog5 = builder5.create();
							alertDialog5.show();
							// getButton returns the button only after show(), so Connect is
							// disabled here, once the dialog is visible, until the password check
							// passes.
							final Button positiveButton = alertDialog5
									.getButton(AlertDialog.BUTTON_POSITIVE);
							positiveButton.setEnabled(false);
							et_pass.addTextChangedListener(new TextWatcher() {
								@Override
								public void onTextChanged(CharSequence s,
										int start, int before, int count) {
								}

								@Override
								public void beforeTextChanged(
										CharSequence s, int start, int count,
										int after) {
								}

								@Override
								public void afterTextChanged(Editable s) {
									// Connect is enabled only while the password has 8 or
									// more characters (length > 7).
									if (et_pass.getText().toString().length() > 7) {
										positiveButton.setEnabled(true);
									} else {
										positiveButton.setEnabled(false);
									}
								}
							});
						}
					});

			builder3.setNegativeButton(
					getResources().getString(R.string.quxiao),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface,
								int i) {
						}
					});

			builder3.setNeutralButton(
					getResources().getString(R.string.add_wifiap),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							/** 新建 输入框 手动添加wifi**/
							AlertDialog.Builder builder5 = new AlertDialog.Builder(
									WifisetActi.this);
							LayoutInflater inflater = getLayoutInflater();
							View layout = inflater.inflate(
									R.layout.wifi_ap_pass, null);
							final EditText et_pass = (EditText) layout
									.findViewById(R.id.et_pass);
							final EditText et_ap = (EditText) layout
									.findViewById(R.id.et_ap);

							builder5.setView(layout);
							builder5.setPositiveButton(
									getResources().getString(R.string.lianjie),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

											// The command is marked as waiting before the name is
											// checked, which is why the empty-name branch must
											// clear the flag again.
											if (!Cmds.SocCmdStatus.CmdWaiteStatus) {
												Cmds.SocCmdStatus.CurrentRunCmdID = Cmds.CUSTOM_REQ;
												Cmds.SocCmdStatus.CurrentRunCmdID2 = (short) (Cmds.WIFI_AP_PASS[0] & 0xff);
												Cmds.SocCmdStatus.CmdWaiteStatus = true;

												
												
												if (OperationActivity.userString != null) {
													// An empty network name shows a message, sends
													// nothing and leaves no command waiting.
													if (et_ap.getText()
															.toString()
															.equals("")) {
														Cmds.SocCmdStatus.setCmdStatus(false);
														Toast.makeText(
																WifisetActi.this,
																getResources()
																		.getString(
																				R.string.wifiap_not),
																1500).show();
													} else {
														if (timeCount_WIFI != null) {
															timeCount_WIFI
																	.cancel();
															timeCount_WIFI = null;
														}

														// Same timeout as the list path; a reply broadcast
														// swaps it for a longer one.
														timeCount_WIFI = new TimeCount_WIFI(
																Millis.WIFI_MILLIS_11_, 1000);
														timeCount_WIFI.start();
														
														
														/**弹出转圈**/
														Cmds.pd2 = null;
														Cmds.pd2 = new ProgressDialog(
																WifisetActi.this);
														Cmds.pd2.setMessage(getResources()
																.getString(
																		R.string.wifi_seting));
														Cmds.pd2.setCancelable(false);
														Cmds.pd2.show();
														
														/**设置wifi**/
														Req_res.conCusWIFI_AP_PASS(
																OperationActivity.userString,
																et_ap.getText()
																		.toString(),
																et_pass.getText()
																		.toString());

														System.out
																.println("手动添加 "
																		+ "ap="
																		+ et_ap.getText()
																				.toString());

													}
												}

											}

										}
									});

							builder5.setNegativeButton(
									getResources().getString(R.string.quxiao),
									null);
							builder5.setCancelable(false);
							AlertDialog alertDialog5 = builder5.create();
							alertDialog5.show();
							final Button positiveButton2 = alertDialog5
									.getButton(AlertDialog.BUTTON_POSITIVE);
							// Only the password length gates Connect here; the network name is
							// checked only when Connect is pressed.
							positiveButton2.setEnabled(false);
							et_pass.addTextChangedListener(new TextWatcher() {
								@Override
								public void onTextChanged(CharSequence s,
										int start, int before, int count) {
								}

								@Override
								public void beforeTextChanged(
										CharSequence s, int start, int count,
										int after) {
								}

								@Override
								public void afterTextChanged(Editable s) {
									if (et_pass.getText().toString().length() > 7) {
										positiveButton2.setEnabled(true);
									} else {
										positiveButton2.setEnabled(false);
									}
								}
							});
						}
					});

			builder3.setCancelable(false);
			alertDialog = builder3.create();
			alertDialog.show();

			break;
		case R.id.cb_adset_wifi:
			// Math.random() is in [0,1), so the product cast to int is 0 to 255; for example 0.5
			// gives 128.
			Cmds.wifi_random = (int) (Math.random() * 256);
			// At click time the checkbox already holds its new state, so unchecked means the user
			// asked to close WIFI.
			if (!cb_adset_wifi.isChecked()) {
				/** 关闭 wifi **/
				if (NewSocket.socket != null) {
					// Set before sending, so a timeout restores the checkbox to checked.
					wificlose_flag = 1;
					if (timeCount_WIFI_ != null) {
						timeCount_WIFI_.cancel();
					}
					// 2 tells TimeCount_WIFI2 to resend a close request; the open path uses 1.
					NewSocket.wifichongfa_cmd = 2;
					timeCount_WIFI_ = new TimeCount_WIFI2(
							Millis.WIFI_MILLIS_11, 1000);
					timeCount_WIFI_.start();
					
					// The dialog is shown before the waiting check, so it also appears when no
					// request is sent. The resend timer then sends on its first expiry and closes
					// the dialog on its second.
					Cmds.pd2 = new ProgressDialog(this);
					Cmds.pd2.setMessage(getResources().getString(R.string.wifi_closeing));
					Cmds.pd2.setCancelable(false);
					Cmds.pd2.show();
					
					// When another command is already waiting, no request is sent here.
					if (!Cmds.SocCmdStatus.CmdWaiteStatus) {
						Cmds.SocCmdStatus.CurrentRunCmdID = Cmds.CUSTOM_REQ;
						Cmds.SocCmdStatus.CurrentRunCmdID2 = (short) (Cmds.WIFI_OPEN_CLOSE_CON[0] & 0xff);
						Cmds.SocCmdStatus.CmdWaiteStatus = true;
						if (OperationActivity.userString != null) {
							
							Req_res.conCusCLOSEWIFI(OperationActivity.userString);
						}
					}
				}
			} else {
				/** 打开 wifi **/

				if (NewSocket.socket != null) {
					// wificlose_flag is not touched here, so after a close timeout has reset it to
					// -1, a failed open leaves the checkbox unchecked.
					NewSocket.wifichongfa_cmd = 1;
					if (timeCount_WIFI_ != null) {
						timeCount_WIFI_.cancel();
					}
					timeCount_WIFI_ = new TimeCount_WIFI2(
							Millis.WIFI_MILLIS_11, 1000);
					timeCount_WIFI_.start();
					
					Cmds.pd2 = new ProgressDialog(this);
					Cmds.pd2.setMessage(getResources().getString(R.string.wifi_opening));
					Cmds.pd2.setCancelable(false);
					Cmds.pd2.show();
					
					if (!Cmds.SocCmdStatus.CmdWaiteStatus) {
						Cmds.SocCmdStatus.CurrentRunCmdID = Cmds.CUSTOM_REQ;
						Cmds.SocCmdStatus.CurrentRunCmdID2 = (short) (Cmds.WIFI_OPEN_CLOSE_CON[0] & 0xff);
						Cmds.SocCmdStatus.CmdWaiteStatus = true;
						if (OperationActivity.userString != null) {
							
							Req_res.conCusOPENWIFI(OperationActivity.userString);
						}
					}
				}

			}
			break;
		default:
			break;
		}
	}

	/**
	 * 广播接收
	 */
	public class MyReceiver extends BroadcastReceiver {
		/**
		 * Dispatches on the "v1" string extra. Several values have empty branches and do nothing,
		 * and intents without that extra are ignored.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent != null && intent.getStringExtra("v1") != null) {
				if (intent.getStringExtra("v1").equals("显示wifi列表")) {
					
					
				} else if (intent.getStringExtra("v1").equals("发送wifi列表请求")) {
					
					
				} else if (intent.getStringExtra("v1").equals("wifi连接失败1")) {
					
				} else if (intent.getStringExtra("v1").equals("wifi ap和pass没有设置")) {

					// The dialog can't be closed with the back key; its button clears
					// NewSocket.lock before closing it.
					dialog_conwifi_fail = createWIFI_fail_diaDialog(
							WifisetActi.this,
							getResources().getString(R.string.wifi_no_set_dialog),
							getResources().getString(R.string.youqing_tishi));
					dialog_conwifi_fail.show();

				} else if (intent.getStringExtra("v1").equals("正在连接WIFI")) {

				} else if (intent.getStringExtra("v1").equals("正在连接WIFI")) {
				
					if (wifi_lianjie_ap == 0) {
						if (Cmds.pd2 != null) {
							Cmds.pd2.cancel();
						}
						Cmds.pd2 = new ProgressDialog(WifisetActi.this);
						Cmds.pd2.setMessage(getResources().getString(R.string.isconing));
						Cmds.pd2.setCancelable(false);
						Cmds.pd2.show();
						wifi_lianjie_ap++;
					}

				} else if (intent.getStringExtra("v1").equals("正在切换网络")) {
					
					
					// The counter lets repeated broadcasts show this dialog once per operation.
					// Any earlier progress dialog is cancelled first, so only one is on screen.
					if (wifi_qiehuan_wangluo == 0) {
						if (Cmds.pd2 != null) {
							Cmds.pd2.cancel();
						}
						Cmds.pd2 = new ProgressDialog(WifisetActi.this);
						Cmds.pd2.setMessage(getResources().getString(R.string.wifi_qiehuan_net));
						Cmds.pd2.setCancelable(false);
						Cmds.pd2.show();
						wifi_qiehuan_wangluo++;
					}

				} else if (intent.getStringExtra("v1").equals("收到响应")) {
					/** 流程1 **/
				
					if (timeCount_WIFI_ != null) {
						// A reply arrived, so the pending open/close resend is dropped.
						timeCount_WIFI_.cancel();
					}
					// cmd -1 with k 0 matches none of TimeCount_WIFI2's branches, so even a stray
					// expiry does nothing.
					NewSocket.wifichongfa_cmd = -1;
					NewSocket.wifichongfa_k = 0;
					
					if (timeCount_WIFI != null) {
						timeCount_WIFI.cancel();
					}
					// Replaces the short first-reply timeout with WIFI_MILLIS_22_, which covers
					// the device finishing the change.
					timeCount_WIFI = new TimeCount_WIFI(Millis.WIFI_MILLIS_22_, 1000);
					timeCount_WIFI.start();
					
					
					if (timeCount_WIFI_STATE != null) {
						timeCount_WIFI_STATE.cancel();
					}
					// Starts the status polling that repeats until a timeout cancels it.
					timeCount_WIFI_STATE = new TimeCount_WIFI_STATE(Millis.WIFI_MILLIS_STATE, 1000);
					timeCount_WIFI_STATE.start();

				} else if (intent.getStringExtra("v1").equals("收到响应2")) {
					/** 流程2 **/
			
					if (timeCount_WIFI_ != null) {
						timeCount_WIFI_.cancel();
					}
					NewSocket.wifichongfa_cmd = -1;
					NewSocket.wifichongfa_k = 0;
					
					if (timeCount_WIFI != null) {
						timeCount_WIFI.cancel();
					}
					// This reply path differs from the first only in using WIFI_MILLIS_22_22 as
					// the overall timeout.
					timeCount_WIFI = new TimeCount_WIFI(Millis.WIFI_MILLIS_22_22, 1000);
					timeCount_WIFI.start();
					
					
					if (timeCount_WIFI_STATE != null) {
						timeCount_WIFI_STATE.cancel();
					}
					timeCount_WIFI_STATE = new TimeCount_WIFI_STATE(Millis.WIFI_MILLIS_STATE, 1000);
					timeCount_WIFI_STATE.start();

				}

			}

		}
	}

	/**
	 * 计时器 WIFI_STATE
	 */
	public class TimeCount_WIFI_STATE extends CountDownTimer {

		public TimeCount_WIFI_STATE(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}

		/**
		 * Sends one status request per period, then starts a fresh timer, so polling repeats with
		 * no fixed end.
		 */
		@Override
		public void onFinish() {

			if (OperationActivity.userString != null) {
				Req_res.conCusWIFI_STATE(OperationActivity.userString);
			}

			// The field normally points to this finished timer. Cancelling it is harmless, and it
			// is then replaced so that other code cancels the live copy.
			if (timeCount_WIFI_STATE != null) {
				timeCount_WIFI_STATE.cancel();
			}
			timeCount_WIFI_STATE = new TimeCount_WIFI_STATE(Millis.WIFI_MILLIS_STATE, 1000);
			timeCount_WIFI_STATE.start();

		}
	}

	/**
	 * 计时器 WIFI
	 */
	public class TimeCount_WIFI extends CountDownTimer {

		public TimeCount_WIFI(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}

		/**
		 * The operation timed out: it restores the checkbox, closes the progress dialog, clears
		 * the dialog counters and the waiting command, stops polling, and asks the device for its
		 * real status.
		 */
		@Override
		public void onFinish() {
			// The label and checkbox are null once the screen is destroyed.
			if (wifisetActi != null) {
				tv_adset_wifi_status.setText(getResources().getString(
						R.string.wifi_overtime));
				tv_adset_wifi_status.setTextColor(Color.RED);
				// Values other than 1 and -1 leave the checkbox as it is.
				if (wificlose_flag == 1) {
					cb_adset_wifi.setChecked(true);
				} else if (wificlose_flag == -1) {
					cb_adset_wifi.setChecked(false);
				}
			}
			wificlose_flag = -1;

			if (Cmds.pd2 != null) {
				Cmds.pd2.cancel();
			}
			
			wifi_lianjie_ap = 0;
			wifi_qiehuan_wangluo = 0;
			// Clearing the waiting flag and both IDs lets the next command pass the CmdWaiteStatus
			// check.
			Cmds.SocCmdStatus.setCmdStatus(false);
			Cmds.SocCmdStatus.setRunCmdID((short) 0);
			Cmds.SocCmdStatus.setRunCmdID2((short) 0);
			Toast.makeText(
					WifisetActi.this,
					getResources().getString(R.string.wifi_overtime),
					1500).show();

			if (timeCount_WIFI_STATE != null) {
				timeCount_WIFI_STATE.cancel();
			}
			// Asks for the device's current status so the screen can resync after the timeout.
			if (OperationActivity.userString != null) {
				Req_res.conQueryDeviceStatus(OperationActivity.userString);
			}

		}
	}

	/**
	 * 计时器 WIFI_
	 */
	public class TimeCount_WIFI2 extends CountDownTimer {

		public TimeCount_WIFI2(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}

		/**
		 * Resend state machine. With k 0, it resends the open (cmd 1) or close (cmd 2), sets k to
		 * 1 and restarts. With k 1, it gives up. For a close with no replies, the first expiry
		 * resends and the second resets the screen.
		 */
		@Override
		public void onFinish() {
			/** 重发一次指令 **/

			if (NewSocket.wifichongfa_cmd == 1
					&& NewSocket.wifichongfa_k == 0) {
				NewSocket.wifichongfa_k++;
				System.out.println("重发 打开wifi");
				WriteToLog.writeToLog("重发 打开wifi-"+OperationActivity.userString);
				
				// Sets the waiting flag without checking it first, so the resend always goes out.
				Cmds.SocCmdStatus.CurrentRunCmdID = Cmds.CUSTOM_REQ;
				Cmds.SocCmdStatus.CurrentRunCmdID2 = (short) (Cmds.WIFI_OPEN_CLOSE_CON[0] & 0xff);
				Cmds.SocCmdStatus.CmdWaiteStatus = true;
				if (OperationActivity.userString != null) {
					
					Req_res.conCusOPENWIFI(OperationActivity.userString);
				}

				if (timeCount_WIFI_ != null) {
					timeCount_WIFI_.cancel();
				}
				timeCount_WIFI_ = new TimeCount_WIFI2(
						Millis.WIFI_MILLIS_11, 1000);
				timeCount_WIFI_.start();

			} else if (NewSocket.wifichongfa_cmd == 2
					&& NewSocket.wifichongfa_k == 0) {
				NewSocket.wifichongfa_k++;
				System.out.println("重发 关闭wifi");
				WriteToLog.writeToLog("重发 关闭wifi-"+OperationActivity.userString);
				
				Cmds.SocCmdStatus.CurrentRunCmdID = Cmds.CUSTOM_REQ;
				Cmds.SocCmdStatus.CurrentRunCmdID2 = (short) (Cmds.WIFI_OPEN_CLOSE_CON[0] & 0xff);
				Cmds.SocCmdStatus.CmdWaiteStatus = true;
				if (OperationActivity.userString != null) {
					
					Req_res.conCusCLOSEWIFI(OperationActivity.userString);
				}

				if (timeCount_WIFI_ != null) {
					timeCount_WIFI_.cancel();
				}
				timeCount_WIFI_ = new TimeCount_WIFI2(
						Millis.WIFI_MILLIS_11, 1000);
				timeCount_WIFI_.start();

			} else if (NewSocket.wifichongfa_k == 1) {

				// Back to idle, so the next toggle starts with one resend available.
				NewSocket.wifichongfa_k = 0;
				NewSocket.wifichongfa_cmd = -1;

				if (wifisetActi != null) {
					tv_adset_wifi_status.setText(getResources().getString(
							R.string.wifi_overtime));
					tv_adset_wifi_status.setTextColor(Color.RED);
					if (wificlose_flag == 1) {
						cb_adset_wifi.setChecked(true);
					} else if (wificlose_flag == -1) {
						cb_adset_wifi.setChecked(false);
					}
				}
				wificlose_flag = -1;

				if (Cmds.pd2 != null) {
					Cmds.pd2.cancel();
				}
				
				wifi_lianjie_ap = 0;
				wifi_qiehuan_wangluo = 0;
				Cmds.SocCmdStatus.setCmdStatus(false);
				Cmds.SocCmdStatus.setRunCmdID((short) 0);
				Cmds.SocCmdStatus.setRunCmdID2((short) 0);

				// Unlike TimeCount_WIFI, this path neither stops polling nor queries device
				// status.
				Toast.makeText(
						WifisetActi.this,
						getResources().getString(
								R.string.wifi_overtime), 1500)
						.show();
				System.out.println("弹出 WIFI操作超时，请重试  框");
				WriteToLog.writeToLog("弹出 WIFI操作超时，请重试  框-"+OperationActivity.userString);
				// The retry dialog needs this screen's window, so it is shown only while the
				// screen exists.
				if (wifisetActi != null) {
					Mydialog.createShowDialog(
							WifisetActi.this,
							getResources().getString(R.string.wifi_overtime_again),
							getResources().getString(
									R.string.youqing_tishi)).show();
				}
			}

		}
	}

	/**
	 * 计时器 WIFI_CANCEL
	 */
	public class TimeCount_WIFI_CANCEL extends CountDownTimer {

		public TimeCount_WIFI_CANCEL(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}

		/**
		 * Restores the checkbox and clears the waiting command like TimeCount_WIFI, but with the
		 * cancel-timeout text. It doesn't check wifisetActi, reset the dialog counters, stop
		 * polling or query the status.
		 */
		@Override
		public void onFinish() {
			tv_adset_wifi_status.setText(getResources().getString(
					R.string.wifi_quxiao_overtime));
			tv_adset_wifi_status.setTextColor(Color.RED);
			if (wificlose_flag == 1) {
				cb_adset_wifi.setChecked(true);
			} else if (wificlose_flag == -1) {
				cb_adset_wifi.setChecked(false);
			}
			wificlose_flag = -1;

			if (Cmds.pd2 != null) {
				Cmds.pd2.cancel();
			}
			
			Cmds.SocCmdStatus.setCmdStatus(false);
			Cmds.SocCmdStatus.setRunCmdID((short) 0);
			Cmds.SocCmdStatus.setRunCmdID2((short) 0);
			Toast.makeText(
					WifisetActi.this,
					getResources().getString(R.string.wifi_quxiao_overtime),
					1500).show();
		}
	}

	/**
	 * Builds a dialog from the wififail_dialog layout and stores it in dialog_conwifi_fail before
	 * returning it, so the button's listener can cancel the same instance.
	 */
	private Dialog createWIFI_fail_diaDialog(Context context, String msg,
			String title) {
		// 首先得到整个View
		View view = LayoutInflater.from(context).inflate(
				R.layout.wififail_dialog, null);
		// 获取整个布局
		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.dialog_wifidialog);
		// 提示内容
		TextView tipTextView = (TextView) view.findViewById(R.id.tv_title);
		// 设置显示的内容
		tipTextView.setText(title);

		TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
		tv_msg.setText(msg);

		Button btn_3 = (Button) view.findViewById(R.id.btn_3);
		btn_3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The null check covers a click before the field is assigned; clearing
				// NewSocket.lock comes before closing.
				if (dialog_conwifi_fail != null) {
					/** 解除锁屏 **/
					NewSocket.lock = false;
					dialog_conwifi_fail.cancel();
				}
			}
		});

		// 创建自定义样式dialog
		dialog_conwifi_fail = new Dialog(context, R.style.loading_dialog);
		// With setCancelable(false), the back key and outside touches don't close it; the dialog's
		// own button does.
		dialog_conwifi_fail.setCancelable(false);// 不可以用“返回键”取消
		dialog_conwifi_fail.setContentView(
				layout,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
		return dialog_conwifi_fail;
	}

	/**
	 * Unregisters and clears the static receiver so the next onCreate registers a new one. It
	 * nulls the static views so the timers skip them, and resets the dialog counters.
	 */
	@Override
	protected void onDestroy() {
		if (myReceiver != null) {
			this.unregisterReceiver(myReceiver);
			myReceiver = null;
		}

		wifisetActi = null;
		wifi_lianjie_ap = 0;
		wifi_qiehuan_wangluo = 0;
		tv_adset_wifi_status = null;
		cb_adset_wifi = null;
		
		// Only a hint to the runtime; it has no effect on the cleanup above.
		System.gc();
		super.onDestroy();
	}
}
