/*
 * Screen for changing the password with an SMS code. The phone number arrives by intent, and the
 * captcha button sends a code request and starts a countdown. The save button checks the inputs,
 * posts the new password and stores it locally on success. onCreate fixes the order: the layout is
 * set and the views are injected before initView, and initView also creates the sPreferences store
 * that saveNewPsw reads.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.timer.OneMinuteTimer;
import com.bradevio.qb.pro.util.DES;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestJsonListener;

import java.util.HashMap;

public class MyProfileSafeEditPswActivity extends BaseActivity {

	@InjectView(R.id.edit_psw_get_captcha)
	TextView getCaptchaTV;
	@InjectView(R.id.txt_title_right)
	TextView saveTv;
	@InjectView(R.id.et_edit_psw_new)
	TextView pswET;
	
	@InjectView(R.id.img_back)
	ImageView back;
	@InjectView(R.id.et_edit_psw_captcha)
	TextView captchaET;
	
	private String phone;
	OneMinuteTimer time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_profile_safe_edit_psw);
		ButterKnife.inject(this);
		ExitApplication.getInstance().addActivity(this);
		initView();
		initDate();
	}
	private void initDate() {
		// The timer is handed the captcha button along with its two numbers, which are passed
		// through unchanged.
		time = new OneMinuteTimer(119999L, 1000L, getCaptchaTV);
		Intent intent=getIntent();
		// phone stays null if the caller left out the "phone" extra, and getCaptcha sends it as it
		// is; the "phone_hide" extra is only displayed.
		phone=intent.getStringExtra("phone");
		TextView phoneTV=findViewById(R.id.et_edit_psw_phone);
		phoneTV.setText(intent.getStringExtra("phone_hide"));
	}
	
	@OnClick(R.id.edit_psw_get_captcha)
	protected void getCaptcha(){
		
		// With no network only a dialog appears, so the countdown is not started and the button
		// stays clickable.
		if(!hasNet()){
			new AlertDialog(MyProfileSafeEditPswActivity.this, getString(R.string.netError)).show();
		}else{
			// The countdown starts and the button is disabled before the request is sent, so a
			// failed request still uses up the wait.
			time.start();
			getCaptchaTV.setClickable(false);
			captchaET.setFocusable(true);
			
			MapParams map=new MapParams();
			map.put("mobile", phone);
			map.put("type", 1);
			// The token is the MD5 of the phone number, whereas saveNewPsw hashes the uid instead.
			map.put("token", MD5.getMd5(phone));
			IRequest.post(MyProfileSafeEditPswActivity.this, "https://api.shop.example/passport/send-sms",BaseEntity.class, map.toMap(), new RequestJsonListener<BaseEntity>() {
				
				@Override
				public void requestError(VolleyError error) {
					Utils.showShortToast(MyProfileSafeEditPswActivity.this, getResources().getString(R.string.requestError));
				}
				
				@Override
				public void requestSuccess(BaseEntity response) {
					// The server's message is shown whatever its status, so a rejected request
					// also ends up here.
					Utils.showLongToast(MyProfileSafeEditPswActivity.this, response.getMsg());
				}
			});
		
		}
	}
	
	private void initView(){
		back.setVisibility(View.VISIBLE);
		TextView title = findViewById(R.id.txt_title);
		title.setText(R.string.edit_psw);
		saveTv.setVisibility(View.VISIBLE);
		saveTv.setText(R.string.btn_save);
		// sPreferences is a field inherited from BaseActivity; it is created here inside initView,
		// which is why initView must run before any save.
		sPreferences = new SPreferences(MyProfileSafeEditPswActivity.this,"bradevio");
	}
	
	@OnClick(R.id.txt_title_right)
	protected void saveNewPsw(){
		
		// Checks run in a fixed order and stop at the first failure: network, then captcha, then
		// empty password, then short password. For example, the captcha "12345" has length 5,
		// fails the length check and is cleared, and the password is never examined.
		if(!hasNet()){
			new AlertDialog(MyProfileSafeEditPswActivity.this, getString(R.string.netError)).show();
		}else if(Utils.isEmpty(captchaET.getText().toString()) || captchaET.getText().toString().length()<6){
			new AlertDialog(MyProfileSafeEditPswActivity.this, getString(R.string.captchaError)).show();
			captchaET.setText("");
		}else if(Utils.isEmpty(pswET.getText().toString())){
			new AlertDialog(MyProfileSafeEditPswActivity.this, getString(R.string.pswnull)).show();
		}else if(pswET.getText().toString().length()<6){
			new AlertDialog(MyProfileSafeEditPswActivity.this, getString(R.string.pswsort)).show();
			pswET.setText("");
		}else{
			// The password is sent DES-encrypted, not as typed, together with the uid from local
			// storage and the SMS code.
			MapParams map =new MapParams();
			map.put("uid", sPreferences.getValue("uid"));
			map.put("pwd", DES.encrypt(pswET.getText().toString()));
			map.put("token", MD5.getMd5(sPreferences.getValue("uid")+""));
			map.put("sms", captchaET.getText().toString());
			// The dialog is dismissed in both callbacks, so it does not stay up after either
			// outcome.
			progressDialog.show();
			
			IRequest.post(MyProfileSafeEditPswActivity.this, "https://api.shop.example/secure/pwd-save", BaseEntity.class, map.toMap(), new RequestJsonListener<BaseEntity>() {

				@Override
				public void requestSuccess(BaseEntity response) {
					Utils.showLongToast(MyProfileSafeEditPswActivity.this, response.getMsg());
					progressDialog.dismiss();
					// Only status 1 counts as success; for any other status the toast with the
					// server message is the only feedback.
					if(response.getStatus()==1){
						// The stored value is the same DES form that was sent, read again from the
						// input when the response arrives.
						sPreferences.putValue("pwd",DES.encrypt(pswET.getText().toString()));
						// The map passed on carries the single entry NAME→NAME.
						Utils.start_Result_Activity(MyProfileSafeEditPswActivity.this, new HashMap() {{put("NAME","NAME");}});
					}
				}

				@Override
				public void requestError(VolleyError error) {
					Utils.showShortToast(MyProfileSafeEditPswActivity.this, getResources().getString(R.string.requestError));
					progressDialog.dismiss();
				}
			});
		
		}
	
	}
	
	@OnClick(R.id.img_back)
	protected void backMyProfile(){
		Utils.finish(MyProfileSafeEditPswActivity.this);
	}

}
