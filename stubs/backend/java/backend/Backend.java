// Stand-in for the app's backend, which can't be had: a small HTTP server (the JDK's) that answers every path the app
// calls, computes each answer from the request and its in-memory state (Store, seeded from data/*.json), and serves
// the images and pages its data points at.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Backend {

	/** One path's answer: the data of {status: 1, msg, data}, or a Refusal. */
	public interface Api {
		Object answer(Call call) throws Refusal;
	}

	/** An answer with status 0 and a message. */
	public static class Refusal extends Exception {
		public Refusal(String msg) {
			super(msg);
		}
	}

	/** A data answer that carries its own message. */
	public static class Answer {
		final String msg;
		final Object data;

		public Answer(String msg, Object data) {
			this.msg = msg;
			this.data = data;
		}
	}

	static final Gson GSON = new GsonBuilder().serializeNulls().create();
	private static final Map<String, Api> ROUTES = new LinkedHashMap<>();
	private static HttpServer server;
	private static String base;

	private Backend() {
	}

	public static void route(String path, Api api) {
		ROUTES.put(path, api);
	}

	/** The server's own address for a path, as the app's image and page URLs. */
	public static String url(String path) {
		return base + path;
	}

	/** Starts the server at address (e.g. http://127.0.0.1:18089) once, and resets its state. */
	public static synchronized void start(String address) throws IOException {
		if (server == null) {
			URI uri = URI.create(address);
			base = address;
			server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
			server.createContext("/", Backend::handle);
			server.start();
			SiteApi.register();
			HomeApi.register();
			TaskApi.register();
			GiftApi.register();
			AccountApi.register();
			ProfileApi.register();
			SignInviteApi.register();
			WalletApi.register();
			SettingApi.register();
		}
		reset();
	}

	/** Back to the seed data. */
	public static synchronized void reset() {
		Store.reset();
		HomeApi.reset();
		TaskApi.reset();
		GiftApi.reset();
		AccountApi.reset();
		ProfileApi.reset();
		SignInviteApi.reset();
		WalletApi.reset();
		SettingApi.reset();
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? args[0] : System.getProperty("qb.server", "http://127.0.0.1:18089"));
		System.out.println("backend listening at " + base);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			if (path.startsWith("/images/")) {
				String type = path.substring(path.lastIndexOf('.') + 1);
				send(exchange, "image/" + type, image(path, type));
			} else if (path.startsWith("/pages/")) {
				send(exchange, "text/html; charset=utf-8", ("<html><head><title>" + path.substring(7)
						+ "</title></head><body>" + path.substring(7) + "</body></html>").getBytes(StandardCharsets.UTF_8));
			} else {
				send(exchange, "application/json; charset=utf-8", answer(path, form(exchange)).getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	static String answer(String path, Map<String, String> params) {
		Api api = ROUTES.get(path);
		JsonObject json = new JsonObject();
		if (api == null) {
			json.addProperty("status", 0);
			json.addProperty("msg", "no such path: " + path);
			return json.toString();
		}
		synchronized (Backend.class) {
			try {
				Object data = api.answer(new Call(params));
				String msg = "ok";
				if (data instanceof Answer) {
					msg = ((Answer) data).msg;
					data = ((Answer) data).data;
				}
				json.addProperty("status", 1);
				json.addProperty("msg", msg);
				json.add("data", data == null ? GSON.toJsonTree("") : GSON.toJsonTree(data));
			} catch (Refusal refusal) {
				json.addProperty("status", 0);
				json.addProperty("msg", refusal.getMessage());
				json.addProperty("data", "");
			}
		}
		System.out.println("backend " + path + " " + params + " -> " + json.get("status") + " " + json.get("msg"));
		return json.toString();
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String query = exchange.getRequestURI().getRawQuery();
		Map<String, String> params = new LinkedHashMap<>();
		for (String text : new String[] { query, body }) {
			if (text == null || text.isEmpty()) {
				continue;
			}
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** A plain placeholder: one solid colour, picked by the image's name. */
	private static byte[] image(String name, String type) throws IOException {
		BufferedImage image = new BufferedImage(240, 120, BufferedImage.TYPE_INT_RGB);
		Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, type.equals("jpg") ? "jpeg" : type, out);
		return out.toByteArray();
	}
}
