// Part of the backend stand-in (see Backend): the profile (info and more), account security (password, phone, mail,
// third-party binding) and the delivery addresses with their district table (data/profile.json).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ProfileApi {

	private static final String EMAIL = "^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$";
	/** The option lists by type (income, job, hobby) and the districts {id, pid, name}. */
	private static JsonObject seed;
	/** Every user's addresses, each with its owner's uid. */
	private static List<JsonObject> addresses;
	/** What /secure/check-mobile and check-email hand out for the save that follows: uid to token. */
	private static Map<String, String> mobileTokens;
	private static Map<String, String> emailTokens;

	private ProfileApi() {
	}

	static void register() {
		Backend.route("/user/info", call -> info(call.user()));
		Backend.route("/user/info-save", ProfileApi::infoSave);
		Backend.route("/user/more", call -> more(call.user()));
		Backend.route("/user/more-info", ProfileApi::moreInfo);
		Backend.route("/user/more-save", ProfileApi::moreSave);
		Backend.route("/user/base", call -> base(call.user()));
		Backend.route("/passport/send-email", ProfileApi::sendEmail);
		Backend.route("/secure/pwd-save", call -> {
			Store.User user = call.user();
			Store.checkCode(user.mobile, "1", call.param("sms"));
			String pwd = Store.desDecrypt(call.param("pwd"));
			if (pwd.length() < 6) {
				throw new Backend.Refusal("密码不能少于6位");
			}
			user.pwd = pwd;
			return new Backend.Answer("密码修改成功", null);
		});
		Backend.route("/secure/bind-mobile", call -> {
			Store.User user = call.user();
			user.mobile = newMobile(call.param("mobile"), call.param("sms"));
			return new Backend.Answer("手机绑定成功", null);
		});
		Backend.route("/secure/bind-email", call -> {
			Store.User user = call.user();
			user.email = newEmail(call.param("email"), call.param("ecode"));
			return new Backend.Answer("邮箱绑定成功", null);
		});
		Backend.route("/secure/check-mobile", call -> {
			Store.User user = call.user();
			Store.checkCode(user.mobile, "3", call.param("sms"));
			return new Backend.Answer("验证成功", token("mobile_token", mobileTokens, user));
		});
		Backend.route("/secure/check-email", call -> {
			Store.User user = call.user();
			Store.checkCode(user.email, "3", call.param("ecode"));
			return new Backend.Answer("验证成功", token("email_token", emailTokens, user));
		});
		Backend.route("/secure/mobile-save", call -> {
			Store.User user = call.user();
			checkToken(call.param("mobile_token"), mobileTokens, user);
			user.mobile = newMobile(call.param("mobile"), call.param("sms"));
			return new Backend.Answer("手机修改成功", null);
		});
		Backend.route("/secure/email-save", call -> {
			Store.User user = call.user();
			checkToken(call.param("email_token"), emailTokens, user);
			user.email = newEmail(call.param("email"), call.param("ecode"));
			return new Backend.Answer("邮箱修改成功", null);
		});
		Backend.route("/o-auth/wechat-bind", call -> bind(call, "wx"));
		Backend.route("/o-auth/qq-bind", call -> bind(call, "qq"));
		Backend.route("/o-auth/sina-bind", call -> bind(call, "sina"));
		Backend.route("/address/index", call -> {
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject address : addressesOf(call.user())) {
				JsonObject item = address.deepCopy();
				item.addProperty("district", district(address.get("province_id").getAsInt(),
						address.get("city_id").getAsInt(), address.get("area_id").getAsInt()));
				list.add(item);
			}
			return Store.page(list, 1, Math.max(1, list.size()), "您还没有收货地址，快去添加吧");
		});
		Backend.route("/address/district", call -> {
			List<JsonObject> list = districts(call.intParam("pid", 0));
			return Store.page(list, 1, Math.max(1, list.size()), "");
		});
		Backend.route("/address/addr-create", call -> {
			Store.User user = call.user();
			JsonObject address = new JsonObject();
			address.addProperty("uid", user.uid);
			address.addProperty("id", Store.newId());
			address.addProperty("default_is", addressesOf(user).isEmpty() ? 1 : 0);
			saveAddress(call, address);
			addresses.add(address);
			return new Backend.Answer("添加成功", null);
		});
		Backend.route("/address/addr-update", call -> {
			saveAddress(call, address(call.user(), call.param("id")));
			return new Backend.Answer("修改成功", null);
		});
		Backend.route("/address/addr-default", call -> {
			Store.User user = call.user();
			JsonObject chosen = address(user, call.param("id"));
			for (JsonObject address : addressesOf(user)) {
				address.addProperty("default_is", address == chosen ? 1 : 0);
			}
			return new Backend.Answer("已设为默认地址", null);
		});
		Backend.route("/address/addr-delete", call -> {
			addresses.remove(address(call.user(), call.param("id")));
			return new Backend.Answer("删除成功", null);
		});
	}

	/** Back to the seed data. */
	static void reset() {
		seed = Store.seed("profile.json");
		addresses = Store.seedList("profile.json", "addresses");
		mobileTokens = new LinkedHashMap<>();
		emailTokens = new LinkedHashMap<>();
	}

	private static JsonObject info(Store.User user) {
		JsonObject json = new JsonObject();
		for (String key : new String[] { "nickname", "avatar", "birthday", "province", "city" }) {
			json.addProperty(key, Store.text(user.profile, key));
		}
		json.addProperty("gender", user.profile.has("gender") ? user.profile.get("gender").getAsInt() : 0);
		return json;
	}

	private static Object infoSave(Call call) throws Backend.Refusal {
		Store.User user = call.user();
		String type = call.param("type");
		if (type.equals("nickname")) {
			String nickname = call.param("nickname").trim();
			if (nickname.isEmpty()) {
				throw new Backend.Refusal("昵称不能为空");
			}
			user.profile.addProperty("nickname", nickname);
		} else if (type.equals("gender")) {
			int gender = call.intParam("gender", -1);
			if (gender < 0 || gender > 2) {
				throw new Backend.Refusal("参数错误: gender");
			}
			user.profile.addProperty("gender", gender);
		} else if (type.equals("birthday")) {
			String birthday = call.param("birthday");
			if (!birthday.isEmpty() && !birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
				throw new Backend.Refusal("生日格式错误");
			}
			user.profile.addProperty("birthday", birthday);
		} else {
			throw new Backend.Refusal("参数错误: type");
		}
		return new Backend.Answer("保存成功", null);
	}

	/** The ids the user chose of a type (income, job, hobby), kept in the profile as "1,3". */
	private static List<String> chosen(Store.User user, String type) {
		String ids = Store.text(user.profile, type);
		return ids.isEmpty() ? new ArrayList<>() : Arrays.asList(ids.split(","));
	}

	/** The option list of a type, each marked checked 1 when the user chose it. */
	private static List<JsonObject> options(Store.User user, String type) throws Backend.Refusal {
		if (!Arrays.asList("income", "job", "hobby").contains(type)) {
			throw new Backend.Refusal("参数错误: type");
		}
		List<String> chosen = chosen(user, type);
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement element : seed.getAsJsonArray(type)) {
			JsonObject option = element.getAsJsonObject().deepCopy();
			option.addProperty("checked", chosen.contains(option.get("id").getAsString()) ? 1 : 0);
			list.add(option);
		}
		return list;
	}

	/** Job and income by name; hobby as names each followed by ";". */
	private static JsonObject more(Store.User user) throws Backend.Refusal {
		JsonObject json = new JsonObject();
		for (String type : new String[] { "job", "income", "hobby" }) {
			StringBuilder names = new StringBuilder();
			for (JsonObject option : options(user, type)) {
				if (option.get("checked").getAsInt() == 1) {
					names.append(option.get("name").getAsString()).append(type.equals("hobby") ? ";" : "");
				}
			}
			json.addProperty(type, names.toString());
		}
		return json;
	}

	private static Object moreInfo(Call call) throws Backend.Refusal {
		return options(call.user(), call.param("type"));
	}

	/** Job and income take one id, hobby one or more ("1,3"). */
	private static Object moreSave(Call call) throws Backend.Refusal {
		Store.User user = call.user();
		String type = call.param("type");
		List<JsonObject> options = options(user, type);
		String[] ids = call.param("ids").split(",");
		if (!type.equals("hobby") && ids.length > 1) {
			throw new Backend.Refusal("只能选择一项");
		}
		for (String id : ids) {
			if (!options.stream().anyMatch(option -> option.get("id").getAsString().equals(id.trim()))) {
				throw new Backend.Refusal("请选择一项");
			}
		}
		user.profile.addProperty(type, String.join(",", ids));
		return new Backend.Answer("保存成功", null);
	}

	/** The security centre's view: what is bound, with the phone and the mail partly hidden. */
	private static JsonObject base(Store.User user) {
		JsonObject json = new JsonObject();
		json.addProperty("uid", user.uid);
		json.addProperty("username", Store.text(user.profile, "nickname"));
		json.addProperty("mobile_is", user.mobile.isEmpty() ? 0 : 1);
		json.addProperty("mobile", user.mobile.isEmpty() ? null : user.mobile);
		json.addProperty("mobile_hide", user.mobile.replaceAll("^(\\d{3})\\d{4}", "$1****"));
		json.addProperty("email_is", user.email.isEmpty() ? 0 : 1);
		json.addProperty("email", user.email.isEmpty() ? null : user.email);
		json.addProperty("email_hide", user.email.replaceAll("^(.)[^@]*@", "$1***@"));
		json.addProperty("wechat_is", user.oauth.containsKey("wx") ? 1 : 0);
		json.addProperty("qq_is", user.oauth.containsKey("qq") ? 1 : 0);
		json.addProperty("sina_is", user.oauth.containsKey("sina") ? 1 : 0);
		return json;
	}

	/** The mail outbox: type 2 binds a new address, type 3 proves the bound one. */
	private static Object sendEmail(Call call) throws Backend.Refusal {
		String email = call.param("email");
		call.tokenOf(email);
		String type = call.param("type");
		if (!email.trim().matches(EMAIL)) {
			throw new Backend.Refusal("邮箱格式不正确");
		} else if (type.equals("2") && Store.userByEmail(email) != null) {
			throw new Backend.Refusal("该邮箱已被绑定");
		} else if (type.equals("3") && Store.userByEmail(email) == null) {
			throw new Backend.Refusal("该邮箱未绑定");
		}
		Store.sendCode(email, type);
		return new Backend.Answer("验证码已发送到您的邮箱", null);
	}

	private static String newMobile(String mobile, String sms) throws Backend.Refusal {
		Store.checkCode(mobile, "2", sms);
		if (Store.userByMobile(mobile) != null) {
			throw new Backend.Refusal("该手机号已被绑定");
		}
		return mobile;
	}

	private static String newEmail(String email, String ecode) throws Backend.Refusal {
		Store.checkCode(email, "2", ecode);
		if (Store.userByEmail(email) != null) {
			throw new Backend.Refusal("该邮箱已被绑定");
		}
		return email;
	}

	private static JsonObject token(String name, Map<String, String> tokens, Store.User user) {
		tokens.put(user.uid, Store.md5(user.uid + name + Store.newId()));
		JsonObject json = new JsonObject();
		json.addProperty(name, tokens.get(user.uid));
		return json;
	}

	private static void checkToken(String token, Map<String, String> tokens, Store.User user) throws Backend.Refusal {
		if (!token.equals(tokens.remove(user.uid))) {
			throw new Backend.Refusal("请先验证原来的账号");
		}
	}

	/** Binds a third-party account (platform wx, qq or sina) to the logged-in user, once. */
	private static Object bind(Call call, String platform) throws Backend.Refusal {
		Store.User user = call.user();
		String usid = call.param("usid");
		call.param("access_token");
		if (usid.isEmpty()) {
			throw new Backend.Refusal("授权失败");
		} else if (user.oauth.containsKey(platform)) {
			throw new Backend.Refusal("您已绑定过该平台的账号");
		}
		for (Store.User other : Store.users.values()) {
			if (usid.equals(other.oauth.get(platform))) {
				throw new Backend.Refusal("该账号已绑定其他用户");
			}
		}
		user.oauth.put(platform, usid);
		return new Backend.Answer("绑定成功", null);
	}

	private static List<JsonObject> districts(int pid) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement element : seed.getAsJsonArray("districts")) {
			if (element.getAsJsonObject().get("pid").getAsInt() == pid) {
				list.add(element.getAsJsonObject());
			}
		}
		return list;
	}

	private static String districtName(int id, int pid) throws Backend.Refusal {
		for (JsonObject district : districts(pid)) {
			if (district.get("id").getAsInt() == id) {
				return district.get("name").getAsString();
			}
		}
		throw new Backend.Refusal("请选择正确的所在地区");
	}

	/** "province city area", or "province city" for a city with no areas (area 0). */
	private static String district(int province, int city, int area) throws Backend.Refusal {
		String names = districtName(province, 0) + " " + districtName(city, province);
		return area == 0 && districts(city).isEmpty() ? names : names + " " + districtName(area, city);
	}

	private static List<JsonObject> addressesOf(Store.User user) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject address : addresses) {
			if (address.get("uid").getAsString().equals(user.uid)) {
				list.add(address);
			}
		}
		return list;
	}

	private static JsonObject address(Store.User user, String id) throws Backend.Refusal {
		for (JsonObject address : addressesOf(user)) {
			if (address.get("id").getAsString().equals(id)) {
				return address;
			}
		}
		throw new Backend.Refusal("地址不存在");
	}

	private static void saveAddress(Call call, JsonObject address) throws Backend.Refusal {
		int province = call.intParam("province_id", 0);
		int city = call.intParam("city_id", 0);
		int area = call.intParam("area_id", 0);
		district(province, city, area);
		for (String key : new String[] { "realname", "mobile", "address" }) {
			if (call.param(key).trim().isEmpty()) {
				throw new Backend.Refusal("请填写完整的收货信息");
			}
			address.addProperty(key, call.param(key).trim());
		}
		address.addProperty("province_id", String.valueOf(province));
		address.addProperty("city_id", String.valueOf(city));
		address.addProperty("area_id", String.valueOf(area));
	}
}
