/*
 * Runs the password reset screen: the user requests an SMS code for a mobile number, then submits
 * the number, code and a new password, and a reply with status 1 closes the screen. onCreate sets
 * the layout, injects the widgets and calls initView, which hides the title divider and builds the
 * timer tied to the get-code view. getCaptcha and doRetrievePassword each check the network and
 * the trimmed inputs before posting through IRequest. Replies come back in RequestJsonListener
 * callbacks.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseActivity;
import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.dialog.AlertDialog;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.timer.OneMinuteTimer;
import com.bradevio.qb.pro.util.DES;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestJsonListener;

/**
 * 找回密码
 */
public class RetrievePasswordActivity extends BaseActivity {
    @InjectView(R.id.retrieve_psw_phone)
    EditText phoneET;                               //手机号码
    @InjectView(R.id.retrieve_psw_et)
    EditText pswET;                                 //新的密码
    @InjectView(R.id.register_captcha)
    EditText registerCaptchaET;                     //验证码
    @InjectView(R.id.img_back)
    ImageView back;                                 //返回按钮
    @InjectView(R.id.retrieve_psw_do_get_captcha)
    TextView getCaptchaTV;                          //获取验证码
    @InjectView(R.id.title_bar_line)
    View titleBarLineV;                             //标题栏分割线

    OneMinuteTimer time; //计时器对象

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_psw);
        // Injection has to follow setContentView, and initView has to follow injection because it
        // touches back, titleBarLineV and getCaptchaTV.
        ButterKnife.inject(this);
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    @OnClick(R.id.retrieve_psw_do_go)
    protected void doRetrievePassword() {
        // Checks stop at the first failure, each with its own dialog: network, phone number, code
        // of at least 6 characters after trimming, non-empty password, then password of at least 6
        // characters. Only a bad phone or code clears its field; a short password stays in the
        // box. There is no agreement check on this screen.
        if (!hasNet()) {
            new AlertDialog(RetrievePasswordActivity.this, getResources().getString(R.string.netError)).show();
            return;
        }
        if (!Utils.isEmpty(phoneET.getText().toString().trim()) && Utils.isMobileNO(phoneET.getText().toString().trim())) {
            if (!Utils.isEmpty(registerCaptchaET.getText().toString().trim()) && registerCaptchaET.getText().toString().trim().length() >= 6) {
                if (Utils.isEmpty(pswET.getText().toString().trim())) {
                    new AlertDialog(RetrievePasswordActivity.this, getResources().getString(R.string.pswnull)).show();

                } else if (pswET.getText().toString().trim().length() < 6) {
                    new AlertDialog(RetrievePasswordActivity.this, getResources().getString(R.string.pswsort)).show();
                } else {
                    MapParams map = new MapParams();
                    map.put("mobile", phoneET.getText().toString().trim());
                    // The password length was checked on trimmed text, but the untrimmed text is
                    // what gets encrypted. " abcdef " passes the check as six characters and is
                    // sent with its spaces, while "abc12 " trims to five characters and is
                    // rejected.
                    map.put("pwd", DES.encrypt(pswET.getText().toString()));
                    map.put("token", MD5.getMd5(phoneET.getText().toString().trim()));
                    map.put("sms", registerCaptchaET.getText().toString().trim());
                    // The progress dialog shown here is dismissed in both callbacks; on success it
                    // is dismissed before the status is examined.
                    progressDialog.show();
                    IRequest.post(RetrievePasswordActivity.this, "https://api.shop.example/passport/reset-password", BaseEntity.class, map.toMap(), new RequestJsonListener<BaseEntity>() {
                        @Override
                        public void requestError(VolleyError e) {
                            Utils.showShortToast(RetrievePasswordActivity.this, getResources().getString(R.string.requestError));
                            progressDialog.dismiss();
                        }

                        @Override
                        public void requestSuccess(BaseEntity entity) {
                            Utils.showLongToast(RetrievePasswordActivity.this, entity.getMsg());
                            progressDialog.dismiss();
                            // The server message is toasted whatever the status. Only status 1
                            // closes the screen, so with any other status the user can correct the
                            // input and retry.
                            if (entity.getStatus() == 1) {
                                Utils.finish(RetrievePasswordActivity.this);
                            }
                        }
                    });
                }
            } else {
                new AlertDialog(RetrievePasswordActivity.this, getResources().getString(R.string.captchaError)).show();
                registerCaptchaET.setText("");
            }

        } else {
            new AlertDialog(RetrievePasswordActivity.this, getResources().getString(R.string.phoneError)).show();
            phoneET.setText("");

        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        back.setVisibility(View.VISIBLE);
        titleBarLineV.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.retrieve_psw);
        // Same timer setup as registration: getCaptcha starts it and a failed code reply cancels
        // it.
        time = new OneMinuteTimer(119999, 1000, getCaptchaTV);//实例化计时器对象
    }


    /**
     * 取消修改密码
     */
    @OnClick(R.id.img_back)
    void cancelRetrievePassword() {
        Utils.finish(this);
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.retrieve_psw_do_get_captcha)
    void getCaptcha() {
        if (!hasNet()) {
            new AlertDialog(RetrievePasswordActivity.this, getResources().getString(R.string.netError)).show();
            return;
        }
        // The trimmed phone is used for the check, mobile and token alike. The countdown starts
        // and the view becomes unclickable before the request; type is 1 here, against 0 on the
        // registration screen.
        if (!Utils.isEmpty(phoneET.getText().toString().trim()) && Utils.isMobileNO(phoneET.getText().toString().trim())) {
            time.start();
            getCaptchaTV.setClickable(false);
            registerCaptchaET.setFocusable(true);
            MapParams map = new MapParams();
            map.put("mobile", phoneET.getText().toString().trim());
            map.put("type", 1);
            map.put("token", MD5.getMd5(phoneET.getText().toString().trim()));
            IRequest.post(RetrievePasswordActivity.this, "https://api.shop.example/passport/send-sms", BaseEntity.class, map.toMap(), new RequestJsonListener<BaseEntity>() {
                @Override
                public void requestError(VolleyError e) {
                    Utils.showShortToast(RetrievePasswordActivity.this, getResources().getString(R.string.requestError));
                }

                @Override
                public void requestSuccess(BaseEntity entity) {
                    Utils.showLongToast(RetrievePasswordActivity.this, entity.getMsg());
                    // A status other than 1 cancels the countdown and calls onFinish straight
                    // away, so the end-of-count action happens now. A network error leaves the
                    // countdown running.
                    if (entity.getStatus() != 1) {
                        time.cancel();
                        time.onFinish();
                    }
                }
            });
        } else {
            new AlertDialog(RetrievePasswordActivity.this, getResources().getString(R.string.phoneError)).show();
            phoneET.setText("");
        }
    }


}
