/*
 * Shows free gifts under two tabs, ongoing (request type 1) and upcoming (type 2), in a single
 * list view that swaps between two adapters. Each tab keeps its own next-page counter, total page
 * count, list and adapter; index selects which set every method works on. Clicking a tab restyles
 * the tabs and either loads the tab's first page or shows rows already loaded. Pulling down resets
 * the current tab and reloads page 1, and pulling up appends the next page until the total is
 * passed. A page counter advanced before a request is rolled back when that request fails.
 */
package com.bradevio.qb.pro.view.fragment;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseFragment;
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

public class Fragment_FreeGift extends BaseFragment implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    private View layout;
    /**
     * textviews[0] is the ongoing tab and textviews[1] the upcoming tab; index and currentTabIndex
     * both select into this array.
     */
    private TextView[] textviews;
    /**
     * index is the tab picked by the last click, while currentTabIndex is the tab currently styled
     * as selected; changeTab brings the two back into line.
     */
    private int index = 0;
    private int currentTabIndex;
    private MyListView giftListView;
    GiftAdapter lookForwardAdapter, onGoingAdapter;
    /**
     * A counter of 1 with a total of 0 means that tab has loaded nothing yet, which changeView
     * uses to decide whether to request.
     */
    int pageOnGoing = 1, pageLookForward = 1, totalPageOnGoing = 0,
            totalPageLookForward = 0;
    List<GiftEntity> onGingList = new ArrayList<GiftEntity>();
    List<GiftEntity> lookForwardList = new ArrayList<GiftEntity>();
    int color;
    private PullToRefreshView mPullToRefreshView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The inflated layout is kept across view recreations; on later calls it is detached from
        // its old parent, because an Android view can have only one parent and re-adding it would
        // throw.
        if (layout == null) {
            ctx = getActivity();

            layout = ctx.getLayoutInflater()
                    .inflate(R.layout.fragment_freegrab, null);

            initViews();

            setOnListener();

            // The first load is for tab 0, since index starts at 0.
            initDate();
        } else {
            ViewGroup parent = (ViewGroup) layout.getParent();
            if (parent != null) {
                parent.removeView(layout);
            }

        }
        return layout;
    }

    private void initViews() {

        View statusBar = layout.findViewById(R.id.status_bar);
        // The spacer is given the full width and the status bar's height.
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
        statusBar.setLayoutParams(params);

        TextView txtTitle = layout.findViewById(R.id.txt_title);
        txtTitle.setText(R.string.freegrab);
        txtTitle.setTextColor(Color.WHITE);

        layout.findViewById(R.id.head_layout).setBackgroundResource(R.color.red);

        textviews = new TextView[2];
        textviews[0] = layout.findViewById(R.id.tab_ongoing);
        textviews[1] = layout.findViewById(R.id.tab_look_forward);
        textviews[0].setTextColor(Color.WHITE);
        textviews[0].setSelected(true);

        int[] attr = new int[]{R.attr.colorValue};
        TypedArray array = ctx.getTheme().obtainStyledAttributes(attr);
        // Unselected tab text uses the theme's colorValue attribute, with 0xFF999999 as the
        // fallback if the theme lacks it.
        color = array.getColor(0, 0xFF999999);
        array.recycle();

        sPreferences = new SPreferences(ctx, "bradevio");
        onGoingAdapter = new GiftAdapter(ctx, onGingList);
        lookForwardAdapter = new GiftAdapter(ctx, lookForwardList);
        giftListView = layout.findViewById(R.id.gift_list);
        mPullToRefreshView = layout.findViewById(R.id.main_pull_refresh_view);
        mPullToRefreshView.canFooterRefresh = true;
        mPullToRefreshView.setOnFooterRefreshListener(this);//上拉监听
        mPullToRefreshView.setOnHeaderRefreshListener(this);//下拉监听
        mPullToRefreshView.canHeaderRefresh = true;
    }

    private void setOnListener() {
        layout.findViewById(R.id.tab_ongoing).setOnClickListener(this);
        layout.findViewById(R.id.tab_look_forward).setOnClickListener(this);
    }

    /**
     * 请求当前标签的下一页数据：index为0时请求进行中的数据（type=1），否则请求即将开始的数据（type=2）
     */
    private void initDate() {
        // The tab is captured when the request is made, so the response is credited to that tab
        // even if the user switches tabs before it arrives.
        final int tab = index;
        MapParams map = new MapParams();
        map.put("uid", 0);
        map.put("token", "no");
        map.put("type", index == 0 ? 1 : 2);
        // getPage returns the page to request and advances that tab's counter, so while the
        // request is in flight the counter already points at the following page.
        map.put("page", getPage());
        IRequest.post(ctx, "https://api.shop.example/gift/list", map.toMap(), new RequestListener() {
            @Override
            public void requestSuccess(String result) {
                BaseEntity<GiftListEntity> entity = BaseEntity.fromJson(result,
                        GiftListEntity.class);
                if (entity.getStatus() == 1) {
                    setAdapter(entity.getData(), tab);
                } else {
                    Utils.showShortToast(ctx, entity.getMsg());
                    // A refused or failed request rolls the counter back. With pageOnGoing at 1,
                    // the request sends page 1 and leaves 2, and a failure returns it to 1, so
                    // changeView treats the tab as unloaded and requests again on the next visit.
                    if (tab == 0) {
                        pageOnGoing--;
                    } else {
                        pageLookForward--;
                    }
                }
                // Both refresh indicators are completed after every response, whichever gesture
                // started the request.
                mPullToRefreshView.onFooterRefreshComplete();
                mPullToRefreshView.onHeaderRefreshComplete("更新于:"+new Date().toLocaleString());
            }

            @Override
            public void requestError(VolleyError e) {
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
     * Pages are appended to the tab's list, so pull-up loads accumulate. The list view only
     * switches adapter when that tab is still the selected one. An empty page shows the server
     * message and blanks the list view only if its tab is showing.
     */
    protected void setAdapter(GiftListEntity giftListEntity, int tab) {
        List<GiftEntity> entities = giftListEntity.getList();
        if (entities.size() < 1) {
            Utils.showShortToast(ctx, giftListEntity.getMsg());
            if (tab == index) {
                giftListView.setAdapter(null);
                giftListView.removeAllViewsInLayout();
            }
        } else {
            if (tab == 0) {
                totalPageOnGoing = giftListEntity.getPage_total();
                onGingList.addAll(entities);
                if (tab == index) {
                    giftListView.setAdapter(onGoingAdapter);
                }
                onGoingAdapter.notifyDataSetChanged();
            } else if (tab == 1) {
                totalPageLookForward = giftListEntity.getPage_total();
                lookForwardList.addAll(entities);
                if (tab == index) {
                    giftListView.setAdapter(lookForwardAdapter);
                }
                lookForwardAdapter.notifyDataSetChanged();
            }
            // Set after every non-empty load; the listener reads whichever tab's list is selected
            // at click time.
            giftListView.setOnItemClickListener(itemOnClick);
        }
    }


    /**
     * For example, with index 1 and pageLookForward 3 it returns 3 and leaves the counter at 4.
     */
    private int getPage() {
        int value = 1;
        if (index == 0) {
            value = pageOnGoing;
            pageOnGoing++;
        } else {
            value = pageLookForward;
            pageLookForward++;
        }
        return value;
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

    /**
     * 改变进行中和即将开始的标签
     */
    private void changeTab() {
        if (index != currentTabIndex) {
            textviews[index].setSelected(true);
            textviews[currentTabIndex].setSelected(false);
            textviews[currentTabIndex].setTextColor(color);
            textviews[index].setTextColor(Color.WHITE);
            currentTabIndex = index;

            // Pull-up is enabled per tab from isCanPull, so running out of pages on one tab does
            // not block pulling up on the other.
            mPullToRefreshView.canFooterRefresh = isCanPull[index];
            changeView();
        }
    }

    /**
     * 第一次点击进行中或者即将开始时需要请求网络刷新界面
     */
    private void changeView() {
        // getPage2 reads the next-page counter without advancing it. A request is made only when
        // the tab has loaded nothing; otherwise the adapter is removed and set again to show rows
        // already held.
        if (getPage2() == 1 && getTotalPage() == 0) {
            initDate();
        } else {
            giftListView.removeAllViewsInLayout();
            giftListView.setAdapter(null);
            giftListView.setAdapter(index == 0 ? onGoingAdapter
                    : lookForwardAdapter);
            if (index == 0) {
                onGoingAdapter.notifyDataSetChanged();
            } else {
                lookForwardAdapter.notifyDataSetChanged();
            }
        }
    }

    private int getPage2() {
        int value = 1;
        if (index == 0) {
            value = pageOnGoing;
        } else if (index == 1) {
            value = pageLookForward;
        }
        return value;
    }

    private int getTotalPage() {
        return index == 0 ? totalPageOnGoing : index == 1 ? totalPageLookForward
                : 0;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The counter already points one past the last loaded page. With a total of 3, after pages
        // 1 to 3 the counter is 4, so pull-up stops and is disabled for this tab until a
        // pull-down.
        if (getPage2() > getTotalPage()) {
            Utils.showShortToast(ctx, "没有更多数据了！");
            mPullToRefreshView.onFooterRefreshComplete();
            mPullToRefreshView.canFooterRefresh = false;
            isCanPull[index] = false;
        } else {
            // The load is posted with no delay rather than called directly, so it runs after this
            // refresh callback returns.
            mPullToRefreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initDate();
                }
            }, 0);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The reset runs at once, while the reload is posted 10 ms later and also re-enables
        // pull-up for the current tab.
        setParamsToZero();
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                initDate();
                mPullToRefreshView.canFooterRefresh = true;
                isCanPull[index] = true;
            }
        }, 10);
    }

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

    AdapterView.OnItemClickListener itemOnClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            String gid = "";
            if (index == 0) {
                // position indexes into the selected tab's list, which backs the adapter currently
                // set on the view.
                gid = onGingList.get(position).getGid();
            } else {
                gid = lookForwardList.get(position).getGid();
            }
            Utils.start_Activity(ctx, FreeGiftDetailActivity.class, new BasicNameValuePair[]{new BasicNameValuePair("gid", gid)});
        }
    };

    boolean isOngoingCanPull = true,
            isforwardCanPull = true;

    /**
     * Filled from the two booleans' values at construction. They are declared above this field, so
     * both entries start true, and later writes to isCanPull leave the two booleans unchanged.
     */
    boolean[] isCanPull = new boolean[]{isOngoingCanPull, isforwardCanPull};

}
