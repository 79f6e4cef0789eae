// Part of the backend stand-in (see Backend): the wallet (figures, records, Alipay account, withdrawals), the
// user's coupons, activity codes (串码) and the activities (gifts) the user holds tickets for.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

final class WalletApi {

	/** Rows per page of this area's lists. */
	private static final int EVERY = 5;
	private static final long DAY = 24 * 3600 * 1000L;
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/** Each user's Alipay account: uid to {account, payee name}. */
	private static Map<String, String[]> alipay;
	/** The users' unused activity codes: {id, uid, string_code, end_date}. */
	private static List<JsonObject> codes;
	/** The gifts that codes can be entered into. */
	private static List<String> codeGifts;

	private WalletApi() {
	}

	static void register() {
		Backend.route("/wallet/index", WalletApi::index);
		Backend.route("/wallet/detail", WalletApi::detail);
		Backend.route("/pay/alipay", WalletApi::alipay);
		Backend.route("/pay/alipay-save", WalletApi::alipaySave);
		Backend.route("/pay/with-draw", WalletApi::withDraw);
		Backend.route("/pay/apply-save", WalletApi::applySave);
		Backend.route("/activity/coupons-list", WalletApi::coupons);
		Backend.route("/activity/code-list", call -> {
			String uid = call.user().uid;
			List<JsonObject> mine = new ArrayList<>();
			for (JsonObject code : codes) {
				if (code.get("uid").getAsString().equals(uid)) {
					mine.add(code);
				}
			}
			return Store.page(mine, call.page(), EVERY, "您还没有串码");
		});
		Backend.route("/activity/code-gift-list", call -> {
			Store.User user = call.user();
			List<JsonObject> list = new ArrayList<>();
			for (String gid : codeGifts) {
				list.add(activity(Store.find(Store.gifts, "gid", gid), user));
			}
			return Store.page(list, call.page(), EVERY, "暂无可参与的活动");
		});
		Backend.route("/activity/code-gift-save", WalletApi::codeGiftSave);
		Backend.route("/activity/gift-list", WalletApi::giftList);
		Backend.route("/activity/gift-share", WalletApi::giftShare);
	}

