package com.daltanix.monitors_app_wohua;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.daltanix.monitors_app_wohua.bean.ViewTag;
import com.daltanix.monitors_app_wohua.bean.ViewTag_alarmDialog;
import com.daltanix.monitors_app_wohua.util.NewSocket;
import com.daltanix.monitors_app_wohua.util.WriteToLog;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@SuppressLint({ "ShowToast", "ResourceAsColor" })
public class OperationActivity extends Activity {

	private Intent intent = null;
	private String string = null;
	private Bitmap mBitmap = null;

	private String ALBUM_PATH2 = null;
	String picname = null;
	private String[] operations = null;
	private int[] imgs_ = { R.drawable.bufang, R.drawable.chefang, R.drawable.getpic, R.drawable.pics,
			R.drawable.switcher, R.drawable.searchnums, R.drawable.advanceset, R.drawable.about };
	private ProgressDialog prodialog = null;

	private String[] urlStrings = null;
	private String urlsfilename = Environment.getExternalStorageDirectory() + "/alarmimgs/alarmurls.txt";

	private int clikwhich = -1;

	private String[] dataStrings = null;
	private String[] dataStrings222 = null;
	private String[] localStrings = null;
	
	private boolean[] alarm_isdu = null;
	
	private Dialog alarmDialog = null;
	
	private MyAdapter_alarm myAdapter_alarm = null;
	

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
					// Skips the first two space-separated fields and keeps the next 12 characters;
					// a line with fewer left throws StringIndexOutOfBoundsException, which is not
					// caught here.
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
			
