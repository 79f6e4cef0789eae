// Part of the backend stand-in (see Backend): the Mine tab's header, register, log-in, password reset and third-party log-in.
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class AccountApi {

	private AccountApi() {
	}

	static void register() {
		Backend.route("/user/mine", call -> {
			Store.User user = call.user();
			String avatar = user.profile.has("avatar") ? user.profile.get("avatar").getAsString() : "";
			Map<String, String> mine = new LinkedHashMap<>();
			mine.put("nickname", user.profile.get("nickname").getAsString());
			mine.put("avatar", avatar);
			mine.put("avatar_thumb", avatar);
			mine.put("wallet_str", String.format("余额：%.2f元", user.wallet));
			return mine;
		});
		// type (the code's purpose): 0 register and 2 bind a new phone need a free number, 1 reset and 3 verify a registered one.
		Backend.route("/passport/send-sms", call -> {
			String mobile = call.param("mobile").trim();
			call.tokenOf(mobile);
			String type = call.param("type");
			boolean registered = Store.userByMobile(mobile) != null;
			if (registered && (type.equals("0") || type.equals("2"))) {
				throw new Backend.Refusal("该手机号已注册");
			}
			if (!registered && (type.equals("1") || type.equals("3"))) {
				throw new Backend.Refusal("该手机号未注册");
			}
			Store.sendCode(mobile, type);
			return new Backend.Answer("验证码已发送", null);
		});
		Backend.route("/passport/register", call -> {
			String mobile = call.param("account").trim();
			call.tokenOf(mobile);
			if (Store.userByMobile(mobile) != null) {
				throw new Backend.Refusal("该手机号已注册");
			}
			Store.checkCode(mobile, "0", call.param("sms"));
			Store.User user = newUser(mobile.substring(0, 3) + "****" + mobile.substring(7));
			user.mobile = mobile;
			user.pwd = Store.desDecrypt(call.param("pwd"));
			return new Backend.Answer("注册成功", account(user));
		});
		// atype 1: the account is a mobile number, 2: a mail address.
		Backend.route("/passport/login", call -> {
			String name = call.param("account").trim();
			call.tokenOf(name);
			Store.User user = call.param("atype", "1").equals("1") ? Store.userByMobile(name) : Store.userByEmail(name);
			if (user == null || !user.pwd.equals(Store.desDecrypt(call.param("pwd")))) {
				throw new Backend.Refusal("账号或密码错误");
			}
			return new Backend.Answer("登录成功", account(user));
		});
		Backend.route("/passport/reset-password", call -> {
			String mobile = call.param("mobile").trim();
			call.tokenOf(mobile);
			Store.User user = Store.userByMobile(mobile);
			if (user == null) {
				throw new Backend.Refusal("该手机号未注册");
			}
			Store.checkCode(mobile, "1", call.param("sms"));
			user.pwd = Store.desDecrypt(call.param("pwd"));
			return new Backend.Answer("密码已重置，请用新密码登录", null);
		});
		oauthLogin("/o-auth/wechat-login", "wx", "微信用户");
		oauthLogin("/o-auth/qq-login", "qq", "QQ用户");
		oauthLogin("/o-auth/sina-login", "sina", "微博用户");
		// The pending account of a first third-party log-in gets its phone and password, and logs in.
		Backend.route("/secure/bind-login-mobile", call -> {
			Store.User user = call.user();
			String mobile = call.param("mobile").trim();
			if (!user.mobile.isEmpty()) {
				throw new Backend.Refusal("该账号已绑定手机");
			}
			if (Store.userByMobile(mobile) != null) {
				throw new Backend.Refusal("该手机号已注册");
			}
			Store.checkCode(mobile, "2", call.param("sms"));
			user.mobile = mobile;
			user.pwd = Store.desDecrypt(call.param("pwd"));
			return new Backend.Answer("绑定成功", account(user));
		});
	}

	/** Back to the seed data. */
	static void reset() {
	}

	/**
	 * A third-party log-in: the user whose oauth holds this usid; a first one makes a pending account
	 * (no phone yet), answered with binding_is 0 until a phone is bound.
	 */
	private static void oauthLogin(String path, String platform, String nickname) {
		Backend.route(path, call -> {
			if (!"no".equals(call.param("token")) || call.param("access_token").isEmpty()) {
				throw new Backend.Refusal("授权失败");
			}
			String usid = call.param("usid");
			Store.User user = null;
			for (Store.User one : Store.users.values()) {
				if (usid.equals(one.oauth.get(platform))) {
					user = one;
				}
			}
			if (user == null) {
				user = newUser(nickname);
				user.oauth.put(platform, usid);
			}
			Map<String, Object> auth = new LinkedHashMap<>();
			auth.put("uid", user.uid);
			auth.put("binding_is", user.mobile.isEmpty() ? 0 : 1);
			return auth;
		});
	}

	/** A new account with its profile; its invite code is its own. */
	private static Store.User newUser(String nickname) {
		Store.User user = Store.newUser();
		user.profile.addProperty("nickname", nickname);
		user.profile.addProperty("avatar", "");
		user.profile.addProperty("gender", 0);
		user.profile.addProperty("birthday", "");
		user.profile.addProperty("province", "");
		user.profile.addProperty("city", "");
		user.profile.addProperty("invite_code", "QB" + user.uid);
		return user;
	}

	/** The RegisterEntity shape: uid, mobile. */
	private static Map<String, String> account(Store.User user) {
		Map<String, String> account = new LinkedHashMap<>();
		account.put("uid", user.uid);
		account.put("mobile", user.mobile);
		return account;
	}
}
