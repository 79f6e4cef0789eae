/*
 * Runs the search screen: it shows hot tags fetched from the server and past searches kept in
 * preferences, and posts paged search queries whose results fill a list. onCreate calls initView
 * first, which creates the preferences store and the footer listener. It then either searches at
 * once with a parameter name and value from the intent, or loads the hot tags. Every search goes
 * through seatchDo, which records history, posts the query and passes results to setSearchView.
 * Footer pulls reuse the stored name and value with loadMore set.
 */
package com.bradevio.qb.pro.view.activity.homepage;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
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
import com.bradevio.qb.pro.adapter.SearchAdapter;
import com.bradevio.qb.pro.adapter.SearchHotAdapter;
import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.dialog.AlertDialog;
import com.bradevio.qb.pro.model.SearchEntity;
import com.bradevio.qb.pro.model.TagEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.model.list.SearchIndexListEntity;
import com.bradevio.qb.pro.model.list.SearchListEntity;
import com.bradevio.qb.pro.view.PullToRefreshView;
import com.bradevio.qb.pro.view.activity.havemoney.HaveMoneyDetailActivity;
import com.bradevio.qb.pro.view.list.MyListView;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener {

    //取消按钮
    @InjectView(R.id.btn_cancel)
    TextView cancel;
    //刷新
    @InjectView(R.id.main_pull_refresh_view)
    PullToRefreshView mPullToRefreshView;
    //返回
    @InjectView(R.id.img_back)
    ImageView back;
    //搜索首页布局：热门标签、搜索历史
    @InjectView(R.id.search_index_layout)
    LinearLayout indexLayout;
    //搜索结果布局
    @InjectView(R.id.search_result_layout)
    LinearLayout resultLayout;
    //按钮：搜索
    @InjectView(R.id.btn_search)
    Button search;
    //listview
    @InjectView(R.id.search_list)
    MyListView searchListView;
    //输入框
    @InjectView(R.id.et_search)
    EditText searchET;
    //gridview：热门标签、搜索历史
    @InjectView(R.id.search_hot_gridview)
    GridView hotGridview;
    /**
     * Shows the entries split from the comma-joined "search" preference; tapping one searches for
     * that entry.
     */
    @InjectView(R.id.search_history_gridview)
    GridView historyGridview;
    //清空：搜索历史
    @InjectView(R.id.search_clear_lately)
    TextView clearLately;
    //清空：搜索框图片
    @InjectView(R.id.btn_empty)
    Button empty;
    //搜索栏布局是否已切换
    int flag = 0;
    //搜索结果集
    List<SearchEntity> searchList = new ArrayList<SearchEntity>();
    //adapter
    SearchAdapter searchAdapter = new SearchAdapter(this, searchList);
    //搜索的页码
    private int page = 1;
    //搜索总页码
    private int totalPage;
    //搜索历史
    private String[] historyStrings;
    //热门标签
    private String[] hotStrings;
    //当前搜索的参数名与内容：上拉加载其下一页
    private String searchName, searchValue;
    //上拉加载下一页时为 true
    private boolean loadMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        Window window = getWindow();
        // The translucent status bar lets content draw beneath it; initView then sizes the
        // status_bar placeholder to the bar's height so the top of the layout is not covered.
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_search);
        ButterKnife.inject(this);
        ExitApplication.getInstance().addActivity(this);
        // Runs before any search because it creates sPreferences, which seatchDo reads and writes,
        // and attaches the footer listener.
        initView();
        // With a non-empty key extra, that extra becomes the request parameter name and the NAME
        // extra becomes the value, so a key of "mid" searches without adding to history; otherwise
        // the hot tags are loaded.
        if (!Utils.isEmpty(getIntent().getStringExtra("key"))) {
            seatchDo(getIntent().getStringExtra("key"), getIntent().getStringExtra("NAME"));
        } else {
            initDate();

        }
        setOnClickListener();
    }

    /**
     * 设置控件的监听
     */
    private void setOnClickListener() {
        searchET.setOnClickListener(this);
        cancel.setOnClickListener(this);
        findViewById(R.id.search_clear_lately).setOnClickListener(this);
    }

    /**
     * 初始化变量
     */
    private void initView() {
        //状态栏占位高度
        View view = findViewById(R.id.status_bar);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
        view.setLayoutParams(layoutParams);
        //preference
        sPreferences = new SPreferences(this, "bradevio");
        //刷新
        mPullToRefreshView.setOnFooterRefreshListener(this);
        //开启上拉刷新
        mPullToRefreshView.canFooterRefresh = true;
        //搜索历史
        if (!Utils.isEmpty(sPreferences.getValue("search"))) {
            // Built only when stored history is non-empty, so a missing or empty value leaves the
            // history grid without an adapter.
            setHistoryGrideView();
        }
        /**
         * 软键盘点击搜索键（actionId 为 EditorInfo.IME_ACTION_SEARCH）时执行搜索。
         */
        searchET.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isOk = false;
                // Returning true only for the search action marks it as handled; other editor
                // actions keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchDiscount();
                    isOk = true;
                }
                return isOk;
            }
        });
    }

    /**
     * 加载搜索历史
     */
    private void setHistoryGrideView() {
        // Values are stored joined by commas, newest first, so a value that itself contains a
        // comma comes back here as several entries.
        historyStrings = sPreferences.getValue("search").split(",");
        historyGridview.setAdapter(new SearchHotAdapter(this, historyStrings));
        //点击事件
        historyGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                seatchDo("k", historyStrings[position]);
            }
        });
    }

    /**
     * 初始化数据：热门标签
     */
    private void initDate() {
        if (!hasNet()) {
            Utils.showLongToast(this, getResources().getString(R.string.netError));
        } else {
            progressDialog.show();
            final MapParams map = new MapParams();
            map.put("token", "no");
            IRequest.post(this, "https://api.example/search/index", map.toMap(), new RequestListener() {
                @Override
                public void requestSuccess(String s) {
                    BaseEntity<SearchIndexListEntity> entity = BaseEntity.fromJson(s, SearchIndexListEntity.class);
                    if (entity.getStatus() == 1) {
                        SearchIndexListEntity list = entity.getData();
                        // An empty tag list shows the list's own msg instead of filling the grid;
                        // the progress dialog is dismissed after every success branch below.
                        if (list.getList().size() >= 1) {
                            List<TagEntity> taglist = list.getList();
                            // Tag names are copied into hotStrings so the item listener can map a
                            // grid position to the tag to search for.
                            hotStrings = new String[taglist.size()];
                            for (int i = 0; i < taglist.size(); i++) {
                                hotStrings[i] = taglist.get(i).getName();
                            }
                            hotGridview.setAdapter(new SearchHotAdapter(SearchActivity.this, hotStrings));
                            hotGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    seatchDo("k", hotStrings[position]);
                                }
                            });
                        } else {
                            Utils.showShortToast(SearchActivity.this, list.getMsg());
                        }
                    } else {
                        Utils.showShortToast(SearchActivity.this, entity.getMsg());
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void requestError(VolleyError volleyError) {
                    Utils.showShortToast(SearchActivity.this, getResources().getString(R.string.requestError));
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * 执行搜索
     *
     * @param name  请求参数名
     * @param value 搜索内容
     */
    private void seatchDo(final String name, final String value) {
        // A new search starts from page 1 (the backing list is cleared, and its adapter told, even
        // when offline); a footer pull asks for the next page.
        if (!loadMore) {
            searchList.clear();
            searchAdapter.notifyDataSetChanged();
            page = 1;
            mPullToRefreshView.canFooterRefresh = true;
            searchName = name;
            searchValue = value;
        }
        // Cleared here so only the single call from the footer runnable counts as a page load; a
        // later tap, tag or history entry starts again at page 1.
        loadMore = false;
        if (!hasNet()) {
            Utils.showLongToast(this, getResources().getString(R.string.netError));
            // Ends any footer spinner even though no request is sent.
            mPullToRefreshView.onFooterRefreshComplete();
        } else {
            /**
             * 搜索历史不做重复记录
             */
            if (!name.equals("mid")) {
                // Every name except "mid" is recorded, and a new value is prepended: with history
                // "a,b", searching "c" stores "c,a,b", while searching "a" (or loading more pages
                // of it) leaves the history unchanged.
                String history = sPreferences.getValue("search");
                // Local flag, separate from the field of the same name, set when the value is
                // already stored.
                boolean flag = false;
                if (!Utils.isEmpty(history)) {
                    String[] strings = history.split(",");
                    for (int i = 0; i < strings.length; i++) {
                        if (strings[i].equals(value)) {
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        sPreferences.putValue("search", value + "," + history);
                    }
                } else {
                    sPreferences.putValue("search", value);
                }
            }
            progressDialog.show();
            final MapParams map = new MapParams();
            map.put("token", "no");
            map.put(name, value);
            // The current page is sent and then advanced, so page always holds the next page to
            // request: the first search sends 1 and leaves page at 2.
            map.put("page", page++);
            IRequest.post(this, "https://api.example/search/list", map.toMap(), new RequestListener() {
                @Override
                public void requestSuccess(String s) {
                    BaseEntity<SearchListEntity> entity = BaseEntity.fromJson(s, SearchListEntity.class);
                    if (entity.getStatus() == 1) {
                        // totalPage is refreshed from each successful response; onFooterRefresh
                        // compares page against it.
                        totalPage = entity.getData().getPage_total();
                        // An empty page shows the server's msg and leaves the list as it was,
                        // which is already empty for a new search.
                        if (entity.getData().getList().size() < 1) {
                            searchAdapter.notifyDataSetChanged();
                            Utils.showShortToast(SearchActivity.this, entity.getData().getMsg());
                        } else {
                            setSearchView(entity.getData().getList());
                        }
                    }
                    // A status other than 1 adds nothing and shows no message, but the footer and
                    // the progress dialog are still released.
                    mPullToRefreshView.onFooterRefreshComplete();
                    progressDialog.dismiss();
                }

                @Override
                public void requestError(VolleyError volleyError) {
                    Utils.showShortToast(SearchActivity.this, getResources().getString(R.string.requestError));
                    progressDialog.dismiss();
                    mPullToRefreshView.onFooterRefreshComplete();
                    // Undoes the advance made when the request was built, so the next footer pull
                    // asks for the failed page again.
                    page = page - 1;
                }
            });
        }
    }

    //加载搜索结果
    protected void setSearchView(List<SearchEntity> list) {
        // A null or empty list returns before the index layout is hidden, so the hot tags and
        // history stay on screen.
        if (list == null || list.size() < 1) {
            return;
        }
        indexLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        // Appends rather than replaces, which is how footer pages extend the results; seatchDo
        // clears searchList when a new search starts.
        searchList.addAll(list);
        searchListView.setAdapter(searchAdapter);
        searchAdapter.notifyDataSetChanged();
        searchListView.setOnItemClickListener(itemOnClick);
    }

    /**
     * item监听
     */
    AdapterView.OnItemClickListener itemOnClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes searchList, the list backing the adapter, and that entry's tid
            // is passed to the detail screen.
            Utils.start_Activity(SearchActivity.this, HaveMoneyDetailActivity.class, new BasicNameValuePair("tid", searchList.get(position).getTid()));
        }
    };

    //点击【返回】图片
    @OnClick(R.id.img_back)
    protected void backToTop() {
        Utils.finish(SearchActivity.this);
    }

    //清空EditText
    @OnClick(R.id.btn_empty)
    protected void clearSearchET() {
        searchET.setText("");
    }

    /**
     * 单击事件
     *
     * @param v 被点击的控件
     */
    @Override
    public void onClick(View v) {
        // Registered in setOnClickListener for the input box, cancel and clear-history views; a
        // tap on the input box falls to the default branch and does nothing.
        switch (v.getId()) {
            case R.id.btn_search:
                searchDiscount();
                break;
            case R.id.btn_cancel:
                backToTop();
                break;
            case R.id.search_clear_lately:
                // Removes the stored history and hides the grid; nothing in this activity shows
                // the grid again afterwards.
                sPreferences.RemoveItem("search");
                historyGridview.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    //执行搜索
    @OnClick(R.id.btn_search)
    protected void searchDiscount() {
        // Blank or whitespace-only input does nothing; the text is checked after trimming but
        // passed to seatchDo as typed.
        if (!Utils.isEmpty(searchET.getText().toString().trim())) {
            if (!hasNet()) {
                // When offline, a dialog is shown here instead of the toast seatchDo would show.
                new AlertDialog(this, getResources().getString(R.string.netError)).show();
            } else {
                // The first search from the box rearranges the bar once: back is shown, cancel
                // hidden and clear shown, and the search button becomes a 25dp icon at the input's
                // left edge, with 35dp of left padding so the text starts after it.
                if (flag == 0) {
                    flag = 1;
                    back.setVisibility(View.VISIBLE);
                    cancel.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                    //修改搜索按钮显示位置
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) search.getLayoutParams();
                    params.removeRule(RelativeLayout.ALIGN_RIGHT);
                    params.addRule(RelativeLayout.ALIGN_LEFT, R.id.et_search);
                    params.setMargins(Utils.dip2px(this, 5), Utils.dip2px(this, 7), 0, 0);
                    params.height = Utils.dip2px(this, 25);
                    params.width = Utils.dip2px(this, 25);
                    search.setLayoutParams(params);
                    //修改EditText的位置
                    searchET.setPadding(Utils.dip2px(this, 35), 0, 0, 0);
                }
                seatchDo("k", searchET.getText().toString());
            }
        }
    }

    //上拉加载
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Once page passes totalPage, footer refresh is switched off until the next search.
        if (page > totalPage) {
            // With totalPage 3, the first search sends page 1 and leaves 2; pulls then send 2 and
            // 3, and the next pull finds page 4 > 3 and stops here.
            Utils.showShortToast(this, "没有更多数据了！");
            mPullToRefreshView.onFooterRefreshComplete();
            mPullToRefreshView.canFooterRefresh = false;
        } else {
            // Zero delay still posts, so the next page is asked for on a later message-loop pass
            // rather than inside the refresh callback.
            mPullToRefreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Set just before the call so seatchDo keeps the current list, page and stored
                    // name and value instead of starting a new search.
                    loadMore = true;
                    seatchDo(searchName, searchValue);
                }
            }, 0);
        }
    }
}
