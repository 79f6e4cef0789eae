package com.bradevio.qb.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.bradevio.qb.pro.activity.TopActivity;
import com.bradevio.qb.pro.view.activity.AdActivity;
import com.bradevio.qb.pro.view.activity.GuideActivity;
import com.bradevio.qb.pro.view.activity.SplashActivity;
import com.bradevio.qb.pro.view.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestBase {

	private GuideActivity firstStart() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		idleFor(2000);
		return next(splash, GuideActivity.class);
	}

	@Test
	public void firstStartGoesThroughTheGuideAndTheAdToTheTabs() {
		GuideActivity guide = firstStart();
		View start = guide.findViewById(R.id.guide_btn);
		((android.support.v4.view.ViewPager) guide.findViewById(R.id.guidePages)).setCurrentItem(3, false);
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		AdActivity ad = next(guide, AdActivity.class);
		assertEquals("3 s", ((android.widget.TextView) ad.findViewById(R.id.timer)).getText().toString());
		idleFor(5000);
		next(ad, TopActivity.class);
		assertTrue(guide.isFinishing());
	}
}
