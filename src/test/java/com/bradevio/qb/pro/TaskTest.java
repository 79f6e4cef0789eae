/*
 * Robolectric tests of the paid-task screens: the task tab's Fragment_HaveMoney, the standalone
 * HaveMoneyActivity, the category screen HavemoneyTaskActivity, the task detail, comments, sharing
 * and coupon claiming. The static helpers build on one another: tab opens a fresh TopActivity on a
 * tab, rows waits for a row count, and detail, couponTasks and claim walk further, with loaded
 * waiting for the detail's label. Results are compared with backend.Store, whose tasks some tests
 * change before a screen opens. Error paths wrap steps in routed(..., DOWN, ...) or run offline(),
 * and check that taps then do nothing and that a failed first page is asked for again.
 */
package com.bradevio.qb.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bradevio.qb.pro.activity.TopActivity;
import com.bradevio.qb.pro.view.PullToRefreshView;
import com.bradevio.qb.pro.view.activity.CommetActivity;
import com.bradevio.qb.pro.view.activity.WebViewActivity;
import com.bradevio.qb.pro.view.activity.havemoney.HaveMoneyDetailActivity;
import com.bradevio.qb.pro.view.activity.havemoney.HavemoneyTaskActivity;
import com.bradevio.qb.pro.view.activity.havemoney.ReceiveCouponActivity;
import com.bradevio.qb.pro.view.activity.homepage.HaveMoneyActivity;
import com.bradevio.qb.pro.view.activity.mine.LoginActivity;
import com.bradevio.qb.pro.view.fragment.Fragment_HaveMoney;
import com.google.gson.JsonObject;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;

import backend.Backend;
import backend.Store;
import pl.droidsonroids.gif.GifDrawable;

/** The paid tasks, from the task tab on. */
public class TaskTest extends AppTestBase {

	/** Waits until list shows n rows. */
	static ListView rows(Activity activity, int id, int n) {
		ListView list = activity.findViewById(id);
		waitFor(() -> count(list) == n);
		return list;
	}

	/** The text of view id in list's row i. */
	static String row(ListView list, int i, int id) {
		// getView with null for both the recycled view and the parent builds a fresh row, so the
		// text read is what the adapter gives now.
		return ((TextView) list.getAdapter().getView(i, null, null).findViewById(id)).getText().toString();
	}

	static TopActivity tab(int id) {
		// Each call builds a new TopActivity, then gives the tab switch 100 ms.
		TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
		click(top, id);
		idleFor(100);
		return top;
	}

	/** The task tab's row i (of its first page) opened. */
	static HaveMoneyDetailActivity detail(int i) {
		TopActivity top = tab(R.id.re_havemoney);
		// performItemClick gets no view and id 0, so the screen has only the position to go by;
		// the first page holds 5 rows.
		rows(top, R.id.havemoney_list, 5).performItemClick(null, i, 0);
		return loaded(next(top, HaveMoneyDetailActivity.class));
	}

	static HaveMoneyDetailActivity loaded(HaveMoneyDetailActivity detail) {
		// The detail counts as loaded once its label is non-empty.
		waitFor(() -> !text(detail, R.id.have_money_detail_label).isEmpty());
		return detail;
	}

	/** The coupon category (the fifth tile, with 3 tabs): its tasks 3 (QR code) and 9 (text code). */
	static HavemoneyTaskActivity couponTasks() {
		TopActivity top = tab(R.id.re_havemoney);
		// The tile's label is awaited before the tap, because a tile tapped before the categories
		// arrive opens nothing.
		waitFor(() -> text(top, R.id.havemoney_buy).equals("优惠券"));
		click(top, R.id.havemoney_buy_layout);
		HavemoneyTaskActivity tasks = next(top, HavemoneyTaskActivity.class);
		rows(tasks, R.id.task_list, 2);
		return tasks;
	}

