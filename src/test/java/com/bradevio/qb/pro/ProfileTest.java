/*
 * Drives the profile screens end to end under Robolectric, starting each test from the main tabs
 * and walking through the profile, More and security-centre screens by clicking views, typing text
 * and reading labels. Edits and bindings reach the test backend's Store, and the tests check both
 * that Store and the app's preferences file named bradevio. Child screens are followed with next,
 * and their results are handed back by returnTo, because a finished child does not pass its result
 * to its parent by itself here. Verification codes are read from Store.outbox, so a test must
 * click a send button before calling code.
 */
package com.bradevio.qb.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;

import com.bradevio.qb.pro.activity.TopActivity;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.util.BitmapUtil;
import com.bradevio.qb.pro.view.activity.mine.LoginActivity;
import com.bradevio.qb.pro.view.activity.mine.MyProfileActivity;
import com.bradevio.qb.pro.view.activity.mine.MyProfileEditBirthdayActivity;
import com.bradevio.qb.pro.view.activity.mine.MyProfileEditIncomeActivity;
import com.bradevio.qb.pro.view.activity.mine.MyProfileEditInterestActivity;
import com.bradevio.qb.pro.view.activity.mine.MyProfileEditNicknameActivity;
import com.bradevio.qb.pro.view.activity.mine.MyProfileEditOccupationActivity;
import com.bradevio.qb.pro.view.activity.mine.MyProfileEditSexActivity;
import com.bradevio.qb.pro.view.activity.mine.MyProfileMoreActivity;
import com.bradevio.qb.pro.view.activity.mine.MyProfileSafeActivity;
import com.bradevio.qb.pro.view.activity.mine.MyProfileSafeBindMailActivity;
import com.bradevio.qb.pro.view.activity.mine.MyProfileSafeBindPhoneActivity;
import com.bradevio.qb.pro.view.activity.mine.MyProfileSafeEditMailActivity;
import com.bradevio.qb.pro.view.activity.mine.MyProfileSafeEditPhoneActivity;
import com.bradevio.qb.pro.view.activity.mine.MyProfileSafeEditPswActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import backend.Backend;
import backend.Store;

public class ProfileTest extends AppTestBase {

	/** The mine tab of the app's main screen, for the user uid. */
	static TopActivity mineTab(String uid) {
		// The login comes first so the screens built below see this uid; an empty uid, as in the
		// password test, leaves the header opening LoginActivity instead of the profile.
		login(uid);
		TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
		click(top, R.id.re_mine);
		// Gives the tab switch time to settle before callers click inside the mine tab.
		idleFor(100);
		return top;
	}

	/** The profile, opened from the mine tab's header, loaded. */
	private static MyProfileActivity profile(String uid) {
		TopActivity top = mineTab(uid);
		click(top, R.id.view_mine);
		MyProfileActivity profile = next(top, MyProfileActivity.class);
		// An empty nickname label means the profile has not loaded yet, so any user opened this
		// way needs a non-empty nickname, which is why newUser sets one.
		waitFor(() -> !text(profile, R.id.tx_my_profile_nickname).isEmpty());
		return profile;
	}

	/** The security centre, opened from the profile, loaded. */
	private static MyProfileSafeActivity safe(MyProfileActivity profile) {
		click(profile, R.id.my_profile_account_security_center);
		MyProfileSafeActivity safe = next(profile, MyProfileSafeActivity.class);
		// Waits on the QQ binding label as the sign that the security centre has loaded its data.
		waitFor(() -> !text(safe, R.id.tx_tx_my_profile_safe_qq).isEmpty());
		return safe;
	}

	/** A user with neither phone nor mail bound. */
	private static String newUser() {
		Store.User user = Store.newUser();
		// Without this nickname the wait in profile would never see a non-empty label.
		user.profile.addProperty("nickname", "新人");
		return user.uid;
	}

