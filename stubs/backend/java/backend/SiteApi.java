// Part of the backend stand-in (see Backend): the start-up ad.
package backend;

final class SiteApi {

	private SiteApi() {
	}

	static void register() {
		// The ad the splash and the guide hand on to: {attach, url, countdown}.
		Backend.route("/site/ad", call -> Store.seed("site.json").get("ad"));
	}
}
