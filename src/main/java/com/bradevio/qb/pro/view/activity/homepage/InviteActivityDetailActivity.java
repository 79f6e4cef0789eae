/*
 * Shows the invite-friend detail page: an event picture, the user's invite code, a list of rules
 * and a QR code, all filled from the friend-detail endpoint, plus sharing of a composed invite
 * image. initView reads any cached QR bitmap from the app's files directory, and initDate then
 * requests the details. The path and the loaded detailEntity are shared with inviteDo, which
 * renders an off-screen share card and hands it to the share panel; it does nothing until
 * detailEntity is set.
 */
package com.bradevio.qb.pro.view.activity.homepage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseActivity;
import com.bradevio.qb.pro.adapter.SignRoleAdapter;
import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.model.FriendDetailEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.util.BitmapUtil;
import com.bradevio.qb.pro.util.LoadImageUtil;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.view.CircleImageView;
import com.bradevio.qb.pro.view.activity.mine.LoginActivity;
import com.bradevio.qb.pro.view.list.MyListView;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.apache.http.message.BasicNameValuePair;

/**
 * 邀请好友
 *
 */
public class InviteActivityDetailActivity extends BaseActivity {

    @InjectView(R.id.img_back)
    ImageView back;//返回
    @InjectView(R.id.friend_qr)
    ImageView qrImg;//二维码
    @InjectView(R.id.invite_rule_list) MyListView inviteRule;//邀请规则
    @InjectView(R.id.invite_show) TextView inviteTextView;//邀请好友
    @InjectView(R.id.txt_title_right)TextView shareTextView;
    @InjectView(R.id.invite_activity_img) ImageView inviteImg;//活动预告图片
    @InjectView(R.id.invite_activity_invite_code) TextView inviteCode;//邀请码
    @InjectView(R.id.invite_layout) LinearLayout inviteLayout;//邀请码布局

    /**
     * Per-user QR bitmap file: uid 42 gives the files directory path plus /invite_qr_42.png. It is
     * read in initView and inviteDo and written after generation.
     */
    private String path ;
    /**
     * Set only by a status-1 detail response; while it is null, inviteDo returns at once.
     */
    private FriendDetailEntity detailEntity;