	/** Waits for child to finish, and hands its result to from as the system would. */
	static void returnTo(Activity from, Activity child) {
		// The child must finish first, or its result code and result intent are not final yet.
		waitFor(child::isFinishing);
		// Passing the child's start intent lets the shadow match it to the parent's request, so
		// the parent's onActivityResult runs with the child's code and data.
		shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
	}

	/** The newest code sent to an address (by SMS or mail) for a purpose. */
	private static String code(String to, String type) {
		// Waiting first guarantees at least one match, so the loop below cannot return null.
		waitFor(() -> Store.outbox.stream().anyMatch(code -> code.to.equals(to) && code.type.equals(type)));
		String found = null;
		// The loop keeps overwriting found, so the last matching entry wins; two sends to the same
		// number for the same type leave the second code.
		for (Store.Code code : Store.outbox) {
			if (code.to.equals(to) && code.type.equals(type)) {
				found = code.code;
			}
		}
		return found;
	}

	@Test
	public void editsTheNicknameSexAndBirthdayAndShowsThemOnTheProfile() {
		MyProfileActivity profile = profile("100");
		// User 100 starts with this sex, so the later change through the first button shows up as
		// a different label.
		assertEquals("女", text(profile, R.id.tx_my_profile_sex));

		click(profile, R.id.my_profile_nickname);
		MyProfileEditNicknameActivity nickname = next(profile, MyProfileEditNicknameActivity.class);
		type(nickname, R.id.et_my_profile_nickname, "大贝");
		click(nickname, R.id.txt_title_right);
		returnTo(profile, nickname);
		// The profile label changes only after returnTo has delivered the result, which is why the
		// wait follows it.
		waitFor(() -> text(profile, R.id.tx_my_profile_nickname).equals("大贝"));

		click(profile, R.id.my_profile_sex);
		MyProfileEditSexActivity sex = next(profile, MyProfileEditSexActivity.class);
		click(sex, R.id.btn_my_profile_sex_button1);
		click(sex, R.id.txt_title_right);
		returnTo(profile, sex);
		waitFor(() -> text(profile, R.id.tx_my_profile_sex).equals("男"));

		click(profile, R.id.my_profile_birthday);
		MyProfileEditBirthdayActivity birthday = next(profile, MyProfileEditBirthdayActivity.class);
		((DatePicker) birthday.findViewById(R.id.datepicker)).updateDate(1992, 2, 3);
		// DatePicker months are zero-based, so updateDate(1992, 2, 3) is 3 March and the field
		// reads 1992-03-03.
		assertEquals("1992-03-03", text(birthday, R.id.et_my_profile_birthday));
		click(birthday, R.id.txt_title_right);
		returnTo(profile, birthday);
		waitFor(() -> text(profile, R.id.tx_my_profile_birthday).equals("1992-03-03"));
	}

	/** Saves with nothing chosen (refused), then chooses the rows at positions and saves. */
	private static void choose(Activity more, int row, Class<? extends Activity> editor, int listId, String refusal,
			int... positions) {
		click(more, row);
		Activity chooser = next(more, editor);
		ListView list = chooser.findViewById(listId);
		waitFor(() -> list.getAdapter() != null);
		// Saving before any row is picked must raise the refusal alert, whose text is compared
		// with refusal.
		click(chooser, R.id.txt_title_right);
		assertEquals(refusal, alert());
		// Lets pending UI work from the alert run before the rows are clicked.
		idleFor(10);
		for (int position : positions) {
			// Each position is clicked once, with the position also used as the row id; for
			// interests, positions 1 and 3 are both selected.
			list.performItemClick(null, position, position);
		}
		click(chooser, R.id.txt_title_right);
		returnTo(more, chooser);
	}

