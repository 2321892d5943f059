/*
 * Edits three timed stages, each with an enable flag, two hour/minute pairs and seven repeat
 * values, and sends them over the shared socket. onCreate binds the views into static fields,
 * shows a loading dialog, starts a countdown and requests the current settings through Req_res.
 * Checkbox taps edit ds_buchefang_status2 and the matching PlanTime, and row taps open
 * Ds_buchefang_detailset for one stage. On submit, isTimeClash checks the three PlanTime pairs,
 * then the stages are packed into three 12-byte arrays and sent only if ds_buchefang_status2
 * differs from OperationActivity.ds_buchefang_status1. Each request is guarded by a
 * TimeCount_ds_buchefang countdown whose expiry resets Cmds.SocCmdStatus and NewSocket.lock.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltanix.monitors_app_wohua.bean.Ds_buchefang_status;
import com.daltanix.monitors_app_wohua.bean.PlanTime;
import com.daltanix.monitors_app_wohua.util.Cmds;
import com.daltanix.monitors_app_wohua.util.Millis;
import com.daltanix.monitors_app_wohua.util.Mydialog;
import com.daltanix.monitors_app_wohua.util.NewSocket;
import com.daltanix.monitors_app_wohua.util.Req_res;

/**
 * 定时布撤防设置
 */

@SuppressLint("ResourceAsColor") 
public class Ds_buchefang_Acti extends Activity implements OnClickListener{
	
	/**
	 * Set true when the confirm button of the unsaved-changes dialog is pressed, and back to false
	 * when the socket is missing in onCreate or a countdown expires.
	 */
	public static boolean submitTishiDialog_queding2=false;
	/**
	 * Points at the live instance from onCreate until onDestroy or a missing socket clears it, so
	 * static code can reach the screen.
	 */
	public static Ds_buchefang_Acti ds_buchefang_Acti=null;
	/**
	 * Read by the countdown's onFinish: while false, a timeout also closes the screen. In the code
	 * here it is only ever set to false.
	 */
	static boolean init_status_ds_buchefang_Acti=false;
	/**
	 * Countdown for the initial settings request. It is static, so a new screen cancels the
	 * previous one's timer before starting its own.
	 */
	public static TimeCount_ds_buchefang timer_init_ds_buchefang =null;
	public static TimeCount_ds_buchefang timer_set_ds_buchefang =null;
	
	/**
	 * Working copy edited by the checkboxes. Its toString is compared with
	 * OperationActivity.ds_buchefang_status1 to decide whether anything changed.
	 */
	static Ds_buchefang_status ds_buchefang_status2=null;//本次提交的控制对象
	
	/**
	 * One PlanTime per stage: a for stage 1, b for stage 2, c for stage 3. The checkboxes keep
	 * their active flags in step with the stage status bytes, and isTimeClash validates them
	 * before any send.
	 */
	static PlanTime aPlanTime=null,bPlanTime=null,cPlanTime=null;
	 
	public static CheckBox cb_jieduan1=null;//布防使能
	public static CheckBox cb_jieduan2=null;//布防使能
	public static CheckBox cb_jieduan3=null;//布防使能
	
	/**
	 * The status1 label of each stage shows the enabled or disabled text and colour, set by that
	 * stage's checkbox handler.
	 */
	public static TextView tv_tv_jieduan1_status1=null;
	public static TextView tv_tv_jieduan1_status2=null;
	public static TextView tv1_ri=null;
	public static TextView tv1_yi=null;
	public static TextView tv1_er=null;
	public static TextView tv1_san=null;
	public static TextView tv1_si=null;
	public static TextView tv1_wu=null;
	public static TextView tv1_liu=null;
	
	public static TextView tv_tv_jieduan2_status1=null;
	public static TextView tv_tv_jieduan2_status2=null;
	public static TextView tv2_ri=null;
	public static TextView tv2_yi=null;
	public static TextView tv2_er=null;
	public static TextView tv2_san=null;
	public static TextView tv2_si=null;
	public static TextView tv2_wu=null;
	public static TextView tv2_liu=null;
	
	public static TextView tv_tv_jieduan3_status1=null;
	public static TextView tv_tv_jieduan3_status2=null;
	public static TextView tv3_ri=null;
	public static TextView tv3_yi=null;
	public static TextView tv3_er=null;
	public static TextView tv3_san=null;
	public static TextView tv3_si=null;
	public static TextView tv3_wu=null;
	public static TextView tv3_liu=null;
	
	/**
	 * The latest dialog built by createSubmitTishiDialog2. Each call replaces it, and both of its
	 * buttons cancel whatever it holds.
	 */
	private Dialog submitTishiDialog=null;
	
	private Button btn_return_ds_buchefang_status=null;
	private Button btn_submit_ds_buchefang_status=null;
	
