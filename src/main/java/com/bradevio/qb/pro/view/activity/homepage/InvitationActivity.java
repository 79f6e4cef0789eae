/*
 * Shows the invite-friends screen: a paged list of invitation entries loaded from the invite index
 * endpoint, and an input for redeeming an invite code. onCreate binds views, creates the list and
 * its adapter, hooks the activation button, then requests the first page. Each footer pull
 * compares page with the totalPage reported by the server, and either fetches more or stops.
 * Tapping an entry opens a web page or, behind a login check, the friend detail screen.
 */
package com.bradevio.qb.pro.view.activity.homepage;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseActivity;
import com.bradevio.qb.pro.adapter.InvitationIndexAdapter;
import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.dialog.AlertDialog;
import com.bradevio.qb.pro.dialog.ShowMessageDialog;
import com.bradevio.qb.pro.model.InvitationIndexEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.model.list.InvitationIndexListEntity;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.view.PullToRefreshView;
import com.bradevio.qb.pro.view.activity.WebViewActivity;
import com.bradevio.qb.pro.view.activity.mine.LoginActivity;
import com.bradevio.qb.pro.view.list.MyListView;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestJsonListener;
import com.bradevio.qb.pro.volley.RequestListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 邀请好友
 */
public class InvitationActivity extends BaseActivity implements View.OnClickListener,PullToRefreshView.OnFooterRefreshListener{

    @InjectView(R.id.main_pull_refresh_view)
    PullToRefreshView mPullToRefreshView;
    @InjectView(R.id.img_back)
    ImageView back;//返回

    @InjectView(R.id.et_invite_code)
    EditText inviteCodeET;//邀请码

    @InjectView(R.id.invitation_list)
    MyListView invitationListView;//邀请好友列表

    /**
     * Backing store shared with inviteAdapter; each loaded page is appended, so the adapter shows
     * every page fetched so far.
     */
    List<InvitationIndexEntity> invitationList;
    InvitationIndexAdapter inviteAdapter;

    /**
     * Number of the next page to request; getInvitationList sends the current value and advances
     * it before the response arrives, and the error path steps it back.
     */
    private int page = 1;
    /**
     * Page count from the last successful response; zero until then.
     */
    private int totalPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        ButterKnife.inject(this);
        ExitApplication.getInstance().addActivity(this);