	@Test
	public void choosesAnIncomeAnOccupationAndInterestsOnMore() {
		MyProfileActivity profile = profile("100");
		click(profile, R.id.my_profile_more);
		MyProfileMoreActivity more = next(profile, MyProfileMoreActivity.class);
		choose(more, R.id.my_profile_income, MyProfileEditIncomeActivity.class, R.id.my_profile_income_listview,
				"请选择一项收入!", 2);
		choose(more, R.id.my_profile_occupation, MyProfileEditOccupationActivity.class, R.id.my_profile_job_listview,
				"请选择一项职业!", 2);
		choose(more, R.id.my_profile_interest, MyProfileEditInterestActivity.class,
				R.id.my_profile_interest_listview, "请选择至少一项兴趣爱好!", 1, 3);
		// The interests at positions 1 and 3 are shown joined by a semicolon.
		assertEquals("旅行;运动", text(more, R.id.tx_my_profile_interest));

		// Opened again, More shows the choices as saved.
		click(profile, R.id.my_profile_more);
		MyProfileMoreActivity again = next(profile, MyProfileMoreActivity.class);
		waitFor(() -> text(again, R.id.tx_my_profile_interest).equals("旅行;运动"));
		// Position 2 in both the income and occupation lists gives these saved labels.
		assertEquals("5000-10000", text(again, R.id.tx_my_profile_income));
		assertEquals("工程师", text(again, R.id.tx_my_profile_occupation));
	}

	@Test
	public void changesThePasswordWithAnSmsCodeAndLogsInWithIt() {
		MyProfileSafeActivity safe = safe(profile("100"));
		click(safe, R.id.my_profile_safe_psw);
		MyProfileSafeEditPswActivity psw = next(safe, MyProfileSafeEditPswActivity.class);
		// The phone 13800000100 is shown masked as its first three and last four digits with four
		// stars between.
		assertEquals("138****0100", text(psw, R.id.et_edit_psw_phone));
		// Sends a code to the bound phone; code then waits for it in the outbox.
		click(psw, R.id.edit_psw_get_captcha);
		type(psw, R.id.et_edit_psw_captcha, code("13800000100", "1"));
		type(psw, R.id.et_edit_psw_new, "newpass1");
		click(psw, R.id.txt_title_right);
		returnTo(safe, psw);

		// With an empty uid the app is logged out, so the mine header now opens LoginActivity.
		TopActivity top = mineTab("");
		click(top, R.id.view_mine);
		LoginActivity login = next(top, LoginActivity.class);
		type(login, R.id.login_accounr_no, "13800000100");
		type(login, R.id.login_psw, "newpass1");
		click(login, R.id.login_do_login);
		waitFor(login::isFinishing);
		// A successful login stores the uid in the bradevio preferences, which shows the new
		// password was accepted.
		assertEquals("100", new SPreferences(login, "bradevio").getValue("uid"));
	}

	@Test
	public void bindsAPhoneAndAMail() {
		// A fresh user has no phone or mail, so the security rows open the bind screens rather
		// than the edit screens.
		MyProfileSafeActivity safe = safe(profile(newUser()));
		assertEquals("未绑定", text(safe, R.id.tx_tx_my_profile_safe_phone));
		click(safe, R.id.my_profile_safe_phone);
		MyProfileSafeBindPhoneActivity phone = next(safe, MyProfileSafeBindPhoneActivity.class);
		type(phone, R.id.bind_phone_num, "13900000001");
		click(phone, R.id.bind_phone_get_captcha);
		type(phone, R.id.et_bind_phone_captcha, code("13900000001", "2"));
		click(phone, R.id.txt_title_right);
		returnTo(safe, phone);
		// The new number is masked the same way as the old one: 13900000001 becomes 139****0001.
		waitFor(() -> text(safe, R.id.tx_tx_my_profile_safe_phone).equals("139****0001"));

		click(safe, R.id.my_profile_safe_mail);
		MyProfileSafeBindMailActivity mail = next(safe, MyProfileSafeBindMailActivity.class);
		type(mail, R.id.bind_mail, "bei@example.com");
		click(mail, R.id.bind_mail_get_captcha);
		type(mail, R.id.et_bind_mail_captcha, code("bei@example.com", "2"));
		click(mail, R.id.txt_title_right);
		returnTo(safe, mail);
		waitFor(() -> text(safe, R.id.tx_tx_my_profile_safe_mail).equals("b***@example.com"));
	}