	private RelativeLayout  rl_jieduan1 =null;
	private RelativeLayout  rl_jieduan2 =null;
	private RelativeLayout  rl_jieduan3 =null;
	/**
	 * Binds the layout and starts the initial load. The loading dialog and countdown are created
	 * before the request goes out, so a missing reply is still caught by the timeout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ds_buchefang_set);
		// finish() only schedules the close, so the view binding below still runs. The socket
		// check at the end picks the branch that actually sends or clears state.
		if(NewSocket.socket == null){
			submitTishiDialog_queding2=false;
			finish();
		}
		ds_buchefang_Acti=this;
		btn_return_ds_buchefang_status=(Button) findViewById(R.id.btn_return_ds);//返回键退出
		btn_return_ds_buchefang_status.setOnClickListener(this);
		
		btn_submit_ds_buchefang_status=(Button) findViewById(R.id.btn_submit_ds);//提交按钮
		btn_submit_ds_buchefang_status.setOnClickListener(this);
		
		cb_jieduan1=(CheckBox) findViewById(R.id.cb_jieduan1);
		cb_jieduan1.setOnClickListener(this);
		cb_jieduan2=(CheckBox) findViewById(R.id.cb_jieduan2);
		cb_jieduan2.setOnClickListener(this);
		cb_jieduan3=(CheckBox) findViewById(R.id.cb_jieduan3);
		cb_jieduan3.setOnClickListener(this);
		
		rl_jieduan1= (RelativeLayout)findViewById(R.id.rl_jieduan1);
		rl_jieduan1.setOnClickListener(this); 
		
		rl_jieduan2= (RelativeLayout)findViewById(R.id.rl_jieduan2);
		rl_jieduan2.setOnClickListener(this); 
		
		rl_jieduan3= (RelativeLayout)findViewById(R.id.rl_jieduan3);
		rl_jieduan3.setOnClickListener(this); 
		
		tv_tv_jieduan1_status1=(TextView) findViewById(R.id.tv_tv_jieduan1_status1);
		tv_tv_jieduan1_status2=(TextView) findViewById(R.id.tv_tv_jieduan1_status2);
		tv1_ri=(TextView) findViewById(R.id.tv1_ri);
		tv1_yi=(TextView) findViewById(R.id.tv1_yi);
		tv1_er=(TextView) findViewById(R.id.tv1_er);
		tv1_san=(TextView) findViewById(R.id.tv1_san);
		tv1_si=(TextView) findViewById(R.id.tv1_si);
		tv1_wu=(TextView) findViewById(R.id.tv1_wu);
		tv1_liu=(TextView) findViewById(R.id.tv1_liu);
		
		tv_tv_jieduan2_status1=(TextView) findViewById(R.id.tv_tv_jieduan2_status1);
		tv_tv_jieduan2_status2=(TextView) findViewById(R.id.tv_tv_jieduan2_status2);
		tv2_ri=(TextView) findViewById(R.id.tv2_ri);
		tv2_yi=(TextView) findViewById(R.id.tv2_yi);
		tv2_er=(TextView) findViewById(R.id.tv2_er);
		tv2_san=(TextView) findViewById(R.id.tv2_san);
		tv2_si=(TextView) findViewById(R.id.tv2_si);
		tv2_wu=(TextView) findViewById(R.id.tv2_wu);
		tv2_liu=(TextView) findViewById(R.id.tv2_liu);
		
		tv_tv_jieduan3_status1=(TextView) findViewById(R.id.tv_tv_jieduan3_status1);
		tv_tv_jieduan3_status2=(TextView) findViewById(R.id.tv_tv_jieduan3_status2);
		tv3_ri=(TextView) findViewById(R.id.tv3_ri);
		tv3_yi=(TextView) findViewById(R.id.tv3_yi);
		tv3_er=(TextView) findViewById(R.id.tv3_er);
		tv3_san=(TextView) findViewById(R.id.tv3_san);
		tv3_si=(TextView) findViewById(R.id.tv3_si);
		tv3_wu=(TextView) findViewById(R.id.tv3_wu);
		tv3_liu=(TextView) findViewById(R.id.tv3_liu);
 
		// The loading dialog is stored in the shared Req_res.dialog, which is the one the
		// countdown's onFinish cancels.
		if(NewSocket.socket != null){
			Req_res.dialog = Mydialog.createLoadingDialog(Ds_buchefang_Acti.this, this.getResources().getString(R.string.isget_status),this.getResources().getString(R.string.tishi));
			Req_res.dialog.show();
			WindowManager wm = this.getWindowManager();
	        Display display = wm.getDefaultDisplay();
	        WindowManager.LayoutParams lp = Req_res.dialog.getWindow()
					.getAttributes();// 获取对话框当前的参数值
			// Makes the dialog 50 pixels narrower than the screen, with its height following the
			// content.
			lp.width = display.getWidth()-50; // 宽度
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
			Req_res.dialog.getWindow().setAttributes(
					lp);
			// The old timer is cancelled before being replaced; otherwise its onFinish could still
			// fire and reset the command state of this newer request.
			if (timer_init_ds_buchefang != null) {
				timer_init_ds_buchefang.cancel();
			}
			// Millis.COMMON_MILLIS is 18000 ms, the same 18 s as the set timer, ticking once a second. If no
			// reply cancels it first, onFinish drops the loading dialog, and it closes this screen
			// unless init_status_ds_buchefang_Acti is true.
			timer_init_ds_buchefang = new Ds_buchefang_Acti.TimeCount_ds_buchefang(Millis.COMMON_MILLIS, 1000);// 构造CountDownTimer对象
			timer_init_ds_buchefang.start();
			// The request is sent only when no other command is pending. If one is, no request
			// goes out here and the countdown simply runs to its timeout.
			if (Cmds.SocCmdStatus.CmdWaiteStatus == false) {
				Cmds.SocCmdStatus.CurrentRunCmdID = Cmds.CUSTOM_REQ;
				// The mask turns the signed first byte of the command into 0 to 255 before
				// widening, so a byte of -1 is stored as 255, not -1.
				Cmds.SocCmdStatus.CurrentRunCmdID2 = (short) (Cmds.GET_DINGSHI_BUCHEFANG[0] & 0xff);
				Cmds.SocCmdStatus.CmdWaiteStatus = true;
				// With no user string the waiting flag stays true without a request, until the
				// countdown's onFinish clears it.
				if(OperationActivity.userString !=null){
					Req_res.conGET_DINGSHI_BUCHEFANG(OperationActivity.userString);//发起命令请求
				}
				
			}
		}
		else{
			ds_buchefang_Acti=null;
			init_status_ds_buchefang_Acti=false;
			finish();
		}
 
	}
	
	 /**
	  * Handles the return and submit buttons, the three stage rows and the three stage checkboxes.
	  */
	 @Override
	 @SuppressLint({ "ResourceAsColor", "ShowToast" }) 
	 public void onClick(View v) {
		    int k=0;
			switch(v.getId()){
			 case R.id.btn_return_ds:
					System.out.println("ds_buchefang_status2:"+ds_buchefang_status2.toString());
					System.out.println("OpreraActi ds_buchefang_status1:"+OperationActivity.ds_buchefang_status1.toString());
					// Changes are detected by comparing the two objects' toString output, so two
					// states that print the same text count as unchanged.
					if(!ds_buchefang_status2.toString().equals(OperationActivity.ds_buchefang_status1.toString())){
						final Dialog dialog=createSubmitTishiDialog2(Ds_buchefang_Acti.this ,getResources().getString(R.string.no_tijiao));
						dialog.show();
					}
					else{
						finish();
					}
				break;
			case R.id.btn_submit_ds:
				// isTimeClash returns 0 when all stage pairs pass, or 1 to 4 for the first failing
				// pair. Those codes pick the error message shown below.
				k=isTimeClash();
				if(k==0){
					// The guards run in order: an existing lock does nothing; no socket shows
					// con_exception; a socket with SocketStatus false shows net_exception; a
					// pending command or a missing user string does nothing.
					if(!NewSocket.lock){
						if(NewSocket.socket != null){
							if(NewSocket.SocketStatus){
								if(Cmds.SocCmdStatus.CmdWaiteStatus == false){
									if(OperationActivity.userString !=null){
										 // Each stage becomes 12 bytes: byte 0 is the status,
										 // bytes 1 and 2 the first hour and minute, bytes 3 and 4
										 // the second hour and minute, and bytes 5 to 11 the seven
										 // chongfu values. The byte cast keeps only the low 8 bits
										 // of each int.
										 byte[] jieduan1=new byte[12];
										 jieduan1[0]=(byte) ds_buchefang_status2.jieduan1_status;//第1个包第1个字节当前阶段定时使能状态
										 jieduan1[1]=(byte) ds_buchefang_status2.jieduan1_set1_hour;//第1个包第2个字节当前阶段定时布防时间【时】
										 jieduan1[2]=(byte) ds_buchefang_status2.jieduan1_set1_minute;//第1个包第3个字节当前阶段定时布防时间【分】
										 jieduan1[3]=(byte) ds_buchefang_status2.jieduan1_set2_hour;//第1个包第4个字节当前阶段定时撤防时间【时】
										 jieduan1[4]=(byte) ds_buchefang_status2.jieduan1_set2_minute;//第1个包第5个字节当前阶段定时撤防时间【分】
										 for(int i=5;i<12;i++){
											 jieduan1[i]=(byte) ds_buchefang_status2.chongfu1[i-5];//第1个包第6到12个字节当前阶段定时布防撤防使能位【1周到7周】
										 }
										 byte[] jieduan2=new byte[12];
										 jieduan2[0]=(byte) ds_buchefang_status2.jieduan2_status;
										 jieduan2[1]=(byte) ds_buchefang_status2.jieduan2_set1_hour;//第2个包第2个字节当前阶段定时布防时间【时】
										 jieduan2[2]=(byte) ds_buchefang_status2.jieduan2_set1_minute;//第2个包第3个字节当前阶段定时布防时间【分】
										 jieduan2[3]=(byte) ds_buchefang_status2.jieduan2_set2_hour;//第2个包第4个字节当前阶段定时撤防时间【时】
										 jieduan2[4]=(byte) ds_buchefang_status2.jieduan2_set2_minute;//第2个包第5个字节当前阶段定时撤防时间【分】
										 for(int i=5;i<12;i++){
											 jieduan2[i]=(byte) ds_buchefang_status2.chongfu2[i-5];
										 }
										 byte[] jieduan3=new byte[12];
										 jieduan3[0]=(byte) ds_buchefang_status2.jieduan3_status;
										 jieduan3[1]=(byte) ds_buchefang_status2.jieduan3_set1_hour;//第3个包第2个字节当前阶段定时布防时间【时】
										 jieduan3[2]=(byte) ds_buchefang_status2.jieduan3_set1_minute;//第3个包第3个字节当前阶段定时布防时间【分】
										 jieduan3[3]=(byte) ds_buchefang_status2.jieduan3_set2_hour;//第3个包第4个字节当前阶段定时撤防时间【时】
										 jieduan3[4]=(byte) ds_buchefang_status2.jieduan3_set2_minute;//第3个包第5个字节当前阶段定时撤防时间【分】
										 for(int i=5;i<12;i++){
											 jieduan3[i]=(byte) ds_buchefang_status2.chongfu3[i-5];
										 }
										 System.out.println("ds_buchefang_status2:"+ds_buchefang_status2.toString());
										 System.out.println("OpreraActi ds_buchefang_status1:"+OperationActivity.ds_buchefang_status1.toString());
										 // The three arrays are built before this test, but they
										 // are sent only if the edited state differs from the
										 // stored one; otherwise a no_change toast is shown.
										 if(!ds_buchefang_status2.toString().equals(OperationActivity.ds_buchefang_status1.toString())){
											 // The command ids and waiting flag are set before
											 // sending, so a second tap stops at the
											 // CmdWaiteStatus guard until the countdown clears it.
											 Cmds.SocCmdStatus.CurrentRunCmdID = Cmds.CUSTOM_REQ;
											 Cmds.SocCmdStatus.CurrentRunCmdID2 = (short) (Cmds.SET_DINGSHI_BUCHEFANG[0] & 0xff);
											 Cmds.SocCmdStatus.CmdWaiteStatus = true;
		
											Req_res.dialog = Mydialog.createLoadingDialog(Ds_buchefang_Acti.this, this.getResources().getString(R.string.isset_status),this.getResources().getString(R.string.tishi));
											Req_res.dialog.show();
											
											WindowManager wm =this.getWindowManager();
									        Display display = wm.getDefaultDisplay();
									        WindowManager.LayoutParams lp = Req_res.dialog.getWindow().getAttributes();// 获取对话框当前的参数值
											lp.width = display.getWidth()-50; // 宽度
											lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
											Req_res.dialog.getWindow().setAttributes(
													lp);
											// The lock blocks the submit path until the
											// countdown's onFinish releases it.
											NewSocket.lock = true;
											if (timer_set_ds_buchefang != null) {
												timer_set_ds_buchefang.cancel();
											}
											// Started before the send, so a send that never gets a
											// reply still ends in the timeout path.
											timer_set_ds_buchefang = new Ds_buchefang_Acti.TimeCount_ds_buchefang(Millis.COMMON_MILLIS, 1000);// 构造CountDownTimer对象
											timer_set_ds_buchefang.start();
											Req_res.conSET_DINGSHI_BUCHEFANG( OperationActivity.userString,  jieduan1,  jieduan2,  jieduan3 );
										}
										else{
											Toast.makeText(this, this.getResources().getString(R.string.no_change),  1500).show();
										}
									 }
								}
							}
							else{
								Toast.makeText(this, this.getResources().getString(R.string.net_exception),  1500).show();
							}
						}
						else{
							Toast.makeText(this, this.getResources().getString(R.string.con_exception),  1500).show();
						}
					}
					else{
						if(NewSocket.lock){
							
						}
					}
				}
				else{
					// Each failure code maps to its own message: 1 an invalid stage time, 2 a gap
					// under 15, 3 two stages both crossing midnight, 4 an overlap.
					if(k==1){
						Mydialog.createShowDialog(this,  this.getResources().getString(R.string.Ds_err1),this.getResources().getString(R.string.Ds_title)).show();
					}else if(k==2){
						Mydialog.createShowDialog(this,  this.getResources().getString(R.string.Ds_err2),this.getResources().getString(R.string.Ds_title)).show();
					}else if(k==3){
						Mydialog.createShowDialog(this,  this.getResources().getString(R.string.Ds_err3),this.getResources().getString(R.string.Ds_title)).show();
					}else if(k==4){
						Mydialog.createShowDialog(this,  this.getResources().getString(R.string.Ds_err4),this.getResources().getString(R.string.Ds_title)).show();
					}
				}
				break;
			case R.id.rl_jieduan1: 
				 
				// The "key" extra, 1, 2 or 3, tells the detail screen which stage to edit.
				Intent i=new Intent(this,Ds_buchefang_detailset.class);//进入定时布撤防详细设置
				i.putExtra("key", 1);			
				startActivity(i);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out); 
				break;
			case R.id.cb_jieduan1: 

				// The checkbox has already toggled when its click listener runs, so isChecked
				// gives the new state. The status byte, the PlanTime flag and the label are
				// updated together.
				if (cb_jieduan1.isChecked() == false) {
					tv_tv_jieduan1_status1.setTextColor(getResources().getColor(R.color.red));
					tv_tv_jieduan1_status1.setText(getResources().getString(R.string.not_enable));
					ds_buchefang_status2.jieduan1_status=0;
					aPlanTime.active=false;
				} else {
					tv_tv_jieduan1_status1.setTextColor(Color.BLACK);
					tv_tv_jieduan1_status1.setText(getResources().getString(R.string.enable));
					ds_buchefang_status2.jieduan1_status=1;
					aPlanTime.active=true;
				}
				break;
			case R.id.rl_jieduan2: 
			 
				Intent i2=new Intent(this,Ds_buchefang_detailset.class);//进入定时布撤防详细设置
				i2.putExtra("key", 2);			
				startActivity(i2);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out); 
				break;
			case R.id.cb_jieduan2: 

