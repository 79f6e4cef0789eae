/*
 * Shows the signed-in user's gift activities under two tabs, "all" and "win", each paged from the
 * gift-list endpoint and cached in its own list. Per-tab page counters are advanced by getPage
 * before each request and rolled back by subPage when a request fails, so a retry asks for the
 * same page again. Tab clicks swap the shared adapter to the cached list, or fetch the first page
 * if that tab has never loaded, and pulling the footer fetches the next page. Tapping a share
 * control in a row fetches share data, fills a detached layout, and one second later renders it to
 * a bitmap that is handed to the share panel.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseActivity;
import com.bradevio.qb.pro.adapter.ActivitiesListAdapter;
import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.model.ActivitiesEntity;
import com.bradevio.qb.pro.model.GiftShareEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.model.list.ActivitiesListEntity;
import com.bradevio.qb.pro.util.BitmapUtil;
import com.bradevio.qb.pro.util.LoadImageUtil;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.view.CircleImageView;
import com.bradevio.qb.pro.view.PullToRefreshView;
import com.bradevio.qb.pro.view.list.MyListView;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的参与
 */
public class ParticipationActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener, ActivitiesListAdapter.Callback {
	@InjectView(R.id.no_activities_layout)
	LinearLayout noActivitiesLayout;
	@InjectView(R.id.activities_gift_list)
	MyListView giftListView;
	@InjectView(R.id.tab_win)
	TextView win;
	@InjectView(R.id.main_pull_refresh_view)
	PullToRefreshView mPullToRefreshView;
	@InjectView(R.id.activities_layout)
	LinearLayout activitiesLayout;
	@InjectView(R.id.img_back)
	ImageView back;
	@InjectView(R.id.tab_all)
	TextView all;

