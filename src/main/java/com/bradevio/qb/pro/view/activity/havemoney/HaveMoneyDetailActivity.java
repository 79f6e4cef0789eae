/*
 * Shows one task, identified by the "tid" intent extra, with its media, its counts and a list of
 * comments, and lets the user share it, comment on it or claim it. onCreate binds views, creates
 * the preferences, attaches listeners and then calls initDate. initDate posts the detail request,
 * and on success setViewDate fills the views from detailEntity. Most click paths read
 * detailEntity, so setUnClickable turns those views off whenever no detail is loaded. Comments
 * load page by page through getCommets, which shares the page and totalPage counters with
 * onFooterRefresh and onActivityResult. Successful shares are reported back to the server through
 * shareSave.
 */
package com.bradevio.qb.pro.view.activity.havemoney;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseActivity;
import com.bradevio.qb.pro.activity.TopActivity;
import com.bradevio.qb.pro.adapter.GiftCommetAdapter;
import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.model.GiftCommetEntity;
import com.bradevio.qb.pro.model.TaskDetailEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.model.list.GiftCommetListEntity;
import com.bradevio.qb.pro.util.LoadImageUtil;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.view.PullToRefreshView;
import com.bradevio.qb.pro.view.activity.CommetActivity;
import com.bradevio.qb.pro.view.activity.WebViewActivity;
import com.bradevio.qb.pro.view.activity.mine.LoginActivity;
import com.bradevio.qb.pro.view.list.MyListView;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestJsonListener;
import com.bradevio.qb.pro.volley.RequestListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicNameValuePair;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class HaveMoneyDetailActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener{
	@InjectView(R.id.have_money_detail_business)
	RelativeLayout merchantLayout;
	@InjectView(R.id.havemoney_selected_forward)
	TextView selectedForward;
	@InjectView(R.id.have_money_activity_forward)
	TextView forward;
	@InjectView(R.id.main_pull_refresh_view)
	PullToRefreshView mPullToRefreshView;
	@InjectView(R.id.have_money_activity_introduction)
	TextView introduction;
	@InjectView(R.id.img_back)
	ImageView back;
	@InjectView(R.id.video_view)
	VideoView detailView;
	@InjectView(R.id.have_money_activity_left_count)
	TextView leftCount;
	@InjectView(R.id.have_money_activity_comment)
	TextView comment;
	@InjectView(R.id.have_money_detail_label)
	TextView detailName;
	@InjectView(R.id.video_view_layout)
	LinearLayout detailViewLayout;
	@InjectView(R.id.havemoney_get_reward)
	TextView getReward;
	@InjectView(R.id.have_money_detail_business_name)
	TextView merchantName;
	@InjectView(R.id.have_money_activity_comment_detail_scroll)
	LinearLayout commentDetailLauout;
	@InjectView(R.id.have_money_activity_introduction_detail_scroll)
	LinearLayout introductionDetailLayout;
	@InjectView(R.id.have_money_activity_bottom)
	RelativeLayout forwardLayout;
	@InjectView(R.id.network_gifimageview)
	GifImageView detailGif;
	@InjectView(R.id.task_commet_list)
	MyListView commetListView;
	@InjectView(R.id.activity_comments_count)
	TextView commentsCount;
	@InjectView(R.id.txt_title_right)
	TextView shareTextView;
	@InjectView(R.id.have_money_activity_comment_to_do)
	TextView commentDo;
	@InjectView(R.id.rating_bar)
	RatingBar ratingBar;
	@InjectView(R.id.have_money_detail_read)
	TextView read;
	@InjectView(R.id.have_money_activity_time_left)
	TextView leftTime;
	@InjectView(R.id.have_money_activity_notice)
	TextView notice;
	@InjectView(R.id.have_money_detail_label_img)
	ImageView detailNameImg;
	@InjectView(R.id.have_money_detail_img)
	ImageView detailImg;
	@InjectView(R.id.have_money_activity_partake_count)
	TextView partakeCount;
	
	/**
	 * The same list instance is handed to commetAdapter below, so addAll followed by
	 * notifyDataSetChanged shows new rows, and clear in onActivityResult empties the adapter as
	 * well.
	 */
	private List<GiftCommetEntity> commetList = new ArrayList<GiftCommetEntity>();
	private TaskDetailEntity detailEntity;
	
	/**
	 * Next comment page to request. getCommets sends the current value and then increments it, so
	 * the first call sends 1 and leaves 2. A failed request decrements it again.
	 */
	private int page = 1;
    /**
     * Page count reported by the server. It stays 0 until the first successful comment response,
     * and it is reset to 0 when comments are reloaded.
     */
    private int totalPage;
    /**
     * Tags the CommetActivity launch so that onActivityResult can recognise its result.
     */
    private final int REQUEST_CODE = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: inject must fill the fields before initView uses them, and initView
		// creates sPreferences before initDate reads "uid" from it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_have_money_detail);
		ButterKnife.inject(this);
		ExitApplication.getInstance().addActivity(this);
		initView();
		setOnClickListener();
        initDate();
	}
	
	private void initDate() {
		// Without a network only a toast is shown. The views are disabled only if no detail was
		// loaded earlier, so a later reload that fails offline keeps the existing detail usable.
		if (!hasNet()) {
			Utils.showLongToast(this,
                    getResources().getString(R.string.netError));
			if (detailEntity == null) {
				setUnClickable();
			}
		} else {
			progressDialog.show();
			MapParams map = new MapParams();
			map.put("uid", sPreferences.getValue("uid"));
			// A logged-in user sends the MD5 of their uid as token; an empty uid sends "no"
			// instead.
			map.put("token", Utils.isEmpty(sPreferences.getValue("uid")) ? "no" : MD5.getMd5(sPreferences.getValue("uid")));
			map.put("tid", getIntent().getStringExtra("tid"));

			IRequest.post(this, "https://api.service.example/task/detail",
					map.toMap(), new RequestListener() {
						@Override
						public void requestSuccess(String json) {
							BaseEntity<TaskDetailEntity> entity = BaseEntity.fromJson(json, TaskDetailEntity.class);
							// Status 1 is treated as success. Any other status disables the
							// detail-dependent views and shows the server's message.
							if (entity.getStatus() == 1){
								detailEntity = entity.getData();
								setViewDate();
							}else{
								setUnClickable();
								Utils.showShortToast(HaveMoneyDetailActivity.this, entity.getMsg());
							}
							progressDialog.dismiss();
						}

						@Override
						public void requestError(VolleyError e) {
							// On a request error, as in the offline case, an already loaded detail
							// is left in place.
							if (detailEntity == null) {
								setUnClickable();
							}
							Utils.showShortToast(HaveMoneyDetailActivity.this, getResources().getString(R.string.requestError));
							progressDialog.dismiss();
						}
					});
		}
	}

	/**
	 * Except for introduction, every view disabled here has a click handler that dereferences
	 * detailEntity: sharing, comment loading, the merchant link, commenting, forwarding and the
	 * direct share layout.
	 */
	protected void setUnClickable() {
		shareTextView.setClickable(false);
		introduction.setClickable(false);
		comment.setClickable(false);
		merchantLayout.setClickable(false);
		commentDo.setClickable(false);
		forward.setClickable(false);
		findViewById(R.id.havemoney_selected_layout).setClickable(false);
	}

	/**
	 * The attach type picks the media. "image" loads into detailImg through Volley. "images" swaps
	 * detailImg for the GIF view and downloads the file via setImage. "video" shows the VideoView
	 * and starts playback with a MediaController. Any other type leaves the views unchanged.
	 */
	protected void setViewDate() {
		if (detailEntity == null) {
			setUnClickable();
		}else{
			String attachType = detailEntity.getAttach_type();
			if (attachType.equals("image")) {
				LoadImageUtil.loadImageByVolley(detailImg, detailEntity.getAttach_detail(), this);
			} else if (attachType.equals("images")) {
				detailImg.setVisibility(View.GONE);
				detailGif.setVisibility(View.VISIBLE);
				setImage(detailEntity.getAttach_detail());
			} else if (attachType.equals("video")) {
				detailImg.setVisibility(View.GONE);
				detailViewLayout.setVisibility(View.VISIBLE);
				detailView.setVisibility(View.VISIBLE);

				Uri uri = Uri.parse(detailEntity.getAttach_detail());
				// 设置视频控制器
				detailView.setMediaController(new MediaController(this));
				// 设置视频路径
				detailView.setVideoURI(uri);
				// 开始播放视频
				detailView.requestFocus();
				detailView.start();
			}
			// When comment_is is 1, the comment button is greyed out and made unclickable with its
			// label replaced, so a second comment cannot be started.
			if(detailEntity.getComment_is() == 1){
				commentDo.setText("已评论");
				commentDo.setBackgroundColor(Color.GRAY);
				commentDo.setClickable(false);
			}
			if (detailEntity.getTask_type().equals("0")) {
				detailNameImg.setImageResource(R.drawable.icon_pu);
			} else {
				detailNameImg.setImageResource(R.drawable.icon_jing);
			}
			// The star value is cast to float before dividing, so 7 gives a rating of 3.5 rather
			// than 3.
			ratingBar.setRating((float)detailEntity.getStar()/2);
			commentsCount.setText(detailEntity.getComments());
			notice.setText(Html.fromHtml(detailEntity.getContent()));
			leftTime.setText(detailEntity.getEnd_tag());
			detailName.setText(detailEntity.getName());
			merchantName.setText(detailEntity.getMerchant_name());
			partakeCount.setText(detailEntity.getAttends());
			getReward.setText(detailEntity.getWxfriends_rewards());
			selectedForward.setText(detailEntity.getWxfriends_share()+"个转发");
			leftCount.setText(detailEntity.getSurplus());
			String category = detailEntity.getTask_category();
			// The category code picks the badge drawn on read and, for some codes, the label of
			// forward. Comparing in the form "6".equals(category) means a null category matches no
			// branch instead of throwing.
			if ("6".equals(category)) {
				forward.setText("立即发布");
				read.setBackgroundResource(R.drawable.img_part_job);
			} else if ("3".equals(category)) {
				read.setBackgroundResource(R.drawable.img_coupon_icon);
				forward.setText("立即领取");
				// For category "3" the claim button is greyed out and disabled when receive_is is
				// 1.
				if(detailEntity.getReceive_is() == 1){
					forward.setBackgroundColor(Color.GRAY);
					forward.setClickable(false);
					forward.setText("已领取");
				}
			} else if ("4".equals(category)) {
				read.setBackgroundResource(R.drawable.img_register);
				forward.setText("立即注册");
			} else if ("1".equals(category)){
				read.setBackgroundResource(R.drawable.img_share);
			} else if ("2".equals(category)){
				read.setBackgroundResource(R.drawable.img_read);
			} else if ("5".equals(category)) {
				read.setBackgroundResource(R.drawable.img_bug);
			}
			
			// With no merchant URL, the go_business view is hidden and merchantLayout is disabled,
			// so toMerchant is not reached through a click.
			if(Utils.isEmpty(detailEntity.getUrl())){
				findViewById(R.id.go_business).setVisibility(View.GONE);
				merchantLayout.setClickable(false);
			}
		}
	}

	/**
	 * Sets up the shared title bar: back is shown, and the right-hand text view is turned into a
	 * share icon with no text. The footer listener is registered so that pull-up loading can reach
	 * onFooterRefresh.
	 */
	private void initView(){
		back.setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.txt_title)).setText(R.string.invite_activity_detail);
		shareTextView.setBackgroundResource(R.drawable.icon_share);
		shareTextView.setVisibility(View.VISIBLE);
		shareTextView.setText("");
		
		sPreferences = new SPreferences(this,"bradevio");
		mPullToRefreshView.setOnFooterRefreshListener(this);
	}
	
	@OnClick(R.id.have_money_detail_business)
	protected void toMerchant() {
		// Opens WebViewActivity with the merchant URL passed under the "NAME" key, and does
		// nothing when the URL is empty.
		if (!Utils.isEmpty(detailEntity.getUrl())) {
			Utils.start_Activity(this,WebViewActivity.class,new BasicNameValuePair("NAME", detailEntity.getUrl()));
		}
	}

	@OnClick(R.id.img_back)
	protected void backToHaveMoney() {
		// When ExitApplication reports fewer than one tracked activity, TopActivity is started
		// before this activity finishes.
		if (ExitApplication.getInstance().getActivityCount() < 1) {
			Utils.start_Activity(this, TopActivity.class);
		}
		Utils.finish(this);
	}
	
	/**
	 * Maps the platform a share completed on to the type code that shareSave reports. Platforms
	 * other than the five listed are not reported.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			if (platform.toString().equals("QQ")) {
				shareSave("qq");
			} else if (platform.toString().equals("QZONE")) {
				shareSave("qqhome");
			} else if (platform.toString().equals("WEIXIN")) {
				shareSave("wx");
			} else if (platform.toString().equals("WEIXIN_CIRCLE")) {
				shareSave("wxfriends");
			} else if (platform.toString().equals("SINA")) {
				shareSave("sina");
			}
		}
	
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(HaveMoneyDetailActivity.this, "分享失败了！",
					Toast.LENGTH_SHORT).show();
		}
	
		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(HaveMoneyDetailActivity.this, "分享取消了！",
					Toast.LENGTH_SHORT).show();
		}
	};
	
	
	private void setOnClickListener() {
		shareTextView.setOnClickListener(this);
		introduction.setOnClickListener(this);
		comment.setOnClickListener(this);
		forward.setOnClickListener(this);
		commentDo.setOnClickListener(this);
		findViewById(R.id.havemoney_selected_layout).setOnClickListener(this);
	}
	
	/**
	 * The five platforms that openShare offers in its share panel.
	 */
	final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[] {
			SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
			SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
			SHARE_MEDIA.QZONE };

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This layout shares straight to WEIXIN_CIRCLE without opening the platform panel.
		case R.id.havemoney_selected_layout:
			new ShareAction(this)
				.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
				.setCallback(umShareListener)
				.withText(detailEntity.getShare_desc())
				.withTitle(detailEntity.getShare_name())
				.withTargetUrl(detailEntity.getShare_url())
				.withMedia(new UMImage(this, detailEntity.getShare_attach()))
				.share();
			break;
		case R.id.have_money_activity_introduction:
			// Pull-up loading is disabled on the introduction tab and enabled on the comment tab,
			// so onFooterRefresh only fetches comments while they are visible.
			mPullToRefreshView.canFooterRefresh = false;
			introduction.setTextColor(getColor());
			comment.setTextColor(Color.BLACK);
			introductionDetailLayout.setVisibility(View.VISIBLE);
			forwardLayout.setVisibility(View.VISIBLE);
			commentDo.setVisibility(View.GONE);
			commentDetailLauout.setVisibility(View.GONE);
			break;
		case R.id.have_money_activity_comment:
			mPullToRefreshView.canFooterRefresh = true;
			comment.setTextColor(getColor());
			introduction.setTextColor(Color.BLACK);
			commentDo.setVisibility(View.VISIBLE);
			commentDetailLauout.setVisibility(View.VISIBLE);
			forwardLayout.setVisibility(View.GONE);
			introductionDetailLayout.setVisibility(View.GONE);
			// page is 1 only before any comment request has been sent, after a reset, or after the
			// first request failed and was rolled back. Switching tabs therefore fetches the first
			// page once and retries it after a failure.
			if(page == 1){
				getCommets();
			}
			break;
		case R.id.have_money_activity_comment_to_do:
			// A user who is not logged in is sent to LoginActivity. Otherwise CommetActivity opens
			// for a result with the task's tid and "task" under "NAME".
			if(Utils.isEmpty(sPreferences.getValue("uid"))){
				Utils.start_Activity(this,LoginActivity.class);
				break;
			}
			Utils.start_Activity_For_Result(this,
					CommetActivity.class,REQUEST_CODE,new HashMap() {

				{
					put("NAME", "task");
					put("tid", detailEntity.getTid());
				}
			});
			break;
		case R.id.have_money_activity_forward:
			// Category "3" claims the item: it needs a logged-in user, opens ReceiveCouponActivity
			// with the tid and closes this screen. Every other category opens the share panel.
			if(detailEntity.getTask_category().equals("3")){
				if(Utils.isEmpty(sPreferences.getValue("uid"))){
					Utils.start_Activity(this,LoginActivity.class);
				}else{
					Utils.start_Activity(this,ReceiveCouponActivity.class,new HashMap() {
	
						{
							put("tid", detailEntity.getTid());
						}
					});
					Utils.finish(this);
				}
			}else{
				openShare();
			}
			break;
		case R.id.txt_title_right:
			openShare();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_CANCELED from the comment screen reloads the detail and
		// restarts the comment list. The list, page and totalPage are reset first, so getCommets
		// asks for page 1 again.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case REQUEST_CODE:
				initDate();
				commetListView.removeAllViewsInLayout();
				commetList.clear();
				page = 1;
				totalPage = 0;
				getCommets();
				break;

			default:
				break;
			}
		}
		// Every result is also forwarded to the share library so that its platform callbacks can
		// complete; this runs even when the result was cancelled.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Downloads the bytes at url with AsyncHttpClient and decodes them as a GIF, starting the
	 * animation as the GIF view's background. If decoding throws, nothing is shown, and a failed
	 * download is ignored.
	 */
	public void setImage(String url) {
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				GifDrawable drawable = null;
				try {
					drawable = new GifDrawable(responseBody);
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (drawable == null) {
					return;
				}
				drawable.start();
				detailGif.setBackgroundDrawable(drawable);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {

			}
		});
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Once the page counter has passed the server's total, loading stops and pull-up is
		// switched off. For example, with totalPage 3, three successful loads leave page at 4, so
		// the next pull shows the toast.
		if (page > totalPage) {
			Utils.showShortToast(HaveMoneyDetailActivity.this,"没有更多数据了！");
			mPullToRefreshView.onFooterRefreshComplete();
			mPullToRefreshView.canFooterRefresh = false;
		} else {
			// A delay of 0 runs getCommets on a later pass of the message loop instead of inside
			// the refresh callback.
			mPullToRefreshView.postDelayed(new Runnable() {

				@Override
				public void run() {
					getCommets();
				}
			}, 0);
		}

	}

	/**
	 * Created when the activity is constructed, around commetList, and attached to the list view
	 * on each non-empty page.
	 */
	GiftCommetAdapter commetAdapter = new GiftCommetAdapter(this, this.commetList);

	protected void getCommets() {
		// When offline, page is not incremented, so the same page is requested on the next
		// attempt.
		if (!hasNet()) {
			Utils.showLongToast(this,
					getResources().getString(R.string.netError));
		} else {
			progressDialog.show();
			MapParams map = new MapParams();
			map.put("token", "no");
			map.put("tid", detailEntity.getTid());
			// The post-increment sends the current page and advances the counter before the
			// response arrives. requestError undoes it with page--.
			map.put("page", page++);

			IRequest.post(this,
					"https://api.service.example/task/comment-list",
					map.toMap(), new RequestListener() {

						@Override
						public void requestSuccess(String json) {
							BaseEntity<GiftCommetListEntity> entity = BaseEntity.fromJson(json, GiftCommetListEntity.class);
							// totalPage is refreshed on every successful response. An empty page
							// shows the server's message and leaves the list unchanged.
							if (entity.getStatus() ==1){
								GiftCommetListEntity detailListEntity = entity.getData();
								totalPage = detailListEntity.getPage_total();
								if (detailListEntity.getList().size() < 1){
									Utils.showShortToast(HaveMoneyDetailActivity.this,detailListEntity.getMsg());
								}else{
									commetList.addAll(detailListEntity.getList());
									commetListView.setAdapter(commetAdapter);
									commetAdapter.notifyDataSetChanged();
								}
							}
							// The footer is marked complete on every success, whatever the status,
							// so the refresh view does not stay in its loading state.
							mPullToRefreshView.onFooterRefreshComplete();
							progressDialog.dismiss();

						}

						@Override
						public void requestError(VolleyError e) {
							Utils.showShortToast(HaveMoneyDetailActivity.this, getResources().getString(R.string.requestError));
							mPullToRefreshView.onFooterRefreshComplete();
							progressDialog.dismiss();
							page--;
						}
					});
		}
	}

	/*
	 * 转发
	 */
	private void openShare() {
		// Opens the platform panel with the task's share text, title, link and image.
		// umShareListener receives the outcome.
		new ShareAction(this).setDisplayList(displaylist)
				.withText(detailEntity.getShare_desc())
				.withTitle(detailEntity.getShare_name())
				.withTargetUrl(detailEntity.getShare_url())
				.withMedia(new UMImage(this, detailEntity.getShare_attach()))
				.setListenerList(umShareListener).open();
	}
	
	/**
	 * Reports a completed share to the server with the uid, the MD5 of the uid as token, the tid
	 * and the platform type code, then shows whatever message the server returns.
	 */
	private void shareSave(String type){
		progressDialog.show();
		MapParams map = new MapParams();
		map.put("uid", sPreferences.getValue("uid"));
		map.put("token", MD5.getMd5(sPreferences.getValue("uid")));
		map.put("tid", detailEntity.getTid());
		map.put("type", type);
		IRequest.post(this,"https://api.service.example/task/share-save", BaseEntity.class, map.toMap(), new RequestJsonListener<BaseEntity>() {
			
			@Override
			public void requestError(VolleyError e) {
				Utils.showShortToast(HaveMoneyDetailActivity.this, getResources().getString(R.string.requestError));
				progressDialog.dismiss();
			}
			@Override
			public void requestSuccess(BaseEntity result) {
				Utils.showShortToast(HaveMoneyDetailActivity.this, result.getMsg());
				progressDialog.dismiss();
			}
		});
	}
}
