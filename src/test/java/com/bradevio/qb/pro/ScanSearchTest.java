/*
 * Tests the home tab's scanner and search screen by driving the activities under Robolectric, with
 * a camera class whose image each test sets. A scan turns text into a QR bitmap, shows it to the
 * camera and opens CaptureActivity from the home tab. The JSON fields qr_type, suid, tid and
 * receive_id pick the invite or coupon path, and its effects are read back from Store. The search
 * tests type keywords, wait for the result adapter to reach a given count, and page with pullUp, a
 * footer pull that other tests can share.
 */
package com.bradevio.qb.pro;

import static com.bradevio.qb.pro.HomeTest.pull;
import static com.bradevio.qb.pro.HomeTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.bradevio.qb.pro.activity.TopActivity;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.util.BitmapUtil;
import com.bradevio.qb.pro.view.activity.havemoney.HaveMoneyDetailActivity;
import com.bradevio.qb.pro.view.activity.homepage.ScanResultActivity;
import com.bradevio.qb.pro.view.activity.homepage.SearchActivity;
import com.bradevio.qb.pro.view.activity.mine.LoginActivity;
import com.bradevio.qb.pro.zxing.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import camera.standin.Camera;

/** The home tab's scan button and search screen. */
public class ScanSearchTest extends AppTestBase {

	@After
	public void lensCovered() {
		// Clears the image after each test, so no later test scans a code left by this one.
		Camera.show(null);
	}

	/** The camera sees a QR code of text; the home tab's scan button opens the scanner. */
	private static CaptureActivity scan(String text) {
		Camera.show(BitmapUtil.Create2DCode(text));
		TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
		click(top, R.id.txt_collect);
		// The scanner is returned so callers can follow it to ScanResultActivity or check what it
		// started.
		return next(top, CaptureActivity.class);
	}

	private static Store.Coupon coupon(String tid, String receiveId) {
		// The coupon belongs to user 100, the user the scan tests log in as, under the tid and
		// receive_id that the scanned JSON will name.
		Store.Coupon coupon = new Store.Coupon();
		coupon.uid = "100";
		coupon.tid = tid;
		coupon.receive_id = receiveId;
		Store.coupons.add(coupon);
		return coupon;
	}

	@Test
	public void aScannedInviteCodeLinksTheTwoAndShowsTheInviter() {
		login("100");
		Store.User master = Store.newUser();
		master.profile.addProperty("nickname", "阿明");
		// Read before the scan so the assertion below checks the increase rather than a fixed
		// balance.
		double wallet = Store.users.get("100").wallet;
		ScanResultActivity result = next(scan("{\"qr_type\":\"invite\",\"suid\":\"" + master.uid + "\"}"),
				ScanResultActivity.class);
		assertEquals(View.VISIBLE, result.findViewById(R.id.invite_layout).getVisibility());
		assertEquals("阿明", text(result, R.id.invite_name));
		assertEquals("1.00元", text(result, R.id.invite_rewards));
		// The scanning user, not the scanned one, records the inviter.
		assertEquals(master.uid, Store.users.get("100").invitedBy);
		// A tolerance of 0.001 absorbs floating-point error in the double wallet.
		assertEquals(wallet + Store.INVITE_REWARD, Store.users.get("100").wallet, 0.001);
	}

	@Test
	public void aScannedCouponIsUsedAndShown() {
		login("100");
		Store.Coupon coupon = coupon("3", "r1");
		ScanResultActivity result = next(scan("{\"qr_type\":\"coupon\",\"tid\":\"3\",\"receive_id\":\"r1\"}"),
				ScanResultActivity.class);
		assertEquals(View.VISIBLE, result.findViewById(R.id.coupon_layout).getVisibility());
		assertEquals("领取烘焙满减券", text(result, R.id.coupon_name));
		assertEquals("商家：云朵烘焙", text(result, R.id.coupon_merchant));
		// The Store's own coupon object is marked used, so the instance returned by coupon() shows
		// the change.
		assertEquals(1, coupon.used_is);
	}

