// Part of the backend stand-in (see Backend): the paths of one area of the app.
package backend;

import com.google.gson.JsonObject;

final class HomeApi {

	private HomeApi() {
	}

	static void register() {
		// The user's unread messages of each type: system, at_me ("mine"), relay_me ("reply").
		Backend.route("/message/number", call -> {
			Store.User user = call.user();
			JsonObject counts = new JsonObject();
			String[][] types = { { "system", "system" }, { "mine", "at_me" }, { "reply", "relay_me" } };
			for (String[] type : types) {
				int unread = 0;
				for (Store.Message message : Store.messages) {
					if (message.uid.equals(user.uid) && message.type.equals(type[0]) && !message.read) {
						unread++;
					}
				}
				counts.addProperty(type[1], unread);
			}
			return counts;
		});
	}

	/** Back to the seed data. */
	static void reset() {
	}
}
