// Part of the backend stand-in (see Backend): its in-memory state, seeded from data/*.json on every reset.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Store {

	/** An account; its profile fields (nickname, avatar, gender, ...) are kept as JSON. */
	public static final class User {
		public String uid;
		public String mobile = "";
		public String email = "";
		/** The plain password (the app sends it DES-encrypted). */
		public String pwd = "";
		public JsonObject profile = new JsonObject();
		/** Third-party accounts bound to this one: platform (wx, qq, sina) to usid. */
		public Map<String, String> oauth = new LinkedHashMap<>();
		public double wallet;
		public List<Record> records = new ArrayList<>();
		/** The uid of the user whose invite code this one entered, or null. */
		public String invitedBy;
		/** When that invitation was taken up. */
		public String invitedAt;
	}

	/** A coupon a user claimed from a task (/task/coupons-save); used_is 1 once used. */
	public static final class Coupon {
		public String uid;
		public String tid;
		public String receive_id;
		public String string_code;
		public int used_is;
	}

	/** A wallet entry: money in (type "in") or out ("out"). */
	public static final class Record {
		public String type;
		public String title;
		public double amount;
		public String time;
	}

	/** A message to a user; type is "system", "mine" (at me) or "reply". */
	public static final class Message {
		public String uid;
		public String type;
		public JsonObject item;
		public boolean read;
	}

	/** A code sent by SMS or mail, to an address for a purpose. */
	public static final class Code {
		public String to;
		public String type;
		public String code;
	}

	/** The catalogue: tasks and their merchants (tasks.json), gifts (gifts.json), as the app's JSON. */
	public static List<JsonObject> tasks;
	public static List<JsonObject> merchants;
	public static List<JsonObject> gifts;
	public static Map<String, User> users;
	public static List<Coupon> coupons;
	/** Each gift's tickets: gid to (uid to count). Shares and entered codes earn them. */
	public static Map<String, Map<String, Integer>> tickets;
	public static List<Message> messages;
	/** Stands in for the SMS and mail gateways: every code sent, newest last. */
	public static List<Code> outbox;
	private static Random random;
	private static int nextId;
	/** A seed date given relative to the day the stand-in loads it: "today+26 12:30", "today-15". */
	private static final Pattern RELATIVE = Pattern.compile("today([+-]\\d+)(.*)");

	private Store() {
	}

	static void reset() {
		users = new LinkedHashMap<>();
		messages = new ArrayList<>();
		coupons = new ArrayList<>();
		tickets = new LinkedHashMap<>();
		outbox = new ArrayList<>();
		random = new Random(7);
		nextId = 1000;
		tasks = seedList("tasks.json", "tasks");
		merchants = seedList("tasks.json", "merchants");
		gifts = seedList("gifts.json", "gifts");
		for (JsonElement element : seed("users.json").getAsJsonArray("users")) {
			User user = Backend.GSON.fromJson(element, User.class);
			users.put(user.uid, user);
		}
		for (JsonElement element : seed("gifts.json").getAsJsonArray("tickets")) {
			JsonObject held = element.getAsJsonObject();
			tickets.computeIfAbsent(held.get("gid").getAsString(), gid -> new LinkedHashMap<>())
					.put(held.get("uid").getAsString(), held.get("tickets").getAsInt());
		}
		for (JsonElement element : seed("users.json").getAsJsonArray("messages")) {
			messages.add(Backend.GSON.fromJson(element, Message.class));
		}
	}

	/** A seed file of data/ as JSON. */
	public static JsonObject seed(String name) {
		try (Reader reader = new InputStreamReader(Store.class.getResourceAsStream("/" + name), StandardCharsets.UTF_8)) {
			return (JsonObject) absolute(JsonParser.parseReader(reader));
		} catch (Exception e) {
			throw new IllegalStateException("seed " + name, e);
		}
	}

	/**
	 * Seed strings that start with /images/ or /pages/ become this server's URLs; relative dates become
	 * dates ("yyyy-MM-dd", and the time of day given).
	 */
	private static JsonElement absolute(JsonElement element) {
		if (element.isJsonObject()) {
			for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
				entry.setValue(absolute(entry.getValue()));
			}
		} else if (element.isJsonArray()) {
			JsonArray array = element.getAsJsonArray();
			for (int i = 0; i < array.size(); i++) {
				array.set(i, absolute(array.get(i)));
			}
		} else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
			String text = element.getAsString();
			if (text.startsWith("/images/") || text.startsWith("/pages/")) {
				return new JsonPrimitive(Backend.url(text));
			}
			Matcher relative = RELATIVE.matcher(text);
			if (relative.matches()) {
				return new JsonPrimitive(LocalDate.now().plusDays(Integer.parseInt(relative.group(1))) + relative.group(2));
			}
		}
		return element;
	}

	/** The items of a seed file's array, each a fresh copy. */
	public static List<JsonObject> seedList(String name, String key) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement element : seed(name).getAsJsonArray(key)) {
			list.add(element.getAsJsonObject());
		}
		return list;
	}

	/** The item of list whose key holds id. */
	public static JsonObject find(List<JsonObject> list, String key, String id) throws Backend.Refusal {
		for (JsonObject item : list) {
			if (item.get(key).getAsString().equals(id)) {
				return item;
			}
		}
		throw new Backend.Refusal("不存在: " + key + "=" + id);
	}

	public static String newId() {
		return String.valueOf(nextId++);
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	/** A "yyyy-MM-dd HH:mm" time as unix seconds. */
	public static long seconds(String date) throws Backend.Refusal {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date).getTime() / 1000;
		} catch (java.text.ParseException e) {
			throw new Backend.Refusal("日期格式错误: " + date);
		}
	}

	/** What the app shows of the days left until a date ("yyyy-MM-dd", with or without a time). */
	public static String endTag(String date) {
		return "剩余" + ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(date.substring(0, 10))) + "天";
	}

	public static User newUser() {
		User user = new User();
		user.uid = newId();
		users.put(user.uid, user);
		return user;
	}

	public static User userByMobile(String mobile) {
		for (User user : users.values()) {
			if (user.mobile.equals(mobile)) {
				return user;
			}
		}
		return null;
	}

	public static User userByEmail(String email) {
		for (User user : users.values()) {
			if (user.email.equals(email)) {
				return user;
			}
		}
		return null;
	}

	/** A JSON field as text, "" when unset. */
	public static String text(JsonObject json, String key) {
		JsonElement value = json.get(key);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	/** Adds money to the user's wallet, with its record. */
	public static void credit(User user, double amount, String title) {
		user.wallet += amount;
		record(user, "in", amount, title);
	}

	/** Takes money off the user's wallet, with its record. */
	public static void debit(User user, double amount, String title) {
		user.wallet -= amount;
		record(user, "out", amount, title);
	}

	private static void record(User user, String type, double amount, String title) {
		Record record = new Record();
		record.type = type;
		record.amount = amount;
		record.title = title;
		record.time = now();
		user.records.add(0, record);
	}

	/** The reward each side of an invitation gets. */
	public static final double INVITE_REWARD = 1.0;

	/**
	 * Links invitee to inviter and rewards both, once: refused for one's own code or a second
	 * invitation.
	 */
	public static void invite(User inviter, User invitee) throws Backend.Refusal {
		if (inviter == invitee) {
			throw new Backend.Refusal("不能使用自己的邀请码");
		}
		if (invitee.invitedBy != null) {
			throw new Backend.Refusal("您已经接受过邀请了");
		}
		invitee.invitedBy = inviter.uid;
		invitee.invitedAt = now();
		credit(inviter, INVITE_REWARD, "邀请好友奖励");
		credit(invitee, INVITE_REWARD, "受邀奖励");
	}

	/** Adds tickets to a user's count for a gift. */
	public static void addTickets(String gid, User user, int count) {
		tickets.computeIfAbsent(gid, g -> new LinkedHashMap<>()).merge(user.uid, count, Integer::sum);
	}

	/** Makes a 6-digit code for an address and purpose, and "sends" it to the outbox. */
	public static String sendCode(String to, String type) {
		Code code = new Code();
		code.to = to;
		code.type = type;
		code.code = String.format("%06d", random.nextInt(1000000));
		outbox.add(code);
		System.out.println("backend outbox: to " + to + " (type " + type + "): " + code.code);
		return code.code;
	}

	/** Refuses unless code is the newest one sent to that address for that purpose. */
	public static void checkCode(String to, String type, String code) throws Backend.Refusal {
		for (int i = outbox.size() - 1; i >= 0; i--) {
			Code sent = outbox.get(i);
			if (sent.to.equals(to) && sent.type.equals(type)) {
				if (sent.code.equals(code)) {
					return;
				}
				break;
			}
		}
		throw new Backend.Refusal("验证码错误");
	}

	/**
	 * One page of a list, in the shape of the app's *ListEntity classes: total, page_every, page_now,
	 * page_total, msg, list. An empty page carries msg.
	 */
	public static JsonObject page(List<?> items, int page, int every, String emptyMsg) {
		JsonObject json = new JsonObject();
		int total = items.size();
		int from = Math.min(total, (page - 1) * every);
		JsonArray list = Backend.GSON.toJsonTree(items.subList(from, Math.min(total, from + every))).getAsJsonArray();
		json.addProperty("total", total);
		json.addProperty("page_every", every);
		json.addProperty("page_now", page);
		json.addProperty("page_total", (total + every - 1) / every);
		json.addProperty("msg", list.size() == 0 ? emptyMsg : "");
		json.add("list", list);
		return json;
	}

	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The app's password encryption undone: DES/ECB/PKCS5, key "bradevio", Base64. */
	public static String desDecrypt(String text) throws Backend.Refusal {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
					.generateSecret(new DESKeySpec("bradevio".getBytes(StandardCharsets.UTF_8))));
			return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new Backend.Refusal("密码格式错误");
		}
	}
}
