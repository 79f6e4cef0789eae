/*
 * Shows a centered, non-cancelable dialog with the given message in white text, and the dialog
 * closes itself about two seconds after show().
 */
package com.bradevio.qb.pro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.bradevio.qb.pro.R;

import java.util.Timer;
import java.util.TimerTask;

public class AlertDialog {
	Context context;
	Dialog dialog;
	TextView dialog_cancel;

	public AlertDialog(Context con, String text) {
		context = con;
		dialog = new Dialog(context, R.style.alert_dialog);
		dialog.setContentView(R.layout.dialog_alert);
		// Back presses and outside taps cannot close it, so it goes away only through the timer in
		// show(), or through hide() or dismiss().
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		TextView dialog_message = dialog.findViewById(R.id.dialog_alert_text);
		dialog_message.setText(text);
		dialog_message.setTextColor(Color.WHITE);
		dialog.getWindow().setGravity(Gravity.CENTER);
	}

	public void show() {
		dialog.show();
		// Each show() creates a new Timer whose task dismisses the dialog once 2000 ms have
		// passed.
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				dialog.dismiss();
			}
		}, 2000);
	}

	public void hide() {
		dialog.hide();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
