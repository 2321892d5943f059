package com.daltanix.monitors_app_wohua;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.daltanix.monitors_app_wohua.bean.Ds_buchefang_status;
import com.daltanix.monitors_app_wohua.bean.InitStatus;
import com.daltanix.monitors_app_wohua.bean.Message11;
import com.daltanix.monitors_app_wohua.bean.PlanTime;
import com.daltanix.monitors_app_wohua.bean.Status111;
import com.daltanix.monitors_app_wohua.bean.ViewTag;
import com.daltanix.monitors_app_wohua.bean.ViewTag_alarmDialog;
import com.daltanix.monitors_app_wohua.dbdao.User_dao;
import com.daltanix.monitors_app_wohua.util.Cmds;
import com.daltanix.monitors_app_wohua.util.DataConvert;
import com.daltanix.monitors_app_wohua.util.Host_Port;
import com.daltanix.monitors_app_wohua.util.Millis;
import com.daltanix.monitors_app_wohua.util.Mydialog;
import com.daltanix.monitors_app_wohua.util.NewSocket;
import com.daltanix.monitors_app_wohua.util.Req_res;
import com.daltanix.monitors_app_wohua.util.Result111;
import com.daltanix.monitors_app_wohua.util.WriteToLog;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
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

/**
 * 应用程序操作界面界面-查看图片
 * @Description 操作界面
 */
@SuppressLint({ "ShowToast", "ResourceAsColor" })
public class OperationActivity extends Activity {


	// Monitor version text, set from the MON_VER_NO sub-reply with DataConvert.bytesToString and
	// cleared in onDestroy; being static, it can be read while About_acti is in front.
	public static String mon_ver = null;
	// Device ID taken from the "user" intent extra in onCreate. Every request sent from this class
	// carries it, and most replies are only acted on when their first buffer, converted to text
	// and trimmed, equals it.
	public static String userString = null;
	// Launch intent, kept so the "user" and "passwd" extras can be read once in onCreate.
	private Intent intent = null;
	// Password from the "passwd" extra; it is sent again only when the socket reconnects and the
	// MSG_CREATESOC_SUCCESS branch calls Req_res.conSubscribe.
	String passwd = null;
	// Shows either the SN label plus the device ID or the place label plus the stored description;
	// onCreate chooses which.
	private TextView tv_userinfo = null;
	// Status icons filled from the bytes of each QUERYDEVICESTATUS_RSP; a status ACK that reports
	// the device offline hides all of them.
	private ImageView iv_bufang = null, iv_moshi = null, iv_dianliang = null,
			iv_chongdian = null, iv_wifi = null, iv_T = null;
	// Temperature text, built from status bytes 4 and 5 and hidden when the reply has fewer than
	// six bytes or byte 5 is -1.
	private TextView tv_wendu = null;
	// Holds the last temperature text; the status handler assigns it before showing it.
	private String string = null;
	// Network label, switched between the normal text and the exception text by socket events,
	// failed sends and status replies.
	private TextView tv_net = null;
	// URL read from buffer 1 of a GETPICTURE_RSP. New photo requests reset it to null, and a
	// download from it is started only by the success branch of that reply.
	private String url = null;
	// Upload URL taken from buffer 3 of the first accepted FILEUPLOADING_ACK of a request and kept
	// until the next request clears it. Timeouts and a failed-upload result still try to download
	// from it while it is non-null.
	private String url_uploadack = null;
	// Bitmap decoded on the download thread and read by the MSG_GET_BITMAP handler; that handler's
	// worker saves it and then sets it back to null, and each new photo request resets it as well.
	private Bitmap mBitmap = null;
	// Folder for taken photos, monitorsimgs/<device ID>/<yyyy_MM_dd>/ under external storage. The
	// date is fixed when onCreate runs, so photos taken after midnight still go into the folder of
	// the day the screen opened.
	private String ALBUM_PATH = null;
	// Folder for saved alarm pictures, alarmimgs/<device ID>/ under external storage; whether a
	// row's file exists here decides whether that alarm row counts as viewed.
	private String ALBUM_PATH2 = null;
	// File name for the next saved picture; an ordinary photo takes it from the URL through
	// DataConvert.getPicNameByurl, an alarm picture from the row's time stamp and device-side
	// name.
	String picname = null;
	// Progress bar inside the upload dialog, fetched from Mydialog when the first accepted upload
	// ack of a request swaps in that dialog.
	ProgressBar progressbar;
	
	// sountpool
	SoundPool soundPool;
	// 存放Sounp Map 对象
	// 创建一个HashMap作为SoundPool的声音仓库
	Map<Integer, Integer> soundMap;
	// 随机的状态查询间隔
	Random ranNum;
	

	
	// 初始化信息
	public static InitStatus initStatus = null;
	
	// Static pager and adapter; onDestroy sets both to null, and the MSG_PAGER_NOTIFY branch uses
	// both to show a new photo.
	static ViewPager pager = null;
	static MyPagerAdapter mPagerAdapter;
	// Index of the page in view, kept by the page-change listener and set to 1 after a new photo;
	// showbigpic uses it to pick the path to open.
	static int out_posi = 0;
	// Pager contents: index 0 is the cover monitorsimgs/123.jpg and the rest are this device's
	// photos, newest first. It is rebuilt in onCreate and after each saved photo.
	static List<String> mImageList;
	
	// Guard-on timeout; the GUARDON_RSP branch cancels it on a success or offline result,
	// otherwise TimeCount.onFinish releases the lock and dialog.
	TimeCount timer_bufang = null;
	// Hard timeout of the number query, cancelled when the matching NUMS_RSP arrives.
	TimeCount timer_querynums = null;
	// Guard-off timeout, handled the same way as timer_bufang.
	TimeCount timer_chefang = null;
	// Closes the initialising dialog five seconds after onCreate if no status reply has done so
	// first.
	TimeCount_init timer = null;
	// Overall timeout of a photo request: started with Millis.GETPIC_1 when the request is sent
	// and restarted with Millis.GETPIC_2 on every accepted upload ack, so it measures silence
	// rather than total time.
	TimeCount_pic timer_getpic = null;
	// Timeout of the download phase, started with Millis.GETPIC_3 once a URL is known and
	// cancelled by getbitmapByurl when the download ends.
	TimeCount_pic2 timer_getpic2 = null;
	// Resend timer of a photo request; when it finishes it sends the request once more, and upload
	// acks restart it while the upload is incomplete.
	TimeCount_pic_reget timer_pic_reget = null;
	// Resends the number query once, nine seconds after it was sent, unless the reply cancelled it
	// first.
	TimeCount_getnums_reget timeCount_getnums_reget = null;
	// Timeout of the unsubscribe request sent by grid item 4.
	TimeCount timer_switchuser = null;
	// Set to 1 when grid item 4 starts its timer; TimeCount.onFinish reads it to choose between
	// returning to MainActivity and a plain network-error toast.
	int timer_switchuser_flag = -1;
	// Zero until the first status reply of this activity has been handled; while zero, status and
	// offline replies close the initialising dialog, and only then does the one-time start of
	// polling and capability reading run.
	int flag = 0;
	AlertDialog alertDialog = null;
	// Offline notice, created the first time a status ACK reports the device offline and cancelled
	// when a later ACK reports it reachable.
	Dialog dialog_offline = null;
	// Dialog showing the queried numbers; both of its buttons release the lock and set this field
	// back to null.
	Dialog ShowNumsDialog = null;
	// Initialising dialog shown in onCreate; the first status or offline reply closes it, or timer
	// does after five seconds.
	Dialog dialog_initDialog = null;


	// Counts the single retry that httpClientGet makes after a read timeout.
	private int sockettimeout_retry = 0;

	
    // Highest upload percentage shown so far in this request; a lower reading is skipped, so the
    // bar does not move back when acks arrive out of order.
    int current_pro_out = 0;

    // Number of accepted upload acks in this request; the first one replaces the loading dialog
    // with the progress dialog.
    int uploadacl_first = 0;
	
	// One-shot timer whose only job is closing the initialising dialog.
	public class TimeCount_init extends CountDownTimer {
		public TimeCount_init(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Only the dialog is closed; no request is resent and the lock is not touched.
			dialog_initDialog.cancel();

		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

	}

	// Retry timer for the alarm-URL file request: started for 15 s right after the request goes
	// out and cancelled when an ALARM_REQ or the matching CUSTOM_RSP delivers the file.
	public class TimeCount_url_alarms extends CountDownTimer {
		public TimeCount_url_alarms(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public void onFinish() {

			// Sends the file request once more; the timer is not restarted, so a second loss
			// leaves the alarm list as it was until the device pushes a file.
			CONGET_GET_ALARM_PICS();

		}

		public void onTick(long millisUntilFinished) {
		}

	}
	 

	 // Idle status poll. The handler cancels and restarts it on every received packet, so it fires
	 // only after a quiet spell of Millis.CURRENT_TIMER plus up to 19999 ms of random delay.
	 public class TimeCount_current  extends CountDownTimer {
	 public TimeCount_current(long millisInFuture, long countDownInterval) {
	 super(millisInFuture, countDownInterval);
	 }
	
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

		 // Finishing does not schedule another poll; the reply to this query passes through the
		 // handler, which starts a fresh timer, so polling goes on only while replies keep
		 // arriving.
		 Req_res.conQueryDeviceStatus(OperationActivity.userString);


}

public void onTick(long millisUntilFinished) {
}

}

    
    // Download-phase timeout: when a URL is known but the picture has not arrived within
    // Millis.GETPIC_3, it clears the pending command, closes the dialog, releases the lock and
    // shows a failure text that differs for alarm pictures.
    public class TimeCount_pic2  extends CountDownTimer {
        public TimeCount_pic2(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        }
   	
   	public void onFinish() {
        // Clearing the wait flag and running command ID lets the next grid action pass its
        // CmdWaiteStatus check.
        Cmds.SocCmdStatus.setCmdStatus(false);
        Cmds.SocCmdStatus.setRunCmdID((short) 0);


        if (Req_res.dialog != null) {
            Req_res.dialog.cancel();
        }

        // With the lock free, grid items respond again.
        NewSocket.lock = false;
        if (is_alarm_getpic) {
            Toast.makeText(OperationActivity.this, getResources().getString(R.string.alarm_pic_fail2), 1500).show();
            is_alarm_getpic = false;
        } else
            Toast.makeText(OperationActivity.this, getResources().getString(R.string.getpic_fail2), 1500).show();

        }
   	
   	public void onTick(long millisUntilFinished) {
   	}
   	
        }
    
	// Nine-second resend of the number query. It only resends; releasing the lock is left to
	// timer_querynums or to the reply.
	private class TimeCount_getnums_reget extends CountDownTimer {
		public TimeCount_getnums_reget(long millisInFuture,
				long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public void onFinish() {

				// A null device ID sends nothing.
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
	// Grid labels from R.array.opera_items; position i shows operations[i] with imgs_[i], and the
	// switch in the grid click listener acts on the same positions 0 to 7.
	private String operations[] = null;
	// Eight icons in grid order; reordering them without reordering the labels and the click
	// switch would make an item act differently from what its picture shows.
	private int imgs_[] = { R.drawable.bufang, R.drawable.chefang, R.drawable.getpic,R.drawable.pics,R.drawable.switcher,R.drawable.searchnums, R.drawable.advanceset,
			R.drawable.about };
	private MyAdapter adapter = null;

	
	// Button that opens the page in view at full size through showbigpic.
	private ImageView iv_full = null;

	// Percentage labels inside the progress dialog, fetched together with progressbar on the first
	// accepted upload ack.
	TextView tipTextView3 = null, tipTextView4 = null;
	// Exit confirmation dialog; its cancel button closes it through this field.
	Dialog exitDialog = null;
	
	    // Secondary numbers 1 to 4 from the last number reply, passed as extras "num1" to "num4"
	    // when the user chooses to edit them.
	    String num1 = null;
	    String num2 = null;
	    String num3 = null;
	    String num4 = null;
	private String[] urlStrings = null;



	// Static, so the next handler call can cancel a timer started by any instance; it is also
	// cancelled on logout and when returning to MainActivity.
	static TimeCount_current timer_current = null;
	
	// Spinner shown while an alarm picture is downloaded straight from its URL; the download
	// thread and the error paths of httpClientGet cancel it.
	private ProgressDialog prodialog = null;
	// Row of the alarm list last tapped, reset to -1 each time the list opens. GET_NULL_URL111,
	// the alarm save in MSG_GET_BITMAP and the read mark in MSG_TOAST_myAdapter_alarm_fresh all
	// index the alarm arrays with it.
	private int clikwhich = -1;
	// Twelve-character time stamps, one per alarm-file line, in the same reversed order as
	// urlStrings.
	private String[] dataStrings = null;
	// Display form of dataStrings, "yyyy.MM.dd HH:mm"; the alarm adapter counts and shows these,
	// and the alarm icon only opens the list when this array is non-empty.
	private String[] dataStrings222 = null; 
	// Device-side picture names, second column of each alarm-file line, in the same order; an
	// alarm-picture request sends the selected one, and the reply filters compare against it.
	private String[] localStrings = null;
	// Device-side name sent in the latest alarm-picture request, kept so TimeCount_pic_reget can
	// resend it.
	private String localString = null;

	// Advanced settings last confirmed by the device, fields a to j; AdvanceSetActi.status2 holds
	// the copy being edited and is copied back here when a save succeeds.
	static Status111 status1 = null;
	// Schedule settings last confirmed by the device; Ds_buchefang_Acti.ds_buchefang_status2 is
	// the edited copy, copied back by copy_status_ds on a successful save.
	static Ds_buchefang_status ds_buchefang_status1 = null;

	// One flag per alarm row, true when the picture already exists in ALBUM_PATH2; a false row
	// shows the unread marker, and any false row makes a newly received alarm file vibrate the
	// phone.
	private boolean alarm_isdu[] = null;
	// Alarm list dialog, null while it is not shown; while it is shown, arriving alarm files do
	// not reload the arrays, so the row a user taps keeps matching its data.
	private Dialog alarmDialog = null;
	// Adapter of the open alarm list, notified after a row is tapped or marked viewed.
	private MyAdapter_alarm myAdapter_alarm = null;
	// Text for the last non-200 HTTP status, set by httpClientGet just before it posts
	// MSG_TOAST_SHOW_404net.
	private String toast_show_404net_string=null;

	
	// True while the pending photo request is for an alarm picture. It changes how replies are
	// filtered, where the picture is saved, which failure texts appear, and whether a resend uses
	// conGET_NULL_URL or conGetPicture.
	private boolean is_alarm_getpic = false;
	
	// Alarm-list icon; it is shown when a received alarm file has rows and animated when some row
	// is unread.
	private ImageView iv_msgrec = null;


	// 获取报警图片网址文件的超时定时器
	private TimeCount_url_alarms timeCount_url_alarms=null;

	// The alarm URL file written from ALARM_REQ and GET_GET_ALARM_PICS replies. The alarm lists
	// are reloaded from it.
	// Resolved once, when the activity object is constructed, under the external storage root.
	private String urlsfilename = Environment.getExternalStorageDirectory()+
			"/alarmimgs/"+"alarmurls.txt";


    // 图标获取报警图片验证
	private boolean alarm_getpic_ver = false; 

	// Set when status bytes 9 and 10 report reboot support; passed to AdvanceSetActi as the
	// "REBOOT_DEVICE_is" extra.
	private boolean REBOOT_DEVICE_is = false;
	
	// Set from the same status bytes when remote download is supported; passed to About_acti and
	// used to choose the version broadcast text.
	private boolean REMOTE_DOWNLOAD_is = false;

	// Builds the screen, points Req_res replies at this handler, starts the socket threads when
	// needed, prepares the storage folders and the cover image, shows the initialising dialog,
	// asks for device status and fills the photo pager.
	@SuppressLint({ "SimpleDateFormat", "NewApi", "UseSparseArrays",
			"SdCardPath" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.operation);

		operations = this.getResources().getStringArray(R.array.opera_items);

		// Replies go to whichever handler is stored here, so it must be set before the status
		// query further down is sent.
		Req_res.recHandler = handler;

		// The app version is looked up once and kept in NewSocket.version for all later instances.
		if (NewSocket.version == null) {
			NewSocket.version = getVersion();
		}

		// Stored host choice: 1 selects Host_Port entry 0 and 2 selects entry 1; any other value,
		// including the default -20, starts no thread here. NewSocket.ThreadFLag keeps a second
		// socket and receive thread pair from being created.
		MainActivity.pre_host_current = getSharedPreferences("host_current", Context.MODE_PRIVATE);
		int host_current = MainActivity.pre_host_current.getInt("host", -20);
		if (host_current == 1) {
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

		// Up to five streams on the system stream; sound key 1 is played when a new photo is
		// shown.
		soundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM, 5);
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

				// Opens only when the list is not already showing; show_urlsDialog returns at once
				// while dataStrings222 is null or empty, so the icon does nothing before an alarm
				// file has been read.
				if (alarmDialog == null) {
					show_urlsDialog(dataStrings222);
				}
			}
		});

