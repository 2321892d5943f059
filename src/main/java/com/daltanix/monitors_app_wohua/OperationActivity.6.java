package com.daltanix.monitors_app_wohua;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import java.util.List;

// Holds a check of whether this app's own screen is the one on top, and a routine that writes
// three stage schedules into the views of the Ds_buchefang_Acti screen.
@SuppressLint({ "ShowToast", "ResourceAsColor" })
public class OperationActivity extends Activity {

	
	// 判断程序是否在前台运行
	@SuppressWarnings("deprecation")
	private boolean getpackname_kejian() {
		// True only when the top activity of the most recent task belongs to this app's package.
		boolean isRunningForeground = false;
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// Asks for one task only, the most recent one, whose top activity is taken as the screen
		// in front. The next line assumes the list holds at least one entry.
		List<ActivityManager.RunningTaskInfo> taskinfos = am.getRunningTasks(1);
		ActivityManager.RunningTaskInfo currenttask = taskinfos.get(0);
		String packname = currenttask.topActivity.getPackageName();
		PackageManager pm = this.getPackageManager();
		String packname_my;
		// A failed lookup leaves packname_my blank, and the check below then returns false.
		try {
			PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
			packname_my = pi.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			packname_my = "";
		}
		// A blank own package name is never compared, so it can never count as a match.
		if (!packname_my.equals("")) {
			if (packname.equals(packname_my)) {
				isRunningForeground = true;
			}
		}

		return isRunningForeground;
	}
	
	
	// Writes three stage records into the static views of Ds_buchefang_Acti, so it must run on the
	// main thread, as Android requires for view changes. Each array reads byte 0 as an enable
	// flag, bytes 1 to 4 as a start and end time, and bytes 5 to 11 as seven day flags.
	private void set_ds_buchefang_status(byte[] byte_jieduan1,byte[] byte_jieduan2,byte[] byte_jieduan3) {
		// If any array is null, nothing is written, so all three stages are updated together or
		// not at all.
		if(byte_jieduan1==null||byte_jieduan2==null||byte_jieduan3==null)
		return;
		// Each view group is written only when its last-bound view is non-null, so the other views
		// in that group are assumed to be set at the same time. This block reads bytes 0 to 4 of
		// every array, so each array needs at least 5 bytes here.
		if(Ds_buchefang_Acti.tv_tv_jieduan3_status2!=null){
		// Only 0x00 and 0x01 change the views; any other flag value leaves the status text and
		// colour as they were.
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
		// The string is built again from empty for each stage, so no text carries over between
		// stages.
		String set_time_str = "";
		set_time_str += getResources().getString(R.string.fang_time);
		// The mask reads the byte as unsigned, so 200 prints as 200 rather than -56. Values below
		// 10 get a leading zero, so bytes 8, 5, 17, 30 give "08:05-17:30" after the fang_time
		// prefix. Values of 100 or more print three digits.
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
		
		
		// The checkbox state uses the same enable flag as the status text above. A flag other than
		// 0 or 1 leaves the box unchanged.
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
		
		// This block reads up to index 11, so each array needs at least 12 bytes once tv3_liu is
		// set.
		if(Ds_buchefang_Acti.tv3_liu!=null)
		{
			// All seven day flags zero means a one-time schedule. The first day view then shows
			// only_once and the other six are hidden.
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
				// These views are shown again and their label is reset, which undoes an earlier
				// only_once pass on the same views.
				Ds_buchefang_Acti.tv1_ri.setText(getResources().getString(R.string.ri));
				Ds_buchefang_Acti.tv1_yi.setVisibility(View.VISIBLE);
				Ds_buchefang_Acti.tv1_er.setVisibility(View.VISIBLE);
				Ds_buchefang_Acti.tv1_san.setVisibility(View.VISIBLE);
				Ds_buchefang_Acti.tv1_si.setVisibility(View.VISIBLE);
				Ds_buchefang_Acti.tv1_wu.setVisibility(View.VISIBLE);
				Ds_buchefang_Acti.tv1_liu.setVisibility(View.VISIBLE);
				// Each day flag colours its view gray for 0 and blue for 1. Any other value keeps
				// the colour left from the previous call.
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
}
