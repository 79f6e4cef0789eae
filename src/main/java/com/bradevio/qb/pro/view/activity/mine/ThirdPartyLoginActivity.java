/*
 * Binds a phone number to an account that arrived through a third-party login. The user enters a
 * phone number, asks for an SMS code, then enters the code and a password. doThirdPartyLogin
 * validates the three fields and posts them together with the uid and login source taken from the
 * launching intent. On success it stores the account in preferences and closes the screen. One
 * countdown timer is shared between the SMS request and the bind request, and both stop it when
 * the server refuses.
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
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.dialog.AlertDialog;
import com.bradevio.qb.pro.model.RegisterEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.timer.OneMinuteTimer;
import com.bradevio.qb.pro.util.DES;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestJsonListener;
import com.bradevio.qb.pro.volley.RequestListener;

public class ThirdPartyLoginActivity extends BaseActivity {

    @InjectView(R.id.third_p_l_phone)
    EditText phoneET;
    @InjectView(R.id.third_p_l_psw_et)
    EditText pswET;
    @InjectView(R.id.third_p_l_do_get_captcha)
    TextView getCaptchaTV;
    @InjectView(R.id.img_back)
    ImageView back;
    @InjectView(R.id.third_p_l_captcha)
    EditText registerCaptchaET;
    @InjectView(R.id.title_bar_line)
    View titleBarLineV;

    /**
     * Created once in initView and reused for every SMS request; both response handlers cancel it
     * and call its onFinish when the server returns a non-1 status.
     */
    OneMinuteTimer time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_party_login);
        // Injection must follow setContentView, because the injector looks the views up in the
        // layout just set.
        ButterKnife.inject(this);
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    /**
     * Validation stops at the first failure, in this order: phone, SMS code, password presence,
     * password length. For example, a valid phone with code "12345" trims to length 5, which shows
     * the captcha error, clears the code field and sends nothing.
     */
    @OnClick(R.id.third_p_l_do_go)
    protected void doThirdPartyLogin() {
        if (hasNet()) {
            if (Utils.isEmpty(phoneET.getText().toString().trim()) || !Utils.isMobileNO(phoneET.getText().toString().trim())) {
                new AlertDialog(this, getResources().getString(R.string.phoneError)).show();
                phoneET.setText("");
            } else if (Utils.isEmpty(registerCaptchaET.getText().toString().trim())
                    || registerCaptchaET.getText().toString().trim().length() < 6) {
                new AlertDialog(this, getResources().getString(R.string.captchaError)).show();
                registerCaptchaET.setText("");
            } else if (Utils.isEmpty(pswET.getText().toString())) {
                new AlertDialog(this, getResources().getString(R.string.pswnull)).show();
            } else if (pswET.getText().toString().length() < 6) {
                new AlertDialog(this, getResources().getString(R.string.pswsort)).show();
            } else {
                MapParams map = new MapParams();
                // The uid and the login source both come from the intent that opened this screen,
                // and the token is the MD5 of that same uid.
                map.put("uid", getIntent().getStringExtra("uid"));
                map.put("mobile", phoneET.getText().toString().trim());
                map.put("pwd", DES.encrypt(pswET.getText().toString()));
                map.put("token", MD5.getMd5(getIntent().getStringExtra("uid")));
                map.put("sms", registerCaptchaET.getText().toString().trim());
                map.put("login_from", getIntent().getStringExtra("NAME"));
                // The progress dialog is dismissed in both the error callback and the success
                // callback.
                progressDialog.show();
                IRequest.post(this, "https://api.shop.example/secure/bind-login-mobile", map.toMap(), new RequestListener() {
                    @Override
                    public void requestError(VolleyError e) {
                        Utils.showShortToast(ThirdPartyLoginActivity.this, getResources().getString(R.string.requestError));
                        progressDialog.dismiss();
                    }

                    @Override
                    public void requestSuccess(String json) {
                        BaseEntity<RegisterEntity> entity = BaseEntity.fromJson(json, RegisterEntity.class);
                        if (entity.getStatus() == 1) {
                            RegisterEntity rEntity = entity.getData();
                            // On status 1, the server's mobile and uid plus the DES-encrypted
                            // password are written to the "bradevio" preferences before the screen
                            // closes.
                            sPreferences.putValue("account", rEntity.getMobile());
                            sPreferences.putValue("uid", rEntity.getUid());
                            sPreferences.putValue("pwd", DES.encrypt(pswET.getText().toString()));
                            Utils.finish(ThirdPartyLoginActivity.this);
                        } else {
                            // On refusal the shared countdown is cancelled and its finish handler
                            // run directly, then the server's message is shown.
                            time.cancel();
                            time.onFinish();
                            Utils.showLongToast(ThirdPartyLoginActivity.this, entity.getMsg());
                        }
                        progressDialog.dismiss();
                    }
                });
            }
        } else {
            new AlertDialog(this, getResources().getString(R.string.netError)).show();
        }
    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.binding_phone);
        // Built here rather than in a field initializer because it needs the captcha label, which
        // only exists once ButterKnife.inject has run.
        time = new OneMinuteTimer(119999L, 1000L, getCaptchaTV);
        // This is the preferences store that the bind success handler writes to.
        sPreferences = new SPreferences(this, "bradevio");
    }

    @OnClick(R.id.img_back)
    protected void cancelThirdPartyLogin() {
        Utils.finish(this);
    }

    @OnClick(R.id.third_p_l_do_get_captcha)
    void getCaptcha() {
        if (hasNet()) {
            if (Utils.isEmpty(phoneET.getText().toString().trim()) || !Utils.isMobileNO(phoneET.getText().toString().trim())) {
                new AlertDialog(this, getResources().getString(R.string.phoneError)).show();
                phoneET.setText("");
            } else {
                // The countdown starts and the label is made unclickable before the request goes
                // out, so further taps on the label do not reach getCaptcha while the countdown is
                // running.
                time.start();
                getCaptchaTV.setClickable(false);
                registerCaptchaET.setFocusable(true);
                MapParams map = new MapParams();
                map.put("mobile", phoneET.getText().toString());
                map.put("type", 2);
                map.put("token", MD5.getMd5(phoneET.getText().toString()));

                // The typed listener receives the response already parsed into a BaseEntity,
                // unlike the bind request, which parses the raw JSON itself.
                IRequest.post(this, "https://api.shop.example/passport/send-sms", BaseEntity.class, map.toMap(), new RequestJsonListener<BaseEntity>() {

                    @Override
                    public void requestError(VolleyError e) {
                        Utils.showShortToast(ThirdPartyLoginActivity.this, getResources().getString(R.string.requestError));
                    }

                    @Override
                    public void requestSuccess(BaseEntity result) {
                        Utils.showLongToast(ThirdPartyLoginActivity.this, result.getMsg());
                        // Any status other than 1 stops the countdown and runs its finish handler,
                        // the same pair the bind handler uses on refusal.
                        if (result.getStatus() != 1) {
                            time.cancel();
                            time.onFinish();
                        }
                    }
                });
            }
        } else {
            new AlertDialog(this, getResources().getString(R.string.netError)).show();
        }

    }

}
