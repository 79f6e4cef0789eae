// Part of the backend stand-in (see Backend): one request's parameters, with the checks every path shares.
package backend;

import java.util.Map;

public final class Call {

	public final Map<String, String> params;

	Call(Map<String, String> params) {
		this.params = params;
	}

	/** A parameter the app must send. */
	public String param(String name) throws Backend.Refusal {
		String value = params.get(name);
		if (value == null) {
			throw new Backend.Refusal("缺少参数: " + name);
		}
		return value;
	}

	public String param(String name, String otherwise) {
		String value = params.get(name);
		return value == null || value.isEmpty() ? otherwise : value;
	}

	public int intParam(String name, int otherwise) throws Backend.Refusal {
		String value = param(name, null);
		try {
			return value == null ? otherwise : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			throw new Backend.Refusal("参数错误: " + name);
		}
	}

	/** The page asked for, from 1. */
	public int page() throws Backend.Refusal {
		return Math.max(1, intParam("page", 1));
	}

	/** The user named by uid, whose token must be MD5(uid). */
	public Store.User user() throws Backend.Refusal {
		Store.User user = Store.users.get(param("uid"));
		if (user == null || !Store.md5(user.uid).equals(params.get("token"))) {
			throw new Backend.Refusal("请先登录");
		}
		return user;
	}

	/** The logged-in user, or null for uid "0" or none (paths open to both). */
	public Store.User userOrNull() {
		Store.User user = Store.users.get(param("uid", "0"));
		return user != null && Store.md5(user.uid).equals(params.get("token")) ? user : null;
	}

	/** Requests that name an account by itself carry token MD5(account). */
	public void tokenOf(String account) throws Backend.Refusal {
		if (!Store.md5(account.trim()).equals(params.get("token"))) {
			throw new Backend.Refusal("token 错误");
		}
	}
}
