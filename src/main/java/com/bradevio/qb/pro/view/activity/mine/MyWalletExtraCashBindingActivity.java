/*
 * Lets the user enter, load and save an account string plus a payee name. onCreate inflates the
 * layout, injects the views and registers the activity with ExitApplication. initView then sets
 * the title and preferences, and initDate fetches any existing binding from the server into the
 * two fields. bindingAccount checks the input locally, posts the account and name, and closes the
 * screen when the reply status is 1. deleteBindingAccount only clears the account field.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.os.Bundle;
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
import com.bradevio.qb.pro.model.PayAlipayEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestJsonListener;
import com.bradevio.qb.pro.volley.RequestListener;

public class MyWalletExtraCashBindingActivity extends BaseActivity {
	@InjectView(R.id.img_back)
	ImageView back;
	@InjectView(R.id.et_my_wallet_extra_cash_binding)
	EditText bindingET;
	@InjectView(R.id.binding_name)
	EditText nameET;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wallet_extra_cash_binding);
		// Injection must run before initView, which dereferences back; called later, the injected
		// fields would still be null there.
		ButterKnife.inject(this);
		ExitApplication.getInstance().addActivity(this);
		initView();
		initDate();
	}

	private void initView() {
		back.setVisibility(ImageView.VISIBLE);
		((TextView) findViewById(R.id.txt_title))
				.setText(R.string.extra_account_binding);
		// sPreferences is assigned here, so initDate and bindingAccount both depend on initView
		// having run first.
		sPreferences = new SPreferences(this, "bradevio");
	}

	private void initDate() {
		// With no network only a toast is shown and no request is made, so both fields stay empty.
		if (!hasNet()) {
			Utils.showLongToast(this,
					getResources().getString(R.string.netError));
		} else {
			MapParams map = new MapParams();
			map.put("uid", sPreferences.getValue("uid"));
			// The token is the MD5 of the uid as text; if getValue returns null, the + "" turns it
			// into the string "null" before hashing.
			map.put("token", MD5.getMd5(sPreferences.getValue("uid") + ""));
			IRequest.post(this, "https://api.shop.example/pay/alipay",
					map.toMap(), new RequestListener() {

						@Override
						public void requestSuccess(String json) {
							BaseEntity<PayAlipayEntity> entity = BaseEntity
									.fromJson(json, PayAlipayEntity.class);
							// The fields are filled only when status is 1; any other status leaves
							// them as they were.
							if (entity.getStatus() == 1) {
								PayAlipayEntity pay = entity.getData();
								bindingET.setText(pay.getBank_account());
								nameET.setText(pay.getPayee_name());
							}
						}

						@Override
						public void requestError(VolleyError error) {
							progressDialog.dismiss();
						}

					});
		}
	}

	@OnClick(R.id.my_wallete_extra_binding)
	protected void bindingAccount() {
		if (!hasNet()) {
			new AlertDialog(this, getResources().getString(R.string.netError))
					.show();
		} else {
			String accountString = bindingET.getText().toString().trim();
			// Checks run in this order: empty account, then an account that is neither an email
			// nor a mobile number, then an empty name. The first failure shows a dialog and
			// nothing is sent.
			if (Utils.isEmpty(accountString)) {
				new AlertDialog(this, "\u8bf7\u8f93\u5165\u652f\u4ed8\u5b9d\u8d26\u53f7\uff01").show();
			} else if (!Utils.isEmail(accountString)
					&& !Utils.isMobileNO(accountString)) {
				new AlertDialog(this, "\u652f\u4ed8\u5b9d\u8d26\u53f7\u683c\u5f0f\u4e0d\u6b63\u786e\uff01").show();
			} else if (Utils.isEmpty(nameET.getText().toString().trim())) {
				new AlertDialog(this, "\u8bf7\u8f93\u5165\u6536\u6b3e\u4eba\u59d3\u540d\uff01").show();
			} else {
				// The progress dialog appears only after every check passes, and both callbacks
				// below dismiss it.
				progressDialog.show();
				MapParams map = new MapParams();
				map.put("uid", sPreferences.getValue("uid"));
				map.put("account", accountString);
				// The name is checked after trimming but sent as typed, while the account is sent
				// trimmed.
				map.put("name", nameET.getText().toString());
				map.put("token",
						MD5.getMd5(sPreferences.getValue("uid") + ""));
				IRequest.post(this, "https://api.shop.example/pay/alipay-save",
						BaseEntity.class, map.toMap(),
						new RequestJsonListener<BaseEntity>() {

							@Override
							public void requestError(VolleyError error) {
								Utils.showShortToast(
										MyWalletExtraCashBindingActivity.this,
										MyWalletExtraCashBindingActivity.this
												.getResources().getString(
														R.string.requestError));
								progressDialog.dismiss();
							}

							@Override
							public void requestSuccess(BaseEntity result) {
								// The server message is toasted whatever the status; only status 1
								// calls Utils.finish, so on failure the user stays on this screen
								// to retry.
								progressDialog.dismiss();
								Utils.showShortToast(
										MyWalletExtraCashBindingActivity.this,
										result.getMsg());
								if (result.getStatus() == 1) {
									Utils.finish(MyWalletExtraCashBindingActivity.this);
								}
							}

						});
			}
		}
	}

	@OnClick(R.id.btn_delete_binding)
	protected void deleteBindingAccount() {
		// Only the account field is cleared; the payee name is left as typed.
		bindingET.setText("");
	}

	@OnClick(R.id.img_back)
	protected void backToWalletExtra() {
		Utils.finish(this);
	}
}
