// Part of the backend stand-in (see Backend): the paths of one area of the app.
package backend;

final class WalletApi {

	private WalletApi() {
	}

	static void register() {
	}

	/** Back to the seed data. */
	static void reset() {
	}
}
