/*
 * Shows the daily sign-in screen: total rewards, a row of seven day markers, the sign-in rules,
 * and a button to sign in. onCreate binds the views, sets up the title bar and preferences in
 * initView, then initData loads the sign status and the rules if a network is available.
 * getSignInfo posts the stored uid and fills the screen through setSignView. getSignRole reads the
 * rules from preferences, or fetches and caches them when none are stored. signIn posts a sign-in
 * request and then calls getSignInfo again to redraw the markers. The progressDialog and
 * sPreferences used throughout are shared fields shown or assigned across these steps.
 */
package com.bradevio.qb.pro.view.activity.homepage;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseActivity;
import com.bradevio.qb.pro.adapter.SignRoleAdapter;
import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.model.SignIndexEntity;
import com.bradevio.qb.pro.model.SignRoleEntity;
import com.bradevio.qb.pro.model.WalletDetailEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.model.base.BaseListEntity;
import com.bradevio.qb.pro.util.JSONUtil;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.view.PullToRefreshView;
import com.bradevio.qb.pro.view.activity.mine.MyWalletExtraCashActivity;
import com.bradevio.qb.pro.view.list.MyListView;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestJsonListener;
import com.bradevio.qb.pro.volley.RequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到
 */
public class SignInActivity extends BaseActivity {
	@InjectView(R.id.img_back)
	ImageView back;
	@InjectView(R.id.txt_title_right)
	TextView titleRight;
	@InjectView(R.id.btn_sign_in)
	Button signBtn;
	@InjectView(R.id.tv_sign_describe)
	TextView signDesc;
	@InjectView(R.id.tx_sign_income)
	TextView totalRewards;
	@InjectView(R.id.sign_role_list)
	MyListView signRoleView;
	// 主布局
	@InjectView(R.id.main_pull_refresh_view)
	PullToRefreshView mPullToRefreshView;
	private int totalPage;
	/**
	 * Seven day markers, indexed 0 to 6 in display order.
	 */
	Integer[] signImageViews = { R.id.img_sign_01, R.id.img_sign_02, R.id.img_sign_03, R.id.img_sign_04,
			R.id.img_sign_05, R.id.img_sign_06, R.id.img_sign_07 };
	/**
	 * Six connectors; connector k joins marker k to marker k+1, which is why setSignView colours
	 * connector i-1 when it fills marker i.
	 */
	Integer[] signLineImageViews = { R.id.img_sign_line_01, R.id.img_sign_line_02, R.id.img_sign_line_03,
			R.id.img_sign_line_04, R.id.img_sign_line_05, R.id.img_sign_line_06 };

