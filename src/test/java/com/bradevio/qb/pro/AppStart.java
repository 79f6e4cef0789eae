/*
 * Walks the start flow from the manifest's launcher activity through the guide and ad screens to
 * the tabs. It then draws the tabs' whole window into a bitmap and writes it as a PNG. Native
 * graphics mode makes that drawing produce real pixels.
 */
package com.bradevio.qb.pro;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bradevio.qb.pro.activity.TopActivity;
import com.bradevio.qb.pro.view.activity.AdActivity;
import com.bradevio.qb.pro.view.activity.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): launches the manifest's launcher activity against the backend stand-in,
 * walks the start flow to TopActivity and saves a screenshot to -Dscreenshot (target/start.png).
 * Not one of the tests: run it with -Dtest=AppStart.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		// The launcher activity is looked up from the manifest rather than named in code.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.bradevio.qb.pro");
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		// Advancing the looper 2000 ms lets the delayed messages the launcher posts run before the
		// guide is expected.
		idleFor(2000);
		GuideActivity guide = next(splash, GuideActivity.class);
		((ViewPager) guide.findViewById(R.id.guidePages)).setCurrentItem(3, false);
		click(guide, R.id.guide_btn);
		AdActivity ad = next(guide, AdActivity.class);
		click(ad, R.id.timer_layout);
		TopActivity top = next(ad, TopActivity.class);
		idleFor(1000);

		View root = top.getWindow().getDecorView();
		// The decor view's laid-out size sets the bitmap size, so the whole window is captured.
		Bitmap screenshot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screenshot));
		File file = new File(System.getProperty("screenshot", "target/start.png"));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless and ignores the quality of 100; the assert fails if the image could
			// not be written.
			assertTrue(screenshot.compress(Bitmap.CompressFormat.PNG, 100, out));
		}
		System.out.println("The app reached its four tabs; screenshot: " + file.getAbsolutePath());
	}
}
