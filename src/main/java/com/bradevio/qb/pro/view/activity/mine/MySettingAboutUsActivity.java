/*
 * About-us screen that shows the version, contact email, phone number and a social-account name,
 * with buttons for version notes, an update check, calling and going back. The four details come
 * from local preferences when a version name is stored. Otherwise they come from the about page,
 * and its reply is written back to the same keys so later visits skip the request. initView must
 * run before initDate because it creates the sPreferences store that initDate reads. Version notes
 * and update results open their URLs in WebViewActivity under the key "NAME".
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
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
import com.bradevio.qb.pro.dialog.CallDialog;
import com.bradevio.qb.pro.model.AboutUsEntity;
import com.bradevio.qb.pro.model.VersionCheckEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.view.activity.WebViewActivity;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestListener;

import org.apache.http.message.BasicNameValuePair;

public class MySettingAboutUsActivity extends BaseActivity{
	
	@InjectView(R.id.version)
	TextView version;
	
	@InjectView(R.id.weixin_public_number)
	TextView weixinName;
	
	@InjectView(R.id.call_number)
	TextView callNumber;
	
	@InjectView(R.id.img_back)
	ImageView back;
	
	@InjectView(R.id.check_do)
	TextView checkDo;
	
	@InjectView(R.id.contact_email)
	TextView contactEmail;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_setting_about_us);
		ButterKnife.inject(this);
		ExitApplication.getInstance().addActivity(this);
		initView();
		initDate();
	}
	
	private void initDate() {
		// Only "vname" decides whether the cache is used; the other three keys are shown as
		// stored, even if they are empty.
		if(!Utils.isEmpty(sPreferences.getValue("vname"))){
			version.setText(getResources().getString(R.string.verson)+sPreferences.getValue("vname"));
			contactEmail.setText(getResources().getString(R.string.contact_email) + sPreferences.getValue("email"));
			callNumber.setText(sPreferences.getValue("tel"));
			weixinName.setText(getResources().getString(R.string.weixin_public_number)+sPreferences.getValue("wechat_name"));
		}else if(!hasNet()){
			Utils.showLongToast(MySettingAboutUsActivity.this, getResources().getString(R.string.netError));
		}else{
			MapParams map=new MapParams();
			map.put("vid", "2");
			map.put("token", "no");
			// The request carries a fixed vid of "2" and the literal token "no", the same pair
			// that versionDescription sends.
			IRequest.post(MySettingAboutUsActivity.this, "https://api.shop.example/page/about", map.toMap(), new RequestListener() {
				
				@Override
				public void requestSuccess(String response) {
					BaseEntity<AboutUsEntity> result=BaseEntity.fromJson(response, AboutUsEntity.class);
					
					// On status 1 the four values are cached first and then shown; any other
					// status shows only the server message.
					if(result.getStatus()==1){
						AboutUsEntity item=result.getData();
						sPreferences.putValue("vname",item.getVname());
						sPreferences.putValue("tel", item.getTel());
						sPreferences.putValue("email", item.getEmail());
						sPreferences.putValue("wechat_name",item.getWechat_name());
						
						version.setText(getResources().getString(R.string.verson)+item.getVname());
						contactEmail.setText(getResources().getString(R.string.contact_email) + item.getEmail());
						callNumber.setText(item.getTel());
						weixinName.setText(getResources().getString(R.string.weixin_public_number)+item.getWechat_name());
					}else{
						Utils.showShortToast(MySettingAboutUsActivity.this, result.getMsg());
					}
				}
				
				// A network failure is ignored here, leaving the fields unchanged.
				@Override
				public void requestError(VolleyError error) {
					
				}
			});
			
		}
		
		
		
	}

	private void initView(){
		back.setVisibility(View.VISIBLE);
		TextView title = findViewById(R.id.txt_title);
		title.setText(R.string.my_setting_about_us);
		sPreferences = new SPreferences(MySettingAboutUsActivity.this,"bradevio");
	}
	

	@OnClick(R.id.my_setting_version_description)
	protected void versionDescription(){
		MapParams map=new MapParams();
		map.put("vid", "2");
		map.put("token", "no");
		IRequest.post(MySettingAboutUsActivity.this, "https://api.shop.example/page/about", map.toMap(), new RequestListener() {
			
			@Override
			public void requestSuccess(String response) {
				BaseEntity<AboutUsEntity> result=BaseEntity.fromJson(response, AboutUsEntity.class);
				
				if(result.getStatus()==1){
					Utils.start_Activity(MySettingAboutUsActivity.this, WebViewActivity.class, new BasicNameValuePair("NAME", result.getData().getUrl()));
				}else{
					Utils.showShortToast(MySettingAboutUsActivity.this, result.getMsg());
				}
				progressDialog.dismiss();
				
			}
			
			@Override
			public void requestError(VolleyError error) {
				progressDialog.dismiss();
			}
		});
	
	}
	
	@OnClick(R.id.call_number)
	protected void call(){
		CallDialog callDialog=new CallDialog(MySettingAboutUsActivity.this);
		callDialog.show();
	}
	
	@OnClick(R.id.img_back)
	protected void backToSetting(){
		Utils.finish(MySettingAboutUsActivity.this);
	}
	
	@OnClick(R.id.check_do)
	protected void checkDO(){
		if(!hasNet()){
			Utils.showLongToast(MySettingAboutUsActivity.this, getResources().getString(R.string.netError));
		}else{
			// The progress dialog is dismissed in both callbacks after the reply is handled.
			progressDialog.show();
			MapParams map=new MapParams();
			map.put("vid", "2");
			
			// Unlike the about requests, this one carries only vid and is converted with
			// toMapNoTs.
			IRequest.post(MySettingAboutUsActivity.this, "https://api.shop.example/version/check", map.toMapNoTs(), new RequestListener() {
				
				@Override
				public void requestSuccess(String response) {
					BaseEntity<VersionCheckEntity> result=BaseEntity.fromJson(response, VersionCheckEntity.class);
					// Status 1 means a newer version exists: the label invites a download and the
					// dialog opens at once.
					if(result.getStatus()==1){
						final VersionCheckEntity checkEntity=result.getData(); 
						checkDo.setText("检测到新版本,点击下载");
						// This replaces the click listener set at injection, so later taps open
						// the download URL instead of checking again.
						checkDo.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Utils.start_Activity(MySettingAboutUsActivity.this, WebViewActivity.class, new BasicNameValuePair("NAME", checkEntity.getDownload_url()));
							}
						});
						showNewVersionDialog(checkEntity.getDownload_url());
					}else{
						Utils.showShortToast(MySettingAboutUsActivity.this, result.getMsg());
						checkDo.setText(result.getMsg());
						// Any other status turns the label into the server's message, greys it out
						// and stops it reacting to taps.
						checkDo.setTextColor(Color.GRAY);
						checkDo.setClickable(false);
					}
					progressDialog.dismiss();
				}
				
				@Override
				public void requestError(VolleyError error) {
					progressDialog.dismiss();
				}
			});
			
		}
	}
	
	/**
	 * Offers the download in a two-button dialog: confirming opens the URL in WebViewActivity, and
	 * cancelling only closes the dialog.
	 */
	protected void showNewVersionDialog(final String urlString) {
		new AlertDialog.Builder(this)
        .setTitle("检测到新版本，立即下载？")
        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            	Utils.start_Activity(MySettingAboutUsActivity.this, WebViewActivity.class, new BasicNameValuePair("NAME", urlString));
            }
            
        })
        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            	
            }
        })
        .show();
	}
	
}
