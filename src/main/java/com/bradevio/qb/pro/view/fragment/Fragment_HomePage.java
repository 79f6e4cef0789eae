package com.bradevio.qb.pro.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseFragment;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.cycleviewpager.lib.MerchantCycleViewPager;
import com.bradevio.qb.pro.cycleviewpager.lib.SlideCycleViewPager;
import com.bradevio.qb.pro.cycleviewpager.lib.SlideCycleViewPager.ImageCycleViewListener;
import com.bradevio.qb.pro.model.GiftForHomePageEntity;
import com.bradevio.qb.pro.model.MerchantEntity;
import com.bradevio.qb.pro.model.MessageNumberEntity;
import com.bradevio.qb.pro.model.SlideEntity;
import com.bradevio.qb.pro.model.TaskForHomePageEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.model.list.GiftAndTaskEntity;
import com.bradevio.qb.pro.model.list.MerchantListEntity;
import com.bradevio.qb.pro.model.list.SlideListEntity;
import com.bradevio.qb.pro.timer.MyCountDownTimer;
import com.bradevio.qb.pro.util.BadgeUtil;
import com.bradevio.qb.pro.util.LoadImageUtil;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.view.PullToRefreshView;
import com.bradevio.qb.pro.view.PullToRefreshView.OnHeaderRefreshListener;
import com.bradevio.qb.pro.view.activity.WebViewActivity;
import com.bradevio.qb.pro.view.activity.freegift.FreeGiftDetailActivity;
import com.bradevio.qb.pro.view.activity.havemoney.HaveMoneyDetailActivity;
import com.bradevio.qb.pro.view.activity.homepage.FreeGiftActivity;
import com.bradevio.qb.pro.view.activity.homepage.HaveMoneyActivity;
import com.bradevio.qb.pro.view.activity.homepage.InvitationActivity;
import com.bradevio.qb.pro.view.activity.homepage.SearchActivity;
import com.bradevio.qb.pro.view.activity.homepage.SignInActivity;
import com.bradevio.qb.pro.view.activity.mine.MyNewsActivity;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestListener;
import com.bradevio.qb.pro.zxing.CaptureActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 首页
 */
