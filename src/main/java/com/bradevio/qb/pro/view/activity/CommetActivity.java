/*
 * Lets the user rate a gift or task with stars and a written comment, then posts both to the
 * server. A text watcher holds the comment within MAX_COUNT weighted units, where characters 1 to
 * 126 count half and all others count one, and it refreshes the remaining-units label after each
 * edit. Submit checks for a star rating, non-empty text and a network. It then sends the stored
 * uid, its MD5 as token, the id picked by the "NAME" extra, the star value and the text, and on
 * status 1 it starts the result screen.
 */
package com.bradevio.qb.pro.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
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
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestJsonListener;

import java.util.HashMap;

public class CommetActivity extends BaseActivity {

	@InjectView(R.id.have_money_commet_et)
	EditText mEditText;
	@InjectView(R.id.img_back)
	ImageView back;
	@InjectView(R.id.have_money_commet_word_count)
	TextView mTextView;
	@InjectView(R.id.rating_bar)
	RatingBar mRatingBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_have_money_commet);
		ButterKnife.inject(this);
		ExitApplication.getInstance().addActivity(this);
		// initView creates sPreferences, which submit reads, so it runs before the user can tap
		// anything.
		initView();
		mEditText.addTextChangedListener(mTextWatcher);
		// Puts the cursor after any text already in the box.
		mEditText.setSelection(mEditText.length());
	}

	@OnClick(R.id.have_money_commet_btn_sub)
	protected void submitHaveMoneyCommet() {
		float rating = mRatingBar.getRating();
		if (rating == 0) {
			new AlertDialog(this, "请评星!").show();
			return;
		}
		// Whitespace-only text counts as empty because of trim.
		if (mEditText.getText().toString().trim().length() < 1) {
			new AlertDialog(this, "请写点评价内容！").show();
		} else if (!hasNet()) {
			new AlertDialog(this, getResources().getString(R.string.netError))
					.show();
		} else {
			progressDialog.show();
			MapParams map = new MapParams();
			map.put("uid", sPreferences.getValue("uid"));
			map.put("token", MD5.getMd5(sPreferences.getValue("uid")));
			String gifttask = "";
			if ("gift".equals(getIntent().getStringExtra("NAME"))) {
				map.put("gid", getIntent().getStringExtra("gid"));
				gifttask = "https://api.service.example/gift/comment-save";
			} else {
				map.put("tid", getIntent().getStringExtra("tid"));
				gifttask = "https://api.service.example/task/comment-save";
			}
			// Stars are sent doubled as an integer: 3.5 stars becomes 7, and the cast drops any
			// fraction left after doubling.
			map.put("star", (int) (rating * 2));
			map.put("content", mEditText.getText().toString().trim());
			IRequest.post(this, gifttask, BaseEntity.class, map.toMap(),
					new RequestJsonListener<BaseEntity>() {

						@Override
						public void requestError(VolleyError e) {
							Utils.showShortToast(CommetActivity.this,
									getResources()
											.getString(R.string.requestError));
							progressDialog.dismiss();
						}

						@Override
						public void requestSuccess(BaseEntity t) {
							Utils.showShortToast(CommetActivity.this,
									t.getMsg());
							progressDialog.dismiss();
							if (t.getStatus() == 1) {
								Utils.start_Result_Activity(CommetActivity.this, new HashMap());
							}
						}
					});
		}
	}

	private void initView() {
		findViewById(R.id.title_bar_line).setVisibility(View.VISIBLE);
		back.setVisibility(View.VISIBLE);
		TextView title = findViewById(R.id.txt_title);
		title.setText(R.string.activity_write_comments);
		sPreferences = new SPreferences(this, "bradevio");
	}

	@OnClick(R.id.img_back)
	protected void backToHaveMoneyDetail() {
		Utils.finish(this);
	}

	private static final int MAX_COUNT = 100;

	private TextWatcher mTextWatcher = new TextWatcher() {

		private int editStart;
		private int editEnd;

		@Override
		public void afterTextChanged(Editable s) {
			editStart = mEditText.getSelectionStart();
			editEnd = mEditText.getSelectionEnd();

			// Detached while trimming, since each delete would call afterTextChanged again;
			// reattached once the text fits.
			mEditText.removeTextChangedListener(mTextWatcher);
			// Deletes the character before the cursor, one at a time, so the excess is removed
			// from where it was typed, not from the end.
			while (calculateLength(s.toString()) > MAX_COUNT) {
				s.delete(editStart - 1, editEnd);
				editStart--;
				editEnd--;
			}
			mEditText.setSelection(editStart);
			mEditText.addTextChangedListener(mTextWatcher);
			setLeftCount();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	};

	/**
	 * 计算输入内容的长度
	 */
	private long calculateLength(CharSequence c) {
		double len = 0;
		for (int i = 0; i < c.length(); i++) {
			int tmp = (int) c.charAt(i);
			if (tmp > 0 && tmp < 127) {
				len += 0.5;
			} else {
				len++;
			}
		}
		// Example: 201 ASCII characters give 100.5, rounded to 101, one over MAX_COUNT, so one is
		// deleted; the box holds 200 ASCII or 100 other characters.
		return Math.round(len);
	}

	/**
	 * 刷新剩余输入字数
	 */
	private void setLeftCount() {
		// Shows MAX_COUNT minus the weighted length; for example, 3 ASCII characters count 1.5,
		// round to 2 and leave 98.
		mTextView.setText(String.valueOf((MAX_COUNT - getInputCount())));
	}

	/**
	 * 获取用户输入的内容字数
	 */
	private long getInputCount() {
		return calculateLength(mEditText.getText().toString());
	}
}
