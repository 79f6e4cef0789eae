/*
 * First-run guide that shows four bundled images in a ViewPager, with a start button shown only
 * while the last page is in view. Tapping it saves "firstuse" as true in the "bradevio"
 * preferences and hands over to goToTopActivity, whose server reply decides between AdActivity and
 * TopActivity. Each page's ImageView is built and decoded once in onCreate, and the adapter adds
 * and returns those same instances rather than creating views on demand.
 */
package com.bradevio.qb.pro.view.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseActivity;
import com.bradevio.qb.pro.activity.TopActivity;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.model.SiteAdEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestListener;

import java.io.InputStream;
import java.util.HashMap;

public class GuideActivity extends BaseActivity {

	private ViewPager viewPager;
	private int[] images;
	private ImageView[] mImageViews;
	private TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, since window features can't be requested after content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , 
		            WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_guide);

		images = new int[] { R.drawable.img_guide1, R.drawable.img_guide2,
				R.drawable.img_guide3, R.drawable.img_guide4 };
		mImageViews = new ImageView[images.length];

		for (int i = 0; i < mImageViews.length; i++) {
			ImageView imageview = new ImageView(this);
			mImageViews[i] = imageview;
			// All four bitmaps are decoded up front with readBitMap's lower-memory settings.
			imageview.setImageBitmap(readBitMap(this, images[i]));
		}

		viewPager = findViewById(R.id.guidePages);
		viewPager.setAdapter(adapter);// 设置填充ViewPager页面的适配器
		// A limit equal to the page count keeps all four pages attached at once, matching the
		// prebuilt views.
		viewPager.setOffscreenPageLimit(images.length);
		// 设置一个监听器，当ViewPager中的页面改变时调用
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				Log.e("rf", String.valueOf(arg0));
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// arg0 is the index of the page at the left edge, so the button shows only while
				// the last page (3 of 0 to 3) is there and hides as soon as a drag back reveals
				// page 2.
				if (arg0 == images.length - 1) {// 只有滑动到最后一页时，才显示按钮
					textView.setVisibility(View.VISIBLE);
					textView.setOnClickListener(Button_OnClickListener);
				} else {
					textView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		textView = findViewById(R.id.guide_btn);
	}

	PagerAdapter adapter = new PagerAdapter() {

		@Override
		public int getCount() {
			return images.length;// 返回要滑动的VIew的个数
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the view itself as the page key, so identity is the whole
			// test.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeViewAt(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(mImageViews[position]);
			return mImageViews[position];
		}
	};

	private View.OnClickListener Button_OnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			new SPreferences(GuideActivity.this, "bradevio").putValue(
					"firstuse", true);
			goToTopActivity(GuideActivity.this);

		}
	};

	public Bitmap readBitMap(Context context, int resId) {
		// Decodes with RGB_565, which stores 2 bytes per pixel with no alpha, half the memory of
		// the default ARGB_8888.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// 获取资源图片
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = context.getResources().openRawResource(resId);
		return BitmapFactory.decodeStream(is, null, opt);
	}

	/**
	 * Asks for the start-up ad: AdActivity when there is one, else TopActivity. The splash hands on
	 * here too once the guide has been seen.
	 */
	public static void goToTopActivity(final BaseActivity activity) {
		MapParams params = new MapParams();
		// The ad request goes out with fixed uid "0" and token "no", not the stored user's values.
		params.put("uid", "0");
		params.put("token", "no");
		IRequest.post(activity,
				"https://api.service.example/site/ad", params.toMapNoTs(),
				new RequestListener() {

					@Override
					public void requestError(VolleyError e) {
						// Any request error falls through to TopActivity, so a failed ad fetch
						// does not stop start-up.
						activity.isRightIn = true;
						Utils.start_Activity(activity,
								TopActivity.class);
						Utils.finish(activity);
					}

					@Override
					public void requestSuccess(String result) {
						activity.progressDialog.dismiss();
						final BaseEntity<SiteAdEntity> entity = BaseEntity
								.fromJson(result, SiteAdEntity.class);
						// An ad is shown only for status 1 with a non-empty image value; anything
						// else goes to TopActivity.
						if (entity.getStatus() == 1
								&& !Utils.isEmpty(entity.getData().getAttach())) {
							final SiteAdEntity adEntity = entity.getData();
							activity.isRightIn = true;
							Utils.start_Activity(activity,
									AdActivity.class, new HashMap() {
										{
											// These keys are the extras AdActivity reads: url for
											// the web page, countdown for the seconds and attach
											// for the image.
											put("url", adEntity.getUrl());
											put("countdown", adEntity.getCountdown());
											put("attach", adEntity.getAttach());
										}
									});
							Utils.finish(activity);
						} else {
							activity.isRightIn = true;
							Utils.start_Activity(activity,
									TopActivity.class);
							Utils.finish(activity);
						}
					}
				});

	}

}
