/*
 * Dialog subclass that shows a wallet total and the portrait stored under "head", using the
 * dialog_wallet_share layout. The constructors only store the context, total and preferences. The
 * view is inflated in onCreate, so these values must be set before the dialog is first shown.
 */
package com.bradevio.qb.pro.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.util.BitmapUtil;
import com.bradevio.qb.pro.view.CircleImageView;

public class WalletDialog extends Dialog implements DialogInterface {

	private Context context;
	private String walletTotal;
	private SPreferences sPreferences;
	private CircleImageView head;
	private TextView total;

	public WalletDialog(Context context, String walletTotal,
			SPreferences sPreferences, int style) {
		super(context, style);
		this.context = context;
		this.walletTotal = walletTotal;
		this.sPreferences = sPreferences;
	}

	/**
	 * No total is shown; the portrait comes from the app's preferences.
	 */
	public WalletDialog(Context context, int style) {
		this(context, null, new SPreferences(context, "bradevio"), style);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android calls onCreate when the dialog is first created or shown, so the content is
		// built at that point.
		init();
	}

	private void init() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_wallet_share, null);
		head = view.findViewById(R.id.head);
		total = view.findViewById(R.id.wallet_total);
		// With the short constructor walletTotal is null, and TextView shows null as empty text.
		total.setText(walletTotal);
		String imageString = sPreferences.getValue("head");
		// An empty stored value keeps the layout's default image; otherwise BitmapUtil turns the
		// string into a bitmap.
		if (!"".equals(imageString)) {
			head.setImageBitmap(BitmapUtil.getBitmapFromString(imageString));
		}
		// The cast requires the context to be an Activity.
		setOwnerActivity((Activity) context);
		setContentView(view);
	}

}
