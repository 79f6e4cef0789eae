/*
 * Shows one gift's details and its paged comments, and lets the user share the gift or add a
 * comment. onCreate binds views and wires clicks, then initDate posts the gift id from the
 * launching intent; on success it stores detailEntity and fills the views in setViewDate. Most
 * click actions read detailEntity, so the clickable areas are disabled when loading fails before
 * any detail has arrived. getCommets loads comments page by page, driven by the comment tab and
 * the footer pull, with page and totalPage shared between them. Returning from the comment screen
 * reloads both the detail and the comment list from page one.
 */
package com.bradevio.qb.pro.view.activity.freegift;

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
import com.bradevio.qb.pro.model.GiftDetailEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.model.list.GiftCommetListEntity;
import com.bradevio.qb.pro.util.LoadImageUtil;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.view.PullToRefreshView;
import com.bradevio.qb.pro.view.activity.CommetActivity;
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

public class FreeGiftDetailActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener {

    /**
     * Stays null until the first successful detail response; later reloads replace it.
     */
    private GiftDetailEntity detailEntity;
    @InjectView(R.id.img_back)
    ImageView back;
    @InjectView(R.id.video_view)
    VideoView detailView;
    @InjectView(R.id.video_view_layout)
    LinearLayout detailViewLayout;
    @InjectView(R.id.txt_title_right)
    TextView shareTextView;
    @InjectView(R.id.free_gift_detail_label)
    TextView detailName;
    @InjectView(R.id.free_gift_detail_business_name)
    TextView merchantName;
    @InjectView(R.id.free_gift_activity_time_left)
    TextView timeLeft;
    @InjectView(R.id.activity_comments_count)
    TextView commentsCount;
    @InjectView(R.id.free_gift_activity_introduction)
    TextView introduction;
    @InjectView(R.id.free_gift_activity_comment)
    TextView comment;
    @InjectView(R.id.free_gift_activity_comment_to_do)
    TextView commentDo;
    @InjectView(R.id.rating_bar)
    RatingBar ratingBar;
    @InjectView(R.id.network_gifimageview)
    GifImageView detailGif;
    @InjectView(R.id.free_gift_attend)
    TextView attends;
    @InjectView(R.id.free_gift_count)
    TextView stock;
    @InjectView(R.id.free_gift_detail_img)
    ImageView detailImg;
    @InjectView(R.id.free_gift_activity_notice)
    TextView notice;
    @InjectView(R.id.main_pull_refresh_view)
    PullToRefreshView mPullToRefreshView;
    @InjectView(R.id.gift_commet_list)
    MyListView commetListView;

    /**
     * Backing list shared by reference with commetAdapter, so it is cleared and appended to in
     * place rather than replaced.
     */
    List<GiftCommetEntity> commetList = new ArrayList<>();
    /**
     * Next comment page to request, starting at 1. getCommets advances it when it sends a request
     * and steps it back on a request error.
     */
    private int page = 1;
    /**
     * Page count reported by the last comment response; 0 until one arrives.
     */
    private int totalPage;

    /**
     * Request code for the comment screen, matched in onActivityResult.
     */
    private final int REQUEST_CODE = 1;

