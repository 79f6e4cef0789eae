/*
 * Shows income options from the server as a single-choice list and saves the one chosen. onCreate
 * binds views through ButterKnife, then initView sets up the title bar and preferences, and then
 * initDate posts type "income" to user/more-info; on status 1 it fills the adapter and installs
 * itemOnClick. A tap records the row's id and name in incomeId and income, and saveIncome posts
 * that id to user/more-save, returning the name under "NAME" on status 1. No row starts selected,
 * so the user must tap one before saving.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseActivity;
import com.bradevio.qb.pro.adapter.UserIncomeAdapter;
import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.dialog.AlertDialog;
import com.bradevio.qb.pro.model.UserIncomeEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.model.base.BaseListEntity;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestJsonListener;
import com.bradevio.qb.pro.volley.RequestListener;

import java.util.HashMap;
import java.util.List;

/**
 * 个人资料-收入
 */
public class MyProfileEditIncomeActivity extends BaseActivity {
    /**
     * Rows from the last successful load; itemOnClick indexes into it by position, and it stays
     * null until a load succeeds.
     */
    private List<UserIncomeEntity> list;
    /**
     * Name of the tapped row, returned to the caller after a successful save.
     */
    private String income;
    private UserIncomeAdapter adapter;
    /**
     * Id of the tapped row; the starting 0 is the value saveIncome treats as "nothing chosen".
     */
    private int incomeId = 0;

    @InjectView(R.id.txt_title_right)
    TextView saveTv;
    @InjectView(R.id.my_profile_income_listview)
    ListView incomeListView;
    @InjectView(R.id.img_back)
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile_edit_income);
        // Must come before initView, which uses back and saveTv bound here.
        ButterKnife.inject(this);
        ExitApplication.getInstance().addActivity(this);

        initView();
        initDate();

    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        saveTv.setVisibility(View.VISIBLE);
        saveTv.setText(R.string.btn_save);

        TextView title = this.findViewById(R.id.txt_title);
        title.setText(R.string.income);
        // Assigns the inherited sPreferences field; the "bradevio" file holds the uid sent with
        // both requests.
        sPreferences = new SPreferences(this, "bradevio");
    }

    private void initDate() {
        // Offline, only a toast appears: no rows load, no click listener is set, and saveIncome
        // later reports that nothing is selected.
        if (!hasNet()) {
            Utils.showLongToast(MyProfileEditIncomeActivity.this, getResources().getString(R.string.netError));
        } else {
            progressDialog.show();
            MapParams map = new MapParams();
            map.put("uid", sPreferences.getValue("uid"));
            map.put("token", MD5.getMd5(sPreferences.getValue("uid") + ""));
            map.put("type", "income");
            IRequest.post(MyProfileEditIncomeActivity.this, "https://api.shop.example/user/more-info", map.toMap(),
                    new RequestListener() {

                        @Override
                        public void requestSuccess(String json) {
                            BaseListEntity<UserIncomeEntity> entity = BaseListEntity.fromJson(json,
                                    UserIncomeEntity.class);
                            // The click listener is installed only here, so a tap can only happen
                            // once list and adapter exist.
                            if (entity.getStatus() == 1) {
                                list = entity.getData();
                                adapter = new UserIncomeAdapter(list, MyProfileEditIncomeActivity.this);
                                incomeListView.setAdapter(adapter);
                                incomeListView.setOnItemClickListener(itemOnClick);
                            } else {
                                Utils.showShortToast(MyProfileEditIncomeActivity.this, entity.getMsg());
                            }
                            // Closed on both branches so the spinner never stays up after a reply.
                            progressDialog.dismiss();
                        }

                        @Override
                        public void requestError(VolleyError e) {
                            Utils.showShortToast(MyProfileEditIncomeActivity.this,
                                    getResources().getString(R.string.requestError));
                            progressDialog.dismiss();
                        }
                    });
        }
    }

    AdapterView.OnItemClickListener itemOnClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, final View arg1, int arg2, long arg3) {
            // arg2 is the row position, and it lines up with list because the adapter was built
            // from that same list.
            incomeId = list.get(arg2).getId();
            income = list.get(arg2).getName();
            // setSelectItem marks the single highlighted row; notifyDataSetInvalidated makes the
            // ListView redraw so the previous highlight goes away.
            adapter.setSelectItem(arg2);
            adapter.notifyDataSetInvalidated();
        }

    };

    @OnClick(R.id.img_back)
    protected void backMyProfileMore() {

        // Leaves without saving.
        Utils.finish(this);

    }

    @OnClick(R.id.txt_title_right)
    protected void saveIncome() {

        // incomeId stays 0 until a row is tapped, so this also covers a failed load.
        if (incomeId == 0) {
            AlertDialog alert = new AlertDialog(this, "请选择一项收入!");
            alert.show();
        } else {
            if (!hasNet()) {
                AlertDialog dialog = new AlertDialog(MyProfileEditIncomeActivity.this,
                        getResources().getString(R.string.netError));
                dialog.show();
            } else {
                progressDialog.show();
                MapParams map = new MapParams();
                map.put("uid", sPreferences.getValue("uid"));
                map.put("token", MD5.getMd5(sPreferences.getValue("uid") + ""));
                map.put("type", "income");
                // Sends the single chosen id as "ids", the same parameter the interest screen
                // fills with a comma-separated list.
                map.put("ids", incomeId);
                IRequest.post(MyProfileEditIncomeActivity.this, "https://api.shop.example/user/more-save",
                        BaseEntity.class, map.toMap(), new RequestJsonListener<BaseEntity>() {

                            @Override
                            public void requestSuccess(BaseEntity result) {
                                Utils.showShortToast(MyProfileEditIncomeActivity.this, result.getMsg());
                                progressDialog.dismiss();
                                // Any status other than 1 keeps the screen open; the toast above
                                // has already shown the server message.
                                if (result.getStatus() != 1) {
                                    return;
                                }
                                // Returns the chosen income name under the key "NAME".
                                Utils.start_Result_Activity(MyProfileEditIncomeActivity.this,
                                        new HashMap<String, String>() {
                                            {
                                                put("NAME", income);
                                            }
                                        });
                            }

                            @Override
                            public void requestError(VolleyError e) {
                                // On a Volley error the selection is kept, so save can be pressed
                                // again.
                                Utils.showShortToast(MyProfileEditIncomeActivity.this,
                                        getResources().getString(R.string.requestError));
                                progressDialog.dismiss();
                            }
                        });
            }
        }
    }

}
