package com.bradevio.qb.pro.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.commom.util.Utils;

import java.util.HashMap;

/**
 * Centered success dialog with a sure button. Once it closes, an Activity that showed it ends with
 * RESULT_OK, so the screen that started it for a result reloads.
 */
public class SuccessDialog {
	Context context;
	Dialog dialog;

	public SuccessDialog(Context con) {
		context = con;
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_success);
		dialog.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (context instanceof Activity) {
					Utils.start_Result_Activity((Activity) context, new HashMap<String, String>());
				}
			}
		});
		dialog.getWindow().setGravity(Gravity.CENTER);
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
