// Part of the backend stand-in (see Backend): the paid tasks' paths, and the comments tasks and gifts share.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class TaskApi {

	/** Tasks listed a page at a time; comments likewise. */
	static final int TASK_EVERY = 5;
	static final int COMMENT_EVERY = 5;

	/** Every comment on a task (tid) or gift (gid): uid, star (of 10), content, create_date; newest first. */
	static List<JsonObject> comments;
	/** The seeded commenters and gift ticket holders, who have no account: uid to nickname, avatar. */
	static JsonObject people;
	/** Each share of a task: uid, tid, type. */
	static List<JsonObject> shares;

	private TaskApi() {
	}

	static void register() {
		// The six categories, each with the labels of its 3 or 4 tabs.
		Backend.route("/task/index", call -> Store.page(Store.seedList("reviews.json", "categories"), 1, 6, ""));
		Backend.route("/task/list", call -> Store.page(tasks(call.param("cid", "0"), call.intParam("nav", 0)),
				call.page(), TASK_EVERY, "暂无任务"));
		Backend.route("/task/detail", TaskApi::detail);
		Backend.route("/task/comment-list", call -> commentPage(call, "tid"));
		Backend.route("/task/comment-save", call -> saveComment(call, "tid", Store.tasks));
		Backend.route("/task/share-save", TaskApi::shareSave);
		Backend.route("/task/coupons-save", TaskApi::couponsSave);
	}

	/** Back to the seed data. */
	static void reset() {
		comments = Store.seedList("reviews.json", "comments");
		people = Store.seed("reviews.json").getAsJsonObject("people");
		shares = new ArrayList<>();
	}

	/**
	 * A category's tasks (cid 0: all) for a tab: 0 all, 1 hottest first, 2 newest first, 3 those with a
	 * reward, the highest first. A category with 3 tabs sends 2 for its third.
	 */
	private static List<JsonObject> tasks(String cid, int nav) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject task : Store.tasks) {
			if ((cid.equals("0") || task.get("task_category").getAsString().equals(cid))
					&& (nav != 3 || task.get("reward").getAsDouble() > 0)) {
				list.add(shown(task));
			}
		}
		if (nav == 1) {
			list.sort(Comparator.comparing((JsonObject t) -> t.get("hot").getAsInt()).reversed());
		} else if (nav == 2) {
			list.sort(Comparator.comparing((JsonObject t) -> t.get("create_date").getAsString()).reversed());
		} else if (nav == 3) {
			list.sort(Comparator.comparing((JsonObject t) -> t.get("reward").getAsDouble()).reversed());
		}
		return list;
	}

	/**
	 * The task as the app is shown it: end_tag (the days left to its end_date), wxfriends_rewards (its
	 * reward), and on top of the seeded bases its shares (wxfriends_share, visits), the users who shared it
	 * (attends) and the rewards left (surplus, less those paid).
	 */
	static JsonObject shown(JsonObject task) {
		String tid = task.get("tid").getAsString();
		int count = 0;
		Set<String> sharers = new HashSet<>();
		for (JsonObject share : shares) {
			if (share.get("tid").getAsString().equals(tid)) {
				count++;
				sharers.add(share.get("uid").getAsString());
			}
		}
		double reward = task.get("reward").getAsDouble();
		JsonObject shown = task.deepCopy();
		shown.addProperty("end_tag", Store.endTag(task.get("end_date").getAsString()));
		shown.addProperty("wxfriends_rewards", task.has("code_type") ? "优惠券" : reward + "元");
		shown.addProperty("wxfriends_share", String.valueOf(task.get("wxfriends_share").getAsInt() + count));
		shown.addProperty("visits", "已参与" + (task.get("visits").getAsInt() + count) + "人次");
		shown.addProperty("attends", String.valueOf(task.get("attends").getAsInt() + sharers.size()));
		shown.addProperty("surplus", String.valueOf(task.get("surplus").getAsInt() - (reward > 0 ? sharers.size() : 0)));
		return shown;
	}

	/** The task, with its comments' count and star, and whether the user commented and claimed its coupon. */
	private static Object detail(Call call) throws Backend.Refusal {
		JsonObject task = shown(Store.find(Store.tasks, "tid", call.param("tid")));
		Store.User user = call.userOrNull();
		withComments(task, "tid", user);
		task.addProperty("receive_is", user != null && coupon(user, task.get("tid").getAsString()) != null ? 1 : 0);
		return task;
	}

	/** Adds comments (their count), star (their average, of 10; 0 for none) and comment_is (the user's own) to item. */
	static void withComments(JsonObject item, String key, Store.User user) {
		List<JsonObject> list = commentsOf(key, item.get(key).getAsString());
		int stars = 0;
		int mine = 0;
		for (JsonObject comment : list) {
			stars += comment.get("star").getAsInt();
			if (user != null && comment.get("uid").getAsString().equals(user.uid)) {
				mine = 1;
			}
		}
		item.addProperty("comments", String.valueOf(list.size()));
		item.addProperty("star", list.isEmpty() ? 0 : Math.round((float) stars / list.size()));
		item.addProperty("comment_is", mine);
	}

	private static List<JsonObject> commentsOf(String key, String id) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject comment : comments) {
			if (comment.has(key) && comment.get(key).getAsString().equals(id)) {
				list.add(comment);
			}
		}
		return list;
	}

	/** A page of the comments on a task or gift, as the app's GiftCommetEntity: nickname, avatar_thumb, ... */
	static Object commentPage(Call call, String key) throws Backend.Refusal {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject comment : commentsOf(key, call.param(key))) {
			JsonObject person = person(comment.get("uid").getAsString());
			JsonObject item = new JsonObject();
			item.add("nickname", person.get("nickname"));
			item.add("avatar_thumb", person.get("avatar"));
			item.add("star", comment.get("star"));
			item.add("content", comment.get("content"));
			item.add("create_date", comment.get("create_date"));
			list.add(item);
		}
		return Store.page(list, call.page(), COMMENT_EVERY, "暂无评论");
	}

	/** The user's comment on a task or gift: once each, with 1 to 10 stars and some text. */
	static Object saveComment(Call call, String key, List<JsonObject> items) throws Backend.Refusal {
		Store.User user = call.user();
		String id = Store.find(items, key, call.param(key)).get(key).getAsString();
		int star = call.intParam("star", 0);
		String content = call.param("content", "").trim();
		if (star < 1 || star > 10) {
			throw new Backend.Refusal("请评星!");
		}
		if (content.isEmpty()) {
			throw new Backend.Refusal("请写点评价内容！");
		}
		for (JsonObject comment : commentsOf(key, id)) {
			if (comment.get("uid").getAsString().equals(user.uid)) {
				throw new Backend.Refusal("您已经评论过了");
			}
		}
		JsonObject comment = new JsonObject();
		comment.addProperty(key, id);
		comment.addProperty("uid", user.uid);
		comment.addProperty("star", star);
		comment.addProperty("content", content);
		comment.addProperty("create_date", Store.now());
		comments.add(0, comment);
		return new Backend.Answer("评论成功", null);
	}

	/** A user's nickname and avatar: the account's, or a seeded commenter's. */
	static JsonObject person(String uid) {
		Store.User user = Store.users.get(uid);
		if (user != null) {
			JsonObject person = new JsonObject();
			person.addProperty("nickname", user.profile.has("nickname") ? user.profile.get("nickname").getAsString()
					: user.mobile);
			person.addProperty("avatar", user.profile.has("avatar") ? user.profile.get("avatar").getAsString() : "");
			return person;
		}
		return people.getAsJsonObject(uid);
	}

	/** Records the share; the first share of a task credits its reward to the user's wallet. */
	private static Object shareSave(Call call) throws Backend.Refusal {
		Store.User user = call.user();
		JsonObject task = Store.find(Store.tasks, "tid", call.param("tid"));
		String tid = task.get("tid").getAsString();
		boolean first = true;
		for (JsonObject share : shares) {
			first &= !(share.get("uid").getAsString().equals(user.uid) && share.get("tid").getAsString().equals(tid));
		}
		JsonObject share = new JsonObject();
		share.addProperty("uid", user.uid);
		share.addProperty("tid", tid);
		share.addProperty("type", call.param("type"));
		shares.add(share);
		double reward = task.get("reward").getAsDouble();
		if (!first || reward <= 0) {
			return new Backend.Answer("分享成功", null);
		}
		Store.credit(user, reward, "分享任务：" + task.get("name").getAsString());
		return new Backend.Answer("分享成功，奖励" + reward + "元已存入钱包", null);
	}

	private static Store.Coupon coupon(Store.User user, String tid) {
		for (Store.Coupon coupon : Store.coupons) {
			if (coupon.uid.equals(user.uid) && coupon.tid.equals(tid)) {
				return coupon;
			}
		}
		return null;
	}

	/**
	 * The user's coupon of a coupon task, given once: for code_type 0 a QR code whose text names it (the
	 * scanner sends it to /task/coupons-use), for code_type 1 a text code.
	 */
	private static Object couponsSave(Call call) throws Backend.Refusal {
		Store.User user = call.user();
		JsonObject task = Store.find(Store.tasks, "tid", call.param("tid"));
		if (!task.has("code_type")) {
			throw new Backend.Refusal("该任务没有优惠券");
		}
		String tid = task.get("tid").getAsString();
		int codeType = task.get("code_type").getAsInt();
		Store.Coupon coupon = coupon(user, tid);
		if (coupon == null) {
			coupon = new Store.Coupon();
			coupon.uid = user.uid;
			coupon.tid = tid;
			coupon.receive_id = Store.newId();
			coupon.string_code = codeType == 0
					? "{\"qr_type\":\"coupon\",\"tid\":\"" + tid + "\",\"receive_id\":\"" + coupon.receive_id + "\"}"
					: Store.md5(user.uid + "/" + tid + "/" + coupon.receive_id).substring(0, 10).toUpperCase();
			Store.coupons.add(coupon);
		}
		JsonObject data = new JsonObject();
		data.addProperty("tid", tid);
		data.addProperty("code_type", codeType);
		data.addProperty("string_code", coupon.string_code);
		data.addProperty("used_is", coupon.used_is);
		for (String key : new String[] { "use_url", "attach_detail", "begin_date", "end_date", "use_desc" }) {
			data.add(key, task.get(key));
		}
		return data;
	}
}