    /**
     * True when a cached QR bitmap decoded, which stops the detail response from generating and
     * saving it again.
     */
    private boolean isQRImgExist;
    /**
     * Share targets offered in the share panel, in this order.
     */
    final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,  SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE
    };

    Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_activity_detail);
        ButterKnife.inject(this);
        ExitApplication.getInstance().addActivity(this);

        initView();
        initDate();
    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        shareTextView.setBackgroundResource(R.drawable.icon_share);
        shareTextView.setVisibility(View.VISIBLE);
        shareTextView.setText("");
        sPreferences = new SPreferences(this,"bradevio");
        ((TextView)findViewById(R.id.txt_title)).setText(R.string.invite_friends2);

        // The path depends on the stored uid, so it is built only after sPreferences is created
        // above.
        path = getFilesDir().getAbsolutePath() +"/invite_qr_"+ sPreferences.getValue("uid")+".png";
        // decodeFile returns null when the file is missing or cannot be decoded, which leaves the
        // QR view empty until the response arrives.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if(bitmap != null){
            qrImg.setImageBitmap(bitmap);
            isQRImgExist = true;
        }
    }

    private void initDate(){
        //检查是否登录
        if(!isLoged(InviteActivityDetailActivity.this))
            Utils.start_Activity(InviteActivityDetailActivity.this, LoginActivity.class, new BasicNameValuePair[]{});

        if(!hasNet())Utils.showLongToast(this,getResources().getString(R.string.netError));
        else{
            progressDialog.show();
            MapParams map = new MapParams();
            // The token is the MD5 of the stored uid, which is sent alongside it.
            map.put("token", MD5.getMd5(sPreferences.getValue("uid")));
            map.put("uid", sPreferences.getValue("uid"));
            IRequest.post(InviteActivityDetailActivity.this, "https://api.app.example/invite/friend-detail", map.toMap(), new RequestListener() {
                @Override
                public void requestSuccess(String json) {
                    BaseEntity<FriendDetailEntity> uInfoEntity = BaseEntity.fromJson(json, FriendDetailEntity.class);
                    if(uInfoEntity.getStatus() == 1){
                        detailEntity = uInfoEntity.getData();

                        //吧图片加载进ui
                        LoadImageUtil.loadImageByVolley(inviteImg,detailEntity.getAttach_detail(),InviteActivityDetailActivity.this);
                        inviteCode.setText(detailEntity.getInvite_code());

                        inviteRule.setAdapter(new SignRoleAdapter(InviteActivityDetailActivity.this, detailEntity.getRole_list()));
                        Utils.setListViewHeightBasedOnChildren(inviteRule);
                        //二维码
                        if(!isQRImgExist) {
                            // Only when no cached file was found: the QR code is generated from
                            // the invite_qrcode value, shown, and saved to path so that later
                            // visits and inviteDo can read it.
                            Bitmap qrBitmap = BitmapUtil.Create2DCode(detailEntity.getInvite_qrcode());
                            qrImg.setImageBitmap(qrBitmap);
                            BitmapUtil.saveBitmap(path, qrBitmap);
                        }


                        // Posted so the scroll to top runs after this callback returns, once the
                        // content set above has been applied.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ScrollView sv = findViewById(R.id.scrollView_invite);
                                sv.fullScroll(ScrollView.FOCUS_UP);
                            }
                        });

                    }
                    // Dismissed whatever the status; the error path dismisses it too.
                    progressDialog.dismiss();
                }

                @Override
                public void requestError(VolleyError e) {
                    progressDialog.dismiss();
                }
            });

        }
    }


    /**
     * 返回
     */
    @OnClick(R.id.img_back)
    protected void backToInvitation(){
        Utils.finish(this);
    }

    @OnClick({R.id.invite_show,R.id.txt_title_right})
    protected void inviteDo(){
        if(detailEntity == null) return;
        View shareView = getLayoutInflater().inflate(R.layout.dialog_invite_share, null);
        //设置邀请码
        TextView inviteCodeText = shareView.findViewById(R.id.invite_code);
        inviteCodeText.setText(detailEntity.getInvite_code());
        //设置用户图片
        CircleImageView head = shareView.findViewById(R.id.head);
        String imgString = sPreferences.getValue("head");
        // An empty stored head string leaves the avatar unset.
        if(!"".equals(imgString)){
            head.setImageBitmap(BitmapUtil.getBitmapFromString(imgString));
        }

        //设置二维码
        ImageView qrImageView = shareView.findViewById(R.id.qr_img);
        // The QR is read back from path; if the file was never written the image stays empty, but
        // sharing still goes ahead.
        qrImageView.setImageBitmap(BitmapFactory.decodeFile(path));

        // The card is never attached to a window, so it is measured with UNSPECIFIED specs to take
        // its natural size, laid out at the origin, and drawn into its drawing cache to get a
        // bitmap.
        shareView.setDrawingCacheEnabled(true);
        shareView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        shareView.layout(0, 0, shareView.getMeasuredWidth(), shareView.getMeasuredHeight());
        shareView.buildDrawingCache();
        Bitmap bitmap = shareView.getDrawingCache();

        // A null cache bitmap shows an error toast instead of opening the share panel.
        if(bitmap != null){
            openShare(new UMImage(this,bitmap));
        }else
            Utils.showShortToast(this,"图片生成错误，无法分享！");
    }

    /**
     * Opens the share panel with the platforms in displaylist, the card image as media, and
     * umShareListener reporting the outcome.
     */
    private void openShare(UMImage umImage){
        new ShareAction(this).setDisplayList(displaylist)
                .withMedia(umImage)
                .setListenerList(umShareListener)
                .open();
    }

    /**
     * Turns each share outcome (success, error or cancel) into a short toast.
     */
    private UMShareListener umShareListener = new UMShareListener(){

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Utils.showShortToast(InviteActivityDetailActivity.this,"分享成功了！");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Utils.showShortToast(InviteActivityDetailActivity.this,"分享失败了！");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Utils.showShortToast(InviteActivityDetailActivity.this,"分享取消了！");
        }
    };
}
