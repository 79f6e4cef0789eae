/*
 * Lets the user bind an email address to their account in two steps: request a code, then submit
 * it. onCreate sets the layout, injects the views, registers the screen with ExitApplication and
 * prepares the title bar and a timer. getCaptcha validates the address, starts the timer, disables
 * its own label and posts the address to the send-email endpoint. saveNewMail validates the
 * address and the code, then shows the inherited progress dialog. It posts the uid, address, token
 * and code to the bind-email endpoint and dismisses the dialog on either reply. Both handlers stop
 * early with an alert when hasNet reports no network.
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
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.timer.OneMinuteTimer;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestJsonListener;

import java.util.HashMap;

/**
 * 设置我的账户安全----绑定邮箱
 *
 */
public class MyProfileSafeBindMailActivity extends BaseActivity {

    @InjectView(R.id.bind_mail)
    EditText mailET;
    @InjectView(R.id.et_bind_mail_captcha)
    EditText captchaET;
    @InjectView(R.id.txt_title_right)
    TextView saveTv;
    @InjectView(R.id.img_back)
    ImageView back;
    @InjectView(R.id.bind_mail_get_captcha)
    TextView getCaptchaTV;
    /**
     * Created in initView with getCaptchaTV, and started by getCaptcha after each code request
     * that passes validation.
     */
    OneMinuteTimer time;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile_safe_bind_mail);
        // Must follow setContentView, because injection looks the fields up in the layout just
        // set. initView then relies on those fields being non-null.
        ButterKnife.inject(this);
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        time = new OneMinuteTimer(119999, 1000, getCaptchaTV);
        back.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.binding_mail);
        // sPreferences is inherited, and saveNewMail later reads the uid from this store named
        // bradevio.
        sPreferences = new SPreferences(this, "bradevio");
        saveTv.setVisibility(View.VISIBLE);
        saveTv.setText(R.string.btn_save);
    }

    /**
     * 查询验证码
     */
    @OnClick(R.id.bind_mail_get_captcha)
    protected void getCaptcha() {
        if (!hasNet()) {
            new AlertDialog(this, getString(R.string.netError)).show();
        } else {
            // The trimmed text must be non-empty and must pass Utils.isEmail; otherwise the else
            // branch shows an alert and clears the field.
            if (!Utils.isEmpty(mailET.getText().toString().trim()) && Utils.isEmail(mailET.getText().toString().trim())) {
                // The timer starts before the request is posted, so it keeps running even if the
                // send later fails.
                time.start();
                getCaptchaTV.setClickable(false);
                MapParams map = new MapParams();
                map.put("email", mailET.getText().toString());
                map.put("type", 2);
                // The token is the MD5 of the untrimmed address, which is also what is sent as
                // email, while validation used the trimmed text.
                map.put("token", MD5.getMd5(mailET.getText().toString()));
                IRequest.post(this, "https://api.shop.example/passport/send-email", BaseEntity.class, map.toMap(), new RequestJsonListener<BaseEntity>() {
                    @Override
                    public void requestError(VolleyError error) {
                        Utils.showShortToast(MyProfileSafeBindMailActivity.this, getResources().getString(R.string.requestError));
                    }

                    @Override
                    public void requestSuccess(BaseEntity baseEntity) {
                        // Shows whatever message the server returns; this send step does not check
                        // the status.
                        Utils.showLongToast(MyProfileSafeBindMailActivity.this, baseEntity.getMsg());

                    }
                });
            } else {
                new AlertDialog(this, getString(R.string.mailError)).show();
                mailET.setText("");
            }

        }
    }

    /**
     * 保存新邮箱
     */
    @OnClick(R.id.txt_title_right)
    protected void saveNewMail() {
        if (!hasNet()) {
            new AlertDialog(this, getString(R.string.netError)).show();
        } else {
            if (!(Utils.isEmpty(mailET.getText().toString())) && Utils.isEmail(mailET.getText().toString())) {
                // The code must have at least six characters. For example, 12345 fails, which
                // shows an alert and clears the code field, while 123456 goes on to the request.
                if (!(Utils.isEmpty(captchaET.getText().toString())) && captchaET.getText().toString().length() >= 6) {
                    MapParams map = new MapParams();
                    map.put("uid", sPreferences.getValue("uid"));
                    map.put("email", mailET.getText().toString());
                    map.put("token", MD5.getMd5(sPreferences.getValue("uid") + ""));
                    map.put("ecode", captchaET.getText().toString());
                    // Shown before posting and dismissed in both callbacks, so it stays up for the
                    // whole request.
                    progressDialog.show();
                    IRequest.post(this, "https://api.shop.example/secure/bind-email", BaseEntity.class, map.toMap(), new RequestJsonListener<BaseEntity>() {
                        @Override
                        public void requestSuccess(BaseEntity baseEntity) {
                            Utils.showLongToast(MyProfileSafeBindMailActivity.this, baseEntity.getMsg());
                            progressDialog.dismiss();

                            // Only status 1 counts as success. Any other status still shows the
                            // server message but leaves the user on this screen.
                            if (baseEntity.getStatus() == 1) {
                                Utils.start_Result_Activity(MyProfileSafeBindMailActivity.this, new HashMap() {
                                    {
                                        put("NAME", "NAME");
                                    }
                                });
                            }
                        }

                        @Override
                        public void requestError(VolleyError error) {
                            Utils.showShortToast(MyProfileSafeBindMailActivity.this, getResources().getString(R.string.requestError));
                            progressDialog.dismiss();
                        }
                    });
                } else {
                    new AlertDialog(this, getString(R.string.captchaError)).show();
                    captchaET.setText("");
                }
            } else {
                new AlertDialog(this, getString(R.string.mailError)).show();
                // The address is cleared even when only its format was wrong, so the user must
                // type it again.
                mailET.setText("");
            }
        }
    }

    @OnClick(R.id.img_back)
    protected void backMyProfileSafe() {
        Utils.finish(this);
    }


}
