/*
 * Shows a money-task screen with six category shortcuts loaded from the index endpoint and a paged
 * task list split into four tabs (all, hot, newest, discount). Each tab keeps its own task list,
 * next-page counter, page total and footer-pull flag, and the current tab's value is chosen
 * through `index`. Tab clicks go through changeTab and changeView, which either show that tab's
 * cached list or fetch its first page. Footer pulls fetch the next page of the current tab, and
 * header pulls reset that tab and fetch page one again. Scroll events move the tab bar between an
 * inline holder and a pinned holder once the scroll passes the computed header height.
 */
package com.bradevio.qb.pro.view.fragment;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseFragment;
import com.bradevio.qb.pro.adapter.TaskListAdapter;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.model.TaskEntity;
import com.bradevio.qb.pro.model.TaskIndexEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.model.list.TaskIndexListEntity;
import com.bradevio.qb.pro.model.list.TaskListEntity;
import com.bradevio.qb.pro.util.LoadImageUtil;
import com.bradevio.qb.pro.view.MyScrollView;
import com.bradevio.qb.pro.view.PullToRefreshView;
import com.bradevio.qb.pro.view.activity.havemoney.HaveMoneyDetailActivity;
import com.bradevio.qb.pro.view.activity.havemoney.HavemoneyTaskActivity;
import com.bradevio.qb.pro.view.list.MyListView;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * A single adapter is shared by all four tabs and is re-pointed at whichever tab's list is
 * current, while the tab's own list keeps its items when another tab is shown.
 */
