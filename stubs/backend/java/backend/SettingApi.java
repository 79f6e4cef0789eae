// Part of the backend stand-in (see Backend): settings: about us, version check, feedback, help, the store page.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class SettingApi {

	/** A user's feedback: type 1 suggestion, 2 bug, 3 question. */
	public static final class Feedback {
		public String uid;
		public int type;
		public String content;
		public String device_id;
	}

	/** The app's versions (vid, vname, notes, download_url); the newest is the one with the highest vid. */
	public static List<JsonObject> versions;
	public static List<Feedback> feedbacks;

	private SettingApi() {
	}

	static void register() {
		// {vname, tel, email, wechat_name, url}: the contacts, with the name and notes page of the version the app sends.
		Backend.route("/page/about", call -> {
			JsonObject version = Store.find(versions, "vid", call.param("vid"));
			JsonObject about = Store.seed("settings.json").getAsJsonObject("about");
			about.add("vname", version.get("vname"));
			about.add("url", version.get("notes"));
			return about;
		});
		// Versions are numbers: vid 10 is newer than vid 9.
		Backend.route("/version/check", call -> {
			int vid = call.intParam("vid", 0);
			JsonObject newest = versions.get(0);
			for (JsonObject version : versions) {
				if (version.get("vid").getAsInt() > newest.get("vid").getAsInt()) {
					newest = version;
				}
			}
			if (newest.get("vid").getAsInt() <= vid) {
				throw new Backend.Refusal("已是最新版本");
			}
			JsonObject check = new JsonObject();
			check.addProperty("cur_vid", String.valueOf(vid));
			check.add("new_id", newest.get("vid"));
			check.add("new_vname", newest.get("vname"));
			check.add("download_url", newest.get("download_url"));
			check.addProperty("new_is", 1);
			return check;
		});
		Backend.route("/feedback/save", call -> {
			Feedback feedback = new Feedback();
			feedback.uid = call.user().uid;
			feedback.type = call.intParam("type", 0);
			feedback.content = call.param("content").trim();
			feedback.device_id = call.param("device_id", "");
			if (feedback.type < 1 || feedback.type > 3) {
				throw new Backend.Refusal("参数错误: type");
			}
			if (feedback.content.isEmpty()) {
				throw new Backend.Refusal("请描述一下您的问题！");
			}
			feedbacks.add(feedback);
			return new Backend.Answer("感谢您的反馈", null);
		});
		Backend.route("/page/help", call -> Store.seed("settings.json").get("help"));
		Backend.route("/page/store", call -> Store.seed("settings.json").get("store"));
	}

	/** Back to the seed data. */
	static void reset() {
		versions = Store.seedList("settings.json", "versions");
		feedbacks = new ArrayList<>();
	}
}
