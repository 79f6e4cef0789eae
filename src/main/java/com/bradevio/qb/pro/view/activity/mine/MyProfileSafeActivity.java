/*
 * Shows the account security page, with whether a phone, an email and WeChat, Weibo and QQ
 * accounts are linked, and starts changing or linking them. initDate posts the uid and an
 * MD5.getMd5 token to user/base and keeps the reply in baseEntity, which onClick needs before it
 * acts. Phone, email and password rows open other screens for a result, and a result that is not
 * cancelled reloads the data. Social rows set bindTag and platform and start Umeng OAuth.
 * umAuthListener then copies the returned tokens into fields and calls the bind method for that
 * tag, which posts them to the server.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseActivity;
import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.model.UserBaseEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestJsonListener;
import com.bradevio.qb.pro.volley.RequestListener;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心 安全设置 界面
 */

public class MyProfileSafeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Status labels and back image, assigned by the view injector in onCreate.
     */
    @InjectView(R.id.tx_tx_my_profile_safe_weixin)
    TextView weixinTV;
    @InjectView(R.id.tx_tx_my_profile_safe_qq)
    TextView qqTV;
    @InjectView(R.id.tx_tx_my_profile_safe_mail)
    TextView mailTV;
    @InjectView(R.id.tx_tx_my_profile_safe_phone)
    TextView phoneTV;
    @InjectView(R.id.tx_tx_my_profile_safe_weibo)
    TextView weiboTV;
    @InjectView(R.id.img_back)
    ImageView back;
    /**
     * Latest user/base reply; it stays null until a status-1 response arrives, and every click
     * branch reads it.
     */
    private UserBaseEntity baseEntity;
    /**
     * Request codes for the screens started from onClick; only EDIT_PHONE_REQUEST_CODE is passed
     * to them, and onActivityResult reloads the data for that code.
     */
    private final int EDIT_PHONE_REQUEST_CODE = 0;//修改手机号
    private final int EDIT_EMAIL_REQUEST_CODE = 1;//修改邮箱
    private final int EDIT_WEIBO_REQUEST_CODE = 2;//微博绑定
    private final int EDIT_WEIXIN_REQUEST_CODE = 3;//微信绑定
    private final int EDIT_QQ_REQUEST_CODE = 4;//QQ绑定

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile_safe);
        // Must follow setContentView so the injector finds the views, and must come before
        // initView, which makes back visible.
        ButterKnife.inject(this);
        ExitApplication.getInstance().addActivity(this);
        // initView creates sPreferences and mShareAPI before initDate reads the uid and before any
        // row can be tapped.
        initView();
        initDate();
        setOnListener();
    }

    private void setOnListener() {
        findViewById(R.id.my_profile_safe_psw).setOnClickListener(this);
        findViewById(R.id.my_profile_safe_phone).setOnClickListener(this);
        findViewById(R.id.my_profile_safe_mail).setOnClickListener(this);
        findViewById(R.id.my_profile_safe_weixin).setOnClickListener(this);
        findViewById(R.id.my_profile_safe_weibo).setOnClickListener(this);
        findViewById(R.id.my_profile_safe_qq).setOnClickListener(this);
    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.account_security);
        sPreferences = new SPreferences(this, "bradevio");
        mShareAPI = UMShareAPI.get(this);
    }

    private void initDate() {
        // Offline, only a toast appears, baseEntity stays null and every row ignores taps.
        if (!hasNet()) {
            Utils.showLongToast(this, getResources().getString(R.string.netError));
        } else {
            progressDialog.show();
            MapParams map = new MapParams();
            map.put("uid", sPreferences.getValue("uid"));
            map.put("token", MD5.getMd5(sPreferences.getValue("uid") + ""));
            IRequest.post(this, "https://api.app.example/user/base", map.toMap(), new RequestListener() {
                @Override
                public void requestSuccess(String json) {
                    BaseEntity<UserBaseEntity> entity = BaseEntity.fromJson(json, UserBaseEntity.class);
                    if (entity.getStatus() == 1) {
                        baseEntity = entity.getData();
                        // A flag of 0 shows the unbound text. For phone and email any other value
                        // shows the _hide value from the reply; for the three social accounts it
                        // shows the bound text.
                        phoneTV.setText(baseEntity.getMobile_is() == 0 ? "未绑定" : baseEntity.getMobile_hide());
                        mailTV.setText(baseEntity.getEmail_is() == 0 ? "未绑定" : baseEntity.getEmail_hide());
                        weixinTV.setText(baseEntity.getWechat_is() == 0 ? "未绑定" : "已绑定");
                        weiboTV.setText(baseEntity.getSina_is() == 0 ? "未绑定" : "已绑定");
                        qqTV.setText(baseEntity.getQq_is() == 0 ? "未绑定" : "已绑定");
                    }
                    // The dialog is dismissed whatever the status, and on errors too, but a failed
                    // load leaves baseEntity as it was.
                    progressDialog.dismiss();
                }

                @Override
                public void requestError(VolleyError e) {

                    progressDialog.dismiss();
                }
            });
        }
    }

    @OnClick(R.id.img_back)
    protected void backMyProfile() {
        Utils.finish(this);
    }

    @Override
    public void onClick(View v) {
        // account data not loaded yet
        if (baseEntity == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.my_profile_safe_psw:
                // The password screen also receives the phone number and the hidden phone, and
                // reuses EDIT_PHONE_REQUEST_CODE, so its result reloads the page.
                Utils.start_Activity_For_Result(this, MyProfileSafeEditPswActivity.class, EDIT_PHONE_REQUEST_CODE, new HashMap<String, String>() {
                    {
                        put("phone", baseEntity.getMobile());
                        put("phone_hide", baseEntity.getMobile_hide());
                    }
                });
                break;
            case R.id.my_profile_safe_phone:
                // A flag of 1 means a phone is bound, so the edit screen gets the current and
                // hidden numbers; any other value opens the bind screen with no extras.
                if (baseEntity.getMobile_is() == 1) {
                    Utils.start_Activity_For_Result(this, MyProfileSafeEditPhoneActivity.class, EDIT_PHONE_REQUEST_CODE,
                            new HashMap<String, String>() {
                                {
                                    put("phone", baseEntity.getMobile());
                                    put("phone_hide", baseEntity.getMobile_hide());
                                }
                            });
                } else {
                    Utils.start_Activity_For_Result(this, MyProfileSafeBindPhoneActivity.class, EDIT_PHONE_REQUEST_CODE);
                }
                break;
            case R.id.my_profile_safe_mail:
                // Email follows the same split: bound (1) opens the edit screen with the current
                // and hidden address, otherwise the bind screen. Both use EDIT_PHONE_REQUEST_CODE,
                // so a result reloads the data.
                if (baseEntity.getEmail_is() == 1) {
                    Utils.start_Activity_For_Result(this, MyProfileSafeEditMailActivity.class, EDIT_PHONE_REQUEST_CODE,
                            new HashMap<String, String>() {
                                {
                                    put("email", baseEntity.getEmail());
                                    put("email_hide", baseEntity.getEmail_hide());
                                }
                            });
                } else {
                    Utils.start_Activity_For_Result(this, MyProfileSafeBindMailActivity.class, EDIT_PHONE_REQUEST_CODE);
                }
                break;
            case R.id.my_profile_safe_weixin:
                // Only an unbound account starts OAuth, and when it is already bound the tap does
                // nothing. bindTag must be set before doOauthVerify because umAuthListener picks
                // the bind request from it.
                if (baseEntity.getWechat_is() == 0) {
                    bindTag = BIND_TAG_WECHAT;
                    platform = SHARE_MEDIA.WEIXIN;
                    mShareAPI.doOauthVerify(this, platform, umAuthListener);
                }
                break;
            case R.id.my_profile_safe_weibo:
                if (baseEntity.getSina_is() == 0) {
                    bindTag = BIND_TAG_WEIBO;
                    platform = SHARE_MEDIA.SINA;
                    mShareAPI.doOauthVerify(this, platform, umAuthListener);
                }
                break;
            case R.id.my_profile_safe_qq:
                if (baseEntity.getQq_is() == 0) {
                    bindTag = BIND_TAG_QQ;
                    platform = SHARE_MEDIA.QQ;
                    mShareAPI.doOauthVerify(this, platform, umAuthListener);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the Umeng share API so an OAuth flow started by doOauthVerify
        // can report back to umAuthListener; this runs even for cancelled results.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        // Only EDIT_PHONE_REQUEST_CODE is handled, and any result code except RESULT_CANCELED
        // reloads all labels through initDate.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case EDIT_PHONE_REQUEST_CODE:
                    initDate();
                    break;
            }
        }
    }

    //第三方账号绑定
    private static final int BIND_TAG_WEIBO = 1;
    private static final int BIND_TAG_WECHAT = 2;
    private static final int BIND_TAG_QQ = 3;
    /**
     * Credentials copied from the latest OAuth reply and read by the bind methods; fields a
     * platform's branch does not set keep their earlier values.
     */
    String usid, expires_in, openId, refreshToken, accessToken;
    /**
     * Holds one of the BIND_TAG values chosen in onClick; while it is still 0, onComplete matches
     * no branch and sends nothing.
     */
    int bindTag;
    UMShareAPI mShareAPI;
    SHARE_MEDIA platform = null;
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Only the key names of the reply are logged, not their values.
            Log.d("auth complete-->data", data.keySet().toString());
            // Each platform's reply uses different keys: Weibo and QQ take usid from uid, WeChat
            // takes it from unionid, and only WeChat supplies a refresh token.
            if (bindTag == BIND_TAG_WEIBO) {
                expires_in = data.get("expires_in");
                usid = data.get("uid");
                accessToken = data.get("access_token");
                bindByWeiBo();
            } else if (bindTag == BIND_TAG_WECHAT) {
                usid = data.get("unionid");
                accessToken = data.get("access_token");
                refreshToken = data.get("refresh_token");
                expires_in = data.get("expires_in");
                openId = data.get("openid");
                bindByWeChat();
            } else if (bindTag == BIND_TAG_QQ) {
                usid = data.get("uid");
                accessToken = data.get("access_token");
                openId = data.get("openid");
                expires_in = data.get("expires_in");
                bindByQQ();
            }
        }

        // Failure and cancel only show a toast; no bind request is sent and the credential fields
        // keep their old values.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Utils.showShortToast(MyProfileSafeActivity.this, "绑定失败！");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Utils.showShortToast(MyProfileSafeActivity.this, "绑定已取消！");
        }
    };

    /**
     * Posts the QQ credentials with the user's uid and MD5 token to qq-bind and parses the reply
     * as a BaseEntity; whatever its status, the server message is toasted. The status labels keep
     * their text until initDate runs again.
     */
    protected void bindByQQ() {
        MapParams map = new MapParams();
        map.put("uid", sPreferences.getValue("uid"));
        map.put("token", MD5.getMd5(sPreferences.getValue("uid")));
        map.put("usid", usid);
        map.put("openid", openId);
        map.put("access_token", accessToken);
        map.put("expires_in", expires_in);
        progressDialog.show();
        IRequest.post(this, "https://api.app.example/o-auth/qq-bind", BaseEntity.class, map.toMap(), new RequestJsonListener<BaseEntity>() {
            @Override
            public void requestError(VolleyError e) {
                // Network errors show a generic request-error toast, and the dialog is closed in
                // both callbacks.
                Utils.showShortToast(MyProfileSafeActivity.this, getResources().getString(R.string.requestError));
                progressDialog.dismiss();
            }

            @Override
            public void requestSuccess(BaseEntity result) {
                Utils.showShortToast(MyProfileSafeActivity.this, result.getMsg());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Works like bindByQQ but posts to wechat-bind, and it also sends the refresh token.
     */
    protected void bindByWeChat() {
        MapParams map = new MapParams();
        map.put("uid", sPreferences.getValue("uid"));
        map.put("token", MD5.getMd5(sPreferences.getValue("uid")));
        map.put("usid", usid);
        map.put("openid", openId);
        map.put("access_token", accessToken);
        map.put("refresh_token", refreshToken);
        map.put("expires_in", expires_in);
        progressDialog.show();
        IRequest.post(this, "https://api.app.example/o-auth/wechat-bind", BaseEntity.class, map.toMap(), new RequestJsonListener<BaseEntity>() {
            @Override
            public void requestError(VolleyError e) {
                Utils.showShortToast(MyProfileSafeActivity.this, getResources().getString(R.string.requestError));
                progressDialog.dismiss();
            }

            @Override
            public void requestSuccess(BaseEntity result) {
                Utils.showShortToast(MyProfileSafeActivity.this, result.getMsg());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Same pattern for sina-bind; the Weibo branch of umAuthListener stores no openid, so usid is
     * sent under both usid and openid.
     */
    protected void bindByWeiBo() {
        MapParams map = new MapParams();
        map.put("uid", sPreferences.getValue("uid"));
        map.put("token", MD5.getMd5(sPreferences.getValue("uid")));
        map.put("usid", usid);
        map.put("openid", usid);
        map.put("access_token", accessToken);
        map.put("expires_in", expires_in);
        progressDialog.show();
        IRequest.post(this, "https://api.app.example/o-auth/sina-bind", BaseEntity.class, map.toMap(), new RequestJsonListener<BaseEntity>() {
            @Override
            public void requestError(VolleyError e) {
                Utils.showShortToast(MyProfileSafeActivity.this, getResources().getString(R.string.requestError));
                progressDialog.dismiss();
            }

            @Override
            public void requestSuccess(BaseEntity result) {
                Utils.showShortToast(MyProfileSafeActivity.this, result.getMsg());
                progressDialog.dismiss();
            }
        });
    }


}
