/*
 * Shows system settings: a push switch whose state is kept in preferences, and a cache label with
 * a clear action. `initView` draws the switch from the stored `PUSH_STATE` and fills the cache
 * size. `onClick` flips the stored state and starts or stops `ChannelService` to match, or clears
 * the cache and recomputes its size.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.push.ChannelService;
import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseActivity;
import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.setting.Setting;
import com.bradevio.qb.pro.util.FileUtil;

public class MySettingSystemActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView cacheTV;
	private TextView pushtV;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_setting_system);
		ExitApplication.getInstance().addActivity(this);
		initView();
		setOnClickListener();
	}

	private void initView() {
		ImageView cancel = findViewById(R.id.img_back);
		cancel.setVisibility(View.VISIBLE);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backToSetting();
			}
		});
		sPreferences = new SPreferences(this, "bradevio");
		((TextView) findViewById(R.id.txt_title))
				.setText(R.string.my_setting_system);
		pushtV = findViewById(R.id.my_setting_push_switch);
		// Stored 0 means push is on and 1 means off. Any other value leaves the layout's default
		// background.
		int state = sPreferences.getIntValue(Setting.PUSH_STATE);
		if(state==0){
			pushtV.setBackgroundResource(R.drawable.icon_setting_on);
		}else if(state==1){
			pushtV.setBackgroundResource(R.drawable.icon_setting_off);
		}
		cacheTV = findViewById(R.id.my_setting_clear_size);
		// If the size lookup throws, the trace is printed and the label keeps its layout text.
		try {
			cacheTV.setText(FileUtil
					.getTotalCacheSize(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setOnClickListener() {
		findViewById(R.id.my_setting_push_switch).setOnClickListener(this);
		findViewById(R.id.my_setting_sys_clear).setOnClickListener(this);
	}
	/**
	 * 返回设置界面
	 */
	private void backToSetting() {
		// Unlike the other settings screens, this one only finishes and never starts
		// `TopActivity`.
		Utils.finish(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_setting_push_switch:
			// The stored value, not the icon, decides the toggle. A state other than 0 or 1 makes
			// the click do nothing.
			int state = sPreferences.getIntValue(Setting.PUSH_STATE);
			if(state==0){
				pushtV.setBackgroundResource(R.drawable.icon_setting_off);
				sPreferences.putValue(Setting.PUSH_STATE, 1);
				Intent intent = new Intent(MySettingSystemActivity.this, ChannelService.class);
				stopService(intent);
			}else if(state==1){
				pushtV.setBackgroundResource(R.drawable.icon_setting_on);
				sPreferences.putValue(Setting.PUSH_STATE, 0);
				Intent intent = new Intent(MySettingSystemActivity.this, ChannelService.class);
				startService(intent);
			}
			break;
		case R.id.my_setting_sys_clear:
			// The label is recomputed after clearing, and the success toast shows even if reading
			// the new size throws.
			FileUtil.clearAllCache(this);
			try {
				cacheTV.setText(FileUtil
						.getTotalCacheSize(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
			Utils.showShortToast(this, "清除缓存成功!");
			break;

		default:
			break;
		}
	}
}
