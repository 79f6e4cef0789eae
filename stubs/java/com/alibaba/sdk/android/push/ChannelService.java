// Stand-in for the alibaba push SDK's channel service: a Service that only exists, as no push server is here.
package com.alibaba.sdk.android.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ChannelService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
