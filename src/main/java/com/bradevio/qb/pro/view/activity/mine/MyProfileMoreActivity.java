/*
 * Shows and edits the user's extra profile details: occupation, income and interests. onCreate
 * binds the views and creates the preferences store. It then posts the uid and a token made by
 * MD5.getMd5 from the uid to the user/more endpoint, and writes the reply into the three labels.
 * Tapping a row opens an edit screen for a result, and onActivityResult copies the returned NAME
 * text straight into the matching label without asking the server again.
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
import com.bradevio.qb.pro.model.UserMoreEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestListener;

/**
 * 个人中心 更多资料 界面
 */
public class MyProfileMoreActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These four fields are assigned by the view injector during ButterKnife.inject and cleared by
     * its reset.
     */
    @InjectView(R.id.tx_my_profile_income)
    TextView income;
    @InjectView(R.id.tx_my_profile_interest)
    TextView interest;
    @InjectView(R.id.img_back)
    ImageView back;
    @InjectView(R.id.tx_my_profile_occupation)
    TextView occupation;

    /**
     * Request codes passed with each edit screen; onActivityResult uses them to pick which label
     * receives the returned text.
     */
    private static final int JOB_REQUEST_CODE = 0;
    private static final int INCOME_REQUEST_CODE = 1;
    private static final int HOBBY_REQUEST_CODE = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile_more);
        // Must follow setContentView, since the injector looks views up in the content, and must
        // come before initView, which uses back.
        ButterKnife.inject(this);
        ExitApplication.getInstance().addActivity(this);
        // initView creates sPreferences, which initDate reads for the uid, so this order must
        // stay.
        initView();
        initDate();
        setOnListener();

    }

    private void initDate() {
        // When offline only a toast is shown, no request is sent and the labels keep their layout
        // text.
        if (!hasNet()) {
            Utils.showLongToast(this, getResources().getString(R.string.netError));
        } else {
            progressDialog.show();
            MapParams map = new MapParams();
            map.put("uid", sPreferences.getValue("uid"));
            map.put("token", MD5.getMd5(sPreferences.getValue("uid") + ""));
            IRequest.post(this, "https://api.app.example/user/more", map.toMap(), new RequestListener() {
                @Override
                public void requestSuccess(String json) {
                    BaseEntity<UserMoreEntity> entity = BaseEntity.fromJson(json, UserMoreEntity.class);
                    // Only status 1 updates the labels; any other status, like a request error,
                    // just closes the progress dialog.
                    if (entity.getStatus() == 1) {
                        UserMoreEntity moreEntity = entity.getData();
                        occupation.setText(moreEntity.getJob());
                        income.setText(moreEntity.getIncome());
                        // An empty hobby leaves the interest label unchanged instead of taking a
                        // substring with a negative end.
                        if (moreEntity.getHobby().length() > 0) {
                            // drop the trailing separator
                            interest.setText(moreEntity.getHobby().substring(0, moreEntity.getHobby().length() - 1));
                        }
                    }
                    progressDialog.dismiss();
                }

                @Override
                public void requestError(VolleyError e) {

                    progressDialog.dismiss();
                }
            });
        }
    }

    private void setOnListener() {
        findViewById(R.id.my_profile_occupation).setOnClickListener(this);
        findViewById(R.id.my_profile_income).setOnClickListener(this);
        findViewById(R.id.my_profile_interest).setOnClickListener(this);
    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.more);
        sPreferences = new SPreferences(this, "bradevio");
    }

    @OnClick(R.id.img_back)
    protected void backMyProfile() {
        Utils.finish(this);
    }

    @Override
    public void onClick(View v) {
        // Only these three row ids were registered in setOnListener, and any other id falls
        // through the switch untouched.
        switch (v.getId()) {
            case R.id.my_profile_occupation:
                Utils.start_Activity_For_Result(this, MyProfileEditOccupationActivity.class, JOB_REQUEST_CODE);
                break;
            case R.id.my_profile_income:
                Utils.start_Activity_For_Result(this, MyProfileEditIncomeActivity.class, INCOME_REQUEST_CODE);
                break;
            case R.id.my_profile_interest:
                Utils.start_Activity_For_Result(this, MyProfileEditInterestActivity.class, HOBBY_REQUEST_CODE);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_CANCELED counts as an edit, and the data intent is
        // then read for its NAME extra.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case JOB_REQUEST_CODE:
                    occupation.setText(data.getStringExtra("NAME"));
                    break;
                case INCOME_REQUEST_CODE:
                    income.setText(data.getStringExtra("NAME"));
                    break;
                case HOBBY_REQUEST_CODE:
                    interest.setText(data.getStringExtra("NAME"));
                    break;
            }
        }
    }

}
