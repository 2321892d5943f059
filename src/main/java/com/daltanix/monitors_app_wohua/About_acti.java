/*
 * Shows the app version, asks the connected monitor for its own version and lets the user start a
 * remote upgrade. Each request follows one pattern: waiting() opens the shared loading dialog,
 * starts a CountDownTimer and records the awaited command in Cmds.SocCmdStatus, and then Req_res
 * sends the command. A matched version reply comes back as the helloworld1232 broadcast and is
 * handled by MyReceiver2. The upgrade reply goes to OperationActivity. If either reply is late,
 * TimeCount_about.onFinish clears the same state and shows a toast.
 */
package com.daltanix.monitors_app_wohua;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.daltanix.monitors_app_wohua.util.Cmds;
import com.daltanix.monitors_app_wohua.util.Millis;
import com.daltanix.monitors_app_wohua.util.Mydialog;
import com.daltanix.monitors_app_wohua.util.NewSocket;
import com.daltanix.monitors_app_wohua.util.Req_res;

/**
 * 关于: 软件版本, 监控器版本和远程升级. OperationActivity 的 handler 读这两个静态成员.
 */
public class About_acti extends Activity implements OnClickListener {
	/** 注册期间不为null, 接收 "helloworld1232" 广播 **/
	public static BroadcastReceiver myReceiver2 = null;
	/** 远程升级的超时定时器 **/
	public static CountDownTimer timeCount_REMOTE_DOWNLOAD = null;
	/**
	 * Timer for the version query. It stays null when onCreate skips the query, which is why
	 * onDestroy and MyReceiver2 test it before cancelling.
	 */
	private TimeCount_about timeCount_MON_VER_NO = null;
	private TextView tv_ver;
	private Button btn_update;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		// 面板打开本页前加了锁
		NewSocket.lock = false;
		tv_ver = (TextView) findViewById(R.id.tv_ver);
		tv_ver.setText(getResources().getString(R.string.about_ver) + NewSocket.version);
		btn_update = (Button) findViewById(R.id.btn_update);
		btn_update.setOnClickListener(this);

		myReceiver2 = new MyReceiver2();
		IntentFilter intentFilter = new IntentFilter("helloworld1232");
		// From API 33 a receiver registered at runtime takes an export flag; RECEIVER_NOT_EXPORTED
		// keeps it to broadcasts sent by this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(myReceiver2, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(myReceiver2, intentFilter);
		}

		// 查询监控器版本
		if (!Cmds.SocCmdStatus.CmdWaiteStatus && OperationActivity.userString != null) {
			timeCount_MON_VER_NO = new TimeCount_about(Millis.COMMON_MILLIS, 1000, R.string.minVer_overtime);
			waiting(R.string.ismintorVer, Cmds.MON_VER_NO, timeCount_MON_VER_NO);
			Req_res.conCusMON_VER_NO(OperationActivity.userString);
		}
	}

	@Override
	public void onClick(View v) {
		// 远程升级: 回答由 OperationActivity 处理, 它取消 timeCount_REMOTE_DOWNLOAD 并解锁
		if (v.getId() == R.id.btn_update && !NewSocket.lock && !Cmds.SocCmdStatus.CmdWaiteStatus) {
			NewSocket.lock = true;
			timeCount_REMOTE_DOWNLOAD = new TimeCount_about(Millis.COMMON_MILLIS, 1000, R.string.net_exception);
			waiting(R.string.up_ver, Cmds.REMOTE_DOWNLOAD, timeCount_REMOTE_DOWNLOAD);
			Req_res.conCusREMOTE_DOWNLOAD(OperationActivity.userString);
		}
	}

	/** 加载框, 超时定时器和 CheckCmdMatch 要的待回答指令 **/
	private void waiting(int tip, byte[] cmd, CountDownTimer timeout) {
		Req_res.dialog = Mydialog.createLoadingDialog(this,
				getResources().getString(tip), getResources().getString(R.string.tishi));
		Req_res.dialog.show();
		timeout.start();
		// These are set before Req_res sends, so a reply that arrives at once already finds the
		// awaited IDs. The second ID is the command's first byte read as unsigned: a byte 0x85,
		// stored as -123, becomes 133.
		Cmds.SocCmdStatus.CurrentRunCmdID = Cmds.CUSTOM_REQ;
		Cmds.SocCmdStatus.CurrentRunCmdID2 = (short) (cmd[0] & 0x00ff);
		Cmds.SocCmdStatus.CmdWaiteStatus = true;
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(myReceiver2);
		myReceiver2 = null;
		if (timeCount_MON_VER_NO != null) {
			timeCount_MON_VER_NO.cancel();
		}
		super.onDestroy();
	}

	/** 监控器版本的回答: OperationActivity 已把版本放进 mon_ver **/
	public class MyReceiver2 extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (timeCount_MON_VER_NO != null) {
				timeCount_MON_VER_NO.cancel();
			}
			// Clears the awaited command so that other screens can send again.
			Cmds.SocCmdStatus.setCmdStatus(false);
			Cmds.SocCmdStatus.setRunCmdID((short) 0);
			Cmds.SocCmdStatus.setRunCmdID2((short) 0);
			if (Req_res.dialog != null) {
				Req_res.dialog.cancel();
			}
			tv_ver.append("\n" + getResources().getString(R.string.about_minver) + OperationActivity.mon_ver);
			// Only this exact v1 value makes the upgrade button visible; any other reply leaves it
			// as the layout set it.
			if ("监控器版本_带升级监控器".equals(intent.getStringExtra("v1"))) {
				btn_update.setVisibility(View.VISIBLE);
			}
		}
	}

	public class TimeCount_about extends CountDownTimer {
		private int msg;

		public TimeCount_about(long millisInFuture, long countDownInterval, int msg) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
			this.msg = msg;
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Undoes what waiting() and onClick set up, then toasts the message this timer was
			// built with.
			NewSocket.lock = false;
			if (Req_res.dialog != null) {
				Req_res.dialog.cancel();
			}
			Cmds.SocCmdStatus.setCmdStatus(false);
			Cmds.SocCmdStatus.setRunCmdID((short) 0);
			Cmds.SocCmdStatus.setRunCmdID2((short) 0);
			Toast.makeText(getApplicationContext(), getResources().getString(msg), 1500).show();
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
		}
	}
}
