// Stand-in for the umeng social SDK's sign-in listener: told the outcome of a third-party sign-in.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {

	/**
	 * data holds the platform's tokens under the platform's own keys.
	 */
	public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

	public void onError(SHARE_MEDIA platform, int action, Throwable t);

	public void onCancel(SHARE_MEDIA platform, int action);
}
