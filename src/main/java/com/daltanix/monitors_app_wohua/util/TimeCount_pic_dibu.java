/*
 * Counts down, then hides GalleryFileActivity's static bottom menu if it is set. Ticks do nothing,
 * so only the total length matters, and start() after a cancel waits the full length again.
 */
package com.daltanix.monitors_app_wohua.util;

import android.os.CountDownTimer;
import android.view.View;

import com.daltanix.monitors_app_wohua.GalleryFileActivity;

/**
 * 底部菜单定时消失: hides GalleryFileActivity's bottom menu when it finishes.
 */
public class TimeCount_pic_dibu extends CountDownTimer {

	public TimeCount_pic_dibu(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	@Override
	public void onFinish() {
		if (GalleryFileActivity.ll_dibumenu != null) {
			GalleryFileActivity.ll_dibumenu.setVisibility(View.GONE);
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}
}
