/*
 * Drives the Mine tab and the account screens through AppTestBase's helpers, against a backend
 * whose Store records each SMS code it sends. Each test builds TopActivity, reaches the screen it
 * needs by clicking, types into fields and runs the main looper until answers arrive. It then
 * checks which screens started, the stored uid, toasts, validation dialogs and view states. The
 * top field keeps the tabs' controller so a test can pause and resume it before looking at the
 * Mine tab again.
 */
package com.bradevio.qb.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradevio.qb.pro.activity.TopActivity;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.view.activity.mine.LoginActivity;
import com.bradevio.qb.pro.view.activity.mine.MyAddressActivity;
import com.bradevio.qb.pro.view.activity.mine.MyCouponActivity;
import com.bradevio.qb.pro.view.activity.mine.MyInviteCodeActivity;
import com.bradevio.qb.pro.view.activity.mine.MyNewsActivity;
import com.bradevio.qb.pro.view.activity.mine.MyProfileActivity;
import com.bradevio.qb.pro.view.activity.mine.MySettingActivity;
import com.bradevio.qb.pro.view.activity.mine.MySignatureActivity;
import com.bradevio.qb.pro.view.activity.mine.MyWalletActivity;
import com.bradevio.qb.pro.view.activity.mine.ParticipationActivity;
import com.bradevio.qb.pro.view.activity.mine.RegisterActivity;
import com.bradevio.qb.pro.view.activity.mine.RetrievePasswordActivity;
import com.bradevio.qb.pro.view.activity.mine.ThirdPartyLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

/** The Mine tab and the account screens it leads to: register, log in, retrieve the password, third-party log-in. */
public class AccountTest extends AppTestBase {

	private ActivityController<TopActivity> top;

	/** The app's tabs, switched to the Mine tab. */
	private TopActivity mineTab() {
		// setup() runs create, start and resume. idleFor then lets the work posted by the tab
		// switch run.
		top = Robolectric.buildActivity(TopActivity.class).setup();
		click(top.get(), R.id.re_mine);
		idleFor(100);
		return top.get();
	}

	/** The log-in screen, as a logged-out user reaches it from the Mine tab's header. */
	private LoginActivity loginScreen() {
		TopActivity tabs = mineTab();
		click(tabs, R.id.view_mine);
		// For a logged-out user the header click starts LoginActivity; next asserts that and
		// builds it.
		return next(tabs, LoginActivity.class);
	}

	/** Taps "get code" and reads the code the backend's outbox then holds for mobile. */
	private static String getCode(Activity activity, int id, String mobile) {
		// The outbox size is noted first, so the message checked is the new one at index sent and
		// not an earlier one.
		int sent = Store.outbox.size();
		click(activity, id);
		// The code is sent asynchronously, so the test polls until the outbox grows.
		waitFor(() -> Store.outbox.size() > sent);
		assertEquals(mobile, Store.outbox.get(sent).to);
		return Store.outbox.get(sent).code;
	}

	private static String uid() {
		return new SPreferences(RuntimeEnvironment.getApplication(), "bradevio").getValue("uid");
	}

	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void registerWithPhoneCodeAndPasswordThenTheMineTabShowsTheNewUser() {
		LoginActivity login = loginScreen();
		click(login, R.id.login_do_go_register);
		RegisterActivity register = next(login, RegisterActivity.class);
		type(register, R.id.register_phone, "13900000123");
		type(register, R.id.register_captcha, getCode(register, R.id.register_do_get_captcha, "13900000123"));
		// Once a code has been sent, the get-code button is no longer clickable.
		assertFalse(register.findViewById(R.id.register_do_get_captcha).isClickable());
		type(register, R.id.register_psw, "secret123");
		((CheckBox) register.findViewById(R.id.register_cb)).setChecked(true);
		click(register, R.id.register_do_go);

		TopActivity tabs = next(register, TopActivity.class);
		// Registering starts the tabs and finishes the register screen.
		assertTrue(register.isFinishing());
		click(tabs, R.id.re_mine);
		// The name shows the phone with its middle four digits masked: 13900000123 becomes
		// 139****0123.
		waitFor(() -> text(tabs, R.id.tv_name).equals("139****0123"));
		// A new account's balance text shows 0.00.
		assertEquals("余额：0.00元", text(tabs, R.id.tvmsg));
		assertEquals(View.GONE, tabs.findViewById(R.id.no_login_layout).getVisibility());
	}