	@Test
	public void changesThePhoneAndTheMailThroughTheOldOnesCode() {
		// Giving user 100 a mail makes the mail row open the edit screen, which needs an existing
		// address to send the first code to.
		Store.users.get("100").email = "bei@example.com";
		MyProfileSafeActivity safe = safe(profile("100"));

		click(safe, R.id.my_profile_safe_phone);
		MyProfileSafeEditPhoneActivity phone = next(safe, MyProfileSafeEditPhoneActivity.class);
		assertEquals("138****0100", text(phone, R.id.edit_phone_num));
		click(phone, R.id.edit_phone_get_captcha);
		// The first code goes to the old phone, under a different type string from the code later
		// sent to the new phone.
		type(phone, R.id.et_edit_phone_captcha, code("13800000100", "3"));
		click(phone, R.id.edit_phone_next);
		// Step two is reached only when the new-number field becomes visible after the old code is
		// accepted.
		waitFor(() -> phone.findViewById(R.id.edit_phone_new_num).isShown());
		type(phone, R.id.edit_phone_new_num, "13900000002");
		// The same send button and captcha field serve both steps; in step two they address the
		// new number.
		click(phone, R.id.edit_phone_get_captcha);
		type(phone, R.id.et_edit_phone_captcha, code("13900000002", "2"));
		click(phone, R.id.txt_title_right);
		returnTo(safe, phone);
		waitFor(() -> text(safe, R.id.tx_tx_my_profile_safe_phone).equals("139****0002"));

		click(safe, R.id.my_profile_safe_mail);
		MyProfileSafeEditMailActivity mail = next(safe, MyProfileSafeEditMailActivity.class);
		assertEquals("b***@example.com", text(mail, R.id.edit_mail_num));
		click(mail, R.id.edit_mail_get_captcha);
		type(mail, R.id.et_edit_mail_captcha, code("bei@example.com", "3"));
		click(mail, R.id.edit_mail_next);
		waitFor(() -> mail.findViewById(R.id.edit_mail_new_num).isShown());
		type(mail, R.id.edit_mail_new_num, "xiao@example.com");
		click(mail, R.id.edit_mail_get_captcha);
		type(mail, R.id.et_edit_mail_captcha, code("xiao@example.com", "2"));
		click(mail, R.id.txt_title_right);
		returnTo(safe, mail);
		waitFor(() -> text(safe, R.id.tx_tx_my_profile_safe_mail).equals("x***@example.com"));
	}

	@Test
	public void bindsWeChatQqAndWeibo() {
		MyProfileActivity profile = profile("100");
		MyProfileSafeActivity safe = safe(profile);
		int[] rows = { R.id.my_profile_safe_weixin, R.id.my_profile_safe_qq, R.id.my_profile_safe_weibo };
		String[] platforms = { "wx", "qq", "sina" };
		for (int i = 0; i < rows.length; i++) {
			// A per-iteration copy is needed because the lambda below cannot capture the changing
			// index i.
			String platform = platforms[i];
			click(safe, rows[i]);
			// Each click is followed by a wait on the Store, so the three bindings happen one
			// after another.
			waitFor(() -> Store.users.get("100").oauth.containsKey(platform));
		}
		// The toast is checked only once, after the last binding.
		waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
		// A new security-centre screen is opened from the same profile, so its labels are read
		// after all three bindings.
		MyProfileSafeActivity again = safe(profile);
		for (int id : new int[] { R.id.tx_tx_my_profile_safe_weixin, R.id.tx_tx_my_profile_safe_qq,
				R.id.tx_tx_my_profile_safe_weibo }) {
			assertEquals("已绑定", text(again, id));
		}
	}

