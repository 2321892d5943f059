package com.daltanix.monitors_app_wohua;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.daltanix.monitors_app_wohua.bean.Ds_buchefang_status;
import com.daltanix.monitors_app_wohua.bean.InitStatus;
import com.daltanix.monitors_app_wohua.bean.Status111;
import com.daltanix.monitors_app_wohua.util.Cmds;
import com.daltanix.monitors_app_wohua.util.Host_Port;
import com.daltanix.monitors_app_wohua.util.NewSocket;
import com.daltanix.monitors_app_wohua.util.Req_res;
import com.daltanix.monitors_app_wohua.util.WriteToLog;
import java.util.List;
import java.util.Map;
import java.util.Random;

@SuppressLint({ "ShowToast", "ResourceAsColor" })
public class OperationActivity extends Activity {


	// Static fields are shared by every instance of this activity and are read by the timer inner
	// classes.
	public static String mon_ver = null;
	public static String userString = null;
	private Intent intent = null;
	String passwd = null;
	private TextView tv_userinfo = null;
	private ImageView iv_bufang = null, iv_moshi = null, iv_dianliang = null,
			iv_chongdian = null, iv_wifi = null, iv_T = null;
	private TextView tv_wendu = null;
	private String string = null;
	private TextView tv_net = null;
	private String url = null;
	private String url_uploadack = null;
	private Bitmap mBitmap = null;
	private String ALBUM_PATH = null;
	private String ALBUM_PATH2 = null;
	String picname = null;
	ProgressBar progressbar;
	
	SoundPool soundPool;
	Map<Integer, Integer> soundMap;
	Random ranNum;
	

	
	public static InitStatus initStatus = null;
	
	static ViewPager pager = null;
	static MyPagerAdapter mPagerAdapter;
	static int out_posi = 0;
	static List<String> mImageList;
	
	TimeCount timer_bufang = null;
	TimeCount timer_querynums = null;
	TimeCount timer_chefang = null;
	TimeCount_init timer = null;
	TimeCount_pic timer_getpic = null;
	TimeCount_pic2 timer_getpic2 = null;
	TimeCount_pic_reget timer_pic_reget = null;
	TimeCount_getnums_reget timeCount_getnums_reget = null;
	TimeCount timer_switchuser = null;
	int timer_switchuser_flag = -1;
	int flag = 0;
	AlertDialog alertDialog = null;
	Dialog dialog_offline = null;
	Dialog ShowNumsDialog = null;
	Dialog dialog_initDialog = null;


	private int SocketTimeoutException_a = 0;

	
    int current_pro_out = 0;

    int uploadacl_first = 0;
	
	public class TimeCount_init extends CountDownTimer {
		public TimeCount_init(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// dialog_initDialog must be assigned before this timer starts, since it is cancelled
			// without a null check.
			dialog_initDialog.cancel();

		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

	}

	public class TimeCount_url_alarms extends CountDownTimer {
		public TimeCount_url_alarms(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Ticks are ignored, so the alarm picture fetch runs exactly once per countdown.
		 */
		public void onFinish() {

			CONGET_GET_ALARM_PICS();

		}

		public void onTick(long millisUntilFinished) {
		}

	}
	 

	 public class TimeCount_current  extends CountDownTimer {
	 public TimeCount_current(long millisInFuture, long countDownInterval) {
	 super(millisInFuture, countDownInterval);
	 }
	
	 /**
	  * Each of the three checks drops this round silently; nothing here reschedules the query.
	  */
	 public void onFinish() {

		 // only query while the socket is initialised, connected and not busy
		 if (!NewSocket.InitStatus) {
			 return;
		 }else if (!NewSocket.SocketStatus) {
		 	return;
		 } else if (NewSocket.lock) {
		 	return;
		 }
		 WriteToLog.writeToLog("定时timecount 发送 QueryDeviceStatus  -"+userString);
		 System.out.println("定时timecount 发送 QueryDeviceStatus  -"+userString);

		 // Uses the shared static userString, so the query targets whichever user was stored last.
		 Req_res.conQueryDeviceStatus(OperationActivity.userString);


}

public void onTick(long millisUntilFinished) {
}

}

    
    public class TimeCount_pic2  extends CountDownTimer {
        public TimeCount_pic2(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        }
   	
   	/**
   	 * On timeout this clears the pending command state and releases NewSocket.lock, so later
   	 * commands are not blocked. The periodic status query skips any round while the lock is held.
   	 */
   	public void onFinish() {
        Cmds.SocCmdStatus.setCmdStatus(false);
        Cmds.SocCmdStatus.setRunCmdID((short) 0);


        if (Req_res.dialog != null) {
            Req_res.dialog.cancel();
        }

        NewSocket.lock = false;
        // is_alarm_getpic picks the failure message and is reset here, so only the fetch that set
        // it reports an alarm-picture failure.
        if (is_alarm_getpic) {
            Toast.makeText(OperationActivity.this, getResources().getString(R.string.alarm_pic_fail2), 1500).show();
            is_alarm_getpic = false;
        } else
            Toast.makeText(OperationActivity.this, getResources().getString(R.string.getpic_fail2), 1500).show();

        }
   	
   	public void onTick(long millisUntilFinished) {
   	}
   	
        }
    
	private class TimeCount_getnums_reget extends CountDownTimer {
		public TimeCount_getnums_reget(long millisInFuture,
				long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Resends the number query once when the countdown ends; with no user set it does nothing.
		 */
		public void onFinish() {

				if (userString != null) {
					System.out.println("getnums查询号码 重发");
					if (Host_Port.toast_show) {
						Toast.makeText(OperationActivity.this,
								"getnums again", 1500).show();
					}
					WriteToLog.writeToLog("getnums查询号码 重发"+"  -"+userString);
					Req_res.conQueryDeviceNums(userString);
				}

		}

		public void onTick(long millisUntilFinished) {
		}

	}
	
	private GridView gv_openration = null;
	private String operations[] = null;
	private int imgs_[] = { R.drawable.bufang, R.drawable.chefang, R.drawable.getpic,R.drawable.pics,R.drawable.switcher,R.drawable.searchnums, R.drawable.advanceset,
			R.drawable.about };
	private MyAdapter adapter = null;

	
	private ImageView iv_full = null;

	TextView tipTextView3 = null, tipTextView4 = null;
	Dialog exitDialog = null;
	
	    String num1 = null;
	    String num2 = null;
	    String num3 = null;
	    String num4 = null;
	private String[] urlStrings = null;



	// Static, so one periodic status timer is shared across all instances.
	static TimeCount_current timer_current = null;
	
	private ProgressDialog prodialog = null;
	private int clikwhich = -1;
	private String[] dataStrings = null;
	private String[] dataStrings222 = null; 
	private String[] localStrings = null;
	private String localString = null;

	static Status111 status1 = null;
	static Ds_buchefang_status ds_buchefang_status1 = null;

	private boolean alarm_isdu[] = null;
	private Dialog alarmDialog = null;
	private MyAdapter_alarm myAdapter_alarm = null;
	private String tOAST_SHOW_404net_string=null;

	
	private boolean is_alarm_getpic = false;
	
	private ImageView iv_msgrec = null;


	private TimeCount_url_alarms timeCount_url_alarms=null;

	// Resolved once, when the activity object is constructed, under the external storage root.
	private String urlsfilename = Environment.getExternalStorageDirectory()+
			"/alarmimgs/"+"alarmurls.txt";


	private boolean alarm_getpic_ver = false; 

	private boolean REBOOT_DEVICE_is = false;
	
	private boolean REMOTE_DOWNLOAD_is = false;
}
