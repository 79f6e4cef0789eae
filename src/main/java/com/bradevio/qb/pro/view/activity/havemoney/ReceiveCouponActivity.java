/*
 * Shows a coupon the user claims for a task. On create it binds views, registers the activity with
 * ExitApplication and then posts the uid, a token and the tid intent extra to a coupon endpoint. A
 * reply with status 1 stores the TaskCouponsEntity and fills the views; any other status, or a
 * request error, shows a toast and the error layout. setViewDate branches on the code type: 0
 * renders the code as a QR image, 1 shows it as copyable text with a use button, and any other
 * value hands off to HaveMoneyDetailActivity and closes this screen.
 */
package com.bradevio.qb.pro.view.activity.havemoney;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.bradevio.qb.pro.model.TaskCouponsEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.util.BitmapUtil;
import com.bradevio.qb.pro.util.LoadImageUtil;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.view.activity.WebViewActivity;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestListener;

import org.apache.http.message.BasicNameValuePair;

public class ReceiveCouponActivity extends BaseActivity {

	@InjectView(R.id.img_back)
	ImageView back;

	@InjectView(R.id.my_signature)
	TextView signature;
	@InjectView(R.id.my_signature_copy)
	TextView signatureCopy;
	@InjectView(R.id.coupon_img)
	ImageView couponImg;
	@InjectView(R.id.my_signature_layout)
	LinearLayout signatureLayout;
	@InjectView(R.id.user_at_once)
	Button userAtOnce;
	@InjectView(R.id.validity_period)
	TextView validityPeriod;
	@InjectView(R.id.my_signature_qr)
	ImageView signatureQR;
	@InjectView(R.id.user_rule)
	TextView userRule;

	@InjectView(R.id.normal_layout)
	LinearLayout normalLayout;
	@InjectView(R.id.error_layout)
	LinearLayout errorLayout;