	@Test
	public void aCodeThatIsNoneOfOursFails() {
		login("100");
		ScanResultActivity result = next(scan("hello"), ScanResultActivity.class);
		assertEquals(View.VISIBLE, result.findViewById(R.id.scan_fail_layout).getVisibility());
		// The plain text hello is not JSON, and it brings up the failure layout with this toast.
		assertEquals("无法识别的二维码！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scansTheBackendRefuses() {
		login("100");
		// one's own invite code
		ScanResultActivity result = next(scan("{\"qr_type\":\"invite\",\"suid\":\"100\"}"), ScanResultActivity.class);
		assertEquals(View.VISIBLE, result.findViewById(R.id.scan_fail_layout).getVisibility());
		assertEquals("不能使用自己的邀请码", ShadowToast.getTextOfLatestToast());
		// A refused invite leaves the link unset.
		assertNull(Store.users.get("100").invitedBy);
		// a coupon used before
		coupon("9", "r2").used_is = 1;
		next(scan("{\"qr_type\":\"coupon\",\"tid\":\"9\",\"receive_id\":\"r2\"}"), ScanResultActivity.class);
		assertEquals("该优惠券已使用", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scanningLoggedOutAsksToLogIn() {
		CaptureActivity capture = scan("{\"qr_type\":\"invite\",\"suid\":\"100\"}");
		// Without a login the scanner starts LoginActivity and finishes itself.
		started(capture, LoginActivity.class);
		assertTrue(capture.isFinishing());
	}

	/** The search screen, from the home tab's search bar. */
	private static SearchActivity search() {
		TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
		click(top, R.id.search_layout);
		return next(top, SearchActivity.class);
	}

	private static ListView results(SearchActivity search) {
		return search.findViewById(R.id.search_list);
	}

	/** Types a keyword and taps the search button. */
	private static void type(SearchActivity search, String keyword) {
		((EditText) search.findViewById(R.id.et_search)).setText(keyword);
		click(search, R.id.btn_search);
	}

	private static void waitForResults(SearchActivity search, int count) {
		waitFor(() -> results(search).getAdapter() != null && results(search).getAdapter().getCount() == count);
	}

	/** Scrolls a screen's list to its end and pulls it up. */
	static void pullUp(Activity screen) {
		ViewGroup view = screen.findViewById(R.id.main_pull_refresh_view);
		idleFor(100);
		// Integer.MAX_VALUE >> 2, which is 536870911, scrolls the view's second child far past any
		// content, so it sits at its end before the pull.
		view.getChildAt(1).scrollTo(0, Integer.MAX_VALUE >> 2);
		// A pull of -1000 drags upward, the footer pull that loads the next page.
		pull(view, -1000);
		idleFor(100);
	}

	@Test
	public void theHotTagsAreShownAndATapSearchesIt() {
		SearchActivity search = search();
		GridView hot = search.findViewById(R.id.search_hot_gridview);
		waitFor(() -> hot.getAdapter() != null);
		// The hot-tag adapter holds eight tags, and the first one is this shop name.
		assertEquals(8, hot.getAdapter().getCount());
		assertEquals("小鹿书店", hot.getAdapter().getItem(0));
		hot.performItemClick(hot.getChildAt(0), 0, 0);
		// Tapping a tag runs a search that yields three rows and hides the index layout.
		waitForResults(search, 3);
		assertEquals(View.GONE, search.findViewById(R.id.search_index_layout).getVisibility());
	}

	@Test
	public void aKeywordSearchPagesOnAFooterPull() {
		SearchActivity search = search();
		type(search, "  ");
		idleFor(100);
		// A blank keyword never shows the result layout.
		assertEquals(View.GONE, search.findViewById(R.id.search_result_layout).getVisibility());
		type(search, "超市");
		waitForResults(search, 3);
		pullUp(search);
		// A footer pull adds one row, taking the count from three to four.
		waitForResults(search, 4);
		pullUp(search);
		// A second pull finds nothing more and keeps the count at four.
		assertEquals("没有更多数据了！", ShadowToast.getTextOfLatestToast());
		assertEquals(4, results(search).getAdapter().getCount());
	}

	@Test
	public void aNewSearchStartsAgainFromItsFirstPage() {
		SearchActivity search = search();
		type(search, "超市");
		waitForResults(search, 3);
		pullUp(search);
		waitForResults(search, 4);
		pullUp(search);
		// A new keyword resets paging: it starts again at three rows, and its pull reaches four
		// rather than a later page.
		type(search, "青禾");
		waitForResults(search, 3);
		pullUp(search);
		waitForResults(search, 4);
	}

	/** The tag labels a result row shows. */
	private static int tags(View row) {
		return ((ViewGroup) row.findViewById(R.id.tag_layout)).getChildCount();
	}

	@Test
	public void aRowReusedForAnotherResultShowsOnlyItsTags() {
		SearchActivity search = search();
		type(search, "超市");
		waitForResults(search, 3);
		ListView list = results(search);
		// Row built for position 0, with its tags, to be passed back as the recycled view.
		View row = list.getAdapter().getView(0, null, list);
		// Binding position 1 into the reused row must give the same tag count as a fresh row, so
		// no tags from position 0 are left behind.
		assertEquals(tags(list.getAdapter().getView(1, null, list)), tags(list.getAdapter().getView(1, row, list)));
	}

	@Test
	public void aSearchThatFailedLeavesNoRowsAndAPullOfflineEndsItsLoading() throws Exception {
		SearchActivity search = search();
		type(search, "超市");
		waitForResults(search, 3);
		// While the route is DOWN, the new search clears the old rows and adds none.
		routed("/search/list", DOWN, () -> type(search, "青禾"));
		assertEquals(0, results(search).getCount());
		offline();
		pullUp(search);
		// Offline, the footer pull fails, and the loading spinner must be hidden again.
		assertEquals(View.GONE, search.findViewById(R.id.pull_to_load_progress).getVisibility());
	}

	@Test
	public void theSearchHistoryIsShownAndCanBeCleared() {
		SearchActivity search = search();
		type(search, "阅读");
		waitForResults(search, 3);
		// Finishing and reopening the screen shows that the history is read back from storage.
		search.finish();
		search = search();
		GridView history = search.findViewById(R.id.search_history_gridview);
		assertEquals("阅读", history.getAdapter().getItem(0));
		history.performItemClick(history.getChildAt(0), 0, 0);
		waitForResults(search, 3);
		click(search, R.id.search_clear_lately);
		assertEquals(View.GONE, history.getVisibility());
		// Clearing also removes the keyword from the search entry in the bradevio preferences.
		assertFalse(new SPreferences(RuntimeEnvironment.getApplication(), "bradevio").getValue("search").contains("阅读"));
	}

	@Test
	public void aResultOpensItsTask() {
		SearchActivity search = search();
		type(search, "关注");
		waitForResults(search, 1);
		ListView list = results(search);
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The tapped result passes its task id as the tid extra.
		assertEquals("5", started(search, HaveMoneyDetailActivity.class).getStringExtra("tid"));
	}
}