        // initView has to run first because it creates invitationList and inviteAdapter, which the
        // list request fills.
        initView();
        setOnClickListener();
        initData();
    }


    private void initData() {
        //这里请求网络
        getInvitationList();
    }

    private void getInvitationList() {
        if (!hasNet()) {
            Utils.showLongToast(this, getResources().getString(R.string.netError));
        } else {
            MapParams map = new MapParams();
            map.put("token", "no");
            // The post-increment sends the current page and leaves page pointing at the next one:
            // page 1 is sent and page becomes 2. With no network this branch is skipped and page
            // is unchanged.
            map.put("page", page ++);
            IRequest.post(this, "https://api.app.example/invite/index", map.toMap(), new RequestListener() {
                @Override
                public void requestSuccess(String json) {
                    BaseEntity<InvitationIndexListEntity> entity = BaseEntity.fromJson(json, InvitationIndexListEntity.class);
                    // Only status 1 changes the list; any other status still ends the footer
                    // refresh below.
                    if (entity.getStatus() == 1) {
                        InvitationIndexListEntity listEntity = entity.getData();
                        totalPage = listEntity.getPage_total();

                        // An empty page shows the server's message instead of touching the list.
                        if (listEntity.getList().size() < 1) {
                            Utils.showShortToast(InvitationActivity.this, listEntity.getMsg());
                        } else {
                            invitationList.addAll(listEntity.getList());
                            // The adapter and item listener are attached again on every non-empty
                            // page; notifyDataSetChanged then shows the appended rows.
                            invitationListView.setAdapter(inviteAdapter);
                            inviteAdapter.notifyDataSetChanged();
                            invitationListView.setOnItemClickListener(itemOnClick);

                        }
                    }

                    mPullToRefreshView.onFooterRefreshComplete();
                }

                @Override
                public void requestError(VolleyError e) {
                    mPullToRefreshView.onFooterRefreshComplete();
                    // Undoes the increment made when the request was sent, so the next pull asks
                    // for the same page again.
                    page--;
                }
            });
        }
    }


    /**
     * Sets the list's height to fit all rows at once: three rows of 100px with a 2px divider give
     * 300 + 2 * 2 = 304. Each row is built fresh from the adapter and measured with spec 0, which
     * is UNSPECIFIED, so it takes its natural size.
     */
    public void fixListViewHeight(ListView listView) {
        // 如果没有设置数据适配器，则ListView没有子项，返回。
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there are no rows to measure, so the layout is left as it is.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // listAdapter.getCount()返回数据项的数目
        int len = listAdapter.getCount();
        for (int index = 0; index < len; index++) {
            // listAdapter.getView方法用于返回一个View对象，此处为子项View
            View listViewItem = listAdapter.getView(index, null, listView);
            // 计算子项View 的宽高
            listViewItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listViewItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }


    /** 列表项点击事件 */
    AdapterView.OnItemClickListener itemOnClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Entries whose data_type is url open their url in WebViewActivity under the NAME key;
            // every other entry is handled as a friend invite.
            if (invitationList.get(position).getData_type().equals("url"))//活动
            {
                //打开网页
                Utils.start_Activity(InvitationActivity.this, WebViewActivity.class, new BasicNameValuePair("NAME", invitationList.get(position).getUrl()));
            } else //好友
            {
                //判断是否登录
                if (!isLoged(InvitationActivity.this))
                    Utils.start_Activity(InvitationActivity.this, LoginActivity.class, new BasicNameValuePair[]{});
                else
                    Utils.start_Activity(InvitationActivity.this, InviteActivityDetailActivity.class, new BasicNameValuePair[]{});
            }
        }
    };

    private void initView() {
        sPreferences = new SPreferences(InvitationActivity.this, "bradevio");
        back.setVisibility(View.VISIBLE);
        findViewById(R.id.title_bar_line).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.invitation3);

        mPullToRefreshView.setOnFooterRefreshListener(this);
        // Footer refresh starts enabled; onFooterRefresh switches it off once every page has been
        // loaded.
        mPullToRefreshView.canFooterRefresh = true;

        invitationList = new ArrayList<>();
        inviteAdapter = new InvitationIndexAdapter(InvitationActivity.this, invitationList);
    }

    private void setOnClickListener() {
        // Only the activation button goes through this activity's onClick; the back image has its
        // own bound handler.
        findViewById(R.id.btn_activation).setOnClickListener(this);
    }

    /** 返回 */
    @OnClick(R.id.img_back)
    protected void backToTop() {
        Utils.finish(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_activation://兑换
                if (!hasNet()) {
                    new AlertDialog(InvitationActivity.this,
                            getResources().getString(R.string.netError)).show();
                    return;
                }

                // This check uses the raw text, so a code made only of spaces passes here and is
                // caught by the trimmed check in codeSave, which shows an alert instead.
                if(Utils.isEmpty(inviteCodeET.getText().toString())){//判断是否为空
                    new ShowMessageDialog(this).show();
                    return;
                }

                codeSave();
                break;
        }
    }

    private void codeSave() {
        if (Utils.isEmpty(inviteCodeET.getText().toString().trim())) {
            new AlertDialog(InvitationActivity.this, "请输入邀请码！").show();
        } else {
            // Both request callbacks below dismiss this dialog.
            progressDialog.show();
            MapParams map = new MapParams();
            map.put("uid", sPreferences.getValue("uid"));
            // The code is sent untrimmed, along with the stored uid and a token that is the MD5 of
            // that uid.
            map.put("code", inviteCodeET.getText().toString());
            map.put("token", MD5.getMd5(sPreferences.getValue("uid")));
            IRequest.post(InvitationActivity.this, "https://api.app.example/invite/code-save",
                    BaseEntity.class, map.toMap(), new RequestJsonListener<BaseEntity>() {
                        @Override
                        public void requestError(VolleyError e) {
                            Utils.showShortToast(InvitationActivity.this, getResources().getString(R.string.requestError));
                            progressDialog.dismiss();
                        }

                        @Override
                        public void requestSuccess(BaseEntity result) {
                            // The server's message is shown whatever its status, so a rejected
                            // code is reported the same way as an accepted one.
                            Utils.showShortToast(InvitationActivity.this,result.getMsg());
                            progressDialog.dismiss();
                        }
                    });
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // With totalPage 3, pulls fetch pages 2 and 3 while page moves to 3 and then 4; the next
        // pull finds 4 > 3, shows the no-more-data toast and disables footer refresh.
        if (page > totalPage) {
            Utils.showShortToast(this, "没有更多数据了！");
            mPullToRefreshView.onFooterRefreshComplete();

            mPullToRefreshView.canFooterRefresh = false;
        } else {
            // A zero delay still queues the request on the view's message queue, so it starts
            // after this callback has returned.
            mPullToRefreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getInvitationList();
                }
            }, 0);
        }

    }
}