    GiftCommetAdapter commetAdapter = new GiftCommetAdapter(this, commetList);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_gift_detail);
        // Injection has to follow setContentView because every bound id must already exist;
        // initView and the click wiring below then use those fields.
        ButterKnife.inject(this);
        ExitApplication.getInstance().addActivity(this);
        initView();
        setOnClickListener();
        initDate();
    }

    private void initDate() {
        // Without a network, the error toast is shown and no request is made. Buttons are disabled
        // only if no detail was loaded earlier, so a failed reload keeps a screen that already
        // shows data usable.
        if (!hasNet()) {
            Utils.showLongToast(this, getResources().getString(R.string.netError));
            if (detailEntity == null) {
                setUnClickable();
            }
            return;
        }
        progressDialog.show();

        MapParams map = new MapParams();
        // A user with no stored uid is sent as uid "0" with token "no"; a logged-in user sends the
        // uid with its MD5 hash as the token.
        map.put("uid", Utils.isEmpty(sPreferences.getValue("uid")) ? "0" : sPreferences.getValue("uid"));
        map.put("token", Utils.isEmpty(sPreferences.getValue("uid")) ? "no" : MD5.getMd5(sPreferences.getValue("uid")));
        map.put("gid", getIntent().getStringExtra("gid"));

        IRequest.post(this, "https://api.giftshop.example/gift/detail", map.toMap(), new RequestListener() {
            @Override
            public void requestSuccess(String json) {
                BaseEntity<GiftDetailEntity> entity = BaseEntity.fromJson(json, GiftDetailEntity.class);
                // Any status other than 1 counts as failure: the server message is toasted and the
                // clickable areas are disabled, even if an earlier load succeeded.
                if (entity.getStatus() == 1) {
                    detailEntity = entity.getData();
                    setViewDate();
                } else {
                    setUnClickable();
                    Utils.showShortToast(FreeGiftDetailActivity.this, entity.getMsg());
                }
                progressDialog.dismiss();
            }

            @Override
            public void requestError(VolleyError e) {
                Utils.showShortToast(FreeGiftDetailActivity.this, getResources().getString(R.string.requestError));
                if (detailEntity == null) {
                    setUnClickable();
                }
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Disables the same seven views that setOnClickListener wires, so the onClick branches that
     * read detailEntity cannot be reached through them.
     */
    protected void setUnClickable() {
        findViewById(R.id.txt_title_right).setClickable(false);
        findViewById(R.id.free_gift_ranking).setClickable(false);
        findViewById(R.id.free_gift_detail_business).setClickable(false);
        findViewById(R.id.free_gift_activity_introduction).setClickable(false);
        findViewById(R.id.free_gift_activity_comment).setClickable(false);
        findViewById(R.id.free_gift_activity_forward).setClickable(false);
        findViewById(R.id.free_gift_activity_comment_to_do).setClickable(false);
    }

    /**
     * Picks how to show the attachment from its type. "image" loads into detailImg; "images" swaps
     * detailImg for the GIF view and downloads it through setImage; "video" swaps it for the video
     * player and starts playback. Any other type leaves the views as they are.
     */
    protected void setViewDate() {
        if (detailEntity == null) {
            setUnClickable();
            return;
        }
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
            detailView.setMediaController(new MediaController(this));
            detailView.setVideoURI(uri);
            detailView.requestFocus();
            detailView.start();
        }

        detailName.setText(detailEntity.getName());
        merchantName.setText(detailEntity.getMerchant_name());
        stock.setText(detailEntity.getStock() + "份");
        attends.setText(detailEntity.getAttends() + "人参与");
        timeLeft.setText(detailEntity.getEnd_tag());
        notice.setText(Html.fromHtml(detailEntity.getContent()));
        commentsCount.setText(detailEntity.getComments());
        // The star value is halved for the rating bar, so a star value of 7 shows as 3.5.
        ratingBar.setRating(detailEntity.getStar() / (float) 2);
        // When comment_is is 1, the write-comment button is relabeled, greyed and made
        // unclickable.
        if (detailEntity.getComment_is() == 1) {
            commentDo.setText("已评论");
            commentDo.setBackgroundColor(Color.GRAY);
            commentDo.setClickable(false);
        }
    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.invite_activity_detail);
        shareTextView.setBackgroundResource(R.drawable.icon_share);
        shareTextView.setVisibility(View.VISIBLE);
        shareTextView.setText("");

        // sPreferences must be set here, before initDate runs, since the request parameters read
        // the stored uid from it.
        sPreferences = new SPreferences(this, "bradevio");
        mPullToRefreshView.setOnFooterRefreshListener(this);
    }

    @OnClick(R.id.img_back)
    protected void backToHaveMoney() {
        // If the app-wide activity tracker reports no activities, the top screen is started before
        // this one finishes, so closing here still leaves a screen open.
        if (ExitApplication.getInstance().getActivityCount() < 1) {
            Utils.start_Activity(this, TopActivity.class, new BasicNameValuePair[]{});
        }
        Utils.finish(this);
    }

    private void setOnClickListener() {
        findViewById(R.id.txt_title_right).setOnClickListener(this);
        findViewById(R.id.free_gift_ranking).setOnClickListener(this);
        findViewById(R.id.free_gift_detail_business).setOnClickListener(this);
        findViewById(R.id.free_gift_activity_introduction).setOnClickListener(this);
        findViewById(R.id.free_gift_activity_comment).setOnClickListener(this);
        findViewById(R.id.free_gift_activity_forward).setOnClickListener(this);
        findViewById(R.id.free_gift_activity_comment_to_do).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.free_gift_ranking:
                Utils.start_Activity(FreeGiftDetailActivity.this, FreeGiftDetailRankingListActivity.class, new BasicNameValuePair[]{new BasicNameValuePair("gid", detailEntity.getGid())});
                break;
            case R.id.free_gift_activity_introduction:
                // The two tab branches mirror each other. Footer pulls are allowed only on the
                // comment tab, the selected tab takes the highlight color while the other turns
                // black, and each tab shows its own panel and hides the other's.
                mPullToRefreshView.canFooterRefresh = false;
                introduction.setTextColor(getColor());
                comment.setTextColor(Color.BLACK);
                findViewById(R.id.free_gift_activity_introduction_detail_scroll).setVisibility(View.VISIBLE);
                findViewById(R.id.free_gift_activity_bottom).setVisibility(View.VISIBLE);
                findViewById(R.id.free_gift_activity_comment_to_do).setVisibility(View.GONE);
                findViewById(R.id.free_gift_activity_comment_detail_scroll).setVisibility(View.GONE);
                break;
            case R.id.free_gift_activity_comment:
                mPullToRefreshView.canFooterRefresh = true;
                comment.setTextColor(getColor());
                introduction.setTextColor(Color.BLACK);
                findViewById(R.id.free_gift_activity_comment_detail_scroll).setVisibility(View.VISIBLE);
                findViewById(R.id.free_gift_activity_comment_to_do).setVisibility(View.VISIBLE);
                findViewById(R.id.free_gift_activity_bottom).setVisibility(View.GONE);
                findViewById(R.id.free_gift_activity_introduction_detail_scroll).setVisibility(View.GONE);
                // page is still 1 only when no comment request has gone out yet, or the only one
                // failed and stepped page back. So switching to this tab again neither refetches
                // nor duplicates the list.
                if (page == 1) {
                    getCommets();
                }
                break;
            case R.id.free_gift_activity_forward:
                openShare();
                break;
            case R.id.free_gift_activity_comment_to_do:
                // Users without a stored uid are sent to login instead of the comment screen.
                if (Utils.isEmpty(sPreferences.getValue("uid"))) {
                    Utils.start_Activity(this, LoginActivity.class, new BasicNameValuePair[]{});
                    break;
                }
                // The comment screen is started for a result so onActivityResult can reload the
                // detail and comment list when it returns with a non-cancelled result.
                Utils.start_Activity_For_Result(this, CommetActivity.class, REQUEST_CODE, new HashMap(){{
                    put("NAME", "gift");
                    put("gid", detailEntity.getGid());
                }});
                break;
            case R.id.txt_title_right:
                openShare();
                break;
        }
    }

    private void openShare() {
        // Opens the share panel with the platforms in displaylist and the share text, title, link
        // and image from detailEntity; outcomes are reported to umShareListener.
        new ShareAction(this).setDisplayList(displaylist).withText(detailEntity.getShare_desc()).withTitle(detailEntity.getShare_name()).withTargetUrl(detailEntity.getShare_url()).withMedia(new UMImage(this, detailEntity.getShare_attach())).setListenerList(umShareListener).open();
    }

    /**
     * Reports a completed share to the server, sending the stored uid, its MD5 hash as token, the
     * gift id and the platform code, then toasts the server's message on success.
     */
    private void shareSave(String type) {
        progressDialog.show();
        MapParams map = new MapParams();
        map.put("uid", sPreferences.getValue("uid"));
        map.put("token", MD5.getMd5(sPreferences.getValue("uid")));
        map.put("gid", detailEntity.getGid());
        map.put("type", type);
        IRequest.post(this, "https://api.giftshop.example/gift/share-save", BaseEntity.class, map.toMap(), new RequestJsonListener<BaseEntity>() {
            @Override
            public void requestError(VolleyError e) {
                Utils.showShortToast(FreeGiftDetailActivity.this, getResources().getString(R.string.requestError));
                progressDialog.dismiss();
            }

            @Override
            public void requestSuccess(BaseEntity result) {
                Utils.showShortToast(FreeGiftDetailActivity.this, result.getMsg());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Platforms offered in the share panel, in display order.
     */
    final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.SINA,
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE
    };

    /**
     * Maps each platform in displaylist to the server's share type code, for example QZONE becomes
     * "qqhome". A result for any platform not matched here is not reported.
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
            Toast.makeText(FreeGiftDetailActivity.this, "分享失败了！", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(FreeGiftDetailActivity.this, "分享取消了！", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-cancelled result from the comment screen triggers a reload. The detail is
        // fetched again to refresh counts and the commented state, and the comment list is emptied
        // and paging reset to page 1 before the first page is fetched again.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case REQUEST_CODE:
                    initDate();
                    commetListView.removeAllViewsInLayout();
                    commetList.clear();
                    commetAdapter.notifyDataSetChanged();
                    page = 1;
                    totalPage = 0;
                    getCommets();
                    break;
            }
        }
        // Every result is also passed to the share library so it can handle results of shares it
        // started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Downloads the whole file and decodes it as an animated GIF set as the view's background. If
     * decoding throws, the view keeps its current content, and a failed download is ignored.
     */
    public void setImage(String url) {
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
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
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }

        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Once page passes totalPage, every page has been fetched. With totalPage 3, for example,
        // pulls at pages 2 and 3 fetch, and the pull at page 4 stops the footer. Before any
        // response totalPage is 0, so a pull at page 1 also stops it.
        if (page > totalPage) {
            Utils.showShortToast(this, "没有更多数据了！");
            mPullToRefreshView.onFooterRefreshComplete();
            mPullToRefreshView.canFooterRefresh = false;
        } else {
            // Posting with no delay runs the fetch on a later pass of the main loop instead of
            // inside the refresh callback.
            mPullToRefreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCommets();
                }
            }, 0);
        }
    }

    /**
     * Fetches the next comment page and appends it to commetList.
     */
    protected void getCommets() {
        if (!hasNet()) {
            Utils.showLongToast(this, getResources().getString(R.string.netError));
            mPullToRefreshView.onFooterRefreshComplete();
            return;
        }
        progressDialog.show();

        MapParams map = new MapParams();
        map.put("uid", Utils.isEmpty(sPreferences.getValue("uid")) ? "0" : sPreferences.getValue("uid"));
        map.put("token", Utils.isEmpty(sPreferences.getValue("uid")) ? "no" : MD5.getMd5(sPreferences.getValue("uid")));
        map.put("gid", detailEntity.getGid());
        // Post-increment sends the current page and advances page at once, so a second call before
        // the response requests the following page. requestError steps it back so a retry repeats
        // the failed page.
        map.put("page", page++);

        IRequest.post(this, "https://api.giftshop.example/gift/comment-list", map.toMap(), new RequestListener() {
            @Override
            public void requestSuccess(String json) {
                BaseEntity<GiftCommetListEntity> entity = BaseEntity.fromJson(json, GiftCommetListEntity.class);
                // totalPage is updated only on status 1. An empty list shows the server message
                // and leaves the adapter untouched; other statuses just end the footer refresh.
                if (entity.getStatus() == 1) {
                    GiftCommetListEntity detailListEntity = entity.getData();
                    totalPage = detailListEntity.getPage_total();
                    if (detailListEntity.getList().size() < 1) {
                        Utils.showShortToast(FreeGiftDetailActivity.this, detailListEntity.getMsg());
                    } else {
                        commetList.addAll(detailListEntity.getList());
                        commetListView.setAdapter(commetAdapter);
                        commetAdapter.notifyDataSetChanged();
                    }
                }
                // Ending the footer refresh and dismissing the dialog happen on both success and
                // error, so the pull indicator is released either way.
                mPullToRefreshView.onFooterRefreshComplete();
                progressDialog.dismiss();
            }

            @Override
            public void requestError(VolleyError e) {
                Utils.showShortToast(FreeGiftDetailActivity.this, getResources().getString(R.string.requestError));
                mPullToRefreshView.onFooterRefreshComplete();
                progressDialog.dismiss();
                page--;
            }
        });
    }

}
