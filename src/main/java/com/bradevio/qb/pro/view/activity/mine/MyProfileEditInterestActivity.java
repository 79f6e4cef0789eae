/*
 * Lets the user tick several hobbies from a server list and save them. initDate posts type "hobby"
 * to user/more-info; on status 1 it seeds interestIds and interest from rows whose checked value
 * is 1, gives interestIds to the adapter and installs itemOnClick. Each tap toggles a row in both
 * lists. saveInterest joins them into a comma-separated id string for user/more-save and a
 * semicolon-separated name string returned under "NAME". The two lists are parallel: entry i of
 * interestIds is the id of the row whose name is entry i of interest.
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
import com.bradevio.qb.pro.adapter.UserInterestAdapter;
import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.dialog.AlertDialog;
import com.bradevio.qb.pro.model.UserHobbyEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.model.base.BaseListEntity;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestJsonListener;
import com.bradevio.qb.pro.volley.RequestListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人资料-兴趣爱好
 */
public class MyProfileEditInterestActivity extends BaseActivity {
    private List<UserHobbyEntity> list;
    /**
     * Raw lists of the selected ids, held as Strings, and the selected names; every add and remove
     * changes both, and saveInterest reads them by a shared index.
     */
    private List interest, interestIds;
    private UserInterestAdapter adapter;

    @InjectView(R.id.txt_title_right)
    TextView saveTv;
    @InjectView(R.id.my_profile_interest_listview)
    ListView interestListView;
    @InjectView(R.id.img_back)
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile_edit_interest);
        // Binds the views before initView uses back and saveTv.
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
        title.setText(R.string.interest2);
        sPreferences = new SPreferences(this, "bradevio");
        // Created before initDate so the load callback and click handler can add to them.
        interestIds = new ArrayList();
        interest = new ArrayList();
    }

    private void initDate() {
        // Offline, nothing loads and the lists stay empty, so saveInterest answers with the "at
        // least one" alert.
        if (!hasNet()) {
            Utils.showLongToast(MyProfileEditInterestActivity.this, getResources().getString(R.string.netError));
        } else {
            progressDialog.show();
            MapParams map = new MapParams();
            map.put("uid", sPreferences.getValue("uid"));
            map.put("token", MD5.getMd5(sPreferences.getValue("uid") + ""));
            map.put("type", "hobby");
            IRequest.post(MyProfileEditInterestActivity.this, "https://api.shop.example/user/more-info", map.toMap(),
                    new RequestListener() {

                        @Override
                        public void requestSuccess(String json) {
                            BaseListEntity<UserHobbyEntity> entity = BaseListEntity.fromJson(json,
                                    UserHobbyEntity.class);
                            if (entity.getStatus() == 1) {
                                list = entity.getData();
                                for (UserHobbyEntity hobbyEntity : list) {
                                    // Rows the server marks as checked start out selected, so
                                    // saving without changes resends the current hobbies.
                                    if (hobbyEntity.getChecked() == 1) {
                                        // Ids are kept as id + "" so later contains and remove
                                        // compare String values; id 7 becomes "7".
                                        interestIds.add(hobbyEntity.getId() + "");
                                        interest.add(hobbyEntity.getName());
                                    }
                                }
                                adapter = new UserInterestAdapter(list, MyProfileEditInterestActivity.this);
                                // Tells the adapter which ids to show as ticked.
                                adapter.setSelectItemList(interestIds);
                                interestListView.setAdapter(adapter);
                                interestListView.setOnItemClickListener(itemOnClick);
                            } else {
                                Utils.showShortToast(MyProfileEditInterestActivity.this, entity.getMsg());
                            }
                            progressDialog.dismiss();
                        }

                        @Override
                        public void requestError(VolleyError e) {
                            Utils.showShortToast(MyProfileEditInterestActivity.this,
                                    getResources().getString(R.string.requestError));
                            progressDialog.dismiss();
                        }
                    });
        }
    }

    AdapterView.OnItemClickListener itemOnClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, final View arg1, int arg2, long arg3) {
            // Toggles the row: a selected row is removed from both lists, and an unselected one is
            // appended to both, which keeps the two lists in the same order. remove(Object)
            // deletes the first equal entry.
            if (interestIds.contains(list.get(arg2).getId() + "")) {
                interestIds.remove(list.get(arg2).getId() + "");
                interest.remove(list.get(arg2).getName());
            } else {
                interest.add(list.get(arg2).getName());
                interestIds.add(list.get(arg2).getId() + "");
            }
            // Passes the updated selection back and invalidates the data set so the ticks are
            // redrawn.
            adapter.setSelectItemList(interestIds);
            adapter.notifyDataSetInvalidated();
        }

    };

    @OnClick(R.id.img_back)
    protected void backMyProfileMore() {

        Utils.finish(this);

    }

    @OnClick(R.id.txt_title_right)
    protected void saveInterest() {

        // Refuses an empty selection, which also ensures the separator removal below has a
        // character to delete.
        if (interestIds.size() < 1) {
            AlertDialog alert = new AlertDialog(this, "请选择至少一项兴趣爱好!");
            alert.show();
        } else {
            if (!hasNet()) {
                AlertDialog dialog = new AlertDialog(MyProfileEditInterestActivity.this,
                        getString(R.string.netError));
                dialog.show();
            } else {
                StringBuffer ids = new StringBuffer();
                // final so the success callback can read the joined names.
                final StringBuffer names = new StringBuffer();
                // With ids "3","7" and names "Reading","Travel", this builds "3,7," and
                // "Reading;Travel;".
                for (int i = 0; i < interestIds.size(); i++) {
                    ids.append(interestIds.get(i));
                    ids.append(",");
                    names.append(interest.get(i));
                    names.append(";");
                }
                // Drops the trailing separators, giving "3,7" and "Reading;Travel".
                ids.deleteCharAt(ids.length() - 1);
                names.deleteCharAt(names.length() - 1);

                progressDialog.show();
                MapParams map = new MapParams();
                map.put("uid", sPreferences.getValue("uid"));
                map.put("token", MD5.getMd5(sPreferences.getValue("uid") + ""));
                map.put("type", "hobby");
                map.put("ids", ids.toString());
                IRequest.post(MyProfileEditInterestActivity.this, "https://api.shop.example/user/more-save",
                        BaseEntity.class, map.toMap(), new RequestJsonListener<BaseEntity>() {

                            @Override
                            public void requestSuccess(BaseEntity result) {
                                Utils.showShortToast(MyProfileEditInterestActivity.this, result.getMsg());
                                progressDialog.dismiss();
                                // Any status other than 1 keeps the screen open, with the server
                                // message already shown.
                                if (result.getStatus() != 1) {
                                    return;
                                }
                                // Returns the joined names under "NAME", the same key the income
                                // screen uses.
                                Utils.start_Result_Activity(MyProfileEditInterestActivity.this,
                                        new HashMap<String, String>() {
                                            {
                                                put("NAME", names.toString());
                                            }
                                        });
                            }

                            @Override
                            public void requestError(VolleyError e) {
                                // On a Volley error the selection is kept, so save can be pressed
                                // again.
                                Utils.showShortToast(MyProfileEditInterestActivity.this,
                                        getResources().getString(R.string.requestError));
                                progressDialog.dismiss();
                            }
                        });
            }
        }
    }
}
