/*
 * Shows the user's wallet figures fetched from the server. From here the user can share a rendered
 * card of the cumulative total, open the withdraw screen, open the balance detail, or go back.
 * Data loads each time the activity resumes: onResume posts message 0 to mHandler, which calls
 * initDate. The share path inflates a layout off-screen, renders it to a bitmap and opens the
 * share panel with a fixed platform list.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.bradevio.qb.pro.model.WalletIndexEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.util.BitmapUtil;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.view.CircleImageView;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.apache.http.message.BasicNameValuePair;

public class MyWalletActivity extends BaseActivity {

	@InjectView(R.id.my_wallet_total)
	TextView total;
	@InjectView(R.id.my_wallet_yesteday)
	TextView yesteday;
	@InjectView(R.id.img_back)
	ImageView back;
	@InjectView(R.id.my_wallet_can_extra)
	TextView canExtra;
	@InjectView(R.id.my_wallet_cumulative)
	TextView cumulative;
	@InjectView(R.id.my_wallet_cumulative_extra)
	TextView cumulativeExtra;
	@InjectView(R.id.txt_title_right)
	TextView shareTV;
	/**
	 * Total from the last successful wallet load, shown as text on the share card.
	 */
	private String totalString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wallet);
		ButterKnife.inject(this);
		ExitApplication.getInstance().addActivity(this);
		// No request here; onResume, which runs after onCreate, starts the first load.
		initView();
	}

	private void initDate() {
		if (!hasNet()) {
			Utils.showLongToast(this,
					getResources().getString(R.string.netError));
		} else {
			MapParams map = new MapParams();
			map.put("uid", sPreferences.getValue("uid"));
			// The token is the MD5 of the uid's string form, matching the uid sent alongside it.
			map.put("token", MD5.getMd5(sPreferences.getValue("uid") + ""));
			IRequest.post(this, "https://api.shop.example/wallet/index", map.toMap(),
					new RequestListener() {

						@Override
						public void requestSuccess(String json) {
							BaseEntity<WalletIndexEntity> entity = BaseEntity
									.fromJson(json, WalletIndexEntity.class);
							// A status other than 1 leaves the previously shown figures in place
							// and shows no message.
							if (entity.getStatus() == 1) {
								WalletIndexEntity walletEntity = entity
										.getData();
								// The wallet amount fills both the headline, with a currency
								// suffix, and canExtra, while getTotal fills both cumulative and
								// totalString.
								total.setText(walletEntity.getWallet() + "元");
								totalString = walletEntity.getTotal() + "";
								yesteday.setText(walletEntity.getYesterday()
										+ "");
								cumulative.setText(walletEntity.getTotal() + "");
								canExtra.setText(walletEntity.getWallet() + "");
								cumulativeExtra.setText(walletEntity.getDraw()
										+ "");
							}
						}

						@Override
						public void requestError(VolleyError e) {
						}
					});
		}
	}

	private void initView() {
		back.setVisibility(View.VISIBLE);
		((TextView) this.findViewById(R.id.txt_title))
				.setText(R.string.my_wallet2);
		shareTV.setVisibility(View.VISIBLE);
		// The share button shows only its icon background, so its text is cleared.
		shareTV.setText("");
		shareTV.setBackgroundResource(R.drawable.icon_share);
		sPreferences = new SPreferences(this, "bradevio");
	}

	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Utils.showShortToast(MyWalletActivity.this, "分享成功了！");
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Utils.showShortToast(MyWalletActivity.this, "分享失败了！");
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Utils.showShortToast(MyWalletActivity.this, "分享取消了！");
		}
	};

	@OnClick(R.id.txt_title_right)
	protected void shareWallet() {
		View view = getLayoutInflater().inflate(R.layout.dialog_wallet_share, null);
		TextView total = view.findViewById(R.id.wallet_total);
		total.setText(totalString);
		CircleImageView head = view.findViewById(R.id.head);
		String imageString = sPreferences.getValue("head");
		// The avatar is replaced only when a stored head value is present; BitmapUtil decodes it
		// from its string form.
		if (!"".equals(imageString)) {
			head.setImageBitmap(BitmapUtil.getBitmapFromString(imageString));
		}
		// Render the off-screen share card into a bitmap
		view.setDrawingCacheEnabled(true);
		// An inflated view that was never attached has no size. It is measured with no constraints
		// and laid out at that size so that the drawing cache can hold its pixels.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),  
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));  
	    
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());  
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();
		// getDrawingCache can return null, for example for a zero-sized view; in that case a toast
		// replaces the share panel.
		if (bitmap != null) {
			UMImage image = new UMImage(this, bitmap);
			openShare(image);
		} else {
			Utils.showShortToast(this, "图片生成错误，无法分享！");
		}
	}

	/**
	 * Platforms offered in the share panel, in display order.
	 */
	final SHARE_MEDIA displaylist[] = { SHARE_MEDIA.WEIXIN,
			SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
			SHARE_MEDIA.QZONE };

	private void openShare(UMImage umImage) {
		new ShareAction(this).setDisplayList(displaylist).withMedia(umImage)
				.setListenerList(umShareListener).open();
	}

	@OnClick(R.id.my_wallete_extra)
	protected void extraCash() {
		Utils.start_Activity(this, MyWalletExtraCashActivity.class, new BasicNameValuePair[] {});
	}

	@OnClick(R.id.my_wallet_balance_detail)
	protected void showDetail() {
		Utils.start_Activity(this, MyWalletDetailAcivity.class,
				new BasicNameValuePair("NAME", cumulative.getText().toString()));
	}

	@OnClick(R.id.img_back)
	protected void backToMine() {
		Utils.finish(this);
	}

	/**
	 * Created on the main thread during construction, so handleMessage runs there and initDate may
	 * touch views directly.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				initDate();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	protected void onResume() {
		// Posting defers the load until after onResume returns. Because this runs on every resume,
		// the figures refresh when the user returns from the withdraw or detail screens.
		mHandler.sendEmptyMessage(0);
		super.onResume();
	}

}
