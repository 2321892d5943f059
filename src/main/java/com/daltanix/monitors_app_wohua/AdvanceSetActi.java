/*
 * Builds a settings screen that reads a device's current advanced settings over the shared socket,
 * lets the user edit ten status values held in status2, and sends them back as a ten-byte array.
 * Edits are detected by comparing status2.toString() with OperationActivity.status1.toString().
 * Leaving with a difference opens a prompt that either submits or restores status1 into status2.
 * Every request follows the same order: check NewSocket.lock and Cmds.SocCmdStatus.CmdWaiteStatus,
 * record the command IDs, show Req_res.dialog, set the lock, start a CountDownTimer, then call a
 * Req_res method. When that timer runs out, its onFinish clears the lock and command state. Many
 * views are static and are nulled in onDestroy.
 */
package com.daltanix.monitors_app_wohua;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltanix.monitors_app_wohua.bean.Status111;
import com.daltanix.monitors_app_wohua.util.Cmds;
import com.daltanix.monitors_app_wohua.util.Host_Port;
import com.daltanix.monitors_app_wohua.util.Millis;
import com.daltanix.monitors_app_wohua.util.Mydialog;
import com.daltanix.monitors_app_wohua.util.NewSocket;
import com.daltanix.monitors_app_wohua.util.Req_res;
import com.daltanix.monitors_app_wohua.util.WriteToLog;

/**
 * Implements OnClickListener itself, so the single onClick switch below handles every row,
 * checkbox and button registered in findviews. The wifi row is the one exception and has its own
 * anonymous listener.
 */
