package com.daltanix.monitors_app_wohua;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.CountDownTimer;

/**
 * 关于: 监控器版本和远程升级. OperationActivity 的 handler 读这两个静态成员.
 */
public class About_acti extends Activity {
	/** 注册期间不为null, 接收 "helloworld1232" 广播 **/
	public static BroadcastReceiver myReceiver2 = null;
	/** 远程升级的超时定时器 **/
	public static CountDownTimer timeCount_REMOTE_DOWNLOAD = null;
}
