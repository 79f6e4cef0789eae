/*
 * The phone number is read from preferences once in the constructor and shown in the dialog, and
 * the dial button's listener reuses that same string. Cancel only dismisses. The dial button
 * builds an ACTION_DIAL intent and dismisses the dialog only after starting it.
 */
package com.bradevio.qb.pro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.commom.util.SPreferences;

/**
 * Bottom dialog that offers to dial the number saved under "tel" in the "bradevio" preferences.
 */
public class CallDialog {
	Context context;
	Dialog dialog;
	TextView dialog_cancel, dialog_calling;
	String telString;

	public CallDialog(Context con) {
		context = con;
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_calling);
		dialog_cancel = dialog.findViewById(R.id.dialog_cancel);
		// Read once here, so a number saved to the preferences after construction is not picked up
		// by this instance.
		telString = new SPreferences(con, "bradevio").getValue("tel");
		((TextView) dialog.findViewById(R.id.phone_number))
				.setText(telString);

		dialog_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		dialog_calling = dialog.findViewById(R.id.dialog_calling);
		dialog_calling.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				// Dashes are stripped before the URI is formed, so "400-123-456" becomes
				// "tel:400123456".
				intent.setData(Uri.parse("tel:"
						+ telString.replaceAll("-", "")));

				// If no installed app handles ACTION_DIAL, nothing starts and the dialog stays
				// open.
				if (intent.resolveActivity(context.getPackageManager()) != null) {
					context.startActivity(intent);
					dismiss();
				}
			}
		});
		
		// Anchored to the bottom of the screen and animated with the dialog_animation style.
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialog_animation);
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
}
