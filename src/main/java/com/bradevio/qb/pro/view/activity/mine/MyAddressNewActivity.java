/*
 * Lets the user create a new delivery address or edit an existing one, then posts it to the
 * server. When the launching intent carries a non-empty NAME extra, the form is pre-filled from
 * the extras and saving sends an update with the intent's id; otherwise saving sends a create. The
 * region is picked in a full-screen dialog that walks province, city and district lists, fetched
 * one level at a time by getArea. The shared level field decides which list a reply fills and
 * which click listener is attached. Choices are held in interim fields and copied into provinceId,
 * cityId and areaId only when the walk ends.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseActivity;
import com.bradevio.qb.pro.adapter.AreaDialogAdapter;
import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.dialog.AlertDialog;
import com.bradevio.qb.pro.model.DistrictEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.model.list.DistrictListEntity;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestJsonListener;
import com.bradevio.qb.pro.volley.RequestListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class MyAddressNewActivity extends BaseActivity {
	private EditText name, phone, areaDetail;
	private TextView areaName;
	private LinearLayout areaLayout;
	private Button saveTv;
	/**
	 * The committed ids are what saveAdress sends, while the interim ones hold the province and
	 * city picked during the current dialog walk. level is the dialog depth: 0 when closed, 1 for
	 * provinces, 2 for cities and 3 for districts.
	 */
	int provinceId, cityId, areaId, interimProvinceId, interimCityId,level;
	/**
	 * Replies are cached per depth so that stepping back in the dialog can show a list again
	 * without a new request.
	 */
	List<DistrictEntity> provinceList, cityList, areaList;
	String selectedProvince = "";
	String selectedCity = "";
	String selectedArea = "";
	ListView areaListView;
	AreaDialogAdapter adapter;
	AreaDialog pronviceDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_address_new);
		ExitApplication.getInstance().addActivity(this);
		initView();
	}
	private void initView() {
		name = findViewById(R.id.my_address_new_name);
		phone = findViewById(R.id.my_address_new_phone);
		areaDetail = findViewById(R.id.my_address_new_detail);
		areaName = findViewById(R.id.my_address_new_area);
		Intent intent = getIntent();
		// A non-empty NAME extra marks edit mode, and saveAdress repeats the same test to choose
		// the update request. The three id extras arrive as strings and are parsed to ints here.
		if(!Utils.isEmpty(intent.getStringExtra("NAME"))){
		name.setText(intent.getStringExtra("NAME"));
		phone.setText(intent.getStringExtra("phone"));
		areaDetail.setText(intent.getStringExtra("city"));
		areaName.setText(intent.getStringExtra("district"));
		provinceId = Integer.valueOf(intent.getStringExtra("province_id"));
		cityId = Integer.valueOf(intent.getStringExtra("city_id"));
		areaId = Integer.valueOf(intent.getStringExtra("area_id"));
		((TextView) findViewById(R.id.txt_title)).setText(R.string.my_address2);
		}else {
			((TextView) findViewById(R.id.txt_title)).setText(R.string.address_new2);
		}
		ImageView cancel = findViewById(R.id.img_back);
		cancel.setVisibility(View.VISIBLE);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				backToMyAddress();
			}
		});
		sPreferences = new SPreferences(MyAddressNewActivity.this, "bradevio");
		saveTv = findViewById(R.id.save_btn);
		saveTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				saveAdress();
			}
		});
		areaLayout = findViewById(R.id.area_layout);
		areaLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showArea();
			}
		});
	}
	/**
	 * The dialog's constructor requests the top-level list. Raising level to 1 here is what the
	 * reply handler in getArea reads to treat that reply as the province list.
	 */
	protected void showArea() {
		pronviceDialog = new AreaDialog(MyAddressNewActivity.this);
		level++;
		pronviceDialog.show();
	}
	/**
	 * Checks the recipient, phone, region label and detail text in that order and prompts for the
	 * first one that is empty, then checks the network, before sending. The token is the MD5 of
	 * the stored uid. Each reply's message is toasted, and only status 1 leads to the
	 * result-activity call.
	 */
	protected void saveAdress() {
		if(Utils.isEmpty(name.getText().toString())){
			new AlertDialog(MyAddressNewActivity.this, "请输入收货人！").show();
		}else if(Utils.isEmpty(phone.getText().toString())){
			new AlertDialog(MyAddressNewActivity.this, "请输入联系方式！").show();
		}else if(Utils.isEmpty(areaName.getText().toString())){
			new AlertDialog(MyAddressNewActivity.this, "请选择所在地区！").show();
		}else if(Utils.isEmpty(areaDetail.getText().toString())){
			new AlertDialog(MyAddressNewActivity.this, "请输入详细地址  ！").show();
		}else if(!hasNet()){
			new AlertDialog(MyAddressNewActivity.this, getString(R.string.netError)).show();
		}else{
			progressDialog.show();
			MapParams mapP = new MapParams();
			mapP.put("uid",sPreferences.getValue("uid"));
			mapP.put("token",MD5.getMd5(sPreferences.getValue("uid")+""));
			mapP.put("realname", name.getText().toString());
			mapP.put("mobile", phone.getText().toString());
			mapP.put("province_id", provinceId);
			mapP.put("city_id", cityId);
			mapP.put("area_id", areaId);
			mapP.put("address", areaDetail.getText().toString());
			String urlString;
			// With no NAME extra the address is created; otherwise the intent's id is added and
			// the existing address is updated.
			if(Utils.isEmpty(getIntent().getStringExtra("NAME"))){
				urlString = "https://api.shop.example/address/addr-create";	
			}else {
				mapP.put("id", getIntent().getStringExtra("id"));
				urlString = "https://api.shop.example/address/addr-update";
			}
			IRequest.post(MyAddressNewActivity.this,urlString , BaseEntity.class, mapP.toMap(), new RequestJsonListener<BaseEntity>() {

				@Override
				public void requestError(VolleyError error) {
					Utils.showShortToast(MyAddressNewActivity.this, getResources().getString(R.string.requestError));
					progressDialog.dismiss();
				}

				@Override
				public void requestSuccess(BaseEntity result) {
					progressDialog.dismiss();
					Utils.showShortToast(MyAddressNewActivity.this, result.getMsg());
					if(result.getStatus() == 1){
						Utils.start_Result_Activity(MyAddressNewActivity.this, 4194304,new BasicNameValuePair[]{});
					}
				}
			});
		}
	}
	protected void backToMyAddress() {
		Utils.finish(MyAddressNewActivity.this);	
	}
	/**
	 * Requests the children of pid and shows them in the shared dialog adapter. The current level
	 * decides which cache receives the list and which listener handles the next tap, so level must
	 * already be raised when the reply is handled.
	 */
	private void getArea(int pid) {
		progressDialog.show();
		MapParams mapP = new MapParams();
		mapP.put("uid",0);
		mapP.put("token","no");
		mapP.put("pid", pid);
		IRequest.post(MyAddressNewActivity.this, "https://api.shop.example/address/district", mapP.toMap(), new RequestListener() {
			
			@Override
			public void requestSuccess(String json) {
				BaseEntity<DistrictListEntity> entity = BaseEntity.fromJson(json, DistrictListEntity.class);
				if(entity.getStatus() == 1){
					dialogAdapter.setList(entity.getData().getList());	
					areaListView.setAdapter(dialogAdapter);
					dialogAdapter.notifyDataSetChanged();
					if (level == 1) {
						provinceList = entity.getData().getList();
						areaListView.setOnItemClickListener(proviceItemOnClick);
					}else if (level == 2) {
						cityList = entity.getData().getList();
						areaListView.setOnItemClickListener(cityItemOnClick);
					}else if (level == 3) {
						// An empty reply at depth 3 ends the walk with only a province and a city.
						// It commits the interim ids, stores 0 as the district id and closes the
						// dialog.
						if(entity.getData().getList().size() < 1){
							areaName.setText(selectedProvince + " " + selectedCity);
							provinceId = interimProvinceId;
							cityId =interimCityId;
							areaId = 0;
							level = 0;
							pronviceDialog.dismiss();
						}else {
							areaList = entity.getData().getList();	
							areaListView.setOnItemClickListener(areaItemOnClick);
						}
					}					
				}else {
					Utils.showLongToast(MyAddressNewActivity.this, entity.getMsg());
				}
				progressDialog.dismiss();
			}
			
			@Override
			public void requestError(VolleyError error) {
				Utils.showShortToast(MyAddressNewActivity.this, getResources().getString(R.string.requestError));
				progressDialog.dismiss();
			}
		});
	}
	/**
	 * Shows the cached list for the current level again after the dialog's back handling has
	 * lowered it, with no network call. It relies on getArea having filled that cache on the way
	 * down.
	 */
	protected void setDialogDate() {
		if (level == 1) {
			dialogAdapter.setList(provinceList);	
			dialogAdapter.notifyDataSetChanged();
			areaListView.setOnItemClickListener(proviceItemOnClick);
		}else if (level == 2) {
			dialogAdapter.setList(cityList);	
			dialogAdapter.notifyDataSetChanged();
			areaListView.setOnItemClickListener(cityItemOnClick);
		}else if (level == 3) {
			dialogAdapter.setList(areaList);	
			dialogAdapter.notifyDataSetChanged();
			areaListView.setOnItemClickListener(areaItemOnClick);
		}	
	}
	
	/**
	 * One adapter serves all three depths; getArea and setDialogDate swap its list.
	 */
	AreaDialogAdapter dialogAdapter = new AreaDialogAdapter(this, new ArrayList<DistrictEntity>());
	/**
	 * Each level listener records the tapped entry in the interim fields, raises level, and
	 * fetches that entry's children, so level steps from 1 to 2 to 3 in step with the requests.
	 */
	AdapterView.OnItemClickListener proviceItemOnClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			selectedProvince = provinceList.get(arg2).getName();
			interimProvinceId = provinceList.get(arg2).getId();
			level++;
			getArea(interimProvinceId);			
		}
	};
	AdapterView.OnItemClickListener cityItemOnClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			selectedCity = cityList.get(arg2).getName();
			interimCityId = cityList.get(arg2).getId();
			level++;
			getArea(interimCityId);
		}
	};
	AdapterView.OnItemClickListener areaItemOnClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {

			// This is the final step. For example, province A, city B and district C give the
			// label "A B C". It commits the interim province and city ids along with the district
			// id, then resets level to 0 before closing.
			selectedArea = areaList.get(arg2).getName();
			areaId = areaList.get(arg2).getId();
			areaName.setText(selectedProvince + " " + selectedCity + " " + selectedArea);
			provinceId = interimProvinceId;
			cityId =interimCityId;
			level = 0;
			pronviceDialog.dismiss();
			
		}
	};
	/**
	 * 选择地区弹出框
	 */
	class AreaDialog {

		/**
		 * The wrapper keeps no depth of its own: its back arrow, back key and cancel all act on
		 * the activity's level field.
		 */
		Dialog dialog;
		Activity context;
		ImageView dialog_cancel;


		public AreaDialog(Activity con) {
			context = con;
			dialog = new Dialog(context, R.style.area_dialog);
			dialog.setContentView(R.layout.dialog_area);
			dialog.setOwnerActivity(context);
			Window window = dialog.getWindow();
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			window.setWindowAnimations(R.style.area_dialog_anim);
			
			dialog_cancel = dialog.findViewById(R.id.img_back);
			dialog_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Above depth 1 the back arrow steps up one level and shows the cached list;
					// at the top it closes the dialog, which also resets level.
					if (level > 1) {
						level--;
						setDialogDate();
					}else {
						dismiss();
					}
				}
			});
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					 // Only a first, non-repeated back-key release above depth 1 is consumed.
					 // Every other case returns false so the dialog handles the key itself, and a
					 // cancel from that resets level through the listener below.
					 if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
						 if (event.getAction() == KeyEvent.ACTION_UP) {
							 if (level > 1) {
									level--;
									setDialogDate();
									return true;
								}
						 }
					 }
					return false;
				}
			});
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					level = 0;
				}
			});
			areaListView = dialog.findViewById(R.id.area_list);
			// Parent id 0 asks for the top-level list.
			getArea(0);
		}

		public void show() {
			dialog.show();
		}

		public void hide() {
			dialog.hide();
		}

		/**
		 * Resetting level lets the next showArea start again at depth 1.
		 */
		public void dismiss() {
			dialog.dismiss();
			level = 0;
		}

		public boolean isShowing() {
			return dialog.isShowing();
		}
	}
}