	/** Back to the seed data: the seeded records and codes. */
	static void reset() {
		JsonObject seed = Store.seed("wallet.json");
		alipay = new HashMap<>();
		codes = Store.seedList("wallet.json", "codes");
		codeGifts = new ArrayList<>();
		for (JsonElement gid : seed.getAsJsonArray("code_gifts")) {
			codeGifts.add(gid.getAsString());
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		for (JsonElement element : seed.getAsJsonArray("records")) {
			JsonObject item = element.getAsJsonObject();
			Store.Record record = Backend.GSON.fromJson(item, Store.Record.class);
			record.time = format.format(new Date(System.currentTimeMillis() - item.get("days_ago").getAsInt() * DAY));
			Store.users.get(item.get("uid").getAsString()).records.add(record);
		}
	}

	private static double round(double amount) {
		return Math.round(amount * 100) / 100.0;
	}

	/** The wallet's figures, from the balance and the records: {yesterday, total, wallet, draw}. */
	private static Object index(Call call) throws Backend.Refusal {
		Store.User user = call.user();
		String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - DAY));
		double yesterdayIn = 0, total = 0, draw = 0;
		for (Store.Record record : user.records) {
			if (record.type.equals("in")) {
				total += record.amount;
				yesterdayIn += record.time.startsWith(yesterday) ? record.amount : 0;
			} else {
				draw += record.amount;
			}
		}
		JsonObject json = new JsonObject();
		json.addProperty("yesterday", round(yesterdayIn));
		json.addProperty("total", round(total));
		json.addProperty("wallet", round(user.wallet));
		json.addProperty("draw", round(draw));
		return json;
	}

	/** The records of type all, in or out, newest first: {title, price, create_date}. */
	private static Object detail(Call call) throws Backend.Refusal {
		String type = call.param("type", "all");
		List<JsonObject> list = new ArrayList<>();
		for (Store.Record record : call.user().records) {
			if (type.equals("all") || type.equals(record.type)) {
				JsonObject row = new JsonObject();
				row.addProperty("title", record.title);
				row.addProperty("price", (record.type.equals("in") ? "+" : "-") + String.format("%.2f", record.amount));
				row.addProperty("create_date", record.time);
				list.add(row);
			}
		}
		return Store.page(list, call.page(), EVERY, "暂无明细");
	}

	private static Object alipay(Call call) throws Backend.Refusal {
		String[] account = alipay.getOrDefault(call.user().uid, new String[] { "", "" });
		JsonObject json = new JsonObject();
		json.addProperty("bank_account", account[0]);
		json.addProperty("payee_name", account[1]);
		return json;
	}

	private static Object alipaySave(Call call) throws Backend.Refusal {
		Store.User user = call.user();
		String account = call.param("account", "").trim();
		String name = call.param("name", "").trim();
		if (account.isEmpty()) {
			throw new Backend.Refusal("请输入支付宝账号");
		}
		if (!MOBILE.matcher(account).matches() && !EMAIL.matcher(account).matches()) {
			throw new Backend.Refusal("支付宝账号格式不正确");
		}
		if (name.isEmpty()) {
			throw new Backend.Refusal("请输入收款人姓名");
		}
		alipay.put(user.uid, new String[] { account, name });
		return new Backend.Answer("绑定成功", null);
	}

	/** What can be withdrawn, and to which account: {wallet, binding_is, bank_account}. */
	private static Object withDraw(Call call) throws Backend.Refusal {
		Store.User user = call.user();
		String[] account = alipay.get(user.uid);
		JsonObject json = new JsonObject();
		json.addProperty("wallet", round(user.wallet));
		json.addProperty("binding_is", account == null ? 0 : 1);
		json.addProperty("bank_account", account == null ? "" : account[0]);
		return json;
	}

	/** A withdrawal to the bound account: off the balance, with its record. */
	private static Object applySave(Call call) throws Backend.Refusal {
		Store.User user = call.user();
		String[] account = alipay.get(user.uid);
		if (account == null) {
			throw new Backend.Refusal("请先绑定提现账号");
		}
		double amount;
		try {
			amount = Double.parseDouble(call.param("apply"));
		} catch (NumberFormatException e) {
			amount = 0;
		}
		if (amount <= 0) {
			throw new Backend.Refusal("请输入正确的提现金额");
		}
		if (user.wallet < 10) {
			throw new Backend.Refusal("满10元后方可提现");
		}
		if (amount > round(user.wallet)) {
			throw new Backend.Refusal("提现金额不能大于可提现金额");
		}
		Store.debit(user, amount, "提现到支付宝");
		JsonObject json = new JsonObject();
		json.addProperty("apply", String.format("%.2f", amount));
		json.addProperty("apply_time", user.records.get(0).time);
		json.addProperty("bank_account", account[0]);
		return new Backend.Answer("提现申请已提交", json);
	}

	/** The coupons the user claimed, newest first, with their task's data. */
	private static Object coupons(Call call) throws Backend.Refusal {
		Store.User user = call.user();
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		List<JsonObject> list = new ArrayList<>();
		for (Store.Coupon coupon : Store.coupons) {
			if (coupon.uid.equals(user.uid)) {
				JsonObject task = Store.find(Store.tasks, "tid", coupon.tid);
				JsonObject row = new JsonObject();
				for (String key : Arrays.asList("tid", "name", "merchant_name", "attach_list", "code_type", "use_url", "end_date")) {
					row.add(key, task.get(key));
				}
				row.addProperty("string_code", coupon.string_code);
				row.addProperty("begin_is", task.get("begin_date").getAsString().compareTo(today) <= 0 ? 1 : 0);
				row.addProperty("used_is", coupon.used_is);
				list.add(0, row);
			}
		}
		return Store.page(list, call.page(), EVERY, "您还没有优惠券");
	}

	/** A gift as one of the user's activities; its id is the gift's id, which code-gift-save takes. */
	private static JsonObject activity(JsonObject gift, Store.User user) {
		String gid = gift.get("gid").getAsString();
		Map<String, Integer> holders = Store.tickets.getOrDefault(gid, new HashMap<>());
		Integer mine = holders.get(user.uid);
		int ranking = 0;
		if (mine != null) {
			ranking = 1;
			for (int count : holders.values()) {
				ranking += count > mine ? 1 : 0;
			}
		}
		JsonObject json = new JsonObject();
		json.addProperty("id", gid);
		for (String key : Arrays.asList("gid", "name", "attach_list", "tickets_need", "end_date")) {
			json.add(key, gift.get(key));
		}
		json.addProperty("ranking", String.valueOf(ranking));
		// Won: the tickets the gift needs, within its first `stock` places.
		json.addProperty("winner_is", mine != null && mine >= gift.get("tickets_need").getAsInt()
				&& ranking <= gift.get("stock").getAsInt() ? 1 : 0);
		return json;
	}

	/** Enters the user's chosen codes into a gift: each code is used up for one ticket. */
	private static Object codeGiftSave(Call call) throws Backend.Refusal {
		Store.User user = call.user();
		String gid = call.param("gid");
		if (!codeGifts.contains(gid)) {
			throw new Backend.Refusal("该活动不能使用串码参与");
		}
		List<JsonObject> chosen = new ArrayList<>();
		for (String id : call.param("ids").split(",")) {
			JsonObject code = Store.find(codes, "id", id.trim());
			if (!code.get("uid").getAsString().equals(user.uid) || chosen.contains(code)) {
				throw new Backend.Refusal("串码不可用");
			}
			chosen.add(code);
		}
		codes.removeAll(chosen);
		Store.addTickets(gid, user, chosen.size());
		return new Backend.Answer("参与成功，获得" + chosen.size() + "张奖券", null);
	}

	/** The gifts the user holds tickets for: all, or only those won (type "win"). */
	private static Object giftList(Call call) throws Backend.Refusal {
		Store.User user = call.user();
		boolean win = call.param("type", "all").equals("win");
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject gift : Store.gifts) {
			Map<String, Integer> holders = Store.tickets.get(gift.get("gid").getAsString());
			if (holders != null && holders.containsKey(user.uid)) {
				JsonObject activity = activity(gift, user);
				if (!win || activity.get("winner_is").getAsInt() == 1) {
					list.add(activity);
				}
			}
		}
		return Store.page(list, call.page(), EVERY, win ? "您还没有中奖的活动" : "您还没有参与活动");
	}

	/** The card of a won gift: {share_attach, msg}. */
	private static Object giftShare(Call call) throws Backend.Refusal {
		Store.User user = call.user();
		JsonObject gift = Store.find(Store.gifts, "gid", call.param("gid"));
		if (activity(gift, user).get("winner_is").getAsInt() != 1) {
			throw new Backend.Refusal("只有中奖的活动才能分享");
		}
		JsonObject json = new JsonObject();
		json.addProperty("share_attach", gift.get("share_attach").getAsString());
		json.addProperty("msg", "我在好贝免费赢得了" + gift.get("name").getAsString() + "，快来一起参与吧！");
		return json;
	}
}
