/*
 * Tests the settings screens reached from the mine tab: about-us data, the version check,
 * feedback, help, the push switch, cache clearing and rating. Each test opens MySettingActivity
 * through TopActivity, then follows child screens with next and reads their labels, dialogs and
 * toasts. The backend data comes from SettingApi, and the tests change its versions list or
 * inspect its feedbacks list directly.
 */
package com.bradevio.qb.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.sdk.android.push.ChannelService;
import com.bradevio.qb.pro.activity.TopActivity;
import com.bradevio.qb.pro.commom.util.SPreferences;
import com.bradevio.qb.pro.model.HelpEntity;
import com.bradevio.qb.pro.setting.Setting;
import com.bradevio.qb.pro.view.activity.WebViewActivity;
import com.bradevio.qb.pro.view.activity.mine.LoginActivity;
import com.bradevio.qb.pro.view.activity.mine.MySettingAboutUsActivity;
import com.bradevio.qb.pro.view.activity.mine.MySettingActivity;
import com.bradevio.qb.pro.view.activity.mine.MySettingFeedbackActivity;
import com.bradevio.qb.pro.view.activity.mine.MySettingHelpActivity;
import com.bradevio.qb.pro.view.activity.mine.MySettingSystemActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;
import backend.SettingApi;

public class SettingTest extends AppTestBase {

	/** The app's start: the tabs, the mine tab, its settings row. */
	private static MySettingActivity settings() {
		TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
		click(top, R.id.re_mine);
		// The mine tab needs a moment before its settings row can be clicked.
		idleFor(100);
		click(top, R.id.txt_me_setting);
		return next(top, MySettingActivity.class);
	}

	private static MySettingAboutUsActivity aboutUs(MySettingActivity settings) {
		click(settings, R.id.my_setting_about_us);
		MySettingAboutUsActivity about = next(settings, MySettingAboutUsActivity.class);
		// The version label is filled once the about-us data has loaded, so waiting for it marks
		// the screen as ready.
		waitFor(() -> text(about, R.id.version).equals("当前版本：1.0"));
		return about;
	}

	private static MySettingAboutUsActivity aboutUs() {
		return aboutUs(settings());
	}

	@Test
	public void aboutUsComesFromTheBackendThenFromTheStoredCopy() {
		MySettingActivity settings = settings();
		MySettingAboutUsActivity about = aboutUs(settings);
		assertEquals("400-800-1234", text(about, R.id.call_number));
		assertEquals("联系邮箱：service@bradevio.example", text(about, R.id.contact_email));
		assertEquals("微信公众号：好贝生活", text(about, R.id.weixin_public_number));
		// If the second opening asked the backend again, this changed entry could show up; the
		// test expects that it does not.
		SettingApi.versions.get(1).addProperty("vname", "9.9");
		MySettingAboutUsActivity again = aboutUs(settings);
		// Lets 300 ms of wall time pass, so any late reply has time to arrive before the labels
		// are checked.
		long end = System.currentTimeMillis() + 300;
		waitFor(() -> System.currentTimeMillis() > end);
		// The labels still show the first data, so the second opening used the stored copy.
		assertEquals("当前版本：1.0", text(again, R.id.version));
		assertEquals("400-800-1234", text(again, R.id.call_number));
	}

	@Test
	public void theVersionNotesOpenTheirPage() {
		MySettingAboutUsActivity about = aboutUs();
		click(about, R.id.my_setting_version_description);
		WebViewActivity page = next(about, WebViewActivity.class);
		// The notes page URL is built from the current version name 1.0.
		assertEquals(Backend.url("/pages/notes-1.0"), page.getIntent().getStringExtra("NAME"));
	}

	@Test
	public void theCallDialogShowsTheStoredNumber() {
		click(aboutUs(), R.id.call_number);
		// The call number opens a dialog that carries the same number.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("400-800-1234", ((TextView) dialog.findViewById(R.id.phone_number)).getText().toString());
		dialog.findViewById(R.id.dialog_cancel).performClick();
		assertFalse(dialog.isShowing());
	}

