/*
 * Robolectric tests for the mine tab's coupon, code and activity screens, run against the
 * in-memory backend Store. Each test opens its screen from the mine tab, waits until the list
 * adapter holds the expected number of rows, then taps, clicks or pulls and checks the lists,
 * started intents, toasts, dialogs and Store contents. count, row and tap find a ListView by id
 * and act on it. row idles first so that children exist. tap passes that laid-out child along with
 * the position. Code selection is read from ActivityCodeAdapter's static selection map.
 */
package com.bradevio.qb.pro;

import static com.bradevio.qb.pro.WalletTest.fromMine;
import static com.bradevio.qb.pro.ScanSearchTest.pullUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.bradevio.qb.pro.adapter.ActivityCodeAdapter;
import com.bradevio.qb.pro.model.ActivityCodeEntity;
import com.bradevio.qb.pro.view.activity.havemoney.ReceiveCouponActivity;
import com.bradevio.qb.pro.view.activity.mine.MyCouponActivity;
import com.bradevio.qb.pro.view.activity.mine.MySignatureActivity;
import com.bradevio.qb.pro.view.activity.mine.MySignatureAttendActivity;
import com.bradevio.qb.pro.view.activity.mine.ParticipationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/**
 * Coupons, codes (串码; user 100 holds six: 501-506) and activities (user 100 holds tickets for gifts 2-7,
 * and has won gift 3).
 */
public class CodesTest extends AppTestBase {

	/**
	 * Gives 0 while the list has no adapter yet, so it can sit in a waitFor condition before the
	 * first page arrives.
	 */
	private static int count(Activity activity, int list) {
		ListView view = activity.findViewById(list);
		return view.getAdapter() == null ? 0 : view.getAdapter().getCount();
	}

	/** Row i of a list, laid out. */
	private static View row(Activity activity, int list, int i) {
		// A ListView has children only after layout, so the looper is run before any child is
		// read.
		idleFor(100);
		ListView view = activity.findViewById(list);
		// getChildAt indexes visible children, not adapter positions, so the first visible
		// position is subtracted: position 3 with position 1 at the top is child 2. An off-screen
		// position gives null.
		return view.getChildAt(i - view.getFirstVisiblePosition());
	}

	private static void tap(Activity activity, int list, int i) {
		ListView view = activity.findViewById(list);
		// The laid-out row is passed as the clicked view, and i serves as both position and id.
		view.performItemClick(row(activity, list, i), i, i);
	}

