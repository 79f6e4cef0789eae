/*
 * Scans QR codes from camera frames and acts on the first one it can read. onResume starts
 * scanFrame on the main-thread handler, which takes a frame, shows it and tries to decode it,
 * reposting itself every FRAME_DELAY ms until it finds text; onPause stops that loop. The text is
 * parsed as a QrEntity. A logged-out user is sent to log in; otherwise an invite or coupon request
 * is posted. Its answer, or any failure, becomes string extras for ScanResultActivity, and this
 * screen then finishes.
 */
package com.bradevio.qb.pro.zxing;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import camera.standin.Camera;

import com.android.volley.VolleyError;
import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseActivity;
import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.model.CouponsUseEntity;
import com.bradevio.qb.pro.model.InviteQrSaveEntity;
import com.bradevio.qb.pro.model.QrEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.view.activity.homepage.ScanResultActivity;
import com.bradevio.qb.pro.view.activity.mine.LoginActivity;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestListener;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 扫一扫: 从摄像头取画面解出二维码; 邀请码或优惠券交给后台, 结果由 ScanResultActivity 显示
 */
public class CaptureActivity extends BaseActivity {

	//两次取画面的间隔(毫秒)
	private static final long FRAME_DELAY = 300;
	//摄像头画面
	private ImageView previewView;
	/**
	 * Created with the activity on the UI thread, so scanFrame, and the decoding inside it, run on
	 * that thread.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_code_scan);
		ExitApplication.getInstance().addActivity(this);
		sPreferences = new SPreferences(this, "bradevio");
		previewView = findViewById(R.id.preview_view);
		findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.finish(CaptureActivity.this);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume starts a new loop, and the matching removeCallbacks in onPause means no
		// frame is taken while paused.
		handler.post(scanFrame);
	}

	@Override
	protected void onPause() {
		handler.removeCallbacks(scanFrame);
		super.onPause();
	}

	/**
	 * 取一帧画面并解码; 没有二维码就稍后再取
	 */
	private Runnable scanFrame = new Runnable() {
		@Override
		public void run() {
			Bitmap frame = Camera.takeFrame();
			String text = null;
			if (frame != null) {
				previewView.setImageBitmap(frame);
				text = decode(frame);
			}
			// When there is no frame or no readable code, it tries again after 300 ms. Once text
			// is found nothing reposts, so scanning stops for good.
			if (text == null) {
				handler.postDelayed(this, FRAME_DELAY);
			} else {
				handleText(text);
			}
		}
	};