@SuppressLint("ShowToast") public class AdvanceSetActi extends Activity
		implements OnClickListener {

	private Button btn_return, btn_submit;
	/**
	 * Static handle to the live screen: assigned at the start of findviews and set back to null in
	 * onDestroy.
	 */
	public static AdvanceSetActi advanceSetActi = null;
	public static RelativeLayout rl_adset_mms;
	private RelativeLayout rl_adset_picquality, rl_adset_reset;
	/**
	 * Set true when the user confirms sending from the leave prompt. Reset to false by the
	 * TimeCount_advanceSet timeout and by onCreate when there is no socket.
	 */
	public static boolean submitTishiDialog_queding = false;
	public static RelativeLayout rl_adset_moshi = null;
	public static View moshi_xian = null;
	/**
	 * Becomes 1 only when a factory-reset request is actually sent from createResetDialog. Set
	 * back to 0 by the timeout, by onCreate without a socket, and at the start of each reset
	 * attempt.
	 */
	static int reset_flag = 0;
	public static TextView tv_adset_warning_status = null;
	public static CheckBox cb_adset_warning = null;
	public static TextView tv_adset_yue_status = null;
	public static CheckBox cb_adset_yue = null;
	public static TextView tv_adset_batterylow_status = null;
	public static CheckBox cb_adset_batterylow = null;
	public static TextView tv_adset_light_status = null;
	public static CheckBox cb_adset_light = null;
	public static TextView tv_adset_remoteControl_status = null;
	public static CheckBox cb_adset_remoteControl = null;
	public static TextView tv_adset_picquality_status = null;
	public static TextView tv_adset_mms_status = null;
	public static TextView tv_adset_moshi_status = null;
	public static View adset_mms = null;
	public static RelativeLayout rl_wifi1 = null;
	/**
	 * timer_init_advanceSet guards the initial query, timer_set_advanceSet guards a submit, and
	 * timer_set_reset guards a factory reset. All three share the TimeCount_advanceSet type, so
	 * their expiry cleanup is identical.
	 */
	public static TimeCount_advanceSet timer_init_advanceSet = null;
	public static TimeCount_getSetting_reget timeCount_getSetting_reget = null;
	public static TimeCount_advanceSet timer_set_advanceSet = null;
	public static TimeCount_advanceSet timer_set_reset = null;
	/**
	 * Static working copy of the ten values edited here. The return button, back key and submit
	 * paths call methods on it with no null check, so it must hold an object before the user
	 * interacts. It is never reassigned in this class.
	 */
	static Status111 status2 = null;
	/**
	 * When false, TimeCount_advanceSet.onFinish also finishes the screen. It is cleared in
	 * onDestroy and on the no-socket path, and is never set true in this class.
	 */
	static boolean init_status = false;
	private Dialog resetDialog;
	public static RelativeLayout rl_ds_buchefang = null;
	public static View ds_buchefang = null;
	/**
	 * When false, picking a mode in the mode dialog goes through an extra confirmation
	 * (create_NoT_Dialog) before status2.h changes. onDestroy restores it to true.
	 */
	public static boolean dai_T = true;
	public static RelativeLayout rl_reboot = null;
	public static TimeCount_REBOOT_DEVICE timeCount_REBOOT_DEVICE = null;
	Dialog NoT_Dialog = null;
	/**
	 * Holds the mode picked in the mode dialog, 1 or 2, while the confirmation dialog is open. It
	 * starts at -1, and that value changes nothing when confirmed.
	 */
	private int rb_moshi = -1;
	/**
	 * Each of these stays non-null while its dialog is open. onClick only builds a dialog when the
	 * field is null, so repeated taps do not stack copies.
	 */
	private Dialog mmsDialog = null;
	private Dialog picqualityDialog = null;
	private Dialog moshiDialog = null;
	Dialog submitTishiDialog = null;
	public static TextView tv_adset_mms2_status = null;
	public static CheckBox cb_adset_mms2 = null;
	public static RelativeLayout rl_mms2 = null;
	public static View view_mms2 = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advanceset);
		findviews();
		// Clears the shared request lock on entry. Submit, reset and reboot all do nothing while
		// it is true.
		NewSocket.lock = false;
		// 判断是否是支持抓拍图片大小及数量的版本 如果是 隐藏当前选项
		boolean alarm_getpic_ver = getIntent().getBooleanExtra(
				"alarm_getpic_ver", false);
		// A missing extra defaults to false, which shows the row and its divider.
		if (alarm_getpic_ver) {
			rl_adset_mms.setVisibility(View.GONE);
			adset_mms.setVisibility(View.GONE);
		} else {
			rl_adset_mms.setVisibility(View.VISIBLE);
			adset_mms.setVisibility(View.VISIBLE);
		}
		
		
		//判断是否是支持重启摄像机版本   如果是显示 当前选项
		boolean REBOOT_DEVICE_is = getIntent().getBooleanExtra(
				"REBOOT_DEVICE_is", false);
		// A missing extra defaults to false, which hides the reboot row.
		if (REBOOT_DEVICE_is) {
			rl_reboot.setVisibility(View.VISIBLE);
		} else {
			rl_reboot.setVisibility(View.GONE);
		}
		
		
		// Without a socket there is nothing to query, so the else branch resets the static flags
		// and closes the screen at once.
		if (NewSocket.socket != null) {
			Req_res.dialog = Mydialog.createLoadingDialog(this,
					getResources().getString(R.string.isget_status),getResources().getString(R.string.tishi));
			Req_res.dialog.show();
			// 设置dialog宽度
			WindowManager wm = getWindowManager();
			Display display = wm.getDefaultDisplay();
			LayoutParams lp = Req_res.dialog.getWindow().getAttributes();
			// Makes the dialog 50 pixels narrower than the display. For example, a 1080-pixel-wide
			// screen gives 1030.
			lp.width = display.getWidth() - 50;
			lp.height = LayoutParams.WRAP_CONTENT;
			Req_res.dialog.getWindow().setAttributes(lp);

			// Starts two timers. The first is a timeout of Millis.COMMON_MILLIS that ends in an
			// error toast and cleanup. The second finishes after 9000 ms and sends GetSetting once
			// more. Both tick each second, but their onTick methods are empty.
			timer_init_advanceSet = new TimeCount_advanceSet(Millis.COMMON_MILLIS, 1000);
			timer_init_advanceSet.start();
			timeCount_getSetting_reget=new TimeCount_getSetting_reget(9000, 1000);
			timeCount_getSetting_reget.start();

			// The query is only sent when no other command is waiting. Otherwise just the timers
			// run, and the 9-second timer sends GetSetting later. Masking with 0x00ff keeps the
			// low eight bits, so the stored ID is 0..255; a byte of -102 would become 154.
			if (!Cmds.SocCmdStatus.CmdWaiteStatus) {
				Cmds.SocCmdStatus.CurrentRunCmdID = Cmds.CUSTOM_REQ;
				Cmds.SocCmdStatus.CurrentRunCmdID2 = (short) (Cmds.ADVANCESET_QUERY[0] & 0x00ff);
				Cmds.SocCmdStatus.CmdWaiteStatus = true;
				// If userString is null, the wait flag stays set with no request sent until the
				// timeout's onFinish clears it.
				if (OperationActivity.userString != null) {
					Req_res.conCusGetSetting(OperationActivity.userString);
				}
			}

		} else {
			reset_flag = 0;
			submitTishiDialog_queding = false;
			AdvanceSetActi.init_status = false;
			finish();
		}

	}

	private void findviews() {
		// Assigned first so the static handle is ready before any listener can run.
		advanceSetActi = this;
		rl_adset_mms = (RelativeLayout) findViewById(R.id.rl_adset_mms);
		rl_adset_mms.setOnClickListener(this);
		rl_adset_picquality = (RelativeLayout) findViewById(R.id.rl_adset_picquality);
		rl_adset_picquality.setOnClickListener(this);
		rl_adset_moshi = (RelativeLayout) findViewById(R.id.rl_adset_moshi);
		rl_adset_moshi.setOnClickListener(this);
		moshi_xian = findViewById(R.id.moshi_xian);
		rl_ds_buchefang = (RelativeLayout) findViewById(R.id.rl_ds_buchefang);
		rl_ds_buchefang.setOnClickListener(this);
		ds_buchefang = findViewById(R.id.ds_buchefang);
		rl_adset_reset = (RelativeLayout) findViewById(R.id.rl_adset_reset);
		rl_adset_reset.setOnClickListener(this);
		btn_return = (Button) findViewById(R.id.btn_return);
		btn_return.setOnClickListener(this);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);

		tv_adset_warning_status = (TextView) findViewById(R.id.tv_adset_warning_status);
		cb_adset_warning = (CheckBox) findViewById(R.id.cb_adset_warning);
		cb_adset_warning.setOnClickListener(this);
		tv_adset_yue_status = (TextView) findViewById(R.id.tv_adset_yue_status);
		cb_adset_yue = (CheckBox) findViewById(R.id.cb_adset_yue);
		cb_adset_yue.setOnClickListener(this);
		tv_adset_batterylow_status = (TextView) findViewById(R.id.tv_adset_batterylow_status);
		cb_adset_batterylow = (CheckBox) findViewById(R.id.cb_adset_batterylow);
		cb_adset_batterylow.setOnClickListener(this);
		
		tv_adset_light_status = (TextView) findViewById(R.id.tv_adset_light_status);
		cb_adset_light = (CheckBox) findViewById(R.id.cb_adset_light);
		cb_adset_light.setOnClickListener(this);
		tv_adset_remoteControl_status = (TextView) findViewById(R.id.tv_adset_remoteControl_status);
		cb_adset_remoteControl = (CheckBox) findViewById(R.id.cb_adset_remoteControl);
		cb_adset_remoteControl.setOnClickListener(this);
		
		tv_adset_picquality_status = (TextView) findViewById(R.id.tv_adset_picquality_status);
		tv_adset_mms_status = (TextView) findViewById(R.id.tv_adset_mms_status);
		tv_adset_moshi_status = (TextView) findViewById(R.id.tv_adset_moshi_status);
		adset_mms = findViewById(R.id.adset_mms);
		
		rl_reboot = (RelativeLayout) findViewById(R.id.rl_reboot);
		rl_reboot.setOnClickListener(this);
		
		tv_adset_mms2_status = (TextView) findViewById(R.id.tv_adset_mms2_status);
		cb_adset_mms2 = (CheckBox) findViewById(R.id.cb_adset_mms2);
		cb_adset_mms2.setOnClickListener(this);
		
		view_mms2 = findViewById(R.id.view_mms2);
		rl_mms2 = (RelativeLayout) findViewById(R.id.rl_mms2);
		
		rl_wifi1 = (RelativeLayout) findViewById(R.id.rl_wifi1);
		// Opens WifisetActi directly instead of going through the shared onClick switch.
		rl_wifi1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent_wifiset = new Intent(AdvanceSetActi.this,
						WifisetActi.class);
				startActivity(intent_wifiset);
			}
		});
		
		/**
		 * 0-WIFI模块，显示；
			1-WIFI模块， 显示；
			-1-无此功能， 隐藏；
			2-无此功能， 隐藏；
			其它-WIFI模块， 显示；
		 */
		if(OperationActivity.initStatus!=null){
			// If OperationActivity.initStatus is null, neither this block nor the next runs, and
			// both rows keep their layout visibility. Only -1 and 2 hide the wifi row; 0, 1 and
			// every other value show it.
			if (OperationActivity.initStatus.wifi_open==0) {
				rl_wifi1.setVisibility(View.VISIBLE);
			}else if (OperationActivity.initStatus.wifi_open==1) {
				rl_wifi1.setVisibility(View.VISIBLE);
			}else if (OperationActivity.initStatus.wifi_open==-1) {
				rl_wifi1.setVisibility(View.GONE);
			}else if (OperationActivity.initStatus.wifi_open==2) {
				rl_wifi1.setVisibility(View.GONE);
			}else {
				rl_wifi1.setVisibility(View.VISIBLE);
			}
		}
		
		/**
		 * -1-隐藏不设防模式
			 1-隐藏不设防模式
			 0-显示不设防模式
		 */
		if (OperationActivity.initStatus!=null) {
			// Values other than -1, 0 and 1 leave both views at their layout visibility.
			if (OperationActivity.initStatus.ds_buchefang==-1) {
				rl_ds_buchefang.setVisibility(View.GONE);
				ds_buchefang.setVisibility(View.GONE);
			}else if (OperationActivity.initStatus.ds_buchefang==0) {
				rl_ds_buchefang.setVisibility(View.VISIBLE);
				ds_buchefang.setVisibility(View.VISIBLE);
			}else if (OperationActivity.initStatus.ds_buchefang==1) {
				rl_ds_buchefang.setVisibility(View.GONE);
				ds_buchefang.setVisibility(View.GONE);
			}
		}
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			// Any difference between the two string forms opens the submit-or-discard prompt;
			// otherwise the screen just closes. Both status2 and OperationActivity.status1 must be
			// non-null here.
			if (!status2.toString().equals(OperationActivity.status1.toString())) {
				Dialog dialog = createSubmitTishiDialog(this,getResources().getString(R.string.no_tijiao));
				dialog.show();
			}  else {
				finish();				
			}
			break;
		case R.id.btn_submit:
			// When the lock is set, a tap does nothing. With no socket it shows con_exception, and
			// when SocketStatus is false it shows net_exception. A pending command or a null user
			// also does nothing, silently.
			if (!NewSocket.lock) {
				if (NewSocket.socket != null) {
					if (NewSocket.SocketStatus) {
						if (!Cmds.SocCmdStatus.CmdWaiteStatus
								&& OperationActivity.userString != null) {
							// Packs fields a through j in that order into ten bytes. Each int is
							// narrowed to a byte, keeping its low eight bits.
							byte[] status = { (byte) status2.a,
									(byte) status2.b, (byte) status2.c,
									(byte) status2.d, (byte) status2.e,
									(byte) status2.f,(byte) status2.g,
									(byte) status2.h, (byte) status2.i,(byte) status2.j };
							System.out.println("status2.toString()::"+status2.toString());
							System.out.println("OperationActivity.status1.toString()::"+OperationActivity.status1.toString());
							// Sends only when something differs. For example, turning the warning
							// box off and back on gives the original string again, so the
							// no_change toast shows instead.
							if (!status2.toString().equals(
									OperationActivity.status1.toString())) {
								// The command IDs and wait flag are recorded before the request
								// goes out. They are cleared by the timer's onFinish.
								Cmds.SocCmdStatus.CurrentRunCmdID = Cmds.CUSTOM_REQ;
								Cmds.SocCmdStatus.CurrentRunCmdID2 = (short) (Cmds.ADVANCESET_SET[0] & 0x00ff);
								Cmds.SocCmdStatus.CmdWaiteStatus = true;
								Req_res.dialog = Mydialog.createLoadingDialog(
										this,getResources().getString(R.string.isset_status),
										getResources().getString(R.string.tishi));
								Req_res.dialog.show();
								// 设置dialog宽度
								WindowManager wm = getWindowManager();
								Display display = wm.getDefaultDisplay();
								LayoutParams lp = Req_res.dialog.getWindow()
										.getAttributes();
								lp.width = display.getWidth() - 50;
								lp.height = LayoutParams.WRAP_CONTENT;
								Req_res.dialog.getWindow().setAttributes(lp);

								// The lock is set before the request, so further taps on submit,
								// reset or reboot do nothing until it is cleared.
								NewSocket.lock = true;
								timer_set_advanceSet = new TimeCount_advanceSet(Millis.COMMON_MILLIS, 1000);
								timer_set_advanceSet.start();
								Req_res.conCusSetSetting(
										OperationActivity.userString, status);
							}else {
								Toast.makeText(AdvanceSetActi.this, getResources().getString(R.string.no_change), 1500).show();
							}

						}
					} else {

						Toast.makeText(this,getResources().getString( R.string.net_exception),
								1500).show();
					}
				} else {

					Toast.makeText(this,getResources().getString(
							R.string.con_exception), 1500)
							.show();
				}
			} else if (NewSocket.lock) {

			}
			break;
		case R.id.rl_adset_moshi:
			// The dialog is created and shown only when none is open. Its own buttons null the
			// field again.
			if (moshiDialog == null) {
				moshiDialog = createmoshiDialog(this);
				moshiDialog.show();
			}
			break;
			
		case R.id.rl_ds_buchefang:
			Intent intent = new Intent(this, Ds_buchefang_Acti.class);
			startActivity(intent);
			break;
			
		// By the time onClick runs, the checkbox has already toggled, so unchecked means the user
		// just switched it off. Off writes 1 with red text and on writes 2 with black text. The
		// cases below follow the same 1/2 pattern for b, c, d, e and j; field i is never edited
		// here.
		case R.id.cb_adset_warning:
			if (!cb_adset_warning.isChecked()) {
				status2.a = 1;
				tv_adset_warning_status.setText(getResources().getString(R.string.warning_offed));
				tv_adset_warning_status.setTextColor(Color.RED);
			} else {
				tv_adset_warning_status.setText(getResources().getString(R.string.warning_on));
				tv_adset_warning_status.setTextColor(Color.BLACK);
				status2.a = 2;				
			}
			break;
		case R.id.cb_adset_yue:
			if (!cb_adset_yue.isChecked()) {
				status2.b = 1;
				tv_adset_yue_status.setTextColor(Color.RED);
				tv_adset_yue_status.setText(getResources().getString(R.string.yue_off));
			} else {
				tv_adset_yue_status.setTextColor(Color.BLACK);
				tv_adset_yue_status.setText(getResources().getString(R.string.yue_on));
				status2.b = 2;
			}
			break;
		case R.id.cb_adset_batterylow:
			if (!cb_adset_batterylow.isChecked()) {
				tv_adset_batterylow_status.setTextColor(Color.RED);
				tv_adset_batterylow_status.setText(getResources().getString(R.string.batterylow_off));
				status2.c = 1;

			} else {
				tv_adset_batterylow_status.setTextColor(Color.BLACK);
				tv_adset_batterylow_status.setText(getResources().getString(R.string.batterylow_on));
				status2.c = 2;

			}
			break;
		case R.id.cb_adset_light:
			if (!cb_adset_light.isChecked()) {
				status2.d = 1;
				tv_adset_light_status.setTextColor(Color.RED);
				tv_adset_light_status.setText(getResources().getString(R.string.light_off));
			} else {
				tv_adset_light_status.setTextColor(Color.BLACK);
				tv_adset_light_status.setText(getResources().getString(R.string.light_on));
				status2.d = 2;
			}
			break;
		case R.id.cb_adset_remoteControl:
			if (!cb_adset_remoteControl.isChecked()) {
				tv_adset_remoteControl_status.setTextColor(Color.RED);
				tv_adset_remoteControl_status.setText(getResources().getString(R.string.remoteControl_off));
				status2.e = 1;

			} else {
				tv_adset_remoteControl_status.setTextColor(Color.BLACK);
				tv_adset_remoteControl_status.setText(getResources().getString(R.string.remoteControl_on));
				status2.e = 2;

			}
			break;		
		case R.id.cb_adset_mms2:
			if (!cb_adset_mms2.isChecked()) {
				tv_adset_mms2_status.setTextColor(Color.RED);
				tv_adset_mms2_status.setText(getResources().getString(R.string.mms2_off));
				status2.j = 1;
			} else {
				tv_adset_mms2_status.setTextColor(Color.BLACK);
				tv_adset_mms2_status.setText(getResources().getString(R.string.mms2_on));
				status2.j = 2;
			}
			break;
		// The picture-quality dialog edits status2.f, and the mms dialog below edits status2.g.
		case R.id.rl_adset_picquality:
			if (picqualityDialog == null) {
				picqualityDialog = createpicqualityDialog(this);
				picqualityDialog.show();
			}
			break;
		case R.id.rl_adset_mms:
			if (mmsDialog == null) {
				mmsDialog = createmmsDialog(this);
				mmsDialog.show();
			}
			break;
		// Only a confirmation is shown here; the reset request itself is sent from that dialog's
		// first button.
		case R.id.rl_adset_reset:
			if (resetDialog == null) {
				resetDialog = createResetDialog(this,getResources().getString(R.string.restore_factory));
				resetDialog.show();
			}
			break;
			
		case R.id.rl_reboot:
			// When the lock is set or initStatus is null, a tap does nothing.
			if (!NewSocket.lock) {
				if (OperationActivity.initStatus != null) {
					// If online is set and differs from the first fixed text, a toast appears only
					// when it equals the second fixed text; any other value does nothing. A null
					// online value, or one equal to the first text, goes on to the reboot request.
					if (OperationActivity.initStatus.online!=null&&!OperationActivity.initStatus.online.equals("在线")) {
						if (OperationActivity.initStatus.online.equals("离线")) {
							Toast.makeText(this, getResources().getString(R.string.shebei_offlined), 1500).show();
						}
					}else {
						// Without a socket the tap is silently ignored.
						if (NewSocket.socket!=null) {
							Req_res.dialog = Mydialog.createLoadingDialog(this,
									getResources().getString(R.string.reboot2ing),getResources().getString(R.string.tishi));
							Req_res.dialog.show();
							// 设置dialog宽度
							WindowManager wm = getWindowManager();
							Display display = wm.getDefaultDisplay();
							LayoutParams lp = Req_res.dialog.getWindow()
									.getAttributes();
							lp.width = display.getWidth() - 50;
							lp.height = LayoutParams.WRAP_CONTENT;
							Req_res.dialog.getWindow().setAttributes(lp);
							// Any earlier reboot timeout is cancelled first, so only one can fire.
							if (timeCount_REBOOT_DEVICE!=null) {
								timeCount_REBOOT_DEVICE.cancel();
							}
							timeCount_REBOOT_DEVICE=new TimeCount_REBOOT_DEVICE(Millis.REBOOT_outtime, 1000);
							timeCount_REBOOT_DEVICE.start();
							// The lock is set before the wait check. If another command is
							// pending, no reboot request is sent, but the dialog and lock remain
							// until TimeCount_REBOOT_DEVICE finishes.
							NewSocket.lock=true;
							if (!Cmds.SocCmdStatus.CmdWaiteStatus) {
								Cmds.SocCmdStatus.CurrentRunCmdID = Cmds.CUSTOM_REQ;
								Cmds.SocCmdStatus.CurrentRunCmdID2 = (short) (Cmds.REBOOT_DEVICE[0] & 0x00ff);
								Cmds.SocCmdStatus.CmdWaiteStatus = true;
								if (OperationActivity.userString != null) {
									Req_res.conCusREBOOT_DEVICE(OperationActivity.userString);
								}
							}
						}
					}	
				}
			}else if (NewSocket.lock) {
				
			}
			break;	
			
		}

	}	
	
	/**
	 * Pre-checks the radio button that matches status2.f (1 or 2); any other value leaves none
	 * checked. The first button writes the checked choice to status2.f and the label, and the
	 * second discards it. Both null picqualityDialog so the row can open the dialog again.
	 * Pressing the first button with nothing checked changes nothing.
	 */
	private Dialog createpicqualityDialog(Context context) {
		View v = LayoutInflater.from(context).inflate(
				R.layout.picqualitydialog, null);
		final LinearLayout layout = (LinearLayout) v
				.findViewById(R.id.dialog_picquality);
		final Button btn_1_picquality = (Button) v
				.findViewById(R.id.btn_1_picquality);
		final Button btn_2_picquality = (Button) v
				.findViewById(R.id.btn_2_picquality);
		final RadioGroup rg = (RadioGroup) v.findViewById(R.id.rg);
		if (status2 != null) {
			if (status2.f == 1) {
				final RadioButton rb_1 = (RadioButton) v
						.findViewById(R.id.rb_1_picquality);
				rb_1.setChecked(true);
			} else if (status2.f == 2) {
				final RadioButton rb_2 = (RadioButton) v
						.findViewById(R.id.rb_2_picquality);
				rb_2.setChecked(true);
			}

		}
		btn_1_picquality.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (status2 != null) {
					if (rg.getCheckedRadioButtonId() == R.id.rb_1_picquality) {
						tv_adset_picquality_status.setText(getResources().getString(R.string.picquality_liu));
						status2.f = 1;
					} else if (rg.getCheckedRadioButtonId() == R.id.rb_2_picquality) {
						status2.f = 2;
						tv_adset_picquality_status.setText(getResources().getString(R.string.picquality_jing));

					}
				}
				if (picqualityDialog != null) {
					picqualityDialog.cancel();
					picqualityDialog = null;
				}

			}
		});
		btn_2_picquality.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (picqualityDialog != null) {
					picqualityDialog.cancel();
					picqualityDialog = null;
				}
			}
		});
		// 创建自定义样式dialog
		picqualityDialog = new Dialog(context, R.style.loading_dialog);
		picqualityDialog.setCancelable(false);// 不可以用“返回键”取消
		picqualityDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		return picqualityDialog;
	}
	/**
	 * Works like createpicqualityDialog but maps three radio buttons to status2.g values 1, 2 and
	 * 3, and updates tv_adset_mms_status.
	 */
	private Dialog createmmsDialog(Context context) {
		View v = LayoutInflater.from(context).inflate(R.layout.mmsdialog, null);
		final LinearLayout layout = (LinearLayout) v
				.findViewById(R.id.dialog_mms);
		final Button btn_1_mms = (Button) v.findViewById(R.id.btn_1_mms);
		final Button btn_2_mms = (Button) v.findViewById(R.id.btn_2_mms);
		final RadioGroup rg = (RadioGroup) v.findViewById(R.id.rg);
		if (status2 != null) {
			if (status2.g == 1) {
				final RadioButton rb_1 = (RadioButton) v.findViewById(R.id.rb_1);
				rb_1.setChecked(true);
			} else if (status2.g == 2) {
				final RadioButton rb_2 = (RadioButton) v.findViewById(R.id.rb_2);
				rb_2.setChecked(true);
			}else if (status2.g == 3) {
				final RadioButton rb_3 = (RadioButton) v.findViewById(R.id.rb_3);
				rb_3.setChecked(true);
			}

		}
		btn_1_mms.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (status2 != null) {
					if (rg.getCheckedRadioButtonId() == R.id.rb_1) {
						tv_adset_mms_status.setText(getResources().getString(R.string.mms1));
						status2.g = 1;
					} else if (rg.getCheckedRadioButtonId() == R.id.rb_2) {
						status2.g = 2;
						tv_adset_mms_status.setText(getResources().getString(R.string.mms2));
					} else if (rg.getCheckedRadioButtonId() == R.id.rb_3) {
						status2.g = 3;
						tv_adset_mms_status.setText(getResources().getString(R.string.mms3));
					}
				}
				if (mmsDialog != null) {
					mmsDialog.cancel();
					mmsDialog = null;
				}

			}
		});
		btn_2_mms.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mmsDialog != null) {
					mmsDialog.cancel();
					mmsDialog = null;
				}
			}
		});
		// 创建自定义样式dialog
		mmsDialog = new Dialog(context, R.style.loading_dialog);
		mmsDialog.setCancelable(false);// 不可以用“返回键”取消
		mmsDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		return mmsDialog;
	}
	/**
	 * Pre-checks the radio button that matches status2.h (1 or 2). When dai_T is true, the first
	 * button writes the choice straight to status2.h. When dai_T is false, it stores the choice in
	 * rb_moshi and opens a confirmation, and only that dialog applies it.
	 */
	private Dialog createmoshiDialog(Context context) {
		View v = LayoutInflater.from(context)
				.inflate(R.layout.moshidialog, null);
		final LinearLayout layout = (LinearLayout) v
				.findViewById(R.id.dialog_moshi);
		final Button btn_1_moshi = (Button) v.findViewById(R.id.btn_1_moshi);
		final Button btn_2_moshi = (Button) v.findViewById(R.id.btn_2_moshi);
		final RadioGroup rg = (RadioGroup) v.findViewById(R.id.rg);
		if (status2 != null) {
			if (status2.h == 1) {
				final RadioButton rb_1 = (RadioButton) v
						.findViewById(R.id.rb_1_moshi);
				rb_1.setChecked(true);
			} else if (status2.h == 2) {
				final RadioButton rb_2 = (RadioButton) v
						.findViewById(R.id.rb_2_moshi);
				rb_2.setChecked(true);
			}
		}

		btn_1_moshi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// If no radio button is checked, rb_moshi keeps its previous value, so confirming
				// applies the earlier choice or, at -1, nothing.
				if (!dai_T) {
					if (rg.getCheckedRadioButtonId() == R.id.rb_1_moshi) {
						rb_moshi = 1;
					}else if (rg.getCheckedRadioButtonId() == R.id.rb_2_moshi) { 
						rb_moshi = 2;
					}
					
					create_NoT_Dialog(
							AdvanceSetActi.this,
							getResources().getString(
									R.string.no_sd_dialog)).show();
					
				}else {
					if (status2 != null) {
						if (rg.getCheckedRadioButtonId() == R.id.rb_1_moshi) {
							tv_adset_moshi_status.setText(getResources().getString(R.string.moshi_f));
							status2.h = 1;
						} else if (rg.getCheckedRadioButtonId() == R.id.rb_2_moshi) {
							status2.h = 2;
							tv_adset_moshi_status.setText(getResources().getString(R.string.moshi_l));
						}
					}
				}
				// The mode dialog closes in both branches, so the confirmation dialog is left on
				// screen by itself.
				if (moshiDialog != null) {
					moshiDialog.cancel();
					moshiDialog = null;
				}

			}
		});
		btn_2_moshi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (moshiDialog != null) {
					moshiDialog.cancel();
					moshiDialog = null;
				}
			}
		});
		// 创建自定义样式dialog
		moshiDialog = new Dialog(context, R.style.loading_dialog);
		moshiDialog.setCancelable(false);// 不可以用“返回键”取消
		moshiDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		return moshiDialog;
	}

	/**
	 * Builds the confirmation on the shared exit_dialog layout. The first button applies rb_moshi
	 * to status2.h and the mode label, and the second only closes. NoT_Dialog is cancelled but not
	 * nulled, and each call inflates a fresh dialog.
	 */
	private Dialog create_NoT_Dialog(Context context, String msg) {
		View v = LayoutInflater.from(context).inflate(R.layout.exit_dialog, null);
		final LinearLayout layout = (LinearLayout) v
				.findViewById(R.id.dialog_exit);
		final Button btn_1 = (Button) v.findViewById(R.id.btn_1);
		final Button btn_2 = (Button) v.findViewById(R.id.btn_2);
		final TextView tv_msg = (TextView) v.findViewById(R.id.tv_msg);
		tv_msg.setText(msg);
		btn_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (NoT_Dialog != null) {
					NoT_Dialog.cancel();
				}
				if (status2 != null) {
					if (rb_moshi == 1) {
							tv_adset_moshi_status.setText(getResources().getString(R.string.moshi_f));
							status2.h = 1;
					} else if (rb_moshi == 2) {
							status2.h = 2;
							tv_adset_moshi_status.setText(getResources().getString(R.string.moshi_l));
					}
				}

			}
		});
		btn_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (NoT_Dialog != null) {
					NoT_Dialog.cancel();
				}
			}
		});
		// 创建自定义样式dialog
		NoT_Dialog = new Dialog(context, R.style.loading_dialog);
		NoT_Dialog.setCancelable(false);// 不可以用“返回键”取消
		NoT_Dialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		return NoT_Dialog;
	}
	/**
	 * Asks before restoring defaults. On confirm it picks a ten-byte target from
	 * OperationActivity.status1.h and sends it with conCusSetSetting unless status1 already
	 * matches. The target is all ones when h is nonzero, and seven ones followed by three zeros
	 * when h is zero.
	 */
	private Dialog createResetDialog(Context context, String msg) {
		View v = LayoutInflater.from(context).inflate(R.layout.exit_dialog,null);
		final LinearLayout layout = (LinearLayout) v
				.findViewById(R.id.dialog_exit);
		final Button btn_1 = (Button) v.findViewById(R.id.btn_1);
		final Button btn_2 = (Button) v.findViewById(R.id.btn_2);
		final TextView tv_msg = (TextView) v.findViewById(R.id.tv_msg);
		tv_msg.setText(msg);

		btn_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed before any checks, so it closes even when nothing is
				// sent.
				if (resetDialog != null) {
					resetDialog.cancel();
					resetDialog = null;
				}
				if (!NewSocket.lock) {
					if (NewSocket.socket != null) {
						if (!Cmds.SocCmdStatus.CmdWaiteStatus
								&& OperationActivity.userString != null) {
							// Reset to 0 here, and raised to 1 only when a request actually goes
							// out.
							reset_flag = 0;
							if (OperationActivity.status1!=null) {
								System.out.println("OperationActivity.status1.toString()::"+OperationActivity.status1.toString());
								// The request is skipped, with the is_restore_factoryed toast,
								// when status1.toString() equals a literal of the same ten digits
								// as the target array, here "1111111111".
								if(OperationActivity.status1.h!=0){
									byte[] status ={1,1,1,1,1,1,1,1,1,1};
										if (!"1111111111".equals(OperationActivity.status1.toString())) {
										reset_flag = 1;
										Cmds.SocCmdStatus.CurrentRunCmdID = Cmds.CUSTOM_REQ;
										Cmds.SocCmdStatus.CurrentRunCmdID2 = (short) (Cmds.ADVANCESET_SET[0] & 0x00ff);
										Cmds.SocCmdStatus.CmdWaiteStatus = true;
										Req_res.dialog = Mydialog.createLoadingDialog(
												AdvanceSetActi.this,getResources().getString(R.string.is_restore_factory),
												getResources().getString(R.string.tishi));
										Req_res.dialog.show();
										// 设置dialog宽度
										WindowManager wm = getWindowManager();
										Display display = wm.getDefaultDisplay();
										LayoutParams lp = Req_res.dialog
												.getWindow().getAttributes();
										lp.width = display.getWidth() - 50;
										lp.height = LayoutParams.WRAP_CONTENT;
										Req_res.dialog.getWindow().setAttributes(lp);

										NewSocket.lock = true;
										timer_set_reset = new TimeCount_advanceSet(
												Millis.COMMON_MILLIS, 1000);
										timer_set_reset.start();
										Req_res.conCusSetSetting(
												OperationActivity.userString,
												status);
									}else {
										Toast.makeText(AdvanceSetActi.this, getResources().getString(R.string.is_restore_factoryed), 1500).show();
									}
								}else if (OperationActivity.status1.h==0) {
									// Same steps as the branch above, but with "1111111000" as
									// both the target and the comparison literal.
									byte[] status ={1,1,1,1,1,1,1,0,0,0};
									if (!"1111111000".equals(OperationActivity.status1.toString())) {
										reset_flag = 1;
										Cmds.SocCmdStatus.CurrentRunCmdID = Cmds.CUSTOM_REQ;
										Cmds.SocCmdStatus.CurrentRunCmdID2 = (short) (Cmds.ADVANCESET_SET[0] & 0x00ff);
										Cmds.SocCmdStatus.CmdWaiteStatus = true;
										Req_res.dialog = Mydialog.createLoadingDialog(
												AdvanceSetActi.this,getResources().getString(R.string.is_restore_factory),
												getResources().getString(R.string.tishi));
										Req_res.dialog.show();
										// 设置dialog宽度
										WindowManager wm = getWindowManager();
										Display display = wm.getDefaultDisplay();
										LayoutParams lp = Req_res.dialog
												.getWindow().getAttributes();
										lp.width = display.getWidth() - 50;
										lp.height = LayoutParams.WRAP_CONTENT;
										Req_res.dialog.getWindow().setAttributes(lp);

										NewSocket.lock = true;
										timer_set_reset = new TimeCount_advanceSet(
												Millis.COMMON_MILLIS, 1000);
										timer_set_reset.start();
										Req_res.conCusSetSetting(
												OperationActivity.userString,
												status);
									}else {
										Toast.makeText(AdvanceSetActi.this, getResources().getString(R.string.is_restore_factoryed), 1500).show();
									}
								}
								
							} else {

								// With no OperationActivity.status1 there is nothing to compare
								// against, so only the net_exce toast shows.
								Toast.makeText(AdvanceSetActi.this, getResources().getString(R.string.net_exce), 1500).show();
							}
						}
					} else {

						Toast.makeText(AdvanceSetActi.this, getResources().getString(
								R.string.con_exception), 1500)
								.show();
					}
				} else if (NewSocket.lock) {

				}

			}
		});
		btn_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (resetDialog != null) {
					resetDialog.cancel();
					resetDialog = null;
				}
			}
		});
		// 创建自定义样式dialog
		resetDialog = new Dialog(context, R.style.loading_dialog);
		resetDialog.setCancelable(false);// 不可以用“返回键”取消
		resetDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		return resetDialog;
	}

	/**
	 * The back key follows the same rule as btn_return; all other keys go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (!status2.toString().equals(OperationActivity.status1.toString())) {
				Dialog dialog = createSubmitTishiDialog(this,getResources().getString(R.string.no_tijiao));
				dialog.show();
			}  else {
				finish();				
			}
			// 返回键已处理，不再交给系统，否则提示框会随页面一起关闭
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Prompts before leaving with unsent edits. The first button sends status2 as-is; the caller
	 * has already found it differs. The screen stays open behind the loading dialog. The second
	 * button restores status1 and closes.
	 */
	private Dialog createSubmitTishiDialog(Context context, String msg) {
		View v = LayoutInflater.from(context).inflate(R.layout.exit_dialog, null);
		final LinearLayout layout = (LinearLayout) v
				.findViewById(R.id.dialog_exit);
		final Button btn_1 = (Button) v.findViewById(R.id.btn_1);
		final Button btn_2 = (Button) v.findViewById(R.id.btn_2);
		final TextView tv_msg = (TextView) v.findViewById(R.id.tv_msg);
		tv_msg.setText(msg);
		
		btn_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Set before the lock and socket checks, so it is true even when nothing ends up
				// being sent.
				submitTishiDialog_queding = true;
				if (submitTishiDialog != null) {
					submitTishiDialog.cancel();
				}
				// A set lock or a pending command leaves the prompt closed with nothing sent; only
				// a missing socket gives a toast.
				if (!NewSocket.lock) {
					if (NewSocket.socket != null) {
						if (!Cmds.SocCmdStatus.CmdWaiteStatus
								&& OperationActivity.userString != null) {
							byte[] status = { (byte) status2.a,
									(byte) status2.b, (byte) status2.c,
									(byte) status2.d, (byte) status2.e,
									(byte) status2.f,(byte) status2.g,
									(byte) status2.h, (byte) status2.i,(byte) status2.j };
							Cmds.SocCmdStatus.CurrentRunCmdID = Cmds.CUSTOM_REQ;
							Cmds.SocCmdStatus.CurrentRunCmdID2 = (short) (Cmds.ADVANCESET_SET[0] & 0x00ff);
							Cmds.SocCmdStatus.CmdWaiteStatus = true;
							Req_res.dialog = Mydialog.createLoadingDialog(
									AdvanceSetActi.this,getResources().getString(R.string.isset_status),
									getResources().getString(R.string.tishi));
							Req_res.dialog.show();
							// 设置dialog宽度
							WindowManager wm = getWindowManager();
							Display display = wm.getDefaultDisplay();
							LayoutParams lp = Req_res.dialog.getWindow()
									.getAttributes();
							lp.width = display.getWidth() - 50;
							lp.height = LayoutParams.WRAP_CONTENT;
							Req_res.dialog.getWindow().setAttributes(lp);

							NewSocket.lock = true;
							timer_set_advanceSet = new TimeCount_advanceSet(Millis.COMMON_MILLIS, 1000);
							timer_set_advanceSet.start();
							Req_res.conCusSetSetting(
									OperationActivity.userString, status);
						}
					} else {

						Toast.makeText(AdvanceSetActi.this, getResources().getString(
								R.string.con_exception), 1500)
								.show();
					}
				} else if (NewSocket.lock) {

				}
			}
		});
		btn_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (submitTishiDialog != null) {
					submitTishiDialog.cancel();
				}
				// Copies all ten fields back from status1. Because status2 is static, skipped
				// edits would otherwise still be there the next time the screen opens.
				status2.a = OperationActivity.status1.a;
				status2.b = OperationActivity.status1.b;
				status2.c = OperationActivity.status1.c;
				status2.d = OperationActivity.status1.d;
				status2.e = OperationActivity.status1.e;
				status2.f = OperationActivity.status1.f;	
				status2.g = OperationActivity.status1.g;
				status2.h = OperationActivity.status1.h;
				status2.i = OperationActivity.status1.i;
				status2.j = OperationActivity.status1.j;
				finish();
			}
		});
		// 创建自定义样式dialog
		submitTishiDialog = new Dialog(context, R.style.loading_dialog);
		submitTishiDialog.setCancelable(false);// 不可以用“返回键”取消
		submitTishiDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		return submitTishiDialog;
	}

	@Override
	protected void onDestroy() {
		// Nulls the static view references so they do not outlive this screen, and resets dai_T to
		// its default of true.
		init_status = false;
		advanceSetActi = null;
		rl_wifi1 = null;
		tv_adset_warning_status = null;
		cb_adset_warning = null;
		tv_adset_yue_status = null;
		cb_adset_yue = null;
		tv_adset_batterylow_status = null;
		cb_adset_batterylow = null;
		tv_adset_light_status = null;
		cb_adset_light = null;
		tv_adset_remoteControl_status = null;
		cb_adset_remoteControl = null;
		tv_adset_picquality_status = null;
		tv_adset_mms_status = null;
		tv_adset_moshi_status = null;
		rl_adset_moshi = null;
		moshi_xian = null;
		rl_ds_buchefang = null;
		ds_buchefang = null;
		dai_T = true;
		// The timers are cancelled so their onFinish cannot run after this screen is gone.
		if (timeCount_REBOOT_DEVICE!=null) {
			timeCount_REBOOT_DEVICE.cancel();
			timeCount_REBOOT_DEVICE=null;
		}
		if (timer_init_advanceSet!=null) {
			timer_init_advanceSet.cancel();
		}
		if (timeCount_getSetting_reget!=null) {
			timeCount_getSetting_reget.cancel();
		}
		if (timer_set_advanceSet!=null) {
			timer_set_advanceSet.cancel();
		}
		if (timer_set_reset!=null) {
			timer_set_reset.cancel();
		}
		rl_reboot = null;
		tv_adset_mms2_status = null;
			cb_adset_mms2 = null;
		rl_mms2 = null;
		view_mms2 = null;
		// Only a request to the runtime; a collection is not guaranteed to happen.
		System.gc();
		super.onDestroy();
	}
	/**
	 * Shared timeout for the initial query, submit and reset. When it runs out, it clears
	 * reset_flag, the lock and the command status, closes the loading dialog, and shows
	 * net_exception. It then finishes the screen unless init_status is true.
	 */
	public class TimeCount_advanceSet extends CountDownTimer {

		/**
		 * The one-second interval only drives onTick, which does nothing, so only onFinish has an
		 * effect.
		 */
		public TimeCount_advanceSet(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			reset_flag = 0;
			NewSocket.lock=false;
			// Req_res.dialog is cancelled with no null check, so a loading dialog must have been
			// stored before any of these timers is started.
			Req_res.dialog.cancel();
			Cmds.SocCmdStatus.setCmdStatus(false);
			Cmds.SocCmdStatus.setRunCmdID((short) 0);
			Cmds.SocCmdStatus.setRunCmdID2((short) 0);
			AdvanceSetActi.submitTishiDialog_queding = false;
			Toast.makeText(AdvanceSetActi.this, getResources().getString(R.string.net_exception), 1500).show();
			if (!AdvanceSetActi.init_status) {
				AdvanceSetActi.this.finish();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			
		}

	}

	/**
	 * Fires once, 9000 ms after onCreate starts it, and sends GetSetting again. Unlike the other
	 * timers, it leaves the command status and lock untouched. onDestroy cancels it.
	 */
	public class TimeCount_getSetting_reget extends CountDownTimer {

		public TimeCount_getSetting_reget(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onTick(long millisUntilFinished) {
			
		}

		@Override
		public void onFinish() {
			if (OperationActivity.userString!=null) {
				System.out.println("GetSetting 重发");
				// The toast appears only when Host_Port.toast_show is on; the log line is written
				// either way.
				if (Host_Port.toast_show) {
					Toast.makeText(AdvanceSetActi.this, "GetSetting again", 1500).show();
				}
				WriteToLog.writeToLog("GetSetting 重发  -"+OperationActivity.userString);
				Req_res.conCusGetSetting(OperationActivity.userString);
			}
		}

	}
	
	/**
	 * Reboot timeout. It clears the lock and command status and closes the loading dialog if one
	 * exists, but it does not finish the screen. The toast uses the application context.
	 */
	public class TimeCount_REBOOT_DEVICE extends CountDownTimer {

		public TimeCount_REBOOT_DEVICE(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			NewSocket.lock=false;
			if (Req_res.dialog!=null) {
				Req_res.dialog.cancel();
			}
			Cmds.SocCmdStatus.setCmdStatus(false);
			Cmds.SocCmdStatus.setRunCmdID((short) 0);
			Cmds.SocCmdStatus.setRunCmdID2((short) 0);
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_exception), 1500).show();
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			
		}

	}

}
