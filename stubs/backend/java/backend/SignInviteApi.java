// Part of the backend stand-in (see Backend): daily sign-in, invitations and messages (seed data/social.json; messages
// in users.json).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SignInviteApi {

	/** A user's sign-ins: the last day, the days in a row up to it, the money they earned. */
	static final class Sign {
		LocalDate last;
		int streak;
		double total;
	}

	/** The invitation screen's items: {data_type ("url" or "friend"), url, attach}. */
	public static List<JsonObject> invitations;
	private static JsonObject seed;
	private static Map<String, Sign> signs;
	/** The invitees who entered a code (the others were invited by scanning the QR). */
	private static Set<String> byCode;

	private SignInviteApi() {
	}

	static void register() {
		Backend.route("/sign/index", call -> {
			Sign sign = signOf(call.user());
			boolean today = LocalDate.now().equals(sign.last);
			int done = days(sign);
			String next = money(reward(today ? done % 7 : done));
			JsonObject data = new JsonObject();
			data.addProperty("rewards", money(sign.total));
			data.addProperty("sign_data", done);
			data.addProperty("sign_btn", today ? "今日已签到" : "签到");
			data.addProperty("sign_desc", today ? "已连续签到" + sign.streak + "天，明天签到可得" + next + "元"
					: "今日签到可得" + next + "元");
			return data;
		});
		Backend.route("/sign/sign-in", call -> {
			Store.User user = call.user();
			Sign sign = signOf(user);
			LocalDate today = LocalDate.now();
			if (today.equals(sign.last)) {
				throw new Backend.Refusal("今天已经签到过了，明天再来吧");
			}
			sign.streak = today.minusDays(1).equals(sign.last) ? sign.streak + 1 : 1;
			sign.last = today;
			double reward = reward((sign.streak - 1) % 7);
			sign.total += reward;
			Store.credit(user, reward, "每日签到");
			return new Backend.Answer("签到成功，获得" + money(reward) + "元", null);
		});
		Backend.route("/page/sign-role", call -> seed.get("sign_role"));
		Backend.route("/invite/index", call -> Store.page(invitations, call.page(), 2, "暂无邀请活动"));
		Backend.route("/invite/code-save", call -> {
			Store.User user = call.user();
			String code = call.param("code").trim();
			for (Store.User inviter : Store.users.values()) {
				if (codeOf(inviter).equals(code)) {
					Store.invite(inviter, user);
					byCode.add(user.uid);
					return new Backend.Answer("邀请码兑换成功，获得" + money(Store.INVITE_REWARD) + "元", null);
				}
			}
			throw new Backend.Refusal("邀请码不存在");
		});
		Backend.route("/invite/friend-detail", call -> {
			Store.User user = call.user();
			JsonObject data = new JsonObject();
			data.add("attach_detail", seed.get("invite_attach"));
			data.addProperty("invite_code", codeOf(user));
			data.addProperty("invite_qrcode", qrOf(user));
			data.add("role_list", seed.get("invite_role"));
			return data;
		});
		Backend.route("/activity/invite-code", call -> {
			Store.User user = call.user();
			int invited = invitees(user).size();
			JsonObject data = new JsonObject();
			data.addProperty("idinvite_code", codeOf(user));
			data.addProperty("invite_qrcode", qrOf(user));
			data.addProperty("invite_rewards", money(invited * Store.INVITE_REWARD));
			data.addProperty("invite_person", String.valueOf(invited));
			return data;
		});
		Backend.route("/activity/invite-list", call -> {
			List<JsonObject> list = new ArrayList<>();
			for (Store.User friend : invitees(call.user())) {
				JsonObject item = new JsonObject();
				item.addProperty("id", friend.uid);
				item.add("nickname", friend.profile.get("nickname"));
				item.add("avatar_thumb", friend.profile.get("avatar"));
				item.addProperty("create_from", byCode.contains(friend.uid) ? "邀请码" : "扫码");
				item.addProperty("rewards", "+" + money(Store.INVITE_REWARD));
				item.addProperty("create_date", friend.invitedAt);
				list.add(item);
			}
			return Store.page(list, call.page(), 10, "您还没有邀请过好友");
		});
		Backend.route("/message/read", call -> {
			Store.User user = call.user();
			String type = call.param("type");
			List<Store.Message> mine = new ArrayList<>();
			for (Store.Message message : Store.messages) {
				if (message.uid.equals(user.uid) && message.type.equals(type)) {
					mine.add(message);
				}
			}
			mine.sort(Comparator.comparing((Store.Message m) -> m.item.get("create_date").getAsString()).reversed());
			List<JsonObject> items = new ArrayList<>();
			for (Store.Message message : mine) {
				items.add(message.item);
			}
			int page = call.page();
			JsonObject answer = Store.page(items, page, 10, "暂无消息");
			for (int i = (page - 1) * 10; i < Math.min(mine.size(), page * 10); i++) {
				mine.get(i).read = true;
			}
			return answer;
		});
	}

	/** Back to the seed data. */
	static void reset() {
		seed = Store.seed("social.json");
		invitations = Store.seedList("social.json", "invitations");
		signs = new LinkedHashMap<>();
		byCode = new HashSet<>();
		for (JsonElement element : seed.getAsJsonArray("signs")) {
			JsonObject json = element.getAsJsonObject();
			Sign sign = new Sign();
			sign.last = LocalDate.now().minusDays(json.get("days_ago").getAsInt());
			sign.streak = json.get("streak").getAsInt();
			sign.total = json.get("total").getAsDouble();
			signs.put(json.get("uid").getAsString(), sign);
		}
	}

	private static Sign signOf(Store.User user) {
		return signs.computeIfAbsent(user.uid, uid -> new Sign());
	}

	/** The days of this week's round signed in: 0 to 7, 0 once a day is missed. */
	private static int days(Sign sign) {
		LocalDate today = LocalDate.now();
		if (today.equals(sign.last)) {
			return (sign.streak - 1) % 7 + 1;
		}
		return today.minusDays(1).equals(sign.last) ? sign.streak % 7 : 0;
	}

	/** The reward of a round's day (0 to 6). */
	private static double reward(int day) {
		return seed.getAsJsonArray("sign_rewards").get(day).getAsDouble();
	}

	/** A user's invite code: the profile's, or one made from the uid. */
	static String codeOf(Store.User user) {
		JsonElement code = user.profile.get("invite_code");
		return code == null ? "QB" + user.uid : code.getAsString();
	}

	/** The text of a user's invite QR, which the scanner posts to /invite/qr-save. */
	static String qrOf(Store.User user) {
		JsonObject qr = new JsonObject();
		qr.addProperty("qr_type", "invite");
		qr.addProperty("suid", user.uid);
		return qr.toString();
	}

	/** The users who took up user's invitation, the latest first. */
	private static List<Store.User> invitees(Store.User user) {
		List<Store.User> list = new ArrayList<>();
		for (Store.User friend : Store.users.values()) {
			if (user.uid.equals(friend.invitedBy)) {
				list.add(friend);
			}
		}
		list.sort(Comparator.comparing((Store.User u) -> u.invitedAt).reversed());
		return list;
	}

	private static String money(double amount) {
		return String.format("%.2f", amount);
	}
}
