/*
 * Shows a paged wallet history split into three tabs (all, income, expenditure), each with its own
 * list, adapter, next-page counter and page total, all indexed 0, 1 and 2. onCreate sets up the
 * views, then initDate fetches a page for the selected tab, and the response callback either files
 * the entries through setAdapter or rolls that tab's counter back. Tapping a tab runs changeTab
 * and changeView, which fetch a tab that has not loaded yet or reattach its cached adapter.
 * Pulling the footer fetches the next page until the counter passes the page total.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseActivity;
import com.bradevio.qb.pro.adapter.WalletDetailAdapter;
import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.model.WalletDetailEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.model.list.WalletDetailListEntity;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.view.PullToRefreshView;
import com.bradevio.qb.pro.view.list.MyListView;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestListener;

import java.util.ArrayList;
import java.util.List;

public class MyWalletDetailAcivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener {

	private TextView cumulativeTotal;
	/**
	 * Positions 0, 1 and 2 match the tab index used by index, the page counters and adapterList.
	 */
	private TextView[] textviews;
	/**
	 * Tab currently highlighted; changeTab compares index against it so that tapping the selected
	 * tab again does nothing.
	 */
	private int currentTabIndex;
	private PullToRefreshView mPullToRefreshView;
	private MyListView walletListView;
	List<WalletDetailEntity> totalList=new ArrayList<WalletDetailEntity>();
	List<WalletDetailEntity> incomeList=new ArrayList<WalletDetailEntity>();
	List<WalletDetailEntity> expenditureList=new ArrayList<WalletDetailEntity>();
	/**
	 * Each adapter is bound to its own list here, so appending to that list and calling
	 * notifyDataSetChanged is how new pages reach the screen.
	 */
	private WalletDetailAdapter totalAdapter=new WalletDetailAdapter(this, totalList);
	private WalletDetailAdapter incomeAdapter=new WalletDetailAdapter(this, incomeList);
	private WalletDetailAdapter expenditureAdapter=new WalletDetailAdapter(this, expenditureList);
	/**
	 * Filled in initView in tab order, so adapterList.get(tab) returns that tab's adapter.
	 */
	List<WalletDetailAdapter> adapterList=new ArrayList<WalletDetailAdapter>();
	/**
	 * Selected tab, read at call time by getType, getPage, getPage2 and getTotalPage.
	 */
	private int index=0;
	/**
	 * Page totals stay 0 until a non-empty page arrives for that tab.
	 */
	int totlaPage1;
	int totlaPage2;
	int totlaPage3;
	/**
	 * Each counter holds the next page to request for its tab and starts at 1.
	 */
	int page1=1;
	int page2=1;
	int page3=1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wallet_detail);
		ExitApplication.getInstance().addActivity(this);
		// initView must run before initDate, because it assigns sPreferences and the pull view
		// that initDate and its callbacks use.
		initView();
		OnClickListener();
		initDate();
	}
	private void initDate(){
		if (!hasNet()) {
			Utils.showLongToast(this, getResources().getString(R.string.netError));
		} else {
			MapParams map = new MapParams();
			map.put("uid", sPreferences.getValue("uid"));
			map.put("token", MD5.getMd5(sPreferences.getValue("uid") + ""));
			map.put("type", getType());
			// getPage sends the current counter and then advances it; for example, page1 = 1 sends
			// 1 and leaves 2.
			map.put("page", getPage());
			// Holds the tab that made the request, because the user may switch tabs before the
			// reply arrives and index would then name another tab.
			final int tab = index;
			IRequest.post(this, "https://api.wallet-app.example/wallet/detail", map.toMap(),
					new RequestListener() {

						@Override
						public void requestSuccess(String json) {
							BaseEntity<WalletDetailListEntity> entity = BaseEntity
									.fromJson(json, WalletDetailListEntity.class);
							// Any status other than 1 goes through requestError, so the page
							// counter is rolled back as for a network failure.
							if (entity.getStatus() == 1) {
								WalletDetailListEntity listEntity=entity.getData();
								setAdapter(listEntity, tab);
							} else {
								requestError(null);
							}
							  // Ends the footer spinner on both the success and the status-failure
							  // paths.
							  mPullToRefreshView.onFooterRefreshComplete();
						}

						@Override
						public void requestError(VolleyError e) {
							// Undoes the advance made by getPage, so the same page is asked for
							// again; for example, page1 goes from 1 to 2 on send and back to 1.
							if (tab==0) {
								page1--;
							}else if (tab==1) {
								page2--;
							}else if (tab==2) {
								page3--;
							}
							 mPullToRefreshView.onFooterRefreshComplete();
						}
					});
		}
	}
	/** Files a page under the tab that asked for it; the list shows it only while that tab is chosen. */
	protected void setAdapter(WalletDetailListEntity listEntity, int tab) {
		List<WalletDetailEntity> entities=listEntity.getList();
		// On an empty page the list is cleared and the message shown only if the tab is still on
		// screen; the page total is left as it was.
		if (entities.size()<1) {
			if (tab==index) {
				Utils.showShortToast(this, listEntity.getMsg());
				walletListView.setAdapter(null);
				walletListView.removeAllViewsInLayout();
			}
		}else{
			if (tab==0) {
				totlaPage1=listEntity.getPage_total();
				totalList.addAll(entities);
			}else if(tab==1){
				totlaPage2=listEntity.getPage_total();
				incomeList.addAll(entities);
			}else if(tab==2){
				totlaPage3=listEntity.getPage_total();
				expenditureList.addAll(entities);
			} 
			// The list view is swapped only when the tab is still selected, but the tab's adapter
			// is notified either way.
			if (tab==index) {
				walletListView.setAdapter(adapterList.get(tab));
			}
			adapterList.get(tab).notifyDataSetChanged();
		}
	}
	private String getType(){
		// Maps the selected tab to the type value sent to the server.
		return index==0?"all":index==1?"in":index==2?"out":"";
	}
	private int getPage(){
		int i=1;
		if (this.index==0) {
			i=page1++;
		}else if (index==1) {
			i=page2++;
		}else if (index==2) {
			i=page3++;
		}
		return i;
	}
	/**
	 * Reads the selected tab's counter without advancing it, for the checks in changeView and
	 * onFooterRefresh.
	 */
	private int getPage2(){
		int i=1;
		if (this.index==0) {
			i=page1;
		}else if (index==1) {
			i=page2;
		}else if (index==2) {
			i=page3;
		}
		return i;
	}
	private int getTotalPage(){
		return index==0?totlaPage1:index==1?totlaPage2:index==2?totlaPage3:0;
	}
	private void OnClickListener() {
		findViewById(R.id.tab_all).setOnClickListener(this);
		findViewById(R.id.tab_income).setOnClickListener(this);
		findViewById(R.id.tab_expenditure).setOnClickListener(this);
	}

	private void initView() {
		cumulativeTotal=findViewById(R.id.my_wallet_detail_cumulative_total);
		cumulativeTotal.setText(getIntent().getStringExtra("NAME"));
		mPullToRefreshView=findViewById(R.id.main_pull_refresh_view);
		walletListView=findViewById(R.id.wallet_list);
		ImageView cancel = findViewById(R.id.img_back);
		cancel.setVisibility(View.VISIBLE);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backToMyWallet();
			}
		});
		((TextView) findViewById(R.id.txt_title)).setText(R.string.cumulative_detail2);
		textviews=new TextView[3];
		textviews[0]=findViewById(R.id.tab_all);
		textviews[1]=findViewById(R.id.tab_income);
		textviews[2]=findViewById(R.id.tab_expenditure);
		textviews[0].setTextColor(Color.WHITE);
		textviews[0].setSelected(true);
		
		// initDate reads the user id from this store.
		sPreferences = new SPreferences(this, "bradevio");
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// Footer paging starts enabled; onFooterRefresh turns it off once a tab runs out of pages.
		mPullToRefreshView.canFooterRefresh=true;
		adapterList.add(totalAdapter);
		adapterList.add(incomeAdapter);
		adapterList.add(expenditureAdapter);
	}

	private void backToMyWallet() {
		Utils.finish(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_all:
			index=0;
			changeTab();
			break;
		case R.id.tab_income:
			index=1;
			changeTab();
			break;
		case R.id.tab_expenditure:
			index=2;
			changeTab();
			break;
		default:
			break;
		}
	}
	private void changeTab(){
		if (index!=currentTabIndex) {
			textviews[index].setSelected(true);
			textviews[currentTabIndex].setSelected(false);
			textviews[currentTabIndex].setTextColor(getColor());
			textviews[index].setTextColor(Color.WHITE);
			currentTabIndex=index;
			// Re-enables paging, because the tab being left may have turned it off when it reached
			// its last page.
			mPullToRefreshView.canFooterRefresh=true;
			changeView();
		}
	}
	private void changeView(){
		// A counter of 1 with a total of 0 means the tab has no loaded page, including after a
		// failed first request that was rolled back. After an empty first page the counter is 2,
		// so the else branch runs and shows the empty adapter.
		if (getPage2()==1&&getTotalPage()==0) {//未加载的新的数据
			initDate();
		}else{
			// Detaches the previous tab's rows before attaching the cached adapter of the new tab.
			walletListView.removeAllViewsInLayout();
			walletListView.setAdapter(null);
			walletListView.setAdapter(adapterList.get(index));
			adapterList.get(index).notifyDataSetChanged();
		}
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The counter is the next page to fetch, so with a total of 3 a counter of 4 means all
		// pages are loaded and paging is disabled until the tab changes.
		if (getPage2()>getTotalPage()) {
			Utils.showShortToast(this, "没有更多数据了！");
			mPullToRefreshView.onFooterRefreshComplete();
			mPullToRefreshView.canFooterRefresh=false;
		} else {
			// A zero delay still moves initDate to a later pass of the main message loop.
			mPullToRefreshView.postDelayed(new Runnable() {

				@Override
				public void run() {
					initDate();
				}
			}, 0);
		}
	}


}
