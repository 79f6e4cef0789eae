/*
 * Robolectric tests of the home tab of the main screen TopActivity: the banner pager, the
 * unread-message badge, the featured gift countdown and tasks, the merchant carousel and the
 * pull-down reload. Each test builds a fresh TopActivity, waits for the backend's answers to reach
 * a view, then clicks and checks the started intent with started. pull, shown and started are
 * package-level helpers, and CodesTest uses pull for its offline drag. Store is read to count user
 * 100's unread messages or changed before the screen is built.
 */
package com.bradevio.qb.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bradevio.qb.pro.activity.TopActivity;
import com.bradevio.qb.pro.model.base.BaiduMapEntity;
import com.bradevio.qb.pro.view.activity.WebViewActivity;
import com.bradevio.qb.pro.view.activity.freegift.FreeGiftDetailActivity;
import com.bradevio.qb.pro.view.activity.havemoney.HaveMoneyDetailActivity;
import com.bradevio.qb.pro.view.activity.homepage.SearchActivity;
import com.bradevio.qb.pro.view.activity.mine.LoginActivity;
import com.bradevio.qb.pro.view.activity.mine.MyNewsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import backend.Backend;
import backend.Store;

/** The home tab's jobs, from the app's main screen. */
public class HomeTest extends AppTestBase {