				if (cb_jieduan2.isChecked() == false) {
					ds_buchefang_status2.jieduan2_status=0;
					tv_tv_jieduan2_status1.setTextColor(getResources().getColor(R.color.red));
					tv_tv_jieduan2_status1.setText(getResources().getString(R.string.not_enable));
					bPlanTime.active=false;
				} else {
					tv_tv_jieduan2_status1.setTextColor(Color.BLACK);
					tv_tv_jieduan2_status1.setText(getResources().getString(R.string.enable));
					ds_buchefang_status2.jieduan2_status=1;
					bPlanTime.active=true;
				}
				break;
			
			case R.id.rl_jieduan3: 
				 
				Intent i3=new Intent(this,Ds_buchefang_detailset.class);//进入定时布撤防详细设置
				i3.putExtra("key", 3);			
				startActivity(i3);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out); 
				break;
			case R.id.cb_jieduan3: 

				if (cb_jieduan3.isChecked() == false) {
					ds_buchefang_status2.jieduan3_status=0;
					tv_tv_jieduan3_status1.setTextColor(getResources().getColor(R.color.red));
					tv_tv_jieduan3_status1.setText(getResources().getString(R.string.not_enable));
					cPlanTime.active=false;
				} else {
					ds_buchefang_status2.jieduan3_status=1;
					tv_tv_jieduan3_status1.setTextColor(Color.BLACK);
					tv_tv_jieduan3_status1.setText(getResources().getString(R.string.enable));
					cPlanTime.active=true;
				}
				break;
				
				default:
					break;
			}
	 }
	 
	 /**
	  * Builds the non-cancelable dialog shown when leaving with unsent changes. Its first button
	  * runs the same validation and send as the submit button; its second closes the screen
	  * without sending.
	  */
	 private Dialog createSubmitTishiDialog2(Context context, String msg) { 
			   
			        // 首先得到整个View    
			        View view = LayoutInflater.from(context).inflate(R.layout.exit_dialog, null);    
			        // 获取整个布局    
			        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_exit);  
			        Button btn_1 = (Button) view.findViewById(R.id.btn_1);
			        Button btn_2 = (Button) view.findViewById(R.id.btn_2);
			        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
			        // 将提示信息设置进去    
			        tv_msg.setText(msg);   
			        // 确定：提交当前设置
			        btn_1.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Cancelling the dialog first means a validation error or toast below
							// is shown over the screen, not behind the prompt.
							submitTishiDialog_queding2=true;
							if(submitTishiDialog !=null){
								submitTishiDialog.cancel();
							}
							// Validation runs again here, since the stage times may have changed
							// since the last submit attempt.
							int k=isTimeClash();
							if(k==0){
								if(!NewSocket.lock){
									if(NewSocket.socket != null){
											// Unlike the submit button, this path checks neither
											// SocketStatus nor whether the state changed; the
											// dialog is only shown once a change has been found.
											if(Cmds.SocCmdStatus.CmdWaiteStatus == false){
												if(OperationActivity.userString !=null){
													 byte[] jieduan1=new byte[12];
													 jieduan1[0]=(byte) ds_buchefang_status2.jieduan1_status;//第1个包第1个字节当前阶段定时使能状态
													 jieduan1[1]=(byte) ds_buchefang_status2.jieduan1_set1_hour;//第1个包第2个字节当前阶段定时布防时间【时】
													 jieduan1[2]=(byte) ds_buchefang_status2.jieduan1_set1_minute;//第1个包第3个字节当前阶段定时布防时间【分】
													 jieduan1[3]=(byte) ds_buchefang_status2.jieduan1_set2_hour;//第1个包第4个字节当前阶段定时撤防时间【时】
													 jieduan1[4]=(byte) ds_buchefang_status2.jieduan1_set2_minute;//第1个包第5个字节当前阶段定时撤防时间【分】
													 for(int i=5;i<12;i++){
														 jieduan1[i]=(byte) ds_buchefang_status2.chongfu1[i-5];//第1个包第6到12个字节当前阶段定时布防撤防使能位【1周到7周】
													 }
													 byte[] jieduan2=new byte[12];
													 jieduan2[0]=(byte) ds_buchefang_status2.jieduan2_status;
													 jieduan2[1]=(byte) ds_buchefang_status2.jieduan2_set1_hour;//第2个包第2个字节当前阶段定时布防时间【时】
													 jieduan2[2]=(byte) ds_buchefang_status2.jieduan2_set1_minute;//第2个包第3个字节当前阶段定时布防时间【分】
													 jieduan2[3]=(byte) ds_buchefang_status2.jieduan2_set2_hour;//第2个包第4个字节当前阶段定时撤防时间【时】
													 jieduan2[4]=(byte) ds_buchefang_status2.jieduan2_set2_minute;//第2个包第5个字节当前阶段定时撤防时间【分】
													 for(int i=5;i<12;i++){
														 jieduan2[i]=(byte) ds_buchefang_status2.chongfu2[i-5];
													 }
													 byte[] jieduan3=new byte[12];
													 jieduan3[0]=(byte) ds_buchefang_status2.jieduan3_status;
													 jieduan3[1]=(byte) ds_buchefang_status2.jieduan3_set1_hour;//第3个包第2个字节当前阶段定时布防时间【时】
													 jieduan3[2]=(byte) ds_buchefang_status2.jieduan3_set1_minute;//第3个包第3个字节当前阶段定时布防时间【分】
													 jieduan3[3]=(byte) ds_buchefang_status2.jieduan3_set2_hour;//第3个包第4个字节当前阶段定时撤防时间【时】
													 jieduan3[4]=(byte) ds_buchefang_status2.jieduan3_set2_minute;//第3个包第5个字节当前阶段定时撤防时间【分】
													 for(int i=5;i<12;i++){
														 jieduan3[i]=(byte) ds_buchefang_status2.chongfu3[i-5];
													 }
													
													 Cmds.SocCmdStatus.CurrentRunCmdID = Cmds.CUSTOM_REQ;
													 Cmds.SocCmdStatus.CurrentRunCmdID2 = (short) (Cmds.SET_DINGSHI_BUCHEFANG[0] & 0xff);
													 Cmds.SocCmdStatus.CmdWaiteStatus = true;
													Req_res.dialog = Mydialog.createLoadingDialog(Ds_buchefang_Acti.this, getResources().getString(R.string.isset_status),getResources().getString(R.string.tishi));
													Req_res.dialog.show();
													
													WindowManager wm = getWindowManager();
											        Display display = wm.getDefaultDisplay();
											        WindowManager.LayoutParams lp = Req_res.dialog.getWindow().getAttributes();// 获取对话框当前的参数值
													lp.width = display.getWidth()-50; // 宽度
													lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
													Req_res.dialog.getWindow().setAttributes(
															lp);
													// Same lock and countdown order as the submit
													// button, so the timeout releases the lock if no
													// reply arrives.
													NewSocket.lock = true;
													if (timer_set_ds_buchefang != null) {
														timer_set_ds_buchefang.cancel();
													}
													timer_set_ds_buchefang = new Ds_buchefang_Acti.TimeCount_ds_buchefang(Millis.COMMON_MILLIS, 1000);// 构造CountDownTimer对象
													timer_set_ds_buchefang.start();
													Req_res.conSET_DINGSHI_BUCHEFANG( OperationActivity.userString,  jieduan1,  jieduan2,  jieduan3 );
												
											 }
										}
									}
									else{
										Toast.makeText(Ds_buchefang_Acti.this, getResources().getString(R.string.con_exception),  1500).show();
									}
								}
								else{
									if(NewSocket.lock){
										
									}
								}
							}
							else{
								if(k==1){
									Mydialog.createShowDialog(Ds_buchefang_Acti.this,  getResources().getString(R.string.Ds_err1),getResources().getString(R.string.Ds_title)).show();
								}else if(k==2){
									Mydialog.createShowDialog(Ds_buchefang_Acti.this,  getResources().getString(R.string.Ds_err2),getResources().getString(R.string.Ds_title)).show();
								}else if(k==3){
									Mydialog.createShowDialog(Ds_buchefang_Acti.this,  getResources().getString(R.string.Ds_err3),getResources().getString(R.string.Ds_title)).show();
								}else if(k==4){
									Mydialog.createShowDialog(Ds_buchefang_Acti.this,  getResources().getString(R.string.Ds_err4),getResources().getString(R.string.Ds_title)).show();
								}
							}
						}
					}); 
			        // 取消：不提交，直接退出
			        btn_2.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Changes are dropped: the screen closes without sending, and
							// ds_buchefang_status2 keeps its edited values.
							if(submitTishiDialog !=null){
								submitTishiDialog.cancel();
							}
							finish();
						}
					}); 
			        // 定义Dialog布局和参数    
			         submitTishiDialog = new Dialog(context,    
			                R.style.loading_dialog);  
			        // With cancel off, the back key and outside taps cannot dismiss the prompt, so
			        // one of the two buttons must be chosen.
			        submitTishiDialog.setCancelable(false);
			         submitTishiDialog.setContentView(layout, new LinearLayout.LayoutParams(    
			                LinearLayout.LayoutParams.FILL_PARENT,    
			                LinearLayout.LayoutParams.FILL_PARENT));    
			  
			        return  submitTishiDialog; 
		}
	 
	    /**
	     * Back uses the same changed-or-not test as the return button.
	     */
	    @Override    
		 public boolean onKeyDown(int key,KeyEvent event){
		
			    if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			    	System.out.println("ds_buchefang_status2:"+ds_buchefang_status2.toString());
					System.out.println("OpreraActi ds_buchefang_status1:"+OperationActivity.ds_buchefang_status1.toString());
					if(!ds_buchefang_status2.toString().equals(OperationActivity.ds_buchefang_status1.toString())){
						final Dialog dialog=createSubmitTishiDialog2(Ds_buchefang_Acti.this ,getResources().getString(R.string.no_tijiao));
						dialog.show();
					}
					else{
						finish();
					}
					// 返回键已处理，不再交给系统，否则提示框会随页面一起关闭
					return true;
			    }
			    return super.onKeyDown(key, event);
		}
	    

		//检查设置的时间是否正确
	    private int checkeffecttimes(PlanTime TIMEA,PlanTime TIMEB){
			// Returns 0 when the pair passes, 1 when an active stage fails isPlanTimeActive, 2
			// when two stages are under 15 apart, 3 when both cross midnight, and 4 when they
			// overlap. A pair with neither stage active always passes, and one with a single
			// active stage checks only that stage. Times are compared as plain numbers, the same
			// unit as the 15 gap.
			int stat=0;
			if(TIMEA.active || TIMEB.active){ 	//两区中至少一个在使能状态才检测
				if(TIMEA.active && !TIMEB.active) {

					if(!TIMEA.isPlanTimeActive()){
						stat=1;  
					}  
				} 
				else if(!TIMEA.active && TIMEB.active){

					if(!TIMEB.isPlanTimeActive()){
						stat=1; 
					}
				}
				else if(TIMEA.active && TIMEB.active){
					if(!TIMEA.isOverDay && !TIMEB.isOverDay){
						if(TIMEA.isPlanTimeActive()){								// 时间设置必须正确
							if(TIMEB.isPlanTimeActive()){
								// Neither stage crosses midnight here. For example, with A 480–600
								// and B 590–700, B starts inside A, so the result is 4. B 400–700
								// encloses A without starting or ending inside it, so it stays at
								// 2. B 610–700 gives the else-if a gap of 10, so 2, while B
								// 620–700 gives a gap of 20, so 0.
								if(TIMEB.stime<=TIMEA.etime  && TIMEB.etime>=TIMEA.stime ){		//时间发生冲突									
									stat = 2;
									if((TIMEB.stime<=TIMEA.etime  && TIMEB.stime>=TIMEA.stime )||
											(TIMEB.etime<=TIMEA.etime  && TIMEB.etime>=TIMEA.stime  ) ){
										stat = 4;
									}
								}
								else if(TIMEB.stime-TIMEA.etime<15 &&	TIMEA.stime-TIMEB.etime<15){		//a区活动结束必须在b区活动开始之后至少间隔15分钟								
									stat = 2;
								}  
							}
							else{
								stat = 1;
							}
						}
						else{
							stat = 1;
						}

					} 
					// This test is a separate if, not an else, but each of its branches needs at
					// least one stage crossing midnight, so none of them overrides the result of
					// the block above.
					if(TIMEA.isOverDay && TIMEB.isOverDay){			// 两者都是跨天设置
						stat = 3;
					}
					else if(TIMEA.isOverDay && !TIMEB.isOverDay){	//设置必须正确，且不能重叠
						if(TIMEA.isPlanTimeActive()){	
							if(TIMEB.isPlanTimeActive()){
								// A crosses midnight and B doesn't. B passes only if it starts at
								// least 15 after A's end and ends at least 15 before A's start.
								// For example, A 1320 to 360 with B 1200–1310 leaves a gap of 10,
								// so the result is 2, and B 60–120 lies inside A, so it is 4.
								if(TIMEB.stime>=TIMEA.stime  || TIMEB.etime>=TIMEA.stime  || TIMEA.stime-TIMEB.etime<15  || TIMEB.stime-TIMEA.etime<15 ){
									if(TIMEB.stime>=TIMEA.etime  && TIMEB.etime<TIMEA.stime  ){		//B区在A区之前，但间隔不足15分钟						
										stat = 2;
									}
									else{		//时间发生冲突						
										stat = 4;
									}
								}
							}
							else{
								stat = 1;
							}
						}
						else{
							stat = 1;
						}

					}
					else if(!TIMEA.isOverDay && TIMEB.isOverDay){	//设置必须正确，且不能重叠
						if(TIMEA.isPlanTimeActive()){
							if(TIMEB.isPlanTimeActive()){
								// Mirror of the case above with the roles swapped. A passes only
								// if it starts at least 15 after B's end and ends at least 15
								// before B's start.
								if(TIMEA.stime>=TIMEB.stime  || TIMEA.etime>=TIMEB.stime  || TIMEB.stime-TIMEA.etime<15  || TIMEA.stime-TIMEB.etime<15 ){
									if(TIMEA.stime>=TIMEB.etime  && TIMEA.etime<TIMEB.stime  ){		//A区在B区之前，但间隔不足15分钟						
										stat = 2;
									}
									else{		//时间发生冲突						
										stat = 4;
									}
								}
							}
							else{
								stat = 1;
							}
						}
						else{
							stat = 1;
						}


					} 
				}
			}
			return stat;
		}
		/**
		 * Checks the pairs (a,b), (b,c) and (a,c), and returns the first non-zero code in that
		 * order. For example, if (a,b) passes, (b,c) gives 4 and (a,c) gives 1, the result is 4.
		 * The -1 start value can only survive a code outside 0 to 4, which checkeffecttimes never
		 * returns.
		 */
		private int isTimeClash(){
			int stat=-1;    
			if( checkeffecttimes(aPlanTime,bPlanTime)==0 && checkeffecttimes(bPlanTime,cPlanTime)==0 && checkeffecttimes(aPlanTime,cPlanTime)==0){
				stat = 0;
			}
			else {		//有错误时，按顺序返回第一个错误
				if(checkeffecttimes(aPlanTime,bPlanTime)==1 ){
					stat=1;
				}
				else if(checkeffecttimes(aPlanTime,bPlanTime)==2 ){
					stat=2; 
				}
				else if(checkeffecttimes(aPlanTime,bPlanTime)==3 ){
					stat=3;
				}
				else if(checkeffecttimes(aPlanTime,bPlanTime)==4 ){
					stat=4;
				}
				else if(checkeffecttimes(bPlanTime,cPlanTime)==1 ){
					stat=1;
				}
				else if(checkeffecttimes(bPlanTime,cPlanTime)==2 ){
					stat=2;
				}
				else if(checkeffecttimes(bPlanTime,cPlanTime)==3 ){
					stat=3;
				}
				else if(checkeffecttimes(bPlanTime,cPlanTime)==4 ){
					stat=4;
				}
				else if(checkeffecttimes(aPlanTime,cPlanTime)==1 ){
					stat=1; 
				}
				else if(checkeffecttimes(aPlanTime,cPlanTime)==2 ){
					stat=2;
				}
				else if(checkeffecttimes(aPlanTime,cPlanTime)==3 ){
					stat=3;
				}
				else if(checkeffecttimes(aPlanTime,cPlanTime)==4 ){
					stat=4;
				}
			}
			return stat;
		}
 
	/**
	 * Clears the static instance, view and PlanTime references, so no static code can reach this
	 * screen's views after it is gone.
	 */
	@Override
	protected void onDestroy() {
		ds_buchefang_Acti=null;
		init_status_ds_buchefang_Acti=false;
		cb_jieduan1=null;//布防使能
		cb_jieduan2=null;//布防使能
		cb_jieduan3=null;//布防使能
		
		tv_tv_jieduan1_status1=null;
		tv_tv_jieduan1_status2=null;
		
		tv_tv_jieduan2_status1=null;
		tv_tv_jieduan2_status2=null;
		
		tv_tv_jieduan3_status1=null;
		tv_tv_jieduan3_status2=null;
		
		tv1_ri=null;
		tv1_yi=null;
		tv1_er=null;
		tv1_san=null;
		tv1_si=null;
		tv1_wu=null;
		tv1_liu=null;
		
		tv2_ri=null;
		tv2_yi=null;
		tv2_er=null;
		tv2_san=null;
		tv2_si=null;
		tv2_wu=null;
		tv2_liu=null;
		
		tv3_ri=null;
		tv3_yi=null;
		tv3_er=null;
		tv3_san=null;
		tv3_si=null;
		tv3_wu=null;
		tv3_liu=null;
		
		aPlanTime=null;
		bPlanTime=null;
		cPlanTime=null;
		// The timers are cancelled so their onFinish cannot run after this screen is gone.
		if (timer_init_ds_buchefang != null) {
			timer_init_ds_buchefang.cancel();
		}
		if (timer_set_ds_buchefang != null) {
			timer_set_ds_buchefang.cancel();
		}
		super.onDestroy();
	}

	// 定义处理定时定界面时间进度的内部类
    public class TimeCount_ds_buchefang extends CountDownTimer { 
        
        /**
         * Countdown used both for the initial load and for each submit. The count and interval go
         * straight to CountDownTimer, and only expiry does any work.
         */
        public TimeCount_ds_buchefang(long millisInFuture, long countDownInterval) {
        	super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }
        
        /**
         * Expiry acts as a failed request: it closes the shared loading dialog, clears the pending
         * command ids, the waiting flag, the confirm flag and the socket lock, and shows
         * net_exception. A submit timeout also closes the screen while
         * init_status_ds_buchefang_Acti is false.
         */
        @Override
        public void onFinish() {// 计时完毕时触发
        	Req_res.dialog.cancel();
    		Cmds.SocCmdStatus.setCmdStatus(false);
    		Cmds.SocCmdStatus.setRunCmdID((short) 0);
    		Cmds.SocCmdStatus.setRunCmdID2((short) 0);
    		submitTishiDialog_queding2=false;
    		NewSocket.lock=false;
    		Toast.makeText(Ds_buchefang_Acti.this, getResources().getString(R.string.net_exception),  1500).show();
    		if(!init_status_ds_buchefang_Acti){
    			finish();
    		}
        }
        /**
         * Nothing is done on each tick, so the interval has no visible effect.
         */
        @Override
        public void onTick(long millisUntilFinished){
        }
       
    }

}
