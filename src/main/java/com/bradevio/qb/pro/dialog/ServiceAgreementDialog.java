/*
 * Dialog subclass with no title bar that shows the service agreement layout; its cancel button
 * dismisses it, and outside taps do not.
 */
package com.bradevio.qb.pro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.bradevio.qb.pro.R;

public class ServiceAgreementDialog extends Dialog {

	public ServiceAgreementDialog(Context context) {
		super(context);

		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.dialog_service_agreement);

		setCanceledOnTouchOutside(false);

		findViewById(R.id.agreement_dialog_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dismiss();
					}
				});

	}
}
