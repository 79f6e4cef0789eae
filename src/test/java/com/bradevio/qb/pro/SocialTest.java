/*
 * Robolectric tests that drive the daily sign-in, invitation, invite-code and news screens by
 * taps, and compare what those screens show with the data held in backend.Store and
 * backend.SignInviteApi. Each test builds a fresh TopActivity and reaches its screen through a tap
 * and next(). It then checks views, toasts, dialogs or the user's wallet and records. Some tests
 * change the shared backend data first, through Store.invite or by replacing
 * SignInviteApi.invitations, or route an endpoint to DOWN to reach the error paths. qrText decodes
 * a shown QR bitmap with ZXing, so the tests compare the encoded JSON text instead of pixels.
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
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradevio.qb.pro.activity.TopActivity;
import com.bradevio.qb.pro.view.PullToRefreshView;
import com.bradevio.qb.pro.view.activity.WebViewActivity;
import com.bradevio.qb.pro.view.activity.homepage.InvitationActivity;
import com.bradevio.qb.pro.view.activity.homepage.InviteActivityDetailActivity;
import com.bradevio.qb.pro.view.activity.homepage.SignInActivity;
import com.bradevio.qb.pro.view.activity.mine.MyInvitationRecordActivity;
import com.bradevio.qb.pro.view.activity.mine.MyInviteCodeActivity;
import com.bradevio.qb.pro.view.activity.mine.MyNewsActivity;
import com.bradevio.qb.pro.view.activity.mine.MyNewsListActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.Backend;
import backend.SignInviteApi;
import backend.Store;

/** Daily sign-in, invitations and messages. */
public class SocialTest extends AppTestBase {

	/** As on a device, a QR file not saved yet decodes to nothing (the screens then make the QR). */
	@Before
	public void freshStart() {
		// Set before every test, so that no test starts with a factory that turns unreadable image
		// data into a placeholder bitmap.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
	}

	/**
	 * Each call builds a new TopActivity through Robolectric's setup (create, start, resume,
	 * visible). A later call therefore loads its data again, as the news test relies on when it
	 * checks the unread count a second time.
	 */
	private static TopActivity top() {
		return Robolectric.buildActivity(TopActivity.class).setup().get();
	}

	/** The home tab's button id opens cls. */
	private static <T extends Activity> T fromHome(int id, Class<T> cls) {
		TopActivity top = top();
		// The tapped button is expected to start an activity of type cls, which next() takes from
		// the started intents of top.
		click(top, id);
		return next(top, cls);
	}

	/** The mine tab's my-invite-code row. */
	private static MyInviteCodeActivity myInviteCode() {
		TopActivity top = top();
		click(top, R.id.re_mine);
		// Gives the tab switch 100 ms before the row inside the mine tab is tapped.
		idleFor(100);
		click(top, R.id.txt_me_invitecode);
		return next(top, MyInviteCodeActivity.class);
	}

	private static ListView list(Activity activity, int id) {
		return activity.findViewById(id);
	}

