/*
 * Robolectric tests of the free gift screens: the gift tab's list, the home tab's free gift
 * screen, a gift's detail, its ranking and its comments. detail opens the gift tab and a row's
 * detail, then waits for the label. ranking opens the ranking from a detail and waits for its
 * rows. giftTabs runs one paging and tab-switch scenario against any screen whose footer and
 * header listeners are given. Its two callers supply the gift tab's fragment and FreeGiftActivity,
 * each acting as both listeners. Several tests change how the backend answers a path while a block
 * runs, making it fail or answer late.
 */
package com.bradevio.qb.pro;

import static com.bradevio.qb.pro.TaskTest.comment;
import static com.bradevio.qb.pro.TaskTest.number;
import static com.bradevio.qb.pro.TaskTest.row;
import static com.bradevio.qb.pro.TaskTest.rows;
import static com.bradevio.qb.pro.TaskTest.tab;
import static com.bradevio.qb.pro.ScanSearchTest.pullUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.bradevio.qb.pro.activity.TopActivity;
import com.bradevio.qb.pro.view.PullToRefreshView;
import com.bradevio.qb.pro.view.activity.freegift.FreeGiftDetailActivity;
import com.bradevio.qb.pro.view.activity.freegift.FreeGiftDetailRankingListActivity;
import com.bradevio.qb.pro.view.activity.homepage.FreeGiftActivity;
import com.bradevio.qb.pro.view.activity.mine.LoginActivity;
import com.bradevio.qb.pro.view.fragment.Fragment_FreeGift;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.concurrent.locks.LockSupport;

import backend.Store;

/** The free gifts, from the gift tab on. */
public class GiftTest extends AppTestBase {

	/** The gift tab's row i opened. */
	static FreeGiftDetailActivity detail(int i) {
		TopActivity top = tab(R.id.re_freegrab);
		// The list's item listener is reached by position alone, so no row view is passed.
		rows(top, R.id.gift_list, 4).performItemClick(null, i, 0);
		FreeGiftDetailActivity detail = next(top, FreeGiftDetailActivity.class);
		// The label is filled only once the detail answer arrives.
		waitFor(() -> !text(detail, R.id.free_gift_detail_label).isEmpty());
		return detail;
	}

	static FreeGiftDetailRankingListActivity ranking(FreeGiftDetailActivity detail, int rows) {
		click(detail, R.id.free_gift_ranking);
		FreeGiftDetailRankingListActivity ranking = next(detail, FreeGiftDetailRankingListActivity.class);
		rows(ranking, R.id.ranking_list, rows);
		return ranking;
	}

	/**
	 * A gift list's tabs (ongoing with 5 gifts, 4 a page, shown): a page that failed is asked for again; a pull
	 * down empties the list at once; a page that comes after a tab switch stays with the tab that asked for it.
	 */
	private static void giftTabs(Activity screen, PullToRefreshView pull, PullToRefreshView.OnFooterRefreshListener footer,
			PullToRefreshView.OnHeaderRefreshListener header) throws Exception {
		ListView list = rows(screen, R.id.gift_list, 4);
		// While /gift/list is down, the second page fails.
		routed("/gift/list", DOWN, () -> footer.onFooterRefresh(pull));
		// Asking again must fetch the same second page, giving five rows, rather than treating the
		// failure as the end.
		footer.onFooterRefresh(pull);
		rows(screen, R.id.gift_list, 5);

		// Each /gift/list answer is held back 300 ms, so the reload answers only after the tab has
		// changed.
		routed("/gift/list", real -> call -> {
			LockSupport.parkNanos(300_000_000L);
			return real.answer(call);
		}, () -> {
			header.onHeaderRefresh(pull);
			// A header refresh clears the list before its answer comes.
			assertEquals(0, list.getCount());
			// The short idle lets the ongoing reload go out before the switch to look-forward.
			idleFor(20);
			click(screen, R.id.tab_look_forward);
		});
		// Look-forward shows its own two gifts, not the late ongoing page.
		assertEquals(2, count(list));
		click(screen, R.id.tab_ongoing);
		// The late page is kept for ongoing, which shows its first four.
		assertEquals(4, count(list));
	}

