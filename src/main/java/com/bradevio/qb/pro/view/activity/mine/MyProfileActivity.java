/*
 * Loads the user's profile from the server and shows the portrait, nickname, sex, birthday and
 * area. Tapping a row opens the portrait dialog, an editor, More or the security centre. Each
 * editor returns through onActivityResult, which reloads the profile from the server. A portrait
 * picked from the album, the camera or the random choice is shown and saved to preferences as
 * Base64 under "head". The editors stay unavailable until the first successful load sets userInfo.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseActivity;
import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.commom.util.Utils;
import com.bradevio.qb.pro.dialog.SetPortraitDialog;
import com.bradevio.qb.pro.model.UserInfoEntity;
import com.bradevio.qb.pro.model.base.BaseEntity;
import com.bradevio.qb.pro.util.BitmapUtil;
import com.bradevio.qb.pro.util.MD5;
import com.bradevio.qb.pro.volley.IRequest;
import com.bradevio.qb.pro.volley.MapParams;
import com.bradevio.qb.pro.volley.RequestListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 个人资料: portrait, nickname, sex, birthday and area, with their editors, More and the security
 * centre.
 */
public class MyProfileActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * SetPortraitDialog answers under 1 (album), 2 (camera) and 3 (random pick).
	 */
	private static final int IMAGE_REQUEST_CODE = 1;
	private static final int CAMERA_REQUEST_CODE = 2;
	private static final int RANDOM_REQUEST_CODE = 3;
	/**
	 * Codes 4 to 6 differ from the dialog's 1 to 3, so onActivityResult can tell an editor's
	 * return from a portrait result.
	 */
	private static final int NICKNAME_REQUEST_CODE = 4;
	private static final int SEX_REQUEST_CODE = 5;
	private static final int BIRTHDAY_REQUEST_CODE = 6;

	private ImageView headImage;
	private TextView nicknameTV, sexTV, birthdayTV, areaTV;
	/**
	 * Null until the info request succeeds; the nickname, sex and birthday rows do nothing while
	 * it is null.
	 */
	private UserInfoEntity userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_profile);
		ExitApplication.getInstance().addActivity(this);
		sPreferences = new SPreferences(this, "bradevio");

		((TextView) findViewById(R.id.txt_title)).setText(R.string.title_personal_profile);
		findViewById(R.id.img_back).setVisibility(View.VISIBLE);
		headImage = findViewById(R.id.im_my_profile_head_portrait);
		nicknameTV = findViewById(R.id.tx_my_profile_nickname);
		sexTV = findViewById(R.id.tx_my_profile_sex);
		birthdayTV = findViewById(R.id.tx_my_profile_birthday);
		areaTV = findViewById(R.id.tx_my_profile_area);
		// The seven rows share this onClick. The nickname, sex and birthday ids have no case of
		// their own and reach startEditor through the default branch.
		for (int id : new int[] { R.id.img_back, R.id.my_profile_head_portrait,
				R.id.my_profile_nickname, R.id.my_profile_sex,
				R.id.my_profile_birthday, R.id.my_profile_more,
				R.id.my_profile_account_security_center }) {
			findViewById(id).setOnClickListener(this);
		}
		getBitmapFromSharedPreferences(sPreferences, headImage);
		initDate();
	}

	private void initDate() {
		// Without a network the page shows a toast and stays empty, and userInfo stays null.
		if (!hasNet()) {
			Utils.showLongToast(this, getString(R.string.netError));
			return;
		}
		// The inherited progress dialog is dismissed in both callbacks, so it cannot be left
		// showing after the request ends.
		progressDialog.show();
		MapParams map = new MapParams();
		map.put("uid", sPreferences.getValue("uid"));
		// The token is the MD5 of the uid as 32 lowercase hex characters, computed with
		// MD5.getMd5.
		map.put("token", MD5.getMd5(sPreferences.getValue("uid")));
		IRequest.post(this, "https://api.app.example/user/info", map.toMap(),
				new RequestListener() {

					@Override
					public void requestSuccess(String json) {
						progressDialog.dismiss();
						BaseEntity<UserInfoEntity> entity = BaseEntity.fromJson(json,
								UserInfoEntity.class);
						// Any status other than 1 is treated as failure, and the server's message
						// is shown instead of the data.
						if (entity.getStatus() != 1) {
							Utils.showShortToast(MyProfileActivity.this, entity.getMsg());
							return;
						}
						userInfo = entity.getData();
						nicknameTV.setText(userInfo.getNickname());
						int gender = userInfo.getGender();
						// Gender 1 shows as man and 2 as female; any other value, such as 0, shows
						// as secrecy.
						sexTV.setText(gender == 1 ? R.string.man
								: gender == 2 ? R.string.female : R.string.secrecy);
						birthdayTV.setText(userInfo.getBirthday());
						// The area is shown as province, then a space, then city.
						areaTV.setText(userInfo.getProvince() + " " + userInfo.getCity());
					}

					@Override
					public void requestError(VolleyError e) {
						progressDialog.dismiss();
						Utils.showShortToast(MyProfileActivity.this,
								getString(R.string.requestError));
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			Utils.finish(this);
			break;
		case R.id.my_profile_head_portrait:
			new SetPortraitDialog(this).show();
			break;
		case R.id.my_profile_more:
			Utils.start_Activity(this, MyProfileMoreActivity.class);
			break;
		case R.id.my_profile_account_security_center:
			Utils.start_Activity(this, MyProfileSafeActivity.class);
			break;
		default:
			// The editors need the user's data first.
			if (userInfo != null) {
				startEditor(v.getId());
			}
			break;
		}
	}

	private void startEditor(int id) {
		// avatar is final so the anonymous map initialisers below can read it. The nickname and
		// birthday editors receive their current displayed text plus the avatar; the sex editor
		// receives only the gender.
		final String avatar = userInfo.getAvatar();
		if (id == R.id.my_profile_nickname) {
			Utils.start_Activity_For_Result(this, MyProfileEditNicknameActivity.class,
					NICKNAME_REQUEST_CODE, new HashMap<String, String>() {
						{
							put("nickname", nicknameTV.getText().toString());
							put("img", avatar);
						}
					});
		} else if (id == R.id.my_profile_sex) {
			Utils.start_Activity_For_Result(this, MyProfileEditSexActivity.class,
					SEX_REQUEST_CODE, new HashMap<String, String>() {
						{
							// Appending "" turns the int gender into text, such as "2".
							put("gender", userInfo.getGender() + "");
						}
					});
		} else if (id == R.id.my_profile_birthday) {
			Utils.start_Activity_For_Result(this, MyProfileEditBirthdayActivity.class,
					BIRTHDAY_REQUEST_CODE, new HashMap<String, String>() {
						{
							put("birthday", birthdayTV.getText().toString());
							put("img", avatar);
						}
					});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or edit returns here before anything reads data, which is typically
		// null in that case.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		switch (requestCode) {
		case NICKNAME_REQUEST_CODE:
		case SEX_REQUEST_CODE:
		case BIRTHDAY_REQUEST_CODE:
			// The editors have saved the new value: show the user's data as the server now has it.
			initDate();
			break;
		case IMAGE_REQUEST_CODE:
			try {
				// data.getData() is the picked image's content URI. decodeStream returns null for
				// a non-image, which setPortrait ignores.
				InputStream in = getContentResolver().openInputStream(data.getData());
				setPortrait(BitmapFactory.decodeStream(in));
				in.close();
			} catch (IOException e) {
				// IOException also covers FileNotFoundException from openInputStream, and its
				// message is shown as a toast.
				Utils.showShortToast(this, e.getMessage());
			}
			break;
		case CAMERA_REQUEST_CODE:
			// The photo is read from the fixed file grab_face_image.jpg at the root of external
			// storage. decodeFile returns null if the file is missing, and setPortrait then does
			// nothing.
			setPortrait(BitmapFactory.decodeFile(new File(Environment
					.getExternalStorageDirectory(), "grab_face_image.jpg").getPath()));
			break;
		case RANDOM_REQUEST_CODE:
			// The random choice arrives as a Bitmap parcelable under the extra "data".
			setPortrait((Bitmap) data.getExtras().getParcelable("data"));
			break;
		}
	}

	/**
	 * Shows the new portrait and stores it as "head", which the other screens read.
	 */
	private void setPortrait(Bitmap bitmap) {
		if (bitmap != null) {
			headImage.setImageBitmap(bitmap);
			// Stored as a Base64 PNG via bitmapToString, which getBitmapFromString can turn back
			// into a bitmap. No request is sent here, so the new portrait is kept only on the
			// device.
			sPreferences.putValue("head", BitmapUtil.bitmapToString(bitmap));
		}
	}
}