	List<WalletDetailEntity> rewardsList = new ArrayList<WalletDetailEntity>();
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_sign_in);
		// Injection has to come before initView, which uses back and titleRight straight away.
		ButterKnife.inject(this);

		ExitApplication.getInstance().addActivity(this);

		// initView must run first because it creates sPreferences, which both requests in initData
		// read.
		initView();
		initData();

	}

	private void initData() {
		// Without a network only a toast is shown, and neither the status nor the rules are
		// loaded.
		if (!hasNet()) {
			Utils.showLongToast(SignInActivity.this, getResources().getString(R.string.netError));
		} else {
			getSignInfo();
			getSignRole();

			ScrollView scrollView = findViewById(R.id.scrollView);
			scrollView.smoothScrollTo(0, 20);
		}
	}

	/**
	 * 获取签到信息
	 */
	private void getSignInfo() {
		MapParams map = new MapParams();
		map.put("uid", sPreferences.getValue("uid"));
		// The token is the MD5 of the same uid, so both values come from a single stored entry.
		map.put("token", MD5.getMd5(sPreferences.getValue("uid")));

		// Both callbacks dismiss the dialog, including a success response whose status is not 1.
		progressDialog.show();
		IRequest.post(this, "https://api.app.example/sign/index", map.toMap(), new RequestListener() {

			@Override
			public void requestSuccess(String json) {
				BaseEntity<SignIndexEntity> entity = BaseEntity.fromJson(json, SignIndexEntity.class);

				// Only status 1 updates the screen; any other status leaves the current views as
				// they are.
				if (entity.getStatus() == 1) {
					SignIndexEntity signIndexEntity = entity.getData();

					setSignView(signIndexEntity);
				}
				progressDialog.dismiss();
			}

			@Override
			public void requestError(VolleyError error) {
				Utils.showShortToast(SignInActivity.this, getResources().getString(R.string.requestError));
				progressDialog.dismiss();
			}
		});
	}

	/**
	 * 设置签到显示状态
	 * 
	 * @param signIndexEntity
	 */
	protected void setSignView(SignIndexEntity signIndexEntity) {
		// 总签到金额
		totalRewards.setText(signIndexEntity.getRewards());

		// 签到显示描述
		signDesc.setText(signIndexEntity.getSign_desc());

		// 设置签到按钮信息
		signBtn.setText(signIndexEntity.getSign_btn());

		// 计算日期
		int signDate = signIndexEntity.getSign_data();
		// For example, sign_data 3 fills markers 0, 1 and 2 with white text and the signed
		// background. Connectors 0 and 1 are also filled, while the i > 0 check skips a connector
		// for the first marker. The loop assumes sign_data is no larger than seven.
		if (signDate > 0) {
			for (int i = 0; i < signDate; i++) {
				((TextView) findViewById(signImageViews[i])).setTextColor(Color.WHITE);
				findViewById(signImageViews[i]).setBackgroundResource(getSignedImageResoureId());

				// 画线
				if (i > 0)
					findViewById(signLineImageViews[i - 1]).setBackgroundResource(getSignedLineResoureId());
			}
		}
	}

	/**
	 * Zero means not yet resolved; the getters below resolve the theme attribute once and reuse
	 * the id. If an attribute resolves to id 0, it is looked up again on every call.
	 */
	int imageId = 0;
	int lineId = 0;

	protected int getSignedImageResoureId() {
		if (imageId == 0) {
			TypedValue typedValue = new TypedValue();
			getTheme().resolveAttribute(R.attr.signed, typedValue, true);
			imageId = typedValue.resourceId;
		}

		return imageId;
	}

	protected int getSignedLineResoureId() {
		if (lineId == 0) {
			TypedValue typedValue = new TypedValue();
			getTheme().resolveAttribute(R.attr.signedLine, typedValue, true);
			lineId = typedValue.resourceId;
		}

		return lineId;
	}

	/**
	 * 获取签到角色
	 */
	private void getSignRole() {
		// 取签到角色、若无则先从服务器获取、再缓存
		String signRole = sPreferences.getValue("signRole");

		// An empty stored value sends a request; any other value is treated as the cached JSON
		// list from an earlier fetch.
		if ("".equals(signRole)) {
			MapParams map = new MapParams();
			// This request sends no uid, only the literal token "no".
			map.put("token", "no");
			IRequest.post(this, "https://api.app.example/page/sign-role", map.toMap(), new RequestListener() {

				@Override
				public void requestSuccess(String json) {
					BaseListEntity<SignRoleEntity> entity = BaseListEntity.fromJson(json, SignRoleEntity.class);

					if (entity.getStatus() == 1) {
						List<SignRoleEntity> list = entity.getData();

						// 取中的签到角色缓存
						String roleString = JSONUtil.toJson(list);
						// The rules are cached before they are shown, so later visits take the
						// else branch and skip the request.
						sPreferences.putValue("signRole", roleString);

						signRoleView.setAdapter(new SignRoleAdapter(SignInActivity.this, list));
						// Called after setAdapter so the list's height is measured against the
						// items just set.
						Utils.setListViewHeightBasedOnChildren(signRoleView);
					}
				}

				// Failures are ignored: no toast appears, nothing is cached, and the list stays
				// empty until a later visit retries.
				@Override
				public void requestError(VolleyError error) {

				}
			});
		} else {
			// The TypeToken keeps the element type, so the cached JSON is read back as
			// SignRoleEntity objects.
			List<SignRoleEntity> list = (List<SignRoleEntity>) JSONUtil.object(signRole,
					new TypeToken<List<SignRoleEntity>>() {
					}.getType());
			signRoleView.setAdapter(new SignRoleAdapter(SignInActivity.this, list));
			Utils.setListViewHeightBasedOnChildren(signRoleView);
		}

	}

	/**
	 * 签到
	 */
	@OnClick(R.id.btn_sign_in)
	protected void signIn() {
		if (!hasNet()) {
			Utils.showLongToast(SignInActivity.this, getResources().getString(R.string.netError));
		} else {
			progressDialog.show();

			MapParams map = new MapParams();
			map.put("uid", sPreferences.getValue("uid"));
			map.put("token", MD5.getMd5(sPreferences.getValue("uid")));
			// Unlike getSignInfo, this call has the response parsed into a BaseEntity before the
			// listener receives it.
			IRequest.post(this, "https://api.app.example/sign/sign-in", BaseEntity.class, map.toMap(),
					new RequestJsonListener<BaseEntity>() {

						@Override
						public void requestSuccess(BaseEntity result) {
							// The server's message is shown whatever status the response carries.
							Utils.showShortToast(SignInActivity.this, result.getMsg());

							// 禁用点击
							signBtn.setClickable(false);

							// Reloads the status so the markers, button text and total show the
							// new sign-in.
							getSignInfo();

							progressDialog.dismiss();
						}

						@Override
						public void requestError(VolleyError error) {
							Utils.showShortToast(SignInActivity.this, getResources().getString(R.string.requestError));
							progressDialog.dismiss();
						}
					});
		}
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		// Must be assigned here, before initData and the click handlers read preferences through
		// it.
		sPreferences = new SPreferences(this, "bradevio");

		back.setVisibility(View.VISIBLE);

		((TextView) findViewById(R.id.txt_title)).setText(R.string.sign);

		titleRight.setVisibility(View.VISIBLE);
		titleRight.setText(R.string.btn_extra);
		titleRight.setTextColor(getColor());
	}

	@OnClick(R.id.img_back)
	protected void cancelSignIn() {
		// The back arrow is shown in initView; tapping it closes this screen through Utils.
		Utils.finish(SignInActivity.this);
	}

	/**
	 * 去提取明细
	 */
	@OnClick(R.id.txt_title_right)
	protected void extra() {
		// The right-hand title text, set to the extraction label in initView, opens the wallet
		// cash-out screen.
		Utils.start_Activity(SignInActivity.this, MyWalletExtraCashActivity.class);
	}

}
