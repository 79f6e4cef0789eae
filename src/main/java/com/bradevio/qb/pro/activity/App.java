package com.bradevio.qb.pro.activity;

import android.app.Application;
import android.content.Intent;

import com.alibaba.sdk.android.push.ChannelService;
import com.bradevio.qb.pro.commom.util.PhoneInformation;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.setting.Setting;

public class App extends Application {

	private static App instance;

	public static App getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		SPreferences sPreferences = new SPreferences(this, "bradevio");
		// The device id that feedback is sent with.
		sPreferences.putValue("device_id", new PhoneInformation(this, true).getUniqueId());
		// Push is on unless the user switched it off (MySettingSystemActivity).
		if (sPreferences.getIntValue(Setting.PUSH_STATE) == 0) {
			startService(new Intent(this, ChannelService.class));
		}
	}
}