	static ReceiveCouponActivity claim(int row) {
		HavemoneyTaskActivity tasks = couponTasks();
		((ListView) tasks.findViewById(R.id.task_list)).performItemClick(null, row, 0);
		HaveMoneyDetailActivity detail = loaded(next(tasks, HaveMoneyDetailActivity.class));
		assertEquals("立即领取", text(detail, R.id.have_money_activity_forward));
		click(detail, R.id.have_money_activity_forward);
		ReceiveCouponActivity coupon = next(detail, ReceiveCouponActivity.class);
		// The detail finishes itself as it opens the coupon screen, so back from the coupon does
		// not return to it.
		assertTrue(detail.isFinishing());
		// The claim is done once the normal layout becomes visible.
		waitFor(() -> coupon.findViewById(R.id.normal_layout).getVisibility() == View.VISIBLE);
		return coupon;
	}

	@Test
	public void theCategoryTilesOpenTheirTasksWithThreeOrFourTabs() {
		HavemoneyTaskActivity coupons = couponTasks();
		assertEquals("优惠券", text(coupons, R.id.txt_title));
		// In a category with three tabs the newest tab is hidden, and the discount tab is
		// relabelled 最新 and asks for the newest first.
		assertEquals(View.GONE, coupons.findViewById(R.id.tab_newest).getVisibility());
		assertEquals("最新", text(coupons, R.id.tab_discount));
		// The third tab of three asks for the newest first.
		click(coupons, R.id.tab_discount);
		ListView list = coupons.findViewById(R.id.task_list);
		waitFor(() -> row(list, 0, R.id.havemoney_selected_title).equals("领取咖啡折扣码"));

		TopActivity top = tab(R.id.re_havemoney);
		waitFor(() -> text(top, R.id.havemoney_buy).equals("优惠券"));
		click(top, R.id.havemoney_forward_layout);
		HavemoneyTaskActivity forward = next(top, HavemoneyTaskActivity.class);
		// The forward tile's category keeps all four tabs, with the discount tab labelled 优惠, and
		// its first page has 3 rows.
		assertEquals(View.VISIBLE, forward.findViewById(R.id.tab_newest).getVisibility());
		assertEquals("优惠", text(forward, R.id.tab_discount));
		assertEquals("转发新品咖啡海报", row(rows(forward, R.id.task_list, 3), 0, R.id.havemoney_selected_title));
	}

	@Test
	public void theTaskListsFourTabsPageAndRefresh() {
		TopActivity top = tab(R.id.re_havemoney);
		Fragment_HaveMoney tasks = (Fragment_HaveMoney) top.getFragmentManager().getFragments().stream()
				.filter(f -> f instanceof Fragment_HaveMoney).findFirst().get();
		PullToRefreshView pull = top.findViewById(R.id.main_pull_refresh_view);
		// Pages of 5, 5 and 2 rows give counts of 5, 10 and 12. A third footer refresh finds
		// nothing more and shows the no-more toast.
		ListView list = rows(top, R.id.havemoney_list, 5);
		tasks.onFooterRefresh(pull);
		rows(top, R.id.havemoney_list, 10);
		tasks.onFooterRefresh(pull);
		rows(top, R.id.havemoney_list, 12);
		tasks.onFooterRefresh(pull);
		assertEquals("没有更多数据了！", ShadowToast.getTextOfLatestToast());

		click(top, R.id.tab_hot);
		// Each tab sorts differently, told apart by its first row's title.
		waitFor(() -> row(list, 0, R.id.havemoney_selected_title).equals("阅读咖啡知识"));
		click(top, R.id.tab_newest);
		waitFor(() -> row(list, 0, R.id.havemoney_selected_title).equals("注册书店会员"));
		click(top, R.id.tab_discount);
		waitFor(() -> row(list, 0, R.id.havemoney_selected_title).equals("周末兼职导购"));
		// The discount tab pages on its own: one footer refresh brings 10 rows, and a header
		// refresh drops back to the first 5.
		tasks.onFooterRefresh(pull);
		rows(top, R.id.havemoney_list, 10);
		tasks.onHeaderRefresh(pull);
		idleFor(100);
		rows(top, R.id.havemoney_list, 5);
		// Back on a tab already loaded, its list shows again as it was.
		click(top, R.id.tab_all);
		rows(top, R.id.havemoney_list, 12);
	}