	@Test
	public void theGiftTabKeepsEachTabsPages() throws Exception {
		TopActivity top = tab(R.id.re_freegrab);
		// The fragment is looked up by type among the activity's fragments. It is both the footer
		// and the header listener.
		Fragment_FreeGift gifts = (Fragment_FreeGift) top.getFragmentManager().getFragments().stream()
				.filter(f -> f instanceof Fragment_FreeGift).findFirst().get();
		giftTabs(top, gifts.getView().findViewById(R.id.main_pull_refresh_view), gifts, gifts);
	}

	@Test
	public void theHomeTabsFreeGiftScreenKeepsEachTabsPages() throws Exception {
		TopActivity top = tab(R.id.re_homepage);
		// The home tab's save-money button opens FreeGiftActivity, which gets the same scenario.
		click(top, R.id.ib_savemoney);
		FreeGiftActivity gifts = next(top, FreeGiftActivity.class);
		giftTabs(gifts, gifts.findViewById(R.id.main_pull_refresh_view), gifts, gifts);
	}

	@Test
	public void aGiftWhoseDetailFailedTakesNoTaps() throws Exception {
		TopActivity top = tab(R.id.re_freegrab);
		ListView list = rows(top, R.id.gift_list, 4);
		FreeGiftDetailActivity[] detail = new FreeGiftDetailActivity[1];
		// The detail is opened while /gift/detail fails.
		routed("/gift/detail", DOWN, () -> {
			list.performItemClick(null, 0, 0);
			detail[0] = next(top, FreeGiftDetailActivity.class);
		});
		for (int id : new int[] { R.id.free_gift_ranking, R.id.free_gift_activity_comment, R.id.txt_title_right }) {
			// None of the ranking, comment or title-right taps may start a screen.
			tap(detail[0].findViewById(id));
		}
		assertNull(shadowOf(detail[0]).getNextStartedActivity());
	}

	@Test
	public void aPullForMoreRankingOrCommentsOfflineEndsItsLoading() {
		for (int i = 0; i < 10; i++) {
			// Ten new users with one ticket each for gift 1 give the ranking ten rows.
			Store.addTickets("1", Store.newUser(), 1);
		}
		FreeGiftDetailActivity detail = detail(0);
		FreeGiftDetailRankingListActivity ranking = ranking(detail, 10);
		click(detail, R.id.free_gift_activity_comment);
		rows(detail, R.id.gift_commet_list, 5);
		offline();
		for (Activity screen : new Activity[] { ranking, detail }) {
			// Each footer pull fails offline, and the loading spinner must still be hidden
			// afterwards.
			pullUp(screen);
			assertEquals(View.GONE, screen.findViewById(R.id.pull_to_load_progress).getVisibility());
		}
	}

	@Test
	public void theGiftListsTabsPageAndRefresh() {
		TopActivity top = tab(R.id.re_freegrab);
		Fragment_FreeGift gifts = (Fragment_FreeGift) top.getFragmentManager().getFragments().stream()
				.filter(f -> f instanceof Fragment_FreeGift).findFirst().get();
		PullToRefreshView pull = top.findViewById(R.id.main_pull_refresh_view);
		ListView list = rows(top, R.id.gift_list, 4);
		assertEquals("正在进行中", row(list, 0, R.id.free_gift_status));
		// Row 0 is an ongoing gift with 11 grabs.
		assertEquals("11", row(list, 0, R.id.free_grab_count));
		gifts.onFooterRefresh(pull);
		rows(top, R.id.gift_list, 5);
		// The second footer refresh finds no page beyond the fifth gift.
		gifts.onFooterRefresh(pull);
		assertEquals("没有更多数据了！", ShadowToast.getTextOfLatestToast());

		click(top, R.id.tab_look_forward);
		assertEquals("敬请期待中", row(rows(top, R.id.gift_list, 2), 0, R.id.free_gift_status));
		// Refreshing look-forward reloads its same two gifts.
		gifts.onHeaderRefresh(pull);
		idleFor(100);
		rows(top, R.id.gift_list, 2);
		click(top, R.id.tab_ongoing);
		// Ongoing keeps the five gifts loaded before the switch.
		rows(top, R.id.gift_list, 5);
	}

