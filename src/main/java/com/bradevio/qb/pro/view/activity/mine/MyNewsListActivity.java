/*
 * Shows a paged list of messages of one type, which arrives as the NAME extra. Each page is loaded
 * by POSTing the uid, an MD5 token of the uid, the type and a page number to the message endpoint.
 * onCreate injects views, then initView sets the title, preferences and footer refresh before
 * initDate loads page 1. Footer pulls call initDate again until page passes the server's page
 * total. Results append to messageList, which the shared adapter renders. Tapping an item that has
 * a URL opens it in WebViewActivity.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.content.Intent;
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
import com.bradevio.qb.pro.adapter.MessageReadAdapter;
import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.model.MessageReadEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.model.list.MessageReadListEntity;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.view.PullToRefreshView;
import com.bradevio.qb.pro.view.activity.WebViewActivity;
import com.bradevio.qb.pro.view.list.MyListView;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 我的消息列表
 */
public class MyNewsListActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener {
	/**
	 * Read in initView; a value other than the three is still sent with the request but leaves the
	 * title unset.
	 */
	private String type;// 消息类类型:reply：回复我的，mine：提到我的，system：系统消息

	@InjectView(R.id.my_news_list_no_layout)
	LinearLayout noNewsLayout;// 没有消息Layout
	@InjectView(R.id.main_pull_refresh_view)
	PullToRefreshView mPullToRefreshView;
	@InjectView(R.id.img_back)
	ImageView back;
	@InjectView(R.id.news_list)
	MyListView newsListView;

	
	/**
	 * Every non-empty page appends here, and itemOnClick positions index into this list.
	 */
	List<MessageReadEntity> messageList = new ArrayList<MessageReadEntity>();
	MessageReadAdapter adapter = new MessageReadAdapter(messageList, this);
	/**
	 * Next page to request; for example, loading page 1 leaves page at 2, and a failed request
	 * restores it to 1.
	 */
	private int page = 1;
	/**
	 * Set from page_total on each success and 0 until then, so a pull before any success sees page
	 * > 0 and stops.
	 */
	private int totalPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_news_list);
		//将新建的Activity压入Activity栈
		ExitApplication.getInstance().addActivity(this);
		// Must run before initView, which dereferences back and mPullToRefreshView.
		ButterKnife.inject(this);
		initView();
		// initView must come first, because it sets type and creates sPreferences, which the
		// request uses.
		initDate();

	}

	/**
	 * 初始化数据
	 */
	private void initDate() {
		// Without network, nothing is sent and page does not advance.
		if (!hasNet()) {
			Utils.showLongToast(MyNewsListActivity.this, getResources().getString(R.string.netError));
		}else{
			
			MapParams map = new MapParams();
			map.put("uid", sPreferences.getValue("uid"));
			map.put("token", MD5.getMd5(sPreferences.getValue("uid") + ""));
			map.put("type", type);
			// Post-increment sends the current page and already points page at the next one.
			map.put("page", page++);

			IRequest.post(this, "https://api.app.example/message/read", map.toMap(), new RequestListener() {

				@Override
				public void requestSuccess(String str) {
					BaseEntity<MessageReadListEntity> entity = BaseEntity.fromJson(str, MessageReadListEntity.class);
					// Any other status leaves the list unchanged, and page stays advanced.
					if (entity.getStatus() == 1) {
						MessageReadListEntity listEntity = entity.getData();
						totalPage=listEntity.getPage_total();
						// An empty page swaps in the no-messages layout and hides the list, even
						// after earlier pages were shown.
						if (listEntity.getList().size() < 1) {
							noNewsLayout.setVisibility(View.VISIBLE);
							mPullToRefreshView.setVisibility(View.GONE);
							Utils.showShortToast(MyNewsListActivity.this, listEntity.getMsg());
						}else{

							messageList.addAll(listEntity.getList());
							// The adapter already holds messageList, so notifying redraws with the
							// appended items; the adapter and listener are set again on each
							// non-empty page.
							newsListView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							newsListView.setOnItemClickListener(itemOnClick);
						}


					}
					// Ends the footer refresh on every success response, whatever the status.
					mPullToRefreshView.onFooterRefreshComplete();
				}

				@Override
				public void requestError(VolleyError error) {
					mPullToRefreshView.onFooterRefreshComplete();
					page--;

				}
			});
		}
	}
	
	AdapterView.OnItemClickListener  itemOnClick =new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
			// Items without a URL do nothing; otherwise the URL goes to WebViewActivity as the
			// NAME extra.
			if(!Utils.isEmpty(messageList.get(position).getUrl())){
				Utils.start_Activity(MyNewsListActivity.this, WebViewActivity.class, new BasicNameValuePair("NAME", messageList.get(position).getUrl()));
			}
		}
	};

	/**
	 * 初始化View
	 */
	private void initView() {
		back.setVisibility(View.VISIBLE);
		// 决定显示不同的页面的标题
		type = getIntent().getStringExtra("NAME");
		if ("reply".equals(type)) {// 回复我的
			((TextView) findViewById(R.id.txt_title)).setText(R.string.news_reply_me);
		} else if ("mine".equals(type)) {// 提到我的
			((TextView) findViewById(R.id.txt_title)).setText(R.string.news_at_me);
		} else if ("system".equals(type)) {// 系统消息
			((TextView) findViewById(R.id.txt_title)).setText(R.string.news_system);
		}
		// Must exist before initDate reads uid from it.
		sPreferences = new SPreferences(this, "bradevio");
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// Enables footer pulls; onFooterRefresh disables them once all pages are loaded.
		mPullToRefreshView.canFooterRefresh = true;
	}

	@OnClick(R.id.img_back)
	protected void backMyNews() {
		// Replaces this activity's own intent with NAME=back before finishing.
		setIntent(new Intent().putExtra("NAME", "back"));
		Utils.finish(MyNewsListActivity.this);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// For example, with totalPage 3, page is 4 after pages 1 to 3 load, so the next pull shows
		// the toast and disables further pulls.
		if (page > totalPage) {
			Utils.showShortToast(MyNewsListActivity.this, "没有更多数据了！");
			mPullToRefreshView.onFooterRefreshComplete();
			mPullToRefreshView.canFooterRefresh = false;
		} else {
			// A zero delay queues initDate on the view's message queue, so it runs after this
			// callback returns.
			mPullToRefreshView.postDelayed(new Runnable() {

				@Override
				public void run() {
					initDate();
				}
			}, 0);
		}

	}
}
