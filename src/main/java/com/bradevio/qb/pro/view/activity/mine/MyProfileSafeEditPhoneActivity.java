/*
 * Runs a two-stage phone-number change: the user first confirms the current number with an SMS
 * code, then enters a new number, requests a code for it and saves. The isNext flag picks the
 * stage: getCaptcha texts the old number while it is false, and the typed new number once
 * nextStep's server check succeeds and sets it. nextStep keeps the mobile token from the server,
 * and saveNewPhone sends it back with the new number and the second code. On a successful save it
 * also stores the new number locally under "account" before opening the result screen.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.content.Intent;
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
import com.bradevio.qb.pro.model.MobileTokenEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.timer.OneMinuteTimer;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestJsonListener;
import com.bradevio.qb.pro.volley.RequestListener;

import java.util.HashMap;

/**
 * @description 我  -- 修改手机号
 **/
public class MyProfileSafeEditPhoneActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.inject in onCreate, so they are null before that
     * call.
     */
    @InjectView(R.id.img_back)
    ImageView back;                 //返回上一页按钮
    @InjectView(R.id.txt_title_right)
    TextView saveTv;                //保存按钮
    @InjectView(R.id.et_edit_phone_captcha)
    EditText captchaET;             //验证码
    @InjectView(R.id.edit_phone_new_num)
    EditText newPhoneET;            //新手机号
    @InjectView(R.id.edit_phone_next)
    TextView nextTv;                //下一步按钮
    @InjectView(R.id.edit_phone_get_captcha)
    TextView getCaptchaTV;          //获取验证码

    /**
     * Countdown bound to getCaptchaTV; created in initDate, started on every code request and
     * cancelled in onDestroy.
     */
    OneMinuteTimer time;                //倒计时

    /**
     * Read from the launching Intent's phone extra, so it is null if that extra is absent.
     */
    private String phone;           //保存旧手机号，用于获取验证码
    /**
     * Stays null until nextStep's check returns status 1; saveNewPhone sends it as mobile_token.
     */
    private String mobileToken;     //保存旧手机验证通过后返回的Token

    /**
     * False in stage one, set to true only in nextStep's success path and never reset in this
     * class.
     */
    private boolean isNext = false; //判断下一步button的点击范围

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile_safe_edit_phone);
        // Views must be injected before initView and initDate, which use back and getCaptchaTV.
        ButterKnife.inject(this);
        ExitApplication.getInstance().addActivity(this);
        // initView runs first because it creates sPreferences, whose uid nextStep and saveNewPhone
        // read.
        initView();
        initDate();
    }

    /**
     * Builds the timer on the injected code button and shows the masked number from the phone_hide
     * extra, keeping the full one for requests.
     */
    private void initDate() {
        time = new OneMinuteTimer(119999, 1000, getCaptchaTV);
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        TextView tv_phoneNum = findViewById(R.id.edit_phone_num);
        tv_phoneNum.setText(intent.getStringExtra("phone_hide"));
    }

    /**
     * 标题行数据初始化
     */
    private void initView() {
        back.setVisibility(View.VISIBLE);
        TextView title = findViewById(R.id.txt_title);
        title.setText(R.string.edit_phone2);
        // The uid stored under this preferences name feeds both the uid parameter and the
        // uid-based token.
        sPreferences = new SPreferences(this, "bradevio");
    }

    /**
     * Requests an SMS code; isNext selects the old number with type 3 or the typed new number with
     * type 2.
     */
    @OnClick(R.id.edit_phone_get_captcha)
    protected void getCaptcha() {
        if (!isNext) {  //如果是旧手机号鉴定的验证码
            if (!hasNet()) {
                AlertDialog dialog = new AlertDialog(this, getString(R.string.netError));
                dialog.show();
            } else {
                // The countdown starts and the button becomes unclickable before the request goes
                // out, so a failed request still leaves the countdown running.
                time.start();
                getCaptchaTV.setClickable(false);
                MapParams map = new MapParams();
                map.put("mobile", phone);
                map.put("type", 3);
                // The token is derived from the number being sent, not from the uid.
                map.put("token", MD5.getMd5(phone));
                IRequest.post(this, "https://api.vendor.example/passport/send-sms", BaseEntity.class, map.toMap(), new RequestJsonListener<BaseEntity>() {
                    @Override
                    public void requestError(VolleyError e) {
                        // Errors only show a toast here; this path shows no progress dialog.
                        Utils.showShortToast(MyProfileSafeEditPhoneActivity.this, getResources().getString(R.string.requestError));
                    }

                    @Override
                    public void requestSuccess(BaseEntity data) {
                        Utils.showLongToast(MyProfileSafeEditPhoneActivity.this, data.getMsg());
                    }
                });
            }
        } else {        //如果是新手机号绑定的验证码
            if (!hasNet()) {
                AlertDialog dialog = new AlertDialog(this, getString(R.string.netError));
                dialog.show();
            } else if (Utils.isEmpty(newPhoneET.getText().toString().trim()) || !Utils.isMobileNO(newPhoneET.getText().toString().trim())) {
                AlertDialog dialog = new AlertDialog(this, getString(R.string.phoneError));
                dialog.show();
                newPhoneET.setText("");
            } else {
                time.start();
                getCaptchaTV.setClickable(false);

                MapParams map = new MapParams();
                map.put("mobile", newPhoneET.getText().toString().trim());
                map.put("type", 2);
                map.put("token", MD5.getMd5(newPhoneET.getText().toString().trim()));
                IRequest.post(this, "https://api.vendor.example/passport/send-sms", BaseEntity.class, map.toMap(), new RequestJsonListener<BaseEntity>() {
                    @Override
                    public void requestError(VolleyError e) {
                        Utils.showShortToast(MyProfileSafeEditPhoneActivity.this, getResources().getString(R.string.requestError));
                    }

                    @Override
                    public void requestSuccess(BaseEntity data) {
                        Utils.showLongToast(MyProfileSafeEditPhoneActivity.this, data.getMsg());
                    }
                });
            }
        }
    }

    /**
     * Stage-one check: validates the typed code locally, posts it as sms with the uid, and on
     * status 1 switches the screen to stage two.
     */
    @OnClick(R.id.edit_phone_next)
    protected void nextStep() {
        if (!hasNet()) {
            AlertDialog dialog = new AlertDialog(this, getString(R.string.netError));
            dialog.show();
        } else {
            // The trimmed code must be at least 6 characters: "12345" is rejected and the field
            // cleared, while "123456" is sent.
            if (Utils.isEmpty(captchaET.getText().toString().trim()) || captchaET.getText().toString().trim().length() < 6 ) {
                //调用自定义弹出框
                AlertDialog dialog = new AlertDialog(this, getString(R.string.captchaError));
                dialog.show();
                captchaET.setText("");
            } else {

                MapParams map = new MapParams();
                map.put("uid", sPreferences.getValue("uid"));
                // Concatenating with "" turns a null uid into the text "null" before hashing,
                // whereas saveNewPhone hashes the value as returned.
                map.put("token", MD5.getMd5(sPreferences.getValue("uid") + ""));
                map.put("sms", captchaET.getText().toString().trim());
                progressDialog.show();
                // A plain RequestListener is used so the raw response can be parsed with
                // MobileTokenEntity as its data type, exposing the mobile token.
                IRequest.post(this, "https://api.vendor.example/secure/check-mobile", map.toMap(), new RequestListener() {
                    @Override
                    public void requestError(VolleyError e) {
                        Utils.showShortToast(MyProfileSafeEditPhoneActivity.this, getResources().getString(R.string.requestError));
                        progressDialog.dismiss();
                    }

                    @Override
                    public void requestSuccess(String data) {
                        BaseEntity<MobileTokenEntity> entity = BaseEntity.fromJson(data, MobileTokenEntity.class);
                        if (entity.getStatus() == 1) {
                            // Swaps the next button for the save button, so the title-bar action
                            // now calls saveNewPhone.
                            saveTv.setVisibility(View.VISIBLE);
                            saveTv.setText(R.string.btn_save);
                            nextTv.setVisibility(View.GONE);
                            // cancel stops the running countdown, and onFinish is called directly
                            // so the timer's finish handling runs now instead of when the
                            // countdown ends.
                            time.cancel();
                            time.onFinish();
                            captchaET.setText("");
                            findViewById(R.id.edit_phone_num).setVisibility(View.GONE);
                            newPhoneET.setVisibility(View.VISIBLE);
                            mobileToken = entity.getData().getMobile_token();
                            // From here on getCaptcha targets the typed new number.
                            isNext = true;
                            TextView title = findViewById(R.id.txt_title);
                            title.setText(R.string.binding_phone2);
                        }
                        // The server message is shown whatever the status, so a wrong code leaves
                        // stage one in place with only this toast as feedback.
                        Utils.showLongToast(MyProfileSafeEditPhoneActivity.this, entity.getMsg());
                        progressDialog.dismiss();
                    }
                });
            }
        }
    }

    @OnClick(R.id.img_back)
    protected void backMyProfileSafe() {
        // Closes this screen through Utils.finish without saving anything.
        Utils.finish(MyProfileSafeEditPhoneActivity.this);
    }

    /**
     * Stage-two save, triggered by saveTv, which nextStep makes visible on success; the number is
     * checked again because it may have changed since the code was sent.
     */
    @OnClick(R.id.txt_title_right)
    protected void saveNewPhone() {
        if (!hasNet()) {
            AlertDialog dialog = new AlertDialog(this, getString(R.string.netError));
            dialog.show();
        } else if (Utils.isEmpty(newPhoneET.getText().toString().trim()) || !Utils.isMobileNO(newPhoneET.getText().toString().trim())) {
            AlertDialog dialog = new AlertDialog(this, getString(R.string.phoneError));
            dialog.show();
            newPhoneET.setText("");
        } else {
            // Same 6-character minimum as in nextStep; a shorter code clears the field and sends
            // nothing.
            if (Utils.isEmpty(captchaET.getText().toString().trim()) || captchaET.getText().toString().trim().length() < 6 ) {
                AlertDialog dialog = new AlertDialog(this, getString(R.string.captchaError));
                dialog.show();
                captchaET.setText("");
            } else {
                MapParams map = new MapParams();
                map.put("uid", sPreferences.getValue("uid"));
                map.put("mobile_token", mobileToken);
                map.put("mobile", newPhoneET.getText().toString().trim());
                map.put("token", MD5.getMd5(sPreferences.getValue("uid")));
                map.put("sms", captchaET.getText().toString().trim());
                progressDialog.show();
                IRequest.post(this, "https://api.vendor.example/secure/mobile-save", BaseEntity.class, map.toMap(), new RequestJsonListener<BaseEntity>() {
                    @Override
                    public void requestSuccess(BaseEntity data) {
                        Utils.showLongToast(MyProfileSafeEditPhoneActivity.this, data.getMsg());
                        progressDialog.dismiss();
                        // Only status 1 updates local data and leaves; any other status keeps the
                        // user here, with the server message already shown.
                        if (data.getStatus() == 1) {
                            //重新设置本地的保存数据,账户改为新手机号
                            sPreferences.putValue("account", newPhoneET.getText().toString());
                            //返回修改结果页面
                            Utils.start_Result_Activity(MyProfileSafeEditPhoneActivity.this, new HashMap() {
                                {
                                    put("NAME", "NAME");
                                }
                            });
                        }
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        Utils.showShortToast(MyProfileSafeEditPhoneActivity.this, getResources().getString(R.string.requestError));
                        progressDialog.dismiss();
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown when the activity is destroyed; time is created in onCreate, so it
        // is set by now.
        time.cancel();
    }
}
