/*
 * Runs the feedback screen, where the user picks a feedback category, writes a message of up to
 * 500 counted characters, and posts it. The radio-group listener restyles the chosen button and
 * sets the numeric type. The text watcher trims over-long input and updates the remaining-count
 * label. The submit button runs `submitFeedback`, which validates the text, posts it with stored
 * user values, and returns to settings once the server reports success.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseActivity;
import com.bradevio.qb.pro.activity.TopActivity;
import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.dialog.AlertDialog;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestJsonListener;

import org.apache.http.message.BasicNameValuePair;

public class MySettingFeedbackActivity extends BaseActivity {
	// 意见类型默认 value 为1 建议 2 bug 3 咨询
	private int type = 1;
	/**
	 * Id of the last checked radio button. It stays 0 until the first change, and the listener
	 * reads 0 as meaning the suggestion button still carries the selected style.
	 */
	private int radioBtnId;
	private RadioGroup radiogroup;
	private RadioButton radioSug;
	private RadioButton radioConsult, radioBug;
	// 可输入的最大字数
	private final static int MAX_COUNT = 500;
	private EditText mEditText = null;
	private TextView mTextView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_setting_feedback);
		ExitApplication.getInstance().addActivity(this);
		initView();
		setOnClickListener();
	}

	private void initView() {
		ImageView cancel = findViewById(R.id.img_back);
		cancel.setVisibility(View.VISIBLE);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backToSetting();
			}
		});
		((TextView) findViewById(R.id.txt_title))
				.setText(R.string.my_setting_feedback);
		radiogroup = findViewById(R.id.my_feedback_radio_group);
		radioSug = findViewById(R.id.my_feedback_radio_sug);
		radioBug = findViewById(R.id.my_feedback_radio_bug);
		radioConsult = findViewById(R.id.my_feedback_radio_consult);
		mEditText = findViewById(R.id.my_setting_feedback_et);
		mTextView = findViewById(R.id.my_setting_feedback_word_count);
		sPreferences = new SPreferences(this, "bradevio");
	}

	private void setOnClickListener() {
		radiogroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Resets the previously selected button to the normal look before styling
						// the new one, so only one button ever appears highlighted.
						if (radioBtnId != 0) {
							findViewById(radioBtnId).setBackgroundResource(
									R.drawable.btn_normal);
							((RadioButton) findViewById(radioBtnId))
									.setTextColor(Color.BLACK);
						} else {
							radioSug.setBackgroundResource(R.drawable.btn_normal);
							radioSug.setTextColor(Color.BLACK);
						}

						// Each case sets the white-text checked style and the `type` value that
						// `submitFeedback` sends: suggestion is 1, bug is 2, consult is 3.
						switch (checkedId) {
						case R.id.my_feedback_radio_sug:
							type = 1;
							radioSug.setTextColor(Color.WHITE);
							radioSug.setBackgroundResource(getCheckedRadioResoureId());
							break;
						case R.id.my_feedback_radio_bug:
							radioBug.setTextColor(Color.WHITE);
							radioBug.setBackgroundResource(getCheckedRadioResoureId());
							type = 2;
							break;
						case R.id.my_feedback_radio_consult:
							radioConsult.setTextColor(Color.WHITE);
							radioConsult.setBackgroundResource(getCheckedRadioResoureId());
							type = 3;
							break;
						}
						radioBtnId = checkedId;
					}
				});
		mEditText.addTextChangedListener(mTextWatcher);
		// Places the cursor after any text already in the field.
		mEditText.setSelection(mEditText.length());
		findViewById(R.id.my_setting_feedback_btn_sub).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 提交反馈
						submitFeedback();
					}
				});
	}

	@Override
	public void onBackPressed() {
		backToSetting();
		super.onBackPressed();
	}

	/**
	 * 返回设置界面
	 */
	private void backToSetting() {
		// When no other activity is tracked, `TopActivity` is started first so finishing this
		// screen does not leave the app with nothing to show.
		if (ExitApplication.getInstance().getActivityCount() < 1) {
			Utils.start_Activity(this, TopActivity.class,
					new BasicNameValuePair[] {});
		}
		Utils.finish(this);
	}

	/**
	 * 提交反馈，type 默认是1 建议，2 bug 3 咨询
	 */
	private void submitFeedback() {
		// Trimming means a message of only spaces counts as empty and gets the prompt dialog
		// instead of being sent.
		final String txtString = mEditText.getText().toString().trim();
		if (Utils.isEmpty(txtString)) {
			new AlertDialog(this, "请描述一下您的问题！").show();
		} else {
			if (!hasNet()) {
				new AlertDialog(this, getString(R.string.netError)).show();
			} else {
				// The progress dialog is dismissed in both callbacks, so a failed request does not
				// leave it on screen.
				progressDialog.show();
				MapParams map = new MapParams();
				map.put("uid", sPreferences.getValue("uid"));
				map.put("type", type);
				map.put("content", txtString);
				map.put("device_id", sPreferences.getValue("device_id"));
				// The token is the MD5 of the stored uid, computed fresh for each request.
				map.put("token", MD5.getMd5(sPreferences.getValue("uid")));
				IRequest.post(this, "https://api.app.example/feedback/save", BaseEntity.class,
						map.toMap(), new RequestJsonListener<BaseEntity>() {
							@Override
							public void requestError(VolleyError e) {
								progressDialog.dismiss();
							}

							@Override
							public void requestSuccess(BaseEntity result) {
								progressDialog.dismiss();
								Utils.showShortToast(
										MySettingFeedbackActivity.this,
										result.getMsg());
								// The server message is toasted whatever the result. Only status 1
								// closes the screen; any other status keeps the text so the user
								// can retry.
								if (result.getStatus() == 1) {
									backToSetting();
								}
							}
						});
			}
		}
	}

	private TextWatcher mTextWatcher = new TextWatcher() {
		private int editStart;
		private int editEnd;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The cursor range is captured before editing so the loop below deletes backwards from
			// where the user was typing.
			editStart = mEditText.getSelectionStart();
			editEnd = mEditText.getSelectionEnd();
			// 先去掉监听器，否则会出现栈溢出
			mEditText.removeTextChangedListener(mTextWatcher);
			// Each pass deletes the character just before the cursor and shifts the cursor back
			// one. For example, typing one Chinese character when the count is already 500 brings
			// it to 501, and one pass removes that character again.
			while (calculateLength(s.toString()) > MAX_COUNT) { // 当输入字符个数超过限制的大小时，进行截断操作
				s.delete(editStart - 1, editEnd);
				editStart--;
				editEnd--;
			}
			mEditText.setSelection(editStart);
			// 恢复监听器
			mEditText.addTextChangedListener(mTextWatcher);
			// The label is refreshed after every change, including changes the loop above has
			// trimmed.
			setLeftCount();
		}
	};

	private void setLeftCount() {
		// Shows how many counted characters remain; for example, ten Chinese characters make 10
		// and show 490.
		mTextView.setText(String.valueOf((MAX_COUNT - getInputCount())));
	}

	private long getInputCount() {
		return calculateLength(mEditText.getText().toString());
	}

	// ASCII 字符算半个字，其他字符算一个字
	private long calculateLength(CharSequence c) {
		// Chars 1 to 126 add 0.5 and all others add 1, so "ab中" gives 0.5 + 0.5 + 1 = 2.
		double len = 0;
		for (int i = 0; i < c.length(); i++) {
			int tmp = c.charAt(i);
			if (tmp > 0 && tmp < 127) {
				len += 0.5;
			} else {
				len++;
			}
		}
		// `Math.round` rounds halves up, so "abc" (1.5) counts as 2.
		return Math.round(len);
	}
}