public class Fragment_HaveMoney extends BaseFragment implements View.OnClickListener,
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener,
        MyScrollView.OnScrollListener {
    /**
     * Inflated once and kept across view re-creation, so the network loads in onCreateView run
     * only the first time.
     */
    private View layout;
    /**
     * Positions 0 to 3 match the tab values held in index and currentTabIndex.
     */
    private TextView[] textviews;
    int color;
    private MyListView taskListView;
    private PullToRefreshView mPullToRefreshView;
    private List<TaskIndexEntity> classifyList;
    private List<TaskEntity> allTaskList;
    private List<TaskEntity> hotlTaskList;
    private List<TaskEntity> newestTaskList;
    private List<TaskEntity> discountTaskList;
    TaskListAdapter moneyAdapter;
    /**
     * The tab currently drawn as selected; changeTab compares it with index to skip clicks on the
     * tab already shown.
     */
    private int currentTabIndex;
    /**
     * The tab last asked for by a click; the page helpers and getTaskListMore read it to pick
     * which tab's counter, total and list to use.
     */
    private int index;
    private MyScrollView myScrollView;// 这个是自定义的ScrollView
    LinearLayout headLayout;
    LinearLayout buttonBar;
    LinearLayout buttonBarLayout1;
    LinearLayout buttonBarLayout2;
    RelativeLayout layoutTitle;
    /**
     * Stays 0 until the first global layout pass fills it in.
     */
    private int searchLayoutTop;// 需要获取搜索栏离最上方的高度,来判断事件的监听

    /**
     * Each counter holds the next page to request for its tab, not the last page received, and
     * starts at 1.
     */
    int allPage = 1;
    int hotPage = 1;
    int newestPage = 1;
    int discountPage = 1;
    /**
     * 0 means no successful list reply has arrived for that tab yet; changeView uses this with a
     * counter of 1 to spot a tab never loaded.
     */
    int totalAllPage;
    int totalHotPage;
    int totalNewestPage;
    int totalDiscountPage;
    boolean isAllCanPull = true;
    boolean isHotCanPull = true;
    boolean isNewCanPull = true;
    boolean isDiscountCanPull = true;
    /**
     * Filled with copies of the four booleans above when the fragment is built; changeTab and the
     * refresh handlers read and write only this array.
     */
    boolean[] isCanPull = { isAllCanPull, isHotCanPull, isNewCanPull, isDiscountCanPull };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // First creation builds the views and starts the category and first-page requests.
        if (null == layout) {
            ctx = getActivity();
            layout = ctx.getLayoutInflater().inflate(R.layout.fragment_havemoney, null);
            initViews();
            setOnListener();
            initData();
            getTaskList();
        } else {
            // A View can have only one parent, so the kept layout is detached from the old
            // container before being returned again.
            ViewGroup parent = (ViewGroup) layout.getParent();
            if (parent != null) parent.removeView(layout);
        }
        return layout;
    }

    private void initViews() {
        View view = layout.findViewById(R.id.status_bar);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getStatusBarHeight());
        view.setLayoutParams(linearParams);

        TextView textView = layout.findViewById(R.id.txt_title);
        textView.setText(R.string.havemoney);
        textView.setTextColor(Color.WHITE);
        layout.findViewById(R.id.layout_title).setBackgroundResource(R.color.red);

        textviews = new TextView[4];
        textviews[0] = layout.findViewById(R.id.tab_all);
        textviews[1] = layout.findViewById(R.id.tab_hot);
        textviews[2] = layout.findViewById(R.id.tab_newest);
        textviews[3] = layout.findViewById(R.id.tab_discount);
        textviews[0].setTextColor(Color.WHITE);
        textviews[0].setSelected(true);

        int[] attrs = { R.attr.colorValue };
        TypedArray a = ctx.getTheme().obtainStyledAttributes(attrs);
        // Reads the theme's colorValue for unselected tab text, using the given ARGB value if the
        // theme does not define it.
        color = a.getColor(0, 0xFF999999);
        a.recycle();

        taskListView = layout.findViewById(R.id.havemoney_list);
        // 加载Layout对象中的控件（下拉刷新）
        mPullToRefreshView = layout.findViewById(R.id.main_pull_refresh_view);
        // 设置监听器（下拉刷新）
        mPullToRefreshView.setOnFooterRefreshListener(this);
        // Both pull directions start enabled; onFooterRefresh turns the footer off when the tab
        // runs out of pages.
        mPullToRefreshView.canFooterRefresh = true;
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.canHeaderRefresh = true;

        allTaskList = new ArrayList<TaskEntity>();
        // The adapter starts bound to the all tab's list, matching index 0 at start.
        moneyAdapter = new TaskListAdapter(ctx, allTaskList);
        hotlTaskList = new ArrayList<TaskEntity>();
        newestTaskList = new ArrayList<TaskEntity>();
        discountTaskList = new ArrayList<TaskEntity>();
        myScrollView = layout.findViewById(R.id.havemoney_scrollview);
        buttonBarLayout1 = layout.findViewById(R.id.button_bar_layout1);
        buttonBarLayout2 = layout.findViewById(R.id.button_bar_layout2);
        buttonBar = layout.findViewById(R.id.button_bar);
        headLayout = layout.findViewById(R.id.head_layout);
        layoutTitle = layout.findViewById(R.id.layout_title);
        myScrollView.setOnScrollListener(this);
        // Heights are only known after layout, so the pinning threshold is computed in a one-time
        // global layout callback.
        ViewTreeObserver observer = layout.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 获取搜索框的顶部离开父布局顶部的距离
                layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Threshold is the header's bottom plus the title bar and status bar heights; the
                // listener removes itself first so this runs once.
                searchLayoutTop = headLayout.getBottom() + layoutTitle.getHeight() + view.getHeight();
            }
        });
    }

    private void setOnListener() {
        layout.findViewById(R.id.tab_all).setOnClickListener(this);
        layout.findViewById(R.id.tab_hot).setOnClickListener(this);
        layout.findViewById(R.id.tab_newest).setOnClickListener(this);
        layout.findViewById(R.id.tab_discount).setOnClickListener(this);
        layout.findViewById(R.id.havemoney_read_layout).setOnClickListener(this);
        layout.findViewById(R.id.havemoney_forward_layout).setOnClickListener(this);
        layout.findViewById(R.id.havemoney_register_layout).setOnClickListener(this);
        layout.findViewById(R.id.havemoney_part_time_job_layout).setOnClickListener(this);
        layout.findViewById(R.id.havemoney_buy_layout).setOnClickListener(this);
        layout.findViewById(R.id.havemoney_follow_layout).setOnClickListener(this);
    }

    private void initData() {
        MapParams map = new MapParams();
        map.put("token", "no");
        // Loads the category entries; a reply whose status is not 1, or a network error, leaves
        // classifyList unchanged.
        IRequest.post(ctx, "https://api.app.example/task/index", map.toMap(), new RequestListener() {

            @Override
            public void requestSuccess(String response) {
                BaseEntity<TaskIndexListEntity> entity = BaseEntity.fromJson(response, TaskIndexListEntity.class);
                if (entity.getStatus() == 1) {
                    // Stores the list before filling the views, since the category click handlers
                    // read classifyList directly.
                    classifyList = entity.getData().getList();
                    setClassifyView();
                }
            }

            @Override
            public void requestError(VolleyError error) {
            }

        });

    }

    private void getTaskList() {
        MapParams map = new MapParams();
        map.put("token", "no");
        map.put("cid", 0);
        map.put("nav", index);
        // index is 0 here on first creation, so this asks for page 1 of the all tab and advances
        // allPage to 2.
        map.put("page", getNextPage());
        IRequest.post(ctx, "https://api.app.example/task/list", map.toMap(), new RequestListener() {

            @Override
            public void requestSuccess(String response) {
                BaseEntity<TaskListEntity> entity = BaseEntity.fromJson(response, TaskListEntity.class);
                if (entity.getStatus() == 1) {
                    totalAllPage = entity.getData().getPage_total();
                    setTaskView(entity.getData().getList());
                } else {
                    // Puts allPage back from 2 to 1 so the all tab's first page is requested again
                    // when the tab is next loaded.
                    putPageBack(0);
                }
            }

            @Override
            public void requestError(VolleyError error) {
                putPageBack(0);
            }

        });

    }

    protected void setTaskView(List<TaskEntity> list) {
        // An empty or missing page leaves the list and adapter as they were.
        if (list == null || list.size() < 1) return;
        allTaskList.addAll(list);
        // Items always go into the all tab's list, which the adapter shows from creation.
        taskListView.setAdapter(moneyAdapter);
        moneyAdapter.notifyDataSetChanged();
        taskListView.setOnItemClickListener(itemOnClick);
    }

    /**
     * item的点击事件监听
     */
    AdapterView.OnItemClickListener itemOnClick = new AdapterView.OnItemClickListener() {
        /**
         * 跳转到任务详情界面
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position indexes the list the adapter shows, which stays the previous tab's until the
            // new tab's first page arrives.
            TaskEntity taskEntity = (TaskEntity) parent.getItemAtPosition(position);
            // The chosen task's id is passed to the detail screen under the key "tid".
            String tid = taskEntity.getTid();
            Utils.start_Activity(ctx, HaveMoneyDetailActivity.class, new BasicNameValuePair[] { new BasicNameValuePair(
                    "tid", tid) });

        }
    };

    /**
     * 显示分类的名称和图片
     */
    protected void setClassifyView() {
        // Reads entries 0 through 5 by position, so the reply needs at least six categories; the
        // guard covers only a missing or empty list.
        if (classifyList == null || classifyList.size() < 1) return;

        ((TextView) layout.findViewById(R.id.havemoney_read)).setText(classifyList.get(0).getName());
        // Images load only for entries that have an attachment value; otherwise the layout's own
        // image stays.
        if (!Utils.isEmpty(classifyList.get(0).getAttach_list())) {
            LoadImageUtil.loadImageByVolley(layout.findViewById(R.id.havemoney_read_img), classifyList
                    .get(0).getAttach_list(), ctx);
        }
        ((TextView) layout.findViewById(R.id.havemoney_forward)).setText(classifyList.get(1).getName());
        if (!Utils.isEmpty(classifyList.get(1).getAttach_list())) {
            LoadImageUtil.loadImageByVolley(layout.findViewById(R.id.havemoney_forward_img), classifyList
                    .get(1).getAttach_list(), ctx);
        }
        ((TextView) layout.findViewById(R.id.havemoney_register)).setText(classifyList.get(2).getName());
        if (!Utils.isEmpty(classifyList.get(2).getAttach_list())) {
            LoadImageUtil.loadImageByVolley(layout.findViewById(R.id.havemoney_register_img),
                    classifyList.get(2).getAttach_list(), ctx);
        }
        ((TextView) layout.findViewById(R.id.havemoney_part_time_job)).setText(classifyList.get(3).getName());
        if (!Utils.isEmpty(classifyList.get(3).getAttach_list())) {
            LoadImageUtil.loadImageByVolley(layout.findViewById(R.id.havemoney_part_time_job_img),
                    classifyList.get(3).getAttach_list(), ctx);
        }
        ((TextView) layout.findViewById(R.id.havemoney_buy)).setText(classifyList.get(4).getName());
        if (!Utils.isEmpty(classifyList.get(4).getAttach_list())) {
            LoadImageUtil.loadImageByVolley(layout.findViewById(R.id.havemoney_buy_img), classifyList
                    .get(4).getAttach_list(), ctx);
        }
        ((TextView) layout.findViewById(R.id.havemoney_follow)).setText(classifyList.get(5).getName());
        if (!Utils.isEmpty(classifyList.get(5).getAttach_list())) {
            LoadImageUtil.loadImageByVolley(layout.findViewById(R.id.havemoney_follow_img), classifyList
                    .get(5).getAttach_list(), ctx);
        }

    }

    /**
     * Tab clicks switch lists. Category clicks open the task list for that entry, passing its nav,
     * category and name, and only when a network is available and the categories have come.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
            index = 3;
            changeTab();
            break;

        case R.id.havemoney_read_layout: // 跳转到阅读列表
            // The classifyList check also blocks these clicks before the index reply has arrived;
            // each case differs only in the entry position 0 to 5.
            if (Utils.isNetworkAvailable(ctx) && classifyList != null) {
                Utils.start_Activity(ctx, HavemoneyTaskActivity.class, new HashMap() {
                    {
                        put("nav", classifyList.get(0).getNav());
                        put("cid", classifyList.get(0).getTask_category() + "");
                        put("NAME", classifyList.get(0).getName());
                    }

                });
            }
            break;
        case R.id.havemoney_forward_layout: // 跳转到转发列表
            if (Utils.isNetworkAvailable(ctx) && classifyList != null) {
                Utils.start_Activity(ctx, HavemoneyTaskActivity.class, new HashMap() {
                    {
                        put("nav", classifyList.get(1).getNav());
                        put("cid", classifyList.get(1).getTask_category() + "");
                        put("NAME", classifyList.get(1).getName());
                    }

                });
            }
            break;
        case R.id.havemoney_register_layout: // 跳转到注册列表
            if (Utils.isNetworkAvailable(ctx) && classifyList != null) {
                Utils.start_Activity(ctx, HavemoneyTaskActivity.class, new HashMap() {
                    {
                        put("nav", classifyList.get(2).getNav());
                        put("cid", classifyList.get(2).getTask_category() + "");
                        put("NAME", classifyList.get(2).getName());
                    }

                });
            }
            break;
        case R.id.havemoney_part_time_job_layout: // 跳转到兼职列表
            if (Utils.isNetworkAvailable(ctx) && classifyList != null) {
                Utils.start_Activity(ctx, HavemoneyTaskActivity.class, new HashMap() {
                    {
                        put("nav", classifyList.get(3).getNav());
                        put("cid", classifyList.get(3).getTask_category() + "");
                        put("NAME", classifyList.get(3).getName());
                    }

                });
            }
            break;
        case R.id.havemoney_buy_layout: // 跳转到购买列表
            if (Utils.isNetworkAvailable(ctx) && classifyList != null) {
                Utils.start_Activity(ctx, HavemoneyTaskActivity.class, new HashMap() {
                    {
                        put("nav", classifyList.get(4).getNav());
                        put("cid", classifyList.get(4).getTask_category() + "");
                        put("NAME", classifyList.get(4).getName());
                    }

                });
            }
            break;
        case R.id.havemoney_follow_layout: // 跳转到关注列表
            if (Utils.isNetworkAvailable(ctx) && classifyList != null) {
                Utils.start_Activity(ctx, HavemoneyTaskActivity.class, new HashMap() {
                    {
                        put("nav", classifyList.get(5).getNav());
                        put("cid", classifyList.get(5).getTask_category() + "");
                        put("NAME", classifyList.get(5).getName());
                    }

                });
            }
            break;

        default:
            break;
        }

    }

    private void changeTab() {
        // A click on the tab already shown does nothing, so its list is not rebound or reloaded.
        if (index == currentTabIndex) return;
        textviews[index].setSelected(true);
        // The previous tab must be deselected before currentTabIndex is overwritten, because these
        // lines read it as the old tab.
        textviews[currentTabIndex].setSelected(false);
        textviews[currentTabIndex].setTextColor(color);
        textviews[index].setTextColor(Color.WHITE);

        currentTabIndex = index;
        // Restores the footer-pull state remembered for the new tab, so a tab that hit its last
        // page stays blocked after switching back.
        mPullToRefreshView.canFooterRefresh = isCanPull[index];
        // 更改数据
        changeView();

    }

    private void changeView() {
        // Without a network the tab bar switches but the list and bar position are left as they
        // were.
        if (!Utils.isNetworkAvailable(ctx)) return;
        // Counter 1 with total 0 means the tab has no loaded page, so its first page is fetched;
        // for example the hot tab on its first visit has hotPage 1 and totalHotPage 0.
        if (getCurrentPage() == 1 && getTotalPage() == 0) {
            getTaskListMore();
            setButtonBarLocation(0);
        } else {
            // A loaded tab is shown from its cached list with no request.
            taskListView.removeAllViewsInLayout();
            moneyAdapter.setEnityList(getTaskEntityList(index));
            taskListView.setAdapter(moneyAdapter);
            moneyAdapter.notifyDataSetChanged();
            taskListView.setOnItemClickListener(itemOnClick);
            // The bar is set back inline when the view is above the threshold, or when the counter
            // is 2, meaning only page one has come in.
            if (myScrollView.getScrollY() < searchLayoutTop || getCurrentPage() == 2) {
                setButtonBarLocation(0);
            }
        }

    }

    /**
     * Returns null for a tab outside 0 to 3.
     */
    private List<TaskEntity> getTaskEntityList(int tab) {
        // Same tab-to-list mapping as the page helpers use.
        List<TaskEntity> taskEntityList = null;
        if (tab == 0) {
            taskEntityList = allTaskList;
        } else if (tab == 1) {
            taskEntityList = hotlTaskList;
        } else if (tab == 2) {
            taskEntityList = newestTaskList;
        } else if (tab == 3) {
            taskEntityList = discountTaskList;
        }
        return taskEntityList;
    }

    /**
     * Returns the current tab's counter and then advances it; for example hotPage 3 returns 3 and
     * leaves 4.
     */
    private int getNextPage() {
        int page = 1;
        if (index == 0) {
            page = allPage;
            allPage += 1;

        } else if (index == 1) {
            page = hotPage;
            hotPage += 1;

        } else if (index == 2) {
            page = newestPage;
            newestPage += 1;

        } else if (index == 3) {
            page = discountPage;
            discountPage += 1;

        }
        return page;
    }

    /**
     * Puts back the counter of the tab whose request failed, so that page is asked for again.
     */
    private void putPageBack(int tab) {
        // Reverses one getNextPage step for the given tab; it takes the tab captured at request
        // time, not the tab now current.
        if (tab == 0) {
            allPage -= 1;
        } else if (tab == 1) {
            hotPage -= 1;
        } else if (tab == 2) {
            newestPage -= 1;
        } else if (tab == 3) {
            discountPage -= 1;
        }
    }

    /**
     * The next page to request for the current tab, so after pages 1 and 2 have loaded it returns
     * 3.
     */
    private int getCurrentPage() {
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

    /**
     * Returns 0 for a tab whose total has not been set by a reply.
     */
    private int getTotalPage() {
        int page = 0;
        if (index == 0) {
            page = totalAllPage;
        } else if (index == 1) {
            page = totalHotPage;
        } else if (index == 2) {
            page = totalNewestPage;
        } else if (index == 3) {
            page = totalDiscountPage;

        }
        return page;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Since the counter is the next page to ask for, it passes the total once the last page
        // has been requested; for example total 3 after pages 1 to 3 gives 4 > 3.
        if (getCurrentPage() > getTotalPage()) {// 最后一页数据
            Utils.showShortToast(ctx, "没有更多数据了！");
            mPullToRefreshView.onFooterRefreshComplete();
            // Blocks further footer pulls on this tab and remembers that in isCanPull, which
            // changeTab reads on the next switch.
            mPullToRefreshView.canFooterRefresh = false;
            isCanPull[index] = false;
            return;
        } else {
            // Posting the load leaves the pull handler before the request is built.
            mPullToRefreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getTaskListMore();
                }
            }, 0);
        }
    }

    private void getTaskListMore() {
        // The tab is captured so the reply updates the tab that asked, even if the user switches
        // tabs before it arrives.
        final int tab = index;
        MapParams map = new MapParams();
        map.put("token", "no");
        map.put("cid", 0);
        map.put("nav", index);
        // Advances the current tab's counter as soon as the request is built, before any reply; a
        // failed reply puts it back.
        map.put("page", getNextPage());
        IRequest.post(ctx, "https://api.app.example/task/list", map.toMap(), new RequestListener() {

            @Override
            public void requestSuccess(String response) {
                BaseEntity<TaskListEntity> entity = BaseEntity.fromJson(response, TaskListEntity.class);
                if (entity.getStatus() == 1) {
                    flashListView(tab, entity.getData());
                } else {
                    Utils.showShortToast(ctx, entity.getMsg());
                    putPageBack(tab);
                }
                // Both refresh indicators are closed, because this request serves footer pulls,
                // header pulls and first-time tab loads alike.
                mPullToRefreshView.onFooterRefreshComplete();
                mPullToRefreshView.onHeaderRefreshComplete("更新于:" + new Date().toLocaleString());
            }

            @Override
            public void requestError(VolleyError error) {
                putPageBack(tab);
                mPullToRefreshView.onFooterRefreshComplete();
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        });

    }

    /**
     * The page total and items go to the tab that sent the request; the list shows them only while
     * that tab is still current.
     */
    protected void flashListView(int tab, TaskListEntity data) {
        // An empty page shows the server message but still updates the page total below.
        if (data.getList().size() < 1) {
            Utils.showShortToast(ctx, data.getMsg());
        }
        // The page total is overwritten on every reply, so a changed server total takes effect on
        // the next footer pull.
        if (tab == 0) {
            totalAllPage = data.getPage_total();
        } else if (tab == 1) {
            totalHotPage = data.getPage_total();
        } else if (tab == 2) {
            totalNewestPage = data.getPage_total();
        } else if (tab == 3) {
            totalDiscountPage = data.getPage_total();
        }
        getTaskEntityList(tab).addAll(data.getList());
        // If the user has moved to another tab, the items stay cached for this tab and the visible
        // list is left alone.
        if (tab != index) return;
        taskListView.removeAllViewsInLayout();
        taskListView.setAdapter(moneyAdapter);
        moneyAdapter.setEnityList(getTaskEntityList(tab));
        moneyAdapter.notifyDataSetChanged();
        taskListView.setOnItemClickListener(itemOnClick);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The reset runs at once so the tab's cleared list is shown while the reload waits.
        setParamsToZero();
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The categories are reloaded along with page one, and the footer is enabled again
                // since the tab's page state starts over.
                initData();
                getTaskListMore();
                mPullToRefreshView.canFooterRefresh = true;
                isCanPull[index] = true;
            }
        }, 10);
    }

    /**
     * Clears only the current tab; after this its counter is 1 and its total 0, the same state as
     * a tab never loaded.
     */
    private void setParamsToZero() {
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
        // Redraws the adapter, which is bound to the current tab's list when the tab is shown.
        moneyAdapter.notifyDataSetChanged();
    }

    /**
     * 下面的事件处理，重写了MyScrollView的OnScrollListener方法，返回y 为正在滑动过程中的高度，
     * 即searchLayout即将到达父控件顶部时的y值
     */
    @Override
    public void onScroll(int y) {
        setButtonBarLocation(y);
    }

    /**
     * Before the first layout pass the threshold is 0, so any call, including with y 0, moves the
     * bar to the pinned holder.
     */
    private void setButtonBarLocation(int y) {
        if (y < searchLayoutTop) {// 不需要吸附效果，即退出时的状态
            // Moving only when the bar is in the other holder keeps frequent scroll events from
            // removing and re-adding it each time.
            if (buttonBar.getParent() != buttonBarLayout1) {
                buttonBarLayout2.removeView(buttonBar);
                buttonBarLayout2.setBackground(null);
                buttonBarLayout1.addView(buttonBar);
            }
        } else {
            // The pinned holder gets a white background while the bar is in it and loses it when
            // the bar goes back inline.
            if (buttonBar.getParent() != buttonBarLayout2) {
                buttonBarLayout1.removeView(buttonBar);
                buttonBarLayout2.addView(buttonBar);
                buttonBarLayout2.setBackgroundColor(Color.WHITE);
            }
        }
    }
}