	@Test
	public void myCouponsArePagedAndOpenOrCopyTheirCode() {
		// Six coupons for user 100. The first five point at task 3 and the sixth at task 9. Codes
		// run KF9A7C0 to KF9A7C5, and only coupon 4 is marked used.
		for (int i = 0; i < 6; i++) {
			Store.Coupon coupon = new Store.Coupon();
			coupon.uid = "100";
			coupon.tid = i < 5 ? "3" : "9";
			coupon.receive_id = "r" + i;
			coupon.string_code = "KF9A7C" + i;
			coupon.used_is = i == 4 ? 1 : 0;
			Store.coupons.add(coupon);
		}
		MyCouponActivity coupons = fromMine(R.id.txt_me_coupon, MyCouponActivity.class);
		// The first page holds five rows. The footer refresh is called directly rather than by
		// dragging, and it brings the sixth.
		waitFor(() -> count(coupons, R.id.coupons_list) == 5);
		coupons.onFooterRefresh(coupons.findViewById(R.id.main_pull_refresh_view));
		waitFor(() -> count(coupons, R.id.coupons_list) == 6);

		View text = row(coupons, R.id.coupons_list, 0);
		// Row 0 shows KF9A7C5, the coupon added last, so its detail intent must carry tid 9.
		assertEquals("KF9A7C5", ((TextView) text.findViewById(R.id.my_coupon)).getText().toString());
		text.findViewById(R.id.my_coupon_detail).performClick();
		// getNextStartedActivity consumes the intent that the detail button queued.
		Intent opened = shadowOf(coupons).getNextStartedActivity();
		assertEquals(ReceiveCouponActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("9", opened.getStringExtra("tid"));
		text.findViewById(R.id.my_coupon_copy).performClick();
		assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
		ClipboardManager clipboard = (ClipboardManager) coupons.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("KF9A7C5", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// Row 1 holds the used coupon, whose copy button is hidden.
		assertEquals(View.GONE, row(coupons, R.id.coupons_list, 1).findViewById(R.id.my_coupon_copy).getVisibility());
		// The used coupon's row, reused for the first coupon, shows its code and no status.
		ListView list = coupons.findViewById(R.id.coupons_list);
		// Row 1's view is handed back as the convert view for position 0, so the adapter must
		// reset the copy button and the status that the used coupon set.
		View reused = list.getAdapter().getView(0, row(coupons, R.id.coupons_list, 1), list);
		assertEquals(View.VISIBLE, reused.findViewById(R.id.my_coupon_copy).getVisibility());
		assertEquals(View.GONE, reused.findViewById(R.id.my_coupon_status).getVisibility());
	}

	private static boolean checked(int i) {
		// Selection lives in a static map on the adapter, keyed by list position, rather than in
		// the rows.
		return ActivityCodeAdapter.getIsSelected().get(i);
	}

	@Test
	public void chosenCodesAreEnteredIntoAnActivity() {
		MySignatureActivity codes = fromMine(R.id.txt_me_signature, MySignatureActivity.class);
		// Five of user 100's codes fill the first page.
		waitFor(() -> count(codes, R.id.activity_code_list) == 5);
		// Select all must mark the map, tick the laid-out row's box and relabel the button as its
		// cancel text.
		click(codes, R.id.my_signature_select_all);
		assertTrue(checked(0) && checked(4));
		assertTrue(((CheckBox) row(codes, R.id.activity_code_list, 0).findViewById(R.id.list_select)).isChecked());
		assertEquals(codes.getString(R.string.select_all_cancel), text(codes, R.id.my_signature_select_all));
		// The title's right button clears the whole selection.
		click(codes, R.id.txt_title_right);
		assertFalse(checked(0) || checked(4));
		tap(codes, R.id.activity_code_list, 0);
		tap(codes, R.id.activity_code_list, 2);
		assertTrue(checked(2) && !checked(1));

		click(codes, R.id.my_signature_next);
		MySignatureAttendActivity attend = next(codes, MySignatureAttendActivity.class);
		// Rows 0 and 2 hold codes 501 and 503, and the chosen ids reach the attend screen joined
		// by commas.
		assertEquals("501,503", attend.getIntent().getStringExtra("NAME"));
		waitFor(() -> count(attend, R.id.activities_gift_list) == 5);
		tap(attend, R.id.activities_gift_list, 1);
		click(attend, R.id.txt_title_right);
		// The confirm dialog is shown only after an answer, so the test waits for its sure button
		// to exist.
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.sure) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
		idleFor(10);
		assertTrue(attend.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(attend).getResultCode());
		// After the entry, Store records 7 tickets for gift 2 under user 100.
		assertEquals(7, (int) Store.tickets.get("2").get("100"));

		// The attend screen's OK result is fed back to the codes screen, which reloads. Six codes
		// less the two entered leave four, with 502 now first.
		shadowOf(codes).receiveResult(attend.getIntent(), Activity.RESULT_OK, null);
		waitFor(() -> count(codes, R.id.activity_code_list) == 4);
		ListView list = codes.findViewById(R.id.activity_code_list);
		assertEquals("502", ((ActivityCodeEntity) list.getAdapter().getItem(0)).getId());
	}

	@Test
	public void nothingChosenIsRefused() {
		MySignatureActivity codes = fromMine(R.id.txt_me_signature, MySignatureActivity.class);
		waitFor(() -> count(codes, R.id.activity_code_list) == 5);
		click(codes, R.id.my_signature_next);
		// Going on with no code chosen is refused with an alert.
		assertEquals("请至少选择一个串码!", alert());
		tap(codes, R.id.activity_code_list, 0);
		click(codes, R.id.my_signature_next);
		MySignatureAttendActivity attend = next(codes, MySignatureAttendActivity.class);
		click(attend, R.id.txt_title_right);
		// Choosing a code lets the user reach the attend screen, where confirming with no activity
		// chosen is refused.
		assertEquals("请选择一个参与活动！", alert());
	}

	@Test
	public void myActivitiesShowAllAndWonAndAWonOneIsShared() {
		ParticipationActivity activities = fromMine(R.id.txt_me_activities, ParticipationActivity.class);
		// The all tab lists five activities, and the won tab lists only gift 3.
		waitFor(() -> count(activities, R.id.activities_gift_list) == 5);
		click(activities, R.id.tab_win);
		waitFor(() -> count(activities, R.id.activities_gift_list) == 1);
		View won = row(activities, R.id.activities_gift_list, 0);
		assertEquals("咖啡兑换券", ((TextView) won.findViewById(R.id.activities_title)).getText().toString());
		assertEquals("1", ((TextView) won.findViewById(R.id.activities_ranking)).getText().toString());
		won.findViewById(R.id.activities_share).performClick();
		// The card is drawn a second after the answer.
		waitFor(() -> {
			// The share card appears about a second after the answer. The loop idles between polls
			// and skips ProgressDialog, itself an AlertDialog, until the share choices show.
			idleFor(200);
			return ShadowAlertDialog.getLatestAlertDialog() != null
					&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
		});
		// Item 0 is the first share target.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("分享成功了！", ShadowToast.getTextOfLatestToast());
		click(activities, R.id.tab_all);
		// In the all tab, row 0 is an activity not won, and it has no share button.
		assertEquals(View.GONE, row(activities, R.id.activities_gift_list, 0).findViewById(R.id.activities_share)
				.getVisibility());
		// The won row, reused for an activity not won, hides its share button.
		ListView list = activities.findViewById(R.id.activities_gift_list);
		// The won row's view is handed back as the convert view for position 0 of the all list, so
		// the adapter must hide the share button it had shown.
		assertEquals(View.GONE, list.getAdapter().getView(0, won, list).findViewById(R.id.activities_share)
				.getVisibility());
	}

	/** The won page, answered after "all" was chosen again, is kept for "won". */
	@Test
	public void aPageIsKeptForTheTabThatAskedForIt() {
		ParticipationActivity activities = fromMine(R.id.txt_me_activities, ParticipationActivity.class);
		waitFor(() -> count(activities, R.id.activities_gift_list) == 5);
		// Switching back to all before the won page answers leaves that answer in flight.
		click(activities, R.id.tab_win);
		click(activities, R.id.tab_all);
		waitForAnswers();
		assertEquals(5, count(activities, R.id.activities_gift_list));
		click(activities, R.id.tab_win);
		// No wait here: the won page answered earlier must already be held for the won tab.
		assertEquals(1, count(activities, R.id.activities_gift_list));
	}

	/** A pull-down while offline ends with the list emptied and the header put away. */
	@Test
	public void anOfflinePullDownPutsTheHeaderAway() {
		MySignatureActivity codes = fromMine(R.id.txt_me_signature, MySignatureActivity.class);
		waitFor(() -> count(codes, R.id.activity_code_list) == 5);
		// From here on, backend calls fail.
		offline();
		ViewGroup pull = codes.findViewById(R.id.main_pull_refresh_view);
		// A 1000-pixel drag down on the pull view triggers its header refresh.
		HomeTest.pull(pull, 1000);
		idleFor(100);
		assertEquals(0, count(codes, R.id.activity_code_list));
		// The header is the pull view's first child, and a negative top margin means it sits above
		// the visible area again.
		assertTrue(((ViewGroup.MarginLayoutParams) pull.getChildAt(0).getLayoutParams()).topMargin < 0);
	}

	/**
	 * The activity lists' first loads keep their page count, so their second pages load; "all" still
	 * pulls for its second page after "won" reached its end.
	 */
	@Test
	public void theActivityListsLoadTheirSecondPage() {
		ParticipationActivity activities = fromMine(R.id.txt_me_activities, ParticipationActivity.class);
		waitFor(() -> count(activities, R.id.activities_gift_list) == 5);
		click(activities, R.id.tab_win);
		waitFor(() -> count(activities, R.id.activities_gift_list) == 1);
		// Won holds one activity, so its footer pull answers with the no-more-data toast.
		pullUp(activities);
		assertEquals("没有更多数据了！", ShadowToast.getTextOfLatestToast());
		click(activities, R.id.tab_all);
		// That end must not stop the all tab from fetching its own second page.
		pullUp(activities);
		waitFor(() -> count(activities, R.id.activities_gift_list) == 6);

		MySignatureActivity codes = fromMine(R.id.txt_me_signature, MySignatureActivity.class);
		waitFor(() -> count(codes, R.id.activity_code_list) == 5);
		tap(codes, R.id.activity_code_list, 0);
		click(codes, R.id.my_signature_next);
		MySignatureAttendActivity attend = next(codes, MySignatureAttendActivity.class);
		waitFor(() -> count(attend, R.id.activities_gift_list) == 5);
		// The attend screen's activity list must also load a second page after its first load.
		attend.onFooterRefresh(attend.findViewById(R.id.main_pull_refresh_view));
		waitFor(() -> count(attend, R.id.activities_gift_list) == 6);
	}
}
