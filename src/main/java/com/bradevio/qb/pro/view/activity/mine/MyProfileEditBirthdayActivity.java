/*
 * Lets the user pick a birthday on a DatePicker and save it to the server. onCreate runs initView
 * first, which finds the views and creates mCalendar, and only then initDate, which reads the
 * "birthday" and "img" intent extras, sets up the picker and the label, and loads the avatar. The
 * label birthdayTV holds the value being edited: the picker listener rewrites it, the delete
 * button empties it, and saveBirthday posts whatever text it shows. A save with status 1 stores
 * that text under "birthday" in preferences and passes it back through
 * Utils.start_Result_Activity.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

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

import java.util.Calendar;
import java.util.HashMap;

/**
 * 个人资料-编辑生日
 */
public class MyProfileEditBirthdayActivity extends BaseActivity {
    private TextView saveTv;
    private DatePicker datePicker;
    private TextView birthdayTV;
    private CircleImageView faceImage;
    /**
     * Supplies today's date, which the picker starts on when the birthday extra is an empty
     * string.
     */
    Calendar mCalendar;
    private SPreferences sPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile_edit_birthday);
        ExitApplication.getInstance().addActivity(this);

        // initView must run before initDate, because initDate uses birthdayTV, datePicker,
        // faceImage and mCalendar, which are only assigned in initView.
        initView();
        initDate();

    }

    private void initDate() {
        Intent intent = getIntent();
        birthdayTV.setText(intent.getStringExtra("birthday"));
        String birthdayString = intent.getStringExtra("birthday");
        int year = mCalendar.get(Calendar.YEAR);
        int monthOfYear = mCalendar.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, the same form DatePicker.init takes, so these values can
        // be passed on unchanged.
        int dayOfMonth = mCalendar.get(Calendar.DAY_OF_MONTH);
        // Birthday is expected as yyyy-MM-dd
        if (!birthdayString.equals("")) {
            // For "1990-07-15" this gives year 1990, month 7 - 1 = 6 (zero-based July) and day 15;
            // text in any other layout makes substring or Integer.valueOf throw.
            year = Integer.valueOf(birthdayString.substring(0, 4));
            monthOfYear = Integer.valueOf(birthdayString.substring(5, 7)) - 1;
            dayOfMonth = Integer.valueOf(birthdayString.substring(8, 10));
            birthdayTV.setText(birthdayString);
        } 
        // The listener fires only on later changes, so the label keeps the intent text until the
        // user moves the picker.
        datePicker.init(year, monthOfYear, dayOfMonth, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Pads month and day to two digits so the label stays yyyy-MM-dd: year 2001,
                // monthOfYear 2, dayOfMonth 9 gives "2001-03-09", the same form initDate parses.
                birthdayTV.setText(year + "-" + ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-"
                        + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth));
            }
        });
        LoadImageUtil.loadImageByVolley(faceImage, intent.getStringExtra("img"), this);

    }

    private void initView() {
        ImageView cancel = this.findViewById(R.id.img_back);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backMyProfile();
            }
        });
        TextView title = this.findViewById(R.id.txt_title);
        title.setText(R.string.birthday_edit);
        saveTv = this.findViewById(R.id.txt_title_right);
        saveTv.setVisibility(View.VISIBLE);
        saveTv.setText(R.string.btn_save);
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveBirthday();
            }
        });

        ImageView delIv = findViewById(R.id.btn_delete_birthday);
        delIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteBirthday();
            }
        });
        faceImage = this.findViewById(R.id.head_birthday);

        // The "bradevio" preferences file provides the uid for the save request and receives the
        // saved birthday.
        sPreferences = new SPreferences(this, "bradevio");
        getBitmapFromSharedPreferences(sPreferences, faceImage);
        birthdayTV = findViewById(R.id.et_my_profile_birthday);

        mCalendar = Calendar.getInstance();
        datePicker = findViewById(R.id.datepicker);

    }

    protected void deleteBirthday() {
        // Only the label is cleared and the picker keeps its date, so a save right after this
        // posts an empty birthday string.
        birthdayTV.setText("");
    }

    private void saveBirthday() {
        // Read once and captured as final so the success callback stores and returns exactly the
        // text that was sent.
        final String birthdayString = birthdayTV.getText().toString();
        if (!hasNet()) {
            AlertDialog dialog = new AlertDialog(MyProfileEditBirthdayActivity.this, getString(R.string.netError));
            dialog.show();
        } else {
            progressDialog.show();
            MapParams map = new MapParams();
            map.put("uid", sPreferences.getValue("uid"));
            // The token is the MD5 of the uid text; appending "" turns the value from getValue
            // into a String first.
            map.put("token", MD5.getMd5(sPreferences.getValue("uid") + ""));
            map.put("type", "birthday");
            map.put("birthday_type", 0);
            map.put("birthday", birthdayString);
            IRequest.post(MyProfileEditBirthdayActivity.this, "https://api.shop.example/user/info-save", BaseEntity.class,
                    map.toMap(), new RequestJsonListener<BaseEntity>() {

                        @Override
                        public void requestSuccess(final BaseEntity result) {
                            Utils.showShortToast(MyProfileEditBirthdayActivity.this, result.getMsg());
                            // The server message is shown and the progress dialog closed for every
                            // reply, before the status is checked.
                            progressDialog.dismiss();
                            // Any status other than 1 leaves the screen open and writes nothing
                            // locally.
                            if (result.getStatus() != 1) {
                                return;
                            }
                            // Written only after status 1, so the stored birthday matches what the
                            // server accepted.
                            sPreferences.putValue("birthday", birthdayString);
                            // Hands the new value back under the key "birthday".
                            Utils.start_Result_Activity(MyProfileEditBirthdayActivity.this,
                                    new HashMap<String, String>() {
                                        {
                                            put("birthday", birthdayString);
                                        }
                                    });
                        }

                        @Override
                        public void requestError(VolleyError e) {
                            // On a Volley error the label keeps its text, so the user can press
                            // save again.
                            Utils.showShortToast(MyProfileEditBirthdayActivity.this, getResources().getString(R.string.requestError));
                            progressDialog.dismiss();
                        }
                    });
        }
    }

    private void backMyProfile() {

        // Leaves without saving; preferences are untouched.
        Utils.finish(this);
    }

}
