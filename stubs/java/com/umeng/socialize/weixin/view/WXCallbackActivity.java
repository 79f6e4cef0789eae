// Stand-in for the umeng social SDK's WeChat callback screen: a plain Activity, as no WeChat app calls back here.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