	@Test
	public void aGiftsDetailShowsItsFacts() {
		// Gift 0's end is set three days from today at 12:30, so the detail reads three days left.
		Store.gifts.get(0).addProperty("end_date", LocalDate.now().plusDays(3) + " 12:30");
		FreeGiftDetailActivity detail = detail(0);
		assertEquals("保温杯", text(detail, R.id.free_gift_detail_label));
		assertEquals("小鹿书店", text(detail, R.id.free_gift_detail_business_name));
		assertEquals("11份", text(detail, R.id.free_gift_count));
		assertEquals("6", text(detail, R.id.activity_comments_count));
		assertEquals("剩余3天", text(detail, R.id.free_gift_activity_time_left));
	}

	@Test
	public void aGiftsCommentsComeAPageAtATime() {
		FreeGiftDetailActivity detail = detail(0);
		click(detail, R.id.free_gift_activity_comment);
		ListView list = rows(detail, R.id.gift_commet_list, 5);
		assertEquals("想要这个保温杯", row(list, 0, R.id.free_gift_commet_txt));
		PullToRefreshView pull = detail.findViewById(R.id.main_pull_refresh_view);
		detail.onFooterRefresh(pull);
		// The second comment page adds one comment, and a further pull reports the end.
		rows(detail, R.id.gift_commet_list, 6);
		detail.onFooterRefresh(pull);
		assertEquals("没有更多数据了！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void writingACommentOnAGiftShowsOnItsDetail() {
		login("100");
		FreeGiftDetailActivity detail = detail(0);
		comment(detail, R.id.free_gift_activity_comment, R.id.free_gift_activity_comment_to_do,
				R.id.gift_commet_list, R.id.free_gift_commet_name);
		// The new comment raises the count from 6 to 7.
		assertEquals("7", text(detail, R.id.activity_comments_count));
	}

	@Test
	public void theRankingShowsMyRankAndTheTicketsIStillNeed() {
		login("100");
		// User 100 ranks second on gift 1's row and needs 5 more tickets. Big Bear leads with 12.
		FreeGiftDetailRankingListActivity ranking = ranking(detail(1), 3);
		assertEquals(View.VISIBLE, ranking.findViewById(R.id.need_layout).getVisibility());
		assertEquals("2", text(ranking, R.id.ranking_my));
		assertEquals("5", text(ranking, R.id.ranking_need));
		ListView list = ranking.findViewById(R.id.ranking_list);
		assertEquals("大熊", row(list, 0, R.id.ranking_name));
		assertEquals("12", row(list, 0, R.id.ranking_ticket));
		assertEquals("小贝", row(list, 1, R.id.ranking_name));
	}

	@Test
	public void sharingAGiftEarnsATicketThatTheRankingAndTheAttendCountShow() {
		login("100");
		FreeGiftDetailActivity detail = detail(0);
		int attends = number(text(detail, R.id.free_gift_attend));
		// User 100 has no ticket for gift 0 yet, so the need line is hidden.
		assertEquals(View.GONE, ranking(detail, 3).findViewById(R.id.need_layout).getVisibility());
		click(detail, R.id.free_gift_activity_forward);
		// Item 0 of the share dialog is the first share target.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitFor(() -> "分享成功，获得1张奖券".equals(ShadowToast.getTextOfLatestToast()));
		FreeGiftDetailRankingListActivity ranking = ranking(detail, 4);
		// The earned ticket puts user 100, shown as 小贝, fourth with 1 ticket.
		assertEquals("4", text(ranking, R.id.ranking_my));
		assertEquals("4", text(ranking, R.id.ranking_need));
		ListView list = ranking.findViewById(R.id.ranking_list);
		assertEquals("小贝", row(list, 3, R.id.ranking_name));
		assertEquals("1", row(list, 3, R.id.ranking_ticket));
		// Reopening the detail shows one more attendee than before.
		assertEquals(attends + 1, number(text(detail(0), R.id.free_gift_attend)));
	}

	@Test
	public void loggedOutWritingACommentOnAGiftOpensOnlyTheLogIn() {
		FreeGiftDetailActivity detail = detail(0);
		click(detail, R.id.free_gift_activity_comment);
		click(detail, R.id.free_gift_activity_comment_to_do);
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		// Only the log-in screen is started, with no second intent behind it.
		assertNull(shadowOf(detail).getNextStartedActivity());
	}
}
