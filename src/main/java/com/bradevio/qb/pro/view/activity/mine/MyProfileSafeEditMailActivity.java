/*
 * Runs a two-stage email change: the user first proves control of the current address with a code
 * sent to it, then enters a new address, requests a code for it and saves. The isNext flag picks
 * the stage: getCaptcha sends to the old address while it is false, and to the typed new address
 * once nextStep's server check succeeds and sets it. nextStep keeps the email token the server
 * returns, and saveNewEmail sends that token back with the new address and the second code. Every
 * action first checks hasNet and reports failures with a dialog or a toast.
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
import com.bradevio.qb.pro.model.EmailTokenEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.timer.OneMinuteTimer;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestJsonListener;
import com.bradevio.qb.pro.volley.RequestListener;

import java.util.HashMap;

/**
 * @description 我  -- 修改邮箱
 **/
public class MyProfileSafeEditMailActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.inject in onCreate, so they are null before that
     * call.
     */
    @InjectView(R.id.img_back)
    ImageView back;                 //返回上一页按钮
    @InjectView(R.id.txt_title_right)
    TextView saveTv;                //保存按钮
    @InjectView(R.id.edit_mail_next)
    TextView nextTv;                //下一步按钮
    @InjectView(R.id.edit_mail_new_num)
    EditText newMailET;             //新邮箱号
    @InjectView(R.id.edit_mail_get_captcha)
    TextView getCaptchaTV;          //获取验证码按钮
    @InjectView(R.id.et_edit_mail_captcha)
    EditText captchaET;             //验证码

    /**
     * Countdown bound to getCaptchaTV; created in initDate, started on every code request and
     * cancelled in onDestroy.
     */
    OneMinuteTimer time;                //倒计时

    /**
     * Read from the launching Intent's email extra, so it is null if that extra is absent.
     */
    private String mail;            //保存旧邮箱，用于获取验证码
    /**
     * Stays null until nextStep's check returns status 1; saveNewEmail sends it as email_token.
     */
    private String mailToken;       //旧邮箱验证成功后保存返回的Token

    /**
     * False in stage one, set to true only in nextStep's success path and never reset in this
     * class.
     */
    private boolean isNext = false;    //判断下一步button的点击范围

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile_safe_edit_mail);
        // Views must be injected before initView and initDate, which use back and getCaptchaTV.
        ButterKnife.inject(this);
        ExitApplication.getInstance().addActivity(this);
        // initView runs first because it creates sPreferences, whose uid nextStep and saveNewEmail
        // read.
        initView();
        initDate();
    }

    /**
     * 屏幕数据初始化
     */
    private void initDate() {
        // The timer is given getCaptchaTV, so this needs the injected view; one timer serves both
        // stages.
        time = new OneMinuteTimer(119999, 1000, getCaptchaTV);
        Intent intent = getIntent();
        // The full address is kept for the code request, while the email_hide extra is only
        // displayed.
        mail = intent.getStringExtra("email");
        TextView tv_mailNum = findViewById(R.id.edit_mail_num);
        tv_mailNum.setText(intent.getStringExtra("email_hide"));
    }

    /**
     * 标题行数据初始化
     */
    private void initView() {
        back.setVisibility(View.VISIBLE);
        TextView title = findViewById(R.id.txt_title);
        title.setText(R.string.edit_mail2);
        // The uid stored under this preferences name feeds both the uid parameter and the
        // uid-based token.
        sPreferences = new SPreferences(this, "bradevio");
    }

    /**
     * Stage-one check: validates the typed code locally, posts it with the uid, and on status 1
     * switches the screen to stage two.
     */
    @OnClick(R.id.edit_mail_next)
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
                map.put("token", MD5.getMd5(sPreferences.getValue("uid")));
                map.put("ecode", captchaET.getText().toString().trim());
                // The progress dialog stays up until one of the two callbacks dismisses it.
                progressDialog.show();
                IRequest.post(this, "https://api.vendor.example/secure/check-email", map.toMap(), new RequestListener() {
                    @Override
                    public void requestError(VolleyError e) {
                        Utils.showShortToast(MyProfileSafeEditMailActivity.this, getResources().getString(R.string.requestError));
                        progressDialog.dismiss();
                    }

                    @Override
                    public void requestSuccess(String data) {
                        // A plain RequestListener is used so the raw response can be parsed with
                        // EmailTokenEntity as its data type, exposing the email token.
                        BaseEntity<EmailTokenEntity> entity = BaseEntity.fromJson(data, EmailTokenEntity.class);
                        if (entity.getStatus() == 1) {
                            // Swaps the next button for the save button, so the title-bar action
                            // now calls saveNewEmail.
                            saveTv.setVisibility(View.VISIBLE);
                            saveTv.setText(R.string.btn_save);
                            nextTv.setVisibility(View.GONE);
                            // cancel stops the running countdown, and onFinish is called directly
                            // so the timer's finish handling runs now instead of when the
                            // countdown ends.
                            time.cancel();
                            time.onFinish();
                            captchaET.setText("");
                            // Hides the old address and shows the new-address input for stage two.
                            findViewById(R.id.edit_mail_num).setVisibility(View.GONE);
                            newMailET.setVisibility(View.VISIBLE);
                            mailToken = entity.getData().getEmail_token();
                            // From here on getCaptcha targets the typed new address.
                            isNext = true;
                            TextView title = findViewById(R.id.txt_title);
                            title.setText(R.string.binding_mail);
                        }

                        // The server message is shown whatever the status, so a wrong code leaves
                        // stage one in place with only this toast as feedback.
                        Utils.showLongToast(MyProfileSafeEditMailActivity.this, entity.getMsg());
                        progressDialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Sends a verification code; isNext selects the old address with type 3 or the new address
     * with type 2.
     */
    @OnClick(R.id.edit_mail_get_captcha)
    protected void getCaptcha() {
        if (!isNext) {  //如果是旧邮箱的鉴定验证码
            if (!hasNet()) {
                AlertDialog dialog = new AlertDialog(this, getString(R.string.netError));
                dialog.show();
            } else {
                // The countdown starts and the button becomes unclickable before the request goes
                // out, so a failed request still leaves the countdown running.
                time.start();
                getCaptchaTV.setClickable(false);
                MapParams map = new MapParams();
                map.put("email", mail);
                // The token is derived from the address being sent, not from the uid.
                map.put("token", MD5.getMd5(mail));
                map.put("type", 3);
                IRequest.post(this, "https://api.vendor.example/passport/send-email", BaseEntity.class, map.toMap(), new RequestJsonListener<BaseEntity>() {
                    @Override
                    public void requestError(VolleyError e) {
                        // Errors only show a toast here; this path shows no progress dialog.
                        Utils.showShortToast(MyProfileSafeEditMailActivity.this, getResources().getString(R.string.requestError));
                    }

                    @Override
                    public void requestSuccess(BaseEntity data) {
                        Utils.showLongToast(MyProfileSafeEditMailActivity.this, data.getMsg());
                    }
                });
            }
        } else {        //如果是新邮箱的绑定验证码
            if (!hasNet()) {
                AlertDialog dialog = new AlertDialog(this, getString(R.string.netError));
                dialog.show();
            } else if (Utils.isEmpty(newMailET.getText().toString().trim()) || !Utils.isEmail(newMailET.getText().toString().trim())) {
                AlertDialog dialog = new AlertDialog(this, getString(R.string.mailError));
                dialog.show();
                newMailET.setText("");
            } else {
                time.start();
                getCaptchaTV.setClickable(false);
                MapParams map = new MapParams();
                map.put("email", newMailET.getText().toString().trim());
                map.put("type", 2);
                map.put("token", MD5.getMd5(newMailET.getText().toString().trim()));
                IRequest.post(this, "https://api.vendor.example/passport/send-email", BaseEntity.class, map.toMap(), new RequestJsonListener<BaseEntity>() {
                    @Override
                    public void requestError(VolleyError e) {
                        Utils.showShortToast(MyProfileSafeEditMailActivity.this, getResources().getString(R.string.requestError));
                    }

                    @Override
                    public void requestSuccess(BaseEntity data) {
                        Utils.showLongToast(MyProfileSafeEditMailActivity.this, data.getMsg());
                    }
                });
            }
        }
    }

    @OnClick(R.id.img_back)
    protected void backMyProfileSafe() {
        // Closes this screen through Utils.finish without saving anything.
        Utils.finish(MyProfileSafeEditMailActivity.this);
    }

    /**
     * Stage-two save, triggered by saveTv, which nextStep makes visible on success; it posts the
     * uid, the stored email token, the new address, the uid-based token and the code.
     */
    @OnClick(R.id.txt_title_right)
    protected void saveNewEmail() {
        if (!hasNet()) {
            AlertDialog dialog = new AlertDialog(this, getString(R.string.netError));
            dialog.show();
        } else if (Utils.isEmpty(newMailET.getText().toString().trim()) || !Utils.isEmail(newMailET.getText().toString().trim())) {
            AlertDialog dialog = new AlertDialog(this, getString(R.string.mailError));
            dialog.show();
            newMailET.setText("");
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
                map.put("email_token", mailToken);
                map.put("email", newMailET.getText().toString().trim());
                map.put("token", MD5.getMd5(sPreferences.getValue("uid")));
                map.put("ecode", captchaET.getText().toString().trim());
                progressDialog.show();
                IRequest.post(this, "https://api.vendor.example/secure/email-save", BaseEntity.class, map.toMap(), new RequestJsonListener<BaseEntity>() {
                    @Override
                    public void requestSuccess(BaseEntity data) {
                        Utils.showLongToast(MyProfileSafeEditMailActivity.this, data.getMsg());
                        progressDialog.dismiss();
                        // Status 1 opens the result screen; any other status leaves the user here,
                        // with the server message already shown.
                        if (data.getStatus() == 1) {
                            //返回修改结果页面
                            Utils.start_Result_Activity(MyProfileSafeEditMailActivity.this, new HashMap() {
                                {
                                    put("NAME", "NAME");
                                }
                            });
                        }
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        Utils.showShortToast(MyProfileSafeEditMailActivity.this, getResources().getString(R.string.requestError));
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
