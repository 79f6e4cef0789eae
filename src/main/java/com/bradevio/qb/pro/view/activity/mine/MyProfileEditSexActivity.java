/*
 * Lets the user choose one of three radio options for gender and save it as the code 1, 2 or 0.
 * initView wires the back and save title-bar actions by hand and installs a check listener that
 * moves a marker drawable to the checked button. It also pre-checks the button that matches the
 * launching intent's gender extra. saveSex maps the checked button to a code, stores it in
 * preferences and, when online, posts it. On status 1, finishThis stores it again and returns it
 * under the gender key.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseActivity;
import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.dialog.AlertDialog;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestJsonListener;

import java.util.HashMap;

/**
 * 我的个人信息
 */
public class MyProfileEditSexActivity extends BaseActivity {

    private TextView saveTv;
    private RadioGroup group;
    /**
     * Buttons 1, 2 and 3 stand for the codes 1, 2 and 0 in both saveSex and the intent mapping in
     * initView.
     */
    private RadioButton sexBtnm, sexBtnf, sexBtns;

    /**
     * Last code chosen by saveSex; finishThis reads it after the request returns.
     */
    int gender=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile_edit_sex);
        ExitApplication.getInstance().addActivity(this);
        initView();
    }

    private void initView() {

        ImageView cancel = findViewById(R.id.img_back);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                backMyProfile();
            }
        });
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.sex_edit);

        saveTv = findViewById(R.id.txt_title_right);
        saveTv.setVisibility(View.VISIBLE);
        saveTv.setText(R.string.btn_save);
        saveTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                saveSex();
            }
        });
        group = findViewById(R.id.my_profile_sex_radioGroup);
        sexBtnm = findViewById(R.id.btn_my_profile_sex_button1);
        sexBtnf = findViewById(R.id.btn_my_profile_sex_button2);
        sexBtns = findViewById(R.id.btn_my_profile_sex_button3);
        // The listener is set before the initial setChecked below, so the pre-selected button
        // already shows its marker when the screen opens.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                Drawable leftNone = getResources().getDrawable(R.drawable.icon_white);
                // setCompoundDrawables requires each drawable's bounds to be set already, so each
                // is sized to its minimum width and height first.
                leftNone.setBounds(0, 0, leftNone.getMinimumWidth(), leftNone.getMinimumHeight());
                Drawable left = getResources().getDrawable(getCheckedImageResoureId());
                left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                switch (checkedId) {
                    case R.id.btn_my_profile_sex_button1:
                        // The checked button gets the marker in its right-hand slot and the other
                        // two get the icon_white drawable, so one marker shows at a time.
                        sexBtnm.setCompoundDrawables(null, null, left, null);
                        sexBtnf.setCompoundDrawables(null, null, leftNone, null);
                        sexBtns.setCompoundDrawables(null, null, leftNone, null);
                        break;
                    case R.id.btn_my_profile_sex_button2:
                        sexBtnf.setCompoundDrawables(null, null, left, null);
                        sexBtns.setCompoundDrawables(null, null, leftNone, null);
                        sexBtnm.setCompoundDrawables(null, null, leftNone, null);
                        break;
                    case R.id.btn_my_profile_sex_button3:
                        sexBtns.setCompoundDrawables(null, null, left, null);
                        sexBtnf.setCompoundDrawables(null, null, leftNone, null);
                        sexBtnm.setCompoundDrawables(null, null, leftNone, null);
                        break;
                    default:
                        break;
                }
            }
        });

        /**
         * 初始化用户信息保存类
         */
        sPreferences = new SPreferences(this, "bradevio");
        Intent intent = getIntent();
        // The caller must pass gender as a numeric string; Integer.valueOf throws on a missing or
        // non-numeric extra. A code other than 0, 1 or 2 leaves every button unchecked.
        int intentgender = Integer.valueOf(intent.getStringExtra("gender"));
        if (intentgender == 0) {
            sexBtns.setChecked(true);
        } else if (intentgender == 1) {
            sexBtnm.setChecked(true);
        } else if (intentgender == 2) {
            sexBtnf.setChecked(true);
        }
    }

    /**
     * 保存性别
     */
    private void saveSex() {
        int checkedId = group.getCheckedRadioButtonId();
        // Example: with button 2 checked gender becomes 2; with button 3 or none checked it falls
        // to 0.
        if (checkedId == R.id.btn_my_profile_sex_button1) {
            gender = 1;
        } else if (checkedId == R.id.btn_my_profile_sex_button2) {
            gender = 2;
        } else {
            gender = 0;
        }
        // The code is written to preferences before the network check, so it is kept locally even
        // when offline or when the request fails.
        sPreferences.putValue("gender", gender);
        if (!hasNet()) {
            new AlertDialog(this,getString(R.string.netError)).show();
        } else {
            progressDialog.show();
            MapParams map = new MapParams();
            map.put("uid", sPreferences.getValue("uid"));
            map.put("token", MD5.getMd5(sPreferences.getValue("uid") + ""));
            map.put("type", "gender");
            map.put("gender", gender);
            IRequest.post(MyProfileEditSexActivity.this, "https://api.app.example/user/info-save",
                    BaseEntity.class, map.toMap(), new RequestJsonListener<BaseEntity>() {
                @Override
                public void requestSuccess(BaseEntity result) {
                    Utils.showShortToast(MyProfileEditSexActivity.this, result.getMsg());
                    progressDialog.dismiss();
                    // A status other than 1 leaves the screen open after the toast.
                    if (result.getStatus() != 1) {
                        return;
                    }
                    finishThis();
                }

                @Override
                public void requestError(VolleyError e) {
                    Utils.showShortToast(MyProfileEditSexActivity.this, getResources().getString(R.string.requestError));
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Stores the code again and returns it as a string, for example 2 becomes "2", under the
     * gender key via Utils.start_Result_Activity.
     */
    protected void finishThis() {
        sPreferences.putValue("gender", gender);
        Utils.start_Result_Activity(this, new HashMap<String, String>() {
            {
                put("gender", gender + "");
            }
        });
    }

    private void backMyProfile() {
        Utils.finish(this);
    }
}
