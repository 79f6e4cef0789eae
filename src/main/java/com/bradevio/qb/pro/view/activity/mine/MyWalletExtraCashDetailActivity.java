/*
 * Shows an account, an amount and a time handed in as string extras on the launching Intent, with
 * a done action in the title bar. onCreate injects the views before initView and initDate, because
 * both use the injected fields. Done relaunches MyWalletActivity with FLAG_ACTIVITY_CLEAR_TOP and
 * finishes this screen, while back only finishes it.
 */
package com.bradevio.qb.pro.view.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseActivity;
import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.Utils;

public class MyWalletExtraCashDetailActivity extends BaseActivity {
	@InjectView(R.id.img_back)
	ImageView back;
	@InjectView(R.id.txt_title_right)
	TextView right;
	@InjectView(R.id.extra_to_account)
	TextView toAccount;
	@InjectView(R.id.extra_time)
	TextView time;
	@InjectView(R.id.extra_amount)
	TextView amount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wallet_extra_cash_detail);
		ButterKnife.inject(this);
		ExitApplication.getInstance().addActivity(this);
		initView();
		initDate();
	}

	/**
	 * 初始化数据
	 */
	private void initDate() {
		Intent intent = getIntent();
		// A missing extra yields null, which TextView.setText shows as empty text.
		toAccount.setText(intent.getStringExtra("account"));
		// The amount is read from the "wallet" extra, so callers must put the amount under that
		// key.
		amount.setText(intent.getStringExtra("wallet"));
		time.setText(intent.getStringExtra("time"));
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		back.setVisibility(ImageView.VISIBLE);
		right.setVisibility(View.VISIBLE);
		right.setText(getResources().getString(R.string.done));
		((TextView) findViewById(R.id.txt_title)).setText(R.string.extra_detail);
	}

	/**
	 * 完成
	 */
	@OnClick(R.id.txt_title_right)
	protected void extraCashDone() {
		// With FLAG_ACTIVITY_CLEAR_TOP, an existing MyWalletActivity in the task has the
		// activities above it closed instead of a second copy being stacked on top.
		Utils.start_Activity(this, MyWalletActivity.class,
				Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Utils.finish(this);
	}
	
	@OnClick(R.id.img_back)
	protected void backToWalletExtra(){
		// Back only finishes this screen, without the relaunch that done performs.
		Utils.finish(this);
	}
}
