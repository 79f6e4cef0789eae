/*
 * Offers four choices for a portrait picture in a bottom dialog: cancel, pick from the gallery,
 * take a camera photo, or crop a random stored image. The object is the click listener for all
 * four buttons, and onClick dispatches on the view id. Each image choice starts an activity for
 * result on the hosting Activity, which receives the outcome under request code 1, 2 or 3.
 */
package com.bradevio.qb.pro.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.commom.util.Utils;

import java.io.File;

public class SetPortraitDialog implements View.OnClickListener {

	Context context;
	Dialog dialog;
	/**
	 * These request codes let the hosting Activity tell gallery, camera and random-crop results
	 * apart in onActivityResult.
	 */
	private static final int IMAGE_REQUEST_CODE = 1;
	private static final int CAMERA_REQUEST_CODE = 2;
	private static final int RANDOM_REQUEST_CODE = 3;
	/**
	 * Name of the file in the external storage root that the camera is asked to write to.
	 */
	private static final String IMAGE_FILE_NAME = "grab_face_image.jpg";

	TextView dialog_cancel3, dialog_album, dialog_camera, dialog_random;

	public SetPortraitDialog(Context con) {
		context = con;
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_set_portrait);

		dialog_cancel3 = dialog.findViewById(R.id.dialog_cancel3);
		dialog_album = dialog.findViewById(R.id.dialog_album);
		dialog_camera = dialog.findViewById(R.id.dialog_camera);
		dialog_random = dialog.findViewById(R.id.dialog_random);

		setOnclickListenter();

		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialog_animation);
	}

	private void setOnclickListenter() {
		dialog_cancel3.setOnClickListener(this);
		dialog_album.setOnClickListener(this);
		dialog_camera.setOnClickListener(this);
		dialog_random.setOnClickListener(this);
	}

	public void show() {
		dialog.show();
	}

	public void hide() {
		dialog.hide();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Each image branch casts context to Activity, so the dialog must be built with an
		// Activity.
		switch (v.getId()) {
		case R.id.dialog_cancel3:
			dismiss();
			break;
		case R.id.dialog_album:
			Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
			galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
			galleryIntent.setType("image/*");// "image/*"指定选择的是图片
			((Activity) context).startActivityForResult(galleryIntent,
					IMAGE_REQUEST_CODE);
			dismiss();
			break;
		case R.id.dialog_camera:
			Intent intentFromCapture = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			// 判断存储卡是否可用，存储照片文件
			if (Utils.hasSdcard()) {
				// EXTRA_OUTPUT tells the camera app to save the photo into this file rather than
				// return it in the result.
				intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment
								.getExternalStorageDirectory(),
								IMAGE_FILE_NAME)));
				((Activity) context).startActivityForResult(intentFromCapture,
						CAMERA_REQUEST_CODE);
			} else {
				Utils.showShortToast(context, "未找到存储卡，无法存储照片！");
			}
			// Reached on both branches, so the dialog closes even when no storage card was found.
			dismiss();
			break;
		case R.id.dialog_random:
			// 搜索所有存储卡中的图片
			Cursor cursor = context.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
			// Math.random() is in [0, 1), so with 5 images the index is 0 to 4; with no images it
			// is 0 and moveToPosition fails.
			int random = (int) (Math.random() * cursor.getCount());
			if (!cursor.moveToPosition(random)) {
				// No image on the storage: there is nothing to pick.
				cursor.close();
				Utils.showShortToast(context, "未找到图片！");
				break;
			}
			// Builds a file URI from the image's DATA path, and the cursor is closed once the path
			// has been read.
			Uri mUri = Uri.fromFile(new File(cursor.getString(cursor
					.getColumnIndex(MediaStore.Images.Media.DATA))));
			cursor.close();

			// Asks a crop activity for a square 320 by 320 crop of the chosen image, with the
			// result tagged RANDOM_REQUEST_CODE.
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(mUri, "image/*");

			intent.putExtra("crop", "true");

			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);

			// outputX outputY 是裁剪图片宽高
			intent.putExtra("outputX", 320);
			intent.putExtra("outputY", 320);
			intent.putExtra("return-data", true);
			((Activity) context).startActivityForResult(intent,
					RANDOM_REQUEST_CODE);
			break;
		default:
			break;
		}
	}
}
