/*
 * Shows a paged ranking list for one gift, whose id comes from the "gid" intent extra. Each page
 * is fetched by a POST that carries the stored uid and a token derived from it. A successful reply
 * appends its rows to a shared list that the adapter displays, and it also fills in the user's
 * rank and the tickets still needed. The page counter advances when a request is sent and steps
 * back when the request fails. Pulling the footer requests the next page until the counter passes
 * the total page count from the last reply.
 */
package com.bradevio.qb.pro.view.activity.freegift;

import android.os.Bundle;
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
import com.bradevio.qb.pro.adapter.RankingAdapter;
import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.model.RankingEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.model.list.RankingListEntity;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.view.PullToRefreshView;
import com.bradevio.qb.pro.view.list.MyListView;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 榜单界面
 */
public class FreeGiftDetailRankingListActivity extends BaseActivity implements
        PullToRefreshView.OnFooterRefreshListener {

    @InjectView(R.id.ranking_my)
    TextView rankingMy;// 我的名次

    @InjectView(R.id.ranking_need)
    TextView rankingNeed;// 剩余票数多少就能获得免费名额

    @InjectView(R.id.img_back)
    ImageView back;// 标题返回图标

    @InjectView(R.id.need_layout)
    LinearLayout needLayout;// 我的名次和需要多少票限免layout

    @InjectView(R.id.main_pull_refresh_view)
    PullToRefreshView mPullToRefreshView;// 上拉刷新加载更多控件

    @InjectView(R.id.ranking_list)
    MyListView rankingListView;// 排行汉堡数据ListView

    /**
     * This stays 0 until the first successful reply, so a footer pull made before that reply
     * counts as past the end.
     */
    private int totalPage;// 榜单总页数
    List<RankingEntity> rankingList = new ArrayList<>();// 榜单数据List
    /**
     * The adapter wraps this same rankingList instance, so appending to the list and calling
     * notifyDataSetChanged is enough to show new rows.
     */
    RankingAdapter recordAdapter = new RankingAdapter(this, rankingList);// 榜单数据Adapter
    /**
     * Holds the next page to request. It starts at 1, is post-incremented when a request goes out,
     * and is decremented on a network error.
     */
    private int page = 1;// 榜单页数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_gift_detail_ranking_list);
        // Must come before initView, which reads the injected back and mPullToRefreshView fields.
        ButterKnife.inject(this);// 初始化注解
        ExitApplication.getInstance().addActivity(this);

        initView();// 初始化界面

        initDate();// 初始化数据
    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.txt_title))
                .setText(R.string.ranking_list);
        // initDate reads sPreferences, so it has to be assigned here before initDate runs in
        // onCreate.
        sPreferences = new SPreferences(this, "bradevio");
        // 上拉加载
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.canFooterRefresh = true;
    }

    // 初始化数据
    private void initDate() {
        // With no network, completing the footer refresh stops its spinner. page is left
        // unchanged, so the same page is requested next time.
        if (!hasNet()) {
            Utils.showLongToast(this, getResources()
                    .getString(R.string.netError));
            mPullToRefreshView.onFooterRefreshComplete();
        } else {
            progressDialog.show();
            MapParams map = new MapParams();
            // A missing uid is sent as "0" with token "no". Otherwise the token is whatever
            // MD5.getMd5 returns for that uid.
            map.put("uid", Utils.isEmpty(sPreferences.getValue("uid")) ? "0"
                    : sPreferences.getValue("uid"));
            map.put(
                    "token",
                    Utils.isEmpty(sPreferences.getValue("uid")) ? "no" : MD5
                            .getMd5(sPreferences.getValue("uid")));
            map.put("gid", getIntent().getStringExtra("gid"));
            // The current value is sent and page then advances. For example, the first call sends
            // 1 and leaves page at 2.
            map.put("page", page++);

            IRequest.post(FreeGiftDetailRankingListActivity.this,
                    "https://api.shop.example/gift/rank-list", map.toMap(), new RequestListener() {

                        @Override
                        public void requestSuccess(String result) {
                            BaseEntity<RankingListEntity> baseEntity = BaseEntity
                                    .fromJson(result, RankingListEntity.class);
                            // A status of 1 marks success. Any other status shows the server's
                            // message and keeps the page advance.
                            if (baseEntity.getStatus() == 1) {
                                RankingListEntity rankingListEntity = baseEntity
                                        .getData();
                                totalPage = rankingListEntity.getPage_total();
                                rankingNeed.setText(rankingListEntity.getNeed_ticket());// 剩余票数
                                // The rank row is shown only when the rank is non-empty and not
                                // "0". Otherwise needLayout keeps the visibility it has in the
                                // layout.
                                if (!Utils.isEmpty(rankingListEntity.getMy_rank())
                                        && !"0".equals(rankingListEntity.getMy_rank())) {
                                    rankingMy.setText(rankingListEntity.getMy_rank());
                                    needLayout.setVisibility(View.VISIBLE);
                                }
                                // An empty page appends nothing and shows the server's message
                                // instead.
                                if (rankingListEntity.getList().size() < 1) {
                                    Utils.showShortToast(
                                            FreeGiftDetailRankingListActivity.this,
                                            rankingListEntity.getMsg());
                                } else {
                                    rankingList.addAll(rankingListEntity.getList());
                                    // Setting the adapter again on every page is harmless because
                                    // it is the same adapter over the growing list.
                                    rankingListView
                                            .setAdapter(recordAdapter);
                                    recordAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Utils.showShortToast(
                                        FreeGiftDetailRankingListActivity.this,
                                        baseEntity.getMsg());
                            }
                            // The dialog is dismissed and the footer completed on both status
                            // branches, so the spinner always stops after a reply.
                            progressDialog.dismiss();
                            mPullToRefreshView.onFooterRefreshComplete();
                        }

                        @Override
                        public void requestError(VolleyError error) {
                            Utils.showShortToast(
                                    FreeGiftDetailRankingListActivity.this,
                                    getResources()
                                            .getString(R.string.requestError));
                            progressDialog.dismiss();
                            mPullToRefreshView.onFooterRefreshComplete();
                            // Undoes the increment from the send, so the failed page is requested
                            // again on the next pull.
                            page--;
                        }
                    });
        }

    }

    // 返回商品详情界面
    @OnClick(R.id.img_back)
    protected void backToFreeGrabDetail() {
        Utils.finish(this);
    }

    // 上拉加载更多
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // page is the next page to request. With totalPage 3, after pages 1 to 3 have loaded page
        // is 4, so this branch shows the toast and turns off further footer pulls.
        if (page > totalPage) {
            Utils.showShortToast(this, "没有更多数据了！");
            mPullToRefreshView.onFooterRefreshComplete();
            mPullToRefreshView.canFooterRefresh = false;
        } else {
            // A 0 ms delay runs initDate on a later turn of the main thread, after the current
            // refresh callback has returned.
            mPullToRefreshView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    initDate();
                }
            }, 0);

        }
    }

}
