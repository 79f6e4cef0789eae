/*
 * Shows a centered dialog whose message and cancel text are drawn in fake bold. The message text
 * comes from the layout, and the cancel button dismisses the dialog.
 */
package com.bradevio.qb.pro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bradevio.qb.pro.R;

public class ShowMessageDialog {
	Context context;
	Dialog dialog;
	TextView dialog_cancel;

	public ShowMessageDialog(Context con) {
		context = con;
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_show_message);
		TextView dialog_message = dialog.findViewById(R.id.dialog_message);
		// Fake bold is applied on the Paint, so the text is thickened without needing a bold
		// typeface.
		dialog_message.getPaint().setFakeBoldText(true);
		dialog_cancel=dialog.findViewById(R.id.dialog_cancel);
		dialog_cancel.getPaint().setFakeBoldText(true);
		dialog_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		dialog.getWindow().setGravity(Gravity.CENTER);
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
