/*
 * Lists free gifts in two tabs, ongoing and look-forward, sharing one list view. Each tab has its
 * own page counter, total page count, backing list and adapter. The field index selects the active
 * tab: initDate requests that tab's next page (type 1 for tab 0, type 2 for tab 1), and setAdapter
 * appends the results to that tab's list. A footer pull loads the next page until the counter
 * passes the total. A header pull clears the active tab and reloads its first page. Switching tabs
 * either loads the first page on a first visit or rebinds the adapter that already holds data.
 */
package com.bradevio.qb.pro.view.activity.homepage;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseActivity;
import com.bradevio.qb.pro.adapter.GiftAdapter;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.model.GiftEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.model.list.GiftListEntity;
import com.bradevio.qb.pro.view.PullToRefreshView;
import com.bradevio.qb.pro.view.activity.freegift.FreeGiftDetailActivity;
import com.bradevio.qb.pro.view.list.MyListView;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class FreeGiftActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
	/**
	 * Text color for the unselected tab, read from the theme's colorValue attribute with a
	 * 0xFF999999 fallback.
	 */
	int color;
	private TextView[] textviews;
	/**
	 * currentTabIndex is the tab shown as selected, and index is the tab just chosen; changeTab
	 * reconciles the two.
	 */
	private int currentTabIndex;
	private int index = 0;

	/**
	 * Each counter holds the next page to request. getPage returns the value and then increments
	 * it, and a failed request decrements it again.
	 */
	int pageOnGoing = 1;
	int pageLookForward = 1;
	/**
	 * A total stays 0 until a non-empty page arrives; changeView reads page 1 with total 0 as
	 * "never loaded".
	 */
	int totalPageOnGoing = 0;
	int totalPageLookForward = 0;

	GiftAdapter onGoingAdapter;
	GiftAdapter lookForwardAdapter;

	List<GiftEntity> onGingList = new ArrayList<GiftEntity>();
	List<GiftEntity> lookForwardList = new ArrayList<GiftEntity>();

	@InjectView(R.id.gift_list)
	MyListView giftListView;

	@InjectView(R.id.img_back)
	ImageView back;

	@InjectView(R.id.main_pull_refresh_view)
	PullToRefreshView mPullToRefreshView;
	boolean isOngoingCanPull = true;
	boolean isforwardCanPull = true;
	/**
	 * The array holds copies of the two boolean values; from here on the code reads and writes
	 * only the array.
	 */
	boolean[] isCanPull = { isOngoingCanPull, isforwardCanPull };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_freegrab);
		ButterKnife.inject(this);
		// initViews builds the adapters and sPreferences before initDate can use them.
		initViews();
		setOnListener();
		initDate();
	}

	private void initViews() {
		findViewById(R.id.status_bar).setVisibility(View.GONE);

		TextView txt = findViewById(R.id.txt_title);
		txt.setText(R.string.freegrab);

		back.setVisibility(View.VISIBLE);

		textviews = new TextView[2];
		textviews[0] = findViewById(R.id.tab_ongoing);
		textviews[1] = findViewById(R.id.tab_look_forward);
		textviews[0].setTextColor(Color.WHITE);
		textviews[0].setSelected(true);
		int[] attribute = new int[] { R.attr.colorValue };
		TypedArray array = getTheme().obtainStyledAttributes(attribute);
		color = array.getColor(0, 0xFF999999);
		array.recycle();

		sPreferences = new SPreferences(this, "bradevio");

		onGoingAdapter = new GiftAdapter(this, onGingList);
		lookForwardAdapter = new GiftAdapter(this, lookForwardList);
		// Both header and footer pulls start enabled for the first tab.
		mPullToRefreshView.canFooterRefresh = true;
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.canHeaderRefresh = true;
	}

	private void setOnListener() {
		findViewById(R.id.tab_ongoing).setOnClickListener(this);
		findViewById(R.id.tab_look_forward).setOnClickListener(this);

	}

	private void initDate() {
		// The tab is captured at send time, so a reply updates that tab's data even if the user
		// has switched tabs meanwhile.
		final int tab = index;
		MapParams map = new MapParams();
		// This request always sends uid 0 and token "no", whoever is signed in.
		map.put("uid", 0);
		map.put("token", "no");
		map.put("type", index == 0 ? 1 : 2);
		// getPage advances the counter before the request goes out.
		map.put("page", getPage());

		IRequest.post(FreeGiftActivity.this, "https://api.shop.example/gift/list",
				map.toMap(), new RequestListener() {

			@Override
			public void requestSuccess(String result) {
				BaseEntity<GiftListEntity> baseEntity = BaseEntity.fromJson(result, GiftListEntity.class);
				if (baseEntity.getStatus() == 1) {
					setAdapter(baseEntity.getData(), tab);
				} else {
					Utils.showShortToast(FreeGiftActivity.this, baseEntity.getMsg());
					// Undoing the increment makes the next footer pull ask for the same page
					// again.
					if (tab == 0) {
						pageOnGoing--;
					} else {
						pageLookForward--;
					}
				}
				mPullToRefreshView.onFooterRefreshComplete();
				// The header label gets a timestamp on this path; the error path completes without
				// one.
				mPullToRefreshView.onHeaderRefreshComplete("更新于:" + (new Date()).toLocaleString());
			}

			@Override
			public void requestError(VolleyError error) {
				if (tab == 0) {
					pageOnGoing--;
				} else {
					pageLookForward--;
				}
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		});
	}

	/**
	 * 配置adapter
	 *
	 */
	protected void setAdapter(final GiftListEntity giftListEntity, int tab) {
		List<GiftEntity> list = giftListEntity.getList();
		// For an empty page the counter keeps its increment. The list view is cleared only when
		// the reply's tab is still the active one.
		if (list.size() < 1) {
			Utils.showShortToast(FreeGiftActivity.this, giftListEntity.getMsg());
			if (tab == index) {
				giftListView.setAdapter(null);
				giftListView.removeAllViewsInLayout();
			}
		} else {
			if (tab == 0 ) {
				totalPageOnGoing = giftListEntity.getPage_total();
				onGingList.addAll(list);
				// The adapter is attached only if the reply's tab is still active. It is notified
				// in every case, so a later rebind shows the appended rows.
				if (tab == index) {
					giftListView.setAdapter(onGoingAdapter);
				}
				onGoingAdapter.notifyDataSetChanged();
			} else if (tab == 1) {
				totalPageLookForward = giftListEntity.getPage_total();
				lookForwardList.addAll(list);
				if (tab == index) {
					giftListView.setAdapter(lookForwardAdapter);
				}
				lookForwardAdapter.notifyDataSetChanged();
			}
			giftListView.setOnItemClickListener(itemOnClick);
		}
	}

	AdapterView.OnItemClickListener itemOnClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {

			// The position is looked up in the active tab's list, which must be the list behind
			// the adapter currently attached.
			String giftId = index == 0 ? onGingList.get(position).getGid():lookForwardList.get(position).getGid();
			Utils.start_Activity(FreeGiftActivity.this,
					FreeGiftDetailActivity.class,
					new BasicNameValuePair("gid", giftId));
		}
	};

	/**
	 * Returns the current counter and then advances it; for example, a pageOnGoing of 3 returns 3
	 * and leaves 4.
	 */
	private int getPage() {
		int page;
		if (index == 0) {
			page = pageOnGoing++;
		} else {
			page = pageLookForward++;
		}
		return page;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tab_ongoing:
				index = 0;
				changeTab();
				break;

			case R.id.tab_look_forward:
				index = 1;
				changeTab();
				break;
			default:
				break;
		}
	}
	private void changeTab() {
		// A click on the tab that is already selected does nothing.
		if (index != currentTabIndex) {
			textviews[index].setSelected(true);
			textviews[currentTabIndex].setSelected(false);
			textviews[currentTabIndex].setTextColor(color);
			textviews[index].setTextColor(Color.WHITE);
			currentTabIndex = index;
			// Restores whether the new tab may still load more pages from the footer.
			mPullToRefreshView.canFooterRefresh = isCanPull[index];
			changeView();
		}
	}

	private void changeView() {
		int page = getPage2();
		int totalPage = getTotalPage();
		if (page ==1 && totalPage ==0){
			initDate();
		} else {
			// The tab already has data, so its stored adapter is reattached without any request.
			giftListView.removeAllViewsInLayout();
			giftListView.setAdapter(null);
			giftListView.setAdapter(index == 0? onGoingAdapter: lookForwardAdapter);
			if (index == 0 ) {
				onGoingAdapter.notifyDataSetChanged();
			} else {
				lookForwardAdapter.notifyDataSetChanged();
			}
		}



	}

	/**
	 * Same selection as getPage, but it reads the counter without advancing it.
	 */
	private int getPage2() {
		int page = 1;
		if (index == 0) {
			page = pageOnGoing ;
		} else if (index == 1) {
			page = pageLookForward ;
		}
		return page;
	}

	private int getTotalPage() {
		int totalPage = 0;
		if (index == 0) {
			totalPage = totalPageOnGoing ;
		} else if (index == 1) {
			totalPage = totalPageLookForward ;
		}
		return totalPage;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// For example, with 3 total pages, loading page 3 leaves the counter at 4; since 4 > 3,
		// further footer pulls stop for this tab.
		if (getPage2() > getTotalPage()) {
			Utils.showShortToast(this, "没有更多数据了！");
			mPullToRefreshView.onFooterRefreshComplete();
			mPullToRefreshView.canFooterRefresh = false;
			isCanPull[index] = false;
		} else{
			// A zero delay still posts the load, so it runs after this callback returns.
			mPullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					initDate();
				}
			}, 0);
		}
	}
	/**
	 * 返回
	 */
	@OnClick(R.id.img_back)
	protected void backToTop() {
		Utils.finish(this);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

		// The active tab is reset at once; the reload follows 10 ms later.
		setParamsToZero();

		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				initDate();
				// A fresh first page allows footer paging again on this tab.
				mPullToRefreshView.canFooterRefresh = true;
				isCanPull[index] = true;
			}
		}, 10);
	}

	/**
	 * Resets only the active tab; the other tab keeps its pages and rows.
	 */
	private void setParamsToZero() {
		if (index == 0) {
			pageOnGoing = 1;
			totalPageOnGoing = 0;
			onGingList.clear();
			onGoingAdapter.notifyDataSetChanged();
		} else if (index == 1) {
			pageLookForward = 1;
			totalPageLookForward = 0;
			lookForwardList.clear();
			lookForwardAdapter.notifyDataSetChanged();
		}
	}
}
