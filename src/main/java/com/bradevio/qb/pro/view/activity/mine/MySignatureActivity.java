/*
 * Shows the activity codes for the uid stored in preferences in a pull-to-refresh list, lets the
 * user tick some or all of them, and sends the chosen ids to MySignatureAttendActivity. initDate
 * loads the first page and builds the adapter, getMoreSignature appends later pages, and both
 * share the page counter and codeEntityList. Selection lives in the adapter's getIsSelected() map
 * keyed by row position, while checkedCount and isSelectedAll mirror it to switch the next
 * button's background and the select-all label. A header pull or a non-cancelled result from the
 * attend screen goes through mHandler, which clears the list and reloads from page 1.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseActivity;
import com.bradevio.qb.pro.adapter.ActivityCodeAdapter;
import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.dialog.AlertDialog;
import com.bradevio.qb.pro.model.ActivityCodeEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.model.list.ActivityCodeListEntity;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.view.PullToRefreshView;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class MySignatureActivity extends BaseActivity implements
		PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {
	@InjectView(R.id.activity_code_list)
	ListView codeListView;
	@InjectView(R.id.my_signature_select_all)
	TextView selectAll;
	@InjectView(R.id.txt_title_right)
	TextView cancel;
	@InjectView(R.id.signature_layout)
	LinearLayout signatureLayout;
	@InjectView(R.id.my_signature_next)
	TextView next;
	@InjectView(R.id.no_signature_layout)
	LinearLayout noSignatureLayout;
	@InjectView(R.id.img_back)
	ImageView back;
	@InjectView(R.id.main_pull_refresh_view)
	PullToRefreshView mPullToRefreshView;
	
	private ActivityCodeAdapter codeAdapter;
	/**
	 * Backing list shared by both loaders and the adapter; row positions in it are the keys of the
	 * selection map.
	 */
	List<ActivityCodeEntity> codeEntityList = new ArrayList<ActivityCodeEntity>();
	/**
	 * Page count reported by the first page's response; onFooterRefresh stops loading once page
	 * passes it.
	 */
	private int totalPage;
	/**
	 * Next page to request, not the last one loaded: each request sends the value and then
	 * increments it, and a failed request decrements it again so the same page is retried.
	 */
	private int page = 1;
	/**
	 * Request code for the attend screen; onActivityResult only reloads when this code comes back.
	 */
	private static final int RESULT_REQUEST_CODE = 0x000000;
	boolean isSelectedAll;
	/**
	 * Number of ticked rows, used only to choose the next button's background.
	 */
	int checkedCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_signature);
		// 注解设置
		ButterKnife.inject(this);
		ExitApplication.getInstance().addActivity(this);
		// Order matters: inject fills the view fields that initView uses, and initView creates
		// sPreferences, which initDate reads for uid.
		initView();
		initDate();
	}

	private void initDate() {
		// Without a network the header refresh is still completed, so a pull does not stay stuck.
		if (!hasNet()) {
			Utils.showLongToast(this,
					getResources().getString(R.string.netError));
			mPullToRefreshView.onHeaderRefreshComplete();
		} else {
			progressDialog.show();
			MapParams map = new MapParams();
			map.put("uid", sPreferences.getValue("uid"));
			map.put("token", MD5.getMd5(sPreferences.getValue("uid") + ""));
			// page++ sends the current page, e.g. 1 on first load, and leaves page at 2 for the
			// footer loader.
			map.put("page", page++);
			IRequest.post(MySignatureActivity.this,
					"https://api.signup.example/activity/code-list",
					map.toMap(), new RequestListener() {
						@Override
						public void requestSuccess(String response) {
							BaseEntity<ActivityCodeListEntity> info = BaseEntity
									.fromJson(response, ActivityCodeListEntity.class);
							// A status of 1 is treated as success; any other status only shows the
							// server's message.
							if (info.getStatus() == 1) {
								ActivityCodeListEntity entities = info.getData();
								// An empty first page swaps the list area for the empty-state
								// layout.
								if (entities.getList().size() < 1) {
									Utils.showShortToast(
											MySignatureActivity.this,
											entities.getMsg());
									signatureLayout.setVisibility(View.GONE);
									noSignatureLayout.setVisibility(View.VISIBLE);
								} else {
									// A fresh adapter is built over the shared list on each
									// successful first-page load, so a reload after clearing the
									// list gets a new adapter as well.
									totalPage = entities.getPage_total();
									codeEntityList.addAll(entities.getList());
									codeAdapter = new ActivityCodeAdapter(
											MySignatureActivity.this,
											codeEntityList);
									codeListView.setAdapter(codeAdapter);
									codeListView
											.setOnItemClickListener(itemOnClick);
								}
							} else {
								Utils.showShortToast(MySignatureActivity.this,
										info.getMsg());
							}
							progressDialog.dismiss();
							mPullToRefreshView.onHeaderRefreshComplete("更新于:"
									+ new Date().toLocaleString());
						}

						@Override
						public void requestError(VolleyError e) {
							progressDialog.dismiss();
							mPullToRefreshView.onHeaderRefreshComplete();
							// Undo the increment so the next attempt asks for the same page.
							page--;
						}
					});
		}
	}

	@OnClick(R.id.my_signature_select_all)
	protected void selectAll() {
		// Toggles every row at once: positions 0 to size-1 are written to the selection map, and
		// checkedCount jumps to the list size or to 0 to match.
		if (!isSelectedAll) {
			for (int i = 0; i < codeEntityList.size(); i++) {
				ActivityCodeAdapter.getIsSelected().put(i, true);
			}
			next.setBackgroundResource(getButtonResoureId());
			checkedCount = codeEntityList.size();
			isSelectedAll = true;
			selectAll.setText(getString(R.string.select_all_cancel));
		} else {
			for (int i = 0; i < codeEntityList.size(); i++) {
				ActivityCodeAdapter.getIsSelected().put(i, false);
			}
			isSelectedAll = false;
			selectAll.setText(getString(R.string.select_all));
			next.setBackgroundResource(R.drawable.btn_normal);
			checkedCount = 0;
		}
		// the adapter only exists once a non-empty list has been loaded
		if (codeAdapter != null) {
			codeAdapter.notifyDataSetChanged();
		}
	}

	@OnClick(R.id.txt_title_right)
	protected void cancelSelect() {
		if (codeEntityList.size() < 1) {

		} else {
			// Clears every ticked row and resets the select-all label, flag and counter, leaving
			// the list itself as is.
			for (int i = 0; i < codeEntityList.size(); i++) {
				if (ActivityCodeAdapter.getIsSelected().get(i)) {
					ActivityCodeAdapter.getIsSelected().put(i, false);
				}

			}
			isSelectedAll = false;
			selectAll.setText(getString(R.string.select_all));
			codeAdapter.notifyDataSetChanged();
			next.setBackgroundResource(R.drawable.btn_normal);
			checkedCount = 0;
		}
	}

	@OnClick(R.id.my_signature_next)
	protected void next() {
		int size = codeEntityList.size();
		if (size < 1) {
			
		} else {
			StringBuffer code = new StringBuffer();
			// Collects the ids of ticked rows in list order as a comma-separated string; e.g.
			// ticked ids 5 and 9 give "5,9," before the trailing comma is removed.
			for (int i = 0; i < size; i++) {
				if (ActivityCodeAdapter.getIsSelected().get(i)) {
					code.append(codeEntityList.get(i).getId());
					code.append(",");
				}
			}
			// An empty buffer means nothing was ticked, so an alert is shown instead of opening
			// the next screen.
			if (code.length() < 1) {
				new AlertDialog(MySignatureActivity.this, "请至少选择一个串码!").show();
			} else {
				code.deleteCharAt(code.length() - 1);
				// The id string is passed under the key NAME, and the result comes back to
				// onActivityResult with RESULT_REQUEST_CODE.
				Utils.start_Activity_For_Result(MySignatureActivity.this,
						MySignatureAttendActivity.class, RESULT_REQUEST_CODE,
						new BasicNameValuePair("NAME", code.toString()));
			}

		}
	}

	AdapterView.OnItemClickListener itemOnClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The row's ViewHolder is taken from the clicked view's tag, so the toggle and the
			// count follow what the checkbox now shows; the map is then updated at the same
			// position so redrawn rows keep the state.
			ActivityCodeAdapter.ViewHolder viewHolder = (ActivityCodeAdapter.ViewHolder) view
					.getTag();
			viewHolder.checkBox.toggle();
			if (viewHolder.checkBox.isChecked()) {
				checkedCount++;
			} else {
				checkedCount--;
			}
			ActivityCodeAdapter.getIsSelected().put(position,
					viewHolder.checkBox.isChecked());
			// next gets the getButtonResoureId() background while at least one row is ticked,
			// btn_normal otherwise.
			if (checkedCount > 0) {
				next.setBackgroundResource(getButtonResoureId());
			} else {
				next.setBackgroundResource(R.drawable.btn_normal);
			}
		}
	};

	private void initView() {
		back.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.txt_title)).setText(R.string.my_signature2);
		cancel.setVisibility(View.VISIBLE);
		cancel.setText(getResources().getString(R.string.cancel));
		// sPreferences is created here, under the name bradevio, before any request reads uid from
		// it.
		sPreferences = new SPreferences(this, "bradevio");
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// Both pull directions are enabled here; onFooterRefresh turns footer loading off once the
		// last page is passed, and a header refresh turns it back on.
		mPullToRefreshView.canFooterRefresh = true;
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.canHeaderRefresh = true;
	}

	@OnClick(R.id.img_back)
	protected void backToMine() {
		Utils.finish(this);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// page is one past the last page fetched, e.g. with totalPage 3 and pages 1 to 3 loaded
		// page is 4, so no request is made.
		if (page > totalPage) {
			Utils.showShortToast(this, "没有更多数据了！");
			mPullToRefreshView.onFooterRefreshComplete();
			mPullToRefreshView.canFooterRefresh = false;
		} else {
			// A zero delay queues the load on the view's message queue so it runs after this
			// refresh callback returns.
			mPullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					getMoreSignature();
				}
			}, 0);
		}
	}

	protected void getMoreSignature() {
		progressDialog.show();
		MapParams map = new MapParams();
		map.put("uid", sPreferences.getValue("uid"));
		// Like initDate, sends the current page then increments it, rolling back on error.
		map.put("token", MD5.getMd5(sPreferences.getValue("uid")));
		map.put("page", page++);
		IRequest.post(MySignatureActivity.this,
				"https://api.signup.example/activity/code-list", map.toMap(),
				new RequestListener() {
					@Override
					public void requestSuccess(String response) {
						BaseEntity<ActivityCodeListEntity> info = BaseEntity
								.fromJson(response, ActivityCodeListEntity.class);
						if (info.getStatus() == 1) {
							ActivityCodeListEntity entities = info.getData();
							if (entities.getList().size() < 1) {
								Utils.showShortToast(MySignatureActivity.this,
										entities.getMsg());
							} else {
								codeEntityList.addAll(entities.getList());
								// Relies on the adapter built by initDate; the enlarged list is
								// handed back to it and the adapter's initDate is called before
								// the list view is rebound.
								codeAdapter.setList(codeEntityList);
								codeAdapter.initDate();
								codeListView.setAdapter(codeAdapter);
								codeListView.setOnItemClickListener(itemOnClick);
								codeAdapter.notifyDataSetChanged();
							}
						} else {
							Utils.showShortToast(MySignatureActivity.this,
									info.getMsg());
						}
						progressDialog.dismiss();
						mPullToRefreshView.onFooterRefreshComplete();
					}

					@Override
					public void requestError(VolleyError e) {
						progressDialog.dismiss();
						mPullToRefreshView.onFooterRefreshComplete();
						page--;
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_CANCELED for the attend request triggers a full reload
		// through mHandler.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case RESULT_REQUEST_CODE:
				mHandler.sendEmptyMessage(0);
				break;
			}
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Message 0 resets paging: the list is emptied and redrawn, page goes back to 1,
				// and initDate reloads the first page.
				codeEntityList.clear();
				if (codeAdapter != null) {
					codeAdapter.notifyDataSetChanged();
				}
				page = 1;
				initDate();
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// After 10 ms the reload message is sent and footer loading, which the last-page check may
		// have disabled, is allowed again.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(0);
				mPullToRefreshView.canFooterRefresh = true;
			}
		}, 10);
	}
}
