/*
 * Shows the web page whose URL arrives in the extra "NAME", with JavaScript on. The page's own
 * title is shown in the title bar. Back, whether the on-screen button or the system key, goes
 * through back(), which may first open TopActivity.
 */
package com.bradevio.qb.pro.view.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.activity.BaseActivity;
import com.bradevio.qb.pro.activity.TopActivity;
import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.Utils;

/**
 * 网页: shows the page whose URL is in the extra NAME.
 */
public class WebViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		// Registering with ExitApplication makes this screen part of the count that back() checks.
		ExitApplication.getInstance().addActivity(this);
		// title is final so the anonymous WebChromeClient can capture it.
		final TextView title = findViewById(R.id.txt_title);
		View back = findViewById(R.id.img_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});

		WebView webView = findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// Setting a WebViewClient keeps links opened inside this WebView instead of handing them
		// to an external browser.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String text) {
				// Called each time the page reports a title, so the bar follows navigation within
				// the site.
				title.setText(text);
			}
		});
		webView.loadUrl(getIntent().getStringExtra("NAME"));
	}

	/** Opened alone (as the start-up ad's page), back leads on to the tabs. */
	private void back() {
		// When ExitApplication reports no registered activities, TopActivity is started before
		// this screen finishes.
		if (ExitApplication.getInstance().getActivityCount() < 1) {
			Utils.start_Activity(this, TopActivity.class);
		}
		Utils.finish(this);
	}

	@Override
	public void onBackPressed() {
		// back() runs before the default back handling, so its TopActivity check happens while
		// this activity is still active.
		back();
		super.onBackPressed();
	}
}
