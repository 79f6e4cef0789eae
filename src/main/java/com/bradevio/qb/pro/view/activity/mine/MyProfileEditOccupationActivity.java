/*
 * Shows the job list fetched from the server and saves the one the user picks. On create it sets
 * up the title bar and preferences, then requests the list of type job. On success it builds a
 * UserJobAdapter and only then attaches the item-click listener. A tap records the item's id and
 * name and highlights the row. Saving requires a non-zero jobId, posts it as ids, and on status 1
 * returns the name under the NAME key via Utils.start_Result_Activity.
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
import com.bradevio.qb.pro.adapter.UserJobAdapter;
import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.dialog.AlertDialog;
import com.bradevio.qb.pro.model.UserJobEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.model.base.BaseListEntity;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestJsonListener;
import com.bradevio.qb.pro.volley.RequestListener;

import java.util.HashMap;
import java.util.List;

public class MyProfileEditOccupationActivity extends BaseActivity {

    @InjectView(R.id.img_back)
    ImageView back;
    @InjectView(R.id.txt_title_right)
    TextView saveTv;
    @InjectView(R.id.my_profile_job_listview)
    ListView jobListView;

    /**
     * Zero means no job has been chosen yet; saveOccupation refuses to send while it stays zero.
     */
    private int jobId = 0;
    /**
     * Name of the chosen job, set together with jobId and returned to the caller after a
     * successful save.
     */
    private String job;

    private UserJobAdapter adapter;
    private List<UserJobEntity> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile_edit_occupation);
        ButterKnife.inject(this);
        ExitApplication.getInstance().addActivity(this);
        initView();
        initDate();
    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        saveTv.setVisibility(View.VISIBLE);
        saveTv.setText(R.string.btn_save);
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.occupation);
        // Must be created before initDate, which reads the uid from it to build the request.
        sPreferences = new SPreferences(this, "bradevio");
    }

    /**
     * 加载页面数据
     */
    private void initDate() {
        // Offline, the list is never requested, so no adapter or item listener is set and no job
        // can be picked; saving then stops at the jobId check.
        if (!hasNet()) {
            Utils.showLongToast(this, getResources().getString(R.string.netError));
        } else {
            progressDialog.show();
            MapParams map = new MapParams();
            map.put("uid", sPreferences.getValue("uid"));
            map.put("token", MD5.getMd5(sPreferences.getValue("uid") + ""));
            map.put("type", "job");
            IRequest.post(this, "https://api.app.example/user/more-info", map.toMap(), new RequestListener() {
                @Override
                public void requestSuccess(String response) {
                    BaseListEntity<UserJobEntity> entity = BaseListEntity.fromJson(response,
                            UserJobEntity.class);
                    // Status 1 means the list arrived; any other status only shows the server
                    // message and leaves the list view without an adapter.
                    if (entity.getStatus() == 1) {
                        list = entity.getData();
                        adapter = new UserJobAdapter(list, MyProfileEditOccupationActivity.this);
                        jobListView.setAdapter(adapter);
                        // The listener is attached only here, after list and adapter exist, so
                        // itemOnClick runs only once both are set.
                        jobListView.setOnItemClickListener(itemOnClick);
                    } else {
                        Utils.showShortToast(MyProfileEditOccupationActivity.this, entity
                                .getMsg());
                    }
                    // The progress dialog is dismissed after both status branches and in
                    // requestError.
                    progressDialog.dismiss();
                }

                @Override
                public void requestError(VolleyError error) {
                    Utils.showShortToast(MyProfileEditOccupationActivity.this,
                            getResources().getString(R.string.requestError));
                    progressDialog.dismiss();
                }
            });
        }
    }

    AdapterView.OnItemClickListener itemOnClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Example: tapping position 2 whose item has id 7 sets jobId to 7 and job to that
            // item's name; a later tap replaces both.
            jobId = list.get(position).getId();
            job = list.get(position).getName();
            adapter.setSelectItem(position);
            // setSelectItem marks the tapped row in the adapter, and notifyDataSetInvalidated
            // makes the list redraw its rows so the highlight moves.
            adapter.notifyDataSetInvalidated();
        }
    };

    @OnClick(R.id.img_back)
    protected void backMyProfileMore() {
        Utils.finish(this);
    }

    @OnClick(R.id.txt_title_right)
    protected void saveOccupation() {
        if (jobId == 0) {
            new AlertDialog(this, "请选择一项职业!").show();
        } else if (!hasNet()) {
            new AlertDialog(this, getString(R.string.netError)).show();
        } else {
            progressDialog.show();
            MapParams map = new MapParams();
            map.put("uid", sPreferences.getValue("uid"));
            map.put("token", MD5.getMd5(sPreferences.getValue("uid") + ""));
            map.put("type", "job");
            // Only the single selected id is sent under ids, with the same uid and token as the
            // list request.
            map.put("ids", jobId);
            IRequest.post(MyProfileEditOccupationActivity.this, "https://api.app.example/user/more-save",
                    BaseEntity.class, map.toMap(), new RequestJsonListener<BaseEntity>() {
                @Override
                public void requestSuccess(BaseEntity result) {
                    Utils.showShortToast(MyProfileEditOccupationActivity.this, result.getMsg());
                    progressDialog.dismiss();
                    // Any status other than 1 leaves the screen open after the toast, and the
                    // selection stays so the user can retry.
                    if (result.getStatus() != 1) {
                        return;
                    }
                    Utils.start_Result_Activity(MyProfileEditOccupationActivity.this, new HashMap<String, String>() {
                        {
                            put("NAME", job);
                        }
                    });
                }

                @Override
                public void requestError(VolleyError e) {
                    Utils.showShortToast(MyProfileEditOccupationActivity.this, getResources().getString(R.string.requestError));
                    progressDialog.dismiss();
                }
            });
        }
    }
}
