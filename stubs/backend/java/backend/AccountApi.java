// Part of the backend stand-in (see Backend): the paths of one area of the app.
package backend;

final class AccountApi {

	private AccountApi() {
	}

	static void register() {
	}

	/** Back to the seed data. */
	static void reset() {
	}
}
