package com.bradevio.qb.pro.timer;

import android.os.CountDownTimer;
import android.widget.TextView;

public class OneMinuteTimer extends CountDownTimer {

	private TextView view;

	/**
	 * @param millisInFuture
	 *            The number of millis in the future from the call to
	 *            {@link #start()} until the countdown is done and
	 *            {@link #onFinish()} is called.
	 * @param countDownInterval
	 *            The interval along the way to receive {@link #onTick(long)}
	 *            callbacks.
	 */
	public OneMinuteTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);

	}

	public OneMinuteTimer(long millisInFuture, long countDownInterval,
			TextView v) {
		super(millisInFuture, countDownInterval);
		view = v;

	}

	@Override
	public void onTick(long millisUntilFinished) {
		view.setText(millisUntilFinished / 1000 + "秒后重发");
	}

	@Override
	public void onFinish() {
		view.setClickable(true);
		view.setText("获取验证码");
	}
}
