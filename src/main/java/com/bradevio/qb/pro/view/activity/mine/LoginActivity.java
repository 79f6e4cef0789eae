/*
 * Runs a login screen with two routes: account and password posted to a login endpoint, or OAuth
 * through UMShareAPI for Weibo, WeChat or QQ. A third-party button sets loginTag and platform,
 * then doOauthVerify reports to umAuthListener. The listener copies tokens from the result map
 * into shared fields and calls the matching loginBy method to post them. Every request shows
 * progressDialog and dismisses it in both its success and error callbacks. initView must run
 * before any click, since it creates mShareAPI and sPreferences, and onActivityResult hands
 * results on to mShareAPI.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseActivity;
import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.dialog.AlertDialog;
import com.bradevio.qb.pro.model.AuthEntity;
import com.bradevio.qb.pro.model.RegisterEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.util.DES;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestListener;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class LoginActivity extends BaseActivity{
	@InjectView(R.id.title_bar_line) View titleBarLineV;
	@InjectView(R.id.login_psw) EditText psw;
	@InjectView(R.id.login_accounr_no) EditText account;
	@InjectView(R.id.img_close) ImageView close;
	/**
	 * Picks the branch in umAuthListener.onComplete: 0 is Weibo, 1 is WeChat and any other value
	 * is QQ. It starts at 0, so a callback without a prior button press takes the Weibo branch.
	 */
	int loginTag = 0;
	/**
	 * These fields are filled by umAuthListener.onComplete and read by the loginBy methods. They
	 * keep the last authorization's values until overwritten, and a key absent from the result map
	 * sets its field to null.
	 */
	String	usid,accessToken,openId,expires_in,refreshToken;
	SHARE_MEDIA platform = null;

	UMShareAPI mShareAPI;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Injection must follow setContentView because the lookups search the inflated layout, and
		// initView then relies on close and titleBarLineV being set.
		ButterKnife.inject(this);
		ExitApplication.getInstance().addActivity(this);
		initView();
	}

	@OnClick(R.id.third_p_weibo)
	protected void doThirdPartyLoginByWeibo(){
		loginTag = 0;
		platform = SHARE_MEDIA.SINA;
		// The result arrives later in umAuthListener, which branches on loginTag rather than its
		// platform argument, so loginTag has to be set before this call.
		mShareAPI.doOauthVerify(this, platform, umAuthListener);
	}
	@OnClick(R.id.third_p_qq)
	protected void doThirdPartyLoginByQq(){
		loginTag = 2;
		platform = SHARE_MEDIA.QQ;
		mShareAPI.doOauthVerify(this, platform, umAuthListener);
	}
	@OnClick(R.id.third_p_weixin)
	protected void doThirdPartyLoginByWeixin(){
		loginTag = 1;
		platform = SHARE_MEDIA.WEIXIN;
		mShareAPI.doOauthVerify(this, platform, umAuthListener);
	}
	@OnClick(R.id.login_do_retrieve_psw)
	protected void doRetrievePsw(){
		// An empty pair array starts the activity with no extras.
		Utils.start_Activity(this, RetrievePasswordActivity.class, new BasicNameValuePair[0]);
	}


	@OnClick(R.id.login_do_go_register)
	protected void goToRegister(){
		Utils.start_Activity(this, RegisterActivity.class, new BasicNameValuePair[0]);
	}
	@SuppressWarnings("serial")
	@OnClick(R.id.login_do_login)
	protected void doLogin(){
		// The checks stop at the first failure: no network, then a blank trimmed account, then an
		// empty password. The password is not trimmed, so a password made only of spaces passes.
		if(!hasNet()){
			new AlertDialog(LoginActivity.this,
					getString(R.string.netError)).show();
		}else  if(Utils.isEmpty(account.getText().toString().trim())){
			new AlertDialog(LoginActivity.this,
					getString(R.string.accountnull)).show();
		}else if(Utils.isEmpty(psw.getText().toString())){
			new AlertDialog(LoginActivity.this,
					getString(R.string.pswnull)).show();
		}else{
			MapParams map = new MapParams();
			map.put("account",account.getText().toString().trim());
			map.put("pwd",DES.encrypt(psw.getText().toString()));
			// atype is 1 when the trimmed account passes Utils.isMobileNO and 2 otherwise; for
			// example, a phone number gives 1 and an email-style account gives 2.
			map.put("atype", Utils.isMobileNO(account.getText().toString().trim())?1:2);
			map.put("token", MD5.getMd5(account.getText().toString().trim()));
			progressDialog.show();
			IRequest.post(this, "https://api.shop.example/passport/login", map.toMap(), new RequestListener() {
				@Override
				public void requestSuccess(String json) {
					// Only status 1 counts as success; any other status shows the server's msg and
					// leaves the screen open.
					BaseEntity<RegisterEntity> entity = BaseEntity.fromJson(json, RegisterEntity.class);
					if(entity.getStatus() == 1){
						RegisterEntity rEntity = entity.getData();
						SPreferences sPreferences = new SPreferences(LoginActivity.this,"bradevio");
						// The account saved is the mobile number the server returns, which can
						// differ from what was typed, for example when logging in by email.
						sPreferences.putValue("account", rEntity.getMobile());
						sPreferences.putValue("uid", rEntity.getUid());
						// psw is read again when the response arrives, so the stored value is
						// whatever the field holds at that moment.
						sPreferences.putValue("pwd", DES.encrypt(psw.getText().toString()));
						Utils.finish(LoginActivity.this);
					}else{
						Utils.showLongToast(LoginActivity.this,entity.getMsg());
					}
					// Dismissal runs after both branches, including after the screen is finished.
					progressDialog.dismiss();
				}
				@Override
				public void requestError(VolleyError e) {
					Utils.showShortToast(LoginActivity.this, getResources().getString(R.string.requestError));
					progressDialog.dismiss();
				};
			});
		}
	}

	private void initView() {
		titleBarLineV.setVisibility(View.GONE);
		close.setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.tv_title_txt)).setText(R.string.login);
		// The loginBy success handlers save the uid through this instance, while doLogin builds
		// its own SPreferences under the same name.
		sPreferences = new SPreferences(this,"bradevio");
		// The third-party buttons and onActivityResult call mShareAPI, so it must be created here
		// before either can run.
		mShareAPI= UMShareAPI.get(this);
	}

	@OnClick(R.id.img_close)
	protected void cancelLogin(){
		Utils.finish(this);
	}
	//微信
	protected void loginByWeChat() {
			// Besides usid, access_token and expires_in, WeChat also sends openid and
			// refresh_token. uid 0 and token "no" are fixed values in all three third-party
			// requests.
			MapParams map = new MapParams();
			map.put("uid", 0);
			map.put("usid", usid);
			map.put("openid", openId);
			map.put("access_token", accessToken);
			map.put("refresh_token",refreshToken);
			map.put("expires_in", expires_in);
			map.put("token", "no");
			progressDialog.show();
			
			IRequest.post(this, "https://api.shop.example/o-auth/wechat-login", map.toMap(), new RequestListener() {
				@Override
				public void requestSuccess(String json) {
					BaseEntity<AuthEntity> entity = BaseEntity.fromJson(json, AuthEntity.class);
					if(entity.getStatus() == 1){
						AuthEntity rEntity = entity.getData();
						// binding_is 0 opens ThirdPartyLoginActivity with NAME "wx" and the
						// returned uid, and any other value saves the uid. Utils.finish sits
						// outside this if/else, so the screen closes on both paths.
						if(rEntity.getBinding_is()==0 ){
							Utils.start_Activity(LoginActivity.this,
									ThirdPartyLoginActivity.class, new HashMap<String, String>() {{
										put("NAME", "wx");
										put("uid",rEntity.getUid());
									}});
						}else
						sPreferences.putValue("uid", rEntity.getUid());
						Utils.finish(LoginActivity.this);
					}else{
						Utils.showLongToast(LoginActivity.this, entity.getMsg());
					}
					progressDialog.dismiss();
				}
				@Override
				public void requestError(VolleyError e) {
					Utils.showShortToast(LoginActivity.this, getResources().getString(R.string.requestError));
					progressDialog.dismiss();
				};
			});
	}
	//QQ
	protected void loginByQQ() {
			// QQ sends openid but, unlike WeChat, no refresh_token.
			MapParams map = new MapParams();
			map.put("uid", 0);
			map.put("usid", usid);
			map.put("openid", openId);
			map.put("access_token", accessToken);
			map.put("expires_in", expires_in);
			map.put("token",  "no");
	    	progressDialog.show();
			
	    	IRequest.post(this, "https://api.shop.example/o-auth/qq-login", map.toMap(), new RequestListener() {
				@Override
				public void requestSuccess(String json) {
					BaseEntity<AuthEntity> entity = BaseEntity.fromJson(json, AuthEntity.class);
					if(entity.getStatus() == 1){
						AuthEntity rEntity = entity.getData();
						// Same handling as WeChat, but NAME is "qq".
						if(rEntity.getBinding_is()==0 ){
							Utils.start_Activity(LoginActivity.this,
									ThirdPartyLoginActivity.class, new HashMap<String, String>() {{
										put("NAME", "qq");
										put("uid",rEntity.getUid());
									}});
						}else
						sPreferences.putValue("uid", rEntity.getUid());
						Utils.finish(LoginActivity.this);
					}else{
						Utils.showLongToast(LoginActivity.this, entity.getMsg());
					}
					progressDialog.dismiss();
				}
				@Override
				public void requestError(VolleyError e) {
					Utils.showShortToast(LoginActivity.this, getResources().getString(R.string.requestError));
					progressDialog.dismiss();
				};
			});
	}
	//微博
	private void loginByWeiBo(){
			// Weibo sends neither openid nor refresh_token, and usid carries the uid from the
			// Weibo result.
			MapParams  map = new MapParams();
			map.put("uid", 0);
	    	map.put("usid", usid);
	    	map.put("access_token", accessToken);
	    	map.put("expires_in", expires_in);
	    	map.put("token",  "no");
	    	progressDialog.show();
			IRequest.post(this, "https://api.shop.example/o-auth/sina-login", map.toMap(), new RequestListener() {
				
				@Override
				public void requestSuccess(String json) {
					BaseEntity<AuthEntity> entity = BaseEntity.fromJson(json, AuthEntity.class);
					if(entity.getStatus() == 1){
						AuthEntity rEntity = entity.getData();
						// Same handling as the other platforms, but NAME is "sina".
						if(rEntity.getBinding_is()==0 ){
							Utils.start_Activity(LoginActivity.this,
									ThirdPartyLoginActivity.class, new HashMap<String, String>() {{
										put("NAME", "sina");
										put("uid",rEntity.getUid());
									}});
						}else
							sPreferences.putValue("uid", rEntity.getUid());
						Utils.finish(LoginActivity.this);
					}else{
						Utils.showLongToast(LoginActivity.this, entity.getMsg());
					}
					progressDialog.dismiss();
				}
				
				@Override
				public void requestError(VolleyError e) {
					Utils.showShortToast(LoginActivity.this, getResources().getString(R.string.requestError));
					progressDialog.dismiss();
				}
			});
	}

	private UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			// only the keys are logged, the values hold the tokens
			Log.d("auth complete-->data", String.valueOf(data.keySet()));
			// WeChat takes usid from unionid, while Weibo and QQ take it from uid. Each branch
			// fills only the fields its loginBy method posts.
			if(loginTag == 0){
				//新浪微博
            	expires_in = data.get("expires_in");
            	usid = data.get("uid");
            	accessToken = data.get("access_token");
				loginByWeiBo();
			}else if( loginTag == 1){
				//微信
            	usid  = data.get("unionid");
            	accessToken = data.get("access_token");
            	refreshToken = data.get("refresh_token");
            	expires_in = data.get("expires_in");
            	openId = data.get("openid");
				loginByWeChat();
			}else{
				//qq
            	usid = data.get("uid");
            	accessToken = data.get("access_token");
            	openId = data.get("openid");
            	expires_in = data.get("expires_in");
				loginByQQ();
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			// onError and onCancel only show a toast, and loginTag and the token fields keep their
			// values.
			Utils.showShortToast(LoginActivity.this,"第三方登陆失败！");
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			Utils.showShortToast(LoginActivity.this,"第三方登陆已取消！");
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are passed on to mShareAPI because the OAuth flow started by doOauthVerify
		// returns through this activity's result.
		mShareAPI.onActivityResult(requestCode, resultCode, data);
		// data can be null when the returning activity sets no intent; String.valueOf then logs
		// "null" rather than throwing.
		Log.d("mShareAPI", String.valueOf(data));
	}

}
