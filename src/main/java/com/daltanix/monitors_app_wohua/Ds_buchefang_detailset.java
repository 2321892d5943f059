/*
 * Edits one stage (1, 2 or 3, from the "key" intent extra) of a timed schedule: a first time, a
 * second time and a seven-entry repeat mask. onCreate copies that stage's saved values from the
 * static Ds_buchefang_Acti.ds_buchefang_status2 into working fields, which the time and day
 * pickers then change. Each picked time is also written at once, as minutes since midnight, into
 * the stage's shared plan-time object. OK runs a conflict check on that object and, if it passes,
 * copies the working fields back and redraws the parent screen. Cancel and back restore the
 * plan-time object from the saved status instead.
 */
package com.daltanix.monitors_app_wohua;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.daltanix.monitors_app_wohua.bean.Ds_buchefang_status;
import com.daltanix.monitors_app_wohua.util.NewSocket;

//子模块的模式布防设置
public class Ds_buchefang_detailset extends Activity {
	/**
	 * Dialog last built by createClashDialog; its close button cancels whatever this field holds,
	 * so each new dialog replaces the reference the button acts on.
	 */
	private Dialog ClashDialog=null;//时间冲突dialog
	/**
	 * List view of the open repeat-day dialog, assigned in showMultiChoiceItems right after
	 * create(); that dialog's positive-button handler reads the ticked rows from it.
	 */
	private ListView lv;
	private TextView tv_jieduan_set=null;//几段设置
	/**
	 * Both labels show a working time as zero-padded HH:MM, set at startup and again after each
	 * pick in the time dialog.
	 */
	private TextView jieduan_set1_status=null;//以上时间都固定格式的设置时间
	private TextView jieduan_set2_status=null;
	/**
	 * Seven day labels that map to repeat-mask indices 0 to 6 in the order ri, yi, er, san, si,
	 * wu, liu; when no day repeats, tv_ri alone shows the only-once text and the rest are hidden.
	 */
	private TextView tv_ri=null;
	private TextView tv_yi=null;
	private TextView tv_er=null;
	private TextView tv_san=null;
	private TextView tv_si=null;
	private TextView tv_wu=null;
	private TextView tv_liu=null;
	private Button btn_ok=null;
	private Button btn_quxiao=null;
	/**
	 * Stage number: 1, 2 and 3 select the jieduan1/2/3 fields, aPlanTime/bPlanTime/cPlanTime and
	 * the parent's tv1/tv2/tv3 labels. Any other value, the -1 default included, matches no stage
	 * branch anywhere in the class.
	 */
	private int key=-1;//上一级传递过来的值
	/**
	 * The first two rows open the time picker for the first or second time; ll_chongfu opens the
	 * repeat-day picker.
	 */
	private RelativeLayout rl_jieduan_set1=null;
	private RelativeLayout rl_jieduan_set2=null;
	private RelativeLayout ll_chongfu=null;
	/**
	 * Day names used as the picker items; the picker's OK loop runs over this array's length and
	 * writes chongfu at the same index.
	 */
	private String[] weeks=null;
	//临时记录,只是本页刚进来+更改的值
	private int jieduan_set1_hour=-1;
	/**
	 * These -1 defaults remain if ds_buchefang_status2 is null at startup, until the user picks a
	 * time.
	 */
	private int jieduan_set1_minute=-1;
	private int jieduan_set2_hour=-1;
	private int jieduan_set2_minute=-1;
	/**
	 * Working repeat mask, filled from the stage's chongfu1/2/3 in onCreate and written back to it
	 * only when OK passes the conflict check.
	 */
	private int[] chongfu=null;//0代表不重复，1代表重复
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ds_buchefang_detailset);
		// finish() only marks the activity to close; onCreate keeps running, so the views below
		// are still looked up and filled.
		if(NewSocket.socket==null)
			finish();
		weeks=this.getResources().getStringArray( R.array.weeks);//从资源中读取资源
		chongfu=new int[7];//0-6代表周日到周六
		key=getIntent().getIntExtra("key",-1);
		tv_jieduan_set=(TextView)findViewById(R.id.tv_jieduan_set);
	    // Each branch sets the stage title and copies that stage's saved times and repeat mask
	    // into the working fields. The mask is copied entry by entry into this class's own array,
	    // so later picker changes leave the saved array alone until OK.
	    if(key==1)//判断上一级传递过来的key值，给标题栏设置值
	    {
	    	tv_jieduan_set.setText(getResources().getString(R.string.jieduan1));
	    	if(Ds_buchefang_Acti.ds_buchefang_status2!=null)
	    	{
	    		jieduan_set1_hour=Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set1_hour;
	    		jieduan_set1_minute=Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set1_minute;
	    		jieduan_set2_hour=Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set2_hour;
	    		jieduan_set2_minute=Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set2_minute;
	    		for(int i=0;i<7;i++)//将状态赋值给临时记录值
	    			chongfu[i]=Ds_buchefang_Acti.ds_buchefang_status2.chongfu1[i];
	    	}
	    }
	    else if(key==2)
	    {
	    	tv_jieduan_set.setText(getResources().getString(R.string.jieduan2));
	    	if(Ds_buchefang_Acti.ds_buchefang_status2!=null)
	    	{
	    		jieduan_set1_hour=Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set1_hour;
	    		jieduan_set1_minute=Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set1_minute;
	    		jieduan_set2_hour=Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set2_hour;
	    		jieduan_set2_minute=Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set2_minute;
	    		for(int i=0;i<7;i++)//将状态赋值给临时记录值
	    			chongfu[i]=Ds_buchefang_Acti.ds_buchefang_status2.chongfu2[i];
	    	}
	    }
	    else if(key==3)
	    {
	    	tv_jieduan_set.setText(getResources().getString(R.string.jieduan3));
	    	if(Ds_buchefang_Acti.ds_buchefang_status2!=null)
	    	{
	    		jieduan_set1_hour=Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set1_hour;
	    		jieduan_set1_minute=Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set1_minute;
	    		jieduan_set2_hour=Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set2_hour;
	    		jieduan_set2_minute=Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set2_minute;
	    		for(int i=0;i<7;i++)//将状态赋值给临时记录值
	    			chongfu[i]=Ds_buchefang_Acti.ds_buchefang_status2.chongfu3[i];
	    	}
	    }
	    // Lookups must come before register() and the status fill below, since both use these
	    // fields.
	    jieduan_set1_status=(TextView)findViewById(R.id.jieduan_set1_status);
	    jieduan_set2_status=(TextView)findViewById(R.id.jieduan_set2_status);
	    tv_ri=(TextView)findViewById(R.id.tv_ri);
	    tv_yi=(TextView)findViewById(R.id.tv_yi);
	    tv_er=(TextView)findViewById(R.id.tv_er);
	    tv_san=(TextView)findViewById(R.id.tv_san);
	    tv_si=(TextView)findViewById(R.id.tv_si);
	    tv_wu=(TextView)findViewById(R.id.tv_wu);
	    tv_liu=(TextView)findViewById(R.id.tv_liu);
	    btn_ok=(Button)findViewById(R.id.btn_ok);
	    btn_quxiao=(Button)findViewById(R.id.btn_quxiao);
	   
	    rl_jieduan_set1=(RelativeLayout)findViewById(R.id.rl_jieduan_set1);
	    rl_jieduan_set2=(RelativeLayout)findViewById(R.id.rl_jieduan_set2);
	    ll_chongfu=(RelativeLayout)findViewById(R.id.ll_chongfu);
	    // Listeners are attached only after every view field has been assigned, because the
	    // handlers use those fields.
	    register();//注册一些事件
	    // Fills the labels from the saved status rather than from the working fields; right after
	    // onCreate's copy both hold the same values.
	    set_ds_buchefang_detail_status(Ds_buchefang_Acti.ds_buchefang_status2,key);//初始化状态
	}
	
	/*************************************************
	将会弹出一个时间选择对话框供用户选择
	*************************************************/ 
	private void show_buchefang_dialog(int stage,int set){//stage代表段号，set代表布防(1)或撤防(2)时间
		// The picker opens on the working time of the pressed row: set 1 reads the first time, set
		// 2 the second. All three stage branches read the same fields; stage only chooses the
		// plan-time object and the title. If set is neither 1 nor 2, hour and minute stay 0 and
		// the picker opens at 00:00.
		int hour=0,miunate=0;
		if(stage==1)//显示选择对话框的信息，设置当前时间
    	{
    		if(set==1)
    		{
    			hour=jieduan_set1_hour;
    			miunate=jieduan_set1_minute;
    		}
    		else if(set==2)
    		{
    			hour=jieduan_set2_hour;
    			miunate=jieduan_set2_minute;
    		}
    	}
    	else if(stage==2)
    	{
    		if(set==1)
    		{
    			hour=jieduan_set1_hour;
    			miunate=jieduan_set1_minute;
    		}
    		else if(set==2)
    		{
    			hour=jieduan_set2_hour;
    			miunate=jieduan_set2_minute;
    		}
    		
    	}
    	if(stage==3)
    	{
    		if(set==1)
    		{
    			hour=jieduan_set1_hour;
    			miunate=jieduan_set1_minute;
    		}
    		else if(set==2)
    		{
    			hour=jieduan_set2_hour;
    			miunate=jieduan_set2_minute;
    		}
    	}
		  // The trailing true asks for a 24-hour picker, so hourOfDay arrives in the range 0 to
		  // 23.
		  Dialog dialog=new TimePickerDialog(this,new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
					String result="";
					if(stage==1){
						if(set==1)
						{
							// A pick overwrites the working time and also updates the shared
							// plan-time object straight away. That object therefore holds the new
							// time before OK is pressed, which is why cancel and back run huanyuan
							// to undo it.
							jieduan_set1_hour=hourOfDay;
							jieduan_set1_minute=minute;
							// The toast shows the raw numbers without padding, for example 7:5,
							// unlike the padded label set below.
							Toast.makeText(Ds_buchefang_detailset.this,hourOfDay+":"+minute, 1500).show();
							//********************时间设置提示**********************************
							if(Ds_buchefang_Acti.aPlanTime!=null)
							{
								// Stored as minutes since midnight: 22:30 becomes 22*60+30 = 1350.
								// The first time goes to stime.
								Ds_buchefang_Acti.aPlanTime.stime=hourOfDay*60+minute;
								Ds_buchefang_Acti.aPlanTime.isOverDay_fuzhi();//获取一次是否跨天
							}
							// Pads each part below 10 with a leading zero: hour 7 and minute 5
							// give "07:05", while 12:30 stays "12:30".
							if(jieduan_set1_hour<10)
								result+="0"+jieduan_set1_hour+":";
							else
								result+=jieduan_set1_hour+":";
							if(jieduan_set1_minute<10)
								result+="0"+jieduan_set1_minute;
							else
								result+=jieduan_set1_minute;
							jieduan_set1_status.setText(result);
						}
						else if(set==2)
						{
							jieduan_set2_hour=hourOfDay;
							jieduan_set2_minute=minute;
							Toast.makeText(Ds_buchefang_detailset.this,hourOfDay+":"+minute, 1500).show();
							//********************时间设置提示**********************************
							if(Ds_buchefang_Acti.aPlanTime!=null)
							{
								// The second time goes to etime, so stime and etime together
								// describe this stage's interval.
								Ds_buchefang_Acti.aPlanTime.etime=hourOfDay*60+minute;
								Ds_buchefang_Acti.aPlanTime.isOverDay_fuzhi();//获取一次是否跨天
							}
							if(jieduan_set2_hour<10)
								result+="0"+jieduan_set2_hour+":";
							else
								result+=jieduan_set2_hour+":";
							if(jieduan_set2_minute<10)
								result+="0"+jieduan_set2_minute;
							else
								result+=jieduan_set2_minute;
							jieduan_set2_status.setText(result);
						}
					}
					else if(stage==2){
						// Stage 2 runs the same steps but writes into bPlanTime.
						if(set==1)
						{
							jieduan_set1_hour=hourOfDay;
							jieduan_set1_minute=minute;
							Toast.makeText(Ds_buchefang_detailset.this,hourOfDay+":"+minute, 1500).show();
							//********************时间设置提示**********************************
							if(Ds_buchefang_Acti.bPlanTime!=null)
							{
								// For example, a first time of 06:15 stores 6*60+15 = 375 in
								// bPlanTime.stime.
								Ds_buchefang_Acti.bPlanTime.stime=hourOfDay*60+minute;
								Ds_buchefang_Acti.bPlanTime.isOverDay_fuzhi();//获取一次是否跨天
							}
							if(jieduan_set1_hour<10)
								result+="0"+jieduan_set1_hour+":";
							else
								result+=jieduan_set1_hour+":";
							if(jieduan_set1_minute<10)
								result+="0"+jieduan_set1_minute;
							else
								result+=jieduan_set1_minute;
							jieduan_set1_status.setText(result);
						}
						else if(set==2)
						{
							jieduan_set2_hour=hourOfDay;
							jieduan_set2_minute=minute;
							Toast.makeText(Ds_buchefang_detailset.this,hourOfDay+":"+minute, 1500).show();
							if(Ds_buchefang_Acti.bPlanTime!=null)
							{
								Ds_buchefang_Acti.bPlanTime.etime=hourOfDay*60+minute;
								Ds_buchefang_Acti.bPlanTime.isOverDay_fuzhi();//获取一次是否跨天
							}
							if(jieduan_set2_hour<10)
								result+="0"+jieduan_set2_hour+":";
							else
								result+=jieduan_set2_hour+":";
							if(jieduan_set2_minute<10)
								result+="0"+jieduan_set2_minute;
							else
								result+=jieduan_set2_minute;
							jieduan_set2_status.setText(result);
						}
					}
					// Stage 3 runs the same steps against cPlanTime. This is a plain if, not
					// else-if, but stage holds one value, so at most one of the three stage blocks
					// runs.
					if(stage==3){
						if(set==1)
						{
							jieduan_set1_hour=hourOfDay;
							jieduan_set1_minute=minute;
							Toast.makeText(Ds_buchefang_detailset.this,hourOfDay+":"+minute, 1500).show();
							//********************时间设置提示**********************************
							if(Ds_buchefang_Acti.cPlanTime!=null)
							{
								Ds_buchefang_Acti.cPlanTime.stime=hourOfDay*60+minute;
								Ds_buchefang_Acti.cPlanTime.isOverDay_fuzhi();//获取一次是否跨天
							}
							if(jieduan_set1_hour<10)
								result+="0"+jieduan_set1_hour+":";
							else
								result+=jieduan_set1_hour+":";
							if(jieduan_set1_minute<10)
								result+="0"+jieduan_set1_minute;
							else
								result+=jieduan_set1_minute;
							jieduan_set1_status.setText(result);
						}
						else if(set==2)
						{
							jieduan_set2_hour=hourOfDay;
							jieduan_set2_minute=minute;
							Toast.makeText(Ds_buchefang_detailset.this,hourOfDay+":"+minute, 1500).show();
							if(Ds_buchefang_Acti.cPlanTime!=null)
							{
								// If cPlanTime is null, only the working fields and the label
								// change; the plan-time update is skipped.
								Ds_buchefang_Acti.cPlanTime.etime=hourOfDay*60+minute;
								Ds_buchefang_Acti.cPlanTime.isOverDay_fuzhi();//获取一次是否跨天
							}
							if(jieduan_set2_hour<10)
								result+="0"+jieduan_set2_hour+":";
							else
								result+=jieduan_set2_hour+":";
							if(jieduan_set2_minute<10)
								result+="0"+jieduan_set2_minute;
							else
								result+=jieduan_set2_minute;
							jieduan_set2_status.setText(result);
						}
					}
				}
			},hour,miunate,true);
		// The title is the stage name, a space, then the label for the first or second time. If
		// stage or set is outside the handled values, no title is set here.
		if(stage==1)
		{
			if(set==1)//将标题设置出来
				dialog.setTitle(getResources().getString(R.string.jieduan1)+" "+getResources().getString(R.string.bufang_time));
			else if(set==2)
				dialog.setTitle(getResources().getString(R.string.jieduan1)+" "+getResources().getString(R.string.chefang_time));
		}
		else if(stage==2)
		{
			if(set==1)//将标题设置出来
				dialog.setTitle(getResources().getString(R.string.jieduan2)+" "+getResources().getString(R.string.bufang_time));
			else if(set==2)
				dialog.setTitle(getResources().getString(R.string.jieduan2)+" "+getResources().getString(R.string.chefang_time));
		}
		if(stage==3)
		{
			if(set==1)//将标题设置出来
				dialog.setTitle(getResources().getString(R.string.jieduan3)+" "+getResources().getString(R.string.bufang_time));
			else if(set==2)
				dialog.setTitle(getResources().getString(R.string.jieduan3)+" "+getResources().getString(R.string.chefang_time));
		}
		dialog.show();
	}
	
	/*************************************************
	将会弹出选择框供用户选择重复日期
	*************************************************/ 
	private void showMultiChoiceItems(int stage) {//stage代表段号
		// Does nothing if the working mask was never allocated.
		if(chongfu!=null)
		{
			AlertDialog alertDialog=null;
			// Initial ticks come from the working mask: 1 ticks a day, while 0 or any other value
			// leaves it unticked. The three stage branches do the same thing; a stage outside 1 to
			// 3 returns before a dialog is built.
			boolean[] is_choose=new boolean[7];//0-6代表周日到周六
			if(stage==1)
			{
				for(int i=0;i<7;i++)
				{
					if(this.chongfu[i]==0)
						is_choose[i]=false;
					else if(this.chongfu[i]==1)
						is_choose[i]=true;
					else{
						is_choose[i]=false;
					}
				}
			}
			else if(stage==2)
			{
				for(int i=0;i<7;i++)
				{
					if(this.chongfu[i]==0)
						is_choose[i]=false;
					else if(this.chongfu[i]==1)
						is_choose[i]=true;
					else{
						is_choose[i]=false;
					}
				}
			}
			else if(stage==3)
			{
				for(int i=0;i<7;i++)
				{
					if(this.chongfu[i]==0)
						is_choose[i]=false;
					else if(this.chongfu[i]==1)
						is_choose[i]=true;
					else{
						is_choose[i]=false;
					}
				}
			}
			else
				return;
			// The per-tap listener is empty, so ticks are not tracked as they happen; they are
			// read all at once from the list view when the positive button is pressed. The
			// negative button has a null listener, so cancel only closes the dialog and leaves
			// chongfu unchanged.
			alertDialog=new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.chongfu_title)).setMultiChoiceItems(weeks, is_choose, new DialogInterface.OnMultiChoiceClickListener() 
			{
			  public void onClick(DialogInterface dialog, int which, boolean isChecked) 
			  {

			  }
			}).setPositiveButton(getResources().getString(R.string.queding), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			// For each day index, the list view's checked state becomes 1 (ticked) or 0 in
			// chongfu. This relies on lv having been assigned after create() and before show().
			for(int i=0;i<weeks.length;i++) {
				if(stage==1)
				{
					if(lv.getCheckedItemPositions().get(i)) {
						chongfu[i]=1;
					}
					else
					{
						chongfu[i]=0;
					}
				}
				else if(stage==2)
				{
					if(lv.getCheckedItemPositions().get(i)) {
						chongfu[i]=1;
					}
					else
					{
						chongfu[i]=0;
					}
				}
				else if(stage==3)
				{
					if(lv.getCheckedItemPositions().get(i)) {
						chongfu[i]=1;
					}
					else
					{
						chongfu[i]=0;
					}
				}
			}
			if(tv_liu!=null)
			{
			    
				// If every entry is 0, the summary collapses to tv_ri showing the only-once text
				// in blue, and the other six are hidden. Otherwise all seven show, gray for 0 and
				// blue for 1. For example, mask {0,1,1,1,1,1,0} colours indices 0 and 6 gray and 1
				// to 5 blue.
				if(chongfu[0]==0&&chongfu[1]==0&&chongfu[2]==0
						&&chongfu[3]==0&&chongfu[4]==0&&chongfu[5]==0
						&&chongfu[6]==0)
				{
					tv_ri.setText(getResources().getString(R.string.only_once));
					tv_ri.setTextColor(getResources().getColor(R.color.blue));
					tv_yi.setVisibility(View.GONE);
					tv_er.setVisibility(View.GONE);
					tv_san.setVisibility(View.GONE);
					tv_si.setVisibility(View.GONE);
					tv_wu.setVisibility(View.GONE);
					tv_liu.setVisibility(View.GONE);
				}
				else
				{
					// tv_ri's text must be reset here because the all-zero case replaced it with
					// the only-once text.
					tv_ri.setText(getResources().getString(R.string.ri));
					tv_yi.setVisibility(View.VISIBLE);
					tv_er.setVisibility(View.VISIBLE);
					tv_san.setVisibility(View.VISIBLE);
					tv_si.setVisibility(View.VISIBLE);
					tv_wu.setVisibility(View.VISIBLE);
					tv_liu.setVisibility(View.VISIBLE);
					//menu - secondary text (灰色)  = -7829368
					if(chongfu[0]==0)
						tv_ri.setTextColor(Color.GRAY);
					else if(chongfu[0]==1)
						tv_ri.setTextColor(getResources().getColor(R.color.blue));
					
					// An entry other than 0 or 1 leaves that label's previous colour in place.
					if(chongfu[1]==0)
						tv_yi.setTextColor(Color.GRAY);
					else if(chongfu[1]==1)
						tv_yi.setTextColor(getResources().getColor(R.color.blue));
					
					if(chongfu[2]==0)
						tv_er.setTextColor(Color.GRAY);
					else if(chongfu[2]==1)
						tv_er.setTextColor(getResources().getColor(R.color.blue));
					
					if(chongfu[3]==0)
						tv_san.setTextColor(Color.GRAY);
					else if(chongfu[3]==1)
						tv_san.setTextColor(getResources().getColor(R.color.blue));
					
					if(chongfu[4]==0)
						tv_si.setTextColor(Color.GRAY);
					else if(chongfu[4]==1)
						tv_si.setTextColor(getResources().getColor(R.color.blue));
					
					if(chongfu[5]==0)
						tv_wu.setTextColor(Color.GRAY);
					else if(chongfu[5]==1)
						tv_wu.setTextColor(getResources().getColor(R.color.blue));
					
					if(chongfu[6]==0)
						tv_liu.setTextColor(Color.GRAY);
					else if(chongfu[6]==1)
						tv_liu.setTextColor(getResources().getColor(R.color.blue));
				}
			}
			}}).setNegativeButton(getResources().getString(R.string.quxiao), null).create();
			// getListView() is read after create(), so the list already exists; the
			// positive-button handler depends on this assignment.
			lv = alertDialog.getListView();//用于读取选中的日期
			alertDialog.show();//显示选择对话框
		}
	}

	/*************************************************
	跟据key来设置本页面的状态，用于界面初始化的数据赋值
	*************************************************/  
	private void set_ds_buchefang_detail_status(Ds_buchefang_status ds_buchefang_status,int key) {
		// With a null status nothing is filled in, and the time and day labels keep what the
		// layout gives them.
		if(ds_buchefang_status!=null)
		{
			String result1="";
			String result2="";
			// Builds HH:MM for the first time in result1 and for the second in result2, from the
			// stage chosen by key; hour 9 and minute 0 give "09:00". A key outside 1 to 3 matches
			// no case, so both labels are set to empty text.
			switch(key){
			case 1:
				if(ds_buchefang_status.jieduan1_set1_hour<10)
					result1+="0"+ds_buchefang_status.jieduan1_set1_hour+":";
				else
					result1+=ds_buchefang_status.jieduan1_set1_hour+":";
				if(ds_buchefang_status.jieduan1_set1_minute<10)
					result1+="0"+ds_buchefang_status.jieduan1_set1_minute;
				else
					result1+=ds_buchefang_status.jieduan1_set1_minute;
				if(ds_buchefang_status.jieduan1_set2_hour<10)
					result2+="0"+ds_buchefang_status.jieduan1_set2_hour+":";
				else
					result2+=ds_buchefang_status.jieduan1_set2_hour+":";
				if(ds_buchefang_status.jieduan1_set2_minute<10)
					result2+="0"+ds_buchefang_status.jieduan1_set2_minute;
				else
					result2+=ds_buchefang_status.jieduan1_set2_minute;
				break;
			case 2:
				if(ds_buchefang_status.jieduan2_set1_hour<10)
					result1+="0"+ds_buchefang_status.jieduan2_set1_hour+":";
				else
					result1+=ds_buchefang_status.jieduan2_set1_hour+":";
				if(ds_buchefang_status.jieduan2_set1_minute<10)
					result1+="0"+ds_buchefang_status.jieduan2_set1_minute;
				else
					result1+=ds_buchefang_status.jieduan2_set1_minute;
				if(ds_buchefang_status.jieduan2_set2_hour<10)
					result2+="0"+ds_buchefang_status.jieduan2_set2_hour+":";
				else
					result2+=ds_buchefang_status.jieduan2_set2_hour+":";
				if(ds_buchefang_status.jieduan2_set2_minute<10)
					result2+="0"+ds_buchefang_status.jieduan2_set2_minute;
				else
					result2+=ds_buchefang_status.jieduan2_set2_minute;
				break;
			case 3:
				if(ds_buchefang_status.jieduan3_set1_hour<10)
					result1+="0"+ds_buchefang_status.jieduan3_set1_hour+":";
				else
					result1+=ds_buchefang_status.jieduan3_set1_hour+":";
				if(ds_buchefang_status.jieduan3_set1_minute<10)
					result1+="0"+ds_buchefang_status.jieduan3_set1_minute;
				else
					result1+=ds_buchefang_status.jieduan3_set1_minute;
				if(ds_buchefang_status.jieduan3_set2_hour<10)
					result2+="0"+ds_buchefang_status.jieduan3_set2_hour+":";
				else
					result2+=ds_buchefang_status.jieduan3_set2_hour+":";
				if(ds_buchefang_status.jieduan3_set2_minute<10)
					result2+="0"+ds_buchefang_status.jieduan3_set2_minute;
				else
					result2+=ds_buchefang_status.jieduan3_set2_minute;
				break;
			}
			jieduan_set1_status.setText(result1);
			jieduan_set2_status.setText(result2);
			if(tv_liu!=null)
			{
				// Same day-label rule as the repeat picker's OK handler, but read from the saved
				// chongfu1/2/3 arrays instead of the working mask.
				switch(key)
				{
				case 1:
					// Stage 1 reads chongfu1; cases 2 and 3 below repeat the rule with chongfu2
					// and chongfu3.
					if(ds_buchefang_status.chongfu1[0]==0&&ds_buchefang_status.chongfu1[1]==0&&ds_buchefang_status.chongfu1[2]==0
							&&ds_buchefang_status.chongfu1[3]==0&&ds_buchefang_status.chongfu1[4]==0&&ds_buchefang_status.chongfu1[5]==0
							&&ds_buchefang_status.chongfu1[6]==0)
					{
						tv_ri.setText(getResources().getString(R.string.only_once));
						tv_ri.setTextColor(getResources().getColor(R.color.blue));
						tv_yi.setVisibility(View.GONE);
						tv_er.setVisibility(View.GONE);
						tv_san.setVisibility(View.GONE);
						tv_si.setVisibility(View.GONE);
						tv_wu.setVisibility(View.GONE);
						tv_liu.setVisibility(View.GONE);
					}
					else
					{
						tv_ri.setText(getResources().getString(R.string.ri));
						tv_yi.setVisibility(View.VISIBLE);
						tv_er.setVisibility(View.VISIBLE);
						tv_san.setVisibility(View.VISIBLE);
						tv_si.setVisibility(View.VISIBLE);
						tv_wu.setVisibility(View.VISIBLE);
						tv_liu.setVisibility(View.VISIBLE);
						//menu - secondary text (灰色)  = -7829368
						if(ds_buchefang_status.chongfu1[0]==0)
							tv_ri.setTextColor(Color.GRAY);
						else if(ds_buchefang_status.chongfu1[0]==1)
							tv_ri.setTextColor(getResources().getColor(R.color.blue));
						
						if(ds_buchefang_status.chongfu1[1]==0)
							tv_yi.setTextColor(Color.GRAY);
						else if(ds_buchefang_status.chongfu1[1]==1)
							tv_yi.setTextColor(getResources().getColor(R.color.blue));
						
						if(ds_buchefang_status.chongfu1[2]==0)
							tv_er.setTextColor(Color.GRAY);
						else if(ds_buchefang_status.chongfu1[2]==1)
							tv_er.setTextColor(getResources().getColor(R.color.blue));
						
						if(ds_buchefang_status.chongfu1[3]==0)
							tv_san.setTextColor(Color.GRAY);
						else if(ds_buchefang_status.chongfu1[3]==1)
							tv_san.setTextColor(getResources().getColor(R.color.blue));
						
						if(ds_buchefang_status.chongfu1[4]==0)
							tv_si.setTextColor(Color.GRAY);
						else if(ds_buchefang_status.chongfu1[4]==1)
							tv_si.setTextColor(getResources().getColor(R.color.blue));
						
						if(ds_buchefang_status.chongfu1[5]==0)
							tv_wu.setTextColor(Color.GRAY);
						else if(ds_buchefang_status.chongfu1[5]==1)
							tv_wu.setTextColor(getResources().getColor(R.color.blue));
						
						if(ds_buchefang_status.chongfu1[6]==0)
							tv_liu.setTextColor(Color.GRAY);
						else if(ds_buchefang_status.chongfu1[6]==1)
							tv_liu.setTextColor(getResources().getColor(R.color.blue));
					}
					break;
				case 2:
					if(ds_buchefang_status.chongfu2[0]==0&&ds_buchefang_status.chongfu2[1]==0&&ds_buchefang_status.chongfu2[2]==0
							&&ds_buchefang_status.chongfu2[3]==0&&ds_buchefang_status.chongfu2[4]==0&&ds_buchefang_status.chongfu2[5]==0
							&&ds_buchefang_status.chongfu2[6]==0)
					{
						tv_ri.setText(getResources().getString(R.string.only_once));
						tv_ri.setTextColor(getResources().getColor(R.color.blue));
						tv_yi.setVisibility(View.GONE);
						tv_er.setVisibility(View.GONE);
						tv_san.setVisibility(View.GONE);
						tv_si.setVisibility(View.GONE);
						tv_wu.setVisibility(View.GONE);
						tv_liu.setVisibility(View.GONE);
					}
					else
					{
						tv_ri.setText(getResources().getString(R.string.ri));
						tv_yi.setVisibility(View.VISIBLE);
						tv_er.setVisibility(View.VISIBLE);
						tv_san.setVisibility(View.VISIBLE);
						tv_si.setVisibility(View.VISIBLE);
						tv_wu.setVisibility(View.VISIBLE);
						tv_liu.setVisibility(View.VISIBLE);
						//menu - secondary text (灰色)  = -7829368
						if(ds_buchefang_status.chongfu2[0]==0)
							tv_ri.setTextColor(Color.GRAY);
						else if(ds_buchefang_status.chongfu2[0]==1)
							tv_ri.setTextColor(getResources().getColor(R.color.blue));
						
						if(ds_buchefang_status.chongfu2[1]==0)
							tv_yi.setTextColor(Color.GRAY);
						else if(ds_buchefang_status.chongfu2[1]==1)
							tv_yi.setTextColor(getResources().getColor(R.color.blue));
						
						if(ds_buchefang_status.chongfu2[2]==0)
							tv_er.setTextColor(Color.GRAY);
						else if(ds_buchefang_status.chongfu2[2]==1)
							tv_er.setTextColor(getResources().getColor(R.color.blue));
						
						if(ds_buchefang_status.chongfu2[3]==0)
							tv_san.setTextColor(Color.GRAY);
						else if(ds_buchefang_status.chongfu2[3]==1)
							tv_san.setTextColor(getResources().getColor(R.color.blue));
						
						if(ds_buchefang_status.chongfu2[4]==0)
							tv_si.setTextColor(Color.GRAY);
						else if(ds_buchefang_status.chongfu2[4]==1)
							tv_si.setTextColor(getResources().getColor(R.color.blue));
						
						if(ds_buchefang_status.chongfu2[5]==0)
							tv_wu.setTextColor(Color.GRAY);
						else if(ds_buchefang_status.chongfu2[5]==1)
							tv_wu.setTextColor(getResources().getColor(R.color.blue));
						
						if(ds_buchefang_status.chongfu2[6]==0)
							tv_liu.setTextColor(Color.GRAY);
						else if(ds_buchefang_status.chongfu2[6]==1)
							tv_liu.setTextColor(getResources().getColor(R.color.blue));
					}
					break;
				case 3:
					if(ds_buchefang_status.chongfu3[0]==0&&ds_buchefang_status.chongfu3[1]==0&&ds_buchefang_status.chongfu3[2]==0
							&&ds_buchefang_status.chongfu3[3]==0&&ds_buchefang_status.chongfu3[4]==0&&ds_buchefang_status.chongfu3[5]==0
							&&ds_buchefang_status.chongfu3[6]==0)
					{
						tv_ri.setText(getResources().getString(R.string.only_once));
						tv_ri.setTextColor(getResources().getColor(R.color.blue));
						tv_yi.setVisibility(View.GONE);
						tv_er.setVisibility(View.GONE);
						tv_san.setVisibility(View.GONE);
						tv_si.setVisibility(View.GONE);
						tv_wu.setVisibility(View.GONE);
						tv_liu.setVisibility(View.GONE);
					}
					else
					{
						tv_ri.setText(getResources().getString(R.string.ri));
						tv_yi.setVisibility(View.VISIBLE);
						tv_er.setVisibility(View.VISIBLE);
						tv_san.setVisibility(View.VISIBLE);
						tv_si.setVisibility(View.VISIBLE);
						tv_wu.setVisibility(View.VISIBLE);
						tv_liu.setVisibility(View.VISIBLE);
						//menu - secondary text (灰色)  = -7829368
						if(ds_buchefang_status.chongfu3[0]==0)
							tv_ri.setTextColor(Color.GRAY);
						else if(ds_buchefang_status.chongfu3[0]==1)
							tv_ri.setTextColor(getResources().getColor(R.color.blue));
						
						if(ds_buchefang_status.chongfu3[1]==0)
							tv_yi.setTextColor(Color.GRAY);
						else if(ds_buchefang_status.chongfu3[1]==1)
							tv_yi.setTextColor(getResources().getColor(R.color.blue));
						
						if(ds_buchefang_status.chongfu3[2]==0)
							tv_er.setTextColor(Color.GRAY);
						else if(ds_buchefang_status.chongfu3[2]==1)
							tv_er.setTextColor(getResources().getColor(R.color.blue));
						
						if(ds_buchefang_status.chongfu3[3]==0)
							tv_san.setTextColor(Color.GRAY);
						else if(ds_buchefang_status.chongfu3[3]==1)
							tv_san.setTextColor(getResources().getColor(R.color.blue));
						
						if(ds_buchefang_status.chongfu3[4]==0)
							tv_si.setTextColor(Color.GRAY);
						else if(ds_buchefang_status.chongfu3[4]==1)
							tv_si.setTextColor(getResources().getColor(R.color.blue));
						
						if(ds_buchefang_status.chongfu3[5]==0)
							tv_wu.setTextColor(Color.GRAY);
						else if(ds_buchefang_status.chongfu3[5]==1)
							tv_wu.setTextColor(getResources().getColor(R.color.blue));
						
						if(ds_buchefang_status.chongfu3[6]==0)
							tv_liu.setTextColor(Color.GRAY);
						else if(ds_buchefang_status.chongfu3[6]==1)
							tv_liu.setTextColor(getResources().getColor(R.color.blue));
					}
					break;
				}	
			}
		}
	}

	/*****************************************************
	 * 虚拟按键被点击事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On back, the plan-time object is restored from the saved status before the parent labels
		// are redrawn, so any time picked but not confirmed is dropped. The event is still passed
		// to super afterwards.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) // 返回键
		{
			huanyuan();//界面原样
			gengxin_ds_buchefang_acti();//界面更新
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void register(){
	    btn_ok.setOnClickListener(new View.OnClickListener(){//确定并退出
			@Override
			public void onClick(View v) {
				// The check reads the plan-time object, which already holds any times picked on
				// this screen. It returns only 0 or 1: 0 saves and closes, 1 shows the clash
				// dialog and keeps the screen open.
				int k=isTimeClash_detail();//时间冲突检测
				if(k==0)//成功并退出
				{
					Toast.makeText(Ds_buchefang_detailset.this, getResources().getString(R.string.save_suc), Toast.LENGTH_SHORT).show();
					// Saving copies the working times and each repeat entry into the stage's
					// fields of the shared status. If that status is null, the copy is skipped,
					// but the parent is still redrawn and the screen closes.
					if(Ds_buchefang_Acti.ds_buchefang_status2!=null)
					{
						if(key==1)
						{
							Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set1_hour=jieduan_set1_hour;
				    		Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set1_minute=jieduan_set1_minute;
				    		Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set2_hour=jieduan_set2_hour;
				    		Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set2_minute=jieduan_set2_minute;
				    		for(int i=0;i<7;i++)//将临时记录值赋值给状态
				    			Ds_buchefang_Acti.ds_buchefang_status2.chongfu1[i]=chongfu[i];
						}
						else if(key==2)
						{
							Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set1_hour=jieduan_set1_hour;
				    		Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set1_minute=jieduan_set1_minute;
				    		Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set2_hour=jieduan_set2_hour;
				    		Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set2_minute=jieduan_set2_minute;
				    		for(int i=0;i<7;i++)//将临时记录值赋值给状态
				    			Ds_buchefang_Acti.ds_buchefang_status2.chongfu2[i]=chongfu[i];
						}
						else if(key==3)
						{
							Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set1_hour=jieduan_set1_hour;
				    		Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set1_minute=jieduan_set1_minute;
				    		Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set2_hour=jieduan_set2_hour;
				    		Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set2_minute=jieduan_set2_minute;
				    		for(int i=0;i<7;i++)//将临时记录值赋值给状态
				    			Ds_buchefang_Acti.ds_buchefang_status2.chongfu3[i]=chongfu[i];
						}
					}
					// The redraw must follow the copy, because gengxin_ds_buchefang_acti reads
					// only ds_buchefang_status2 and never the working fields.
					gengxin_ds_buchefang_acti();//将标题框进行更新
					finish();
				}
				else if(k==1)//弹出相应的时间冲突dialog
					createClashDialog(Ds_buchefang_detailset.this,getResources().getString(R.string.Ds_err11),
							getResources().getString(R.string.Ds_title)).show();
			}
	    });
	    // Cancel drops the working fields: huanyuan undoes the times already pushed into the
	    // plan-time object, and the redraw shows the unchanged saved status.
	    btn_quxiao.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				huanyuan();//界面原样
				gengxin_ds_buchefang_acti();
				finish();
			}
	    });
	  
	    // The current key becomes the stage argument, with set 1 for this row and set 2 for the
	    // next one. With any other key, a tap does nothing.
	    rl_jieduan_set1.setOnClickListener(new View.OnClickListener(){//修改第一段的设置时间
			@Override
			public void onClick(View v) {
				if(key==1)//判断key，将要修改的值传入修改的函数
					show_buchefang_dialog(1,1);
				else if(key==2)
					show_buchefang_dialog(2,1);
				else if(key==3)
					show_buchefang_dialog(3,1);
			}
	    });
	    rl_jieduan_set2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(key==1)
					show_buchefang_dialog(1,2);
				else if(key==2)
					show_buchefang_dialog(2,2);
				else if(key==3)
					show_buchefang_dialog(3,2);
			}
	    });
	    // Passes key as the stage; showMultiChoiceItems returns early for values outside 1 to 3.
	    ll_chongfu.setOnClickListener(new View.OnClickListener(){//给出重复选择框
			@Override
			public void onClick(View v) {
				showMultiChoiceItems(key);
			}
	    });
	}
	
	/*****************************************************
	 * 更新主界面相应的值，主界面相应的值由ds_buchefang_status2中的状态进行
	 */
	private void gengxin_ds_buchefang_acti() {
		// Writes to the parent screen's static views, touching only the current key's set; nothing
		// happens while the shared status is null.
		if(Ds_buchefang_Acti.ds_buchefang_status2!=null){
			if(this.key==1)
			{
				String result="";
				// The summary is the fang_time string followed by HH:MM-HH:MM. For example, 8:00
				// and 17:30 give that prefix plus "08:00-17:30".
				result+=getResources().getString(R.string.fang_time);
				if(Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set1_hour<10)
					result+="0"+Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set1_hour+":";
				else
					result+=Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set1_hour+":";
				// The dash is appended together with the first minute, so it sits between the two
				// times.
				if(Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set1_minute<10)
					result+="0"+Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set1_minute+"-";
				else
					result+=Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set1_minute+"-";
				if(Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set2_hour<10)
					result+="0"+Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set2_hour+":";
				else
					result+=Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set2_hour+":";
				if(Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set2_minute<10)
					result+="0"+Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set2_minute;
				else
					result+=Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set2_minute;
				Ds_buchefang_Acti.tv_tv_jieduan1_status2.setText(result);
				// Parent labels tv1_* follow the same rule as this screen's day labels: all seven
				// entries 0 shows only-once and hides six labels, otherwise gray for 0 and blue
				// for 1.
				if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu1[0]==0
					&& Ds_buchefang_Acti.ds_buchefang_status2.chongfu1[1]==0
					&& Ds_buchefang_Acti.ds_buchefang_status2.chongfu1[2]==0
					&& Ds_buchefang_Acti.ds_buchefang_status2.chongfu1[3]==0
					&& Ds_buchefang_Acti.ds_buchefang_status2.chongfu1[4]==0
					&& Ds_buchefang_Acti.ds_buchefang_status2.chongfu1[5]==0
					&& Ds_buchefang_Acti.ds_buchefang_status2.chongfu1[6]==0)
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
					//menu - secondary text (灰色)  = -7829368
					if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu1[0]==0)
						Ds_buchefang_Acti.tv1_ri.setTextColor(Color.GRAY);
					else if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu1[0]==1)
						Ds_buchefang_Acti.tv1_ri.setTextColor(getResources().getColor(R.color.blue));
					
					if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu1[1]==0)
						Ds_buchefang_Acti.tv1_yi.setTextColor(Color.GRAY);
					else if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu1[1]==1)
						Ds_buchefang_Acti.tv1_yi.setTextColor(getResources().getColor(R.color.blue));
					
					if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu1[2]==0)
						Ds_buchefang_Acti.tv1_er.setTextColor(Color.GRAY);
					else if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu1[2]==1)
						Ds_buchefang_Acti.tv1_er.setTextColor(getResources().getColor(R.color.blue));
					
					if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu1[3]==0)
						Ds_buchefang_Acti.tv1_san.setTextColor(Color.GRAY);
					else if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu1[3]==1)
						Ds_buchefang_Acti.tv1_san.setTextColor(getResources().getColor(R.color.blue));
					
					if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu1[4]==0)
						Ds_buchefang_Acti.tv1_si.setTextColor(Color.GRAY);
					else if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu1[4]==1)
						Ds_buchefang_Acti.tv1_si.setTextColor(getResources().getColor(R.color.blue));
					
					if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu1[5]==0)
						Ds_buchefang_Acti.tv1_wu.setTextColor(Color.GRAY);
					else if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu1[5]==1)
						Ds_buchefang_Acti.tv1_wu.setTextColor(getResources().getColor(R.color.blue));
					
					if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu1[6]==0)
						Ds_buchefang_Acti.tv1_liu.setTextColor(Color.GRAY);
					else if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu1[6]==1)
						Ds_buchefang_Acti.tv1_liu.setTextColor(getResources().getColor(R.color.blue));
					
				}
			}
			else if(this.key==2)
			{
				// Stage 2 writes tv_tv_jieduan2_status2 and the tv2_* labels from the jieduan2
				// fields and chongfu2.
				String result="";
				result+=getResources().getString(R.string.fang_time);
				if(Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set1_hour<10)
					result+="0"+Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set1_hour+":";
				else
					result+=Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set1_hour+":";
				if(Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set1_minute<10)
					result+="0"+Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set1_minute+"-";
				else
					result+=Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set1_minute+"-";
				if(Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set2_hour<10)
					result+="0"+Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set2_hour+":";
				else
					result+=Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set2_hour+":";
				if(Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set2_minute<10)
					result+="0"+Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set2_minute;
				else
					result+=Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set2_minute;
				Ds_buchefang_Acti.tv_tv_jieduan2_status2.setText(result);
				if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu2[0]==0
					&& Ds_buchefang_Acti.ds_buchefang_status2.chongfu2[1]==0
					&& Ds_buchefang_Acti.ds_buchefang_status2.chongfu2[2]==0
					&& Ds_buchefang_Acti.ds_buchefang_status2.chongfu2[3]==0
					&& Ds_buchefang_Acti.ds_buchefang_status2.chongfu2[4]==0
					&& Ds_buchefang_Acti.ds_buchefang_status2.chongfu2[5]==0
					&& Ds_buchefang_Acti.ds_buchefang_status2.chongfu2[6]==0)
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
					//menu - secondary text (灰色)  = -7829368
					if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu2[0]==0)
						Ds_buchefang_Acti.tv2_ri.setTextColor(Color.GRAY);
					else if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu2[0]==1)
						Ds_buchefang_Acti.tv2_ri.setTextColor(getResources().getColor(R.color.blue));
					
					if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu2[1]==0)
						Ds_buchefang_Acti.tv2_yi.setTextColor(Color.GRAY);
					else if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu2[1]==1)
						Ds_buchefang_Acti.tv2_yi.setTextColor(getResources().getColor(R.color.blue));
					
					if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu2[2]==0)
						Ds_buchefang_Acti.tv2_er.setTextColor(Color.GRAY);
					else if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu2[2]==1)
						Ds_buchefang_Acti.tv2_er.setTextColor(getResources().getColor(R.color.blue));
					
					if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu2[3]==0)
						Ds_buchefang_Acti.tv2_san.setTextColor(Color.GRAY);
					else if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu2[3]==1)
						Ds_buchefang_Acti.tv2_san.setTextColor(getResources().getColor(R.color.blue));
					
					if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu2[4]==0)
						Ds_buchefang_Acti.tv2_si.setTextColor(Color.GRAY);
					else if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu2[4]==1)
						Ds_buchefang_Acti.tv2_si.setTextColor(getResources().getColor(R.color.blue));
					
					if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu2[5]==0)
						Ds_buchefang_Acti.tv2_wu.setTextColor(Color.GRAY);
					else if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu2[5]==1)
						Ds_buchefang_Acti.tv2_wu.setTextColor(getResources().getColor(R.color.blue));
					
					if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu2[6]==0)
						Ds_buchefang_Acti.tv2_liu.setTextColor(Color.GRAY);
					else if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu2[6]==1)
						Ds_buchefang_Acti.tv2_liu.setTextColor(getResources().getColor(R.color.blue));
					
				}
			}
			else if(this.key==3)
			{
				// Stage 3 writes tv_tv_jieduan3_status2 and the tv3_* labels from the jieduan3
				// fields and chongfu3.
				String result="";
				result+=getResources().getString(R.string.fang_time);
				if(Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set1_hour<10)
					result+="0"+Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set1_hour+":";
				else
					result+=Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set1_hour+":";
				if(Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set1_minute<10)
					result+="0"+Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set1_minute+"-";
				else
					result+=Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set1_minute+"-";
				if(Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set2_hour<10)
					result+="0"+Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set2_hour+":";
				else
					result+=Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set2_hour+":";
				if(Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set2_minute<10)
					result+="0"+Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set2_minute;
				else
					result+=Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set2_minute;
				Ds_buchefang_Acti.tv_tv_jieduan3_status2.setText(result);
				if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu3[0]==0
					&& Ds_buchefang_Acti.ds_buchefang_status2.chongfu3[1]==0
					&& Ds_buchefang_Acti.ds_buchefang_status2.chongfu3[2]==0
					&& Ds_buchefang_Acti.ds_buchefang_status2.chongfu3[3]==0
					&& Ds_buchefang_Acti.ds_buchefang_status2.chongfu3[4]==0
					&& Ds_buchefang_Acti.ds_buchefang_status2.chongfu3[5]==0
					&& Ds_buchefang_Acti.ds_buchefang_status2.chongfu3[6]==0)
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
					//menu - secondary text (灰色)  = -7829368
					if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu3[0]==0)
						Ds_buchefang_Acti.tv3_ri.setTextColor(Color.GRAY);
					else if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu3[0]==1)
						Ds_buchefang_Acti.tv3_ri.setTextColor(getResources().getColor(R.color.blue));
					
					if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu3[1]==0)
						Ds_buchefang_Acti.tv3_yi.setTextColor(Color.GRAY);
					else if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu3[1]==1)
						Ds_buchefang_Acti.tv3_yi.setTextColor(getResources().getColor(R.color.blue));
					
					if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu3[2]==0)
						Ds_buchefang_Acti.tv3_er.setTextColor(Color.GRAY);
					else if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu3[2]==1)
						Ds_buchefang_Acti.tv3_er.setTextColor(getResources().getColor(R.color.blue));
					
					if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu3[3]==0)
						Ds_buchefang_Acti.tv3_san.setTextColor(Color.GRAY);
					else if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu3[3]==1)
						Ds_buchefang_Acti.tv3_san.setTextColor(getResources().getColor(R.color.blue));
					
					if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu3[4]==0)
						Ds_buchefang_Acti.tv3_si.setTextColor(Color.GRAY);
					else if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu3[4]==1)
						Ds_buchefang_Acti.tv3_si.setTextColor(getResources().getColor(R.color.blue));
					
					if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu3[5]==0)
						Ds_buchefang_Acti.tv3_wu.setTextColor(Color.GRAY);
					else if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu3[5]==1)
						Ds_buchefang_Acti.tv3_wu.setTextColor(getResources().getColor(R.color.blue));
					
					if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu3[6]==0)
						Ds_buchefang_Acti.tv3_liu.setTextColor(Color.GRAY);
					else if(Ds_buchefang_Acti.ds_buchefang_status2.chongfu3[6]==1)
						Ds_buchefang_Acti.tv3_liu.setTextColor(getResources().getColor(R.color.blue));
					
				}
			}
		}
	}
	
	/*****************************************************
	 * 按保存的状态还原方案时间
	 */
	private void huanyuan()
	{
		// Rebuilds the stage's plan-time start and end, in minutes since midnight, from the saved
		// status, replacing whatever the picker pushed in. This is skipped if either the plan-time
		// object or the status is null.
		if(key==1)
		{
			if(Ds_buchefang_Acti.aPlanTime!=null){
				if(Ds_buchefang_Acti.ds_buchefang_status2!=null)
				{
					Ds_buchefang_Acti.aPlanTime.stime=Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set1_hour*60+Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set1_minute;
					Ds_buchefang_Acti.aPlanTime.etime=Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set2_hour*60+Ds_buchefang_Acti.ds_buchefang_status2.jieduan1_set2_minute;
					// isOverDay is set directly here: true only when the start is later than the
					// end. For example, 22:00 (1320) to 06:00 (360) crosses midnight; equal times
					// do not.
					if(Ds_buchefang_Acti.aPlanTime.stime<=Ds_buchefang_Acti.aPlanTime.etime)
						Ds_buchefang_Acti.aPlanTime.isOverDay=false;
					else
						Ds_buchefang_Acti.aPlanTime.isOverDay=true;	
				}
			}
		}
		else if(key==2){
			if(Ds_buchefang_Acti.bPlanTime!=null)
			{
				if(Ds_buchefang_Acti.ds_buchefang_status2!=null)
				{
					Ds_buchefang_Acti.bPlanTime.stime=Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set1_hour*60+Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set1_minute;
					Ds_buchefang_Acti.bPlanTime.etime=Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set2_hour*60+Ds_buchefang_Acti.ds_buchefang_status2.jieduan2_set2_minute;
					if(Ds_buchefang_Acti.bPlanTime.stime<=Ds_buchefang_Acti.bPlanTime.etime)
						Ds_buchefang_Acti.bPlanTime.isOverDay=false;
					else
						Ds_buchefang_Acti.bPlanTime.isOverDay=true;
				}
			}
		}
		else if(key==3){
			if(Ds_buchefang_Acti.cPlanTime!=null)
			{
				if(Ds_buchefang_Acti.ds_buchefang_status2!=null)
				{
					Ds_buchefang_Acti.cPlanTime.stime=Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set1_hour*60+Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set1_minute;
					Ds_buchefang_Acti.cPlanTime.etime=Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set2_hour*60+Ds_buchefang_Acti.ds_buchefang_status2.jieduan3_set2_minute;
					if(Ds_buchefang_Acti.cPlanTime.stime<=Ds_buchefang_Acti.cPlanTime.etime)
						Ds_buchefang_Acti.cPlanTime.isOverDay=false;
					else
						Ds_buchefang_Acti.cPlanTime.isOverDay=true;
				}
			}
		}
	}

	/*****************************************************
	 * 时间设置的时候的冲突检测
	 */
	private int isTimeClash_detail(){
		// The result is 1 only when the stage's plan is active and isPlanTimeActive() reports
		// false. An inactive plan or an unknown key gives 0.
		int result=0;//1代表时间冲突
		if(key==1){
			// The repeat mask plays no part here, since this class never writes chongfu into the
			// plan-time objects; only the times placed there by the picker or huanyuan are
			// checked.
			if(Ds_buchefang_Acti.aPlanTime.active)//该方案启用的情况下才进行检测
			{
				if(!Ds_buchefang_Acti.aPlanTime.isPlanTimeActive()){
					result=1;
				}
			}
		}
		else if(key==2){
			if(Ds_buchefang_Acti.bPlanTime.active)
			{
				if(!Ds_buchefang_Acti.bPlanTime.isPlanTimeActive()){
					result=1;
				}
			}
		}
		else if(key==3)
		{
			if(Ds_buchefang_Acti.cPlanTime.active)
			{
				if(!Ds_buchefang_Acti.cPlanTime.isPlanTimeActive()){
					result=1;
				}
			}
		}
		return result;
	}
	
    /**
     * Builds a dialog from the show_dialog layout carrying the given title and message; the caller
     * is responsible for showing it.
     */
    private Dialog createClashDialog(Context context,String msg,String title){
    	View v=LayoutInflater.from(context).inflate(R.layout.show_dialog, null);
    	LinearLayout layout=(LinearLayout)v.findViewById(R.id.dialog_show);
    	TextView tipTextView=(TextView)v.findViewById(R.id.tv_title);
    	tipTextView.setText(title);
    	TextView tv_msg=(TextView)v.findViewById(R.id.tv_msg);
    	tv_msg.setText(msg);
    	Button btn_3 = (Button) v.findViewById(R.id.btn_3);
        // This button is the only way to close the dialog, since setCancelable(false) ignores back
        // presses. It cancels whatever ClashDialog holds when tapped.
        btn_3.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(ClashDialog!=null)
					ClashDialog.cancel();
			}});
    	// The field is assigned before the return so the button handler, which runs later, finds
    	// this dialog.
    	ClashDialog=new Dialog(context,R.style.loading_dialog);
    	ClashDialog.setCancelable(false);
    	// The content is the dialog_show view found inside the inflated layout, sized to fill the
    	// dialog in both directions.
    	ClashDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
    	return ClashDialog;
    }
}
