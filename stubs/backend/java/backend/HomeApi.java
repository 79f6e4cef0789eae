// Part of the backend stand-in (see Backend): the home tab (slides, featured gift and tasks, merchants, unread
// messages), the search, and what the QR scanner hands on (an invite code, a coupon to use).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomeApi {

	/** Search results on one page. */
	static final int SEARCH_EVERY = 3;
	/** How many hot tags the search screen shows. */
	static final int HOT_TAGS = 8;

	/** The home banner: {action_type (0 page, 1 task, 2 gift), action_id, slide_url, attach}. */
	static List<JsonObject> slides;

	private HomeApi() {
	}

	static void register() {
		Backend.route("/home/slide", call -> Store.page(slides, 1, Math.max(1, slides.size()), "暂无广告"));
		Backend.route("/home/quality", call -> quality());
		Backend.route("/home/merchant-list",
				call -> Store.page(Store.merchants, 1, Math.max(1, Store.merchants.size()), "暂无商家"));
		Backend.route("/message/number", call -> {
			Store.User user = call.user();
			Map<String, Integer> count = new LinkedHashMap<>();
			count.put("system", 0);
			count.put("mine", 0);
			count.put("reply", 0);
			for (Store.Message message : Store.messages) {
				if (message.uid.equals(user.uid) && !message.read) {
					count.merge(message.type, 1, Integer::sum);
				}
			}
			JsonObject data = new JsonObject();
			data.addProperty("system", count.get("system"));
			data.addProperty("at_me", count.get("mine"));
			data.addProperty("relay_me", count.get("reply"));
			return data;
		});
		Backend.route("/search/index", call -> hotTags());
		Backend.route("/search/list", call -> {
			String k = call.param("k", null);
			String mid = call.param("mid", null);
			List<JsonObject> found = new ArrayList<>();
			for (JsonObject task : Store.tasks) {
				if (mid != null ? task.get("mid").getAsString().equals(mid) : k != null && matches(task, k.trim())) {
					found.add(TaskApi.shown(task));
				}
			}
			return Store.page(found, call.page(), SEARCH_EVERY, "没有找到相关的任务");
		});
		Backend.route("/invite/qr-save", call -> {
			Store.User user = call.user();
			Store.User master = Store.users.get(call.param("suid"));
			if (master == null) {
				throw new Backend.Refusal("邀请码无效");
			}
			Store.invite(master, user);
			JsonObject data = new JsonObject();
			data.addProperty("master_nickname", Store.text(master.profile, "nickname"));
			data.addProperty("master_avtar", Store.text(master.profile, "avatar"));
			data.addProperty("rewards_str", String.format("%.2f元", Store.INVITE_REWARD));
			return new Backend.Answer("邀请成功", data);
		});
		Backend.route("/task/coupons-use", call -> {
			call.user();
			String tid = call.param("tid");
			String receiveId = call.param("receive_id");
			for (Store.Coupon coupon : Store.coupons) {
				if (coupon.tid.equals(tid) && coupon.receive_id.equals(receiveId)) {
					if (coupon.used_is == 1) {
						throw new Backend.Refusal("该优惠券已使用");
					}
					coupon.used_is = 1;
					JsonObject task = Store.find(Store.tasks, "tid", tid);
					JsonObject data = new JsonObject();
					data.addProperty("cname", task.get("name").getAsString());
					data.addProperty("ename", task.get("merchant_name").getAsString());
					data.addProperty("date", Store.now());
					data.addProperty("img", task.get("attach_list").getAsString());
					return new Backend.Answer("验证成功", data);
				}
			}
			throw new Backend.Refusal("优惠券不存在");
		});
	}

	/** Back to the seed data. */
	static void reset() {
		slides = Store.seedList("home.json", "slides");
	}

	/**
	 * The featured gift (of those going on, the one that ends first; {} when none) and the two hottest tasks.
	 */
	private static JsonObject quality() throws Backend.Refusal {
		JsonObject gift = new JsonObject();
		long soonest = Long.MAX_VALUE;
		for (JsonObject item : Store.gifts) {
			long end = Store.seconds(item.get("end_date").getAsString());
			if (GiftApi.shown(item).get("begin_is").getAsInt() == 1 && end < soonest) {
				soonest = end;
				gift = new JsonObject();
				gift.add("gid", item.get("gid"));
				gift.add("attach_list", item.get("attach_list"));
				gift.add("end_date", item.get("end_date"));
				gift.addProperty("end_time", end);
			}
		}
		List<JsonObject> hot = new ArrayList<>(Store.tasks);
		hot.sort(Comparator.comparingInt((JsonObject task) -> task.get("hot").getAsInt()).reversed());
		List<JsonObject> tasks = new ArrayList<>();
		for (JsonObject task : hot.subList(0, Math.min(2, hot.size()))) {
			JsonObject item = new JsonObject();
			item.add("tid", task.get("tid"));
			item.add("attach_list", task.get("attach_list"));
			tasks.add(item);
		}
		JsonObject data = new JsonObject();
		data.add("gift", gift);
		data.add("task", Backend.GSON.toJsonTree(tasks));
		return data;
	}

	/** The tags of the tasks, the most popular first (by the summed heat of the tasks that carry them). */
	private static JsonObject hotTags() {
		Map<String, Integer> heat = new LinkedHashMap<>();
		for (JsonObject task : Store.tasks) {
			for (JsonElement tag : task.getAsJsonArray("tags_list")) {
				heat.merge(tag.getAsJsonObject().get("name").getAsString(), task.get("hot").getAsInt(), Integer::sum);
			}
		}
		List<JsonObject> tags = new ArrayList<>();
		heat.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).limit(HOT_TAGS)
				.forEach(entry -> {
					JsonObject tag = new JsonObject();
					tag.addProperty("name", entry.getKey());
					tags.add(tag);
				});
		return Store.page(tags, 1, HOT_TAGS, "暂无热门标签");
	}

	/** Whether the keyword is in the task's name, its merchant's name or one of its tags. */
	private static boolean matches(JsonObject task, String k) {
		if (task.get("name").getAsString().contains(k) || task.get("merchant_name").getAsString().contains(k)) {
			return true;
		}
		for (JsonElement tag : task.getAsJsonArray("tags_list")) {
			if (tag.getAsJsonObject().get("name").getAsString().contains(k)) {
				return true;
			}
		}
		return false;
	}
}