	@Test
	public void aTasksDetailShowsItsFacts() {
		// The end date is set three days ahead before the detail opens, so the time left reads
		// 剩余3天 on any run date.
		Store.tasks.get(0).addProperty("end_date", LocalDate.now().plusDays(3).toString());
		HaveMoneyDetailActivity detail = detail(0);
		assertEquals("转发新品咖啡海报", text(detail, R.id.have_money_detail_label));
		assertEquals("贝壳咖啡", text(detail, R.id.have_money_detail_business_name));
		assertEquals("7", text(detail, R.id.activity_comments_count));
		assertEquals("0.5元", text(detail, R.id.havemoney_get_reward));
		assertEquals("剩余3天", text(detail, R.id.have_money_activity_time_left));
		assertEquals("立即转发", text(detail, R.id.have_money_activity_forward));
		assertTrue(text(detail, R.id.have_money_activity_notice).startsWith("转发新品咖啡海报："));
		// The rating is allowed half a star of difference from 4.
		assertEquals(4f, ((RatingBar) detail.findViewById(R.id.rating_bar)).getRating(), 0.5f);
	}

	@Test
	public void aTasksCommentsComeAPageAtATime() {
		HaveMoneyDetailActivity detail = detail(0);
		click(detail, R.id.have_money_activity_comment);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.have_money_activity_comment_to_do).getVisibility());
		// Comments come 5 to a page: 5, then 7 after one footer refresh, then the no-more toast.
		ListView list = rows(detail, R.id.task_commet_list, 5);
		assertEquals("阿朵", row(list, 0, R.id.free_gift_commet_name));
		assertEquals("海报很好看，已经转发了", row(list, 0, R.id.free_gift_commet_txt));
		PullToRefreshView pull = detail.findViewById(R.id.main_pull_refresh_view);
		detail.onFooterRefresh(pull);
		rows(detail, R.id.task_commet_list, 7);
		detail.onFooterRefresh(pull);
		assertEquals("没有更多数据了！", ShadowToast.getTextOfLatestToast());
	}

	/** ButterKnife's click listeners take one click until the looper runs again. */
	static void clickInjected(Activity activity, int id) {
		click(activity, id);
		idleFor(100);
	}

	/** Writes a comment from the detail's comments tab; the detail then shows it. */
	static void comment(Activity detail, int tab, int write, int list, int nameRow) {
		// Opens the comments tab first, since the write button belongs to it.
		click(detail, tab);
		click(detail, write);
		CommetActivity commet = next(detail, CommetActivity.class);
		clickInjected(commet, R.id.have_money_commet_btn_sub);
		// Submitting with no stars is refused first, then text made only of spaces; each refusal
		// is read from the alert.
		assertEquals("请评星!", alert());
		((RatingBar) commet.findViewById(R.id.rating_bar)).setRating(4);
		((TextView) commet.findViewById(R.id.have_money_commet_et)).setText("   ");
		clickInjected(commet, R.id.have_money_commet_btn_sub);
		assertEquals("请写点评价内容！", alert());
		((TextView) commet.findViewById(R.id.have_money_commet_et)).setText("值得参加");
		clickInjected(commet, R.id.have_money_commet_btn_sub);
		waitFor(commet::isFinishing);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// Robolectric does not hand a finished activity's result back by itself, so the comment
		// screen's result code and intent are passed to the detail here.
		shadowOf(detail).receiveResult(commet.getIntent(), shadowOf(commet).getResultCode(),
				shadowOf(commet).getResultIntent());
		waitFor(() -> text(detail, write).equals("已评论"));
		ListView comments = detail.findViewById(list);
		// The new comment must head the list, written by 小贝 with the text entered above.
		waitFor(() -> count(comments) > 0 && row(comments, 0, nameRow).equals("小贝"));
		assertEquals("值得参加", row(comments, 0, R.id.free_gift_commet_txt));
	}

	@Test
	public void writingACommentNeedsStarsAndTextAndShowsOnTheDetail() {
		login("100");
		HaveMoneyDetailActivity detail = detail(0);
		comment(detail, R.id.have_money_activity_comment, R.id.have_money_activity_comment_to_do,
				R.id.task_commet_list, R.id.free_gift_commet_name);
		// The comment count goes from 7 to 8.
		assertEquals("8", text(detail, R.id.activity_comments_count));
	}

	@Test
	public void sharingATaskCreditsItsRewardToTheWalletAndCountsTheShare() {
		login("100");
		HaveMoneyDetailActivity detail = detail(0);
		// The share count, the count of users who took part and the count of rewards left are read
		// before the share, for comparison after it.
		int[] counts = { R.id.havemoney_selected_forward, R.id.have_money_activity_partake_count,
				R.id.have_money_activity_left_count };
		int[] before = new int[counts.length];
		for (int i = 0; i < counts.length; i++) {
			before[i] = number(text(detail, counts[i]));
		}
		click(detail, R.id.txt_title_right);
		AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 of the share board is a share target; the reward is credited once the success
		// toast shows.
		shadowOf(board).clickOnItem(1);
		waitFor(() -> "分享成功，奖励0.5元已存入钱包".equals(ShadowToast.getTextOfLatestToast()));
		Store.User user = Store.users.get("100");
		// The wallet total includes the 0.5 reward, and the newest record at index 0 names the
		// task.
		assertEquals(13.0, user.wallet, 0.001);
		assertEquals("分享任务：转发新品咖啡海报", user.records.get(0).title);
		assertEquals(0.5, user.records.get(0).amount, 0.001);
		// One share more, one user more who shared, one reward fewer left.
		HaveMoneyDetailActivity again = detail(0);
		for (int i = 0; i < counts.length; i++) {
			// Indexes 0 and 1 rise by one, and index 2 falls by one.
			assertEquals(before[i] + (i < 2 ? 1 : -1), number(text(again, counts[i])));
		}
	}

	static int number(String text) {
		// Removes every non-digit and parses the rest, so "剩余12份" gives 12. Digits on both sides
		// of a point are joined ("0.5元" gives 5), and text with no digits throws
		// NumberFormatException.
		return Integer.parseInt(text.replaceAll("\\D", ""));
	}

	@Test
	public void claimingACouponShowsItsQrCode() {
		login("100");
		ReceiveCouponActivity coupon = claim(0);
		// A QR-code coupon shows its image and hides the text-code layout.
		assertEquals(View.VISIBLE, coupon.findViewById(R.id.my_signature_qr).getVisibility());
		assertNotNull(((ImageView) coupon.findViewById(R.id.my_signature_qr)).getDrawable());
		assertEquals(View.GONE, coupon.findViewById(R.id.my_signature_layout).getVisibility());
		Store.Coupon given = Store.coupons.get(0);
		// The coupon's code is JSON with the task id 3 and the receive id given at claim time.
		assertEquals("{\"qr_type\":\"coupon\",\"tid\":\"3\",\"receive_id\":\"" + given.receive_id + "\"}",
				given.string_code);
		// The QR image is saved under a name made of the user id and the task id.
		assertTrue(new File(coupon.getFilesDir(), "coupons_qr_100_3.png").exists());
		JsonObject task = Store.tasks.get(2);
		// The validity period joins the third task's begin and end dates with "——".
		assertEquals(Store.text(task, "begin_date") + "——" + Store.text(task, "end_date"), text(coupon, R.id.validity_period));
	}

	@Test
	public void claimingACouponShowsItsTextCodeToCopy() {
		login("100");
		ReceiveCouponActivity coupon = claim(1);
		String code = Store.coupons.get(0).string_code;
		assertEquals(code, text(coupon, R.id.my_signature));
		// Copying puts the exact text code on the clipboard as its first item.
		click(coupon, R.id.my_signature_copy);
		assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
		ClipboardManager clipboard = (ClipboardManager) coupon.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		click(coupon, R.id.user_at_once);
		// Use at once opens the web page of task 9.
		assertEquals(Backend.url("/pages/use9"), next(coupon, WebViewActivity.class).getIntent().getStringExtra("NAME"));
	}

	@Test
	public void theMerchantRowOpensTheMerchantsPage() {
		HaveMoneyDetailActivity detail = detail(0);
		// Tapped through clickInjected, as are the back taps below, so that the tap registers.
		clickInjected(detail, R.id.have_money_detail_business);
		WebViewActivity page = next(detail, WebViewActivity.class);
		assertEquals(Backend.url("/pages/merchant1"), page.getIntent().getStringExtra("NAME"));
	}

	@Test
	public void theDetailsBackReturnsToTheTabs() {
		HaveMoneyDetailActivity detail = detail(0);
		clickInjected(detail, R.id.img_back);
		assertTrue(detail.isFinishing());
		// Opened from the tabs, the detail only finishes on back and starts nothing, since the
		// tabs are still behind it.
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	static HaveMoneyDetailActivity alone(String tid) {
		// Builds the detail directly from an intent with only a tid, as if it had been opened from
		// outside the tabs.
		Intent intent = new Intent().putExtra("tid", tid);
		return loaded(Robolectric.buildActivity(HaveMoneyDetailActivity.class, intent).setup().get());
	}

	@Test
	public void theAttachmentShowsAsImageGifOrVideo() {
		// Task 5 has a GIF, task 6 a video and task 1 an image. Each hides the other kinds of
		// view, and the GIF view gets a GifDrawable background once loaded.
		HaveMoneyDetailActivity gif = alone("5");
		assertEquals(View.GONE, gif.findViewById(R.id.have_money_detail_img).getVisibility());
		View gifView = gif.findViewById(R.id.network_gifimageview);
		waitFor(() -> gifView.getBackground() instanceof GifDrawable);
		HaveMoneyDetailActivity video = alone("6");
		assertEquals(View.VISIBLE, video.findViewById(R.id.video_view).getVisibility());
		assertEquals(View.GONE, video.findViewById(R.id.have_money_detail_img).getVisibility());
		HaveMoneyDetailActivity image = alone("1");
		assertEquals(View.VISIBLE, image.findViewById(R.id.have_money_detail_img).getVisibility());
		assertEquals(View.GONE, image.findViewById(R.id.network_gifimageview).getVisibility());
	}

	@Test
	public void aDetailOpenedAloneGoesBackToTheTabs() {
		HaveMoneyDetailActivity detail = alone("1");
		clickInjected(detail, R.id.img_back);
		// Alone, the detail has no tabs behind it, so back starts TopActivity.
		next(detail, TopActivity.class);
	}

	@Test
	public void loggedOutWritingACommentOpensOnlyTheLogIn() {
		HaveMoneyDetailActivity detail = alone("1");
		click(detail, R.id.have_money_activity_comment);
		click(detail, R.id.have_money_activity_comment_to_do);
		// Logged out, the write tap starts the login screen; the second read is null, so nothing
		// else was started.
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void aRecycledRowShowsNoPictureForATaskWithoutOne() {
		// The second task gets an empty attachment list.
		Store.tasks.get(1).addProperty("attach_list", "");
		ListView list = rows(tab(R.id.re_havemoney), R.id.havemoney_list, 5);
		View row = list.getAdapter().getView(0, null, list);
		ImageView picture = row.findViewById(R.id.havemoney_selected_img);
		waitFor(() -> picture.getDrawable() != null);
		// Row 0's view is reused for row 1, and its picture must be cleared, or row 0's image
		// would stay on a task without one.
		list.getAdapter().getView(1, row, list);
		assertNull(picture.getDrawable());
	}

	@Test
	public void aDetailThatFailedToLoadTakesNoTaps() throws Exception {
		// Run twice: once with the detail endpoint answering DOWN, then offline.
		routed("/task/detail", DOWN, TaskTest::detailTakesNoTaps);
		// Opened offline, the detail is never asked for.
		offline();
		detailTakesNoTaps();
	}

	private static void detailTakesNoTaps() {
		HaveMoneyDetailActivity detail = Robolectric.buildActivity(HaveMoneyDetailActivity.class,
				new Intent().putExtra("tid", "1")).setup().get();
		waitForAnswers();
		// The share, forward and selected-layout controls all stay unclickable when the detail has
		// no data.
		for (int id : new int[] { R.id.txt_title_right, R.id.have_money_activity_forward, R.id.havemoney_selected_layout }) {
			assertFalse(detail.findViewById(id).isClickable());
		}
	}

	@Test
	public void aCategoryTileTappedBeforeTheCategoriesCameOpensNothing() throws Exception {
		// With the categories endpoint DOWN, the tile is tapped on both the task tab and the
		// standalone screen, and neither starts anything.
		routed("/task/index", DOWN, () -> {
			TopActivity top = tab(R.id.re_havemoney);
			HaveMoneyActivity screen = Robolectric.buildActivity(HaveMoneyActivity.class).setup().get();
			waitForAnswers();
			click(top, R.id.havemoney_buy_layout);
			click(screen, R.id.havemoney_buy_layout);
			assertNull(shadowOf(top).getNextStartedActivity());
			assertNull(shadowOf(screen).getNextStartedActivity());
		});
	}

	/** Switches screen to tab, whose first page is still on its way, and taps the first row shown. */
	static void tapAfterASwitch(Activity screen, int list, int tab, String tid) {
		screen.findViewById(tab).performClick();
		((ListView) screen.findViewById(list)).performItemClick(null, 0, 0);
		assertEquals(tid, shadowOf(screen).getNextStartedActivity().getStringExtra("tid"));
	}

	@Test
	public void aRowTappedRightAfterATabSwitchOpensTheTaskItShows() {
		TopActivity top = tab(R.id.re_havemoney);
		rows(top, R.id.havemoney_list, 5);
		tapAfterASwitch(top, R.id.havemoney_list, R.id.tab_hot, "1");
		tapAfterASwitch(couponTasks(), R.id.task_list, R.id.tab_hot, "3");
		HaveMoneyActivity screen = Robolectric.buildActivity(HaveMoneyActivity.class).setup().get();
		rows(screen, R.id.havemoney_list, 5);
		tapAfterASwitch(screen, R.id.havemoney_list, R.id.tab_hot, "1");
	}

	/**
	 * Switches screen to tab hot and on to newest before hot's first page comes: each tab shows its
	 * own first page of perPage rows.
	 */
	static void switchTwice(Activity screen, int list, int newest, int perPage) {
		// Both switches happen before any answer comes, so each answer must go to the list of the
		// tab that asked for it.
		screen.findViewById(R.id.tab_hot).performClick();
		screen.findViewById(newest).performClick();
		waitForAnswers();
		ListView rows = screen.findViewById(list);
		assertEquals(perPage, count(rows));
		click(screen, R.id.tab_hot);
		// Back on hot, its own first page shows at once, still perPage rows.
		assertEquals(perPage, count(rows));
	}

	/** A first page of tab hot that failed is asked for again when the tab is shown again. */
	static void failAndSwitchBack(Activity screen, int list, int perPage) throws Exception {
		// Hot's first page meets DOWN; switching to all and back asks for it again and shows
		// perPage rows.
		routed("/task/list", DOWN, () -> {
			screen.findViewById(R.id.tab_hot).performClick();
			waitForAnswers();
		});
		click(screen, R.id.tab_all);
		click(screen, R.id.tab_hot);
		rows(screen, list, perPage);
	}

	@Test
	public void eachTabsPagesGoToItsOwnListAndAFailedPageIsAskedForAgain() throws Exception {
		// The same checks run on the task tab, the coupon category and the standalone screen, with
		// a fresh screen for each failure check.
		TopActivity top = tab(R.id.re_havemoney);
		rows(top, R.id.havemoney_list, 5);
		switchTwice(top, R.id.havemoney_list, R.id.tab_newest, 5);
		click(top, R.id.tab_all);
		failAndSwitchBack(tab(R.id.re_havemoney), R.id.havemoney_list, 5);
		switchTwice(couponTasks(), R.id.task_list, R.id.tab_discount, 2);
		failAndSwitchBack(couponTasks(), R.id.task_list, 2);
		HaveMoneyActivity screen = Robolectric.buildActivity(HaveMoneyActivity.class).setup().get();
		rows(screen, R.id.havemoney_list, 5);
		switchTwice(screen, R.id.havemoney_list, R.id.tab_newest, 5);
		screen = Robolectric.buildActivity(HaveMoneyActivity.class).setup().get();
		rows(screen, R.id.havemoney_list, 5);
		failAndSwitchBack(screen, R.id.havemoney_list, 5);
	}
}