	@Test
	public void setsANewPortraitThatTheOtherScreensRead() {
		// A user with no avatar on the server, whose mine tab leaves "head" alone.
		String uid = newUser();
		MyProfileActivity profile = profile(uid);
		click(profile, R.id.my_profile_head_portrait);
		// The album option of the portrait dialog starts a pick for a result rather than returning
		// an image directly.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_album).performClick();
		Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

		// An 8 by 8 solid green image lets the check below sample one known pixel.
		Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.GREEN);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/external/images/media/7");
		// Registers the PNG bytes as the content behind the URI, so the app can open it as if it
		// had been picked from the album.
		shadowOf(profile.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		// Passing the pick intent back lets the result match the profile's request.
		shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

		// The portrait is stored as a string under head in the bradevio preferences; decoding it
		// gives a bitmap whose width matches the 8-pixel source.
		Bitmap head = BitmapUtil.getBitmapFromString(new SPreferences(profile, "bradevio").getValue("head"));
		assertNotNull(head);
		assertEquals(8, head.getWidth());
		// Opened again, the profile shows it, as the other screens that read "head" do.
		ImageView shown = profile(uid).findViewById(R.id.im_my_profile_head_portrait);
		// Pixel (4, 4) lies in the middle of the 8 by 8 picture.
		assertEquals(Color.GREEN, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(4, 4));
	}

	@Test
	public void securityFaults() {
		// A wrong code keeps the password and the screen.
		MyProfileSafeActivity safe = safe(profile("100"));
		click(safe, R.id.my_profile_safe_psw);
		MyProfileSafeEditPswActivity psw = next(safe, MyProfileSafeEditPswActivity.class);
		// The send button is never clicked in this test, and 000000 is typed as the code.
		type(psw, R.id.et_edit_psw_captcha, "000000");
		type(psw, R.id.et_edit_psw_new, "newpass1");
		click(psw, R.id.txt_title_right);
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(psw.isFinishing());
		// The Store still holds user 100's starting password.
		assertEquals("secret100", Store.users.get("100").pwd);
	}

	@Test
	public void aRefusedSaveOrAnEmptyAlbumKeepsTheProfile() throws Exception {
		MyProfileActivity profile = profile("100");
		SPreferences preferences = new SPreferences(profile, "bradevio");
		// Read before the attempt so the comparison below catches any write.
		String nicknameBefore = preferences.getValue("nickname");
		// The server refuses a blank nickname: the screen stays and nothing is stored.
		click(profile, R.id.my_profile_nickname);
		MyProfileEditNicknameActivity nickname = next(profile, MyProfileEditNicknameActivity.class);
		// Only spaces are typed, so the field is not empty but blank.
		type(nickname, R.id.et_my_profile_nickname, "  ");
		click(nickname, R.id.txt_title_right);
		waitForToast("昵称不能为空");
		assertFalse(nickname.isFinishing());
		assertEquals(nicknameBefore, preferences.getValue("nickname"));

		// A birthday the server fails to save is neither stored nor handed back.
		routed("/user/info-save", real -> call -> {
			throw new Backend.Refusal("保存失败");
		}, () -> {
			click(profile, R.id.my_profile_birthday);
			MyProfileEditBirthdayActivity birthday = next(profile, MyProfileEditBirthdayActivity.class);
			((DatePicker) birthday.findViewById(R.id.datepicker)).updateDate(1992, 2, 3);
			click(birthday, R.id.txt_title_right);
			waitForToast("保存失败");
			assertFalse(birthday.isFinishing());
			// The check is that the refused date was not stored, whatever value the birthday key
			// holds.
			assertFalse("1992-03-03".equals(preferences.getValue("birthday")));
		});

		// The random portrait with no picture on the storage keeps the dialog and the head.
		shadowOf(profile.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new RoboCursor());
		click(profile, R.id.my_profile_head_portrait);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_random).performClick();
		assertEquals("未找到图片！", ShadowToast.getTextOfLatestToast());
		// No activity was started, so the random choice ended at the toast.
		assertNull(shadowOf(profile).getNextStartedActivity());
	}
}
