package com.bradevio.qb.pro;

import static com.bradevio.qb.pro.ScanSearchTest.pullUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.bradevio.qb.pro.activity.TopActivity;
import com.bradevio.qb.pro.dialog.WalletDialog;
import com.bradevio.qb.pro.model.WalletDetailEntity;
import com.bradevio.qb.pro.view.PullToRefreshView;
import com.bradevio.qb.pro.view.activity.mine.MyWalletActivity;
import com.bradevio.qb.pro.view.activity.mine.MyWalletDetailAcivity;
import com.bradevio.qb.pro.view.activity.mine.MyWalletExtraCashActivity;
import com.bradevio.qb.pro.view.activity.mine.MyWalletExtraCashBindingActivity;
import com.bradevio.qb.pro.view.activity.mine.MyWalletExtraCashDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import backend.Store;

/** The wallet (seeded for user 100: balance 12.5, income 17.5 of which 1.5 yesterday, 5 withdrawn), detail and withdrawal. */
public class WalletTest extends AppTestBase {

	/** Logs in as user 100 and opens a row of the mine tab. */
	static <T extends Activity> T fromMine(int row, Class<T> cls) {
		login("100");
		// setup() takes the top screen through create, start and resume, so its tabs can be
		// clicked straight away.
		TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
		click(top, R.id.re_mine);
		click(top, row);
		return next(top, cls);
	}

	private static MyWalletActivity wallet() {
		MyWalletActivity wallet = fromMine(R.id.txt_me_wallet, MyWalletActivity.class);
		// The total stays empty until the wallet answer is shown, so a non-empty total marks the
		// screen as loaded.
		waitFor(() -> text(wallet, R.id.my_wallet_total).length() > 0);
		return wallet;
	}

	@Test
	public void theWalletShowsItsFiguresAfterAReward() {
		// The credit goes to the store before the screen asks for it: 12.5 + 0.3 gives 12.8 and
		// 17.5 + 0.3 gives 17.8. Yesterday's 1.5 stays the same because the credit is made today.
		Store.credit(Store.users.get("100"), 0.3, "转发任务奖励");
		MyWalletActivity wallet = wallet();
		assertEquals("12.8元", text(wallet, R.id.my_wallet_total));
		assertEquals("1.5", text(wallet, R.id.my_wallet_yesteday));
		assertEquals("17.8", text(wallet, R.id.my_wallet_cumulative));
		assertEquals("12.8", text(wallet, R.id.my_wallet_can_extra));
		assertEquals("5.0", text(wallet, R.id.my_wallet_cumulative_extra));
	}

	@Test
	public void theWalletCardIsShared() {
		MyWalletActivity wallet = wallet();
		click(wallet, R.id.txt_title_right);
		// Item 1 is the second entry of the share dialog's list.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("分享成功了！", ShadowToast.getTextOfLatestToast());
		// The card made without a total shows as well.
		WalletDialog card = new WalletDialog(wallet, R.style.dialog);
		card.show();
		assertTrue(card.isShowing());
	}

