/*
 * Withdrawal screen. ButterKnife binds the views in onCreate, and every onResume posts a message
 * whose handler loads the withdrawable balance and bound account into drawEntity. extraMoney
 * checks drawEntity and the typed amount, then posts a withdrawal request. On success it opens a
 * detail screen with the returned account, amount and time. The binding button opens the
 * account-binding screen, and because data reloads on each resume, coming back from there
 * refreshes the shown account.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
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
import com.bradevio.qb.pro.model.PayApplySaveEntity;
import com.bradevio.qb.pro.model.PayWithDrawEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestListener;

import java.util.HashMap;

import org.apache.http.message.BasicNameValuePair;

public class MyWalletExtraCashActivity extends BaseActivity {
	@InjectView(R.id.extra_cash_amount)
	EditText amount;
	@InjectView(R.id.extra_account)
	TextView extraAccount;
	@InjectView(R.id.my_wallete_extra_do)
	Button extra;
	@InjectView(R.id.extra_can_amount)
	TextView canAmount;
	@InjectView(R.id.btn_extra_all_amount)
	TextView allAmount;
	@InjectView(R.id.img_back)
	ImageView back;
	/**
	 * Stays null until the first successful load; extraMoney does nothing while it is null.
	 */
	private PayWithDrawEntity drawEntity;
	
	/**
	 * Only message 0 does anything: it starts the balance load; other message codes are ignored.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				initDate();
				break;
			}
			super.handleMessage(msg);
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wallet_extra_cash);
		// Must run before initView, which uses the injected back field.
		ButterKnife.inject(this);
		ExitApplication.getInstance().addActivity(this);
		initView();
	}
	private void initDate(){
		if (!hasNet()) {
			Utils.showLongToast(this,
					getResources().getString(R.string.netError));
		} else {
			MapParams map = new MapParams();
			map.put("uid", sPreferences.getValue("uid"));
			map.put("token", MD5.getMd5(sPreferences.getValue("uid") + ""));
			IRequest.post(this, "https://api.wallet-app.example/pay/with-draw", map.toMap(),
					new RequestListener() {

						@Override
						public void requestSuccess(String json) {
							BaseEntity<PayWithDrawEntity> entity = BaseEntity.fromJson(
									json, PayWithDrawEntity.class);
							if (entity.getStatus() == 1) {
								drawEntity=entity.getData();
								// The account is written only when the binding flag is 1;
								// otherwise the field keeps its layout text.
								if (drawEntity.getBinding_is()==1) {
									extraAccount.setText(drawEntity.getBank_account());
								}
								canAmount.setText(drawEntity.getWallet()+"");
							} 
						}

						@Override
						public void requestError(VolleyError e) {
						}
					});
		}
	}
	private void initView(){
		back.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.txt_title)).setText(R.string.btn_extra);
		sPreferences = new SPreferences(this, "bradevio");
	}
	@OnClick(R.id.img_back)
	protected void backToWallet(){
		Utils.finish(this);
	}
	@OnClick(R.id.extra_account_binding)
	protected void bindingAccount(){
		Utils.start_Activity(this, MyWalletExtraCashBindingActivity.class, new BasicNameValuePair[0]);
	}
	@OnClick(R.id.my_wallete_extra_do)
	protected void extraMoney(){
		// wallet data not loaded yet
		if (drawEntity == null) {
			return;
		}
		// Checks run in order: balance of at least 10, bound account, non-empty amount, amount not
		// above the balance, then network. The first check that fails shows a dialog and nothing
		// is sent.
		if (drawEntity.getWallet()<10) {
			new AlertDialog(this, "满10元后方可提现！").show();
		}else
		if (drawEntity.getBinding_is()==0) {
			new AlertDialog(this, "请先绑定提现账号！").show();
		}else if (Utils.isEmpty(amount.getText().toString().replace(".", ""))) {
			new AlertDialog(this, "请输入提现金额！").show();
		}else if (Float.valueOf(amount.getText().toString())>drawEntity.getWallet()) {
			new AlertDialog(this, "提现金额不能大于可提现金额！").show();
		} else if (!hasNet()) {
			new AlertDialog(MyWalletExtraCashActivity.this,
					getResources().getString(R.string.netError)).show();
		} else {
			// Both callbacks dismiss this dialog, so it closes whether the request succeeds or
			// fails.
			progressDialog.show();
			MapParams map = new MapParams();
			map.put("uid", sPreferences.getValue("uid"));
			map.put("token", MD5.getMd5(sPreferences.getValue("uid") + ""));
			map.put("apply", amount.getText().toString());
			map.put("apply_type", 1);
			IRequest.post(this, "https://api.wallet-app.example/pay/apply-save", map.toMap(),
					new RequestListener() {

						@Override
						public void requestSuccess(String json) {
							BaseEntity<PayApplySaveEntity> entity = BaseEntity.fromJson(
									json, PayApplySaveEntity.class);
							// The server message is shown for every status, but only status 1
							// opens the detail screen.
							Utils.showShortToast(MyWalletExtraCashActivity.this, entity.getMsg());
							progressDialog.dismiss();
							if (entity.getStatus() == 1) {
								final PayApplySaveEntity saveEntity=entity.getData();
								// The map's instance initializer supplies three extras under the
								// keys account, wallet and time, taken from the saved application.
								Utils.start_Activity(MyWalletExtraCashActivity.this, MyWalletExtraCashDetailActivity.class,
										new HashMap<String, Object>(){{put("account", saveEntity.getBank_account());put("wallet", saveEntity.getApply());
										put("time", saveEntity.getApply_time());}});
							} 
						}

						@Override
						public void requestError(VolleyError e) {
							Utils.showShortToast(MyWalletExtraCashActivity.this, getResources().getString(R.string.requestError));
							progressDialog.dismiss();
						}
					});
		}
	}
	@OnClick(R.id.btn_extra_all_amount)
	protected void extraAllAmount(){
		// Copies the shown balance text, which initDate set from drawEntity's wallet value.
		amount.setText(canAmount.getText());
	}
	@Override
	protected void onResume() {
		// The message is queued, so the balance reload runs after onResume returns, each time the
		// screen comes back to the foreground.
		mHandler.sendEmptyMessage(0);
		super.onResume();
	}
}