	@Test
	public void logInWithTheAccountThenTheMineTabShowsTheUser() {
		LoginActivity login = loginScreen();
		TopActivity tabs = top.get();
		// Before log-in the logged-out layout is visible and the name view is gone.
		assertEquals(View.VISIBLE, tabs.findViewById(R.id.no_login_layout).getVisibility());
		assertEquals(View.GONE, tabs.findViewById(R.id.tv_name).getVisibility());
		type(login, R.id.login_accounr_no, "13800000100");
		type(login, R.id.login_psw, "secret100");
		click(login, R.id.login_do_login);
		waitFor(login::isFinishing);
		// This phone and password belong to user 100 in the backend.
		assertEquals("100", uid());

		// Pausing and resuming the tabs comes before the name and balance of user 100 are checked.
		top.pause().resume();
		waitFor(() -> text(tabs, R.id.tv_name).equals("小贝"));
		assertEquals("余额：12.50元", text(tabs, R.id.tvmsg));
		assertEquals(View.GONE, tabs.findViewById(R.id.no_login_layout).getVisibility());
		ImageView head = tabs.findViewById(R.id.head);
		// the avatar the backend serves (240 x 120) replaces the placeholder
		waitFor(() -> head.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 240);
	}

	@Test
	public void retrieveThePasswordWithAnSmsCodeThenLogInWithTheNewOne() {
		LoginActivity login = loginScreen();
		click(login, R.id.login_do_retrieve_psw);
		RetrievePasswordActivity retrieve = next(login, RetrievePasswordActivity.class);
		type(retrieve, R.id.retrieve_psw_phone, "13800000100");
		// The retrieve screen uses the register_captcha id for its code field.
		type(retrieve, R.id.register_captcha, getCode(retrieve, R.id.retrieve_psw_do_get_captcha, "13800000100"));
		type(retrieve, R.id.retrieve_psw_et, "newpass1");
		click(retrieve, R.id.retrieve_psw_do_go);
		// Finishing returns to the log-in screen that is still open, and the test keeps using it.
		waitFor(retrieve::isFinishing);

		// back on the log-in screen: the old password is refused, the new one logs in
		type(login, R.id.login_accounr_no, "13800000100");
		type(login, R.id.login_psw, "secret100");
		click(login, R.id.login_do_login);
		waitForToast("账号或密码错误");
		assertEquals("", uid());
		type(login, R.id.login_psw, "newpass1");
		click(login, R.id.login_do_login);
		waitFor(login::isFinishing);
		assertEquals("100", uid());
	}

	@Test
	public void logInThroughWeChatQqAndWeiboAFirstTimeBindingAPhone() {
		// The arrays are parallel: button i must open the bind screen with platforms[i] as its
		// NAME extra.
		int[] buttons = { R.id.third_p_weixin, R.id.third_p_qq, R.id.third_p_weibo };
		String[] platforms = { "wx", "qq", "sina" };
		for (int i = 0; i < 3; i++) {
			LoginActivity login = loginScreen();
			click(login, buttons[i]);
			ThirdPartyLoginActivity bind = next(login, ThirdPartyLoginActivity.class);
			// The log-in screen finishes as soon as the bind screen starts.
			assertTrue(login.isFinishing());
			assertEquals(platforms[i], bind.getIntent().getStringExtra("NAME"));
			// Each platform binds a fresh phone: 13900000200, 13900000201, 13900000202.
			String mobile = "1390000020" + i;
			type(bind, R.id.third_p_l_phone, mobile);
			type(bind, R.id.third_p_l_captcha, getCode(bind, R.id.third_p_l_do_get_captcha, mobile));
			type(bind, R.id.third_p_l_psw_et, "secret200");
			click(bind, R.id.third_p_l_do_go);
			waitFor(bind::isFinishing);
			String uid = uid();
			// The bind screen's intent already carries a uid, and binding stores that same uid as
			// the session.
			assertEquals(bind.getIntent().getStringExtra("uid"), uid);

			// logged out, a later log-in of the same account goes straight in
			login("");
			LoginActivity again = loginScreen();
			click(again, buttons[i]);
			waitFor(again::isFinishing);
			// getNextStartedActivity gives null when nothing was started, so no bind screen opened
			// the second time.
			assertNull(shadowOf(again).getNextStartedActivity());
			assertEquals(uid, uid());
			// Logging out again makes the next iteration's header click lead to the log-in screen.
			login("");
		}
	}