	/**
	 * Per-tab caches; pages are appended in arrival order and never cleared while the activity
	 * lives.
	 */
	private List<ActivitiesEntity> allGiftList, winGiftList;
	ActivitiesListAdapter activitiesAdapter;
	boolean isWin;
	private TextView[] textviews;
	/**
	 * index is the tab most recently requested by a click (0 all, 1 win), and currentTabIndex is
	 * the tab whose styling is currently selected.
	 */
	private int index, currentTabIndex;
	/**
	 * Next page number each tab will request; the first request for each tab is page 1.
	 */
	int allPage = 1, winPage = 1;
	/**
	 * Page totals reported by the server, 0 until a tab's first successful response.
	 */
	int totalAllPage, totalWinPage;
	/**
	 * Holds the inflated share layout between openShare(data) and the delayed openShare().
	 */
	View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_participation);
		// Must follow setContentView, because the injector looks the views up in the layout that
		// is already set.
		ButterKnife.inject(this);
		ExitApplication.getInstance().addActivity(this);
		initView();
		// index is still 0 here, so the first load is always for the all tab.
		initDate();
	}

	private void initView() {
		back.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.txt_title)).setText(R.string.my_activities);
		// Array positions match the tab numbers used by index, so changeTab can style both tabs by
		// index.
		textviews = new TextView[2];
		textviews[0] = all;
		textviews[1] = win;
		textviews[0].setTextColor(Color.WHITE);
		textviews[0].setSelected(true);
		sPreferences = new SPreferences(this, "bradevio");
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.canFooterRefresh = true;
		allGiftList = new ArrayList<ActivitiesEntity>();
		winGiftList = new ArrayList<ActivitiesEntity>();
		// The adapter starts bound to allGiftList; isWin is still false at this point.
		activitiesAdapter = new ActivitiesListAdapter(this, allGiftList, isWin,this);
	}

	private void initDate() {
		// Without a network nothing is requested and the page counters stay untouched.
		if (!hasNet()) {
			Utils.showLongToast(this, getResources().getString(R.string.netError));
			return;
		} else {
			progressDialog.show();
			MapParams map = new MapParams();
			map.put("uid", sPreferences.getValue("uid"));
			map.put("token", MD5.getMd5(sPreferences.getValue("uid")));
			map.put("type", index == 0 ? "all" : "win");
			// getPage returns the current counter and advances it; with allPage 1 this sends page
			// 1 and leaves allPage at 2.
			map.put("page",getPage());
			// The tab is captured now, so a failure rolls back the counter of the tab that made
			// the request even if the user switches tabs meanwhile.
			final int tab = index;
			IRequest.post(this, "https://api.giftapp.example/activity/gift-list",map.toMap() , new RequestListener() {
				@Override
				public void requestSuccess(String json) {
					progressDialog.dismiss();
					BaseEntity<ActivitiesListEntity> entity = BaseEntity.fromJson(json, ActivitiesListEntity.class);
					if (entity.getStatus() == 1) {
						totalAllPage = entity.getData().getPage_total();
						setGiftView(entity.getData().getList());
					}else{
						// Undoes the advance from getPage so the same page is asked for again next
						// time.
						subPage(tab);
						Utils.showShortToast(ParticipationActivity.this, entity.getMsg());
					}

				}
				@Override
				public void requestError(VolleyError e) {
					progressDialog.dismiss();
					subPage(tab);
					Utils.showShortToast(ParticipationActivity.this, getResources().getString(R.string.requestError));
				}
			});
		}
	}

	protected void setGiftView(List<ActivitiesEntity> list) {
		// A null or empty first page switches the screen to the empty layout and hides the list
		// layout.
		if(list!=null && list.size()>=1){
			allGiftList.addAll(list);
			giftListView.setAdapter(activitiesAdapter);
			activitiesAdapter.notifyDataSetChanged();
		}else{
			noActivitiesLayout.setVisibility(View.VISIBLE);
			activitiesLayout.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.img_back)
	void cancelRetrievePassword() {
		Utils.finish(this);
	}
	@OnClick(R.id.tab_all)
	protected void AllClicked() {
		index = 0;
		changeTab();
	}

	@OnClick(R.id.tab_win)
	protected void WinClicked() {
		index = 1;
		changeTab();
	}

	private void changeTab() {
		// Clicking the tab that is already selected does nothing.
		if (index != currentTabIndex) {
			textviews[index].setSelected(true);
			textviews[currentTabIndex].setSelected(false);
			textviews[currentTabIndex].setTextColor(getColor());
			textviews[index].setTextColor(Color.WHITE);
			currentTabIndex = index;
			// Footer loading is turned back on because it may have been disabled when the other
			// tab ran out of pages.
			mPullToRefreshView.canFooterRefresh = true;
			changeView();
		}
	}

	private void changeView() {
		if (Utils.isNetworkAvailable(this)) {
			// A counter still at 1 with a total of 0 means this tab never got a successful
			// response; a failed first request also rolls back to this state, so switching back
			// retries it.
			if (getPage2() == 1 && getTotalPage() == 0) {// 第一次查询
				// 如果还没有查询过，需要进行网络请求
				getWinGiftList();
			} else {
				// Otherwise the cached list for the tab is shown with no request.
				giftListView.removeAllViewsInLayout();
				activitiesAdapter.setEnityList(getActivitiesEntityList());
				giftListView.setAdapter(activitiesAdapter);
				activitiesAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Has a side effect: each call advances the counter of the tab in index, so call it once per
	 * request.
	 */
	private int getPage(){
		int page = 1;
		if (index == 0) {
			page=allPage;
			allPage = allPage+1;
		} else if (index == 1) {
			page=winPage;
			winPage=winPage+1;
		}
		return page;
	}
	
	/**
	 * Leaves the counter unchanged for any tab value other than 0 or 1.
	 */
	private void subPage(int tab){
		if (tab == 0) {
			allPage=allPage-1;
		} else if (tab == 1) {
			winPage=winPage-1;
		}
	}
	
	/**
	 * Reads the next page for the current tab without advancing it.
	 */
	private int getPage2() {
		int page = 1;
		if (index == 0) {
			page=allPage;
		} else if (index == 1) {
			page=winPage;
		}
		return page;
	}

	private int getTotalPage() {
		int page = 0;
		if (index == 0) {
			page = totalAllPage;
		} else if (index == 1) {
			page = totalWinPage;
		}
		return page;
	}

	/**
	 * Returns null if index is neither 0 nor 1.
	 */
	private List<ActivitiesEntity> getActivitiesEntityList() {
		List<ActivitiesEntity> giftList = null;
		if (index == 0) {
			giftList = allGiftList;
		} else if (index == 1) {
			giftList = winGiftList;
		}
		return giftList;
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Example: after page 1 of a one-page tab loads, the counter is 2 and the total is 1, so 2
		// > 1 stops paging, and footer loading stays off until a tab change.
		if (getPage2() > getTotalPage()) {
			Utils.showShortToast(this, "没有更多数据了！");
			mPullToRefreshView.onFooterRefreshComplete();
			mPullToRefreshView.canFooterRefresh = false;
			return;
		} else {
			// A zero delay posts the request to run on a later pass of the message loop rather
			// than inside the refresh callback.
			mPullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					getWinGiftList();
				}
			}, 0);
		}
	}

	/**
	 * Fetches the next page for whichever tab index names, with no progress dialog, and ends the
	 * footer refresh whatever the outcome.
	 */
	protected void getWinGiftList() {
		MapParams map = new MapParams();
		map.put("uid", sPreferences.getValue("uid"));
		map.put("token", MD5.getMd5(sPreferences.getValue("uid")+""));
		map.put("type", index == 0 ? "all" : "win");
		map.put("page",getPage());
		final int tab = index;
		IRequest.post(this, "https://api.giftapp.example/activity/gift-list",map.toMap() , new RequestListener() {
			@Override
			public void requestSuccess(String json) {
				BaseEntity<ActivitiesListEntity> entity = BaseEntity.fromJson(json, ActivitiesListEntity.class);
				if (entity.getStatus() == 1) {
					flashListView(entity.getData(), tab);
				}else{
					subPage(tab);
					Utils.showShortToast(ParticipationActivity.this, entity.getMsg());
				}
				mPullToRefreshView.onFooterRefreshComplete();
			}
			@Override
			public void requestError(VolleyError e) {
				Utils.showShortToast(ParticipationActivity.this, getResources().getString(R.string.requestError));
				subPage(tab);
				mPullToRefreshView.onFooterRefreshComplete();
			}
		});
	}

	/** Files a page under the tab that asked for it; the list shows it only while that tab is chosen. */
	protected void flashListView(ActivitiesListEntity data, int tab) {
		// An empty page shows the server's message but still stores the total and falls through to
		// the display steps.
		if (data.getList().size() < 1) {
			Utils.showShortToast(this, data.getMsg());
		}
		if (tab == 0) {
			totalAllPage = data.getPage_total();
			allGiftList.addAll(data.getList());
		} else if (tab == 1) {
			totalWinPage = data.getPage_total();
			winGiftList.addAll(data.getList());
		}
		// A page for a tab that is no longer chosen is cached but not displayed; it appears when
		// that tab is next selected.
		if (tab != index) {
			return;
		}
		giftListView.removeAllViewsInLayout();
		activitiesAdapter.setEnityList(getActivitiesEntityList());
		giftListView.setAdapter(activitiesAdapter);
		activitiesAdapter.notifyDataSetChanged();
	}

	
	/**
	 * Message 0 is posted only by openShare(data); it closes the dialog left open by click and
	 * renders the share image.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 0:
				progressDialog.dismiss();
				openShare();
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	@Override
	public void click(View v) {
		// The clicked view's tag must hold the gift id as a String, or this cast throws.
		String gidString = (String) v.getTag();
		progressDialog.show();
		MapParams map = new MapParams();
		map.put("uid", sPreferences.getValue("uid"));
		map.put("token", MD5.getMd5(sPreferences.getValue("uid")+""));
		map.put("gid", gidString);
		IRequest.post(this, "https://api.giftapp.example/activity/gift-share",map.toMap() , new RequestListener() {
			@Override
			public void requestSuccess(String json) {
				BaseEntity<GiftShareEntity> entity = BaseEntity.fromJson(json, GiftShareEntity.class);
				if (entity.getStatus() == 1) {
					// On success the progress dialog stays open until the handler closes it.
					openShare(entity.getData());
				}else{
					Utils.showShortToast(ParticipationActivity.this, entity.getMsg());
					progressDialog.dismiss();
				}
			}
			@Override
			public void requestError(VolleyError e) {
				Utils.showShortToast(ParticipationActivity.this, getResources().getString(R.string.requestError));
				progressDialog.dismiss();
			}
		});
		
	}
	protected void openShare(GiftShareEntity data) {
		// The layout is inflated without a parent, so it is never attached to the screen and is
		// only drawn into a bitmap.
		view = getLayoutInflater().inflate(R.layout.dialog_activities_share,null);
		ImageView activityImg=view.findViewById(R.id.activity_img);
		LoadImageUtil.loadImageByVolley(activityImg, data.getShare_attach(), this);
		((TextView)view.findViewById(R.id.activity_msg)).setText(data.getMsg());
		CircleImageView head=view.findViewById(R.id.head);
		String imageString=sPreferences.getValue("head");
		if(!"".equals(imageString)){
			head.setImageBitmap(BitmapUtil.getBitmapFromString(imageString));
		}
		// The bitmap is taken one second after the layout is filled, not immediately.
		mHandler.sendEmptyMessageDelayed(0, 1000);
	}
	
	private void openShare() {
		view.setDrawingCacheEnabled(true);
		// UNSPECIFIED specs let the detached layout take its own natural width and height before
		// it is laid out and drawn.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		// If no drawing cache can be built, a toast is shown and the share panel does not open.
		if(bitmap==null){
			Utils.showShortToast(this, "图片生成错误，无法分享！");
			return;
		}
		// Five share targets are offered, all sharing the same rendered image.
		SHARE_MEDIA[] displaylist = new SHARE_MEDIA[] { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE };
		new ShareAction(this).setDisplayList(displaylist)
				.withMedia(new UMImage(this, bitmap)).setListenerList(umShareListener)
				.open();
	}
	
	/**
	 * Each share outcome (success, error or cancel) only shows a toast.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Utils.showShortToast(ParticipationActivity.this, "分享成功了！");
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Utils.showShortToast(ParticipationActivity.this, "分享失败了！");
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Utils.showShortToast(ParticipationActivity.this, "分享取消了！");
		}
	};

}
