/*
 * Shows the user's own page. When a uid is stored in preferences, the page hides the logged-out
 * panel and shows the name, wallet text and account controls. It then shows any cached avatar,
 * posts the uid and its MD5 digest to the user endpoint, and fills the views from the reply. Every
 * onResume posts message 0 to the handler, which reruns the header toggle and the data load. After
 * a reply with an avatar URL, message 1 makes a background thread encode that image and store it
 * under "head", and the next load shows it before its request returns. Menu clicks go to login or
 * to the chosen screen, depending on login state.
 */
package com.bradevio.qb.pro.view.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseFragment;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.model.UserMineEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.util.BitmapUtil;
import com.bradevio.qb.pro.util.LoadImageUtil;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.view.CircleImageView;
import com.bradevio.qb.pro.view.activity.mine.LoginActivity;
import com.bradevio.qb.pro.view.activity.mine.MyAddressActivity;
import com.bradevio.qb.pro.view.activity.mine.MyCouponActivity;
import com.bradevio.qb.pro.view.activity.mine.MyInviteCodeActivity;
import com.bradevio.qb.pro.view.activity.mine.MyNewsActivity;
import com.bradevio.qb.pro.view.activity.mine.MyProfileActivity;
import com.bradevio.qb.pro.view.activity.mine.MySettingActivity;
import com.bradevio.qb.pro.view.activity.mine.MySignatureActivity;
import com.bradevio.qb.pro.view.activity.mine.MyWalletActivity;
import com.bradevio.qb.pro.view.activity.mine.ParticipationActivity;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestListener;

import java.util.HashMap;

/**
 *  我的
 */
public class Fragment_Mine extends BaseFragment implements View.OnClickListener {

    /**
     * Inflated once and kept across onCreateView calls, so the views and listeners found from it
     * stay bound to the same tree.
     */
    private View layout;
    private CircleImageView headImageView;
    /**
     * Avatar URL chosen from the last successful reply; saveHeadToString reads it on its worker
     * thread, so it must be set before message 1 is sent.
     */
    private String headimgUrl;
    private TextView tv_name ,tvmsg ;
    /**
     * Null until the first reply with status 1; the invite-code click checks this before reading
     * the nickname and thumbnail.
     */
    private UserMineEntity mineEntity;
    /**
     * Store named "bradevio"; an empty "uid" value means logged out everywhere in this class, and
     * "head" holds the encoded avatar string.
     */
    private SPreferences sPreferences;

    //调整线程
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // What 0 refreshes the login-dependent visibility and then reloads data; what 1 starts
            // the avatar caching thread; any other value is ignored.
            switch (msg.what) {
                case 0:
                    initHeaderLayout();
                    initData();
                    break;
                case 1:
                    saveHeadToString();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and wires the views; later calls detach and return the same
        // tree.
        if(layout==null){
            //获得被引用的Activity
            ctx = getActivity();
            // Inflated without a parent, so nothing is attached here; the returned view is
            // attached by the fragment machinery.
            layout = ctx.getLayoutInflater().
                    inflate(R.layout.fragment_mine, null);
            initViews();
            setOnListener();
            // Loads data at once; onResume then posts message 0, which calls initData again, so on
            // first display the request can go out twice.
            initData();
        }else{
            //onCreateView可能被系统多次调用，复用已创建的布局
            ViewGroup parent = (ViewGroup) layout.getParent();
            //已有父布局时先移除，避免重复添加
            if (parent != null) {
                parent.removeView(layout);
            }
        }
        return layout;
    }

    @SuppressLint("ResourceAsColor")
    private void initViews() {
        View view =layout.findViewById(R.id.status_bar);
        // Sizes the spacer to full width and the status bar's height, so the content below it
        // starts under the bar.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, getStatusBarHeight());
        view.setLayoutParams(layoutParams);
        tv_name = layout.findViewById(R.id.tv_name);
        tvmsg = layout.findViewById(R.id.tvmsg);
        headImageView = layout.findViewById(R.id.head);
        // Created here, so initHeaderLayout and initData rely on initViews having run; onResume's
        // message is handled after onCreateView has returned.
        sPreferences = new SPreferences(ctx, "bradevio");

    }

