// Part of the backend stand-in (see Backend): the free gifts' paths (comments as TaskApi keeps them).
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class GiftApi {

	static final int GIFT_EVERY = 4;
	static final int RANK_EVERY = 10;

	private GiftApi() {
	}

	static void register() {
		Backend.route("/gift/list", GiftApi::list);
		Backend.route("/gift/detail", call -> {
			JsonObject gift = shown(Store.find(Store.gifts, "gid", call.param("gid")));
			TaskApi.withComments(gift, "gid", call.userOrNull());
			return gift;
		});
		Backend.route("/gift/comment-list", call -> TaskApi.commentPage(call, "gid"));
		Backend.route("/gift/comment-save", call -> TaskApi.saveComment(call, "gid", Store.gifts));
		Backend.route("/gift/rank-list", GiftApi::rankList);
		Backend.route("/gift/share-save", call -> {
			Store.User user = call.user();
			Store.addTickets(Store.find(Store.gifts, "gid", call.param("gid")).get("gid").getAsString(), user, 1);
			return new Backend.Answer("分享成功，获得1张奖券", null);
		});
	}

	/** Back to the seed data. */
	static void reset() {
	}

	/**
	 * The gift as the app is shown it: begin_is (2 before its begin date, 1 until its end date, 0 ended),
	 * end_tag (the days left) and attends (the users holding tickets for it).
	 */
	static JsonObject shown(JsonObject gift) throws Backend.Refusal {
		JsonObject shown = gift.deepCopy();
		long now = System.currentTimeMillis() / 1000;
		String end = gift.get("end_date").getAsString();
		shown.addProperty("begin_is", now < Store.seconds(gift.get("begin_date").getAsString()) ? 2
				: now < Store.seconds(end) ? 1 : 0);
		shown.addProperty("end_tag", Store.endTag(end));
		shown.addProperty("attends", String.valueOf(Store.tickets.getOrDefault(gift.get("gid").getAsString(), Map.of()).size()));
		return shown;
	}

	/** Gifts of type 1 (ongoing: begin_is 1) or 2 (coming: begin_is 2). */
	private static Object list(Call call) throws Backend.Refusal {
		int type = call.intParam("type", 1);
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject gift : Store.gifts) {
			JsonObject shown = shown(gift);
			if (shown.get("begin_is").getAsInt() == type) {
				list.add(shown);
			}
		}
		return Store.page(list, call.page(), GIFT_EVERY, type == 1 ? "暂无进行中的礼物" : "暂无即将开始的礼物");
	}

	/**
	 * The gift's ticket holders, most tickets first, with the user's rank (my_rank, "0" if none) and the
	 * tickets the user still needs to reach the gift's tickets_need (need_ticket).
	 */
	private static Object rankList(Call call) throws Backend.Refusal {
		JsonObject gift = Store.find(Store.gifts, "gid", call.param("gid"));
		String gid = gift.get("gid").getAsString();
		Store.User user = call.userOrNull();
		List<Map.Entry<String, Integer>> held = new ArrayList<>(Store.tickets.getOrDefault(gid, Map.of()).entrySet());
		held.sort((a, b) -> b.getValue() - a.getValue());
		List<JsonObject> list = new ArrayList<>();
		int myRank = 0;
		int mine = 0;
		for (Map.Entry<String, Integer> entry : held) {
			boolean self = user != null && entry.getKey().equals(user.uid);
			JsonObject person = TaskApi.person(entry.getKey());
			JsonObject item = new JsonObject();
			item.addProperty("rank_list_id", gid + "_" + entry.getKey());
			item.add("nickname", person.get("nickname"));
			item.add("avatar_thumb", person.get("avatar"));
			item.addProperty("tickets", String.valueOf(entry.getValue()));
			item.addProperty("self_is", self ? 1 : 0);
			list.add(item);
			if (self) {
				myRank = list.size();
				mine = entry.getValue();
			}
		}
		JsonObject page = Store.page(list, call.page(), RANK_EVERY, "暂无排名");
		page.addProperty("my_rank", String.valueOf(myRank));
		page.addProperty("need_ticket", String.valueOf(Math.max(0, gift.get("tickets_need").getAsInt() - mine)));
		return page;
	}
}