		iv_full = (ImageView) findViewById(R.id.iv_full);
		iv_full.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The full-size view can be opened from this button or by tapping a pager page.
				showbigpic();
			}
		});

		// Random source for the 0 to 19999 ms added to each status-poll delay.
		ranNum = new Random();

		adapter = new MyAdapter(this);
		gv_openration.setAdapter(adapter);

		intent = getIntent();
		userString = intent.getStringExtra("user");
		passwd = intent.getStringExtra("passwd");

		User_dao user_dao = new User_dao(OperationActivity.this);
		// The label depends on whether the stored description begins with the three characters of
		// the pattern: if so the SN label and device ID are shown, otherwise the place label and
		// the description. The second condition is the negation of the first, so exactly one
		// branch runs.
		String describe = user_dao.finddesbyuser(userString);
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

		// A fresh InitStatus with nothing known yet; grid actions that check the online text let a
		// click through while that text is still null.
		initStatus = new InitStatus();

		// The date string fixes the photo folder for the whole life of this activity.
		SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd");// 设置日期格式
		String ss = df.format(new Date());

		ALBUM_PATH = Environment.getExternalStorageDirectory()
				+ "/monitorsimgs/" + userString + "/" + ss + "/";
		ALBUM_PATH2 = Environment.getExternalStorageDirectory() + "/alarmimgs/"
				+ userString + "/";

		// The alarm folder is made with mkdirs, including missing parents; the photo root is made
		// with mkdir, which creates only the last level.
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

		// The cover is copied from assets once; it is page 0 of the pager, getPicByPath spares it,
		// and showbigpic refuses to open it.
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

				// read returns -1 at the end of the asset, which stops the loop; each pass writes
				// only the count bytes just read.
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

		// Fallback of 5000 ms with 1000 ms ticks; a status reply or offline ACK closes the dialog
		// sooner while flag is 0.
		timer = new TimeCount_init(5000L, 1000L);
		timer.start();

		dialog_initDialog = Mydialog.createLoadingDialog(this, this
				.getResources().getString(R.string.init), this.getResources()
				.getString(R.string.tishi));
		dialog_initDialog.show();

		Display display = this.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog_initDialog.getWindow()
				.getAttributes();
		// Width is the display width less 50 pixels with wrapped height; every loading dialog in
		// this class is sized this way.
		lp.width = display.getWidth() - 50;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog_initDialog.getWindow().setAttributes(lp);

		// 初始化
		if (!NewSocket.InitStatus) {

			// Sent only while NewSocket.InitStatus is false; the first matching status reply sets
			// it true, after which the idle poll takes over.
			WriteToLog.writeToLog("初始化 发送 QueryDeviceStatus" + " -" + userString);
			Req_res.conQueryDeviceStatus(userString);

		}

		mImageList = new ArrayList<String>();
		// 获取sd卡图片目录

		final String imagesDir = Environment.getExternalStorageDirectory()
				+ "/monitorsimgs/" + userString;
		final File dirFile = new File(imagesDir);

		// getPicByPath appends to the mImageList field and deletes files that fail its checks; it
		// scans the device's whole photo folder, including the per-day subfolders.
		getPicByPath(dirFile);
		System.out.println("mImageList size:" + mImageList.size());
		if (!(0 == mImageList.size())) {
			// Paths become File objects so they can be ordered by modification time.
			File[] array = new File[mImageList.size()];

			for (int b = 0; b < mImageList.size(); b++) {
				array[b] = new File(mImageList.get(b));

			}

			// Sorted newest first, then the list is rebuilt with the cover at index 0. For
			// example, photo a modified at 100 and photo b at 300 give [cover, b, a].
			Arrays.sort(array, new LastModifiedFileComparator());

			mImageList = null;
			mImageList = new ArrayList<String>();
			mImageList.add(Environment.getExternalStorageDirectory()
					+ "/monitorsimgs/123.jpg");
			for (int c = 0; c < array.length; c++) {
				mImageList.add(array[c].getPath());
			}

		} else {
			// With no photos the pager still has the cover as its only page.
			mImageList.add(Environment.getExternalStorageDirectory()
					+ "/monitorsimgs/123.jpg");
		}

		pager = (ViewPager) findViewById(R.id.my_pager);
		mPagerAdapter = new MyPagerAdapter();
		pager.setAdapter(mPagerAdapter);

		// Page 0 is the cover, matching the starting value of out_posi.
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
				out_posi = position;

			}

		});

		gv_openration.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Positions follow imgs_: 0 sends conGuardOn, 1 conGuardOff, 2 conGetPicture, 3
				// opens Img_paper, 4 sends conUnSubscribe, 5 conQueryDeviceNums, 6 opens
				// AdvanceSetActi, 7 opens About_acti.
				switch (position) {
					case 0:// 布防
						// Online pre-check shared by the device actions: a null initStatus ends
						// the click silently; an online text other than "在线" ends it too, with a
						// toast only when it is "离线"; a null online text lets the click through.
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

						// Send gate: the lock must be free, the socket present and connected, and
						// no command waiting. Only the socket failures give feedback; a held lock
						// or a waiting command ignores the tap.
						if (!NewSocket.lock) {

							if (NewSocket.socket != null) {
								if (NewSocket.SocketStatus) {

									if (!Cmds.SocCmdStatus.CmdWaiteStatus) {

										// The steps run as dialog, expected command, wait flag,
										// lock, timeout, send, so the expected command is recorded
										// before any reply can come back.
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

										// CurrentRunCmdID is what CheckCmdMatch compares the reply
										// against; without it the GUARDON_RSP would not count as
										// the answer to a pending command.
										Cmds.SocCmdStatus.CurrentRunCmdID = Cmds.CMD_GUARDON_REQ;

										Cmds.SocCmdStatus.CmdWaiteStatus = true;
										NewSocket.lock = true;

										// Millis.COMMON_MILLIS with 1 s ticks; TimeCount.onFinish
										// releases the lock and dialog if no final result arrives.
										timer_bufang = new TimeCount(Millis.COMMON_MILLIS, 1000);// 构造CountDownTimer对象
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

										// Here the expected command and the lock are set before
										// the dialog is built; the end state before sending is the
										// same as for item 0.
										Cmds.SocCmdStatus.CurrentRunCmdID = Cmds.CMD_GUARDOFF_REQ;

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

										timer_chefang = new TimeCount(Millis.COMMON_MILLIS, 1000);// 构造CountDownTimer对象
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

										// Per-request photo state is reset so the progress, URLs
										// and bitmap of an earlier request cannot leak into this
										// one.
										NewSocket.lock = true;
										sockettimeout_retry = 0;
										current_pro_out = 0;
										url_uploadack = null;
										url = null;
										uploadacl_first = 0;
										mBitmap = null;

										// timer_getpic bounds the whole request; timer_pic_reget,
										// started after the send, repeats the request once if
										// nothing has restarted it within 18 s.
										timer_getpic = new TimeCount_pic(Millis.GETPIC_1, 1000L);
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

										Cmds.SocCmdStatus.CurrentRunCmdID = Cmds.CMD_GETPICTURE_REQ;

										Cmds.SocCmdStatus.CmdWaiteStatus = true;

										// Debug toasts appear only when Host_Port.toast_show is
										// set.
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

						if (!NewSocket.lock) {
							// The gallery takes the lock without any online or socket check, so it
							// opens even while disconnected.
							NewSocket.lock = true;

							Intent intent = new Intent(OperationActivity.this,
									Img_paper.class);
							startActivity(intent);
						} else if (NewSocket.lock) {
						}
						break;

					case 4:// 切换用户
						// Item 4 skips the online pre-check and sends the unsubscribe even while
						// the device is reported offline.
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

										// With the flag at 1, timer expiry counts as a failed
										// unsubscribe, and TimeCount.onFinish sends the user back
										// to MainActivity after 3 s.
										timer_switchuser_flag = 1;
										timer_switchuser = new TimeCount(Millis.COMMON_MILLIS,
												1000L);
										timer_switchuser.start();

										Cmds.SocCmdStatus.CurrentRunCmdID = Cmds.CMD_UNSUBSCRIBE_REQ;

										Cmds.SocCmdStatus.CmdWaiteStatus = true;
										Req_res.conUnSubscribe(userString);

										System.out.println("NewSocket.iscon:"
												+ NewSocket.iscon);

										WriteToLog.writeToLog("NewSocket.iscon:"
												+ NewSocket.iscon);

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

										// The lock is taken before the dialog is built, so a
										// second tap meanwhile is ignored.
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

										Cmds.SocCmdStatus.CurrentRunCmdID = Cmds.CMD_QUERYDEVICENUMS_REQ;

										Cmds.SocCmdStatus.CmdWaiteStatus = true;

										Req_res.conQueryDeviceNums(userString);

										// 查询号码循环
										timer_querynums = new TimeCount(
												Millis.COMMON_MILLIS, 1000L);
										// Two timers follow the send: a hard timeout of
										// Millis.COMMON_MILLIS that releases everything, and a 9 s
										// resend that only repeats the query.
										timer_querynums.start();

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

						if (!NewSocket.lock) {
							// Only SocketStatus is checked before starting AdvanceSetActi; the
							// lock is taken here and the two capability flags travel as boolean
							// extras.
							if (NewSocket.SocketStatus) {

								System.out.println("菜单加载");
								NewSocket.lock = true;

								Intent intent_menu = new Intent(
										OperationActivity.this,
										AdvanceSetActi.class);
								// The extras carry the capability flags read from the first status
								// reply of this activity.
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
						// The about screen needs no connection; only the lock is checked and
						// taken.
						if (!NewSocket.lock) {
							NewSocket.lock = true;
							System.out.println("关于加载");
							Intent intent = new Intent(OperationActivity.this,
									About_acti.class);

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

		// The partial wake lock lives in NewSocket.wakeLock and is held until onDestroy or the
		// exit button releases it.
		acquireWakeLock();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		// Releasing the wake lock and the sound pool, then clearing the statics, lets a later
		// instance start with no pager, no version text and no init status.
		this.releaseWakeLock();
		soundPool.release();

			mImageList = null;
			mPagerAdapter = null;
			pager = null;
			mon_ver = null;
			initStatus = null;
			out_posi = 0;
		System.gc();
		super.onDestroy();
	}

	/*
	 * 菜单键:打开高级设置
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu key opens AdvanceSetActi through the same checks as grid item 6, and returning
		// false keeps any options menu from showing. A null initStatus does nothing, and a null
		// online text counts as online.
		if (initStatus != null) {
			if (initStatus.online !=null &&!initStatus.online.equals("在线")) {
				if (initStatus.online.equals("离线")) {
					Toast.makeText(this, getResources().getString(R.string.shebei_offlined), 1500).show();
				}
			}else { 
				if (NewSocket.lock == false) {
					if (NewSocket.SocketStatus) {
						System.out.println("菜单加载");
						NewSocket.lock = true;
						Intent intent_menu = new Intent(this, AdvanceSetActi.class);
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
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the exit dialog at the top of the screen instead of closing the activity.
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
			lp.width = display.getWidth() - 100;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialog.getWindow().setAttributes(lp);
			// 返回键已处理，不再交给系统，否则提示框会随页面一起关闭
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 处理从服务器接收到的数据
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint({ "HandlerLeak", "ShowToast" })
	private Handler handler = new Handler() {
		// Runs on the UI thread. MSG_RECEIVE_MESSAGE packets are decoded and dispatched by command
		// code; the other what values are connection events and follow-ups posted by worker
		// threads of this class.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// 得到新的数据
			if (msg.what == Cmds.MSG_RECEIVE_MESSAGE) {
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
					// The packet is read from the shared Req_res.ReceiveBuf rather than from the
					// message, so it is whatever the receive side stored last when this message is
					// handled.
					WriteToLog.writeToLog(DataBuf, MainActivity.count);
					msg_receive = Message11.decode(DataBuf);
					cmd = msg_receive.getCmd();

					// Any packet restarts the idle poll. If nextInt returns 5000, the next status
					// query goes out Millis.CURRENT_TIMER + 5000 ms after this packet unless
					// another packet arrives first.
					if (timer_current != null) {
						timer_current.cancel();
					}
					timer_current = null;
					long aa = ranNum.nextInt(20000) + Millis.CURRENT_TIMER;
					System.out.println("重置  随机数:::" + aa);
					timer_current = new TimeCount_current(aa, 1000);
					timer_current.start();

					// 收到应答：清除待发送缓冲区的标志，更新发送状态
					short match = Cmds.SocCmdStatus.CheckCmdMatch(cmd);

					// With Host_Port.toast_show set, each packet first shows a short toast naming
					// the counter and command; processing below is the same either way.
					if (Host_Port.toast_show) {
						// 收到应答数据
						switch (cmd) {

						case Cmds.CMD_GETPICTURE_RSP:
							Toast.makeText(
									OperationActivity.this,
									"count:::" + MainActivity.count
											+ "/cmd:::PIC_RSP", 500).show();
							break;

						case Cmds.CMD_QUERYDEVICESTATUS_ACK:
							Toast.makeText(
									OperationActivity.this,
									"count:::" + MainActivity.count
											+ "/cmd:::STATUS_ACK", 500).show();
							break;

						case Cmds.CMD_QUERYDEVICESTATUS_RSP:
							Toast.makeText(
									OperationActivity.this,
									"count:::" + MainActivity.count
											+ "/cmd:::STATUS_RSP", 500).show();
							break;

						case Cmds.CMD_SUBSCRIBE_RSP:
							Toast.makeText(
									OperationActivity.this,
									"count:::" + MainActivity.count
											+ "/cmd:::SUBSCRIBE_RSP", 500)
									.show();
							break;

						case Cmds.CMD_GUARDON_RSP:
							Toast.makeText(
									OperationActivity.this,
									"count:::" + MainActivity.count
											+ "/cmd:::GUARDON_RSP", 500).show();
							break;

						case Cmds.CMD_GUARDOFF_RSP:
							Toast.makeText(
									OperationActivity.this,
									"count:::" + MainActivity.count
											+ "/cmd:::GUARDOFF_RSP", 500).show();
							break;

						case Cmds.CMD_GUARDON_ACK:
							Toast.makeText(
									OperationActivity.this,
									"count:::" + MainActivity.count
											+ "/cmd:::GUARDON_ACK", 500).show();
							break;

						case Cmds.CMD_GUARDOFF_ACK:
							Toast.makeText(
									OperationActivity.this,
									"count:::" + MainActivity.count
											+ "/cmd:::GUARDOFF_ACK", 500).show();
							break;

						case Cmds.CMD_UNSUBSCRIBE_RSP:
							Toast.makeText(
									OperationActivity.this,
									"count:::" + MainActivity.count
											+ "/cmd:::UNSUBSCRIBE_RSP", 500)
									.show();
							break;

						case Cmds.CMD_QUERYDEVICENUMS_ACK:
							Toast.makeText(
									OperationActivity.this,
									"count:::" + MainActivity.count
											+ "/cmd:::NUMS_ACK", 500).show();
							break;

						case Cmds.CMD_QUERYDEVICENUMS_RSP:
							Toast.makeText(
									OperationActivity.this,
									"count:::" + MainActivity.count
											+ "/cmd:::NUMS_RSP", 500).show();
							break;

						case Cmds.SETOTHERNUMS_ACK:
							Toast.makeText(
									OperationActivity.this,
									"count:::" + MainActivity.count	+ "/cmd:::SETOTHERNUMS_ACK", 500).show();
							break;
						case Cmds.SETOTHERNUMS_RSP:
							Toast.makeText(
									OperationActivity.this,
									"count:::" + MainActivity.count	+ "/cmd:::SETOTHERNUMS_RSP", 500).show();
							break;
						case Cmds.CMD_GETPICTURE_ACK:
							Toast.makeText(
									OperationActivity.this,
									"count:::" + MainActivity.count
											+ "/cmd:::GETPICTURE_ACK", 500)
									.show();
							break;

						case Cmds.FILEUPLOADING_ACK:
							Toast.makeText(
									OperationActivity.this,
									"count:::" + MainActivity.count
											+ "/cmd:::LOADING_ACK", 500).show();
							break;
						case Cmds.CUSTOM_ACK:
							Toast.makeText(
									OperationActivity.this,
									"count:::" + MainActivity.count	+ "/cmd:::CUSTOM_ACK", 500).show();
							break;
						case Cmds.CUSTOM_RSP:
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
					// A status ACK carries the request's result: offline hides the icons and shows
					// the offline notice, RESULT_FORWARD_DONE marks the device online and closes
					// that notice.
					case Cmds.CMD_QUERYDEVICESTATUS_ACK: { // STATUS_ACK
						System.out.println("进入 查询状态  ack");
						// 查询状态ack
						byte[] user_status_ack = msg_receive.getBufs(0);
						byte[] querystatusAck = msg_receive.getBufs(1);
						// get_result turns the ID buffer and the result buffer into a Result111
						// code for this device.
						int k_online = Req_res.get_result(user_status_ack,
								querystatusAck, userString);

						if (k_online == Result111.RESULT_FAIL_DEVICE_OFFLINE) {
							WriteToLog
									.writeToLog("CMD_QUERYDEVICESTATUS_ACK 提示离线框-"
											+ userString);
							// Grid device actions read this text and refuse to send while it is
							// "离线".
							initStatus.online = "离线";

							iv_bufang.setVisibility(View.GONE);
							iv_moshi.setVisibility(View.GONE);
							iv_dianliang.setVisibility(View.GONE);
							iv_chongdian.setVisibility(View.GONE);
							iv_wifi.setVisibility(View.GONE);
							iv_T.setVisibility(View.GONE);
							tv_wendu.setVisibility(View.GONE);

							// While flag is 0 the initialising dialog is still up; an offline
							// answer is then the first reply, so it closes the dialog and its
							// fallback timer.
							if (flag == 0) {
								dialog_initDialog.cancel();
								timer.cancel();
							}

							// 显示提示框
							if (dialog_offline == null) {
								// dialog_offline is only created while null and is only cancelled
								// afterwards, so the offline notice appears at most once per
								// activity.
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
						} else if (k_online == Result111.RESULT_FORWARD_DONE) {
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
					// Status reply layout as read below: byte 0 guard state, 1 battery level, 2
					// power connected, 3 Wi-Fi state, 4 and 5 temperature, 6 mode, 7 schedule
					// flag, 8 the T icon, 9 and 10 capability levels. The later bytes are read
					// only when the reply is long enough.
					case Cmds.CMD_QUERYDEVICESTATUS_RSP: { // STATUS_RSP
						// 设备状态：布撤防、电量、充电、wifi、温度、模式等

						byte[] querystatus_ = msg_receive.getBufs(0);
						byte[] querystatus_Res = msg_receive.getBufs(1);
						System.out.println("进入STATUS_RSP ");
						// A reply for another device ID is ignored entirely.
						if (DataConvert.bytesToString(querystatus_).trim()
								.equals(userString)) {

							// Log text of the raw signed bytes; for example {1, 8, 0, 1} gives " 1
							// 8 0 1".
							String string = "";
							for (int i = 0; i < querystatus_Res.length; i++) {
								string += " " + querystatus_Res[i];
							}
							WriteToLog
									.writeToLog("CMD_QUERYDEVICESTATUS_RSP 设备状态:"
											+ string + "-" + userString);

							// Any matching status reply counts as proof that the device is online.
							initStatus.online = "在线";

							// Values other than 0, 1 and 2 leave the guard icon and text
							// unchanged.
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

							// Levels 0 to 8 are eighths of a full battery, level n shown as n ×
							// 12.5 %, so 3 gives "37.5%"; five icons cover the range, and 20 shows
							// 100 % with the charging icon. Other values change nothing.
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
								initStatus.electricity = "电量:100%";
								iv_dianliang.setVisibility(View.VISIBLE);
								iv_dianliang.setImageResource(R.drawable.dianing);
							}

							// Only 1 means power is connected; any other value clears ischarging
							// and hides the icon.
							if (querystatus_Res[2] == 1) {
								initStatus.ischarging = "电源已连接";
								iv_chongdian.setVisibility(View.VISIBLE);
								iv_chongdian
										.setImageResource(R.drawable.chongdian);
							} else {
								initStatus.ischarging = null;
								iv_chongdian.setVisibility(View.GONE);
							}

							// Wi-Fi byte: 0 off and 1 on also update WifisetActi when it is open;
							// 2 hides the Wi-Fi row of AdvanceSetActi; any other value shows the
							// icon and stores the unsigned value, so byte -1 is stored as 255.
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
								iv_wifi.setVisibility(View.GONE);
								initStatus.wifi_open = 2;
								if(AdvanceSetActi.advanceSetActi!=null){
									AdvanceSetActi.rl_wifi1.setVisibility(View.GONE);
								}
								
							} else {
								iv_wifi.setVisibility(View.VISIBLE);
								initStatus.wifi_open = querystatus_Res[3] & 0xFF;
							}

							// Temperature needs at least six bytes, and byte 5 of -1 means none.
							// Otherwise the text is byte 4, a point and byte 5, so 23 and 5 give
							// "23.5℃".
							if (querystatus_Res.length > 5) {

								if (querystatus_Res[5] != -1) {
									tv_wendu.setVisibility(View.VISIBLE);
									string = querystatus_Res[4] + "."
											+ querystatus_Res[5] + "℃";
									tv_wendu.setText(string);
								} else {
									tv_wendu.setVisibility(View.GONE);
								}

							} else {
								tv_wendu.setVisibility(View.GONE);
							}

							// Mode icon for replies of seven or more bytes; values other than 1
							// and 2 leave the icon as it was.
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

							// Byte 7 is stored for the schedule screen; values other than 0 and 1
							// leave the stored value unchanged.
							if (querystatus_Res.length >= 8) {
								if (querystatus_Res[7] == 0) {
									initStatus.ds_buchefang = 0;// 没有定时布撤防子命令
								} else if (querystatus_Res[7] == 1) {
									initStatus.ds_buchefang = 1;// 有定时布撤防子命令
								}
							}
							

							// Byte 8 of 1 shows the T icon; 0 or a reply shorter than nine bytes
							// hides it.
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

							// The first status reply closes the initialising dialog and cancels
							// its fallback timer.
							if (flag == 0) {
								dialog_initDialog.cancel();
								timer.cancel();
							}

							// One-time start, on the first status reply while flag is still 0.
							// flag is only ever incremented in this class, so after a reconnect
							// resets InitStatus this block does not run again for the same
							// activity.
							if (!NewSocket.InitStatus) {
								if (flag == 0) {

									if (timer_current != null) {
										timer_current.cancel();
									}
									timer_current = null;
									// The poll delay is Millis.CURRENT_TIMER plus 0 to 19999 ms.
									long a = ranNum.nextInt(20000) + Millis.CURRENT_TIMER;
									System.out.println("开始   随机数:::" + a);
									timer_current = new TimeCount_current(a,
											1000);
									timer_current.start();

									flag++;

									// Capabilities need at least eleven bytes: byte 9 must be at
									// least 1, and byte 10 is a level. For byte 9 = 1 and byte 10
									// = 3, alarm pictures are fetched, reboot is enabled, the
									// second MMS rows are shown and remote download stays off.
									if (querystatus_Res.length >= 11) {
										if (querystatus_Res[9] >= 1
												&& querystatus_Res[10] >= 1) {
											WriteToLog.writeToLog("status后推送获取url文件的命令！");
											// The alarm-URL file is requested now, and once more
											// after 15 s unless it arrives first.
											CONGET_GET_ALARM_PICS();
											if (timeCount_url_alarms != null) {
												timeCount_url_alarms.cancel();
												timeCount_url_alarms = null;
											}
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
										// Replies shorter than eleven bytes hide the alarm-list
										// icon and leave the capability flags at false.
										iv_msgrec.setVisibility(View.GONE);
									}

								}
							}
							// Set after any matching status reply; it stops the status query in
							// onCreate and after resubscribing, and lets the idle poll send.
							NewSocket.InitStatus = true;
						}
						break;
					}
					case Cmds.CMD_GUARDON_ACK: { // GUARDON_ACK
						break;
					}
					case Cmds.CMD_GUARDON_RSP: { // GUARDON_RSP
						if (match != 0) {
							// match is 2 when this reply answers the pending command. Only the
							// success and offline results clear the pending state here; any other
							// result leaves the dialog and lock for timer_bufang to release.
							if (match == 2) {
								Log.i("case 进入布防响应", "1111");
								byte[] guardon_ = msg_receive.getBufs(0);
								byte[] guardonRes = msg_receive.getBufs(1);
								int k_guardon = Req_res.get_result(guardon_,
										guardonRes, userString);
								if (k_guardon == Result111.RESULT_OK) {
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

									// The lock is freed only after the screen shows the new guard
									// state.
									NewSocket.lock = false;

								} else if (k_guardon == Result111.RESULT_FAIL_DEVICE_OFFLINE) {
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
						// Returning rather than breaking skips handler.removeMessages(Cmds.MSG_RECEIVE_MESSAGE) at the
						// end of handleMessage. Match 0 takes this path; match 1 breaks without
						// touching any state.
						return;
					}
					case Cmds.CMD_GUARDOFF_ACK: { // GUARDOFF_ACK
						break;
					}
					case Cmds.CMD_GUARDOFF_RSP: { // GUARDOFF_RSP
						// Same structure as the guard-on reply, with timer_chefang as the timeout.
						if (match != 0) {
							if (match == 2) {
								Log.i("case 进入撤防响应", "2222");
								byte[] guardoff_ = msg_receive.getBufs(0);
								byte[] guardoffRes = msg_receive.getBufs(1);
								int k_guardoff = Req_res.get_result(guardoff_,
										guardoffRes, userString);
								if (k_guardoff == Result111.RESULT_OK) {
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

								} else if (k_guardoff == Result111.RESULT_FAIL_DEVICE_OFFLINE) {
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
					case Cmds.CMD_QUERYDEVICENUMS_ACK: { // NUMS_ACK
						break;
					}
					case Cmds.CMD_QUERYDEVICENUMS_RSP: { // NUMS_RSP
						// 查询号码
						if (match != 0) {
							if (match == 2) {
								// Buffer 0 is the device ID, 1 the main number and 2 to 5 the four
								// secondary numbers; the texts are trimmed before display and kept
								// for the edit screen.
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
									// Both number timers are stopped so neither resends nor
									// reports a timeout after the reply.
									timer_querynums.cancel();
									if (timeCount_getnums_reget != null) {
										timeCount_getnums_reget.cancel();
									}

									num1 = DataConvert.byteTOString(querynums2).trim();
									num2 = DataConvert.byteTOString(querynums3).trim();
									num3 = DataConvert.byteTOString(querynums4).trim();
									num4 = DataConvert.byteTOString(querynums5).trim();

									// The dialog text is the main number followed by numbers 1 to
									// 4, each after its label.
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
					case Cmds.SETOTHERNUMS_ACK: { // SETOTHERNUMS_ACK
						break;
					}
					case Cmds.SETOTHERNUMS_RSP: { // SETOTHERNUMS_RSP
						// 设置副号码

						System.out.println("设置副号码响应match:::" + match);

						// match 0 returns early, 1 is ignored, and 2 processes the result.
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
							if (k_setmainnum_ == Result111.RESULT_OK) {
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

								// On success the numbers screen is closed; any other result leaves
								// it open with its own timer still running.
								Adset_nums_acti.instance.finish();
							}
							break;
						}
						break;
					}
					// Final reply of a photo request; match must be 2. Replies that belong to a
					// different request are skipped before anything changes.
					case Cmds.CMD_GETPICTURE_RSP: { // PIC_RSP
						if (match != 0) {
							if (match == 2) {
								byte[] user_getPic_RSP = msg_receive.getBufs(0);
								byte[] getPic_RSP = msg_receive.getBufs(1);
								int k_getpic_rsp = Req_res.get_result(user_getPic_RSP,
										getPic_RSP, userString);
								// Alarm request: a three-buffer reply is skipped, and one with
								// five or more buffers must name the requested picture in buffer
								// 4.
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
									// Ordinary request: with five or more buffers, buffer 3 must
									// start with 0, otherwise the reply is skipped.
									if (msg_receive.bufNum >= 5) {
										if ((msg_receive.getBufs(3)[0] & 0xFF) == 0) {

										} else {
											break;
										}
									}
								}

								// A failed upload may still have produced an upload URL through
								// the progress acks; if so that picture is downloaded, otherwise
								// the request ends with the url_null2 message.
								if (k_getpic_rsp == Result111.RESULT_FAIL_UPLOAD) {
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

									// From here the download phase is bounded by Millis.GETPIC_3
									// rather than by the request timers.
									timer_getpic2 = new TimeCount_pic2(Millis.GETPIC_3, 1000);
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
									// Success: the pending command is cleared and both request
									// timers stopped before the download starts.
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

									timer_getpic2 = new TimeCount_pic2(Millis.GETPIC_3, 1000);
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

									// The URL arrives in buffer 1 of this reply; the file name
									// taken from it is replaced by the upload URL's name when one
									// exists.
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

					// Alarm pushed by the device: the file in buffer 1 replaces the alarm-URL
					// file, the lists are reloaded when the list dialog is closed, and the alarm
					// icon is shown or hidden.
					case Cmds.ALARM_REQ: { // ALARM_REQ 实时报警
						WriteToLog.writeToLog("收到ALARM_REQ实时报警！");
						System.out.println("收到ALARM_REQ实时报警！");
						byte[] ALARM_REQ_SN = msg_receive.getBufs(0);
						byte[] ALARM_REQ_alarmfile = msg_receive.getBufs(1);
						if (DataConvert.bytesToString(ALARM_REQ_SN).trim()
								.equals(userString)) {
							// The pending retry is cancelled first so it does not request a file
							// that has just arrived.
							if (timeCount_url_alarms != null) {
								timeCount_url_alarms.cancel();
								timeCount_url_alarms = null;
							}

							// The file is overwritten each time, so the lists reflect only the
							// latest file.
							getFileFromBytes(ALARM_REQ_alarmfile, urlsfilename);
							if (alarmDialog == null) {
								refresh_alarmdialog_data();
							} else {
								// While the dialog is open only a toast appears; the arrays are
								// reloaded when the dialog's back button is pressed.
								Toast.makeText(OperationActivity.this, "刷新数据", Toast.LENGTH_LONG).show();
							}

							if (iv_msgrec != null) {
								// Nothing changes when either list could not be read, for example
								// because the file is missing.
								if (urlStrings != null && dataStrings != null) {

									if (urlStrings.length != 0 && dataStrings.length != 0) {
										if (iv_msgrec != null) {
											iv_msgrec.setVisibility(View.VISIBLE);
										}

										// Counts rows already viewed. With {true, false, true} the
										// count is 2, not 3, so the phone vibrates and the icon
										// pulses.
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
											// Grows the icon from 0 to 1.4 times its size around
											// its centre over one second; a repeat count of 2
											// plays it three times in all.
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
						}
						break;
					}

					// Upload progress of a photo request. match 1 is the case acted on here; match
					// 0 returns and 2 is ignored.
					case Cmds.FILEUPLOADING_ACK: { // LOADING_ACK

						System.out.println("FILEUPLOADING_ACK match:::" + match);
						switch (match) {
						case 0:

							return;

						case 1:

							byte[] user_loading_ack = msg_receive.getBufs(0);
							byte[] bufs = msg_receive.getBufs();
							if (DataConvert.bytesToString(user_loading_ack)
									.trim().equals(userString)) {

								// Alarm request: a six-buffer ack is skipped, and one with eight
								// or more buffers must name the requested picture in buffer 7; for
								// an ordinary request, buffer 6 must start with 0.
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
									
									if (msg_receive.bufNum >= 8) {
										if ((msg_receive.getBufs(6)[0] & 0xFF) == 0) {

										} else {
											break;
										}
									}
								}

								
								// Every accepted ack restarts the request timeout with
								// Millis.GETPIC_2, so an upload may take any time as long as acks
								// keep coming.
								uploadacl_first++;
								if (timer_getpic != null) {
									timer_getpic.cancel();
								}
								timer_getpic = null;
								timer_getpic = new TimeCount_pic(Millis.GETPIC_2, 1000);

								timer_getpic.start();

								System.out.println("进入Cmds.FILEUPLOADING_ACK");

								///保存进度条 					
								if (uploadacl_first == 1) {
									// The first ack swaps the loading dialog for the progress
									// dialog and caches its bar and labels for the acks that
									// follow.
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

								// The chunk total is byte 11 of the whole received buffer, and the
								// current chunk is the first byte of buffer 1.
								byte[] getPic_max = new byte[1];
								getPic_max[0] = bufs[11];
								byte[] getPic_progress = msg_receive.getBufs(1);

								// 系统来回图片的地址
								if (url_uploadack == null) {
									// Only the first ack's buffer 3 is kept as the upload URL.
									url_uploadack = DataConvert
											.bytesToString(msg_receive
													.getBufs(3));
									System.out.println("url_uploadack:"
											+ url_uploadack);
								}

								// Integer percentage: chunk 3 of 8 gives 300 / 8 = 37, chunk 8 of
								// 8 gives 100.
								int current_pro = getPic_progress[0] * 100 / getPic_max[0];
								// Readings lower than the last one shown are skipped, so late acks
								// cannot move the bar back.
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
										// While incomplete, a 12.5 s resend timer is restarted; it
										// stops at 100 % or when the chunk number equals total −
										// 1, for example chunk 7 of 8.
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

									// At 100 % the request phase ends: the pending command is
									// cleared, the request timeout stopped and the download phase
									// started with the upload URL.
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
												Millis.GETPIC_3, 1000);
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

											// Without an upload URL the request ends here with the
											// url_null message and the lock released.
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

					case Cmds.CUSTOM_ACK: { // CUSTOM_ACK
						break;
					}

					// Custom replies carry the ID in buffer 0, a sub-command byte in buffer 1 and
					// its payload in buffer 2. The alarm-URL file reply is handled first with no
					// match check; every other sub-command goes through match and CheckCmdMatch.
					case Cmds.CUSTOM_RSP: { // CUSTOM_RSP

						byte[] AdvanceSetActi_ID = msg_receive.getBufs(0);
						byte[] AdvanceSetActi_CMD = msg_receive.getBufs(1);
						byte[] bb2 = msg_receive.getBufs(2);

						System.out.println("CUSTOM_RSP  match:::" + match);

						// The alarm-file reply is recognised by the device ID and by comparing the
						// sub-command byte unsigned with the first byte of
						// Cmds.GET_GET_ALARM_PICS.
						if (DataConvert.bytesToString(AdvanceSetActi_ID)
								.equals(userString)
								&& (AdvanceSetActi_CMD[0] & 0xFF) == (Cmds.GET_GET_ALARM_PICS[0] & 0xFF)) {
								if (timeCount_url_alarms != null) {
									timeCount_url_alarms.cancel();
									timeCount_url_alarms = null;
								}

								// Same handling as ALARM_REQ, except that an open dialog gets no
								// toast.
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
							// match 0 returns early and 1 is ignored; 2 dispatches on the
							// sub-command.
							switch (match) {
							case 0:
								// 本地随机数错误 不做任何操作
								return;
							case 1:

								break;
							case 2:
								// Wi-Fi state replies count only when buffer 3 equals
								// Cmds.wifi_random, the value sent with this app's own Wi-Fi
								// request. Payload 0 means connected, 1 off, 2 to 4 still working;
								// 3 and 4 send a "helloworld123" broadcast with progress text to
								// WifisetActi's receiver.
								if (DataConvert.bytesToString(AdvanceSetActi_ID)
										.trim().equals(userString)
										&& (AdvanceSetActi_CMD[0] & 0xFF) == (Cmds.WIFI_STATE[0] & 0xFF)
										&& (msg_receive.getBufs(3)[0] & 0xFF) == Cmds.wifi_random) {

											System.out.println("wifi的状态："
													+ bb2[0]);

											switch (bb2[0]) {
											
											case 0:
												System.out.println("wifi state的状态：已打开");
												WriteToLog.writeToLog("CUSTOM_RSP state WIFI连接ap成功:-"
														+ userString);
												if (Cmds.pd2 != null) {
													Cmds.pd2.cancel();
												}

												// Stored as on so the other screens show the right
												// state before the next status poll.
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
												
												// A status query follows so the Wi-Fi icon is
												// refreshed from the device.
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
												+ (AdvanceSetActi_CMD[0] & 0xFF)
												+ "-" + userString);
										// Returns the expected sub-command ID when this reply
										// answers the pending one; each branch below compares it
										// with the first byte of a known sub-command.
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
											// Settings payload: bytes 0 to 6 are always read, byte
											// 7 only with at least 8 bytes (which also shows the
											// mode rows), byte 8 with 9 bytes (which shows the
											// reboot row) and byte 9 with 10 bytes; missing values
											// stay 0.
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

											// Mode values 3 and 4 clear AdvanceSetActi.dai_T, and
											// status1 stores them as 1 and 2, so h = 4 gives
											// status1.h = 2; set_custom_status still gets the raw
											// value.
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
											
											// AdvanceSetActi's widgets are updated before the
											// status copies, so its static views have to exist
											// when this reply arrives.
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
												// status2 receives the same values as status1, so
												// editing starts from what the device reported.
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

											// A status query follows to refresh the icons on this
											// screen.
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

											// reset_flag 0 is a normal save: payload byte 0 of 0
											// applies the edited status2 to the screen and to
											// status1; any other value reports failure and keeps
											// status1.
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

													// When the save came from the confirm-on-leave
													// dialog, AdvanceSetActi is closed after success.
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
												// reset_flag 1 is a factory reset: on success a to g
												// become 1, and h, i and j become 0 when status1's
												// value was 0 and 1 otherwise, so status1.h = 2
												// gives h1 = 1. Both copies receive these values.
												if (bb2[0] == 0) {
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

													// reset_flag returns to 0 after both success and
													// failure.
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
											// AP and password saved: result 0 or 1 clears the
											// pending command; any other result leaves it for the
											// Wi-Fi timers.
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
											
											// Open and close replies need buffer 4 to equal
											// Cmds.wifi_random. Payload byte 0 tells the request,
											// 1 open and 0 close; byte 0 of buffer 3 is the
											// outcome: 0 success, 1 failure, 2 busy, 3
											// unsupported, 4 not configured, 5 interim.
											if ((msg_receive.getBufs(4)[0] & 0xFF) == Cmds.wifi_random) {
												
												byte[] b_status = msg_receive
														.getBufs(3);
												
												if (bb2[0] == 1) {
													// After a failed open the checkbox is unchecked and
													// after a failed close it is checked, so it keeps
													// showing the state the device remains in.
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
														// Outcome 5 only forwards an interim text to
														// WifisetActi and leaves the command pending.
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

													// Any close reply resets wificlose_flag to -1.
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
											// Cancel replies need the random byte in buffer 3. The
											// checkbox returns to checked when wificlose_flag is
											// 1, to unchecked when it is -1, and stays as it is
											// for other values.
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
											// The payload text becomes mon_ver, and About_acti's
											// receiver is told through "helloworld1232" with a
											// label chosen by REMOTE_DOWNLOAD_is.
											mon_ver=DataConvert.bytesToString(bb2);
											
											if (About_acti.myReceiver2 != null) {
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
													// Schedule query: buffers 2, 3 and 4 are three
													// periods of at least 12 bytes each: enable flag,
													// start hour, start minute, end hour, end minute,
													// then seven repeat flags.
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
								
											 // Widgets first, then both status copies, which pass
											 // through the range checks of
											 // init_ds_buchefang_status.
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
												// Each period becomes a PlanTime in minutes of the
												// day, so 08:30 to 22:15 gives 510 and 1335, with
												// the enable flag as the boolean.
												// init_ds_buchefang_status stores only 0 or 1, so
												// one branch runs for each period.
												if(Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_status==0){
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
												
												// Schedule save: result 0 copies the edited schedule
												// into ds_buchefang_status1 and closes the schedule
												// screen when leaving was confirmed; any other
												// result only reports failure.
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
												
												// Reboot: only result 0 clears the pending state;
												// other results leave it for
												// timeCount_REBOOT_DEVICE.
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
												// Remote download: the pending state is cleared
												// whatever the result, then one of four texts is
												// shown.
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
												// Result codes 0 to 3 each choose their own message, and
												// other values show nothing.
												Toast.makeText(OperationActivity.this,getResources().getString(R.string.up_ver_rsp),Toast.LENGTH_LONG) .show();
											}else if(bb2[0]==1){
												Toast.makeText(OperationActivity.this,getResources().getString(R.string.up_ver_rsp1),Toast.LENGTH_LONG) .show();
											}else if(bb2[0]==2){
												Toast.makeText(OperationActivity.this,getResources().getString(R.string.up_ver_rsp2),Toast.LENGTH_LONG) .show();
											}else if(bb2[0]==3){
												Toast.makeText(OperationActivity.this,getResources().getString(R.string.up_ver_rsp3),Toast.LENGTH_LONG) .show();
											}
										}
							

								}
								break;
							}
						}
						break;
					}

					// Unsubscribe result: success goes to MainActivity at once; "not subscribed"
					// shows a message and posts MSG_SLEEP 3 s later, which makes the same move.
					case Cmds.CMD_UNSUBSCRIBE_RSP: { // UNSUBSCRIBE_RSP
						if (match != 0) {
							if (match == 2) {
								System.out.println("进入注销用户");
								byte[] user_ = msg_receive.getBufs(0);
								byte[] unsubs_Res = msg_receive.getBufs(1);
								int k_unsubs = Req_res.get_result(user_,
										unsubs_Res, userString);

								if (k_unsubs == Result111.RESULT_OK) {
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
									// With InitStatus false the next screen starts its own status
									// query.
									NewSocket.InitStatus = false;
									NewSocket.lock = false;
									if (timer_current != null) {
										timer_current.cancel();
									}
									finish();

								} else if (k_unsubs == Result111.RESULT_FAIL_NOT_SUBSCRIBE) {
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
										// The worker thread only waits and posts; the screen
										// change happens on the UI thread in the MSG_SLEEP branch.
										public void run() {
											try {
												sleep(3000);
												OperationActivity.this.handler
														.sendEmptyMessage(Cmds.MSG_SLEEP);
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
					// Arrives after a resubscribe: on success a status query is sent if none has
					// succeeded since the reconnect reset InitStatus.
					case Cmds.CMD_SUBSCRIBE_RSP: { // SUBSCRIBE_RSP
						byte[] user_subccri = msg_receive.getBufs(0);
						byte[] userRes = msg_receive.getBufs(1);
						int k = Req_res.get_result(user_subccri, userRes,
								userString);
						if (k == Result111.RESULT_OK) {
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
					case Cmds.CMD_GETPICTURE_ACK: { // GETPICTURE_ACK

						break;
					}
					default: {
						break;
					}
					}

				} catch (Exception e) {
					// Any exception while handling a packet, such as a missing buffer or a null
					// dialog, is printed and the packet dropped. removeMessages(Cmds.MSG_RECEIVE_MESSAGE) below still
					// runs.
					e.printStackTrace();
				}

			}// 获取消息结束(msg.what==3)
			else {

				// These what values come from the socket threads and from this class's worker
				// threads.
				if (msg.what == Cmds.MSG_CREATESOC_FAIL) {
					Toast.makeText(
							OperationActivity.this,
							OperationActivity.this.getResources().getString(
									R.string.con_fail), 1500).show();

				} else if (msg.what == Cmds.MSG_CREATESOC_SUCCESS) {
					// After a socket timeout the reconnect is silent once; other reconnects toast
					// only while this app is in front.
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

					// The session restarts: InitStatus false lets the SUBSCRIBE_RSP send a fresh
					// status query.
					NewSocket.InitStatus = false;

					tv_net.setText(OperationActivity.this.getResources()
							.getString(R.string.net_normal));

					if (NewSocket.socket != null) {
						Req_res.conSubscribe(userString, passwd);
					} else {
						Toast.makeText(
								OperationActivity.this,
								OperationActivity.this.getResources()
										.getString(R.string.con_exception),
								1500).show();
					}

				} else if (msg.what == Cmds.MSG_NET_EXCEPTION) {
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

				} else if (msg.what == Cmds.MSG_SLEEP) {
					// Returns to MainActivity after a failed or timed-out unsubscribe and stops
					// the idle poll.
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
				} else if (msg.what == Cmds.MSG_GET_BITMAP) {
					// MSG_GET_BITMAP means the bitmap for the current URL has been downloaded. Saving and
					// listing files run off the UI thread.
					if (mBitmap != null) {
						// Saving, naming and rescanning run on a worker thread; the pager is
						// refreshed afterwards through MSG_PAGER_NOTIFY.
						new Thread() {
							public void run() {
								if (is_alarm_getpic) {

									picname = dataStrings[clikwhich] + "_"
											+ getalarmpicname(clikwhich);
									// Saved as "<time stamp>_<name from IMG onwards>" in
									// ALBUM_PATH2; refresh_alarmdialog_data and the row click
									// build the same name to test whether a row was viewed.
									saveFile2(mBitmap, picname);
									mBitmap = null;
									System.out.println("alarm回传 :保存图片成功");

									is_alarm_getpic = false;
									// The row's URL becomes the upload URL, so a later tap on it
									// takes the http path, where the saved file is found and
									// opened.
									if (url_uploadack != null) {
										urlStrings[clikwhich] = url_uploadack;
									}

									// 修改数据，列表实时改变
									OperationActivity.this.handler
											.sendEmptyMessage(Cmds.MSG_TOAST_myAdapter_alarm_fresh);

									Intent intent = new Intent(
											OperationActivity.this,
											Show_bigpic2.class);
									intent.putExtra("path", ALBUM_PATH2
											+ picname);

									startActivity(intent);
								} else {

									// The upload URL's name takes precedence over the one taken
									// from the GETPICTURE_RSP URL.
									if (url_uploadack != null) {
										picname = DataConvert
												.getPicNameByurl(url_uploadack);
									}
									saveFile(mBitmap, picname);
									mBitmap = null;
									System.out.println("getpic :保存图片成功");

									// The list is rebuilt the same way as in onCreate; when the
									// folder is missing it stays empty until the next rebuild.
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

										Arrays.sort(files,
												new LastModifiedFileComparator());
										mImageList = null;
										mImageList = new ArrayList<String>();

										// 添加第一张图
										mImageList
												.add(Environment
														.getExternalStorageDirectory()
														+ "/monitorsimgs/123.jpg");

										for (int i = 0; i < files.length; i++) {
											mImageList.add(files[i].getPath());
										}

									}

									// Req_res.recHandler is this handler, so the pager update runs
									// back on the UI thread.
									Req_res.recHandler
											.sendEmptyMessage(Cmds.MSG_PAGER_NOTIFY);
								}

							};
						}.start();

					} else {
						// A null bitmap means the download or the decoding failed.
						Toast.makeText(
								OperationActivity.this,
								OperationActivity.this.getResources()
										.getString(R.string.getpic_excep),
								1500).show();
					}
				} else if (msg.what == Cmds.MSG_PAGER_NOTIFY) {
					// Setting the adapter again makes the pager rebuild its pages; page 1 is the
					// newest photo, and sound key 1 marks its arrival.
					mPagerAdapter.notifyDataSetChanged();
					pager.setAdapter(mPagerAdapter);
					pager.setCurrentItem(1);

					out_posi = 1;
					soundPool.play(soundMap.get(1).intValue(), 1, 1, 0, 0, 1);

				} else if (msg.what == Cmds.MSG_TOAST_SHOW_404net) {

					// An HTTP error on a direct alarm download falls back to asking the device for
					// the picture through GET_NULL_URL111.
					if (toast_show_404net_string != null) {
						Toast.makeText(OperationActivity.this
								.getApplicationContext(),
								toast_show_404net_string, 1500).show();
					}

					if (prodialog != null) {
						prodialog.cancel();
					}

					// 获取下一个apk资源地址
					GET_NULL_URL111();

				} else if (msg.what == Cmds.MSG_TOAST_SHOW_no_url) {
					// Same fallback when a direct download returned nothing or data that could not
					// be decoded.
					Toast.makeText(
							OperationActivity.this.getApplicationContext(),
							OperationActivity.this.getResources().getString(
									R.string.INSTALL_FAIL), 1500).show();

					// 获取下一个apk资源地址
					GET_NULL_URL111();

				} else if (msg.what == Cmds.MSG_TOAST_myAdapter_alarm_fresh) {
					if (alarm_isdu != null) {
						if (myAdapter_alarm != null) {
							
							// The tapped row is marked viewed and the list redrawn.
							alarm_isdu[clikwhich] = true;
							myAdapter_alarm.notifyDataSetChanged();

						}

					}

				} else if (msg.what == Cmds.MSG_TOAST_myAdapter_alarm_onclik) {
					if (myAdapter_alarm != null) {
						myAdapter_alarm.notifyDataSetChanged();
					}

				}
			}
			// Drops any MSG_RECEIVE_MESSAGE entries still queued; they would read the same shared
			// buffer as this one.
			handler.removeMessages(Cmds.MSG_RECEIVE_MESSAGE);
		}
	};

	/*
	 * 远程报警触发拍照
	 */
	private void CONGET_GET_ALARM_PICS() {
		// Requests the alarm-URL file, answered by a CUSTOM_RSP. It neither takes the lock nor
		// records a pending command; a null device ID sends nothing, and socket problems give the
		// same toasts as the grid.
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

		// Asks the device to upload the selected row's alarm picture, using the photo-request flow
		// but with is_alarm_getpic set so replies are filtered by the row's device-side name.
		// clikwhich must be a valid row.
		private void GET_NULL_URL111()
	   	{
	   		localString=localStrings[clikwhich];
	   		System.out.println("localString:"+localString);
	   		if(initStatus!=null)
	   		{
		   		// A null online text counts as online; "离线" only toasts, and any other text does
		   		// nothing.
		   		if(initStatus.online==null||initStatus.online.equals("在线"))
		   		{
		   			if(NewSocket.lock==false)
		   			{
		   				if(NewSocket.socket!=null)
		   				{
		   					if(NewSocket.SocketStatus==true)
		   					{

		   						if(Cmds.SocCmdStatus.CmdWaiteStatus==false)
		   						{
		   							NewSocket. lock=true;
		   							sockettimeout_retry=0;
		   							current_pro_out=0;
		   							url_uploadack=null;
		   							url=null;
		   							uploadacl_first=0;
		   							mBitmap=null;
		   							if(timer_getpic!=null)
		   							{
		   								timer_getpic.cancel();
		   							}
		   							timer_getpic=new TimeCount_pic(Millis.GETPIC_1, 1000);
		   							timer_getpic.start();
		   							
		   							if(Req_res.dialog!=null)
		   							{
		   								Req_res.dialog.cancel();
		   							}
		   							
		   							
		   							Req_res.dialog = Mydialog.createLoadingDialog(
		   									OperationActivity .this, getResources().getString(R.string.alarm_pic_ing),getResources().getString(R.string.tishi));

		   							Req_res.dialog.show();

		   							WindowManager wm = OperationActivity .this.getWindowManager();
		   							Display display = wm.getDefaultDisplay();
		   							WindowManager.LayoutParams lp = Req_res.dialog
		   									.getWindow().getAttributes();
		   							lp.width = display.getWidth() - 50;
		   							lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		   							Req_res.dialog.getWindow().setAttributes(lp);
		   							
		   							is_alarm_getpic=true;
		   							Cmds.SocCmdStatus.CurrentRunCmdID=Cmds.CMD_GETPICTURE_REQ;
		   							Cmds.SocCmdStatus.CmdWaiteStatus=true;
		   							// Sent after the flags are set, so the replies match a pending
		   							// GETPICTURE command.
		   							Req_res.conGET_NULL_URL(userString, localString);
		   							
		   							if(timer_pic_reget!=null)
		   							{
		   								timer_pic_reget.cancel();
		   							}
		   							// 18000 is half of the 36000 given to timer_getpic.
		   							timer_pic_reget=new TimeCount_pic_reget(18000, 1000);
		   							timer_pic_reget.start();
		   							
		   							
		   						}
		   					}
		   					else
		   					{
		   						tv_net.setText(getResources().getString(R.string.net_exce));
		   						Toast.makeText(OperationActivity.this,getResources().getString(R.string.net_exception), 1500).show(); 
		   					}
		   				}
		   				else
		   				{
		   					Toast.makeText(OperationActivity.this,getResources().getString(R.string.con_exception), 1500).show(); 
		   				}
		   			}
		   		
		   		}
		   		else if(initStatus.online.equals("离线"))
		   		{
		   			Toast.makeText(this,getResources().getString(R.string.shebei_offlined), 1500).show();
		   		}
	   		}
	   		

	   		
	   	}

	/*
	 * 从URL读取服务器返回的Bitmap图片
	 */
	private void getbitmapByurl(final String URL) {
		// Downloads on a worker thread and reports back through MSG_GET_BITMAP unless an exception
		// escapes; that branch handles a null bitmap with a toast.
		new Thread() {
			@Override
			public void run() {
				try {
					byte[] data = httpClientGet(URL);
					if (data != null) {
						// decodeByteArray returns null for bytes it cannot decode, which leaves
						// mBitmap null.
						mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					} else {
						if (is_alarm_getpic) {
							is_alarm_getpic = false;
						}
						// A null body ends alarm mode and frees the lock before the shared tail
						// below.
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
					// Posted even when nothing was decoded, so the UI thread decides what to show.
					handler.sendEmptyMessage(Cmds.MSG_GET_BITMAP);
					System.out.println("get bitmap ...");
				} catch (Exception e) {
					// An exception frees only the lock; the dialog is left for timer_getpic2 to
					// close.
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
		// Blocking GET with a 10 s connect and a 15 s read timeout. Status 200 returns the body;
		// another status stores its text, posts MSG_TOAST_SHOW_404net and returns null; exceptions
		// return null after their clean-up.
		byte[] data = null;
		try {
			HttpParams httpParameters = new BasicHttpParams();

			HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);

			HttpConnectionParams.setSoTimeout(httpParameters, 15000);

			DefaultHttpClient client = new DefaultHttpClient(httpParameters);

			HttpGet get = new HttpGet(path);

			HttpResponse response = client.execute(get);

			// Response headers are only logged.
			if (response.getStatusLine().getStatusCode() == 200) {
				Header[] headers = response.getAllHeaders();
				for (int i = 0; i < headers.length; i++) {
					Log.i("headers", "header" + headers[i].toString());
				}
				HttpEntity entity = response.getEntity();
				data = EntityUtils.toByteArray(entity);
			} else {
				Log.i("httpUtil", "httpcode:" + response.getStatusLine().getStatusCode());
				// For status 404 the toast text is "httpcode:404 " followed by the con_fail
				// string.
				toast_show_404net_string = "httpcode:" + response.getStatusLine().getStatusCode() +" "+ getResources().getString(R.string.con_fail);
				handler.sendEmptyMessage(Cmds.MSG_TOAST_SHOW_404net);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			// A connect timeout ends the attempt: spinner and dialog closed, lock released.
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
			// A read timeout is retried once through a recursive call. sockettimeout_retry
			// counts that retry and goes back to 0 once the retry returns, or in the else branch
			// below when the retry times out as well.
			if (sockettimeout_retry == 0) {
				sockettimeout_retry++;				
				if (path !=null) {
					try {
						// The retry does the whole tail of getbitmapByurl itself: decode into
						// mBitmap, close the dialog, free the lock and post MSG_GET_BITMAP.
						byte[] data2 = httpClientGet(path);
						sockettimeout_retry = 0;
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
						handler.sendEmptyMessage(Cmds.MSG_GET_BITMAP);
						System.out.println("get bitmap ...");
					} catch (Exception e2) {
						NewSocket.lock = false;
						System.out.println("getbitmap 无法连接网络");
						e2.printStackTrace();
					}
				}
				e.printStackTrace();
			} else {
				if (Req_res.dialog != null) {
					Req_res.dialog.cancel();
				}
				NewSocket.lock = false;
				// A second timeout also clears the pending command, which the first does not.
				Cmds.SocCmdStatus.setCmdStatus(false);
				Cmds.SocCmdStatus.setRunCmdID((short) 0);
				sockettimeout_retry = 0;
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
		// Creates ALBUM_PATH if needed and writes a JPEG at quality 80; an existing file of the
		// same name is replaced.
		File dirFile = new File(ALBUM_PATH);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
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
		// Same as saveFile, but into the alarm folder ALBUM_PATH2.
		File dirFile = new File(ALBUM_PATH2);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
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

	// Walks the folder tree and appends each kept image path to the mImageList field, returning
	// that field; the caller must create the list first. Paths come in listFiles order, so callers
	// sort them.
	public List<String> getPicByPath(File file) {
		// A null folder, or one that lists no files, adds nothing.
		if (file != null) {
			File[] files = file.listFiles();

			if (files != null) {
				for (File f : files) {

					if (f.isFile()) {// 判断是否为文件

						// A non-empty file with a name over 20 characters and a lower-case image
						// extension is listed. Every other file but the cover 123.jpg is deleted,
						// including ".JPG".
						if (f.length()!=0&&
								 f.getName()
										.length() > 20 &&
								(f.getName().endsWith(".jpg")
										|| f.getName().endsWith(".png")
										|| f.getName().endsWith(".bmp") || f
										.getName().endsWith(".gif")) && !f.getPath().equals(Environment.getExternalStorageDirectory()
										+ "/monitorsimgs/123.jpg")) {
							// For example a 21-character name such as "abcdefghijklmnopqrstu.jpg"
							// is kept, while "IMG_1.jpg", with 9 characters, is deleted.
							mImageList.add(f.getPath());// 放入集合

							
							
						}
						else if((f.length()==0||(!f.getName().endsWith(".jpg")
								&& !f.getName().endsWith(".png")
								&& !f.getName().endsWith(".bmp")
								&& !f.getName().endsWith(".gif"))
								||f.getName().length()<=20
								) && !f.getPath().equals(Environment.getExternalStorageDirectory()
										+ "/monitorsimgs/123.jpg")
								)
						{
							// 删除空文件、非图片文件和文件名过短的文件，封面图123.jpg除外
							f.delete();
						}

					} else {// 为目录

						// Subfolders, such as the per-day photo folders, are scanned recursively.
						getPicByPath(f);

					}
				}

			}
		}

		return mImageList;
	}

	// Opens the page in view in Show_bigpic2 with its path and index; the cover page, or an index
	// past the end of the list, shows the opera_cover toast instead.
	private void showbigpic()
	{
		System.out.println("进入if");
		
		if(out_posi<=mImageList.size()-1)
		{
			System.out.println("路径:"+mImageList.get(out_posi));
			if(!mImageList.get(out_posi).equals(Environment.getExternalStorageDirectory()
					+ "/monitorsimgs/123.jpg"))
			{
				Intent intent=new  Intent(this,Show_bigpic2.class);
				intent.putExtra("path", mImageList.get(out_posi));
				intent.putExtra("out_posi",out_posi);
				startActivity(intent); 
			}
			else
			{
				Toast.makeText(this, getResources().getString(R.string.opera_cover),1500).show();
			}
		}
		else
		{
			Toast.makeText(this, getResources().getString(R.string.opera_cover),1500).show();
		}
		
		
	}

	// Writes the bytes to the file, replacing its content; errors are printed, and the File object
	// is returned either way.
	private File getFileFromBytes(byte[] b, String outputFile) {
		File ret = null;
		BufferedOutputStream stream = null;
		try {
			ret = new File(outputFile);
			FileOutputStream fstream = new FileOutputStream(ret);
			stream = new BufferedOutputStream(fstream);
			stream.write(b);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

	// Reads the first space-separated column of each line; every line must contain a space. The
	// result is reversed, so lines L1, L2, L3 give {L3, L2, L1}. A missing file returns null.
	private String[] geturlStrings(String filepath) {
		
		// 使用一个字符串集合来存储文本中的路径
		String[] url_strings = null;
		List<String> sList = new ArrayList<String>();
		String s = "";
		File file = new File(filepath);
		
	    if (file.exists()) {
	    	try {
	    		BufferedReader br = new BufferedReader(new FileReader(file));
	    		try {
					while ((s = br.readLine()) != null) {
						// 每行取第一个空格之前的部分存入集合
						int position = s.indexOf(" ");
						String s_head = s.substring(0, position);
						sList.add(s_head);
		         
					}
	            
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						if (br != null) {
						    br.close();
						}
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}

				// 倒序存放，最后读到的行排在最前
				url_strings = new String[sList.size()];
				for (int i = 0; i < url_strings.length; i++) {
					url_strings[url_strings.length - 1 - i] = sList.get(i);
				}
	        
	    	} catch (FileNotFoundException e) {
	    		e.printStackTrace();
	    	}
			
	    }
	    
		return url_strings;
	}

	// Third column of each line, cut to its first 12 characters, in reverse order. For "A B
	// 123456789012x" the value is "123456789012", so that column needs at least 12 characters.
	private String[] getdataStrings(String filepath){
		String[] pathStrings_reslut = null;
		List<String> tmpList = new ArrayList<String>();
		File file = new File(filepath);
		if(file.exists()){
			String tmpstring = null;
			BufferedReader br = null;
			try{
				br = new BufferedReader(new FileReader(file));
				while((tmpstring = br.readLine()) != null) {
					String sub1 = tmpstring.substring(tmpstring.indexOf(" ") + 1, tmpstring.length());
					String sub2 = sub1.substring(sub1.indexOf(" ") + 1, sub1.length());
					String sub3 = sub2.substring(0, 12);
					tmpList.add(sub3);
				}
			}catch(FileNotFoundException e){
				e.printStackTrace();
				return pathStrings_reslut;
			}catch(IOException e){
				e.printStackTrace();
			}finally{
				if(br != null){
					try {
						br.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
			pathStrings_reslut = new String[tmpList.size()];
			for(int i = 0; i < pathStrings_reslut.length; i ++){
				pathStrings_reslut[pathStrings_reslut.length - 1 - i] = tmpList.get(i);
			}
		}
		return pathStrings_reslut;
	}

	// Second column of each line after dropping the line's last character, in reverse order. For
	// "A B C", the text after the first space is "B ", and the part before its space, "B", is
	// kept.
	private String[] getlocalStrings(String filepath){
		String[] pathStrings_reslut = null;
		List<String> tmpList = new ArrayList<String>();
		File file = new File(filepath);
		if(file.exists()){
			String tmpstring = null;
			BufferedReader br = null;
			try{
				br = new BufferedReader(new FileReader(file));
				while((tmpstring = br.readLine()) != null) {
					String sub1 = tmpstring.substring(tmpstring.indexOf(" ") + 1, tmpstring.length() - 1 );
					String sub2 = sub1.substring(0, sub1.indexOf(" "));
					tmpList.add(sub2);
				}
			}catch(FileNotFoundException e){
				e.printStackTrace();
				return pathStrings_reslut;
			}catch(IOException e){
				e.printStackTrace();
			}finally{
				if(br != null){
					try {
						br.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
			pathStrings_reslut = new String[tmpList.size()];
			for(int i = 0; i < pathStrings_reslut.length; i ++){
				pathStrings_reslut[pathStrings_reslut.length - 1 - i] = tmpList.get(i);
			}
		}
		return pathStrings_reslut;
	}

	// Splits each 12-character stamp at fixed positions into "yyyy.MM.dd HH:mm", so "123456789012"
	// becomes "1234.56.78 90:12". dataStrings222 is left as it was when dataStrings is null or
	// empty.
	private void format_dataStrings(){
		if (dataStrings != null && dataStrings.length != 0) {
			dataStrings222 = new String[dataStrings.length];
			for (int i = 0; i < dataStrings.length; i++) {
				String sub = dataStrings[i];
				String year = sub.substring(0, 4);
				String mon = sub.substring(4, 6);
				String date = sub.substring(6, 8);
				String hour = sub.substring(8, 10);
				String min = sub.substring(10, 12);
				String timestring = String.format("%s.%s.%s %s:%s", year,mon,date,hour,min);
				dataStrings222[i] = timestring;
			}
		}
	}

	/**
	 * 返回报警图片的名字
	 */
	private String getalarmpicname(int pos){
		// Device-side name from its first "IMG" to the end, so "pics/IMG_7.jpg" gives "IMG_7.jpg";
		// null when the list is empty or pos is out of range.
		String localname = null;
		if (localStrings != null && localStrings.length != 0) {
			if (pos >= 0 &&  pos <= (localStrings.length - 1 )) {
				String sub = localStrings[pos];
				localname = sub.substring(sub.indexOf("IMG"),sub.length());
			}
		}
		return localname;
	}

    /**
     * 刷新Alarm dialog数据
     */
    private void refresh_alarmdialog_data() {
    	// Reloads the four lists from the alarm file, then sets each row's viewed flag by whether
    	// its saved picture exists. All lists come from the same lines, so their lengths match.
    	urlStrings = geturlStrings(urlsfilename);
    	dataStrings = getdataStrings(urlsfilename);
    	format_dataStrings();
		localStrings = getlocalStrings(urlsfilename);
		alarm_isdu = new boolean[localStrings.length];
		for (int i = 0; i < localStrings.length; i++) {
			final String picname = dataStrings[i] + "_" + getalarmpicname(i);
			File myCaptureFile = new File(ALBUM_PATH2 + picname);
			if (!myCaptureFile.exists()) {
				alarm_isdu[i] = false;
			}else{
				alarm_isdu[i] = true;
			}
		}
    	
    }

	/**
	 * 显示报警记录对话框
	 * @param items 报警图片地址
	 */
	private void show_urlsDialog(String[] items){
		// Nothing opens while there are no rows to show.
		if (items == null || items.length == 0) {
			return;
		}
		
		refresh_alarmdialog_data();
		
		// No row is selected when the list opens; the adapter greys only the tapped row.
		clikwhich = -1;
		
		View menuView = View.inflate(OperationActivity.this, R.layout.alarm_listview, null);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.alarm_dialog_icon));
		builder.setView(menuView);
		// Back clears the dialog field and reloads the lists, so alarm files received while the
		// list was open take effect.
		builder.setNegativeButton(getResources().getString(R.string.fanhui2), new Dialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (alarmDialog != null) {
					alarmDialog.cancel();
					alarmDialog = null;
				}
				refresh_alarmdialog_data();
				System.gc();
			}
		});
		alarmDialog = builder.create();
		// Not cancellable, so it closes only through the back button and its reload.
		alarmDialog.setCancelable(false);
		
		ListView alarmListView = (ListView) menuView.findViewById(R.id.alarmListView);
		
		myAdapter_alarm = new MyAdapter_alarm(OperationActivity.this);
		alarmListView.setAdapter(myAdapter_alarm);
		
		alarmListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				clikwhich = position;
				// The redraw greys the tapped row before its picture is fetched or opened.
				handler.sendEmptyMessage(Cmds.MSG_TOAST_myAdapter_alarm_onclik);
				
				// The saved-file name for this row, in the same form as in the MSG_GET_BITMAP
				// branch.
				final String picname = dataStrings[clikwhich] + "_" + getalarmpicname(clikwhich);
				File myCaptureFile = new File(ALBUM_PATH2 + picname);
				// A "null" URL opens the saved file if present, otherwise asks the device; an http
				// URL opens the saved file if present, otherwise downloads directly; anything else
				// shows the unrecognized_characters toast.
				if (urlStrings[clikwhich].equals("null")) {
					if (!myCaptureFile.exists()) {
						GET_NULL_URL111();
					}else{
						Intent intent = new Intent(OperationActivity.this,Show_bigpic2.class);
						intent.putExtra("path", ALBUM_PATH2 + picname);
						startActivity(intent);					
					}
				}else if (urlStrings[clikwhich].contains("http://")) {
					if (!myCaptureFile.exists()) {
						if (!urlStrings[clikwhich].equals("null") && urlStrings[clikwhich].contains("http://")) {
							// The spinner covers the direct download and is cancelled on every
							// outcome of the thread below.
							prodialog = new ProgressDialog(OperationActivity.this);
							prodialog.show();
							
							// 下载报警图片，保存后显示
							new Thread() {
								@Override
								public void run() {
									super.run();
									
									// Runs off the UI thread; a null response or undecodable bytes
									// both end in MSG_TOAST_SHOW_no_url.
									byte[] data = httpClientGet(urlStrings[clikwhich]);
									if (data != null) {
										Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
										if (bitmap != null) {
											// The picture is saved before Show_bigpic2 starts,
											// since that activity is given only the file path.
											saveFile2(bitmap, picname);
											// The read mark is posted to the handler, since this
											// runs off the UI thread.
											handler.sendEmptyMessage(Cmds.MSG_TOAST_myAdapter_alarm_fresh);
											
											if (prodialog != null) {
												prodialog.cancel();
											}
											
											
											Intent intent = new Intent(OperationActivity.this,Show_bigpic2.class);
											intent.putExtra("path", ALBUM_PATH2 + picname);
											startActivity(intent);
											
										}else{
											if (prodialog !=null ) {
												prodialog.cancel();
											}
											handler.sendEmptyMessage(Cmds.MSG_TOAST_SHOW_no_url);
										}
									}else{
										if (prodialog !=null ) {
											prodialog.cancel();
										}
										handler.sendEmptyMessage(Cmds.MSG_TOAST_SHOW_no_url);
									}
								}
							}.start();
						}	
					}else {
						Intent intent = new Intent(OperationActivity.this,Show_bigpic2.class);
						intent.putExtra("path", ALBUM_PATH2 + picname);
						startActivity(intent);						
					}
				}
				else {
					Toast.makeText(OperationActivity.this, getResources().getString(R.string.unrecognized_characters),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		alarmDialog.show();
	}

	/*
	 * 退出对话框
	 */
	private Dialog createExitDialog(Context context) {
		// Exit ends the whole process after releasing the wake lock; cancel only closes the
		// dialog.
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.exit_dialog, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_exit);
		Button btn_1 = (Button) v.findViewById(R.id.btn_1);
		Button btn_2 = (Button) v.findViewById(R.id.btn_2);
		btn_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// NewSocket.iscon is cleared and the wake lock released before the 500 ms pause
				// and System.exit(0), which ends every thread of the app.
				NewSocket.iscon = false;
				releaseWakeLock();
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
		exitDialog.setCancelable(false);
		exitDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		return exitDialog;
	}

	/*
	 * 显示号码对话框,可跳转到号码设置
	 */
	public Dialog createShowNumsDialog(Context context, String msg, String title) {
		// Shows the number text with two buttons; both free the lock taken by the number query and
		// clear ShowNumsDialog, and the second also opens Adset_nums_acti with the four secondary
		// numbers.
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
		
		// For each switch, 1 shows the off text in red and unchecks the box, 2 shows the on text
		// in black and checks it; any other value leaves the row unchanged.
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
		
		// An MMS value outside 1 to 3 hides the MMS rows and sets alarm_getpic_ver, which is later
		// passed to AdvanceSetActi.
		if (mmsStatus == 1) {
			AdvanceSetActi.tv_adset_mms_status.setText(getResources().getString(R.string.mms1));
		}else if(mmsStatus == 2){
			AdvanceSetActi.tv_adset_mms_status.setText(getResources().getString(R.string.mms2));
		}else if (mmsStatus == 3){
			AdvanceSetActi.tv_adset_mms_status.setText(getResources().getString(R.string.mms3));
		}else{
			alarm_getpic_ver = true;
			if (AdvanceSetActi.rl_adset_mms != null) {
				AdvanceSetActi.rl_adset_mms.setVisibility(View.GONE);
			}
			if (AdvanceSetActi.adset_mms != null) {
				AdvanceSetActi.adset_mms.setVisibility(View.GONE);
			}
		}
		
		// Mode values 3 and 4 show the same texts and icons as 1 and 2.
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

	// Fills the schedule screen from three period arrays of at least 12 bytes; nothing happens
	// when any array is null. Each part runs only when its own static view exists, so a partly
	// built screen gets partly updated.
	private void set_ds_buchefang_status(byte[] byte_jieduan1,byte[] byte_jieduan2,byte[] byte_jieduan3) {
		if(byte_jieduan1==null||byte_jieduan2==null||byte_jieduan3==null)
		return;
		if(Ds_buchefang_Acti.tv_tv_jieduan3_status2!=null){
		if(byte_jieduan1[0]==0x00)
		{
			Ds_buchefang_Acti.tv_tv_jieduan1_status1.setText(getResources().getString(R.string.not_enable));
			Ds_buchefang_Acti.tv_tv_jieduan1_status1.setTextColor(getResources().getColor(R.color.red));
		}
		else if(byte_jieduan1[0]==0x01)
		{
			Ds_buchefang_Acti.tv_tv_jieduan1_status1.setTextColor(Color.BLACK);
			Ds_buchefang_Acti.tv_tv_jieduan1_status1.setText(getResources().getString(R.string.enable));
		}
		// Times are written with two digits, so bytes 7, 5, 22 and 30 give the fang_time label
		// followed by "07:05-22:30".
		String set_time_str = "";
		set_time_str += getResources().getString(R.string.fang_time);
		if ((byte_jieduan1[1] & 0x000000ff) < 10) {
			set_time_str = set_time_str + "0" + (byte_jieduan1[1] & 0x000000ff) + ":";
		} else {
			set_time_str = set_time_str + (byte_jieduan1[1] & 0x000000ff) + ":";
		}

		if ((byte_jieduan1[2] & 0x000000ff) < 10) {
			set_time_str = set_time_str + "0" + (byte_jieduan1[2] & 0x000000ff) + "-";
		} else {
			set_time_str = set_time_str + (byte_jieduan1[2] & 0x000000ff) + "-";
		}
		if ((byte_jieduan1[3] & 0x000000ff) < 10) {
			set_time_str = set_time_str + "0" + (byte_jieduan1[3] & 0x000000ff) + ":";
		} else {
			set_time_str = set_time_str + (byte_jieduan1[3] & 0x000000ff) + ":";
		}
		if ((byte_jieduan1[4] & 0x000000ff) < 10) {
			set_time_str = set_time_str + "0" + (byte_jieduan1[4] & 0x000000ff) ;
		} else {
			set_time_str = set_time_str + (byte_jieduan1[4] & 0x000000ff) ;
		}
		Ds_buchefang_Acti.tv_tv_jieduan1_status2.setText(set_time_str);
		
		
		if(byte_jieduan2[0]==0x00)
		{
			Ds_buchefang_Acti.tv_tv_jieduan2_status1.setText(getResources().getString(R.string.not_enable));
			Ds_buchefang_Acti.tv_tv_jieduan2_status1.setTextColor(getResources().getColor(R.color.red));
		}
		else if(byte_jieduan2[0]==0x01)
		{
			Ds_buchefang_Acti.tv_tv_jieduan2_status1.setTextColor(Color.BLACK);
			Ds_buchefang_Acti.tv_tv_jieduan2_status1.setText(getResources().getString(R.string.enable));
		}
		
		
		 set_time_str = "";
		set_time_str += getResources().getString(R.string.fang_time);
		if ((byte_jieduan2[1] & 0x000000ff) < 10) {
			set_time_str = set_time_str + "0" + (byte_jieduan2[1] & 0x000000ff) + ":";
		} else {
			set_time_str = set_time_str + (byte_jieduan2[1] & 0x000000ff) + ":";
		}

		if ((byte_jieduan2[2] & 0x000000ff) < 10) {
			set_time_str = set_time_str + "0" + (byte_jieduan2[2] & 0x000000ff) + "-";
		} else {
			set_time_str = set_time_str + (byte_jieduan2[2] & 0x000000ff) + "-";
		}
		if ((byte_jieduan2[3] & 0x000000ff) < 10) {
			set_time_str = set_time_str + "0" + (byte_jieduan2[3] & 0x000000ff) + ":";
		} else {
			set_time_str = set_time_str + (byte_jieduan2[3] & 0x000000ff) + ":";
		}
		if ((byte_jieduan2[4] & 0x000000ff) < 10) {
			set_time_str = set_time_str + "0" + (byte_jieduan2[4] & 0x000000ff) ;
		} else {
			set_time_str = set_time_str + (byte_jieduan2[4] & 0x000000ff) ;
		}
		Ds_buchefang_Acti.tv_tv_jieduan2_status2.setText(set_time_str);
		
		
		if(byte_jieduan3[0]==0x00)
		{
			Ds_buchefang_Acti.tv_tv_jieduan3_status1.setText(getResources().getString(R.string.not_enable));
			Ds_buchefang_Acti.tv_tv_jieduan3_status1.setTextColor(getResources().getColor(R.color.red));
		}
		else if(byte_jieduan3[0]==0x01)
		{
			Ds_buchefang_Acti.tv_tv_jieduan3_status1.setTextColor(Color.BLACK);
			Ds_buchefang_Acti.tv_tv_jieduan3_status1.setText(getResources().getString(R.string.enable));
		}
		
		
		 set_time_str = "";
		set_time_str += getResources().getString(R.string.fang_time);
		if ((byte_jieduan3[1] & 0x000000ff) < 10) {
			set_time_str = set_time_str + "0" + (byte_jieduan3[1] & 0x000000ff) + ":";
		} else {
			set_time_str = set_time_str + (byte_jieduan3[1] & 0x000000ff) + ":";
		}

		if ((byte_jieduan3[2] & 0x000000ff) < 10) {
			set_time_str = set_time_str + "0" + (byte_jieduan3[2] & 0x000000ff) + "-";
		} else {
			set_time_str = set_time_str + (byte_jieduan3[2] & 0x000000ff) + "-";
		}
		if ((byte_jieduan3[3] & 0x000000ff) < 10) {
			set_time_str = set_time_str + "0" + (byte_jieduan3[3] & 0x000000ff) + ":";
		} else {
			set_time_str = set_time_str + (byte_jieduan3[3] & 0x000000ff) + ":";
		}
		if ((byte_jieduan3[4] & 0x000000ff) < 10) {
			set_time_str = set_time_str + "0" + (byte_jieduan3[4] & 0x000000ff) ;
		} else {
			set_time_str = set_time_str + (byte_jieduan3[4] & 0x000000ff) ;
		}
		Ds_buchefang_Acti.tv_tv_jieduan3_status2.setText(set_time_str);}
		
		
		// The three enable checkboxes follow byte 0 of each period; values other than 0 and 1
		// leave a box as it was.
		if(Ds_buchefang_Acti.cb_jieduan3!=null)
		{
			if(byte_jieduan1[0]==0x00)
			{
				Ds_buchefang_Acti.cb_jieduan1.setChecked(false);
				
			}
			else if(byte_jieduan1[0]==0x01)
			{
				Ds_buchefang_Acti.cb_jieduan1.setChecked(true);
			}
			if(byte_jieduan2[0]==0x00)
			{
				Ds_buchefang_Acti.cb_jieduan2.setChecked(false);
				
			}
			else if(byte_jieduan2[0]==0x01)
			{
				Ds_buchefang_Acti.cb_jieduan2.setChecked(true);
			}
			if(byte_jieduan3[0]==0x00)
			{
				Ds_buchefang_Acti.cb_jieduan3.setChecked(false);
				
			}
			else if(byte_jieduan3[0]==0x01)
			{
				Ds_buchefang_Acti.cb_jieduan3.setChecked(true);
			}
			
		}
		
		if(Ds_buchefang_Acti.tv3_liu!=null)
		{
			// When all seven repeat flags are 0, only_once is shown and the other day labels
			// hidden; otherwise each day label is grey for 0 and blue for 1.
			if((byte_jieduan1[5]&0xff)==0x00&&(byte_jieduan1[6]&0xff)==0x00&&(byte_jieduan1[7]&0xff)==0x00&&(byte_jieduan1[8]&0xff)==0x00&&(byte_jieduan1[9]&0xff)==0x00&&(byte_jieduan1[10]&0xff)==0x00&&(byte_jieduan1[11]&0xff)==0x00)
			{
				Ds_buchefang_Acti.tv1_ri.setText(getResources().getString(R.string.only_once));
				
				Ds_buchefang_Acti.tv1_ri.setTextColor(getResources().getColor(R.color.blue));
				
				Ds_buchefang_Acti.tv1_yi.setVisibility(View.GONE);
				Ds_buchefang_Acti.tv1_er.setVisibility(View.GONE);
				Ds_buchefang_Acti.tv1_san.setVisibility(View.GONE);
				Ds_buchefang_Acti.tv1_si.setVisibility(View.GONE);
				Ds_buchefang_Acti.tv1_wu.setVisibility(View.GONE);
				Ds_buchefang_Acti.tv1_liu.setVisibility(View.GONE);
				
			}
			else
			{
				Ds_buchefang_Acti.tv1_ri.setText(getResources().getString(R.string.ri));
				Ds_buchefang_Acti.tv1_yi.setVisibility(View.VISIBLE);
				Ds_buchefang_Acti.tv1_er.setVisibility(View.VISIBLE);
				Ds_buchefang_Acti.tv1_san.setVisibility(View.VISIBLE);
				Ds_buchefang_Acti.tv1_si.setVisibility(View.VISIBLE);
				Ds_buchefang_Acti.tv1_wu.setVisibility(View.VISIBLE);
				Ds_buchefang_Acti.tv1_liu.setVisibility(View.VISIBLE);
				if((byte_jieduan1[5]&0xff)==0x00){
					Ds_buchefang_Acti.tv1_ri.setTextColor(Color.GRAY);
				}
				else if((byte_jieduan1[5]&0xff)==1){
					Ds_buchefang_Acti.tv1_ri.setTextColor(getResources().getColor(R.color.blue));
				}
				
				
				if((byte_jieduan1[6]&0xff)==0x00){
					Ds_buchefang_Acti.tv1_yi.setTextColor(Color.GRAY);
				}
				else if((byte_jieduan1[6]&0xff)==1){
					Ds_buchefang_Acti.tv1_yi.setTextColor(getResources().getColor(R.color.blue));
				}
				
				if((byte_jieduan1[7]&0xff)==0x00){
					Ds_buchefang_Acti.tv1_er.setTextColor(Color.GRAY);
				}
				else if((byte_jieduan1[7]&0xff)==1){
					Ds_buchefang_Acti.tv1_er.setTextColor(getResources().getColor(R.color.blue));
				}
				
				
				if((byte_jieduan1[8]&0xff)==0x00){
					Ds_buchefang_Acti.tv1_san.setTextColor(Color.GRAY);
				}
				else if((byte_jieduan1[8]&0xff)==1){
					Ds_buchefang_Acti.tv1_san.setTextColor(getResources().getColor(R.color.blue));
				}
				
				if((byte_jieduan1[9]&0xff)==0x00){
					Ds_buchefang_Acti.tv1_si.setTextColor(Color.GRAY);
				}
				else if((byte_jieduan1[9]&0xff)==1){
					Ds_buchefang_Acti.tv1_si.setTextColor(getResources().getColor(R.color.blue));
				}
				
				if((byte_jieduan1[10]&0xff)==0x00){
					Ds_buchefang_Acti.tv1_wu.setTextColor(Color.GRAY);
				}
				else if((byte_jieduan1[10]&0xff)==1){
					Ds_buchefang_Acti.tv1_wu.setTextColor(getResources().getColor(R.color.blue));
				}
				
				if((byte_jieduan1[11]&0xff)==0x00){
					Ds_buchefang_Acti.tv1_liu.setTextColor(Color.GRAY);
				}
				else if((byte_jieduan1[11]&0xff)==1){
					Ds_buchefang_Acti.tv1_liu.setTextColor(getResources().getColor(R.color.blue));
				}
			}
			
			if((byte_jieduan2[5]&0xff)==0x00&&(byte_jieduan2[6]&0xff)==0x00&&(byte_jieduan2[7]&0xff)==0x00&&(byte_jieduan2[8]&0xff)==0x00&&(byte_jieduan2[9]&0xff)==0x00&&(byte_jieduan2[10]&0xff)==0x00&&(byte_jieduan2[11]&0xff)==0x00)
			{
				Ds_buchefang_Acti.tv2_ri.setText(getResources().getString(R.string.only_once));
				Ds_buchefang_Acti.tv2_ri.setTextColor(getResources().getColor(R.color.blue));
				Ds_buchefang_Acti.tv2_yi.setVisibility(View.GONE);
				Ds_buchefang_Acti.tv2_er.setVisibility(View.GONE);
				Ds_buchefang_Acti.tv2_san.setVisibility(View.GONE);
				Ds_buchefang_Acti.tv2_si.setVisibility(View.GONE);
				Ds_buchefang_Acti.tv2_wu.setVisibility(View.GONE);
				Ds_buchefang_Acti.tv2_liu.setVisibility(View.GONE);
				
			}
			else
			{
				Ds_buchefang_Acti.tv2_ri.setText(getResources().getString(R.string.ri));
				Ds_buchefang_Acti.tv2_yi.setVisibility(View.VISIBLE);
				Ds_buchefang_Acti.tv2_er.setVisibility(View.VISIBLE);
				Ds_buchefang_Acti.tv2_san.setVisibility(View.VISIBLE);
				Ds_buchefang_Acti.tv2_si.setVisibility(View.VISIBLE);
				Ds_buchefang_Acti.tv2_wu.setVisibility(View.VISIBLE);
				Ds_buchefang_Acti.tv2_liu.setVisibility(View.VISIBLE);
				if((byte_jieduan2[5]&0xff)==0x00){
					Ds_buchefang_Acti.tv2_ri.setTextColor(Color.GRAY);
				}
				else if((byte_jieduan2[5]&0xff)==1){
					Ds_buchefang_Acti.tv2_ri.setTextColor(getResources().getColor(R.color.blue));
				}
				
				
				if((byte_jieduan2[6]&0xff)==0x00){
					Ds_buchefang_Acti.tv2_yi.setTextColor(Color.GRAY);
				}
				else if((byte_jieduan2[6]&0xff)==1){
					Ds_buchefang_Acti.tv2_yi.setTextColor(getResources().getColor(R.color.blue));
				}
				
				if((byte_jieduan2[7]&0xff)==0x00){
					Ds_buchefang_Acti.tv2_er.setTextColor(Color.GRAY);
				}
				else if((byte_jieduan2[7]&0xff)==1){
					Ds_buchefang_Acti.tv2_er.setTextColor(getResources().getColor(R.color.blue));
				}
				
				
				if((byte_jieduan2[8]&0xff)==0x00){
					Ds_buchefang_Acti.tv2_san.setTextColor(Color.GRAY);
				}
				else if((byte_jieduan2[8]&0xff)==1){
					Ds_buchefang_Acti.tv2_san.setTextColor(getResources().getColor(R.color.blue));
				}
				
				if((byte_jieduan2[9]&0xff)==0x00){
					Ds_buchefang_Acti.tv2_si.setTextColor(Color.GRAY);
				}
				else if((byte_jieduan2[9]&0xff)==1){
					Ds_buchefang_Acti.tv2_si.setTextColor(getResources().getColor(R.color.blue));
				}
				
				if((byte_jieduan2[10]&0xff)==0x00){
					Ds_buchefang_Acti.tv2_wu.setTextColor(Color.GRAY);
				}
				else if((byte_jieduan2[10]&0xff)==1){
					Ds_buchefang_Acti.tv2_wu.setTextColor(getResources().getColor(R.color.blue));
				}
				
				if((byte_jieduan2[11]&0xff)==0x00){
					Ds_buchefang_Acti.tv2_liu.setTextColor(Color.GRAY);
				}
				else if((byte_jieduan2[11]&0xff)==1){
					Ds_buchefang_Acti.tv2_liu.setTextColor(getResources().getColor(R.color.blue));
				}
			}
			
			if((byte_jieduan3[5]&0xff)==0x00&&(byte_jieduan3[6]&0xff)==0x00&&(byte_jieduan3[7]&0xff)==0x00&&(byte_jieduan3[8]&0xff)==0x00&&(byte_jieduan3[9]&0xff)==0x00&&(byte_jieduan3[10]&0xff)==0x00&&(byte_jieduan3[11]&0xff)==0x00)
			{
				
				Ds_buchefang_Acti.tv3_ri.setText(getResources().getString(R.string.only_once));
				Ds_buchefang_Acti.tv3_ri.setTextColor(getResources().getColor(R.color.blue));
				Ds_buchefang_Acti.tv3_yi.setVisibility(View.GONE);
				Ds_buchefang_Acti.tv3_er.setVisibility(View.GONE);
				Ds_buchefang_Acti.tv3_san.setVisibility(View.GONE);
				Ds_buchefang_Acti.tv3_si.setVisibility(View.GONE);
				Ds_buchefang_Acti.tv3_wu.setVisibility(View.GONE);
				Ds_buchefang_Acti.tv3_liu.setVisibility(View.GONE);
				
			}
			else
			{
				Ds_buchefang_Acti.tv3_ri.setText(getResources().getString(R.string.ri));
				Ds_buchefang_Acti.tv3_yi.setVisibility(View.VISIBLE);
				Ds_buchefang_Acti.tv3_er.setVisibility(View.VISIBLE);
				Ds_buchefang_Acti.tv3_san.setVisibility(View.VISIBLE);
				Ds_buchefang_Acti.tv3_si.setVisibility(View.VISIBLE);
				Ds_buchefang_Acti.tv3_wu.setVisibility(View.VISIBLE);
				Ds_buchefang_Acti.tv3_liu.setVisibility(View.VISIBLE);
				if((byte_jieduan3[5]&0xff)==0x00){
					Ds_buchefang_Acti.tv3_ri.setTextColor(Color.GRAY);
				}
				else if((byte_jieduan3[5]&0xff)==1){
					Ds_buchefang_Acti.tv3_ri.setTextColor(getResources().getColor(R.color.blue));
				}
				
				
				if((byte_jieduan3[6]&0xff)==0x00){
					Ds_buchefang_Acti.tv3_yi.setTextColor(Color.GRAY);
				}
				else if((byte_jieduan3[6]&0xff)==1){
					Ds_buchefang_Acti.tv3_yi.setTextColor(getResources().getColor(R.color.blue));
				}
				
				if((byte_jieduan3[7]&0xff)==0x00){
					Ds_buchefang_Acti.tv3_er.setTextColor(Color.GRAY);
				}
				else if((byte_jieduan3[7]&0xff)==1){
					Ds_buchefang_Acti.tv3_er.setTextColor(getResources().getColor(R.color.blue));
				}
				
				
				if((byte_jieduan3[8]&0xff)==0x00){
					Ds_buchefang_Acti.tv3_san.setTextColor(Color.GRAY);
				}
				else if((byte_jieduan3[8]&0xff)==1){
					Ds_buchefang_Acti.tv3_san.setTextColor(getResources().getColor(R.color.blue));
				}
				
				if((byte_jieduan3[9]&0xff)==0x00){
					Ds_buchefang_Acti.tv3_si.setTextColor(Color.GRAY);
				}
				else if((byte_jieduan3[9]&0xff)==1){
					Ds_buchefang_Acti.tv3_si.setTextColor(getResources().getColor(R.color.blue));
				}
				
				if((byte_jieduan3[10]&0xff)==0x00){
					Ds_buchefang_Acti.tv3_wu.setTextColor(Color.GRAY);
				}
				else if((byte_jieduan3[10]&0xff)==1){
					Ds_buchefang_Acti.tv3_wu.setTextColor(getResources().getColor(R.color.blue));
				}
				
				if((byte_jieduan3[11]&0xff)==0x00){
					Ds_buchefang_Acti.tv3_liu.setTextColor(Color.GRAY);
				}
				else if((byte_jieduan3[11]&0xff)==1){
					Ds_buchefang_Acti.tv3_liu.setTextColor(getResources().getColor(R.color.blue));
				}
			}
		}
		
	}

	// Copies the three period arrays into a status object with range checks: flags outside 0 and 1
	// become 0, hours outside 0 to 23 and minutes outside 0 to 59 become 0. Bytes are read
	// unsigned, so -1 is 255 and becomes 0.
	private void init_ds_buchefang_status(Ds_buchefang_status ds_status,byte[] data1, byte[] data2, byte[] data3){
		if(ds_status ==null || data1 == null || data2 == null || data3 == null){
			return ;
		}
		//region 数据区1 
		// 启用标志只接受 0 或 1，其他值按 0 处理
		if((data1[0]&0xff) == 0 || (data1[0]&0xFF) == 0x01){
			ds_status.jieduan1_status= (data1[0]&0xFF);
		}else{
			ds_status.jieduan1_status = 0;
		}
		
		// For example an hour byte of 24 is stored as 0, while 23 is kept.
		if((data1[1]&0xff) >= 00 && (data1[1]&0xFF) <= 23 ){
			ds_status.jieduan1_set1_hour = (data1[1]&0xFF);
		}else{
			ds_status.jieduan1_set1_hour = 00;
		}
		
		if((data1[2]&0xff) >= 00 && (data1[2]&0xFF) <= 59 ){
			ds_status.jieduan1_set1_minute = (data1[2]&0xFF);
		}else{
			ds_status.jieduan1_set1_minute = 00;
		}
			
		if((data1[3]&0xff) >= 00 && (data1[3]&0xFF) <= 23 ){
			ds_status.jieduan1_set2_hour = (data1[3]&0xFF);
		}else{
			ds_status.jieduan1_set2_hour = 00;
		}
		
		if((data1[4]&0xff) >= 00 && (data1[4]&0xFF) <= 59 ){
			ds_status.jieduan1_set2_minute = (data1[4]&0xFF);
		}else{
			ds_status.jieduan1_set2_minute = 00;
		}
		
		if((data1[5]&0xff) == 0 || (data1[5]&0xFF) == 0x01){
			ds_status.chongfu1[0] = (data1[5]&0xFF);
		}else{
			ds_status.chongfu1[0] = 0;
		}
			
		if((data1[6]&0xff) == 0 || (data1[6]&0xFF) == 0x01){
			ds_status.chongfu1[1] = (data1[6]&0xFF);
		}else{
			ds_status.chongfu1[1] = 0;
		}
			
		if((data1[7]&0xff) == 0 || (data1[7]&0xFF) == 0x01){
			ds_status.chongfu1[2] = (data1[7]&0xFF);
		}else{
			ds_status.chongfu1[2] = 0;
		}
			
		if((data1[8]&0xff) == 0 || (data1[8]&0xFF) == 0x01){
			ds_status.chongfu1[3] = (data1[8]&0xFF);
		}else{
			ds_status.chongfu1[3] = 0;
		}
			
		if((data1[9]&0xff) == 0 || (data1[9]&0xFF) == 0x01){
			ds_status.chongfu1[4] = (data1[9]&0xFF);
		}else{
			ds_status.chongfu1[4] = 0;
		}
			
		if((data1[10]&0xff) == 0 || (data1[10]&0xFF) == 0x01){
			ds_status.chongfu1[5] = (data1[10]&0xFF);
		}else{
			ds_status.chongfu1[5] = 0;
		}
		
		if((data1[11]&0xff) == 0 || (data1[11]&0xFF) == 0x01){
			ds_status.chongfu1[6] = (data1[11]&0xFF);
		}else{
			ds_status.chongfu1[6] = 0;
		}

		//endregion 数据区1
		
		//region 数据区2 
		if((data2[0]&0xff) == 0 || (data2[0]&0xFF) == 0x01){
			ds_status.jieduan2_status= (data2[0]&0xFF);
		}else{
			ds_status.jieduan2_status = 0;
		}

		if((data2[1]&0xff) >= 00 && (data2[1]&0xFF) <= 23 ){
			ds_status.jieduan2_set1_hour = (data2[1]&0xFF);
		}else{
			ds_status.jieduan2_set1_hour = 00;
		}
		
		if((data2[2]&0xff) >= 00 && (data2[2]&0xFF) <= 59 ){
			ds_status.jieduan2_set1_minute = (data2[2]&0xFF);
		}else{
			ds_status.jieduan2_set1_minute = 00;
		}
			
		if((data2[3]&0xff) >= 00 && (data2[3]&0xFF) <= 23 ){
			ds_status.jieduan2_set2_hour = (data2[3]&0xFF);
		}else{
			ds_status.jieduan2_set2_hour = 00;
		}
		
		if((data2[4]&0xff) >= 00 && (data2[4]&0xFF) <= 59 ){
			ds_status.jieduan2_set2_minute = (data2[4]&0xFF);
		}else{
			ds_status.jieduan2_set2_minute = 00;
		}
		
		if((data2[5]&0xff) == 0 || (data2[5]&0xFF) == 0x01){
			ds_status.chongfu2[0] = (data2[5]&0xFF);
		}else{
			ds_status.chongfu2[0] = 0;
		}
			
		if((data2[6]&0xff) == 0 || (data2[6]&0xFF) == 0x01){
			ds_status.chongfu2[1] = (data2[6]&0xFF);
		}else{
			ds_status.chongfu2[1] = 0;
		}
			
		if((data2[7]&0xff) == 0 || (data2[7]&0xFF) == 0x01){
			ds_status.chongfu2[2] = (data2[7]&0xFF);
		}else{
			ds_status.chongfu2[2] = 0;
		}
			
		if((data2[8]&0xff) == 0 || (data2[8]&0xFF) == 0x01){
			ds_status.chongfu2[3] = (data2[8]&0xFF);
		}else{
			ds_status.chongfu2[3] = 0;
		}
			
		if((data2[9]&0xff) == 0 || (data2[9]&0xFF) == 0x01){
			ds_status.chongfu2[4] = (data2[9]&0xFF);
		}else{
			ds_status.chongfu2[4] = 0;
		}
			
		if((data2[10]&0xff) == 0 || (data2[10]&0xFF) == 0x01){
			ds_status.chongfu2[5] = (data2[10]&0xFF);
		}else{
			ds_status.chongfu2[5] = 0;
		}
		
		if((data2[11]&0xff) == 0 || (data2[11]&0xFF) == 0x01){
			ds_status.chongfu2[6] = (data2[11]&0xFF);
		}else{
			ds_status.chongfu2[6] = 0;
		}
			
		//endregion 数据区2
		
		//region 数据区3
		if((data3[0]&0xff) == 0 || (data3[0]&0xFF) == 0x01){
			ds_status.jieduan3_status= (data3[0]&0xFF);
		}else{
			ds_status.jieduan3_status = 0;
		}
			
		if((data3[1]&0xff) >= 00 && (data3[1]&0xFF) <= 23 ){
			ds_status.jieduan3_set1_hour = (data3[1]&0xFF);
		}else{
			ds_status.jieduan3_set1_hour = 00;
		}
		
		if((data3[2]&0xff) >= 00 && (data3[2]&0xFF) <= 59 ){
			ds_status.jieduan3_set1_minute = (data3[2]&0xFF);
		}else{
			ds_status.jieduan3_set1_minute = 00;
		}
			
		if((data3[3]&0xff) >= 00 && (data3[3]&0xFF) <= 23 ){
			ds_status.jieduan3_set2_hour = (data3[3]&0xFF);
		}else{
			ds_status.jieduan3_set2_hour = 00;
		}
		
		if((data3[4]&0xff) >= 00 && (data3[4]&0xFF) <= 59 ){
			ds_status.jieduan3_set2_minute = (data3[4]&0xFF);
		}else{
			ds_status.jieduan3_set2_minute = 00;
		}
		
		if((data3[5]&0xff) == 0 || (data3[5]&0xFF) == 0x01){
			ds_status.chongfu3[0] = (data3[5]&0xFF);
		}else{
			ds_status.chongfu3[0] = 0;
		}
			
		if((data3[6]&0xff) == 0 || (data3[6]&0xFF) == 0x01){
			ds_status.chongfu3[1] = (data3[6]&0xFF);
		}else{
			ds_status.chongfu3[1] = 0;
		}
			
		if((data3[7]&0xff) == 0 || (data3[7]&0xFF) == 0x01){
			ds_status.chongfu3[2] = (data3[7]&0xFF);
		}else{
			ds_status.chongfu3[2] = 0;
		}
			
		if((data3[8]&0xff) == 0 || (data3[8]&0xFF) == 0x01){
			ds_status.chongfu3[3] = (data3[8]&0xFF);
		}else{
			ds_status.chongfu3[3] = 0;
		}
			
		if((data3[9]&0xff) == 0 || (data3[9]&0xFF) == 0x01){
			ds_status.chongfu3[4] = (data3[9]&0xFF);
		}else{
			ds_status.chongfu3[4] = 0;
		}
			
		if((data3[10]&0xff) == 0 || (data3[10]&0xFF) == 0x01){
			ds_status.chongfu3[5] = (data3[10]&0xFF);
		}else{
			ds_status.chongfu3[5] = 0;
		}
		
		if((data3[11]&0xff) == 0 || (data3[11]&0xFF) == 0x01){
			ds_status.chongfu3[6] = (data3[11]&0xFF);
		}else{
			ds_status.chongfu3[6] = 0;
		}
		//endregion 数据区3
	}

	// Copies every schedule field and the three seven-day arrays from the edited copy into
	// ds_buchefang_status1; does nothing when either object is null.
	private void copy_status_ds(){
		
		if(Ds_buchefang_Acti.ds_buchefang_status2 == null || ds_buchefang_status1 ==null ){
			return ;
		}
		ds_buchefang_status1.jieduan1_status = Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_status;
		ds_buchefang_status1.jieduan1_set1_hour = Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set1_hour;
		ds_buchefang_status1.jieduan1_set1_minute = Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set1_minute;
		ds_buchefang_status1.jieduan1_set2_hour = Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set2_hour;
		ds_buchefang_status1.jieduan1_set2_minute = Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set2_minute;
		for(int i = 0 ;i<7;i++){
			ds_buchefang_status1.chongfu1[i] = Ds_buchefang_Acti.ds_buchefang_status2.chongfu1[i];
		}
		ds_buchefang_status1.jieduan2_status = Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_status;
		ds_buchefang_status1.jieduan2_set1_hour = Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set1_hour;
		ds_buchefang_status1.jieduan2_set1_minute = Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set1_minute;
		ds_buchefang_status1.jieduan2_set2_hour = Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set2_hour;
		ds_buchefang_status1.jieduan2_set2_minute = Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set2_minute;
		for(int i = 0 ;i<7;i++){
			ds_buchefang_status1.chongfu2[i] = Ds_buchefang_Acti.ds_buchefang_status2.chongfu2[i];
		}
		
		ds_buchefang_status1.jieduan3_status = Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_status;
		ds_buchefang_status1.jieduan3_set1_hour = Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set1_hour;
		ds_buchefang_status1.jieduan3_set1_minute = Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set1_minute;
		ds_buchefang_status1.jieduan3_set2_hour = Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set2_hour;
		ds_buchefang_status1.jieduan3_set2_minute = Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set2_minute;
		for(int i = 0 ;i<7;i++){
			ds_buchefang_status1.chongfu3[i] = Ds_buchefang_Acti.ds_buchefang_status2.chongfu3[i];
		}
	}

	  // Returns the app's versionName, or "" when the lookup fails.
	  public  String getVersion() {
		    // 获取packagemanager的实例
		    String versionName="";
		    PackageManager packageManager = getPackageManager();
		    // getPackageName()是你当前类的包名
		    
		    PackageInfo packInfo;
			try {
				packInfo = packageManager.getPackageInfo(getPackageName(),
						0);
			 versionName = packInfo.versionName;
			} catch (Exception e) {
				e.printStackTrace();
			}
		    return versionName;
		} 

	// 判断程序是否在前台运行
	@SuppressWarnings("deprecation")
	private boolean getpackname_kejian() {
		// True when the top activity of the most recent task belongs to this package; connection
		// toasts are shown only then.
		boolean isRunningForeground = false;
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// getRunningTasks(1) asks for the single most recent task.
		List<ActivityManager.RunningTaskInfo> taskinfos = am.getRunningTasks(1);
		ActivityManager.RunningTaskInfo currenttask = taskinfos.get(0);
		String packname = currenttask.topActivity.getPackageName();
		PackageManager pm = this.getPackageManager();
		String packname_my;
		try {
			PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
			packname_my = pi.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			packname_my = "";
		}
		if (!packname_my.equals("")) {
			if (packname.equals(packname_my)) {
				isRunningForeground = true;
			}
		}

		return isRunningForeground;
	}

	//申请设备电源锁
	private void acquireWakeLock(){  
       // Created and acquired only when none exists; later instances reuse the one kept in
       // NewSocket.wakeLock. PARTIAL_WAKE_LOCK keeps the CPU running with the screen off, and
       // ON_AFTER_RELEASE affects the screen timeout when the lock is released.
       if (NewSocket.wakeLock == null){  
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);  
            NewSocket.wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK|PowerManager.ON_AFTER_RELEASE, getClass().getCanonicalName());  
            if (NewSocket.wakeLock != null){ 
            	System.out.println("OperaActi call acquireWakeLock 申请wakelock加锁");
            	WriteToLog.writeToLog("OperaActi call acquireWakeLock 申请wakelock加锁");
                NewSocket.wakeLock.acquire();  
            }  
        }  
    }       

	//释放设备电源锁
    private void releaseWakeLock(){  
       // Released only while held, then cleared so acquireWakeLock can create a new one.
       if (NewSocket.wakeLock != null && NewSocket.wakeLock.isHeld()){  
    	   System.out.println("OperaActi call releaseWakeLock  申请wakelock解锁");
    	   WriteToLog.writeToLog("OperaActi call releaseWakeLock  申请wakelock解锁");
            NewSocket.wakeLock.release();  
            NewSocket.wakeLock = null;  
        }  
    }   

    /** 
     * 使设备震动 
     *  
     * @param activity 
     *            ：Activity 
     * @param pattern 
     *            ：震动与暂停的时长
     * @param isRepeat 
     *            ：是否重复震动
     */  
    private void vibrate(final Activity activity, long[] pattern,boolean isRepeat) {  
        Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);  
        // In a Vibrator pattern the first value is a delay and later values alternate on and off
        // times, so {500, 500, 500, 500} waits, vibrates, pauses and vibrates. Repeat index 1
        // loops from the second entry; -1 plays once.
        vib.vibrate(pattern, isRepeat ? 1 : -1);  
    }  

	// Shared timeout for guard on, guard off, the number query and unsubscribe; ticks do nothing
	// and only expiry acts.
	public class TimeCount extends CountDownTimer 
	{
		public TimeCount(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}
		@Override
		public void onFinish() 
		{// 计时完毕时触发
			// Unsubscribe expiry gives up and returns to MainActivity 3 s later through MSG_SLEEP;
			// any other expiry frees the lock, closes the dialog and clears the pending command.
			if (timer_switchuser_flag == 1)
			{
				Req_res.dialog.cancel();
				NewSocket.lock = false;
				Cmds.SocCmdStatus.setCmdStatus(false);
				Cmds.SocCmdStatus.setRunCmdID((short) 0);
				
				Toast.makeText(OperationActivity.this, getResources().getString(R.string.netexcep_logout_fail_tomain), 1500).show();
				
				NewSocket.InitStatus = false;
				new Thread(){
					public void run() 
					{
						try {
							Thread.sleep(3000);
							handler.sendEmptyMessage(Cmds.MSG_SLEEP);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}.start();
			}
			else
			{
				NewSocket.lock = false;
				Req_res.dialog.cancel();
				Cmds.SocCmdStatus.setCmdStatus(false);
				Cmds.SocCmdStatus.setRunCmdID((short) 0);

				Toast.makeText(OperationActivity.this, getResources().getString(R.string.net_exception), 1500).show();
			}
		}
		@Override
		public void onTick(long millisUntilFinished) 
		{
			
		}
	}

 // Overall photo timeout: if an upload URL arrived, the download is tried anyway under
 // timer_getpic2; otherwise the request fails with an alarm-specific or an ordinary message.
 public class TimeCount_pic extends CountDownTimer 
	{
		public TimeCount_pic(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() 
		{
			// The pending command is cleared in both branches, so the next request can pass
			// CmdWaiteStatus.
			Cmds.SocCmdStatus.setCmdStatus(false);
			Cmds.SocCmdStatus.setRunCmdID((short) 0);
			if (url_uploadack != null)
			{
				timer_getpic2 = new TimeCount_pic2(Millis.GETPIC_3, 1000);
				timer_getpic2.start();
				
				if (Req_res.dialog != null)
				{
					Req_res.dialog.cancel();
					Req_res.dialog = null;
				}
				if (Req_res.dialog == null)
				{
					Req_res.dialog = Mydialog.createLoadingDialog(OperationActivity.this,getResources().getString(R.string.show_pic),
							getResources().getString(R.string.tishi));
					Req_res.dialog.show();
					WindowManager wm = OperationActivity.this.getWindowManager();
					Display display = wm.getDefaultDisplay();
					WindowManager.LayoutParams lp = Req_res.dialog.getWindow().getAttributes();
					lp.width = display.getWidth() - 50;
					lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
					Req_res.dialog.getWindow().setAttributes(lp);
				}
				getbitmapByurl(url_uploadack);
			} else 
			{
				if (Req_res.dialog != null)
					Req_res.dialog.cancel();
				NewSocket.lock = false;
				if(is_alarm_getpic)
				{
					Toast.makeText(OperationActivity.this, getResources().getString(R.string.alarm_pic_fail), 1500).show();
					is_alarm_getpic = false;
				}
				else
					Toast.makeText(OperationActivity.this, getResources().getString(R.string.getpic_fail), 1500).show();
			}
		}
		@Override
		public void onTick(long millisUntilFinished) 
		{}
	}

	// Resends once when it finishes: ordinary requests repeat conGetPicture, alarm requests repeat
	// conGET_NULL_URL with the saved localString.
	public class TimeCount_pic_reget extends CountDownTimer
	{
		public TimeCount_pic_reget(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}
		@Override
		public void onFinish() 
		{
			if (userString != null) 
			{
				if(Host_Port.toast_show)
					Toast.makeText(OperationActivity.this, getResources().getString(R.string.getpic_again), 1500).show();
				if(!is_alarm_getpic)
				{
					System.out.println("getpic 重发");
					WriteToLog.writeToLog("获取图片 con 重发  -"+userString);
					Req_res.conGetPicture(userString);
				}
				else
				{
					if(localString!=null)
					{
						System.out.println("get alarm pic 重发");
						WriteToLog.writeToLog("获取alarm pic con 重发  -"+userString);
						Req_res.conGET_NULL_URL(userString, localString);
					}
				}
			}
		}
		@Override
		public void onTick(long millisUntilFinished) 
		{}
	}

// Grid adapter that reuses item views through a ViewTag holder kept in each view's tag.
public class MyAdapter extends BaseAdapter {

		private Context context = null;

		private LayoutInflater inflater = null;

		public MyAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(this.context);
		}

		@Override
		public int getCount() {
			return operations.length;
		}

		@Override
		public Object getItem(int position) {
			return operations[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private ImageView iv_icon = null;
		private TextView tv_name = null;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = convertView;
			if (view == null) {
				view = inflater.inflate(R.layout.opera_gridview_item, null);
				ViewTag viewTag = new ViewTag(view);
				view.setTag(viewTag);
			}
			final int pos = position;
			ViewTag viewTag = (ViewTag) view.getTag();
			iv_icon = viewTag.getImg_show();
			tv_name = viewTag.getTv_name();

			// Icon and label share the position, so imgs_ and operations must list the items in
			// the same order.
			iv_icon.setImageResource(imgs_[pos]);

			tv_name.setText(operations[pos]);

			return view;
		}
	}

// Alarm list adapter over dataStrings222; alarm_isdu and clikwhich decide each row's marker and
// background.
public class MyAdapter_alarm extends BaseAdapter {
	
	private Context context = null;

	private LayoutInflater inflater = null;

	public MyAdapter_alarm(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return dataStrings222.length;
	}

	@Override
	public Object getItem(int position) {
		return dataStrings222[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private ImageView iv = null;
	private TextView tv = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.alarmdialog_item, null);
			ViewTag_alarmDialog viewTag = new ViewTag_alarmDialog(view);
			view.setTag(viewTag);
		}
		final int pos = position;
		ViewTag_alarmDialog viewTag = (ViewTag_alarmDialog) view.getTag();
		iv = viewTag.getImg_show();
		// A viewed row hides its marker with INVISIBLE, which keeps its space so the text does not
		// shift.
		if (alarm_isdu[pos]) {
			iv.setVisibility(View.INVISIBLE);
		}else{
			iv.setVisibility(View.VISIBLE);
		}

		tv  = viewTag.getTv_name();
		tv.setText(dataStrings222[pos]);
		
		// Only the last tapped row is grey; the handler redraws the list after each tap.
		if (position == clikwhich) {
			view.setBackgroundColor(Color.GRAY);
		}else{
			view.setBackgroundColor(Color.TRANSPARENT);
	    }
		return view;
	}
	}

	// Pager over mImageList. Each page is an ImageView holding the decoded file rotated 90
	// degrees; a tap without vertical drag opens the full-size view.
	class MyPagerAdapter extends PagerAdapter
	{
		/**
		 * Y position at the last touch-down, used to tell taps from drags.
		 */
		float y;
		/**
		 * Live page views by position; destroyItem removes the entry of a page that leaves.
		 */
		public Map<Integer,ImageView> views = new HashMap<Integer,ImageView>();
		boolean is_move = false;
		@SuppressLint("UseSparseArrays")
		@Override
		public int getCount()
		{
			// One page per path in mImageList.
			return mImageList.size();
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1)
		{
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position)
		{								
			WindowManager.LayoutParams lp1 = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT);
			final ImageView imageView = new ImageView(OperationActivity.this);
			imageView.setLayoutParams(lp1);
			imageView.setBackgroundColor(Color.WHITE);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			InputStream is;
			try {
				is = new FileInputStream(new File(mImageList.get(position)));
			
			    // The whole file is decoded at full size; data that is not a picture gives null
			    // and the page stays white.
			    Bitmap b = BitmapFactory.decodeStream(is, null, null);
			    is.close();
			    if(b!=null) {
			    /*  以下是图片翻转的   */
		             Matrix matrix = new Matrix();    
		             matrix.setRotate(90);
		             
		             // Rotating by 90 degrees with filtering creates a new bitmap with width and
		             // height swapped.
		             b   = Bitmap.createBitmap(b,0,0,b.getWidth(),b.getHeight(),matrix,true);
			    	imageView.setImageBitmap(b);
			    }		
				((ViewPager) container).addView(imageView);	
				views.put(position, imageView);
				final View v = views.get(position);
				v.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) 
					{
						// A vertical move of more than 5 pixels since touch-down counts as a drag;
						// a touch-up without one opens the full-size view. Returning false lets
						// the pager still handle swipes.
						switch (event.getAction() & MotionEvent.ACTION_MASK) 
						{
							case MotionEvent.ACTION_DOWN:
								System.out.println("ACTION_DOWN  false");
								y = event.getY(0);
								is_move = false;
								break;
							case MotionEvent.ACTION_UP:
								System.out.println("ACTION_UP");
								if(!is_move)
									showbigpic();
								else
								{
									System.out.println("ACTION_UP  false");
									is_move = false;
								}
								break;
							case MotionEvent.ACTION_MOVE:	
								if(Math.abs(event.getY(0)-y)>5)
								{
									is_move = true;
									System.out.println("ACTION_MOVE  true");
								}
								break;
						}
						return false;
					}
				});
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						System.out.println("onClick");
					}
				});
			} catch (IOException e) {
				// When the file is missing or unreadable, the page is neither added to the container
				// nor given touch handlers, yet it is still returned as the page key.
				e.printStackTrace();
			}
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			ImageView imageView = (ImageView) object;
			((ViewPager) container).removeView(imageView);
			// Pairs with views.put in instantiateItem, so the map holds only live pages.
			views.remove(position);
		}
	}

	// Orders files newest first by lastModified: f1 at 300 and f2 at 100 give a difference of 200
	// and a result of -1, so f1 comes first; equal times give 0.
	class LastModifiedFileComparator implements Comparator<File> {

		public int compare(File f1, File f2) {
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
