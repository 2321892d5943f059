package com.daltanix.monitors_app_wohua;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;
import com.daltanix.monitors_app_wohua.bean.InitStatus;
import com.daltanix.monitors_app_wohua.util.Cmds;
import com.daltanix.monitors_app_wohua.util.Mydialog;
import com.daltanix.monitors_app_wohua.util.NewSocket;
import com.daltanix.monitors_app_wohua.util.Req_res;
import java.io.File;
import java.util.List;

@SuppressLint({ "ShowToast", "ResourceAsColor" })
public class OperationActivity extends Activity {
	
	
	
	public static String userString=null;
	public static InitStatus initStatus=null;
	
	private Intent intent=null;
	private TextView tv_net=null;
	static List<String> mImageList;
	static int out_posi=0;
	
	// Paths are appended to the static mImageList, which must be non-null and is never cleared, so
	// a repeated scan adds duplicates. Subdirectories are scanned recursively.
	public List<String> getPicByPath(File file) {
		if (file != null) {
			File[] files = file.listFiles();

			if (files != null) {
				for (File f : files) {

					if (f.isFile()) {// 判断是否为文件

						// A non-empty file with a name over 20 characters and a lower-case image
						// extension is listed. Every other file is deleted, including ".JPG".
						if (f.length()!=0&&
								 f.getName()
										.length() > 20 &&
								(f.getName().endsWith(".jpg")
										|| f.getName().endsWith(".png")
										|| f.getName().endsWith(".bmp") || f
										.getName().endsWith(".gif")) && !f.getPath().equals(Environment.getExternalStorageDirectory()
										+ "/monitorsimgs/123.jpg")) {
							mImageList.add(f.getPath());// 放入集合

							
							
						}
						else if(f.length()==0||(!f.getName().endsWith(".jpg")
								&& !f.getName().endsWith(".png")
								&& !f.getName().endsWith(".bmp")
								&& !f.getName().endsWith(".gif"))
								||f.getName().length()<=20
								
								)
						{
							// 删除空文件、非图片文件和文件名过短的文件
							f.delete();
						}

					} else {// 为目录

						getPicByPath(f);

					}
				}

			}
		}

		return mImageList;
	}
	private void showbigpic()
	{
		System.out.println("进入if");
		
		// On an empty list, size()-1 is -1, so the toast is shown.
		if(out_posi<=mImageList.size()-1)
		{
			System.out.println("路径:"+mImageList.get(out_posi));
			if(!mImageList.get(out_posi).equals(Environment.getExternalStorageDirectory()
					+ "/monitorsimgs/123.jpg"))
			{
				Intent localintnet=new  Intent(this,Show_bigpic2.class);
				localintnet.putExtra("path", mImageList.get(out_posi));
				localintnet.putExtra("out_posi",out_posi);
				startActivity(localintnet); 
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
	
	  // Returns an empty string if the package lookup fails.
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
	  private int SocketTimeoutException_a=0;
	  int current_pro_out=0;
	  private String url_uploadack=null;
	  private String url=null;
	  TimeCount_pic timer_getpic=null;
	 TimeCount_pic_reget timer_pic_reget=null;
		
		private int uploadacl_first=0;
		private Bitmap mBitmap=null;
		
		private int clikwhich=-1;
		private String [] localStrings=null;
		
		private String localString=null;
		
		private boolean  is_alarm_getpic=false;
		
		private void GET_NULL_URL111()
	   	{
	   		// clikwhich must already index localStrings; its initial value of -1 would throw here.
	   		localString=localStrings[clikwhich];
	   		System.out.println("localString:"+localString);
	   		if(initStatus!=null)
	   		{
		   		// A null online value is treated like "在线", so the request still goes ahead.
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
		   							// The lock is taken before anything else, so a second tap sees
		   							// lock true and silently does nothing. When the lock is
		   							// already held or a command is pending, no message is shown.
		   							NewSocket. lock=true;
		   							// Per-request state is cleared so values left from an earlier
		   							// fetch are not reused.
		   							SocketTimeoutException_a=0;
		   							current_pro_out=0;
		   							url_uploadack=null;
		   							url=null;
		   							uploadacl_first=0;
		   							mBitmap=null;
		   							// Any running timer is cancelled first, so only one countdown
		   							// is ever live for this screen.
		   							if(timer_getpic!=null)
		   							{
		   								timer_getpic.cancel();
		   							}
		   							timer_getpic=new TimeCount_pic(36000, 1000);
		   							timer_getpic.start();
		   							
		   							// The previous shared dialog is cancelled so only one loading
		   							// dialog is shown at a time.
		   							if(Req_res.dialog!=null)
		   							{
		   								Req_res.dialog.cancel();
		   							}
		   							
		   							
		   							Req_res.dialog = Mydialog.createLoadingDialog(
		   									OperationActivity .this, getResources().getString(R.string.alarm_pic_ing),getResources().getString(R.string.tishi));

		   							Req_res.dialog.show();

		   							WindowManager wm = OperationActivity .this.getWindowManager();
		   							Display display = wm.getDefaultDisplay();
		   							android.view.WindowManager.LayoutParams lp = Req_res.dialog
		   									.getWindow().getAttributes();
		   							// The dialog is made 50 pixels narrower than the display, e.g.
		   							// 1080 becomes 1030.
		   							lp.width = display.getWidth() - 50;
		   							lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		   							Req_res.dialog.getWindow().setAttributes(lp);
		   							
		   							is_alarm_getpic=true;
		   							// The command id and wait flag are set before the request is
		   							// issued.
		   							Cmds.SocCmdStatus.CurrentRunCmdID=35;
		   							Cmds.SocCmdStatus.CmdWaiteStatus=true;
		   							Req_res.conGET_NULL_URL(userString, localString);
		   							
		   							if(timer_pic_reget!=null)
		   							{
		   								timer_pic_reget.cancel();
		   							}
		   							// 180*100 is 18000, half of the 36000 given to timer_getpic.
		   							timer_pic_reget=new TimeCount_pic_reget(180*100, 1000);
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
		
}