	/** The activity from started, with its class checked. */
	static Intent started(Activity from, Class<?> cls) {
		// peek leaves the intent queued, so the wait does not consume it. The next line then takes
		// it.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** A finger drags the view by dy pixels (down > 0, up < 0) and lets go. */
	static void pull(View view, int dy) {
		long time = SystemClock.uptimeMillis();
		// The drag starts at y = 300, x = 100.
		int y = 300;
		// The finger goes down, takes a 40-pixel step in the drag's direction, moves to the full
		// offset and lifts. For dy = 1000 the y values are 300, 340, 1300 and 1300.
		int[][] moves = { { MotionEvent.ACTION_DOWN, y }, { MotionEvent.ACTION_MOVE, y + Integer.signum(dy) * 40 },
				{ MotionEvent.ACTION_MOVE, y + dy }, { MotionEvent.ACTION_UP, y + dy } };
		for (int[] move : moves) {
			MotionEvent event = MotionEvent.obtain(time, time, move[0], 100, move[1], 0);
			view.dispatchTouchEvent(event);
			// Each obtained event goes back to the pool once dispatched.
			event.recycle();
		}
	}

	/** The page a pager shows now. */
	static View shown(ViewPager pager) {
		// Idling lets the pager lay out its pages first.
		idleFor(100);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The page whose left edge equals the pager's scroll offset is the one on screen.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page shown");
	}

	private static ViewPager pager(TopActivity top, int fragment) {
		ViewPager pager = (ViewPager) top.getFragmentManager().findFragmentById(fragment).getView()
				.findViewById(R.id.viewPager);
		// The adapter is set only after the banner or merchant answer arrives.
		waitFor(() -> pager.getAdapter() != null);
		return pager;
	}

	/** The unread messages of user 100, of every kind. */
	private static long unread() {
		return Store.messages.stream().filter(m -> m.uid.equals("100") && !m.read).count();
	}

	private static TopActivity home() {
		// setup runs the activity through create, start and resume, so its first requests go out.
		return Robolectric.buildActivity(TopActivity.class).setup().get();
	}

	@Test
	public void bannerSlidesShowAndATapOpensThePageTaskOrGiftTheyName() {
		TopActivity top = home();
		ViewPager pager = pager(top, R.id.fragment_cycle_viewpager_content);
		// three slides, with a copy of the last before and of the first after
		assertEquals(5, pager.getAdapter().getCount());
		// Item 1 is the first real slide, after the copy of the last.
		assertEquals(1, pager.getCurrentItem());
		shown(pager).performClick();
		assertEquals(Backend.url("/pages/slide1"), started(top, WebViewActivity.class).getStringExtra("NAME"));
		// Jumping without animation places the page at once, so shown finds it.
		pager.setCurrentItem(2, false);
		shown(pager).performClick();
		assertEquals("2", started(top, HaveMoneyDetailActivity.class).getStringExtra("tid"));
		pager.setCurrentItem(3, false);
		shown(pager).performClick();
		assertEquals("1", started(top, FreeGiftDetailActivity.class).getStringExtra("gid"));
	}

	@Test
	public void theBadgeCountsTheUnreadMessagesAndOpensThem() {
		login("100");
		TopActivity top = home();
		TextView count = top.findViewById(R.id.txt_news_count);
		waitFor(() -> count.getVisibility() == View.VISIBLE);
		assertEquals(unread() + "", count.getText().toString());
		// One message is marked read directly in Store.
		Store.messages.stream().filter(m -> m.uid.equals("100") && !m.read).findFirst().get().read = true;
		click(top, R.id.re_mine);
		idleFor(100);
		// Leaving for the mine tab and coming back makes the badge count again.
		click(top, R.id.re_homepage);
		waitFor(() -> count.getText().toString().equals(unread() + ""));
		click(top, R.id.txt_news);
		// Opening the news hides the badge.
		assertEquals(View.GONE, count.getVisibility());
		started(top, MyNewsActivity.class);
	}

	@Test
	public void theFeaturedGiftCountsDownAndItAndTheTwoFeaturedTasksOpenTheirDetail() throws Exception {
		// the first gift now ends at the next 12:30, within a day
		Calendar end = Calendar.getInstance();
		end.set(Calendar.HOUR_OF_DAY, 12);
		end.set(Calendar.MINUTE, 30);
		end.set(Calendar.SECOND, 0);
		end.set(Calendar.MILLISECOND, 0);
		// If 12:30 today has passed, tomorrow's is used. At 14:00 the gift ends 22.5 hours ahead.
		if (end.getTimeInMillis() <= System.currentTimeMillis()) {
			end.add(Calendar.DAY_OF_MONTH, 1);
		}
		Store.gifts.get(0).addProperty("end_date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(end.getTime()));
		TopActivity top = home();
		waitFor(() -> top.findViewById(R.id.boutique1_countdown_label).getVisibility() == View.VISIBLE);
		String[] shown = ((TextView) top.findViewById(R.id.boutique1_countdown)).getText().toString().split(":");
		// The countdown reads hh:mm:ss, so "01:02:03" gives 3723 seconds. It may be off by up to
		// 10 seconds from the true time left.
		long left = Long.parseLong(shown[0]) * 3600 + Long.parseLong(shown[1]) * 60 + Long.parseLong(shown[2]);
		long expected = (end.getTimeInMillis() - System.currentTimeMillis()) / 1000;
		assertTrue(left + " s shown, " + expected + " s left", Math.abs(left - expected) < 10);
		click(top, R.id.boutique1);
		assertEquals("1", started(top, FreeGiftDetailActivity.class).getStringExtra("gid"));
		// the two hottest tasks
		click(top, R.id.boutique2);
		// The two hottest tasks are 8 and then 5.
		assertEquals("8", started(top, HaveMoneyDetailActivity.class).getStringExtra("tid"));
		click(top, R.id.boutique3);
		assertEquals("5", started(top, HaveMoneyDetailActivity.class).getStringExtra("tid"));
	}

	@Test
	public void aMerchantOfTheCarouselShowsItsTasks() {
		TopActivity top = home();
		ViewPager pager = pager(top, R.id.merchantshowView);
		// four merchants: pages of three and the last three, with a copy of each at the other end
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		ViewGroup page = (ViewGroup) shown(pager);
		page.getChildAt(0).performClick();
		Intent intent = started(top, SearchActivity.class);
		assertEquals("mid", intent.getStringExtra("key"));
		assertEquals("1", intent.getStringExtra("NAME"));
		// The search intent is fed to a newly built SearchActivity, which shows merchant 1's three
		// tasks.
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		waitFor(() -> search.findViewById(R.id.search_result_layout).getVisibility() == View.VISIBLE);
		assertEquals(3, ((ListView) search.findViewById(R.id.search_list)).getAdapter().getCount());
	}

	@Test
	public void withNoMerchantsTheCarouselIsEmpty() {
		Store.merchants.clear();
		TopActivity top = home();
		waitForAnswers();
		// With no merchants, the carousel's adapter is set but holds no pages.
		assertEquals(0, pager(top, R.id.merchantshowView).getAdapter().getCount());
	}

	@Test
	public void aMapAnswerWithoutContentIsReadAsOne() {
		// An empty address is read as no content, while the status is kept.
		BaiduMapEntity entity = BaiduMapEntity.fromJson("{\"status\":0,\"address\":\"\"}", String.class);
		assertEquals(0, entity.getStatus());
		assertNull(entity.getContent());
	}

	@Test
	public void pullingTheHomeTabDownReloadsIt() {
		login("100");
		TopActivity top = home();
		TextView count = top.findViewById(R.id.txt_news_count);
		waitFor(() -> count.getVisibility() == View.VISIBLE);
		Store.Message message = new Store.Message();
		message.uid = "100";
		message.type = "reply";
		// A new unread reply for user 100, so the reload must change the badge.
		Store.messages.add(message);
		pull(top.findViewById(R.id.main_pull_refresh_view), 1000);
		idleFor(100);
		waitFor(() -> count.getText().toString().equals(unread() + ""));
		TextView updated = top.findViewById(R.id.pull_to_refresh_updated_at);
		waitFor(() -> updated.getText().toString().startsWith("更新于:"));
	}

	@Test
	public void aLoggedOutUserHasNoBadgeAndIsSentToLogIn() {
		TopActivity top = home();
		pager(top, R.id.merchantshowView);
		long start = System.currentTimeMillis();
		// Half a second of wall time passes so that any badge request has answered before the
		// badge is checked.
		waitFor(() -> System.currentTimeMillis() - start > 500);
		assertEquals(View.GONE, top.findViewById(R.id.txt_news_count).getVisibility());
		click(top, R.id.txt_news);
		started(top, LoginActivity.class);
	}
}
