/*
 * Builds the main screen. Four fragments are created once; the first is added in onCreate, and
 * each other one is added to the container the first time its tab is chosen. Switching hides the
 * visible fragment and shows the chosen one, so every fragment keeps its state, and the matching
 * icon and label are marked selected. Tab clicks and the home page's listener callback both go
 * through onFragmentAction, and currentTabIndex records which fragment is showing.
 */
package com.bradevio.qb.pro.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.bradevio.qb.pro.R;
import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.view.fragment.Fragment_FreeGift;
import com.bradevio.qb.pro.view.fragment.Fragment_HaveMoney;
import com.bradevio.qb.pro.view.fragment.Fragment_HomePage;
import com.bradevio.qb.pro.view.fragment.Fragment_Mine;

/**
 * 主页: 首页, 赚钱任务, 免费礼物, 我的 — four tabs in one fragment container.
 */
public class TopActivity extends BaseActivity implements
		Fragment_HomePage.OnFragmentListener, View.OnClickListener {

	/**
	 * Index i in this array, the two below and fragments all belong to the same tab, so the four
	 * must keep the same order.
	 */
	private static final int[] TABS = { R.id.re_homepage, R.id.re_havemoney,
			R.id.re_freegrab, R.id.re_mine };
	private static final int[] TAB_IMAGES = { R.id.ib_homepage,
			R.id.ib_havemoney, R.id.ib_freegrab, R.id.ib_mine };
	private static final int[] TAB_TEXTS = { R.id.tv_homepage,
			R.id.tv_havemoney, R.id.tv_freegrab, R.id.tv_mine };

	private Fragment[] fragments;
	private int currentTabIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ExitApplication.getInstance().addActivity(this);

		fragments = new Fragment[] { new Fragment_HomePage(),
				new Fragment_HaveMoney(), new Fragment_FreeGift(),
				new Fragment_Mine() };
		getFragmentManager().beginTransaction()
				.add(R.id.fragment_container, fragments[0]).commit();
		for (int i = 0; i < TABS.length; i++) {
			findViewById(TABS[i]).setOnClickListener(this);
		}
		setTabSelected(0, true);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TABS.length; i++) {
			if (TABS[i] == v.getId()) {
				onFragmentAction(i);
			}
		}
	}

	/**
	 * Shows the tab at index, hiding the current one.
	 */
	@Override
	public void onFragmentAction(int index) {
		// Choosing the visible tab again does nothing, so it is not hidden and shown again.
		if (index == currentTabIndex) {
			return;
		}
		android.app.FragmentTransaction transaction = getFragmentManager()
				.beginTransaction().hide(fragments[currentTabIndex]);
		// The isAdded check stops a fragment that has already been shown once from being added a
		// second time.
		if (!fragments[index].isAdded()) {
			transaction.add(R.id.fragment_container, fragments[index]);
		}
		transaction.show(fragments[index]).commit();
		setTabSelected(currentTabIndex, false);
		setTabSelected(index, true);
		// Updated last, because the calls above still need the old index to unmark the previous
		// tab.
		currentTabIndex = index;
	}

	private void setTabSelected(int index, boolean selected) {
		findViewById(TAB_IMAGES[index]).setSelected(selected);
		findViewById(TAB_TEXTS[index]).setSelected(selected);
	}
}
