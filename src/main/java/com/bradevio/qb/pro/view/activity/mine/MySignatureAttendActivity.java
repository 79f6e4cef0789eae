/*
 * Lets the user pick one activity from a paged server list and submit that choice together with
 * the ids passed in the starting intent. onCreate binds views, registers with ExitApplication,
 * prepares an empty list and adapter, then loads the first page. Each footer pull appends the next
 * page to the same list until the server's page total is passed. Tapping a row records its
 * position and highlights it, and the confirm text posts the chosen entry's id and shows a success
 * dialog on status 1.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseActivity;
import com.bradevio.qb.pro.adapter.ActivitiesListForAttendAdapter;
import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.dialog.AlertDialog;
import com.bradevio.qb.pro.dialog.SuccessDialog;
import com.bradevio.qb.pro.model.ActivitiesEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.model.list.ActivitiesListEntity;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.view.PullToRefreshView;
import com.bradevio.qb.pro.view.list.MyListView;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestJsonListener;
import com.bradevio.qb.pro.volley.RequestListener;

import java.util.ArrayList;
import java.util.List;

public class MySignatureAttendActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener {

	@InjectView(R.id.no_activities_layout)
	LinearLayout noActivitiesLayout;
	@InjectView(R.id.activities_layout)
	LinearLayout activitiesLayout;
	@InjectView(R.id.txt_title_right)
	TextView sureTV;
	@InjectView(R.id.activities_gift_list)
	MyListView giftListView;
	@InjectView(R.id.img_back)
	ImageView back;
	@InjectView(R.id.main_pull_refresh_view)
	PullToRefreshView mPullToRefreshView;
	/**
	 * Backing list shared with activitiesAdapter; pages are appended and never replaced, so a row
	 * position is also an index here.
	 */
	private List<ActivitiesEntity> giftList;
	ActivitiesListForAttendAdapter activitiesAdapter;
	/**
	 * Next page to request: it is incremented as each request is built and decremented on error,
	 * so a failed page is asked for again on the next pull.
	 */
	int page = 1;
	/**
	 * Page total from the first successful load; stays 0 until that response arrives.
	 */
	int totalPage;
	/**
	 * Position of the tapped row in giftList, or -1 while nothing is chosen; save() refuses to
	 * submit while it is negative.
	 */
	int selected = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_signature_attend);
		ButterKnife.inject(this);
		ExitApplication.getInstance().addActivity(this);
		initView();
		// initView must run first, because it creates sPreferences and the list and adapter that
		// this request and its callback use.
		initDate();
	}

	private void initView() {
		back.setVisibility(View.VISIBLE);
		((TextView) this.findViewById(R.id.txt_title))
				.setText(R.string.my_activities);
		sureTV.setText(R.string.sure);
		sureTV.setVisibility(View.VISIBLE);
		sPreferences = new SPreferences(this, "bradevio");
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// Footer pulls stay enabled until onFooterRefresh finds no pages left.
		mPullToRefreshView.canFooterRefresh = true;
		giftList = new ArrayList<ActivitiesEntity>();
		activitiesAdapter = new ActivitiesListForAttendAdapter(this, giftList);
	}

	private void initDate() {
		if (!hasNet()) {
			Utils.showLongToast(this,
					getResources().getString(R.string.netError));
		} else {
			MapParams map = new MapParams();
			map.put("uid", sPreferences.getValue("uid"));
			// The token is the MD5 of the stored uid, the same pair that getWinGiftList and save()
			// send.
			map.put("token", MD5.getMd5(sPreferences.getValue("uid")));
			// Sends the current page and advances it; on the first call this sends 1 and leaves
			// page at 2.
			map.put("page", page++);
			IRequest.post(this, "https://api.shop.example/activity/code-gift-list", map.toMap(),
					new RequestListener() {

						@Override
						public void requestSuccess(String json) {
							BaseEntity<ActivitiesListEntity> entity = BaseEntity
									.fromJson(json, ActivitiesListEntity.class);
							if (entity.getStatus() == 1) {
								// totalPage is set only here, so later footer loads compare
								// against the first response's total.
								totalPage = entity.getData().getPage_total();
								setGiftView(entity.getData().getList());
							} else {
								Utils.showShortToast(MySignatureAttendActivity.this, entity.getMsg());
							}

						}

						@Override
						public void requestError(VolleyError e) {
							// Undo the increment so the same page is requested again.
							page--;
							Utils.showShortToast(MySignatureAttendActivity.this, getResources()
									.getString(R.string.requestError));
						}
					});
		}
	}

	protected void setGiftView(List<ActivitiesEntity> list) {
		// A null or empty first page switches to the no-activities layout instead of showing the
		// list.
		if (null == list || list.size() < 1) {
			noActivitiesLayout.setVisibility(View.VISIBLE);
			activitiesLayout.setVisibility(View.GONE);
		} else {
			giftList.addAll(list);
			// The adapter is attached only once data arrives, so the list shows nothing before the
			// first non-empty page.
			giftListView.setAdapter(activitiesAdapter);
			activitiesAdapter.notifyDataSetChanged();
			giftListView.setOnItemClickListener(itemOnClick);
		}
	}

	AdapterView.OnItemClickListener itemOnClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			selected = arg2;
			activitiesAdapter.setSelectItem(arg2);
			// Invalidating redraws every row, so the earlier highlight is cleared while the new
			// one is drawn.
			activitiesAdapter.notifyDataSetInvalidated();
		}

	};

	@OnClick(R.id.img_back)
	protected void backToSignature() {
		Utils.finish(this);
	}

	@OnClick(R.id.txt_title_right)
	protected void save() {
		if (selected < 0) {
			new AlertDialog(this, "请选择一个参与活动！").show();
		} else {
			progressDialog.show();
			MapParams map = new MapParams();
			map.put("uid", sPreferences.getValue("uid"));
			map.put("token", MD5.getMd5(sPreferences.getValue("uid")));
			// ids comes from the NAME extra of the starting intent; gid is the id of the chosen
			// entry in giftList.
			map.put("ids", getIntent().getStringExtra("NAME"));
			map.put("gid", giftList.get(selected).getId());
			IRequest.post(this, "https://api.shop.example/activity/code-gift-save", BaseEntity.class,
					map.toMap(), new RequestJsonListener<BaseEntity>() {

						@Override
						public void requestError(VolleyError e) {
							progressDialog.dismiss();
							Utils.showShortToast(MySignatureAttendActivity.this, getResources()
									.getString(R.string.requestError));
						}

						@Override
						public void requestSuccess(BaseEntity result) {
							progressDialog.dismiss();
							if (result.getStatus() == 1) {
								new SuccessDialog(MySignatureAttendActivity.this).show();
							} else {
								Utils.showShortToast(MySignatureAttendActivity.this, result.getMsg());
							}

						}
					});
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// For example, with totalPage 3 the first load leaves page at 2, and pulls fetch pages 2
		// and 3. The next pull sees 4 > 3, so it ends the refresh and turns footer pulls off.
		if (page > totalPage) {
			Utils.showShortToast(this, "没有更多数据了！");
			mPullToRefreshView.onFooterRefreshComplete();
			mPullToRefreshView.canFooterRefresh = false;
		} else {
			// Posting with no delay runs the load after this refresh callback returns, on the
			// view's thread.
			mPullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					getWinGiftList();
				}
			}, 0);
		}
	}

	protected void getWinGiftList() {
		MapParams map = new MapParams();
		map.put("uid", sPreferences.getValue("uid"));
		map.put("token", MD5.getMd5(sPreferences.getValue("uid") + ""));
		map.put("page", page++);
		IRequest.post(this, "https://api.shop.example/activity/code-gift-list", map.toMap(),
				new RequestListener() {

					@Override
					public void requestSuccess(String json) {
						BaseEntity<ActivitiesListEntity> entity = BaseEntity
								.fromJson(json, ActivitiesListEntity.class);
						if (entity.getStatus() == 1) {
							flashListView(entity.getData());
						} else {
							Utils.showShortToast(MySignatureAttendActivity.this, entity.getMsg());
						}
						// The footer refresh is finished in both callbacks, so the footer never
						// stays in its loading state.
						mPullToRefreshView.onFooterRefreshComplete();
					}

					@Override
					public void requestError(VolleyError e) {
						Utils.showShortToast(MySignatureAttendActivity.this, getResources()
								.getString(R.string.requestError));
						page--;
						mPullToRefreshView.onFooterRefreshComplete();
					}
				});
	}

	protected void flashListView(ActivitiesListEntity data) {
		// An empty page still goes through addAll; only a toast with the server message marks it.
		if (data.getList().size() < 1) {
			Utils.showShortToast(this, data.getMsg());
		}
		giftList.addAll(data.getList());
		giftListView.setAdapter(activitiesAdapter);
		activitiesAdapter.notifyDataSetChanged();
	}

}
