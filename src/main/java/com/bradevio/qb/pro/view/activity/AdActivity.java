/*
 * Full-screen start-up ad that shows the image from the "attach" extra and counts down from the
 * "countdown" extra, one handler message per second. At zero, a last message a second later opens
 * TopActivity. The user can leave earlier by tapping the timer area, which opens TopActivity at
 * once, or the ad image, which opens WebViewActivity with the "url" extra. The isSkip and isToAd
 * flags end the tick chain and block that last redirect.
 */
package com.bradevio.qb.pro.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseActivity;
import com.bradevio.qb.pro.activity.TopActivity;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.util.LoadImageUtil;

import org.apache.http.message.BasicNameValuePair;

public class AdActivity extends BaseActivity {

	@InjectView(R.id.skip)
	TextView skip;
	@InjectView(R.id.img_ad)
	ImageView adImg;
	@InjectView(R.id.timer)
	TextView timer;
	int time;
	boolean isSkip = false;
	boolean isToAd = false;

	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , 
		            WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_ad);
		ButterKnife.inject(this);

		intent = getIntent();
		// The extra is a string; a missing or non-numeric value throws here.
		time = Integer.valueOf(intent.getStringExtra("countdown"));
		LoadImageUtil.loadImageByVolley(adImg,
				intent.getStringExtra("attach"), this);
		timer.setText(time + " s");
		Message message = handler.obtainMessage(1);
		handler.sendMessageDelayed(message, 1000);

	}

	@OnClick(R.id.timer_layout)
	protected void toTopActivity() {
		isSkip = true;
		isRightIn = true;
		Utils.start_Activity(this, TopActivity.class);
		Utils.finish(this);
	}

	@OnClick(R.id.img_ad)
	protected void goToAd() {
		isToAd = true;
		isRightIn = true;
		Utils.start_Activity(this, WebViewActivity.class,
				new BasicNameValuePair("NAME", intent.getStringExtra("url")));
		Utils.finish(this);
	}

	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				time--;
				timer.setText(time + " s");
				// Example: a countdown of 3 shows 3, 2, 1, 0 s, and the redirect message lands one
				// second after 0, about four seconds in.
				if (time == 0) {
					Message message = handler.obtainMessage(2);
					handler.sendMessageDelayed(message, 1000);
				}
				if (time > 0 && isSkip == false && isToAd == false) {
					Message message = handler.obtainMessage(1);
					handler.sendMessageDelayed(message, 1000);
				}

				break;
			case 2:
				if (isSkip == false && isToAd == false)
					toTopActivity();

				break;
			}
			super.handleMessage(msg);
		};
	};

}
