/*
 * Shows the user's coupons in a paged list and loads the next page each time the pull-to-refresh
 * footer is pulled, until the server's page total is passed. The adapter is given this activity as
 * its callback. click reads a tag from the tapped view to decide whether to use a coupon, by
 * opening a web page or a receive screen, or to copy its code to the clipboard.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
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
import com.bradevio.qb.pro.adapter.CouponsAdapter;
import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.model.CouponEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.model.list.CouponsListEntity;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.view.PullToRefreshView;
import com.bradevio.qb.pro.view.activity.WebViewActivity;
import com.bradevio.qb.pro.view.activity.havemoney.ReceiveCouponActivity;
import com.bradevio.qb.pro.view.list.MyListView;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class MyCouponActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener,
		CouponsAdapter.Callback{
	@InjectView(R.id.main_pull_refresh_view) PullToRefreshView mPullToRefreshView;
	@InjectView(R.id.no_coupon_layout) LinearLayout noCouponLayout;
	@InjectView(R.id.coupon_layout) LinearLayout couponLayout;
	@InjectView(R.id.coupons_list) MyListView couponsListView;
	@InjectView(R.id.img_back) ImageView back;
	CouponsAdapter adapter;
	List<CouponEntity> couponsList = new ArrayList<>();
	/**
	 * totalPage is taken from each reply; page is the next page to request and starts at 1.
	 */
	private int totalPage;
	private int page = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
		ButterKnife.inject(this);
        ExitApplication.getInstance().addActivity(this);
        initView();
        initDate();
    }
    private void initView() {
		back.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.txt_title)).setText(R.string.my_coupon3);
		sPreferences = new SPreferences(this,"bradevio");
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.canFooterRefresh = true;
		adapter = new CouponsAdapter(this,couponsList,this);
	}
	private void initDate() {
		if(!hasNet()){
			Utils.showLongToast(this,getResources().getString(R.string.netError));
		}else{
			progressDialog.show();
			MapParams map = new MapParams();
			map.put("uid",sPreferences.getValue("uid"));
			map.put("token",MD5.getMd5(sPreferences.getValue("uid")+""));
			// The page is sent and then advanced, so after the request it names the following
			// page. The error handler steps it back so that a failed page is requested again on
			// the next pull.
			map.put("page",page++);
			IRequest.post(this, "https://api.shop.example/activity/coupons-list",map.toMap(),new RequestListener() {
				@Override
				public void requestSuccess(String json) {
					progressDialog.dismiss();
					BaseEntity<CouponsListEntity> entity = BaseEntity.fromJson(json,CouponsListEntity.class);
					if (entity.getStatus() == 1) {
						CouponsListEntity listEntity = entity.getData();
						totalPage = listEntity.getPage_total();
						// An empty list swaps in the no-coupon layout. A non-empty one is appended
						// to the shared list the adapter was built on, so earlier pages stay
						// shown.
						if(listEntity.getList().size() < 1){
							couponLayout.setVisibility(View.GONE);
							noCouponLayout.setVisibility(View.VISIBLE);
							Utils.showShortToast(MyCouponActivity.this,listEntity.getMsg());
						}else{
							couponsList.addAll(listEntity.getList());
							couponsListView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
							couponsListView.setOnItemClickListener(itemOnClick);
						}
					}
					mPullToRefreshView.onFooterRefreshComplete();
				}
				
				@Override
				public void requestError(VolleyError error) {
					mPullToRefreshView.onFooterRefreshComplete();
					page = page - 1;
					progressDialog.dismiss();
				}
			});
		}
	}
	@OnClick(R.id.img_back) protected void backToMine() {
		Utils.finish(this);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
		// Example: with a page total of 3, once pages 1 to 3 have loaded page is 4. The footer
		// then shows the no-more message and its refresh is switched off.
		if(page>totalPage){
			Utils.showShortToast(this,"没有更多数据了！");
			mPullToRefreshView.onFooterRefreshComplete();
			mPullToRefreshView.canFooterRefresh = false;
		}else{
			// A zero delay still posts the load to run after the current refresh callback returns.
			mPullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					initDate();
				}
			}, 0);
		}
    }
	AdapterView.OnItemClickListener itemOnClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {

		}
	};

	@Override
	public void click(View v) {
		// The tag is a map holding type and position, and position indexes couponsList, which
		// backs the adapter.
		Map<String,Integer> map = (Map<String, Integer>) v.getTag();
		int type = map.get("type");
		int position = map.get("position");
		// Type 1 means use. Code type 2 opens the coupon's use URL in a web view; any other code
		// type opens the receive screen with the coupon's tid.
		if(type == 1){
			if(couponsList.get(position).getCode_type() == 2){
				Utils.start_Activity(this, WebViewActivity.class,new BasicNameValuePair[]{
						new BasicNameValuePair("NAME", couponsList.get(position).getUse_url())
				});
			}else {
				Utils.start_Activity(this, ReceiveCouponActivity.class,new BasicNameValuePair[]{
						new BasicNameValuePair("tid", couponsList.get(position).getTid())
				});
			}
		}else{
			// Any other type copies the coupon's code as plain text to the system clipboard and
			// confirms with a toast.
			ClipboardManager myClipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
			String text = couponsList.get(position).getString_code();

			ClipData myClip = ClipData.newPlainText("text", text);
			myClipboard.setPrimaryClip(myClip);
			Utils.showShortToast(this,"复制成功！");
		}
	}
}
