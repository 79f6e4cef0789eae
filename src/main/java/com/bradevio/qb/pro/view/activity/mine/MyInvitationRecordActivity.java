/*
 * Shows the user's invitation records one page at a time, appending each page to a list that the
 * adapter reads. onCreate binds the views, wires the back button and footer refresh, then requests
 * page 1. Each footer pull calls onFooterRefresh, which either asks for the next page or turns off
 * further pulls once page passes totalPage. The page counter advances when a request is sent and
 * steps back on a network error, so the same page is asked for again.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseActivity;
import com.bradevio.qb.pro.adapter.InviteRecordAdapter;
import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.model.InviteEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.model.list.InviteListEntity;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.view.PullToRefreshView;
import com.bradevio.qb.pro.view.list.MyListView;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请记录
 * 
 *
 */
public class MyInvitationRecordActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener{

	@InjectView(R.id.main_pull_refresh_view)
	PullToRefreshView mPullToRefreshView;
	
	@InjectView(R.id.invitation_record_list)
	MyListView recordListView;
	
	/**
	 * The list is owned by this activity and the adapter reads it directly, so new pages are
	 * appended here and the adapter is then notified.
	 */
	List<InviteEntity> inviteList=new ArrayList<InviteEntity>();
	InviteRecordAdapter recordAdapter=new InviteRecordAdapter(inviteList, this);
	
	private int page=1;
	/**
	 * Page count from the latest successful response; it stays 0 until one arrives.
	 */
	private int totalPage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_invitation_record);
		ButterKnife.inject(this);
		ExitApplication.getInstance().addActivity(this);
		initView();
		initDate();
	}

	private void initView() {
		ImageView cancel = findViewById(R.id.img_back);
		cancel.setVisibility(View.VISIBLE);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				backToInviteCode();
			}
		});
		TextView title = findViewById(R.id.txt_title);
		title.setText(R.string.invitation_record);
		sPreferences = new SPreferences(this, "bradevio");
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.canFooterRefresh=true;
	}

	private void initDate() {
		if (!hasNet()) {
		Utils.showLongToast(this, getResources().getString(R.string.netError));
		return;
		}
		MapParams map=new MapParams();
		map.put("uid", sPreferences.getValue("uid"));
		map.put("token", MD5.getMd5(sPreferences.getValue("uid")+""));
		// Sends the current value and then advances it: the first call sends 1 and leaves page at
		// 2.
		map.put("page", page++);
		IRequest.post(this, "https://api.app.example/activity/invite-list", map.toMap(), new RequestListener() {
			
			@Override
			public void requestSuccess(String json) {
				BaseEntity<InviteListEntity> entity= BaseEntity.fromJson(json,InviteListEntity.class);
				if(entity.getStatus()==1){
					InviteListEntity listEntity=entity.getData();
					totalPage=listEntity.getPage_total();
					// An empty page shows the server's message and leaves the list untouched; the
					// footer spinner is still stopped below.
					if(listEntity.getList().size()<1){
						Utils.showShortToast(MyInvitationRecordActivity.this, listEntity.getMsg());
					}else{
						inviteList.addAll(listEntity.getList());
						recordListView.setAdapter(recordAdapter);
						recordAdapter.notifyDataSetChanged();
					}
				}
				mPullToRefreshView.onFooterRefreshComplete();
			}
			
			@Override
			public void requestError(VolleyError e) {
				mPullToRefreshView.onFooterRefreshComplete();
				// Undoes the increment made when sending, so the next footer pull retries the page
				// that failed.
				page=page-1;
			}
		});
	}
	
	protected void backToInviteCode() {
		Utils.finish(this);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// With totalPage 3, pages 1 to 3 are fetched and page becomes 4, so the next pull shows
		// the no-more toast and turns footer refresh off.
		if(page>totalPage){
			Utils.showShortToast(this, "没有更多数据了！");
			mPullToRefreshView.onFooterRefreshComplete();
			mPullToRefreshView.canFooterRefresh = false;
		}else{
			// A zero delay queues initDate on the view's message loop instead of running it inside
			// this callback.
			mPullToRefreshView.postDelayed(new Runnable() {
	
				@Override
				public void run() {
					initDate();
				}
			}, 0);
		}
	}
	
}
