/*
 * Shows three message categories, reply, at-me and system, and marks each in red when its count is
 * above zero. Every onResume posts message 0 to mHandler, which calls initDate to fetch the
 * counts, so returning from a list screen refreshes them. The fetched counts are kept in fields
 * that onClick uses to lower the app icon badge before it opens MyNewsListActivity for the tapped
 * category. Back navigation goes through backToMine, which first opens TopActivity when
 * ExitApplication reports no tracked activities.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseActivity;
import com.bradevio.qb.pro.activity.TopActivity;
import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.model.MessageNumberEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.util.BadgeUtil;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestListener;

import org.apache.http.message.BasicNameValuePair;

/**
 * 我的消息
 * 
 *
 */
public class MyNewsActivity extends BaseActivity implements android.view.View.OnClickListener{

	@InjectView(R.id.my_news_at_me_count)
	TextView atMeTV;
	@InjectView(R.id.my_news_system_count)
	TextView systemTV;
	@InjectView(R.id.my_news_reply_me_count)
	TextView replyTV;
	
	@InjectView(R.id.img_back)
	ImageView back;
	/**
	 * count is the fetched total of the three categories, and system, atMe and replayMe hold the
	 * per-category numbers; all are 0 until a response arrives.
	 */
	int count,system,atMe,replayMe;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_news);
		ButterKnife.inject(this);
		ExitApplication.getInstance().addActivity(this);
		initView();
		setOnListener();
		
	}

	private void initDate() {
		if (!hasNet()) {
		Utils.showLongToast(this, getResources().getString(R.string.netError));
		return;
		}
		MapParams map=new MapParams();
		map.put("uid", sPreferences.getValue("uid"));
		map.put("token", MD5.getMd5(sPreferences.getValue("uid")+""));
		IRequest.post(this, "https://api.app.example/message/number", map.toMap(), new RequestListener() {
			
			@Override
			public void requestSuccess(String json) {
				BaseEntity<MessageNumberEntity> entity= BaseEntity.fromJson(json,MessageNumberEntity.class);
				if(entity.getStatus()==1){
					MessageNumberEntity numberEntity=entity.getData();
					// A category's field and red mark are updated only when its number is above 0,
					// so a zero leaves the earlier value and background in place.
					if(numberEntity.getSystem()>0){//系统红标
						system=numberEntity.getSystem();
						systemTV.setBackgroundResource(R.drawable.img_signed_red);
					}
					if(numberEntity.getAt_me()>0){
						atMe=numberEntity.getAt_me();
						atMeTV.setBackgroundResource(R.drawable.img_signed_red);
					}
					if(numberEntity.getRelay_me()>0){
						replayMe=numberEntity.getRelay_me();
						replyTV.setBackgroundResource(R.drawable.img_signed_red);
					}
					// For system 2, at-me 3 and reply 1, the total is 6 and the badge is set to 6;
					// a total of 0 leaves the badge untouched.
					count=numberEntity.getSystem()+numberEntity.getAt_me()+numberEntity.getRelay_me();
					if(count>0){
						BadgeUtil.setBadgeCount(MyNewsActivity.this, count);
					}
				}else{
					Utils.showShortToast(MyNewsActivity.this, entity.getMsg());
				}
			}
			
			@Override
			public void requestError(VolleyError e) {
			}
		});
	}

	
	private void setOnListener() {
		findViewById(R.id.my_news_reply_me).setOnClickListener(this);
		findViewById(R.id.my_news_at_me).setOnClickListener(this);
		findViewById(R.id.my_news_system).setOnClickListener(this);
	}


	private void initView() {
		back.setVisibility(View.VISIBLE);
		TextView title=findViewById(R.id.txt_title);
		title.setText(R.string.my_news);
		sPreferences=new SPreferences(this, "bradevio");
	}
	@OnClick(R.id.img_back)
	protected void backToMine() {
		// When ExitApplication tracks no activities, TopActivity is started before this one
		// finishes, so a screen remains afterwards.
		if(ExitApplication.getInstance().getActivityCount()<1){
			Utils.start_Activity(this, TopActivity.class, new BasicNameValuePair[]{});
		}
		Utils.finish(this);
	}
	@Override
	public void onBackPressed() {
		// The back key goes through the same fallback as the back image.
		backToMine();
		super.onBackPressed();
	}
	
	/**
	 * Created without a looper argument, so it runs on the thread that builds the activity; only
	 * what 0 is handled.
	 */
	private Handler mHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				initDate();
				break;
			}
			super.handleMessage(msg);
		}
		
	};
	@Override
	protected void onResume() {
		mHandler.sendEmptyMessage(0);
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.my_news_reply_me:
			// count is reassigned only by a fetch, so each tap subtracts from the last fetched
			// total: with count 6 and reply 1, the badge becomes 5.
			if(count>0 && replayMe>0){
				BadgeUtil.setBadgeCount(MyNewsActivity.this, count-replayMe);
			}
			// Clears the red mark at once and opens the list with NAME set to reply; the other
			// cases do the same with mine and system.
			replyTV.setBackground(null);
			Utils.start_Activity(this, MyNewsListActivity.class, new BasicNameValuePair[]{new BasicNameValuePair("NAME", "reply")});
			break;
		case R.id.my_news_at_me:
			if(count>0 && atMe>0){
				BadgeUtil.setBadgeCount(MyNewsActivity.this, count-atMe);
			}
			atMeTV.setBackground(null);
			Utils.start_Activity(this, MyNewsListActivity.class, new BasicNameValuePair[]{new BasicNameValuePair("NAME", "mine")});
			break;
		case R.id.my_news_system:
			if(count>0 && system>0){
				BadgeUtil.setBadgeCount(MyNewsActivity.this, count-system);
			}
			systemTV.setBackground(null);
			Utils.start_Activity(this, MyNewsListActivity.class, new BasicNameValuePair[]{new BasicNameValuePair("NAME", "system")});
			break;
		}
	}
}
