/*
 * Shows a screen of six category tiles above a task list split into four tabs, with
 * pull-to-refresh at both ends and a tab bar that docks when scrolled. onCreate binds the views,
 * builds four lists that share one adapter, asks the server for the categories and loads page 1 of
 * tab 0. Tapping a tab sets index. changeTab then either fetches that tab's first page or shows
 * its stored list again. Each tab keeps its own page counter, page total, list and footer-pull
 * flag. getTaskListMore captures the tab when it sends a request and writes the response back to
 * that tab. Scroll events move buttonBar between two holder layouts.
 */
package com.bradevio.qb.pro.view.activity.homepage;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseActivity;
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

public class HaveMoneyActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener,
        MyScrollView.OnScrollListener{

    /**
     * Both refresh listeners are this activity. canFooterRefresh is switched off when a tab runs
     * out of pages and copied from isCanPull on each tab change.
     */
    private PullToRefreshView mPullToRefreshView;
    /**
     * Per-tab number of the next page to request. Each starts at 1, is advanced only by getPage()
     * and is put back by putPageBack() when that page's request fails.
     */
    int allPage = 1;
    int hotPage = 1;
    int newestPage = 1;
    int discountPage = 1;

    /**
     * Page totals reported by the server, one per tab. A total of 0 together with a page counter
     * of 1 marks a tab that has never loaded, which changeView tests for.
     */
    int totalAllPage;
    int totalHotPage;
    int totalNewestPage;
    int totalDiscountPage;
    @InjectView(R.id.button_bar)
    LinearLayout buttonBar;
    @InjectView(R.id.havemoney_scrollview)
    MyScrollView myScrollView;
    @InjectView(R.id.head_layout)
    LinearLayout headLayout;
    @InjectView(R.id.button_bar_layout2)
    LinearLayout buttonBarLayout2;
    @InjectView(R.id.img_back)
    ImageView back;
    @InjectView(R.id.button_bar_layout1)
    LinearLayout buttonBarLayout1;
    @InjectView(R.id.layout_title)
    RelativeLayout layoutTitle;

    /**
     * Null until the category request returns status 1. setClassifyView and the tile clicks read
     * entries 0 to 5, one per tile in layout order.
     */
    private List<TaskIndexEntity> classifyList;

    private int searchLayoutTop;            //用来存放第一个Header与标题栏的状态栏之间的距离，来判断buttonBar显示在哪个Layout里

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_havemoney);
        // Injection must come before initViews, because initViews uses back and myScrollView at
        // once.
        ButterKnife.inject(this);

        // initViews creates the lists and the adapter that the request callbacks write to, so it
        // has to run before either request is sent.
        initViews();
        setOnListener();
        initData();
        // At this point index is 0, so this asks for page 1 of the All tab.
        getTaskList();

    }

    private void initViews() {

        findViewById(R.id.status_bar).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.txt_title)).setText(R.string.havemoney);

        back.setVisibility(View.VISIBLE);

        // The array order matches the index values that onClick assigns: 0 all, 1 hot, 2 newest, 3
        // discount. changeTab uses it to restyle tabs.
        textviews = new TextView[4];
        textviews[0] = findViewById(R.id.tab_all);
        textviews[1] = findViewById(R.id.tab_hot);
        textviews[2] = findViewById(R.id.tab_newest);
        textviews[3] = findViewById(R.id.tab_discount);

        textviews[0].setTextColor(Color.WHITE);
        textviews[0].setSelected(true);

        // The text colour for unselected tabs comes from the theme's colorValue attribute, with
        // opaque grey when the theme does not set it. The array is recycled after reading.
        int attr[] = new int[]{R.attr.colorValue};
        TypedArray typedArray = getTheme().obtainStyledAttributes(attr);
        color = typedArray.getColor(0, 0xff999999);
        typedArray.recycle();

        taskListView = findViewById(R.id.havemoney_list);

        mPullToRefreshView = findViewById(R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.canFooterRefresh = true;
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.canHeaderRefresh = true;
        allTaskList = new ArrayList<TaskEntity>();
        // The adapter starts bound to allTaskList. changeView and flashListView later rebind it to
        // whichever tab's list is shown.
        moneyAdapter = new TaskListAdapter(this, allTaskList);

        hotlTaskList = new ArrayList<TaskEntity>();
        newestTaskList = new ArrayList<TaskEntity>();
        discountTaskList = new ArrayList<TaskEntity>();

        myScrollView.setOnScrollListener(this);

    }

    /**
     * Runs on every focus change, recomputing searchLayoutTop once the header and title have been
     * laid out and have real positions and heights.
     */
    public void onWindowFocusChanged(boolean hasFocus){
        searchLayoutTop = headLayout.getBottom() + layoutTitle.getHeight();//获取searchLayout的顶部位置
        super.onWindowFocusChanged(hasFocus);
    }

    @OnClick(R.id.img_back)
    protected void backToTop(){
        // The back arrow closes this screen through Utils.finish.
        Utils.finish(this);
    }

    /**
     * The four tabs and six category tiles all route to onClick, which tells them apart by view
     * id.
     */
    private void setOnListener() {
        findViewById(R.id.tab_all).setOnClickListener(this);
        findViewById(R.id.tab_hot).setOnClickListener(this);
        findViewById(R.id.tab_newest).setOnClickListener(this);
        findViewById(R.id.tab_discount).setOnClickListener(this);
        findViewById(R.id.havemoney_read_layout).setOnClickListener(this);
        findViewById(R.id.havemoney_forward_layout).setOnClickListener(this);
        findViewById(R.id.havemoney_register_layout).setOnClickListener(this);
        findViewById(R.id.havemoney_part_time_job_layout).setOnClickListener(this);
        findViewById(R.id.havemoney_buy_layout).setOnClickListener(this);
        findViewById(R.id.havemoney_follow_layout).setOnClickListener(this);

    }

    private void initData() {
        //调取赚钱顶部
        final MapParams map = new MapParams();
        // On status 1 the category list is stored and the tiles are filled. On any other status or
        // a network error nothing changes, and classifyList stays as it was.
        map.put("token", "no");
        IRequest.post(this, "https://api.tasks.example/task/index", map.toMap(), new RequestListener() {
            @Override
            public void requestSuccess(String result){
                BaseEntity<TaskIndexListEntity> taskIndexListEntityBaseEntity = BaseEntity.fromJson(result, TaskIndexListEntity.class);
                if (taskIndexListEntityBaseEntity.getStatus() == 1) {
                    classifyList = taskIndexListEntityBaseEntity.getData().getList();
                    setClassifyView();
                }
            }

            @Override
            public void requestError(VolleyError error){

            }
        });
    }

    private void getTaskList(){
        //调取任务列表
        final MapParams map = new MapParams();
        map.put("token","no");
        // cid is fixed at 0 and nav is the current tab. getPage returns the counter before
        // incrementing it: with allPage at 1, page 1 is requested and allPage becomes 2.
        map.put("cid",0);
        map.put("nav",index);
        map.put("page",getPage());

        IRequest.post(this,"https://api.tasks.example/task/list",map.toMap(),new RequestListener() {
            @Override
            public void requestSuccess(String result) {
                BaseEntity<TaskListEntity> taskListEntityBaseEntity = BaseEntity.fromJson(result,TaskListEntity.class);
                if(taskListEntityBaseEntity.getStatus() == 1){
                    // This total and the counter put back below are tab 0's. The response goes to
                    // setTaskView, which appends to allTaskList.
                    totalAllPage = taskListEntityBaseEntity.getData().getPage_total();
                    setTaskView(taskListEntityBaseEntity.getData().getList());
                }else{
                    putPageBack(0);
                }
            }

            @Override
            public void requestError(VolleyError error) {
                putPageBack(0);
            }
        });
    }

    protected void setTaskView(List<TaskEntity> taskList){

        // A null or empty page leaves the list, the adapter binding and the click listener
        // untouched.
        if(taskList != null && taskList.size()>=1){
            allTaskList.addAll(taskList);
            taskListView.setAdapter(moneyAdapter);
            moneyAdapter.notifyDataSetChanged();
            taskListView.setOnItemClickListener(itemOnClick);
        }
    }

    protected void setClassifyView(){
        if(classifyList != null && classifyList.size() >= 1){
            ((TextView)findViewById(R.id.havemoney_read)).setText(classifyList.get(0).getName());
            if(!Utils.isEmpty(classifyList.get(0).getAttach_list())){
                LoadImageUtil.loadImageByVolley(findViewById(R.id.havemoney_read_img),classifyList.get(0).getAttach_list(),this);
            }
            ((TextView)findViewById(R.id.havemoney_forward)).setText(classifyList.get(1).getName());
            if(!Utils.isEmpty(classifyList.get(1).getAttach_list())){
                LoadImageUtil.loadImageByVolley(findViewById(R.id.havemoney_forward_img),classifyList.get(1).getAttach_list(),this);
            }
            ((TextView)findViewById(R.id.havemoney_register)).setText(classifyList.get(2).getName());
            if(!Utils.isEmpty(classifyList.get(2).getAttach_list())){
                LoadImageUtil.loadImageByVolley(findViewById(R.id.havemoney_register_img),classifyList.get(2).getAttach_list(),this);
            }
            ((TextView)findViewById(R.id.havemoney_part_time_job)).setText(classifyList.get(3).getName());
            if(!Utils.isEmpty(classifyList.get(3).getAttach_list())){
                LoadImageUtil.loadImageByVolley(findViewById(R.id.havemoney_part_time_job_img),classifyList.get(3).getAttach_list(),this);
            }
            ((TextView)findViewById(R.id.havemoney_buy)).setText(classifyList.get(4).getName());
            if(!Utils.isEmpty(classifyList.get(4).getAttach_list())){
                LoadImageUtil.loadImageByVolley(findViewById(R.id.havemoney_buy_img),classifyList.get(4).getAttach_list(),this);
            }
            ((TextView)findViewById(R.id.havemoney_follow)).setText(classifyList.get(5).getName());
            if(!Utils.isEmpty(classifyList.get(5).getAttach_list())){
                LoadImageUtil.loadImageByVolley(findViewById(R.id.havemoney_follow_img),classifyList.get(5).getAttach_list(),this);
            }
        }
    }

    /*************************tab***********************/
    private TextView[] textviews;
    private int index, currentTabIndex;     //这两个用于记录点击的和当前点击的tab
    @Override
    public void onClick(View v) {
        // Tab ids set index and defer to changeTab. Tile ids open the category's task list.
        switch (v.getId()) {
            case R.id.tab_all:
                index = 0;
                changeTab();
                break;
            case R.id.havemoney_read_layout:
                // Opens the category's task list only when the network is available and the
                // categories have come, passing nav, cid as text and the name.
                if(Utils.isNetworkAvailable(this) && classifyList != null)
                    Utils.start_Activity(this, HavemoneyTaskActivity.class, new HashMap(){
                        {
                            // getTask_category is concatenated with an empty string to send cid as
                            // text.
                            put("nav", classifyList.get(0).getNav());
                            put("cid", classifyList.get(0).getTask_category() + "");
                            put("NAME",classifyList.get(0).getName());
                        }
                    });
                break;
            case R.id.havemoney_forward_layout:
                if(Utils.isNetworkAvailable(this) && classifyList != null)
                    Utils.start_Activity(this, HavemoneyTaskActivity.class, new HashMap(){
                        {
                            put("nav", classifyList.get(1).getNav());
                            put("cid", classifyList.get(1).getTask_category() + "");
                            put("NAME",classifyList.get(1).getName());
                        }
                    });
                break;
            case R.id.havemoney_register_layout:
                if(Utils.isNetworkAvailable(this) && classifyList != null)
                    Utils.start_Activity(this, HavemoneyTaskActivity.class,new HashMap(){
                        {
                            put("nav", classifyList.get(2).getNav());
                            put("cid", classifyList.get(2).getTask_category() + "");
                            put("NAME",classifyList.get(2).getName());

                        }
                    });
                break;
            case R.id.havemoney_part_time_job_layout:
                if(Utils.isNetworkAvailable(this) && classifyList != null)
                    Utils.start_Activity(this, HavemoneyTaskActivity.class, new HashMap(){
                        {
                            put("nav", classifyList.get(3).getNav());
                            put("cid", classifyList.get(3).getTask_category() + "");
                            put("NAME",classifyList.get(3).getName());

                        }
                    });
                break;
            case R.id.havemoney_buy_layout:
                if(Utils.isNetworkAvailable(this) && classifyList != null)
                    Utils.start_Activity(this, HavemoneyTaskActivity.class, new HashMap(){
                        {
                            put("nav", classifyList.get(4).getNav());
                            put("cid", classifyList.get(4).getTask_category() + "");
                            put("NAME",classifyList.get(4).getName());

                        }
                    });
                break;
            case R.id.havemoney_follow_layout:
                if(Utils.isNetworkAvailable(this) && classifyList != null)
                    Utils.start_Activity(this,HavemoneyTaskActivity.class,new HashMap(){
                        {
                            put("nav", classifyList.get(5).getNav());
                            put("cid", classifyList.get(5).getTask_category() + "");
                            put("NAME",classifyList.get(5).getName());

                        }
                    });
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
            default:
                break;
        }
    }

    int color;

    private void changeTab() {

        // Tapping the tab already shown does nothing. For example, going from 0 to 2 selects tab
        // 2, deselects tab 0 and swaps their text colours.
        if(index != currentTabIndex){
            textviews[index].setSelected(true);
            textviews[currentTabIndex].setSelected(false);
            textviews[currentTabIndex].setTextColor(color);
            textviews[index].setTextColor(Color.WHITE);
            currentTabIndex = index;

            // Restores the new tab's footer state, so a tab that already reached its last page
            // cannot be pulled up again.
            mPullToRefreshView.canFooterRefresh = isCanPull[index];
            changeView();
        }
    }

    private void changeView() {
        if (Utils.isNetworkAvailable(this)){
            // A counter of 1 with a total of 0 means the tab has never loaded, so its first page
            // is fetched and the bar is docked back in the header. Otherwise the stored list is
            // shown without a request.
            if(getPage2() == 1 && getTotalPage() == 0){
                getTaskListMore();
                setButtonBarLocation(0);
            }else{
                // Clears the rows still laid out for the previous tab before the adapter is
                // pointed at this tab's list.
                taskListView.removeAllViewsInLayout();
                moneyAdapter.setEnityList(getTaskEntityList(index));
                taskListView.setAdapter(moneyAdapter);
                moneyAdapter.notifyDataSetChanged();
                taskListView.setOnItemClickListener(itemOnClick);
                // The bar returns to the header when the view is above searchLayoutTop or when the
                // tab holds one page (counter 2). For example, with scrollY 300 and
                // searchLayoutTop 500, the bar goes to buttonBarLayout1.
                if(myScrollView.getScrollY() < searchLayoutTop || getPage2() == 2){
                    setButtonBarLocation(0);
                }
            }
        }
    }
    /*************************************************tab**********************************************/

    private List<TaskEntity> getTaskEntityList(int tab) {
        // Maps a tab index to its list. An index outside 0..3 gives null.
        return tab == 0 ? allTaskList : tab == 1 ? hotlTaskList : tab == 2 ?
                newestTaskList : tab == 3 ? discountTaskList : null;
    }

    /**
     * Post-increments the current tab's counter, so the caller gets the page to request and the
     * counter moves to the next one. An index outside 0..3 gives 1 and changes nothing.
     */
    private int getPage() {
        return index == 0 ? allPage++ : index == 1 ? hotPage++ : index == 2 ? newestPage++ : index == 3 ?
                discountPage++ : 1;
    }

    /**
     * Puts back the counter of the tab whose request failed, so that page is asked for again.
     */
    private void putPageBack(int tab) {
        if(tab == 0){
            allPage--;
        }else if(tab == 1){
            hotPage--;
        }else if(tab == 2){
            newestPage--;
        }else if(tab == 3){
            discountPage--;
        }
    }

    /**
     * Reads the current tab's counter without changing it. After n successful pages it holds n +
     * 1.
     */
    private int getPage2() {
        return index == 0 ? allPage : index == 1 ? hotPage : index == 2 ? newestPage : index == 3 ?
                discountPage : 1;
    }

    /**
     * Returns the current tab's total, or 0 for an index outside 0..3.
     */
    private int getTotalPage() {
        return index == 0 ? totalAllPage : index == 1 ? totalHotPage : index == 2 ? totalNewestPage : index == 3 ?
                totalDiscountPage : 0;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The counter is the next page to ask for. With a total of 3 and pages 1 to 3 loaded, the
        // counter is 4 > 3, so footer pulls are turned off for this tab and recorded in isCanPull.
        if (getPage2() > getTotalPage()) {
            Utils.showShortToast(HaveMoneyActivity.this, "没有更多数据了！");
            mPullToRefreshView.onFooterRefreshComplete();
            mPullToRefreshView.canFooterRefresh = false;
            isCanPull[index] = false;
        } else {
            // A delay of 0 still posts the request to run after the current refresh callback
            // returns.
            mPullToRefreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getTaskListMore();
                }
            }, 0);

        }
    }

    private void getTaskListMore(){
        //调取任务列表
        final int tab = index;
        final MapParams map = new MapParams();
        map.put("token","no");
        map.put("cid",0);
        map.put("nav",index);
        map.put("page",getPage());

        IRequest.post(this,"https://api.tasks.example/task/list",map.toMap(),new RequestListener() {
            @Override
            public void requestSuccess(String result){
                BaseEntity<TaskListEntity> taskListEntityBaseEntity = BaseEntity.fromJson(result,TaskListEntity.class);
                if(taskListEntityBaseEntity.getStatus() == 1){
                    flashListView(tab, taskListEntityBaseEntity.getData());
                }else{
                    // On a status other than 1 the server message is shown and the page counter
                    // put back.
                    Utils.showShortToast(HaveMoneyActivity.this, taskListEntityBaseEntity.getMsg());
                    putPageBack(tab);
                }
                // Both refresh indicators are ended on success and on error, since this method
                // serves both footer and header refreshes.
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

    protected void flashListView(int tab, TaskListEntity data) {
        // An empty page shows the server's message, but its total is still recorded and the empty
        // list appended.
        if(data.getList().size() < 1){
            Utils.showShortToast(HaveMoneyActivity.this, data.getMsg());
        }
        if(tab == 0){
            totalAllPage = data.getPage_total();
        }else if(tab == 1){
            totalHotPage = data.getPage_total();
        }else if(tab == 2){
            totalNewestPage = data.getPage_total();
        }else if(tab == 3){
            totalDiscountPage = data.getPage_total();
        }
        // Appends to the list of the tab that sent the request, then, while that tab is still
        // shown, hands that list to the adapter so the display and item clicks read the same list.
        getTaskEntityList(tab).addAll(data.getList());
        // If another tab is now shown, the data is only stored; changeView will show it when that
        // tab is chosen again.
        if(tab != index){
            return;
        }
        taskListView.removeAllViewsInLayout();
        taskListView.setAdapter(moneyAdapter);
        moneyAdapter.setEnityList(getTaskEntityList(tab));
        moneyAdapter.notifyDataSetChanged();
        taskListView.setOnItemClickListener(itemOnClick);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resets the shown tab at once, then after 10 ms reloads the categories and page 1 of that
        // tab and re-enables its footer pull.
        setParamsToZero();
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
                // getTaskListMore stores the total under the captured tab, unlike getTaskList,
                // which writes only the All tab's total.
                getTaskListMore();
                mPullToRefreshView.canFooterRefresh = true;
                isCanPull[index] = true;
            }
        }, 10);
    }

    /**
     * Counter 1 and total 0 are the same pair changeView reads as never loaded. Only the current
     * tab is reset.
     */
    private void setParamsToZero(){
        if(index == 0){
            allPage = 1;
            totalAllPage = 0;
            allTaskList.clear();
        }else if(index == 1){
            hotPage = 1;
            totalHotPage = 0;
            hotlTaskList.clear();
        }else if(index == 2){
            newestPage = 1;
            totalNewestPage = 0;
            newestTaskList.clear();
        }else if(index == 3){
            discountPage = 1;
            totalDiscountPage = 0;
            discountTaskList.clear();
        }
        // Tells the adapter its backing list changed, so rows of the cleared list disappear before
        // the reload.
        moneyAdapter.notifyDataSetChanged();
    }


    /**************** 滚动与赚钱 布局 ************************/
    private List<TaskEntity> allTaskList;
    private List<TaskEntity> hotlTaskList;
    private List<TaskEntity> newestTaskList;
    private List<TaskEntity> discountTaskList;

    TaskListAdapter moneyAdapter;

    private MyListView taskListView;
    /***************** 1-全部  2-热门  3-最新  4-优惠 *****************/
    boolean isAllCanPull = true;
    boolean isHotCanPull = true;
    boolean isNewCanPull = true;
    boolean isDiscountCanPull = true;
    /**
     * The array copies the four boolean values when it is built. Later writes to isCanPull do not
     * change the named fields, and only the array is read.
     */
    boolean[] isCanPull = {isAllCanPull,isHotCanPull,isNewCanPull,isDiscountCanPull};

    /**
     * Opens the detail screen for the tapped task, passing its tid as a name-value pair.
     */
    AdapterView.OnItemClickListener itemOnClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the list the adapter was last given, which stays the previous
            // tab's until the new tab's first page comes.
            String id1 = ((TaskEntity) parent.getItemAtPosition(position)).getTid();
            Utils.start_Activity(HaveMoneyActivity.this, HaveMoneyDetailActivity.class,new BasicNameValuePair("tid",id1));
        }
    };

    @Override
    public void onScroll(int scrollY) {
        setButtonBarLocation(scrollY);
    }

    /**
     * Below searchLayoutTop, the bar sits in buttonBarLayout1 inside the scrolling content. At or
     * past it, the bar moves to buttonBarLayout2 with a white background so it stays visible. The
     * parent checks keep repeated scroll events from moving it again.
     */
    private void setButtonBarLocation(int scrollY) {
        if (scrollY < searchLayoutTop) {
            //添加判断是为了防止已经移动到第二个撑满全屏的LinearLayout而导致的布局抖动
            if (buttonBar.getParent() != buttonBarLayout1) {
                buttonBarLayout2.removeView(buttonBar);
                buttonBarLayout2.setBackground(null);
                buttonBarLayout1.addView(buttonBar);
            }
        } else {
            //同上
            if (buttonBar.getParent() != buttonBarLayout2) {
                buttonBarLayout1.removeView(buttonBar);
                buttonBarLayout2.addView(buttonBar);
                buttonBarLayout2.setBackgroundColor(Color.WHITE);
            }
        }
    }
}
