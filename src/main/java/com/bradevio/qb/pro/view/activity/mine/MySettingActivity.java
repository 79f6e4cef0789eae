/*
 * Settings menu that links to about-us, help, feedback, system settings and a rating page,
 * handling all five rows through one onClick switch on the view id. Feedback first checks login
 * and sends a logged-out user to LoginActivity instead. The rating row fetches a store page URL
 * from the server and opens it in WebViewActivity. The back button in the title bar finishes the
 * screen.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseActivity;
import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.model.PageStoreEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.view.activity.WebViewActivity;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestListener;

import org.apache.http.message.BasicNameValuePair;

/**
 * 我的界面 设置
 */
public class MySettingActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_setting);
		ExitApplication.getInstance().addActivity(this);// 把当前Activity添加到Activtiy集合里，销毁所有的Acivtiy时用到
		initView();
		// setOnClickListener runs after setContentView because its findViewById calls find the
		// rows only once the layout is set.
		setOnClickListener();
	}

	/**
	 * 设置控件点击事件
	 */
	private void setOnClickListener() {
		findViewById(R.id.my_setting_about_us).setOnClickListener(this);
		findViewById(R.id.my_setting_help).setOnClickListener(this);
		findViewById(R.id.my_setting_feedback).setOnClickListener(this);
		findViewById(R.id.my_setting_system).setOnClickListener(this);
		findViewById(R.id.my_setting_grade).setOnClickListener(this);
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		ImageView cancel = findViewById(R.id.img_back);
		cancel.setVisibility(View.VISIBLE);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backToMine();
			}
		});
		TextView title = findViewById(R.id.txt_title);
		title.setText(R.string.my_setting2);
	}

	private void backToMine() {
		Utils.finish(MySettingActivity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_setting_about_us:
			Utils.start_Activity(MySettingActivity.this,
					MySettingAboutUsActivity.class);
			break;
		case R.id.my_setting_help:
			Utils.start_Activity(MySettingActivity.this,
					MySettingHelpActivity.class);
			break;
		case R.id.my_setting_feedback:
			// The return skips opening feedback, so this tap only reaches the login screen and
			// feedback is not opened afterwards by this code.
			if (!isLoged(this)) {
				Utils.start_Activity(this, LoginActivity.class);
				return;
			}
			Utils.start_Activity(MySettingActivity.this,
					MySettingFeedbackActivity.class);
			break;
		case R.id.my_setting_system:
			Utils.start_Activity(MySettingActivity.this,
					MySettingSystemActivity.class);
			break;
		case R.id.my_setting_grade:
			// As the last case it needs no break.
			goToGrade();
		}
	}

	private void goToGrade() {
		// When offline, only a toast is shown and no request goes out.
		if (!hasNet()) {
			Utils.showLongToast(this, getResources().getString(
					R.string.netError));
		} else {
			MapParams map = new MapParams();
			// Only the literal token "no" is sent.
			map.put("token", "no");
			IRequest.post(this, "https://api.shop.example/page/store", map.toMap(),
					new RequestListener() {

						@Override
						public void requestSuccess(String response) {
							BaseEntity<PageStoreEntity> result = BaseEntity
									.fromJson(response, PageStoreEntity.class);

							// Status 1 opens the returned URL in WebViewActivity under "NAME";
							// otherwise the server message is shown as a toast.
							if (result.getStatus() == 1) {

								Utils.start_Activity(MySettingActivity.this,
										WebViewActivity.class,
										new BasicNameValuePair("NAME", result
												.getData().getUrl()));
							} else {
								Utils.showShortToast(MySettingActivity.this,
										result.getMsg());
							}
						}

						// A failed request is ignored, so the tap shows no result.
						@Override
						public void requestError(VolleyError error) {

						}
					});

		}
	}

}
