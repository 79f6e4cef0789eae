/*
 * Lists reward tasks for one category under three or four tabs: all, hot, optionally newest, and
 * discount. Each tab keeps its own next-page counter, total page count, data list and footer-pull
 * flag, all selected by the tab index 0 to 3. A single adapter and list view are pointed at
 * whichever tab's list is showing. Each request remembers the tab that sent it, so a late reply
 * lands in that tab's data even after the user has switched tabs. Pulling up loads the next page
 * of the current tab, and pulling down resets that tab and reloads it from page 1.
 */
package com.bradevio.qb.pro.view.activity.havemoney;

import android.content.Intent;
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
import com.bradevio.qb.pro.adapter.TaskListAdapter;
import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.model.TaskEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.model.list.TaskListEntity;
import com.bradevio.qb.pro.view.PullToRefreshView;
import com.bradevio.qb.pro.view.list.MyListView;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 挣汉堡界面
 */
public class HavemoneyTaskActivity extends BaseActivity implements
        View.OnClickListener, PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener {

    @InjectView(R.id.task_list)
    MyListView taskListView;// 奖赏任务数据ListVview

    @InjectView(R.id.tab_newest)
    TextView newest;// 指定标签，最新

    @InjectView(R.id.tab_all)
    TextView all;// 指定标签，全部

    @InjectView(R.id.tab_hot)
    TextView hot;// 指定标签，热门

    @InjectView(R.id.img_back)
    ImageView back;// 标题返回图标

    @InjectView(R.id.main_pull_refresh_view)
    PullToRefreshView mPullToRefreshView;// 上拉下拉刷新加载更多控件

    @InjectView(R.id.title_bar_line)
    View titleBarLineV;// 标题下面的dividing line

    @InjectView(R.id.tab_discount)
    TextView discount;// 指定标签，折扣

    /**
     * Slot 0 of the per-tab lists. hotlTaskList, newestTaskList and discountTaskList fill slots 1
     * to 3 in getTaskEntityList.
     */
    private List<TaskEntity> allTaskList;// 全部数据集合

    private String cid;// 分类id

    private String[] nav;// 指定标签的名字

    TaskListAdapter taskAdapter;// 任务Adapter

    /**
     * A total of 0 together with a page of 1 is how changeView tells that a tab has never loaded.
     */
    int totalAllPage;// 全部任务总页数
    int totalHotPage;// 热门任务总页数
    int totalNewestPage;// 最新任务总页数
    int totalDiscountPage;// 折扣任务总页数

    /**
     * index is the tab just chosen, and currentTabIndex is the tab whose label is highlighted.
     * Both start at 0.
     */
    private int index;// 指定标签索引
    /**
     * Each counter holds the next page to request for its tab. getPage hands out a page and
     * advances the counter, and putPageBack rolls it back.
     */
    int allPage = 1;// 全部任务页数
    int hotPage = 1;// 热门任务页数
    int newestPage = 1;// 最新任务页数
    int discountPage = 1;// 折扣任务页数

    private List<TaskEntity> hotlTaskList;// 热门数据集合
    private List<TaskEntity> newestTaskList;// 最新数据集合
    private List<TaskEntity> discountTaskList;// 折扣数据集合
    boolean isAllCanPull = true;// 全部任务上拉加载按钮的开关，true可以，false不可以再上拉加载了
    boolean isHotCanPull = true;// 热门任务上拉加载按钮的开关，true可以，false不可以再上拉加载了
    boolean isNewCanPull = true;// 最新任务上拉加载按钮的开关，true可以，false不可以再上拉加载了
    boolean isDiscountCanPull = true;// 折扣任务上拉加载按钮的开关，true可以，false不可以再上拉加载了
    /**
     * The array is filled with copies of the four boolean values at construction. Later writes to
     * the array do not change those fields, and only the array is read when tabs switch.
     */
    boolean[] isCanPull = { isAllCanPull, isHotCanPull, isNewCanPull,
            isDiscountCanPull };// 上面四个的集合

    private int currentTabIndex;// 当前指定标签索引
    private TextView[] textviews;// 四个指定标签

    // 任务列表的设置监听
    AdapterView.OnItemClickListener itemOnClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos,
                long arg3) {
            // Looks up the clicked task through the adapter and opens the detail screen with its
            // tid as a name-value pair.
            String id = ((TaskEntity) parent.getItemAtPosition(pos)).getTid();
            Utils.start_Activity(HavemoneyTaskActivity.this,
                    HaveMoneyDetailActivity.class,
                    new BasicNameValuePair[] { new BasicNameValuePair("tid", id) });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_havemoney_task);
        // Must precede initView, which reads the injected views.
        ButterKnife.inject(this);// 初始化注解
        ExitApplication.getInstance().addActivity(this);

        initView();// 初始化界面

        setOnClickListener();// 设置监听

        initDate();// 初始化数据

    }

    // 初始化界面
    private void initView() {
        back.setVisibility(View.VISIBLE);
        titleBarLineV.setVisibility(View.VISIBLE);
        Intent intent = getIntent();

        ((TextView) findViewById(R.id.txt_title)).setText(intent.getStringExtra("NAME"));

        // Slots follow the tab index: 0 is all, 1 is hot, 2 is newest, 3 is discount. Tab 0 starts
        // selected to match index and currentTabIndex, which are both 0.
        textviews = new TextView[4];
        textviews[0] = all;
        textviews[1] = hot;
        textviews[2] = newest;
        textviews[3] = discount;
        textviews[0].setTextColor(Color.WHITE);
        textviews[0].setSelected(true);

        cid = intent.getStringExtra("cid");
        // nav needs at least three names. Any length other than three also reads nav[3], so it
        // then needs four.
        nav = intent.getStringArrayExtra("nav");

        // 判断是否有最新指定标签
        all.setText(nav[0]);
        hot.setText(nav[1]);
        // With three tabs, newest is hidden, discount shows nav[2], and slot 2 is aliased to
        // discount. So index 2 then highlights the discount label.
        if (nav.length == 3) {
            newest.setVisibility(View.GONE);
            discount.setText(nav[2]);
            textviews[2] = textviews[3];
        } else {
            newest.setText(nav[2]);
            discount.setText(nav[3]);
        }

        // 设置上拉加载
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.canFooterRefresh = true;

        // 设置下拉刷新
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.canHeaderRefresh = true;

        // The adapter starts on the all tab's list, matching the initial index of 0.
        allTaskList = new ArrayList<>();
        taskAdapter = new TaskListAdapter(this, allTaskList);

        hotlTaskList = new ArrayList<>();
        newestTaskList = new ArrayList<>();
        discountTaskList = new ArrayList<>();
    }

    // 绑定监听
    private void setOnClickListener() {
        findViewById(R.id.tab_all).setOnClickListener(this);
        findViewById(R.id.tab_hot).setOnClickListener(this);
        findViewById(R.id.tab_newest).setOnClickListener(this);
        findViewById(R.id.tab_discount).setOnClickListener(this);
    }

    // 初始化数据
    private void initDate() {
        // Loads the first page of tab 0, which is the index at startup. getPage moves allPage from
        // 1 to 2, and putPageBack(0) returns it to 1 on a bad status or an error.
        if (!hasNet()) {
            Utils.showLongToast(this, getResources()
                    .getString(R.string.netError));
        } else {
            MapParams map = new MapParams();
            map.put("token", "no");
            map.put("cid", cid);
            // The server receives the tab's index, not its label.
            map.put("nav", index);
            map.put("page", getPage());

            IRequest.post(this, "https://api.shop.example/task/list", map.toMap(),
                    new RequestListener() {

                        @Override
                        public void requestSuccess(String result) {
                            BaseEntity<TaskListEntity> baseEntity = BaseEntity
                                    .fromJson(result, TaskListEntity.class);
                            if (baseEntity.getStatus() == 1) {
                                totalAllPage = baseEntity.getData().getPage_total();
                                setTaskView(baseEntity.getData().getList());
                            } else {
                                putPageBack(0);
                            }
                        }

                        @Override
                        public void requestError(VolleyError error) {
                            putPageBack(0);
                        }
                    });
        }

    }

    // 设置任务ListView数据
    protected void setTaskView(List<TaskEntity> list) {
        // An empty or null page returns early, so the adapter and click listener stay unset until
        // a page brings rows.
        if (null == list || list.size() < 1) {
            return;
        }
        allTaskList.addAll(list);
        taskListView.setAdapter(taskAdapter);
        taskAdapter.notifyDataSetChanged();
        taskListView.setOnItemClickListener(itemOnClick);
    }

    // 返回分类界面
    @OnClick(R.id.img_back)
    void cancelRetrievePassword() {
        Utils.finish(this);
    }

    // 指定标签的点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_all:
                index = 0;
                changeTab();
                break;
            case R.id.tab_hot:
                index = 1;
                changeTab();
                break;
            case R.id.tab_newest:
                index = 2;
                changeTab();
                break;
            case R.id.tab_discount:
                // When newest is hidden, discount takes index 2, matching both the aliased label
                // slot and the three-tab order sent as nav.
                if (newest.getVisibility() == View.GONE) {
                    index = 2;
                } else {
                    index = 3;
                }
                changeTab();
                break;
        }
    }

    // 指定标签切换方法
    private void changeTab() {
        // Tapping the tab that is already shown does nothing, so no request is made.
        if (index == currentTabIndex) { // 判断是否在当前标签界面上
            return;
        }
        textviews[index].setSelected(true);
        textviews[currentTabIndex].setSelected(false);
        textviews[currentTabIndex].setTextColor(getColor());
        textviews[index].setTextColor(Color.WHITE);
        currentTabIndex = index;

        // Restores the footer setting that was saved for the newly chosen tab.
        mPullToRefreshView.canFooterRefresh = isCanPull[index];// 判断上拉加载是否到最大值

        changeView();
    }

    // 根据指定标签索引切换页面数据
    private void changeView() {
        // When offline, only the highlight changes and the list keeps its current contents.
        if (!Utils.isNetworkAvailable(this)) {
            return;
        }
        // On a first visit to hot, hotPage is 1 and totalHotPage is 0, so a fetch is made. A tab
        // whose first request failed is rolled back to these values and is fetched again on the
        // next visit.
        if (getPage2() == 1 && getTotalPage() == 0) {// 判断该标签是否还未加载过数据
            getTaskListMore();
        } else {
            // A tab that has already loaded is shown from its cached list, without any network
            // request.
            taskListView.removeAllViewsInLayout();
            taskAdapter.setEnityList(getTaskEntityList(index));
            taskListView.setAdapter(taskAdapter);
            taskAdapter.notifyDataSetChanged();

            taskListView.setOnItemClickListener(itemOnClick);
        }
    }

    // 调用此方法之后页数会加一
    private int getPage() {
        // Post-increment returns the current page and then advances it. For example, hotPage 1
        // returns 1 and leaves hotPage at 2.
        int page = 1;
        if (index == 0) {
            page = allPage++;
        } else if (index == 1) {
            page = hotPage++;
        } else if (index == 2) {
            page = newestPage++;
        } else if (index == 3) {
            page = discountPage++;
        }
        return page;
    }

    // 请求失败时把发出请求的标签的页数退回
    private void putPageBack(int tab) {
        // Uses the tab that sent the request, not the current index, so the right counter is
        // rolled back even after a tab switch.
        if (tab == 0) {
            allPage--;
        } else if (tab == 1) {
            hotPage--;
        } else if (tab == 2) {
            newestPage--;
        } else if (tab == 3) {
            discountPage--;
        }
    }

    // 跟getPage()方法是一样的，只不过页数时不加一
    private int getPage2() {
        // Reads the same counter as getPage without advancing it, so it gives the next page that
        // would be requested.
        int page = 1;
        if (index == 0) {
            page = allPage;
        } else if (index == 1) {
            page = hotPage;
        } else if (index == 2) {
            page = newestPage;
        } else if (index == 3) {
            page = discountPage;
        }
        return page;
    }

    // 获得总页数
    private int getTotalPage() {
        int totalPage = 0;
        if (index == 0) {
            totalPage = totalAllPage;
        } else if (index == 1) {
            totalPage = totalHotPage;
        } else if (index == 2) {
            totalPage = totalNewestPage;
        } else if (index == 3) {
            totalPage = totalDiscountPage;
        }
        return totalPage;
    }

    // 根据指定标签索引获得对应数据集合
    private List<TaskEntity> getTaskEntityList(int tab) {
        List<TaskEntity> list = null;
        if (tab == 0) {
            list = allTaskList;
        } else if (tab == 1) {
            list = hotlTaskList;
        } else if (tab == 2) {
            list = newestTaskList;
        } else if (tab == 3) {
            list = discountTaskList;
        }
        return list;
    }

    // 上拉加载更多
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // With a total of 2, once pages 1 and 2 have loaded the counter is 3, which is past the
        // total. Paging stops, and the flag is saved so that returning to this tab keeps the
        // footer disabled.
        if (getPage2() > getTotalPage()) {
            Utils.showShortToast(this, "没有更多数据了！");
            mPullToRefreshView.onFooterRefreshComplete();
            mPullToRefreshView.canFooterRefresh = false;
            isCanPull[index] = false;
        } else {
            // A delay of 0 defers the request to a later turn of the main thread, after the
            // refresh callback has returned.
            mPullToRefreshView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    getTaskListMore();
                }
            }, 0);
        }
    }

    // 发起网络获取更多任务列表
    protected void getTaskListMore() {
        // index may change before the reply arrives, so the sending tab is captured here for the
        // callbacks.
        final int tab = index;// 发出请求的标签
        MapParams map = new MapParams();
        map.put("token", "no");
        map.put("cid", cid);
        map.put("nav", index);
        map.put("page", getPage());

        IRequest.post(this, "https://api.shop.example/task/list", map.toMap(),
                new RequestListener() {

                    @Override
                    public void requestSuccess(String result) {
                        BaseEntity<TaskListEntity> baseEntity = BaseEntity
                                .fromJson(result, TaskListEntity.class);
                        if (baseEntity.getStatus() == 1) {
                            flashListView(tab, baseEntity.getData());
                        } else {
                            Utils.showShortToast(HavemoneyTaskActivity.this,
                                    baseEntity.getMsg());
                            putPageBack(tab);
                        }
                        // Both the header and the footer are completed whichever pull started the
                        // request, so either spinner stops.
                        mPullToRefreshView
                                .onHeaderRefreshComplete("更新于:"
                                        + new Date().toLocaleString());
                        mPullToRefreshView.onFooterRefreshComplete();
                    }

                    @Override
                    public void requestError(VolleyError error) {
                        putPageBack(tab);
                        mPullToRefreshView.onFooterRefreshComplete();
                        mPullToRefreshView.onHeaderRefreshComplete();
                    }
                });
    }

    // 刷新任务列表：数据归发出请求的标签，该标签仍在显示时才刷新列表
    protected void flashListView(int tab, TaskListEntity taskListEntity) {
        // An empty page still updates the tab's total. It appends nothing and shows the server's
        // message.
        if (taskListEntity.getList().size() < 1) {
            Utils.showShortToast(this, taskListEntity.getMsg());
        }
        if (tab == 0) {
            totalAllPage = taskListEntity.getPage_total();
        } else if (tab == 1) {
            totalHotPage = taskListEntity.getPage_total();
        } else if (tab == 2) {
            totalNewestPage = taskListEntity.getPage_total();
        } else if (tab == 3) {
            totalDiscountPage = taskListEntity.getPage_total();
        }
        getTaskEntityList(tab).addAll(taskListEntity.getList());
        // A reply for a tab that is no longer shown is stored but not displayed. changeView shows
        // it when the user returns, because that tab's page and total are no longer at their
        // initial values.
        if (tab != index) {
            return;
        }

        taskListView.removeAllViewsInLayout();
        taskListView.setAdapter(taskAdapter);
        taskAdapter.setEnityList(getTaskEntityList(tab));
        taskAdapter.notifyDataSetChanged();

        taskListView.setOnItemClickListener(itemOnClick);
    }

    // 下拉刷新的动作
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The reset runs before the delayed request, so getPage hands out page 1 for the current
        // tab.
        setParamsToZero();
        // After a 10 ms delay, the task refetches the current tab and turns footer pulls back on
        // for it.
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                getTaskListMore();
                mPullToRefreshView.canFooterRefresh = true;
                isCanPull[index] = true;
            }
        }, 10);
    }

    // 重置对应标签的页数、总页数，并清空任务数据集合
    private void setParamsToZero() {
        // Resets only the current tab. Clearing its list in place keeps the adapter's reference
        // valid.
        if (index == 0) {
            allPage = 1;
            totalAllPage = 0;
            allTaskList.clear();
        } else if (index == 1) {
            hotPage = 1;
            totalHotPage = 0;
            hotlTaskList.clear();
        } else if (index == 2) {
            newestPage = 1;
            totalNewestPage = 0;
            newestTaskList.clear();
        } else if (index == 3) {
            discountPage = 1;
            totalDiscountPage = 0;
            discountTaskList.clear();
        }
        // Refreshes the list view. If the adapter holds the cleared list, the view empties until
        // the new page arrives.
        taskAdapter.notifyDataSetChanged();
    }

}