public class Fragment_HomePage extends BaseFragment implements
		OnClickListener, OnHeaderRefreshListener {

	private PullToRefreshView mPullToRefreshView;
	private OnFragmentListener mListener;// 切换主页界面监听器
	/**
	 * 顶部滚动广告
	 */
	private SlideCycleViewPager cycleViewPager;
	private MerchantCycleViewPager merchantViewPager;
	private List<ImageView> views = new ArrayList<ImageView>();
	private List<SlideEntity> infos = new ArrayList<SlideEntity>();

	private LinkedList<LinearLayout> merchantviews = new LinkedList<LinearLayout>();
	private List<MerchantEntity> merchants = new ArrayList<MerchantEntity>();

	private RelativeLayout searchLayout;
	/**
	 * 精品免费礼物
	 */
	private MyCountDownTimer timerTextView1;

	// 精品免费礼物
	private ImageView boutique1_look_forward;
	// 优质赚钱任务
	private ImageView boutique2_look_forward;
	private ImageView boutique3_look_forward;

	// 精品免费礼物
	private ImageView boutique1;
	// 优质赚钱任务
	private ImageView boutique2;
	private ImageView boutique3;

	private TextView boutique1_countdown_label;

	/**
	 * 广告图片点击监听
	 */
	private ImageCycleViewListener mAdCycleViewListener = new ImageCycleViewListener() {

		@Override
		public void onImageClick(SlideEntity info, int position, View imageView) {
			if (cycleViewPager.isCycle()) {
				position = position - 1;
				switch (infos.get(position).getAction_type()) {
				case 0: // 打开链接
					if (!Utils.isEmpty(infos.get(position).getSlide_url())) {
						Utils.start_Activity(ctx, WebViewActivity.class,
								new BasicNameValuePair("NAME", infos.get(
										position).getSlide_url()));
					}
					break;
				case 1: // 赚钱任务
					Utils.start_Activity(ctx, HaveMoneyDetailActivity.class,
							new BasicNameValuePair("tid", infos.get(position)
									.getAction_id() + ""));
					break;
				case 2: // 好贝礼物

					Utils.start_Activity(ctx, FreeGiftDetailActivity.class,
							new BasicNameValuePair("gid", infos.get(position)
									.getAction_id() + ""));
					break;
				}

			}
		}

	};
	private View layout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// 优化一：只加载一次
		if (layout == null) {

			ctx = getActivity();
			// 加载布局，注意区分方式
			layout = ctx.getLayoutInflater().inflate(
					R.layout.fragment_homepage, null);

			initViews();
			setOnListener();
			initData();

		} else {
			// 优化二：把当前View从它的父控件中移除
			ViewGroup parent = (ViewGroup) layout.getParent();
			if (parent != null) {
				parent.removeView(layout);
			}
		}
		return layout;
	}

	private void initViews() {
		View view = layout.findViewById(R.id.status_bar);
		LinearLayout.LayoutParams layoutParams = new LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight());
		view.setLayoutParams(layoutParams);
		searchLayout = layout.findViewById(R.id.search_layout);
		timerTextView1 = layout
				.findViewById(R.id.boutique1_countdown);

		boutique1_look_forward = layout
				.findViewById(R.id.boutique1_look_forward);

		boutique2_look_forward = layout
				.findViewById(R.id.boutique2_look_forward);

		boutique3_look_forward = layout
				.findViewById(R.id.boutique3_look_forward);

		boutique1 = layout.findViewById(R.id.boutique1);
		boutique2 = layout.findViewById(R.id.boutique2);
		boutique3 = layout.findViewById(R.id.boutique3);

		boutique1_countdown_label = layout
				.findViewById(R.id.boutique1_countdown_label);

		mPullToRefreshView = layout
				.findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.canHeaderRefresh = true;
		/***
		 * 顶部滚动广告
		 */
		cycleViewPager = (SlideCycleViewPager) ctx.getFragmentManager()
				.findFragmentById(R.id.fragment_cycle_viewpager_content);

		merchantViewPager = (MerchantCycleViewPager) ctx.getFragmentManager()
				.findFragmentById(R.id.merchantshowView);

		sPreferences = new SPreferences(ctx, "bradevio");

	}

	private void playSlide() {
		MapParams map = new MapParams();

		map.put("token", "no");
		IRequest.post(ctx, "https://api.shop-app.example/home/slide",
				map.toMap(), new RequestListener() {

			@Override
			public void requestError(VolleyError e) {

				Utils.showShortToast(ctx,
						getResources().getString(R.string.requestError));
			}

			@Override
			public void requestSuccess(String result) {
				BaseEntity<SlideListEntity> baseEntity = BaseEntity.fromJson(
						result, SlideListEntity.class);
				if (baseEntity.getStatus() == 1) {

					SlideListEntity entity = baseEntity.getData();
					infos = entity.getList();

					initialize();
				}

			}
		});

	}

	@SuppressLint("NewApi")
	private void initialize() {
		if (infos.size() >= 1) {
			views.clear();
			views.add(LoadImageUtil.loadImage(ctx, infos.get(infos.size() - 1)
					.getAttach()));
		} else
			return;

		for (int i = 0; i < infos.size(); i++) {

			views.add(LoadImageUtil.loadImage(ctx, infos.get(i).getAttach()));

		}

		views.add(LoadImageUtil.loadImage(ctx, infos.get(0).getAttach()));

		// 设置循环，在调用setData方法前调用
		cycleViewPager.setCycle(true);

		cycleViewPager.setData(views, infos, mAdCycleViewListener);
		cycleViewPager.setWheel(false);

		// 设置轮播时间
		cycleViewPager.setTime(5000);
		// 设置圆点指示图标组居中显示
		cycleViewPager.setIndicatorCenter();

	}

	private void setOnListener() {
		layout.findViewById(R.id.txt_collect).setOnClickListener(this);
		layout.findViewById(R.id.txt_news).setOnClickListener(this);
		layout.findViewById(R.id.ib_sign).setOnClickListener(this);
		layout.findViewById(R.id.ib_invitation).setOnClickListener(this);
		layout.findViewById(R.id.ib_task).setOnClickListener(this);
		layout.findViewById(R.id.ib_savemoney).setOnClickListener(this);
		boutique1.setOnClickListener(this);
		boutique2.setOnClickListener(this);
		boutique3.setOnClickListener(this);

		searchLayout.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		getMsgNumber();
		playSlide();
		getGiftAndTask();
		getBusniessListView();

	}

	private void getMsgNumber() {
		MapParams params = new MapParams();
		params.put("uid", sPreferences.getValue("uid"));
		params.put("token", MD5.getMd5(sPreferences.getValue("uid")));
		IRequest.post(ctx, "https://api.shop-app.example/message/number",
				params.toMap(), new RequestListener() {

					@Override
					public void requestSuccess(String result) {
						BaseEntity<MessageNumberEntity> entity = BaseEntity
								.fromJson(result, MessageNumberEntity.class);
						if (entity.getStatus() == 1) {
							MessageNumberEntity msgEntity = entity.getData();
							int systemMsgNumber = msgEntity.getSystem();
							int relayMe = msgEntity.getRelay_me();
							int atMe = msgEntity.getAt_me();

							int msgNumber = systemMsgNumber + relayMe + atMe;
							if (msgNumber > 0) {

								TextView txtCount = layout
										.findViewById(R.id.txt_news_count);
								if (msgNumber < 100)
									txtCount.setText(msgNumber + "");
								BadgeUtil.setBadgeCount(ctx, msgNumber);
								txtCount.setVisibility(View.VISIBLE);
							}
						}

					}

					@Override
					public void requestError(VolleyError e) {

					}
				});

	}

	@Override
	public void onHiddenChanged(boolean hidden) {

		super.onHiddenChanged(hidden);
		if (!hidden) {
			getMsgNumber();
		}
	}

	private void getBusniessListView() {
		MapParams params = new MapParams();
		params.put("token", "no");

		IRequest.post(ctx, "https://api.shop-app.example/home/merchant-list",
				params.toMap(), new RequestListener() {
					@Override
					public void requestSuccess(String result) {
						BaseEntity<MerchantListEntity> enity = BaseEntity
								.fromJson(result, MerchantListEntity.class);
						if (enity.getStatus() == 1) {

							merchants = enity.getData().getList();

							initializeMerchant();
						}
						mPullToRefreshView.onHeaderRefreshComplete("更新于:"
								+ new Date().toLocaleString());
					}

					@Override
					public void requestError(VolleyError e) {
						mPullToRefreshView.onHeaderRefreshComplete();
					}
				});

	}

	private View getDividView() {
		View div = new View(ctx);
		div.setBackgroundResource(R.color.black2);
		return div;
	}

	int i = 0;

	@SuppressLint("NewApi")
	private void initializeMerchant() {

		merchantviews.clear();
		LinearLayout layout = null;
		LinearLayout layoutTop = new LinearLayout(ctx);
		LinearLayout layoutBottom = new LinearLayout(ctx);
		LinearLayout layoutCurrent = new LinearLayout(ctx);
		LinearLayout layoutCenter = new LinearLayout(ctx);

		int size = merchants.size();
		int tops = merchants.size() / 3;
		int bottoms = merchants.size() % 3;

		for (i = 0; i < size; i++) {

			if (bottoms == 0) {
				layout = new LinearLayout(ctx);
				layout.setGravity(Gravity.CENTER);
				ImageView imageView = LoadImageUtil.loadImage(ctx,
						merchants.get(i).getAttach_list());

				LayoutParams params = new LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				final int mid = merchants.get(i).getMid();

				layout.addView(imageView, params);
				layout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						Utils.start_Activity(ctx, SearchActivity.class,
								new HashMap<String, String>() {
									{
										put("NAME", mid + "");
										put("key", "mid");
									}
								});
					}
				});

				// 前三个商家复制一份，用于循环滚动
				if (i < 3) {
					LinearLayout topItem = new LinearLayout(ctx);
					topItem.setGravity(Gravity.CENTER);
					ImageView imageView1 = LoadImageUtil.loadImage(ctx,
							merchants.get(i).getAttach_list());

					final int mid1 = merchants.get(i).getMid();

					topItem.addView(imageView1, new LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					
					topItem.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Utils.start_Activity(ctx, SearchActivity.class,
									new HashMap<String, String>() {
										{
											put("NAME", mid1 + "");
											put("key", "mid");
										}
									});
						}
					});
					
					layoutTop.addView(topItem, new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT, 1));
					layoutTop.addView(getDividView(), 2,
							LayoutParams.MATCH_PARENT);
					if (i == 2) {

						merchantviews.addFirst(layoutTop);

					}
				}
				if (i % 3 == 0) {
					
					layoutCurrent = new LinearLayout(ctx);
					
				}
				
				layoutCurrent.addView(layout, new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
				layoutCurrent.addView(getDividView(), 2,
						LayoutParams.MATCH_PARENT);

				if (i % 3 == 2 || i == size - 1) {

					merchantviews.add(layoutCurrent);
				}

				// 最后三个商家复制一份，用于循环滚动
				if (  i > size-4  ) {
					LinearLayout centerItem = new LinearLayout(ctx);
					centerItem.setGravity(Gravity.CENTER);
					ImageView imageView1 = LoadImageUtil.loadImage(ctx,
							merchants.get(i).getAttach_list());

					final int mid2 = merchants.get(i).getMid();

					centerItem.addView(imageView1, new LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					
					centerItem.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Utils.start_Activity(ctx, SearchActivity.class,
									new HashMap<String, String>() {
										{
											put("NAME", mid2 + "");
											put("key", "mid");
										}
									});
						}
					});
					
					layoutCenter.addView(centerItem, new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT, 1));
					layoutCenter.addView(getDividView(), 2,
							LayoutParams.MATCH_PARENT);
					if (  i ==size-1 ) {
						merchantviews.addFirst(layoutCenter);
					}
				}
			
				
			} else

			{
				/**
				 * 当 剩余item 不为0 时
				 */
				if (i < tops * 3) {
					layout = new LinearLayout(ctx);
					layout.setGravity(Gravity.CENTER);
					ImageView imageView = LoadImageUtil.loadImage(ctx,
							merchants.get(i).getAttach_list());

					final int mid = merchants.get(i).getMid();

					layout.addView(imageView, new LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					layout.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Utils.start_Activity(ctx, SearchActivity.class,
									new HashMap<String, String>() {
										{
											put("NAME", mid + "");
											put("key", "mid");
										}
									});
						}
					});

					if (i < 3) {
						LinearLayout topItem = new LinearLayout(ctx);
						topItem.setGravity(Gravity.CENTER);
						ImageView imageView1 = LoadImageUtil.loadImage(ctx,
								merchants.get(i).getAttach_list());

						final int mid1 = merchants.get(i).getMid();

						topItem.addView(imageView1, new LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));

						topItem.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								Utils.start_Activity(ctx, SearchActivity.class,
										new HashMap<String, String>() {
											{
												put("NAME", mid1 + "");
												put("key", "mid");
											}
										});
							}
						});

						layoutTop.addView(topItem, new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT, 1));
						layoutTop.addView(getDividView(), 2,
								LayoutParams.MATCH_PARENT);
						if (i == 2) {

							merchantviews.addFirst(layoutTop);

						}
					}
					if (i % 3 == 0) {

						layoutCurrent = new LinearLayout(ctx);

					}

					layoutCurrent.addView(layout, new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT, 1));
					layoutCurrent.addView(getDividView(), 2,
							LayoutParams.MATCH_PARENT);

					if (i % 3 == 2 || i == size - 1) {

						merchantviews.add(layoutCurrent);
					}
				}

				// 最后三个商家作为最后一页
				if (i > size - 4) {
					LinearLayout centerItem = new LinearLayout(ctx);
					centerItem.setGravity(Gravity.CENTER);
					ImageView imageView1 = LoadImageUtil.loadImage(ctx,
							merchants.get(i).getAttach_list());

					final int mid2 = merchants.get(i).getMid();

					centerItem.addView(imageView1, new LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));

					centerItem.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Utils.start_Activity(ctx, SearchActivity.class,
									new HashMap<String, String>() {
										{
											put("NAME", mid2 + "");
											put("key", "mid");
										}
									});
						}
					});

					layoutCenter.addView(centerItem, new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT, 1));
					layoutCenter.addView(getDividView(), 2,
							LayoutParams.MATCH_PARENT);
					if (i == size - 1) {
						merchantviews.add(layoutCenter);
					}
				}

				// 最后一页再复制一份放在最前面，用于循环滚动
				if (i > size - 4) {
					LinearLayout bottomItem = new LinearLayout(ctx);
					bottomItem.setGravity(Gravity.CENTER);
					ImageView imageView1 = LoadImageUtil.loadImage(ctx,
							merchants.get(i).getAttach_list());

					final int mid3 = merchants.get(i).getMid();

					bottomItem.addView(imageView1, new LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));

					bottomItem.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Utils.start_Activity(ctx, SearchActivity.class,
									new HashMap<String, String>() {
										{
											put("NAME", mid3 + "");
											put("key", "mid");
										}
									});
						}
					});

					layoutBottom.addView(bottomItem, new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT, 1));
					layoutBottom.addView(getDividView(), 2,
							LayoutParams.MATCH_PARENT);
					if (i == size - 1) {
						merchantviews.addFirst(layoutBottom);
					}
				}

			}
		}
		
		int listsize = merchantviews.size();
		if (listsize > 1) {
			merchantviews .addLast(merchantviews.get(1));
			merchantviews.remove(1);
		}

		if (listsize <= 2) {
			merchantViewPager.setCycle(false);
		} else {
			merchantViewPager.setCycle(true);
		}
		merchantViewPager.setData(merchantviews);
		if (listsize > 2) {
			merchantViewPager.setWheel(false);

			// 设置轮播时间
			merchantViewPager.setTime(5000);
			// 设置圆点指示图标组居中显示
			merchantViewPager.setIndicatorCenter();
		}

	}

	/**
	 * 获取精品 优质任务和礼物
	 */
	private void getGiftAndTask() {
		MapParams mapParams = new MapParams();
		mapParams.put("token", "no");

		IRequest.post(ctx, "https://api.shop-app.example/home/quality",
				mapParams.toMap(), new RequestListener() {

					@Override
					public void requestError(VolleyError e) {

					}

					@Override
					public void requestSuccess(String result) {

						BaseEntity<GiftAndTaskEntity> baseEntity = BaseEntity
								.fromJson(result, GiftAndTaskEntity.class);
						if (baseEntity.getStatus() == 1) {

							GiftAndTaskEntity entity = baseEntity.getData();

							final List<TaskForHomePageEntity> tasks = entity
									.getTask();
							final GiftForHomePageEntity gift = entity.getGift();
							initGiftAndTaskView(gift, tasks);

						}

					}
				});
	}

	protected void initGiftAndTaskView(final GiftForHomePageEntity gift,
			final List<TaskForHomePageEntity> tasks) {

		// 精品免费礼物
		if (!Utils.isEmpty(gift.getEnd_date())) {

			LoadImageUtil.loadImageByVolley(boutique1,
					gift.getAttach_list(), ctx);
			boutique1_look_forward
					.setImageResource(R.drawable.free_gift);

			long currentTime = System.currentTimeMillis() / 1000;
			if ((gift.getEnd_time() - currentTime) < 86400) {

				boutique1_countdown_label.setVisibility(View.VISIBLE);
				timerTextView1.stopRun();
				timerTextView1.setTimes(gift.getEnd_date() + ":00");
				timerTextView1.beginRun();
			}
			boutique1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Utils.start_Activity(ctx, FreeGiftDetailActivity.class,
							new BasicNameValuePair("gid", gift.getGid() + ""));
				}
			});

		}

		// 优质赚钱任务
		if (tasks.size() >= 1) {
			if (tasks.size() > 0) {
				RelativeLayout parent = (RelativeLayout) boutique2.getParent();
				parent.setBackground(null);
				boutique2_look_forward.setVisibility(View.GONE);

				LoadImageUtil.loadImageByVolley(boutique2,
						tasks.get(0).getAttach_list(), ctx);

				boutique2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Utils.start_Activity(ctx, HaveMoneyDetailActivity.class,
								new BasicNameValuePair("tid", tasks.get(0)
										.getTid() + ""));

					}
				});
			}

			if (tasks.size() > 1) {
				RelativeLayout parent = (RelativeLayout) boutique3.getParent();
				parent.setBackground(null);
				boutique3_look_forward.setVisibility(View.GONE);
				LoadImageUtil.loadImageByVolley(boutique3,
						tasks.get(1).getAttach_list(), ctx);
				boutique3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Utils.start_Activity(ctx, HaveMoneyDetailActivity.class,
								new BasicNameValuePair("tid", tasks.get(1)
										.getTid() + ""));

					}
				});
			}
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_collect:
			Utils.start_Activity(getActivity(), CaptureActivity.class,
					new BasicNameValuePair[0]);
			break;
		case R.id.search_layout:
			Utils.start_Activity(getActivity(), SearchActivity.class,
					new BasicNameValuePair[0]);
			break;
		case R.id.txt_news:
			if (isLoged(ctx)) {
				layout.findViewById(R.id.txt_news_count).setVisibility(
						View.GONE);
				Utils.start_Activity(getActivity(), MyNewsActivity.class,
						new BasicNameValuePair[0]);
			} else {
				goToLogin(ctx);
			}
			break;
		case R.id.ib_sign:
			if (isLoged(ctx)) {
				Utils.start_Activity(getActivity(), SignInActivity.class,
						new BasicNameValuePair[0]);
			} else {
				goToLogin(ctx);
			}
			break;
		case R.id.ib_invitation:
			Utils.start_Activity(getActivity(), InvitationActivity.class,
					new BasicNameValuePair[0]);
			break;
		case R.id.ib_task:
			if (Utils.isNetworkAvailable(ctx)) {
				Utils.start_Activity(getActivity(), HaveMoneyActivity.class,
						new BasicNameValuePair[0]);
			}
			break;
		case R.id.ib_savemoney:
			if (Utils.isNetworkAvailable(ctx)) {
				Utils.start_Activity(getActivity(), FreeGiftActivity.class,
						new BasicNameValuePair[0]);
			}
			break;
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				initData();
			}
		}, 10);
	}

	/**
	 * 切换主页界面监听接口
	 */
	public interface OnFragmentListener {
		public void onFragmentAction(int index);
	}

	/**
	 * 当某Fragment绑定到Activity时调用 绑定新的Activity方法
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (OnFragmentListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentListener");
		}
	}
}