	/** Versions compare as numbers: vid 10 is newer than the app's 2. */
	@Test
	public void aNewerVersionIsOfferedForDownload() {
		JsonObject newer = new JsonObject();
		newer.addProperty("vid", "10");
		newer.addProperty("vname", "1.8");
		newer.addProperty("download_url", Backend.url("/pages/download-1.8"));
		// Appending it makes it the last entry of the backend's version list.
		SettingApi.versions.add(newer);
		MySettingAboutUsActivity about = aboutUs();
		click(about, R.id.check_do);
		// The check turns the button text into a download prompt and shows an alert.
		waitFor(() -> text(about, R.id.check_do).equals("检测到新版本,点击下载"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button opens the download URL in the web view screen.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		WebViewActivity page = next(about, WebViewActivity.class);
		assertEquals(Backend.url("/pages/download-1.8"), page.getIntent().getStringExtra("NAME"));
	}

	@Test
	public void noUpdateWhenTheAppIsTheNewest() {
		MySettingAboutUsActivity about = aboutUs();
		click(about, R.id.check_do);
		waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		// When no newer version exists, the button shows the same message and stops responding to
		// clicks.
		assertEquals("已是最新版本", text(about, R.id.check_do));
		assertFalse(about.findViewById(R.id.check_do).isClickable());
	}

	@Test
	public void feedbackOfEachTypeIsSaved() {
		login("100");
		int[] radios = { R.id.my_feedback_radio_sug, R.id.my_feedback_radio_bug, R.id.my_feedback_radio_consult };
		MySettingActivity settings = settings();
		for (int i = 0; i < radios.length; i++) {
			click(settings, R.id.my_setting_feedback);
			MySettingFeedbackActivity feedback = next(settings, MySettingFeedbackActivity.class);
			// The radios are tried in order, so the first saves type 1, the second 2 and the third
			// 3, which is i + 1.
			click(feedback, radios[i]);
			((EditText) feedback.findViewById(R.id.my_setting_feedback_et)).setText("意见" + i);
			click(feedback, R.id.my_setting_feedback_btn_sub);
			waitFor(feedback::isFinishing);
			assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
			// The backend keeps feedback in arrival order, so entry i belongs to this round.
			SettingApi.Feedback saved = SettingApi.feedbacks.get(i);
			assertEquals("100", saved.uid);
			assertEquals(i + 1, saved.type);
			assertEquals("意见" + i, saved.content);
		}
	}

	@Test
	public void emptyFeedbackIsRefusedAndLoggedOutUsersAreSentToLogIn() {
		MySettingActivity settings = settings();
		click(settings, R.id.my_setting_feedback);
		// Logged out, the feedback row starts LoginActivity instead of the feedback screen.
		assertEquals(LoginActivity.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		// Logging in after the settings screen was built still lets the next click open the
		// feedback screen, so the login check happens on each click.
		login("100");
		click(settings, R.id.my_setting_feedback);
		MySettingFeedbackActivity feedback = next(settings, MySettingFeedbackActivity.class);
		((EditText) feedback.findViewById(R.id.my_setting_feedback_et)).setText("   ");
		click(feedback, R.id.my_setting_feedback_btn_sub);
		// Blank text is refused with an alert dialog rather than a toast.
		assertEquals("请描述一下您的问题！",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_text)).getText().toString());
		// Half a second of idle gives any pending submit time to run before checking that nothing
		// was sent.
		idleFor(500);
		assertFalse(feedback.isFinishing());
		assertTrue(SettingApi.feedbacks.isEmpty());
	}

	@Test
	public void theHelpListShowsTheQuestions() {
		MySettingActivity settings = settings();
		click(settings, R.id.my_setting_help);
		MySettingHelpActivity help = next(settings, MySettingHelpActivity.class);
		ListView list = help.findViewById(R.id.help_list);
		waitFor(() -> list.getAdapter() != null);
		// There are three help questions, and the one at position 1 is checked by its title.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("怎样提现？", ((HelpEntity) list.getAdapter().getItem(1)).getTitle());
	}

	@Test
	public void thePushSwitchStopsAndStartsThePushService() {
		MySettingActivity settings = settings();
		click(settings, R.id.my_setting_system);
		MySettingSystemActivity system = next(settings, MySettingSystemActivity.class);
		SPreferences prefs = new SPreferences(system, "bradevio");
		click(system, R.id.my_setting_push_switch);
		// The first click turns push off: PUSH_STATE becomes 1 and ChannelService is stopped.
		assertEquals(1, prefs.getIntValue(Setting.PUSH_STATE));
		assertEquals(ChannelService.class.getName(),
				shadowOf(system.getApplication()).getNextStoppedService().getComponent().getClassName());
		click(system, R.id.my_setting_push_switch);
		// The second click turns it back on: PUSH_STATE returns to 0 and the service is started.
		assertEquals(0, prefs.getIntValue(Setting.PUSH_STATE));
		assertEquals(ChannelService.class.getName(),
				shadowOf(system.getApplication()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void clearingTheCacheEmptiesItsFolders() throws Exception {
		// Mounted external storage makes the external cache folder available for the second file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MySettingActivity settings = settings();
		// A nested folder checks that clearing reaches files below the top of the cache.
		File cached = new File(settings.getCacheDir(), "img/a.bin");
		cached.getParentFile().mkdirs();
		Files.write(cached.toPath(), new byte[2048]);
		File external = new File(settings.getExternalCacheDir(), "b.bin");
		Files.write(external.toPath(), new byte[1024]);
		click(settings, R.id.my_setting_system);
		MySettingSystemActivity system = next(settings, MySettingSystemActivity.class);
		// 2048 bytes in the internal cache plus 1024 in the external cache make 3072 bytes, shown
		// as 3KB.
		assertEquals("3KB", text(system, R.id.my_setting_clear_size));
		click(system, R.id.my_setting_sys_clear);
		assertFalse(cached.exists());
		assertFalse(external.exists());
		// After clearing, the size label reads 0B and both files are gone.
		assertEquals("0B", text(system, R.id.my_setting_clear_size));
		assertEquals("清除缓存成功!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ratingTheAppOpensTheStorePage() {
		MySettingActivity settings = settings();
		click(settings, R.id.my_setting_grade);
		WebViewActivity page = next(settings, WebViewActivity.class);
		// Rating opens the store page in the app's web view rather than an outside app.
		assertEquals(Backend.url("/pages/store"), page.getIntent().getStringExtra("NAME"));
	}
}