	/**
	 * Assigned only when a reply has status 1; setViewDate dereferences it, so it must not run
	 * before that assignment.
	 */
	private TaskCouponsEntity couponsEntity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receive_coupon);
		// Injection must come before initView, which touches the bound back field.
		ButterKnife.inject(this);
		ExitApplication.getInstance().addActivity(this);
		// initView creates sPreferences, which initDate reads, so this order is required.
		initView();
		initDate();
	}

	private void initView() {
		back.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.txt_title)).setText(R.string.my_coupon);

		// Opens the preference store named "bradevio", from which initDate and setViewDate read
		// the uid.
		sPreferences = new SPreferences(this, "bradevio");
	}

	private void initDate() {

		// Without a network the method only shows a toast: no request is sent and neither the
		// normal nor the error layout becomes visible.
		if (!hasNet()){
			Utils.showLongToast(this, getResources().getString(R.string.netError));
		} else {
			// Both callbacks below dismiss this dialog.
			progressDialog.show();
			MapParams map = new MapParams();
			map.put("uid", sPreferences.getValue("uid"));
			// The token is the MD5 of the uid, or the literal "no" when the uid is empty.
			map.put("token",
					Utils.isEmpty(sPreferences.getValue("uid")) ? "no" : MD5
							.getMd5(sPreferences.getValue("uid")));
			map.put("tid", getIntent().getStringExtra("tid"));
			IRequest.post(ReceiveCouponActivity.this,
					"https://api.shop.example/task/coupons-save", map.toMap(),
					new RequestListener() {

						@Override
						public void requestSuccess(String result) {
							BaseEntity<TaskCouponsEntity> baseEntity = BaseEntity
									.fromJson(result, TaskCouponsEntity.class);
							// Status 1 is the only value treated as success; any other value takes
							// the error branch.
							if (baseEntity.getStatus() == 1) {
								couponsEntity = baseEntity.getData();
								normalLayout.setVisibility(View.VISIBLE);
								setViewDate();
							} else {
								Utils.showShortToast(ReceiveCouponActivity.this,
										baseEntity.getMsg());
								errorLayout.setVisibility(View.VISIBLE);
							}
							// The dialog is dismissed only after the views are filled, on both
							// outcomes.
							progressDialog.dismiss();
						}

						@Override
						public void requestError(VolleyError error) {
							Utils.showShortToast(
									ReceiveCouponActivity.this,
									getResources().getString(
											R.string.requestError));
							errorLayout.setVisibility(View.VISIBLE);
							progressDialog.dismiss();
						}
					});
		}
	}

	protected void setViewDate() {


		// Code type 0: QR display, with the text code layout and use button hidden.
		if (this.couponsEntity.getCode_type() == 0){
			this.signatureLayout.setVisibility(View.GONE);
			this.signatureQR.setVisibility(View.VISIBLE);
			this.userAtOnce.setVisibility(View.GONE);
			// The file name combines uid and tid, e.g. uid 42 and tid 7 give files dir plus
			// "/coupons_qr_42_7.png".
			String path = getFilesDir().getAbsolutePath() + "/coupons_qr_" + sPreferences.getValue("uid") +"_"+couponsEntity.getTid()+".png";
			Bitmap bitmap = BitmapUtil.Create2DCode(couponsEntity.getString_code());
			this.signatureQR.setImageBitmap(bitmap);
			// The displayed image comes from the bitmap in memory, not from this saved file.
			BitmapUtil.saveBitmap(path, bitmap);
			ViewGroup.LayoutParams para = signatureQR.getLayoutParams();
			signatureQR.getHeight();
			System.out.println(signatureQR.getHeight() + " --------------" + signatureQR.getWidth());
			// Copies the declared layout height into the width, so the QR view is as wide as it is
			// tall.
			para.width = para.height;
			System.out.println(para.width + " --------------" + para.height);
		} else if (this.couponsEntity.getCode_type() == 1) {
			// Code type 1: the code is shown as text, with a copy action.
			final String code = couponsEntity.getString_code();
			this.signature.setText(code);
			this.signatureLayout.setVisibility(View.VISIBLE);
			// The copy handler reads the code from couponsEntity at click time and puts it on the
			// clipboard as plain text.
			this.signatureCopy.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ClipboardManager myClipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
					String text = couponsEntity.getString_code();
					ClipData myClip = ClipData.newPlainText("text", text);
					myClipboard.setPrimaryClip(myClip);
					Utils.showShortToast(ReceiveCouponActivity.this, "复制成功！");
				}
			});
			// A used coupon gets a grey, non-clickable button. Otherwise the button opens
			// WebViewActivity, passing the use URL under the key "NAME".
			if (this.couponsEntity.getUsed_is() == 1){ //0 未使用，1已使用
				this.userAtOnce.setText("已使用") ;
				this.userAtOnce.setBackgroundColor(Color.GRAY);
				this.userAtOnce.setClickable(false);
			}else{
				this.userAtOnce.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Utils.start_Activity(ReceiveCouponActivity.this, WebViewActivity.class,
								new BasicNameValuePair("NAME", couponsEntity.getUse_url()));
					}
				});
			}
		}else {
			// Any other code type reopens the detail screen for the same tid and closes this one.
			Utils.start_Activity(ReceiveCouponActivity.this, HaveMoneyDetailActivity.class,
					new BasicNameValuePair("tid", getIntent().getStringExtra("tid")));
			Utils.finish(ReceiveCouponActivity.this);
			// The return skips the image, date and rule fill below, which applies only to types 0
			// and 1.
			return;
		}


		LoadImageUtil.loadImageByVolley(couponImg, couponsEntity.getAttach_detail(), this);
		// The validity line joins the begin and end dates with a dash.
		validityPeriod.setText(couponsEntity.getBegin_date() + "——"
				+ couponsEntity.getEnd_date());
		userRule.setText(couponsEntity.getUse_desc());
	}
	/**
	 * 返回
	 */
	@OnClick(R.id.img_back)
	protected void backToFreeGiftDetail() {
		// The debounced listener that the view injector attaches to img_back calls this method.
		Utils.finish(this);
	}
}
