// Stand-in for the umeng social SDK's share listener: told the outcome of a share on one platform.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

	public void onResult(SHARE_MEDIA platform);

	public void onError(SHARE_MEDIA platform, Throwable t);

	public void onCancel(SHARE_MEDIA platform);
}
