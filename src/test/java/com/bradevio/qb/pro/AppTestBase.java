package com.bradevio.qb.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradevio.qb.pro.commom.util.ExitApplication;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.volley.RequestManager;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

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
		RequestQueue requests = requestQueue();
		if (requests != null) {
			requests.cancelAll(request -> true);
		}
	}

	protected static RequestQueue requestQueue() throws Exception {
		Field queue = RequestManager.class.getDeclaredField("mRequestQueue");
		queue.setAccessible(true);
		return (RequestQueue) queue.get(null);
	}

	/** Waits until every request the app sent has had its answer handled. */
	@SuppressWarnings("unchecked")
	protected static void waitForAnswers() {
		waitFor(() -> {
			try {
				Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
				current.setAccessible(true);
				RequestQueue queue = requestQueue();
				if (queue == null) {
					return true;
				}
				// An earlier test's cancelled requests may stay in the set.
				Set<Request<?>> requests = (Set<Request<?>>) current.get(queue);
				synchronized (requests) {
					return requests.stream().allMatch(Request::isCanceled);
				}
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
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

	/** Clicks the view, and runs what the click posted (ButterKnife's listeners take the next click then). */
	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull(view);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** The message of the validation dialog (dialog.AlertDialog) shown last. */
	protected static String alert() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_text)).getText().toString();
	}

	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static int count(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/** Stores the session the log-in screen would store. */
	protected static void login(String uid) {
		new SPreferences(RuntimeEnvironment.getApplication(), "bradevio").putValue("uid", uid);
	}

	/** Runs steps with path answered by what api makes of its real answerer, and waits for the answers. */
	@SuppressWarnings("unchecked")
	protected static void routed(String path, UnaryOperator<Backend.Api> api, Runnable steps) throws Exception {
		Field routes = Backend.class.getDeclaredField("ROUTES");
		routes.setAccessible(true);
		Backend.Api real = ((Map<String, Backend.Api>) routes.get(null)).get(path);
		Backend.route(path, api.apply(real));
		try {
			steps.run();
			waitForAnswers();
		} finally {
			Backend.route(path, real);
		}
	}

	protected static final UnaryOperator<Backend.Api> DOWN = real -> call -> {
		throw new IllegalStateException("server down");
	};

	/** A finger taps the view (a view that is not clickable takes no tap). */
	protected static void tap(View view) {
		long time = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(time, time, action, 1, 1, 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
		idleFor(200);
	}

	protected static void offline() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
	}
}
