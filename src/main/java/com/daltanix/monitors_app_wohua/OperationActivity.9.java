package com.daltanix.monitors_app_wohua;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;
import com.daltanix.monitors_app_wohua.util.Cmds;
import com.daltanix.monitors_app_wohua.util.Host_Port;
import com.daltanix.monitors_app_wohua.util.Mydialog;
import com.daltanix.monitors_app_wohua.util.NewSocket;
import com.daltanix.monitors_app_wohua.util.Req_res;
import com.daltanix.monitors_app_wohua.util.WriteToLog;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({"ShowToast", "ResourceAsColor"})
public class OperationActivity extends Activity
{
	 static List<String> mImageList;
	 public static String userString = null;
	 private String string = null;
	 private String url_uploadack = null;
	 TimeCount_pic2 timer_getpic2 = null;
	 
	int timer_switchuser_flag = -1;
	Dialog dialog_initDialog = null;
	
	private String localString = null;
	private boolean is_alarm_getpic = false;
	class MyPagerAdapter extends PagerAdapter
	{
		float y;
		public Map<Integer,ImageView> views = new HashMap<Integer,ImageView>();
		boolean is_move = false;
		@SuppressLint("UseSparseArrays")
		@Override
		public int getCount()
		{
			// The page count follows the shared static list, so changing that list needs
			// notifyDataSetChanged on the adapter.
			return mImageList.size();
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1)
		{
			// Pages are keyed by the ImageView itself, because instantiateItem returns it.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position)
		{								
			WindowManager.LayoutParams lp1 = new android.view.WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT);
			final ImageView imageView = new ImageView(OperationActivity.this);
			imageView.setLayoutParams(lp1);
			imageView.setBackgroundColor(Color.WHITE);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			InputStream is;
			try {
				is = new FileInputStream(new File(mImageList.get(position)));
			
			    Bitmap b = BitmapFactory.decodeStream(is, null, null);
			    // An undecodable file still gets a page, left plain white.
			    if(b!=null) {
			    /*  以下是图片翻转的   */
		             Matrix matrix = new Matrix();    
		             matrix.setRotate(90);
		             
		             // Rotating by 90 degrees swaps width and height, so a 640x480 file is shown
		             // as a 480x640 bitmap; the last argument turns on filtering.
		             b   = Bitmap.createBitmap(b,0,0,b.getWidth(),b.getHeight(),matrix,true);
			    	imageView.setImageBitmap(b);
			    }		
				((ViewPager) container).addView(imageView);	
				// Entries are keyed by page position and removed again in destroyItem.
				views.put(position, imageView);
				final View v = (View) views.get(position);
				v.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) 
					{
						// Masking strips the pointer index bits, so multi-touch variants still
						// match these cases.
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
								// Movement of more than 5 pixels on the first pointer marks the
								// gesture as a drag, so releasing it does not open the large
								// picture.
								if(Math.abs(event.getY(0)-y)>5)
								{
									is_move = true;
									System.out.println("ACTION_MOVE  true");
								}
								break;
						}
						// Returning false does not consume the event, leaving it to the view's own
						// handling, which drives the click listener below.
						return false;
					}
				});
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						System.out.println("onClick");
					}
				});
			} catch (FileNotFoundException e) {
				// When the file is missing, the page is neither added to the container nor given
				// touch handlers, yet it is still returned as the page key.
				e.printStackTrace();
			}
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			ImageView imageView = (ImageView) object;
			((ViewPager) container).removeView(imageView);
			views.remove(position);
		}
	}

	// On expiry, releases the socket lock and clears the running command, so later commands are
	// not blocked.
	public class TimeCount extends CountDownTimer 
	{
		public TimeCount(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}
		@Override
		public void onFinish() 
		{// 计时完毕时触发
			// With flag 1 it also marks the socket uninitialized and, after the toast, posts
			// message 25 to handler.
			if (timer_switchuser_flag == 1)
			{
				Req_res.dialog.cancel();
				NewSocket.lock = false;
				Cmds.SocCmdStatus.setCmdStatus(false);
				Cmds.SocCmdStatus.setRunCmdID((short) 0);
				
				Toast.makeText(OperationActivity.this, getResources().getString(R.string.netexcep_logout_fail_tomain), 1500).show();
				
				NewSocket.InitStatus = false;
				// The 3 second wait runs on a separate thread so the UI thread keeps running while
				// the toast is shown.
				new Thread(){
					public void run() 
					{
						try {
							Thread.sleep(3000);
							handler.sendEmptyMessage(25);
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
	
	public class TimeCount_init extends CountDownTimer {
		@Override
		public void onTick(long millisUntilFinished) {
			
		}
		@Override
		public void onFinish() {
			dialog_initDialog.cancel();
		}
		public TimeCount_init(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}
	}
	
	public class TimeCount_current extends CountDownTimer
	{
		public TimeCount_current(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() 
		{
			// The status query is only sent when the socket is initialized, connected and not
			// locked by another command.
			if (NewSocket.InitStatus && NewSocket.SocketStatus && !NewSocket.lock )
			{		
				WriteToLog.writeToLog("定时timecount 发送 QueryDeviceStatus  -"+userString);
				System.out.println("定时timecount 发送 QueryDeviceStatus  -"+userString);
				Req_res.conQueryDeviceStatus(userString);
			}
		}
		@Override
		public void onTick(long millisUntilFinished) 
		{}
	}
	
	private class TimeCount_getnums_reget extends CountDownTimer
	{
		public TimeCount_getnums_reget(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() 
		{
			if (userString != null) 
			{
				System.out.println("getnums查询号码 重发");
				if(Host_Port.toast_show)
					Toast.makeText(OperationActivity.this, "getnums again", 1500).show();
				WriteToLog.writeToLog("getnums查询号码 重发  -"+userString);
				Req_res.conQueryDeviceNums(userString);
			}
		}
		@Override
		public void onTick(long millisUntilFinished) 
		{}
	}
	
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
				// The resend matches the pending request; an alarm picture can only be requested
				// again when localString is set.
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
	
	public class TimeCount_url_alarms extends CountDownTimer
	{
		public TimeCount_url_alarms(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}
		@Override
		public void onFinish() 
		{
			CONGET_GET_ALARM_PICS();
		}
		@Override
		public void onTick(long millisUntilFinished) 
		{
			
		}
	}

 public class TimeCount_pic extends CountDownTimer 
	{
		public TimeCount_pic(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() 
		{
			Cmds.SocCmdStatus.setCmdStatus(false);
			Cmds.SocCmdStatus.setRunCmdID((short) 0);
			// A non-null upload acknowledgement moves on to downloading, guarded by a second 60
			// second timer ticking every second.
			if (url_uploadack != null)
			{
				timer_getpic2 = new TimeCount_pic2(60000, 1000);
				timer_getpic2.start();
				
				// The old dialog is cancelled and cleared first, so the next check always creates
				// a fresh one.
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
					// The dialog leaves 50 pixels of the screen width free, for example 1030 on a
					// 1080 wide display.
					lp.width = display.getWidth() - 50;
					lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
					Req_res.dialog.getWindow().setAttributes(lp);
				}
				getbitmapByurl(url_uploadack);
			} else 
			{
				// Without an acknowledgement, the lock is released and the alarm flag reset, so
				// the next request starts clean.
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

	public class TimeCount_pic2 extends CountDownTimer
	{
		public TimeCount_pic2(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() 
		{
			// When the download does not finish in time, the command state and socket lock are
			// released here.
			Cmds.SocCmdStatus.setCmdStatus(false);
			Cmds.SocCmdStatus.setRunCmdID((short) 0);
			if (Req_res.dialog != null)
				Req_res.dialog.cancel();
			NewSocket.lock = false;
			
			if(is_alarm_getpic)
			{
				Toast.makeText(OperationActivity.this, getResources().getString(R.string.alarm_pic_fail2), 1500).show();
				is_alarm_getpic = false;
			}
			else
				Toast.makeText(OperationActivity.this, getResources().getString(R.string.getpic_fail2), 1500).show();
		}
		@Override
		public void onTick(long millisUntilFinished) 
		{}
	}
}