	@Test
	public void eachMineRowOpensItsScreenAndSendsALoggedOutUserToLogIn() {
		// rows and screens are parallel: once logged in, rows[i] must open screens[i].
		int[] rows = { R.id.txt_me_news, R.id.txt_me_activities, R.id.txt_me_wallet, R.id.txt_me_signature,
				R.id.txt_me_coupon, R.id.txt_me_invitecode, R.id.txt_me_address, R.id.view_mine, R.id.txt_me_setting };
		Class<?>[] screens = { MyNewsActivity.class, ParticipationActivity.class, MyWalletActivity.class,
				MySignatureActivity.class, MyCouponActivity.class, MyInviteCodeActivity.class, MyAddressActivity.class,
				MyProfileActivity.class, MySettingActivity.class };
		TopActivity tabs = mineTab();
		for (int i = 0; i < rows.length; i++) {
			click(tabs, rows[i]);
			// Logged out, every row except settings leads to log-in; settings opens without a
			// session.
			Class<?> expected = rows[i] == R.id.txt_me_setting ? MySettingActivity.class : LoginActivity.class;
			// getNextStartedActivity consumes the intent it returns, so each check sees only the
			// start caused by that row.
			assertEquals(expected.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
		}

		login("100");
		// The tabs are resumed and the test waits for user 100's name before tapping the rows
		// again.
		top.pause().resume();
		waitFor(() -> text(tabs, R.id.tv_name).equals("小贝"));
		for (int i = 0; i < rows.length; i++) {
			click(tabs, rows[i]);
			Intent started = shadowOf(tabs).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			// The invite-code screen receives the user's name as its NAME extra.
			if (rows[i] == R.id.txt_me_invitecode) {
				assertEquals("小贝", started.getStringExtra("NAME"));
			}
		}
	}

	@Test
	public void registerRefusesEmptyFieldsAWrongCodeAndNoAgreement() {
		LoginActivity login = loginScreen();
		click(login, R.id.login_do_go_register);
		RegisterActivity register = next(login, RegisterActivity.class);
		// Validation shows one dialog for the first rule that fails, checked in this order: phone,
		// code, empty password, password length, agreement.
		click(register, R.id.register_do_go);
		assertEquals(string(R.string.phoneError), alert());
		type(register, R.id.register_phone, "13900000123");
		click(register, R.id.register_do_go);
		assertEquals(string(R.string.captchaError), alert());
		String code = getCode(register, R.id.register_do_get_captcha, "13900000123");
		// The typed code always differs from the one sent: if it was 123456, 654321 is typed
		// instead.
		type(register, R.id.register_captcha, code.equals("123456") ? "654321" : "123456");
		click(register, R.id.register_do_go);
		assertEquals(string(R.string.pswnull), alert());
		// A 5-character password fails the length rule, while the 9-character one below passes it.
		type(register, R.id.register_psw, "12345");
		click(register, R.id.register_do_go);
		assertEquals(string(R.string.pswsort), alert());
		type(register, R.id.register_psw, "secret123");
		click(register, R.id.register_do_go);
		assertEquals(string(R.string.serAgree), alert());
		// Tapping the agreement link opens a dialog showing the agreement text.
		click(register, R.id.register_do_ser_agree);
		assertEquals(string(R.string.agreement), ((TextView) ShadowDialog.getLatestDialog()
				.findViewById(R.id.agreement_text)).getText().toString());

		((CheckBox) register.findViewById(R.id.register_cb)).setChecked(true);
		click(register, R.id.register_do_go);
		// Every client check now passes, so only the backend rejects the wrong code, with a toast;
		// the screen stays open and no session is written.
		waitForToast("验证码错误");
		assertFalse(register.isFinishing());
		assertEquals("", uid());
	}

	@Test
	public void logInRefusesAnEmptyAccountOrPassword() {
		LoginActivity login = loginScreen();
		type(login, R.id.login_psw, "secret100");
		click(login, R.id.login_do_login);
		// The account is checked before the password, so a password on its own still fails on the
		// account.
		assertEquals(string(R.string.accountnull), alert());
		type(login, R.id.login_accounr_no, "13800000100");
		type(login, R.id.login_psw, "");
		click(login, R.id.login_do_login);
		assertEquals(string(R.string.pswnull), alert());
		assertFalse(login.isFinishing());
	}

	/** A refused SMS request frees "get code" again at once (it used to stay locked for two minutes). */
	@Test
	public void aRefusedSmsFreesGetCodeOnTheBindScreen() {
		LoginActivity login = loginScreen();
		click(login, R.id.third_p_weixin);
		ThirdPartyLoginActivity bind = next(login, ThirdPartyLoginActivity.class);
		type(bind, R.id.third_p_l_phone, "13800000100");
		View getCode = bind.findViewById(R.id.third_p_l_do_get_captcha);
		getCode.performClick();
		// The button locks on the click itself, before any answer arrives.
		assertFalse(getCode.isClickable());
		// This phone already belongs to user 100, so the backend refuses to send a code.
		// Afterwards the button is clickable again and shows its idle label.
		waitForToast("该手机号已注册");
		assertTrue(bind.findViewById(R.id.third_p_l_do_get_captcha).isClickable());
		assertEquals("获取验证码", text(bind, R.id.third_p_l_do_get_captcha));
	}
}