    private void setOnListener() {
        // Each row is routed through onClick by its view id.
        layout.findViewById(R.id.txt_me_news).setOnClickListener(this);
        layout.findViewById(R.id.txt_me_activities).setOnClickListener(this);
        layout.findViewById(R.id.txt_me_wallet).setOnClickListener(this);
        layout.findViewById(R.id.txt_me_signature).setOnClickListener(this);
        layout.findViewById(R.id.txt_me_coupon).setOnClickListener(this);
        layout.findViewById(R.id.txt_me_invitecode).setOnClickListener(this);
        layout.findViewById(R.id.txt_me_address).setOnClickListener(this);
        layout.findViewById(R.id.txt_me_setting).setOnClickListener(this);
        layout.findViewById(R.id.view_mine).setOnClickListener(this);



    }

    @Override
    public void onResume() {
        super.onResume();
        //判断是否登陆 在onresume中改变UI
        mHandler.sendEmptyMessage(0);
    }

    /**
     * 判断是否登陆 改变UI
     */
    private void initHeaderLayout() {
        String login = sPreferences.getValue("uid");
        // An empty uid hides the name, wallet text and account management and shows the logged-out
        // panel; any other value does the reverse.
        if ("".equals(login)) {
            layout.findViewById(R.id.tv_name).setVisibility(View.GONE);
            layout.findViewById(R.id.tvmsg).setVisibility(View.GONE);
            layout.findViewById(R.id.account_manage).setVisibility(View.GONE);
            layout.findViewById(R.id.no_login_layout).setVisibility(View.VISIBLE);
        } else {
            layout.findViewById(R.id.no_login_layout).setVisibility(View.GONE);
            layout.findViewById(R.id.tv_name).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.tvmsg).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.account_manage).setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        // With no uid, only the default avatar is set; with a uid but no network, the method
        // returns and the views keep what they last showed.
        if (!"".equals(sPreferences.getValue("uid"))) {
            if (!Utils.isNetworkAvailable(ctx)) {
                return;
            }
            //获取本地缓存头像
            String imageString = sPreferences.getValue("head");
            // Shows the cached avatar first, so an image appears before the reply arrives.
            if (!"".equals(imageString)){
                headImageView.setImageBitmap(BitmapUtil.getBitmapFromString(imageString));
            }

            MapParams map=new MapParams();
            map.put("uid",sPreferences.getValue("uid"));
            // The token is the MD5 digest of the uid itself, so the request needs nothing stored
            // beyond the uid.
            map.put("token", MD5.getMd5(sPreferences.getValue("uid")));
            IRequest.post(ctx, "https://api.shopapp.example/user/mine",map.toMap(), new RequestListener() {
                @Override
                public void requestSuccess(String json) {
                    BaseEntity<UserMineEntity> entity = BaseEntity.fromJson(json, UserMineEntity.class);
                    // Only status 1 updates the views and the stored nickname; other statuses and
                    // failed requests leave the last shown values.
                    if (entity.getStatus() == 1) {
                        mineEntity = entity.getData();
                        tvmsg.setText(mineEntity.getWallet_str());
                        tv_name.setText(mineEntity.getNickname());
                        sPreferences.putValue("nickname", mineEntity
                                .getNickname());
                        // 获取头像真实路径
                        String smallHeadimgUrl = mineEntity.getAvatar_thumb();
                        // The thumbnail is preferred and the full avatar is used only when it is
                        // empty; if both are empty, no image is loaded and nothing is cached.
                        if (!Utils.isEmpty(smallHeadimgUrl)) {
                            // 加载图片（保存本地）
                            LoadImageUtil.loadImageByVolley(headImageView, smallHeadimgUrl, ctx);
                            // Set before message 1 is sent, so the caching thread reads this URL
                            // and not an older one.
                            headimgUrl = smallHeadimgUrl;
                            mHandler.sendEmptyMessage(1);
                        } else {
                            // 缩略图为空时加载原头像
                            String headImgUrl = mineEntity.getAvatar();
                            if (!Utils.isEmpty(headImgUrl)) {
                                headimgUrl = headImgUrl;
                                LoadImageUtil.loadImageByVolley(headImageView, headimgUrl, ctx);
                                mHandler.sendEmptyMessage(1);
                            }
                        }
                    }
                }


                @Override
                public void requestError(VolleyError e) {

                }
            });



        }else{
            //设置为默认头像
            headImageView.setImageResource(R.drawable.head_portrait);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_mine:
                // The header area opens the profile only with a uid and a network; in every other
                // case it opens login, even for a logged-in user who is offline.
                if (!"".equals(sPreferences.getValue("uid"))&&Utils.isNetworkAvailable(ctx)) {
                    Utils.start_Activity(getActivity(), MyProfileActivity.class);
                } else {
                    Utils.start_Activity(getActivity(), LoginActivity.class);
                }
                break;
                /**
                 * 消息
                 */
            case R.id.txt_me_news:
                // When isLoged is false, this row and each of the next five open login instead and
                // break before reaching their own screen.
                if(!isLoged(ctx)) {
                    Utils.start_Activity(ctx,LoginActivity.class);
                    break;
                }
                Utils.start_Activity(getActivity(), MyNewsActivity.class);
                break;
                /**
                 * 参加的活动
                 */
            case R.id.txt_me_activities:
                if(!isLoged(ctx)) {
                    Utils.start_Activity(ctx,LoginActivity.class);
                    break;
                }
                Utils.start_Activity(getActivity(), ParticipationActivity.class);
                break;
                /**
                 * 钱包
                 */
            case R.id.txt_me_wallet:
                if(!isLoged(ctx)) {
                    Utils.start_Activity(ctx,LoginActivity.class);
                    break;
                }
                Utils.start_Activity(getActivity(), MyWalletActivity.class);
                break;
                /**
                 * 个性签名
                 */
            case R.id.txt_me_signature:
                if(!isLoged(ctx)) {
                    Utils.start_Activity(ctx,LoginActivity.class);
                    break;
                }
                Utils.start_Activity(getActivity(), MySignatureActivity.class);
                break;
                /**
                 * 优惠券
                 */
            case R.id.txt_me_coupon:
                if(!isLoged(ctx)) {
                    Utils.start_Activity(ctx,LoginActivity.class);
                    break;
                }
                Utils.start_Activity(getActivity(),MyCouponActivity.class);
                break;
                /**
                 * 邀请码
                 */
            case R.id.txt_me_invitecode:
                if(!isLoged(ctx)) {
                    Utils.start_Activity(ctx,LoginActivity.class);
                    break;
                }
                // Without a network, or before any successful reply, the invite screen opens with
                // no extras; otherwise it gets the nickname as "NAME" and the thumbnail URL as
                // "head".
                if(!Utils.isNetworkAvailable(ctx) || mineEntity == null) {
                    Utils.start_Activity(getActivity(),MyInviteCodeActivity.class);
                    break;
                }
                Utils.start_Activity(getActivity(), MyInviteCodeActivity.class, new HashMap<String, String>() {
                    {
                        put("NAME", mineEntity.getNickname());
                        put("head", mineEntity.getAvatar_thumb());
                    }
                });
                break;
                /**
                 * 地址
                 */
            case R.id.txt_me_address:
                if(!isLoged(ctx)) {
                    Utils.start_Activity(ctx,LoginActivity.class);
                    break;
                }
                Utils.start_Activity(getActivity(), MyAddressActivity.class);
                break;
                /**
                 * 设置
                 */
            case R.id.txt_me_setting:
                // Settings is the only row with no login check.
                Utils.start_Activity(getActivity(), MySettingActivity.class);
                break;
        }
    }


    protected void saveHeadToString() {
        // Fetching and encoding the bitmap run on a new thread, off the handler's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String imageString = sPreferences.getValue("head");
                    String bitmapString = BitmapUtil.bitmapToString(BitmapUtil.getLocalOrNetBitmap(headimgUrl));
                    // Writes only when the encoded image differs from the stored string, so an
                    // unchanged avatar causes no preference write.
                    if (!imageString.equals(bitmapString)) {
                        sPreferences.putValue("head", bitmapString);
                    }

                } catch (Exception e) {
                    // Any failure is printed and the stored avatar stays as it was.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 保存头像到sp
     */
    protected void saveHeadCode() {
        // Turns the drawing cache on just long enough to capture what the view has drawn, then
        // stores the encoded copy under "head", the key initData reads.
        headImageView.setDrawingCacheEnabled(true);
        headImageView.buildDrawingCache();
        Bitmap obmp = Bitmap.createBitmap(headImageView.getDrawingCache());
        sPreferences.putValue("head", BitmapUtil.bitmapToString(obmp));
        headImageView.setDrawingCacheEnabled(false);
    }





}
