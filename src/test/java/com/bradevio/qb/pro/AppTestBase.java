package com.bradevio.qb.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.volley.RequestManager;
import com.android.volley.RequestQueue;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Runs the app under Robolectric against the backend stand-in (stubs/backend), which listens at
 * the address that the system property qb.server names (set by the build).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void startBackend() throws Exception {
		Backend.start(System.getProperty("qb.server"));
		// The screens an earlier test opened are gone with its application.
		Field instance = ExitApplication.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// ButterKnife's click listeners wait for the looper before they take the next click; an
		// earlier test may have ended before that.
		Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
		enabled.setAccessible(true);
		enabled.set(null, true);
	}

	/** An answer still on its way must not reach the next test's screens. */
	@After
	public void cancelRequests() throws Exception {
		Field queue = RequestManager.class.getDeclaredField("mRequestQueue");
		queue.setAccessible(true);
		RequestQueue requests = (RequestQueue) queue.get(null);
		if (requests != null) {
			requests.cancelAll((RequestQueue.RequestFilter) request -> true);
		}
	}

	/** Runs the main looper until cond holds: the backend's answers arrive through it. */
	protected static void waitFor(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets time pass on the main looper (delayed messages run). */
	protected static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Waits for from to start an activity of cls, and starts it. */
	protected static <T extends Activity> T next(Activity from, Class<T> cls) {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull(view);
		view.performClick();
	}

	/** Stores the session the log-in screen would store. */
	protected static void login(String uid) {
		new SPreferences(RuntimeEnvironment.getApplication(), "bradevio").putValue("uid", uid);
	}
}
