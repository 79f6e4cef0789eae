/*
 * Robolectric tests of the app's start. They cover the splash, the guide shown until the
 * "firstuse" preference is set, the start-up ad with its countdown, skip and tap, and the four-tab
 * bar. firstStartToTheAd is shared by the three ad tests and leaves the preference set.
 * aLaterStartSkipsTheGuide sets the preference itself before the splash starts.
 */
package com.bradevio.qb.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bradevio.qb.pro.activity.TopActivity;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.view.activity.AdActivity;
import com.bradevio.qb.pro.view.activity.GuideActivity;
import com.bradevio.qb.pro.view.activity.SplashActivity;
import com.bradevio.qb.pro.view.activity.WebViewActivity;
import com.bradevio.qb.pro.view.fragment.Fragment_FreeGift;
import com.bradevio.qb.pro.view.fragment.Fragment_HaveMoney;
import com.bradevio.qb.pro.view.fragment.Fragment_HomePage;
import com.bradevio.qb.pro.view.fragment.Fragment_Mine;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

public class StartTest extends AppTestBase {

	private static SplashActivity splash() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Gives the splash 2000 ms before the caller looks for the activity it started.
		idleFor(2000);
		return splash;
	}

	/** A first start: splash, guide to its last page, then the start-up ad. */
	private static AdActivity firstStartToTheAd() {
		GuideActivity guide = next(splash(), GuideActivity.class);
		View start = guide.findViewById(R.id.guide_btn);
		// The start button stays hidden until the last page. Jumping to index 3 without smooth
		// scrolling shows it at once.
		assertEquals(View.GONE, start.getVisibility());
		((ViewPager) guide.findViewById(R.id.guidePages)).setCurrentItem(3, false);
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		// Tapping start stores firstuse as true in the "bradevio" preferences, which the
		// later-start test sets by hand.
		assertTrue(new SPreferences(guide, "bradevio").getBooleanValue("firstuse"));
		return next(guide, AdActivity.class);
	}

	@Test
	public void firstStartGoesThroughTheGuideAndTheAdCountdownToTheTabs() {
		AdActivity ad = firstStartToTheAd();
		// The countdown starts at "3 s"; idling 5000 ms outlasts it, so the ad must have started
		// the tabs and finished itself.
		assertEquals("3 s", ((TextView) ad.findViewById(R.id.timer)).getText().toString());
		idleFor(5000);
		next(ad, TopActivity.class);
		assertTrue(ad.isFinishing());
	}

	@Test
	public void skippingTheAdGoesStraightToTheTabs() {
		AdActivity ad = firstStartToTheAd();
		click(ad, R.id.timer_layout);
		next(ad, TopActivity.class);
	}

	@Test
	public void tappingTheAdOpensItsPageWhoseBackLeadsToTheTabs() {
		AdActivity ad = firstStartToTheAd();
		click(ad, R.id.img_ad);
		WebViewActivity page = next(ad, WebViewActivity.class);
		assertEquals(Backend.url("/pages/ad"), page.getIntent().getStringExtra("NAME"));
		// Back on the ad's page goes on to the tabs and finishes the page, instead of going back
		// to the ad.
		click(page, R.id.img_back);
		next(page, TopActivity.class);
		assertTrue(page.isFinishing());
	}

	@Test
	public void aLaterStartSkipsTheGuide() {
		new SPreferences(RuntimeEnvironment.getApplication(), "bradevio").putValue("firstuse", true);
		next(splash(), AdActivity.class);
	}

	@Test
	public void theTabBarSwitchesBetweenTheFourTabs() {
		TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
		// tabs, shown and the icon ids below pair by index. The home tab comes last, so every tab
		// is switched away from and back to.
		int[] tabs = { R.id.re_havemoney, R.id.re_freegrab, R.id.re_mine, R.id.re_homepage };
		Class<?>[] shown = { Fragment_HaveMoney.class, Fragment_FreeGift.class, Fragment_Mine.class,
				Fragment_HomePage.class };
		for (int i = 0; i < tabs.length; i++) {
			click(top, tabs[i]);
			idleFor(100);
			Fragment visible = null;
			for (Fragment fragment : top.getFragmentManager().getFragments()) {
				// The home tab's pagers are fragments of the activity too.
				if (!fragment.isHidden() && fragment.getClass().getName().contains(".fragment.")) {
					assertFalse("one tab at a time", visible != null);
					visible = fragment;
				}
			}
			assertEquals(shown[i], visible.getClass());
			// The selected icon is searched inside the tapped tab layout only.
			assertTrue(top.findViewById(tabs[i]).findViewById(
					new int[] { R.id.ib_havemoney, R.id.ib_freegrab, R.id.ib_mine, R.id.ib_homepage }[i]).isSelected());
		}
	}
}