			// Reversed so the file's last line becomes index 0; getlocalStrings and geturlStrings
			// are read from the same file, so one index refers to one alarm in every array.
			pathStrings_reslut = new String[tmpList.size()];
			for(int i = 0; i < pathStrings_reslut.length; i ++){
				pathStrings_reslut[pathStrings_reslut.length - 1 - i] = tmpList.get(i);
			}
		}
		return pathStrings_reslut;
	}
	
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
					// Drops the line's last character, then keeps the text between the first and
					// second space; a line without a second space throws.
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
	
	
	/**
	 * 显示报警记录对话框
	 * @param items 报警图片地址
	 */
	private void show_urlsDialog(String[] items){
		// items only gates on null or empty; the rows themselves are re-read from urlsfilename by
		// refresh_alarmdialog_data.
		if (items == null || items.length == 0) {
			return;
		}
		
		refresh_alarmdialog_data();
		
		// No row is highlighted until the user taps one.
		clikwhich = -1;
		
		View menuView = View.inflate(OperationActivity.this, R.layout.alarm_listview, null);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.alarm_dialog_icon));
		builder.setView(menuView);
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
		alarmDialog.setCancelable(false);
		
		ListView alarmListView = (ListView) menuView.findViewById(R.id.alarmListView);
		
		myAdapter_alarm = new MyAdapter_alarm(OperationActivity.this);
		alarmListView.setAdapter(myAdapter_alarm);
		
		alarmListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Set before building picname, because getView highlights the row whose position
				// equals clikwhich.
				clikwhich = position;
				handler.sendEmptyMessage(9993);
				
				final String picname = dataStrings[clikwhich] + "_" + getalarmpicname(clikwhich);
				File myCaptureFile = new File(ALBUM_PATH2 + picname);
				// The literal text "null" marks an alarm with no picture URL.
				if (urlStrings[clikwhich].equals("null")) {
					if (!myCaptureFile.exists()) {
						GET_NULL_URL111();
					}else{
						Intent intent = new Intent(OperationActivity.this,Show_alarmpic.class);
						intent.putExtra("path", ALBUM_PATH2 + picname);
						startActivity(intent);					
					}
				}else if (urlStrings[clikwhich].contains("http://")) {
					if (!myCaptureFile.exists()) {
						if (!urlStrings[clikwhich].equals("null") && urlStrings[clikwhich].contains("http://")) {
							prodialog = new ProgressDialog(OperationActivity.this);
							prodialog.show();
							
							// 下载报警图片，保存后显示
							new Thread() {
								@Override
								public void run() {
									super.run();
									
									// Runs off the UI thread; a null response or undecodable bytes
									// both end in message 9991.
									byte[] data = httpClientGet(urlStrings[clikwhich]);
									if (data != null) {
										Bitmap mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
										if (mBitmap != null) {
											// The picture is saved before Show_alarmpic starts,
											// since that activity is given only the file path.
											saveFile2(mBitmap, picname);
											handler.sendEmptyMessage(9992);
											
											if (prodialog != null) {
												prodialog.cancel();
											}
											
											
											Intent intent = new Intent(OperationActivity.this,Show_alarmpic.class);
											intent.putExtra("path", ALBUM_PATH2 + picname);
											startActivity(intent);
											
										}else{
											if (prodialog !=null ) {
												prodialog.cancel();
											}
											handler.sendEmptyMessage(9991);
										}
									}else{
										if (prodialog !=null ) {
											prodialog.cancel();
										}
										handler.sendEmptyMessage(9991);
									}
								}
							}.start();
						}	
					}else {
						Intent intent = new Intent(OperationActivity.this,Show_alarmpic.class);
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
	

	private void format_dataStrings(){
		if (dataStrings != null && dataStrings.length != 0) {
			dataStrings222 = new String[dataStrings.length];
			for (int i = 0; i < dataStrings.length; i++) {
				String sub = dataStrings[i];
				// Expects 12 digits; for example "123456789012" becomes "1234.56.78 90:12". When
				// dataStrings is null or empty, dataStrings222 keeps its previous value.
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
		// Stays null when pos is outside localStrings, and the caller then builds a file name
		// ending in "_null".
		String localname = null;
		if (localStrings != null && localStrings.length != 0) {
			if (pos >= 0 &&  pos <= (localStrings.length - 1 )) {
				String sub = localStrings[pos];
				// Throws if the entry has no "IMG", since indexOf returns -1.
				localname = sub.substring(sub.indexOf("IMG"),sub.length());
			}
		}
		return localname;
	}

	//申请设备电源锁
	private void acquireWakeLock(){  
       // The lock lives in a static field on NewSocket, so a lock already made elsewhere is never
       // acquired twice from here.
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
       if (NewSocket.wakeLock != null && NewSocket.wakeLock.isHeld()){  
    	   System.out.println("OperaActi call releaseWakeLock  申请wakelock解锁");
    	   WriteToLog.writeToLog("OperaActi call releaseWakeLock  申请wakelock解锁");
            NewSocket.wakeLock.release();  
            // Cleared so the next acquireWakeLock creates and acquires a fresh lock.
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
        // 1 repeats from pattern[1] until cancelled; -1 plays the pattern once.
        vib.vibrate(pattern, isRepeat ? 1 : -1);  
    }  
    
    
    /**
     * 刷新Alarm dialog数据
     */
    private void refresh_alarmdialog_data() {
    	urlStrings = geturlStrings(urlsfilename);
    	dataStrings = getdataStrings(urlsfilename);
    	format_dataStrings();
		localStrings = getlocalStrings(urlsfilename);
		// Assumes the file exists; localStrings is null otherwise. dataStrings[i] relies on both
		// arrays coming from the same lines of the same file.
		alarm_isdu = new boolean[localStrings.length];
		for (int i = 0; i < localStrings.length; i++) {
			final String picname = dataStrings[i] + "_" + getalarmpicname(i);
			File myCaptureFile = new File(ALBUM_PATH2 + picname);
			// true marks an alarm whose picture is already saved under ALBUM_PATH2, so the list
			// hides its marker icon.
			if (!myCaptureFile.exists()) {
				alarm_isdu[i] = false;
			}else{
				alarm_isdu[i] = true;
			}
		}
    	
    }
    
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

			// imgs_ has 8 entries, so operations must not be longer or this index goes out of
			// range.
			iv_icon.setImageResource(imgs_[pos]);

			tv_name.setText(operations[pos]);

			return view;
		}
	}

public class MyAdapter_alarm extends BaseAdapter {
	
	private Context context = null;

	private LayoutInflater inflater = null;

	public MyAdapter_alarm(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// alarm_isdu is indexed by the same positions, so both must come from the same refresh.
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
		// Both branches set visibility because convertView may be a recycled row from another
		// position.
		if (alarm_isdu[pos]) {
			iv.setVisibility(View.INVISIBLE);
		}else{
			iv.setVisibility(View.VISIBLE);
		}

		tv  = viewTag.getTv_name();
		tv.setText(dataStrings222[pos]);
		
		// The background is always reset for the same reason, so only the tapped row stays gray.
		if (position == clikwhich) {
			view.setBackgroundColor(Color.GRAY);
		}else{
			view.setBackgroundColor(Color.TRANSPARENT);
	    }
		return view;
	}
	}


class LastModifiedFileComparator implements Comparator{
	@Override
	public int compare(Object object1, Object object2) {
		File f1 = (File)object1;
		File f2 = (File)object2;
		// Comparing the sign of the long difference avoids the overflow of casting it to int. A
		// newer file sorts first.
		long diff = f1.lastModified() - f2.lastModified();
		if(diff > 0){
			return -1;
		}
		else if(diff < 0){
			return 1;
		}else{
			return 0;
		}
	}
}

}
