// Stand-in for the umeng social SDK's entry point: a third-party sign-in (a sign-in service) hands back tokens made here.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

	private static final int ACTION_AUTH = 0;
	/**
	 * The account signed in on this device, the same on every sign-in of this run.
	 */
	private static final String ACCOUNT = random().substring(0, 16);
	private static UMShareAPI instance;

	public static UMShareAPI get(Context context) {
		if (instance == null) {
			instance = new UMShareAPI();
		}
		return instance;
	}

	/**
	 * 第三方登录: 在主线程上把该平台的 token 交给 listener
	 */
	public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(platform, ACTION_AUTH, tokens(platform));
			}
		});
	}

	/**
	 * The sign-in here opens no other screen, so no result comes back to hand on.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * The platform's tokens under its keys: WEIXIN unionid, openid, refresh_token; SINA uid; QQ uid, openid.
	 */
	private static Map<String, String> tokens(SHARE_MEDIA platform) {
		String user = platform.toString().toLowerCase() + ACCOUNT;
		Map<String, String> data = new HashMap<String, String>();
		data.put("access_token", random());
		data.put("expires_in", "7776000");
		if (platform == SHARE_MEDIA.WEIXIN) {
			data.put("unionid", user);
			data.put("openid", "o" + user);
			data.put("refresh_token", random());
		} else {
			data.put("uid", user);
			if (platform == SHARE_MEDIA.QQ) {
				data.put("openid", "o" + user);
			}
		}
		return data;
	}

	private static String random() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