	private static List<String> prices(ListView list) {
		List<String> prices = new ArrayList<>();
		// Before the first page arrives the adapter can be null, and the list then counts as
		// empty.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			prices.add(((WalletDetailEntity) list.getAdapter().getItem(i)).getPrice());
		}
		return prices;
	}

	private static MyWalletDetailAcivity detail() {
		MyWalletActivity wallet = wallet();
		click(wallet, R.id.my_wallet_balance_detail);
		MyWalletDetailAcivity detail = next(wallet, MyWalletDetailAcivity.class);
		assertEquals("17.5", text(detail, R.id.my_wallet_detail_cumulative_total));
		ListView list = detail.findViewById(R.id.wallet_list);
		// The seed's all-records tab answers five records on its first page.
		waitFor(() -> prices(list).size() == 5);
		return detail;
	}

	@Test
	public void theDetailListsRecordsByTabAndPage() {
		MyWalletDetailAcivity detail = detail();
		ListView list = detail.findViewById(R.id.wallet_list);
		PullToRefreshView pull = detail.findViewById(R.id.main_pull_refresh_view);
		assertEquals("+0.50", prices(list).get(0));
		// The second page adds the last two of seven records, six of income and one of
		// expenditure. A third pull finds nothing more and only toasts.
		detail.onFooterRefresh(pull);
		waitFor(() -> prices(list).size() == 7);
		assertEquals("+6.00", prices(list).get(6));
		detail.onFooterRefresh(pull);
		assertEquals("没有更多数据了！", ShadowToast.getTextOfLatestToast());
		click(detail, R.id.tab_expenditure);
		// The expenditure tab holds just the one withdrawal of 5.
		waitFor(() -> prices(list).size() == 1);
		assertEquals("-5.00", prices(list).get(0));
		// The income tab's second page is still pulled for after "all" reached its end.
		click(detail, R.id.tab_income);
		waitFor(() -> prices(list).size() == 5);
		assertFalse(prices(list).contains("-5.00"));
		pullUp(detail);
		// The income tab's second page adds its sixth record, and going back to "all" still shows
		// the seven records loaded earlier. So each tab keeps its own list and page.
		waitFor(() -> prices(list).size() == 6);
		click(detail, R.id.tab_all);
		assertEquals(7, prices(list).size());
	}

	/** A page that comes after its tab was left is kept for that tab, not shown on the chosen one. */
	@Test
	public void aPageIsKeptForTheTabThatAskedForIt() {
		MyWalletDetailAcivity detail = detail();
		ListView list = detail.findViewById(R.id.wallet_list);
		click(detail, R.id.tab_income);
		click(detail, R.id.tab_expenditure);
		// Income is left before its first page arrives. Once every pending answer is in, the
		// expenditure list must still hold only its own record.
		waitForAnswers();
		assertEquals(Arrays.asList("-5.00"), prices(list));
		click(detail, R.id.tab_income);
		assertEquals(5, prices(list).size());
		assertFalse(prices(list).contains("-5.00"));
	}

	@Test
	public void aDetailPageThatFailedIsAskedForAgain() throws Exception {
		MyWalletDetailAcivity detail = detail();
		ListView list = detail.findViewById(R.id.wallet_list);
		PullToRefreshView pull = detail.findViewById(R.id.main_pull_refresh_view);
		// A request that fails, then one the server refuses.
		routed("/wallet/detail", DOWN, () -> detail.onFooterRefresh(pull));
		routed("/wallet/detail", real -> call -> {
			throw new Backend.Refusal("busy");
		}, () -> detail.onFooterRefresh(pull));
		detail.onFooterRefresh(pull);
		waitFor(() -> prices(list).size() == 7);
	}

	@Test
	public void anAlipayAccountIsBoundOnlyWhenWellFormedAndNamed() {
		MyWalletActivity wallet = wallet();
		click(wallet, R.id.my_wallete_extra);
		MyWalletExtraCashActivity extra = next(wallet, MyWalletExtraCashActivity.class);
		click(extra, R.id.extra_account_binding);
		MyWalletExtraCashBindingActivity binding = next(extra, MyWalletExtraCashBindingActivity.class);
		// The screen fills its fields with the bound account, none yet, when the answer comes.
		waitForAnswers();
		// Checks run in this order: an empty account, then a malformed one ("xiaobei" fails, while
		// a mail address and a mobile number both pass), then a missing payee name.
		click(binding, R.id.my_wallete_extra_binding);
		assertEquals("请输入支付宝账号！", alert());
		((EditText) binding.findViewById(R.id.et_my_wallet_extra_cash_binding)).setText("xiaobei");
		click(binding, R.id.my_wallete_extra_binding);
		assertEquals("支付宝账号格式不正确！", alert());
		((EditText) binding.findViewById(R.id.et_my_wallet_extra_cash_binding)).setText("xiaobei@mail.example");
		click(binding, R.id.my_wallete_extra_binding);
		assertEquals("请输入收款人姓名！", alert());
		((EditText) binding.findViewById(R.id.binding_name)).setText("小贝");
		click(binding, R.id.my_wallete_extra_binding);
		// The binding screen finishes itself once the bind succeeds.
		waitFor(binding::isFinishing);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		// Opened again, the screen shows the bound account.
		click(extra, R.id.extra_account_binding);
		MyWalletExtraCashBindingActivity again = next(extra, MyWalletExtraCashBindingActivity.class);
		waitFor(() -> text(again, R.id.binding_name).equals("小贝"));
		assertEquals("xiaobei@mail.example", text(again, R.id.et_my_wallet_extra_cash_binding));
	}

	@Test
	public void aWithdrawalGivesItsReceiptAndLowersTheBalance() {
		MyWalletActivity wallet = wallet();
		click(wallet, R.id.my_wallete_extra);
		ActivityController<MyWalletExtraCashActivity> controller = Robolectric.buildActivity(
				MyWalletExtraCashActivity.class, shadowOf(wallet).getNextStartedActivity()).setup();
		MyWalletExtraCashActivity extra = controller.get();
		waitFor(() -> text(extra, R.id.extra_can_amount).equals("12.5"));
		click(extra, R.id.my_wallete_extra_do);
		// With no bound account, a withdrawal is stopped before the amount is checked.
		assertEquals("请先绑定提现账号！", alert());

		click(extra, R.id.extra_account_binding);
		MyWalletExtraCashBindingActivity binding = next(extra, MyWalletExtraCashBindingActivity.class);
		((EditText) binding.findViewById(R.id.et_my_wallet_extra_cash_binding)).setText("13800000100");
		((EditText) binding.findViewById(R.id.binding_name)).setText("小贝");
		click(binding, R.id.my_wallete_extra_binding);
		waitFor(binding::isFinishing);
		// The test depends on the resume to show the newly bound account on the withdrawal screen.
		controller.pause().resume();
		waitFor(() -> text(extra, R.id.extra_account).equals("13800000100"));

		click(extra, R.id.my_wallete_extra_do);
		assertEquals("请输入提现金额！", alert());
		((EditText) extra.findViewById(R.id.extra_cash_amount)).setText(".");
		click(extra, R.id.my_wallete_extra_do);
		assertEquals("请输入提现金额！", alert());
		((EditText) extra.findViewById(R.id.extra_cash_amount)).setText("20");
		click(extra, R.id.my_wallete_extra_do);
		assertEquals("提现金额不能大于可提现金额！", alert());
		((EditText) extra.findViewById(R.id.extra_cash_amount)).setText("10");
		click(extra, R.id.my_wallete_extra_do);
		MyWalletExtraCashDetailActivity receipt = next(extra, MyWalletExtraCashDetailActivity.class);
		assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
		assertEquals("13800000100", text(receipt, R.id.extra_to_account));
		assertEquals("10.00", text(receipt, R.id.extra_amount));
		// The receipt's time must match the user's newest record, the withdrawal just made.
		assertEquals(Store.users.get("100").records.get(0).time, text(receipt, R.id.extra_time));

		click(receipt, R.id.txt_title_right);
		MyWalletActivity after = next(receipt, MyWalletActivity.class);
		// 12.5 - 10 leaves 2.5, and the withdrawn total goes from 5 to 15.0. The receipt's title
		// button opens the wallet and finishes the receipt.
		waitFor(() -> text(after, R.id.my_wallet_total).equals("2.5元"));
		assertEquals("15.0", text(after, R.id.my_wallet_cumulative_extra));
		assertTrue(receipt.isFinishing());

		controller.pause().resume();
		waitFor(() -> text(extra, R.id.extra_can_amount).equals("2.5"));
		click(extra, R.id.my_wallete_extra_do);
		// With 2.5 left, below the 10 minimum, the withdrawal is refused before any amount is
		// looked at.
		assertEquals("满10元后方可提现！", alert());
	}
}
