/*
 * Runs the registration screen: the user asks for an SMS code for a mobile number, then submits
 * the number, code, password and agreement, and a successful reply stores the account and opens
 * TopActivity. onCreate sets the layout, injects the widgets and calls initView, which builds the
 * timer tied to the get-code view. getcaptcha and doRegister each check the network and the inputs
 * before posting with IRequest, and onDestroy cancels the timer. The progress dialog shown before
 * the registration post is dismissed in either callback.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseActivity;
import com.bradevio.qb.pro.activity.TopActivity;
import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.dialog.AlertDialog;
import com.bradevio.qb.pro.dialog.ServiceAgreementDialog;
import com.bradevio.qb.pro.model.RegisterEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.timer.OneMinuteTimer;
import com.bradevio.qb.pro.util.DES;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestJsonListener;
import com.bradevio.qb.pro.volley.RequestListener;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity {

    @InjectView(R.id.register_captcha)
    EditText registerCaptchaET;              //验证码
    @InjectView(R.id.register_do_get_captcha)
    TextView getCaptchaTV;                   //获取验证码

    @InjectView(R.id.img_back)
    ImageView back;                          //取消按钮

    @InjectView(R.id.register_phone)
    EditText phoneET;                        //手机号码

    @InjectView(R.id.register_cb)
    CheckBox registerCB;                     //是否同意协议

    @InjectView(R.id.register_psw)
    EditText pswET;                          //密码

    OneMinuteTimer time; //计时器对象

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Injection must follow setContentView because the fields are looked up in the inflated
        // layout. initView must follow injection because it uses back and getCaptchaTV.
        ButterKnife.inject(this);
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        back.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.register_new);
        // The timer is given the get-code view so it can drive it while counting. getcaptcha
        // starts it and onDestroy cancels it, so this field has to be set before either runs.
        time = new OneMinuteTimer(119999, 1000, getCaptchaTV);//实例化计时器对象
        //查看服务协议
        findViewById(R.id.register_do_ser_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ServiceAgreementDialog(RegisterActivity.this).show();
            }
        });
    }


    /**
     * 取消注册
     */
    @OnClick(R.id.img_back)
    void cancelRegister(View v) {
        Utils.finish(this);
    }

    /**
     * 完成注册按钮
     */
    @OnClick(R.id.register_do_go)
    void doRegister(View v) {
        // Checks run in a fixed order and stop at the first failure, each with its own dialog:
        // network, phone number, code of at least 6 characters, non-empty password, password of at
        // least 6 characters, then the agreement box. A bad phone, a bad code or a too-short
        // password clears that field, while an empty password or an unticked box leaves the fields
        // as they are. For example, code "12345" has length 5, fails the code check and clears the
        // code field.
        if (!hasNet()) {
            new AlertDialog(RegisterActivity.this, getResources().getString(R.string.netError)).show();
            return;
        }
        if (!Utils.isEmpty(phoneET.getText().toString()) && Utils.isMobileNO(phoneET.getText().toString())) {
            if (!Utils.isEmpty(registerCaptchaET.getText().toString()) && registerCaptchaET.getText().toString().length() >= 6) {
                if (Utils.isEmpty(pswET.getText().toString())) {
                    new AlertDialog(RegisterActivity.this, getResources().getString(R.string.pswnull)).show();
                } else if (pswET.getText().toString().length() < 6) {
                    new AlertDialog(RegisterActivity.this, getResources().getString(R.string.pswsort)).show();
                    pswET.setText("");
                } else if (!registerCB.isChecked()) {
                    new AlertDialog(RegisterActivity.this, getResources().getString(R.string.serAgree)).show();
                } else {
                    // The request carries the raw phone text as account, the DES.encrypt result of
                    // the password, atype 1, the MD5.getMd5 value of the phone as token, and the
                    // code as sms.
                    MapParams map = new MapParams();
                    map.put("account", phoneET.getText().toString());
                    map.put("pwd", DES.encrypt(pswET.getText().toString()));
                    map.put("atype", 1);
                    map.put("token", MD5.getMd5(phoneET.getText().toString()));
                    map.put("sms", registerCaptchaET.getText().toString());
                    progressDialog.show();
                    IRequest.post(RegisterActivity.this, "https://api.shop.example/passport/register", map.toMap(), new RequestListener() {
                        @Override
                        public void requestError(VolleyError e) {
                            Utils.showShortToast(RegisterActivity.this, getResources().getString(R.string.requestError));
                            progressDialog.dismiss();
                        }

                        @Override
                        public void requestSuccess(String json) {
                            // A status of 1 is the only success case; any other status shows the
                            // server's message and leaves the user on this screen.
                            BaseEntity<RegisterEntity> baseEntity = BaseEntity.fromJson(json, RegisterEntity.class);
                            if (baseEntity.getStatus() == 1) {
                                RegisterEntity entity = baseEntity.getData();
                                Log.d("RegisterEntity", entity.toString());
                                SPreferences sPreferences = new SPreferences(RegisterActivity.this, "bradevio");
                                sPreferences.putValue("account", entity.getMobile());
                                sPreferences.putValue("uid", entity.getUid());
                                // The password is read from the field again when the reply arrives
                                // and encrypted once more for storage.
                                sPreferences.putValue("pwd", DES.encrypt(pswET.getText().toString()));
                                // TopActivity is started through the clear-top helper, and then
                                // this screen is closed through Utils.finish.
                                Utils.start_Activity_Clear_Top(RegisterActivity.this, TopActivity.class);
                                Utils.finish(RegisterActivity.this);
                            } else {
                                Utils.showLongToast(RegisterActivity.this, baseEntity.getMsg());
                            }
                            progressDialog.dismiss();
                        }
                    });
                }
            } else {
                new AlertDialog(RegisterActivity.this, getResources().getString(R.string.captchaError)).show();
                registerCaptchaET.setText("");
            }
        } else {
            new AlertDialog(RegisterActivity.this, getResources().getString(R.string.phoneError)).show();
            phoneET.setText("");

        }
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.register_do_get_captcha)
    void getcaptcha(View v) {
        if (!hasNet()) {
            new AlertDialog(RegisterActivity.this, getResources().getString(R.string.netError)).show();
            return;
        }
        // The phone is trimmed for the checks and the token but sent untrimmed as mobile. The
        // timer starts and the view is made unclickable before the request, so a second tap cannot
        // send another request while the first is pending. type is 0 here and 1 on the password
        // reset screen.
        if (!Utils.isEmpty(phoneET.getText().toString().trim()) && Utils.isMobileNO(phoneET.getText().toString().trim())) {
            time.start();
            getCaptchaTV.setClickable(false);
            registerCaptchaET.setFocusable(true);
            MapParams map = new MapParams();
            map.put("mobile", phoneET.getText().toString());
            map.put("type", 0);
            map.put("token", MD5.getMd5(phoneET.getText().toString().trim()));

            IRequest.post(RegisterActivity.this, "https://api.shop.example/passport/send-sms", BaseEntity.class, map.toMap(), new RequestJsonListener<BaseEntity>() {
                @Override
                public void requestError(VolleyError e) {
                    Utils.showShortToast(RegisterActivity.this, getResources().getString(R.string.requestError));
                }

                @Override
                public void requestSuccess(BaseEntity entity) {
                    Utils.showLongToast(RegisterActivity.this, entity.getMsg());
                    // A reply with a status other than 1 cancels the countdown and calls onFinish
                    // directly, so the timer's end-of-count action happens at once. A network
                    // error leaves the countdown running.
                    if (entity.getStatus() != 1) {
                        time.cancel();
                        time.onFinish();
                    }
                }
            });
        } else {
            new AlertDialog(RegisterActivity.this, getResources().getString(R.string.phoneError)).show();
            phoneET.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer from touching getCaptchaTV after the screen is gone.
        time.cancel();
    }
}
