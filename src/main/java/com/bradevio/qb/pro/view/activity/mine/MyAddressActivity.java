/*
 * Shows the user's saved delivery addresses and lets them add, edit, delete or set a default
 * address, all through HTTP posts that send the stored uid and its MD5 as a token. initDate loads
 * the list and switches between the empty layout, which shows the title-bar add button, and the
 * list layout. The adapter reports taps on an entry's buttons through click, with a type and
 * position that select the action. Adding and editing open MyAddressNewActivity with request code
 * 0. When that screen returns without cancelling, or a delete succeeds, message 0 goes to the
 * handler and the list is reloaded.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseActivity;
import com.bradevio.qb.pro.adapter.AddressAdapter;
import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.model.AddressEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.model.list.AddressListEntity;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestJsonListener;
import com.bradevio.qb.pro.volley.RequestListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAddressActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, AddressAdapter.Callback {
    @InjectView(R.id.address_list)
    ListView addressListView;
    @InjectView(R.id.address_add)
    TextView addressAdd;
    @InjectView(R.id.no_address_layout)
    LinearLayout noAddressLayout;
    @InjectView(R.id.address_layout)
    RelativeLayout addressLayout;
    @InjectView(R.id.txt_title_right)
    TextView right;
    @InjectView(R.id.img_back)
    ImageView back;
    View view;
    AddressAdapter addressAdapter;
    /**
     * Shared with the adapter and refilled in place on each load, so the positions the adapter
     * reports index straight into it.
     */
    List<AddressEntity> addressList = new ArrayList<>();

    /**
     * Created on the activity's main thread, so message 0 reruns initDate there; both
     * onActivityResult and a successful delete trigger the reload through this handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    initDate();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);
        // Must run before initView, which uses the injected back and right views.
        ButterKnife.inject(this);
        ExitApplication.getInstance().addActivity(this);
        initView();
        // Runs after initView because the request reads uid from the preference store opened
        // there.
        initDate();

    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.txt_title)).setText(R.string.my_address2);
        // The request methods (initDate, deleteDo and setDefaultAddress) read uid from this store,
        // so it has to be set before any of them runs.
        sPreferences = new SPreferences(this, "bradevio");
        // Only the label is set here; whether the button shows is decided by each load result.
        right.setText("添加");

    }

    private void initDate() {
        // Without a connection the toast is the only effect, and the layouts keep whatever state
        // they had.
        if (!hasNet()) {
            Utils.showLongToast(this,
                    getResources().getString(R.string.netError));
            return;
        } else {
            // Both request callbacks dismiss this dialog, whether the request succeeds or fails.
            progressDialog.show();
            MapParams map = new MapParams();
            map.put("uid", sPreferences.getValue("uid"));
            map.put("token", MD5.getMd5(sPreferences.getValue("uid")));
            IRequest.post(this, "https://api.shop.example/address/index",
                    map.toMap(), new RequestListener() {

                        @Override
                        public void requestSuccess(String json) {
                            progressDialog.dismiss();
                            BaseEntity<AddressListEntity> entity = BaseEntity
                                    .fromJson(json, AddressListEntity.class);
                            // Any status other than 1 leaves the screen unchanged apart from
                            // closing the dialog.
                            if (entity.getStatus() == 1) {
                                AddressListEntity listEntity = entity.getData();
                                // An empty list shows the server's message and the empty layout,
                                // and reveals the title-bar add button so the user still has a way
                                // to add an address.
                                if (listEntity.getList().size() < 1) {
                                    Utils.showShortToast(MyAddressActivity.this,
                                            listEntity.getMsg());
                                    noAddressLayout.setVisibility(View.VISIBLE);
                                    addressLayout.setVisibility(View.GONE);
                                    right.setVisibility(View.VISIBLE);
                                } else {
                                    noAddressLayout.setVisibility(View.GONE);
                                    addressLayout.setVisibility(View.VISIBLE);
                                    right.setVisibility(View.GONE);
                                    // Clearing and refilling keeps the same list object, so
                                    // positions reported by the adapter match the freshly loaded
                                    // data.
                                    addressList.clear();
                                    addressList.addAll(listEntity.getList());
                                    setAdapterView();
                                }
                            }
                        }

                        @Override
                        public void requestError(VolleyError e) {
                            progressDialog.dismiss();

                        }

                    });
        }

    }

    /**
     * Builds a new adapter on every load and passes this activity as the callback, so button taps
     * inside rows reach click.
     */
    protected void setAdapterView() {
        addressAdapter = new AddressAdapter(this,
                addressList, this);
        addressListView.setAdapter(addressAdapter);
        addressAdapter.notifyDataSetChanged();
    }

    /**
     * Both add buttons open the same screen with request code 0, so saving there reloads this list
     * through onActivityResult.
     */
    @OnClick(R.id.address_add)
    protected void addressAdd() {
        Utils.start_Activity_For_Result(this, MyAddressNewActivity.class, 0);
    }

    @OnClick(R.id.img_back)
    protected void backToMine() {
        Utils.finish(this);
    }

    @OnClick(R.id.txt_title_right)
    protected void startNewAddress() {
        Utils.start_Activity_For_Result(this, MyAddressNewActivity.class, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled return, for example leaving the new-address screen without saving, skips the
        // reload.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case 0:
                mHandler.sendEmptyMessage(0);
                break;

            default:
                break;
        }
    }

    /**
     * The adapter's tag map must hold Integer values under "type" and "position". Type 0 sets the
     * default, 1 edits and 2 deletes, and other types do nothing. For example, the map {type=2,
     * position=3} asks to delete the fourth entry in addressList, passing its id.
     */
    @Override
    public void click(View v) {
        /*
     * 获得由点击所在Item对象中设置的Map对象
     */
        @SuppressWarnings("unchecked")
        Map<String, Object> map = (Map<String, Object>) v.getTag();
        int type = (Integer) map.get("type");
        int position = (Integer) map.get("position");
        switch (type) {
            case 0:
                setDefaultAddress(position);
                break;
            case 1:
                editAddress(addressList.get(position));
                break;
            case 2:
                deleteAddress(addressList.get(position).getId());
        }

    }

    /**
     * Only the positive button sends the delete request; the negative button just closes the
     * dialog.
     */
    private void deleteAddress(final String id) {
        new AlertDialog.Builder(this).setTitle("您确定删除吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                deleteDo(id);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        }).show();
    }

    /**
     * Posts the uid, the token and the address id, and parses the reply as a BaseEntity. The
     * server's message is shown either way, and only status 1 reloads the list.
     */
    protected void deleteDo(String id) {
        if (!hasNet()) {
            Utils.showLongToast(this,
                    getResources().getString(R.string.netError));
            return;
        } else {
            progressDialog.show();
            MapParams map = new MapParams();
            map.put("uid", sPreferences.getValue("uid"));
            map.put("token", MD5.getMd5(sPreferences.getValue("uid") + ""));
            map.put("id", id);
            IRequest.post(MyAddressActivity.this,
                    "https://api.shop.example/address/addr-delete", BaseEntity.class,
                    map.toMap(), new RequestJsonListener<BaseEntity>() {

                        @Override
                        public void requestError(VolleyError error) {
                            Utils.showShortToast(MyAddressActivity.this,
                                    getResources().getString(R.string.requestError));
                            progressDialog.dismiss();
                        }

                        @Override
                        public void requestSuccess(BaseEntity result) {
                            progressDialog.dismiss();
                            Utils.showShortToast(MyAddressActivity.this,
                                    result.getMsg());
                            if (result.getStatus() == 1) {
                                // The reload goes through the handler rather than calling initDate
                                // directly, the same path used after returning from the edit
                                // screen.
                                mHandler.sendEmptyMessage(0);

                            }
                        }
                    });
        }
    }

    private void editAddress(final AddressEntity addressEntity) {
        // Sends the entry's fields under these keys with request code 0, so saving an edit reloads
        // the list like adding one does.
        Utils.start_Activity_For_Result(this, MyAddressNewActivity.class, 0, new HashMap<String, String>() {{
            put("NAME", addressEntity.getRealname());
            put("phone", addressEntity.getMobile());
            put("city", addressEntity.getAddress());
            put("id", addressEntity.getId());
            put("district", addressEntity.getDistrict());
            put("province_id", addressEntity.getProvince_id());
            put("city_id", addressEntity.getCity_id());
            put("area_id", addressEntity.getArea_id());
        }});
    }

    /**
     * The id is taken from addressList at the reported position. On success only the server's
     * message is shown, and no reload message is posted.
     */
    private void setDefaultAddress(int position) {
        if (!hasNet()) {
            Utils.showLongToast(this,
                    getResources().getString(R.string.netError));
            return;
        } else {
            progressDialog.show();
            MapParams map = new MapParams();
            map.put("uid", sPreferences.getValue("uid"));
            map.put("token", MD5.getMd5(sPreferences.getValue("uid") + ""));
            map.put("id", addressList.get(position).getId());
            IRequest.post(MyAddressActivity.this,
                    "https://api.shop.example/address/addr-default", BaseEntity.class,
                    map.toMap(), new RequestJsonListener<BaseEntity>() {

                        @Override
                        public void requestError(VolleyError error) {
                            Utils.showShortToast(MyAddressActivity.this,
                                    getResources().getString(R.string.requestError));
                            progressDialog.dismiss();
                        }

                        @Override
                        public void requestSuccess(BaseEntity result) {
                            progressDialog.dismiss();
                            Utils.showShortToast(MyAddressActivity.this,
                                    result.getMsg());
                        }
                    });
        }
    }

    /**
     * Row taps themselves do nothing; every per-entry action arrives through click instead.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
