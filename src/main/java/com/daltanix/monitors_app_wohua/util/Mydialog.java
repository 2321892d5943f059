/*
 * Builds the app's custom dialogs from layouts, each styled with R.style.loading_dialog. Some
 * builders also keep views or the dialog in static fields. createLoadingDialog2 stores its
 * progress bar and two text views for the getters. createShowDialog stores its button and dialog
 * so the button's click handler can close that dialog. Each new call overwrites these fields, so
 * the getters return views of the most recently built dialog.
 */
package com.daltanix.monitors_app_wohua.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daltanix.monitors_app_wohua.R;

public class Mydialog {
	/**
	 * Static handles to views of the last dialog built; each stays null until its builder runs.
	 */
	static ProgressBar progressBar = null;
	static TextView tipTextView3 = null;
	static TextView tipTextView4 = null;
	static Button btn_3 = null;
	static Dialog showDialog = null;
	static Dialog longclikitemsDialog=null;

	/**
	 * Returns a non-cancelable dialog with an animated image and msg as its tip. The animation
	 * starts at creation, before the dialog is shown, and the caller must show and dismiss it.
	 */
	public static Dialog createLoadingDialog(Context context, String msg,String title) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.loading_dialog, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
		ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
				context, R.anim.loading_animation);
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);
		tipTextView.setText(msg);

		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
		loadingDialog.setTitle(title);
		loadingDialog.setCancelable(false);
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				 LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		return loadingDialog;
	}
	
/**
 * Like createLoadingDialog, but with no animation. Its progress bar and the tipTextView3/4 views
 * are exposed through the getters so a caller can update progress while the dialog is showing. The
 * getters return null until this method has run.
 */
public static Dialog createLoadingDialog2(Context context, String msg,String title) {
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.loading_dialog2, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view2);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView2);
		tipTextView.setText(msg);
		progressBar = (ProgressBar) v.findViewById(R.id.progressBar2);
		tipTextView3 = (TextView) v.findViewById(R.id.tipTextView3);
		tipTextView4 = (TextView) v.findViewById(R.id.tipTextView4);
		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
		loadingDialog.setTitle(title);
		loadingDialog.setCancelable(false);
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				 LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		return loadingDialog;
	}
	public static ProgressBar getprogressbar(){
		return progressBar;
	}
	public static TextView getTextView3(){
		return tipTextView3;
	}
	public static TextView getTextView4(){
		return tipTextView4;
	}
	

	/**
	 * Message dialog whose title and text come from the arguments. It is non-cancelable, so only
	 * btn_3 closes it.
	 */
	public static Dialog createShowDialog(Context context, String msg,String title) {
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.show_dialog, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_show);
		TextView tipTextView = (TextView) v.findViewById(R.id.tv_title);
		tipTextView.setText(title);
		TextView tv_msg = (TextView) v.findViewById(R.id.tv_msg);
		tv_msg.setText(msg);
		
		btn_3 = (Button) v.findViewById(R.id.btn_3);
		btn_3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Closing also sets NewSocket.lock to false. showDialog is read at click time, so
				// if another show dialog was built since, the newest one is cancelled.
				if(null !=showDialog){
					NewSocket.lock = false ;
					showDialog.cancel();
				}
			}
		});
		
		 showDialog = new Dialog(context, R.style.loading_dialog);
		showDialog.setCancelable(false);
		showDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,  
				LinearLayout.LayoutParams.MATCH_PARENT));
		return showDialog;
	}
	
	public static Button getbtn_3(){
		return btn_3;
	}

	/**
	 * Leaves the dialog cancelable by default and attaches no listeners; callers wire up its items
	 * after creation.
	 */
	public static Dialog createlongclikitems(Context context){
		LayoutInflater inflater=LayoutInflater.from(context);
		View v=inflater.inflate(R.layout.mainlongclick_items, null);
		LinearLayout ll_longclick=(LinearLayout)v.findViewById(R.id.dialog_longclikitems);

		longclikitemsDialog=new Dialog(context, R.style.loading_dialog);
		longclikitemsDialog.setContentView(ll_longclick,new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		return longclikitemsDialog;
	}
}