	/**
	 * 解出画面中二维码的文字, 没有时返回 null
	 */
	private String decode(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// getPixels fills ARGB ints row by row with stride equal to width, which is the layout
		// RGBLuminanceSource expects.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		try {
			// HybridBinarizer turns luminance into black and white. decode signals "no readable
			// code" with ReaderException subclasses, and each of them maps to null.
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(width, height, pixels)))).getText();
		} catch (ReaderException e) {
			return null;
		}
	}

	/**
	 * 本应用的二维码是 JSON (QrEntity): qr_type "invite" 带 suid (邀请人), "coupon" 带 tid 与 receive_id
	 */
	private QrEntity parse(String text) {
		try {
			QrEntity qr = new Gson().fromJson(text, QrEntity.class);
			// && binds tighter than ||, so this accepts "invite" with a non-empty suid, or
			// "coupon" with both tid and receive_id. For example, a coupon without receive_id is
			// rejected.
			if (qr != null && ("invite".equals(qr.getQr_type()) && !Utils.isEmpty(qr.getSuid())
					|| "coupon".equals(qr.getQr_type()) && !Utils.isEmpty(qr.getTid())
					&& !Utils.isEmpty(qr.getReceive_id()))) {
				return qr;
			}
		} catch (JsonParseException e) {
		}
		// Text that is not valid JSON lands here through the empty catch and is treated like an
		// unknown code.
		return null;
	}

	/**
	 * 邀请码: 保存邀请关系; 优惠券: 使用该优惠券; 其它内容: 扫描失败
	 */
	private void handleText(String text) {
		QrEntity qr = parse(text);
		if (qr == null) {
			// NAME is null and status 0 for an unreadable code.
			showResult(result(null, 0, "无法识别的二维码！"));
			return;
		}
		// This check comes after parsing, so an unknown code shows its error even to a logged-out
		// user.
		if (!isLoged(this)) {
			Utils.start_Activity(this, LoginActivity.class, new BasicNameValuePair[0]);
			Utils.finish(this);
			return;
		}
		final boolean invite = "invite".equals(qr.getQr_type());
		MapParams map = new MapParams();
		map.put("uid", sPreferences.getValue("uid"));
		// The token sent is the MD5 of the same stored uid.
		map.put("token", MD5.getMd5(sPreferences.getValue("uid")));
		String url;
		if (invite) {
			map.put("suid", qr.getSuid());
			url = "https://api.app.example/invite/qr-save";
		} else {
			map.put("tid", qr.getTid());
			map.put("receive_id", qr.getReceive_id());
			url = "https://api.shop.example/task/coupons-use";
		}
		// Both callbacks dismiss the dialog before the result screen opens.
		progressDialog.show();
		IRequest.post(this, url, map.toMap(), new RequestListener() {

			@Override
			public void requestSuccess(String json) {
				progressDialog.dismiss();
				showResult(invite ? inviteResult(json) : couponResult(json));
			}

			@Override
			public void requestError(VolleyError e) {
				progressDialog.dismiss();
				// A transport failure still reports its kind, "invite" or "coupon", with status 0
				// and the generic request-error text.
				showResult(result(invite ? "invite" : "coupon", 0,
						getResources().getString(R.string.requestError)));
			}
		});
	}

	private Map<String, String> inviteResult(String json) {
		BaseEntity<InviteQrSaveEntity> entity = BaseEntity.fromJson(json, InviteQrSaveEntity.class);
		Map<String, String> extras = result("invite", entity.getStatus(), entity.getMsg());
		// Only status 1 counts as success, and only then is data read, adding the inviter's name,
		// reward text and avatar.
		if (entity.getStatus() == 1) {
			extras.put("ename", entity.getData().getMaster_nickname());
			extras.put("rewards", entity.getData().getRewards_str());
			extras.put("img", entity.getData().getMaster_avtar());
		}
		return extras;
	}

	private Map<String, String> couponResult(String json) {
		BaseEntity<CouponsUseEntity> entity = BaseEntity.fromJson(json, CouponsUseEntity.class);
		Map<String, String> extras = result("coupon", entity.getStatus(), entity.getMsg());
		// On success the coupon name, issuer name, date and image are added for the result screen.
		if (entity.getStatus() == 1) {
			extras.put("cname", entity.getData().getCname());
			extras.put("ename", entity.getData().getEname());
			extras.put("date", entity.getData().getDate());
			extras.put("img", entity.getData().getImg());
		}
		return extras;
	}

	/**
	 * ScanResultActivity 读取的 extras: status ("1" 成功), NAME ("invite" 或优惠券), msg
	 */
	private Map<String, String> result(String name, int status, String msg) {
		// Extras are all strings, so status travels as text: result("coupon", 0, msg) gives status
		// "0", NAME "coupon".
		Map<String, String> extras = new HashMap<String, String>();
		extras.put("status", String.valueOf(status));
		extras.put("NAME", name);
		extras.put("msg", msg);
		return extras;
	}

	/**
	 * Every branch of handleText ends here or at the log-in screen. The scan loop has already
	 * stopped, because handleText runs only when no repost was made.
	 */
	private void showResult(Map<String, String> extras) {
		Utils.start_Activity(this, ScanResultActivity.class, extras);
		Utils.finish(this);
	}
}
