/*
 * Shows a help list fetched from the server in a `ListView`. `onCreate` binds the views, then
 * `initDate` posts the request. On status 1 the returned entries fill a `HelpAdapter`; otherwise
 * the server message is shown.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseActivity;
import com.bradevio.qb.pro.activity.TopActivity;
import com.bradevio.qb.pro.adapter.HelpAdapter;
import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.model.HelpEntity;
import com.bradevio.qb.pro.model.base.BaseListEntity;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestListener;

import org.apache.http.message.BasicNameValuePair;

public class MySettingHelpActivity extends BaseActivity {
	private ListView helpListView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_setting_help);
		ExitApplication.getInstance().addActivity(this);
		initView();
		initDate();
	}

	private void initDate() {
		// Without a network the screen shows a toast and the list stays empty, with no later
		// retry.
		if(!hasNet()){
			Utils.showLongToast(this, getResources().getString(R.string.netError));
		}else{
			MapParams map = new MapParams();
			map.put("token", "no");
			IRequest.post(this, "https://api.app.example/page/help", map.toMap(), new RequestListener() {
				@Override
				public void requestSuccess(String json) {
					BaseListEntity<HelpEntity> entity = BaseListEntity.fromJson(json, HelpEntity.class);
					// The adapter is only set on status 1, so on any other status the list stays
					// blank and only the message is toasted.
					if(entity.getStatus()==1){
						helpListView.setAdapter(new HelpAdapter(MySettingHelpActivity.this,entity.getData()));
					}else{
						Utils.showShortToast(MySettingHelpActivity.this,entity.getMsg());
					}
				}
				// Request errors are ignored, which leaves an empty list and no message.
				@Override
				public void requestError(VolleyError e) {

				}
			});
		}
	}

	private void initView() {
		ImageView cancel = findViewById(R.id.img_back);
		cancel.setVisibility(View.VISIBLE);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backToSetting();
			}
		});
		((TextView) findViewById(R.id.txt_title))
				.setText(R.string.my_setting_help);
		helpListView = findViewById(R.id.help_list);
	}

	@Override
	public void onBackPressed() {
		backToSetting();
		super.onBackPressed();
	}

	/**
	 * 返回设置界面
	 */
	private void backToSetting() {
		// When no other activity is tracked, `TopActivity` is started first so finishing this
		// screen does not leave the app with nothing to show.
		if (ExitApplication.getInstance().getActivityCount() < 1) {
			Utils.start_Activity(this, TopActivity.class,
					new BasicNameValuePair[] {});
		}
		Utils.finish(this);
	}
}