	private static void clickItem(ListView list, int position) {
		// Builds the row view fresh from the adapter and passes the position as both position and
		// id, so a listener that reads either one gets the row index.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The text of the QR code an image view shows. */
	private static String qrText(ImageView view) throws Exception {
		// The cast throws ClassCastException if the view's drawable is not a BitmapDrawable, so a
		// screen that has not set its QR yet breaks the test here.
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		// Copies the ARGB pixels row by row into one array, with a stride of one row width, which
		// is the layout RGBLuminanceSource expects.
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		// HybridBinarizer turns luminance into black and white. decode throws a checked
		// NotFoundException when no QR code is found, which is why the callers declare throws
		// Exception.
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(width, height, pixels)))).getText();
	}

	private static boolean signed(SignInActivity screen, int day) {
		// A day counts as signed when its label is drawn in white, so the check reads the text
		// colour.
		return ((TextView) screen.findViewById(day)).getCurrentTextColor() == Color.WHITE;
	}

	@Test
	public void theSignInScreenShowsTheWeekAndTheRules() {
		login("100");
		SignInActivity screen = fromHome(R.id.ib_sign, SignInActivity.class);
		// The describe text is awaited first because the week arrives asynchronously. User 100
		// shows days 01 and 02 signed and day 03 open, with 0.30 earned so far.
		waitFor(() -> text(screen, R.id.tv_sign_describe).equals("今日签到可得0.30元"));
		assertEquals("0.30", text(screen, R.id.tx_sign_income));
		assertTrue(signed(screen, R.id.img_sign_01) && signed(screen, R.id.img_sign_02));
		assertFalse(signed(screen, R.id.img_sign_03));
		ListView rules = list(screen, R.id.sign_role_list);
		// The rules list fills on its own, so it has its own wait before row 1 is read.
		waitFor(() -> count(rules) == 2);
		assertEquals("连续签到", ((TextView) rules.getAdapter().getView(1, null, rules)
				.findViewById(R.id.sign_role_title)).getText().toString());
	}

	@Test
	public void signingInTodayCreditsTheWalletOnce() {
		login("100");
		SignInActivity screen = fromHome(R.id.ib_sign, SignInActivity.class);
		// The button label is awaited before the tap, so the tap reaches a screen whose week has
		// loaded.
		waitFor(() -> text(screen, R.id.btn_sign_in).equals("签到"));
		click(screen, R.id.btn_sign_in);
		waitForToast("签到成功，获得0.30元");
		waitFor(() -> text(screen, R.id.btn_sign_in).equals("今日已签到"));
		assertTrue(signed(screen, R.id.img_sign_03));
		// Income goes from 0.30 to 0.60 after the 0.30 credit. The wallet reads 12.8 with that
		// credit included, and the record at index 0 is the sign-in.
		assertEquals("0.60", text(screen, R.id.tx_sign_income));
		Store.User user = Store.users.get("100");
		assertEquals(12.8, user.wallet, 1e-9);
		assertEquals("每日签到", user.records.get(0).title);

		// A second screen from a new TopActivity must already show today as signed. A tap there
		// brings the refusal toast and leaves the wallet at 12.8, which proves the credit was
		// given once.
		SignInActivity later = fromHome(R.id.ib_sign, SignInActivity.class);
		waitFor(() -> text(later, R.id.btn_sign_in).equals("今日已签到"));
		click(later, R.id.btn_sign_in);
		waitForToast("今天已经签到过了，明天再来吧");
		assertEquals(12.8, user.wallet, 1e-9);
	}

	@Test
	public void theInvitationListOpensAnActivitysPage() {
		// No user logs in here; the invitation list loads without one.
		InvitationActivity screen = fromHome(R.id.ib_invitation, InvitationActivity.class);
		ListView items = list(screen, R.id.invitation_list);
		waitFor(() -> count(items) == 2);
		clickItem(items, 1);
		WebViewActivity page = next(screen, WebViewActivity.class);
		// The second item opens the web page whose URL is passed in the "NAME" extra.
		assertEquals(Backend.url("/pages/invite_week"), page.getIntent().getStringExtra("NAME"));
	}

	@Test
	public void anotherUsersCodeIsRedeemedAndTheInviteeIsInTheirRecord() {
		login("101");
		InvitationActivity screen = fromHome(R.id.ib_invitation, InvitationActivity.class);
		click(screen, R.id.btn_activation);
		// With the code field empty, the tap shows a message dialog instead of sending anything.
		Dialog empty = ShadowDialog.getLatestDialog();
		assertTrue(empty.isShowing());
		assertEquals("请输入邀请码", ((TextView) empty.findViewById(R.id.dialog_message)).getText().toString());
		empty.findViewById(R.id.dialog_cancel).performClick();

		((EditText) screen.findViewById(R.id.et_invite_code)).setText("QB100");
		click(screen, R.id.btn_activation);
		waitForToast("邀请码兑换成功，获得1.00元");

		// Logs in as the inviter to see the redemption from the other side, in the invite record
		// reached from the invite-code screen's title button.
		login("100");
		MyInviteCodeActivity code = myInviteCode();
		click(code, R.id.txt_title_right);
		MyInvitationRecordActivity record = next(code, MyInvitationRecordActivity.class);
		ListView friends = list(record, R.id.invitation_record_list);
		waitFor(() -> count(friends) == 1);
		View row = friends.getAdapter().getView(0, null, friends);
		assertEquals("小安", ((TextView) row.findViewById(R.id.invite_record_friend)).getText().toString());
		assertEquals("邀请码", ((TextView) row.findViewById(R.id.invite_record_from)).getText().toString());
	}

	@Test
	public void myInviteCardShowsItsCodeAndQrAndIsShared() throws Exception {
		login("100");
		InvitationActivity invitation = fromHome(R.id.ib_invitation, InvitationActivity.class);
		ListView items = list(invitation, R.id.invitation_list);
		waitFor(() -> count(items) == 2);
		clickItem(items, 0);
		InviteActivityDetailActivity card = next(invitation, InviteActivityDetailActivity.class);
		waitFor(() -> text(card, R.id.invite_activity_invite_code).equals("QB100"));
		// The QR encodes a small JSON object whose suid is the logged-in user.
		assertEquals("{\"qr_type\":\"invite\",\"suid\":\"100\"}", qrText((ImageView) card.findViewById(R.id.friend_qr)));
		// The rules list is counted right after the code shows, without a wait of its own.
		assertEquals(2, count(list(card, R.id.invite_rule_list)));

		click(card, R.id.invite_show);
		AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(board);
		// Item 0 of the share board stands for a share target; choosing it ends in the success
		// toast.
		shadowOf(board).clickOnItem(0);
		assertEquals("分享成功了！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anInviteCardThatCouldNotBeLoadedSharesNothing() throws Exception {
		login("100");
		InvitationActivity invitation = fromHome(R.id.ib_invitation, InvitationActivity.class);
		ListView items = list(invitation, R.id.invitation_list);
		waitFor(() -> count(items) == 2);
		// A one-element array carries the card out of the lambda, since a lambda can only capture
		// effectively final locals.
		InviteActivityDetailActivity[] card = new InviteActivityDetailActivity[1];
		// Only the tap and the start of the card run inside the routed block, so the card's detail
		// request meets the DOWN answer.
		routed("/invite/friend-detail", DOWN, () -> {
			clickItem(items, 0);
			card[0] = next(invitation, InviteActivityDetailActivity.class);
		});
		click(card[0], R.id.invite_show);
		// The share tap on a card whose detail did not load leaves no share board showing.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void myInviteCodeScreenShowsMyTotalsAndQr() throws Exception {
		// The invitation is written straight into Store before login, so the totals come from it:
		// one invitee and a 1.00 bonus.
		Store.invite(Store.users.get("100"), Store.users.get("101"));
		login("100");
		MyInviteCodeActivity screen = myInviteCode();
		waitFor(() -> text(screen, R.id.my_invite_invitation_total).equals("1"));
		assertEquals("1.00", text(screen, R.id.my_invite_bonus_total));
		assertEquals("{\"qr_type\":\"invite\",\"suid\":\"100\"}", qrText((ImageView) screen.findViewById(R.id.my_invite_qr_code)));
	}

	@Test
	public void theNewsScreenShowsUnreadMarkersAndReadingATypeClearsIt() {
		login("100");
		TopActivity top = top();
		// Three unread messages are counted before the news screen is opened.
		waitFor(() -> text(top, R.id.txt_news_count).equals("3"));
		click(top, R.id.txt_news);
		MyNewsActivity news = next(top, MyNewsActivity.class);
		int[] markers = { R.id.my_news_system_count, R.id.my_news_at_me_count, R.id.my_news_reply_me_count };
		// Only the third marker is awaited, since the three markers are expected to arrive
		// together; the loop then checks all of them.
		waitFor(() -> news.findViewById(markers[2]).getBackground() != null);
		for (int marker : markers) {
			assertNotNull(news.findViewById(marker).getBackground());
		}

		click(news, R.id.my_news_system);
		// Tapping a type clears its marker at once, before the list screen has loaded.
		assertNull(news.findViewById(R.id.my_news_system_count).getBackground());
		MyNewsListActivity system = next(news, MyNewsListActivity.class);
		assertEquals("系统消息", text(system, R.id.txt_title));
		ListView messages = list(system, R.id.news_list);
		waitFor(() -> count(messages) == 2);
		assertEquals("欢迎加入", ((TextView) messages.getAdapter().getView(0, null, messages)
				.findViewById(R.id.news_title)).getText().toString());
		clickItem(messages, 0);
		WebViewActivity page = next(system, WebViewActivity.class);
		assertEquals(Backend.url("/pages/welcome"), page.getIntent().getStringExtra("NAME"));

		TopActivity again = top();
		// A new TopActivity loads the count again; reading the system type drops it from 3 to 2.
		waitFor(() -> text(again, R.id.txt_news_count).equals("2"));
	}

	// Rules and error paths

	@Test
	public void aFailedPageOfInvitationsIsAskedForAgain() throws Exception {
		InvitationActivity screen = fromHome(R.id.ib_invitation, InvitationActivity.class);
		ListView items = list(screen, R.id.invitation_list);
		waitFor(() -> count(items) == 2);
		PullToRefreshView pull = screen.findViewById(R.id.main_pull_refresh_view);

		// The list is kept so that it can be put back. Setting it to null makes the next page
		// request come back with a failure.
		List<JsonObject> invitations = SignInviteApi.invitations;
		SignInviteApi.invitations = null;
		// The failed answer has reached the screen once its request is finished.
		AtomicBoolean failed = new AtomicBoolean();
		// The flag is set by whichever request finishes first after this point, which here is the
		// failing footer request.
		requestQueue().addRequestFinishedListener(request -> failed.set(true));
		screen.onFooterRefresh(pull);
		waitFor(failed::get);

		// With the data back, a second footer refresh brings the row count from 2 to 3, so the
		// failed page was asked for again rather than skipped.
		SignInviteApi.invitations = invitations;
		screen.onFooterRefresh(pull);
		waitFor(() -> count(items) == 3);
	}
}
