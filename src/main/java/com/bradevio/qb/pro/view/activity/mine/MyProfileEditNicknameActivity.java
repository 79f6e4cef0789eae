/*
 * Lets the user edit their nickname and save it to the server. onCreate inflates the layout, binds
 * the views and registers the screen with ExitApplication. It then fills the field from the stored
 * preferences and, when online, from the launching intent's nickname and img extras. Saving checks
 * the text and posts it with the uid and a token made from the uid. On a status of 1 it stores the
 * nickname locally and hands it back through Utils.start_Result_Activity.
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
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.util.LoadImageUtil;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.view.CircleImageView;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestJsonListener;

import java.util.HashMap;

public class MyProfileEditNicknameActivity extends BaseActivity {

    @InjectView(R.id.img_back)
    ImageView back;
    @InjectView(R.id.txt_title_right)
    TextView saveTv;
    @InjectView(R.id.et_my_profile_nickname)
    EditText nicknameET;
    @InjectView(R.id.img_nickname)
    CircleImageView faceImage;
    /**
     * SharedPreferences
     */
    private SPreferences sPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile_edit_nickname);
        // Injection must follow setContentView because the views are looked up in the inflated
        // layout.
        ButterKnife.inject(this);
        ExitApplication.getInstance().addActivity(this);
        // initView runs first so the preferences object exists and the stored nickname is shown;
        // initDate then overwrites it with the intent value when there is a network.
        initView();
        initDate();
    }

    private void initDate() {
        // Offline, only a toast is shown, the field keeps the stored nickname and the avatar is
        // not loaded.
        if (!hasNet()) {
            Utils.showLongToast(this, getResources().getString(R.string.netError));
        } else {
            Intent intent = getIntent();
            nicknameET.setText(intent.getStringExtra("nickname"));
            LoadImageUtil.loadImageByVolley(faceImage, intent.getStringExtra("img"), this);
        }

    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.nickname);
        saveTv.setVisibility(View.VISIBLE);
        saveTv.setText(R.string.btn_save);
        ImageView delIv = findViewById(R.id.btn_delete);
        // The delete icon only empties the text box; nothing is sent or stored until save.
        delIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                deleteNickName();
            }
        });
        /**
         * 初始化用户信息保存类
         */
        sPreferences = new SPreferences(this, "bradevio");
        nicknameET.setText(sPreferences.getValue("nickname"));
    }

    @OnClick(R.id.txt_title_right)
    protected void saveNickName() {
        final String nicknameString = nicknameET.getText().toString();
        // Empty text is rejected before the network check, so an offline user with an empty name
        // sees the empty-name dialog.
        if (Utils.isEmpty(nicknameString)) {
            new AlertDialog(this, "昵称不能为空！").show();
        } else if (!hasNet()) {
            new AlertDialog(this, getString(R.string.netError)).show();
        } else {
            progressDialog.show();
            MapParams map = new MapParams();
            map.put("uid", sPreferences.getValue("uid"));
            // The token is the MD5 of the uid value turned into a string, so it is the same for
            // every request from the same uid.
            map.put("token", MD5.getMd5(sPreferences.getValue("uid") + ""));
            map.put("type", "nickname");
            map.put("nickname", nicknameString);
            IRequest.post(MyProfileEditNicknameActivity.this, "https://api.app.example/user/info-save",
                    BaseEntity.class, map.toMap(), new RequestJsonListener<BaseEntity>() {
                @Override
                public void requestSuccess(BaseEntity result) {
                    // The server message is toasted for every reply, success or not; only status 1
                    // goes on to save the nickname to preferences and return it under the nickname
                    // key.
                    Utils.showShortToast(MyProfileEditNicknameActivity.this, result.getMsg());
                    progressDialog.dismiss();
                    if (result.getStatus() != 1) {
                        return;
                    }
                    sPreferences.putValue("nickname", nicknameString);
                    Utils.start_Result_Activity(MyProfileEditNicknameActivity.this, new HashMap<String, String>() {
                        {
                            put("nickname", nicknameString);
                        }
                    });
                }

                @Override
                public void requestError(VolleyError e) {
                    Utils.showShortToast(MyProfileEditNicknameActivity.this, getResources().getString(R.string.requestError));
                    progressDialog.dismiss();
                }
            });
        }
    }

    protected void deleteNickName() {
        nicknameET.setText("");
    }

    @OnClick(R.id.img_back)
    protected void backMyProfile() {
        Utils.finish(this);
    }

}
