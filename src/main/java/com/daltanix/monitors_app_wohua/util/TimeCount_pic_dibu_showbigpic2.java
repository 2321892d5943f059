/*
 * Counts down, then hides Show_bigpic2's static bottom menu if it is set. Ticks do nothing, so
 * only the total length matters, and start() after a cancel waits the full length again.
 */
package com.daltanix.monitors_app_wohua.util;

import android.os.CountDownTimer;
import android.view.View;

import com.daltanix.monitors_app_wohua.Show_bigpic2;

/**
 * 底部菜单定时消失: hides Show_bigpic2's bottom menu when it finishes.
 */
public class TimeCount_pic_dibu_showbigpic2 extends CountDownTimer {

	public TimeCount_pic_dibu_showbigpic2(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	@Override
	public void onFinish() {
		if (Show_bigpic2.ll_dibumenu != null) {
			Show_bigpic2.ll_dibumenu.setVisibility(View.GONE);
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}
}
