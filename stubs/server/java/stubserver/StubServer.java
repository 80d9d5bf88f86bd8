// Stand-in for the shop's backend (http://api1.mall.example:6868/shop/app/), which cannot be had:
// a small working replacement written from what the app sends and reads (../shared/api.md),
// kept in memory and seeded from seed.json on the class path at each start.
//
// Seed users (password "123456" each): alice (user_id 1; cart, favourites, view log, orders in
// every status, posts, letters with everyone), bob (2), carol (3), dave (4), erin (5), frank (6).
// Pages hold Data.PAGE (4) items. Shake: 3 tries per user, drawing in turn a product prize
// (product 7 at 9.9, added to the cart as act_type 2), a bar post (sex_id 2), then nothing.
//
// Serves POST/GET /shop/app/<path> (query and body read as one set; "//" routed like "/"), every
// reply {"head":{"code":"0000","msg":""},"content":{...}} (refusals: code 0001, 0002 no user,
// 0003 unknown id, 0004 unknown path); /shop/images/* and /shop/gprs/images/* (seed images and
// uploads); /shop/web/<page>.html (the seed's web pages for ads, topics and apps of type 2).
// Start alone: java -cp <test class path> stubserver.StubServer [port], on 127.0.0.1 (6868).
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class StubServer {
	static boolean verbose;

	private final HttpServer server;
	private final Data d = new Data();
	private final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();
	private final List<Map.Entry<String, Map<String, String>>> served = new ArrayList<>();

	private StubServer(int port) throws IOException {
		new Users(d).register(routes);
		new Catalogue(d).register(routes);
		new Shop(d).register(routes);
		new Community(d).register(routes);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::serve);
		server.start();
	}

	/** Starts a server with fresh state from the seed, listening on 127.0.0.1:port. */
	public static StubServer start(int port) {
		try {
			return new StubServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void stop() {
		server.stop(0);
	}

	/** The verify code last made by verifycode.do for a user ("" if none): the SMS a person would get. */
	public String verifyCode(String userId) {
		synchronized (d) {
			Data.User u = d.users.get(Integer.valueOf(userId));
			return u == null ? "" : u.code;
		}
	}

	/** The params of each API request to a path so far, oldest first: what a test checks was sent. */
	public List<Map<String, String>> requestsTo(String path) {
		List<Map<String, String>> out = new ArrayList<>();
		synchronized (d) {
			for (Map.Entry<String, Map<String, String>> e : served)
				if (e.getKey().equals(path))
					out.add(e.getValue());
		}
		return out;
	}

	public static void main(String[] args) throws InterruptedException {
		verbose = true;
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 6868;
		start(port);
		System.out.println("Stand-in shop server on http://127.0.0.1:" + port + "/shop/app/");
		Thread.currentThread().join();
	}

	private void serve(HttpExchange ex) {
		try (ex) {
			String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
			if (path.startsWith("/shop/app/"))
				api(ex, path.substring("/shop/app/".length()));
			else if (path.startsWith("/shop/images/") || path.startsWith("/shop/gprs/images/"))
				image(ex, path.substring(path.indexOf("images/")));
			else if (path.startsWith("/shop/web/") && path.endsWith(".html"))
				page(ex, path.substring("/shop/web/".length(), path.length() - 5));
			else
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void api(HttpExchange ex, String path) throws IOException {
		Req r = new Req(ex, path);
		JsonObject head = Data.obj("code", "0000", "msg", ""), content;
		synchronized (d) {
			served.add(Map.entry(path, new HashMap<>(r.p)));
			try {
				Function<Req, JsonObject> h = routes.get(path);
				if (h == null)
					throw new Data.Refusal("0004", "没有这个接口: " + path);
				content = h.apply(r);
			} catch (Data.Refusal e) {
				head = Data.obj("code", e.code, "msg", e.getMessage());
				content = new JsonObject();
			} catch (RuntimeException e) {
				e.printStackTrace();
				head = Data.obj("code", "9999", "msg", "服务器错误: " + e);
				content = new JsonObject();
			}
		}
		String reply = Data.obj("head", head, "content", content).toString();
		if (verbose)
			System.out.println(path + " " + r.p + " -> " + reply);
		send(ex, 200, "application/json; charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
	}

	private void image(HttpExchange ex, String name) throws IOException {
		byte[] bytes;
		synchronized (d) {
			bytes = d.uploads.get(name);
		}
		if (bytes == null && !name.contains("..")) {
			try (InputStream in = StubServer.class.getResourceAsStream("/" + name)) {
				bytes = in == null ? null : in.readAllBytes();
			}
		}
		if (bytes == null)
			send(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
		else
			send(ex, 200, name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream", bytes);
	}

	private void page(HttpExchange ex, String name) throws IOException {
		JsonObject pages = d.seed.getAsJsonObject("pages");
		if (!pages.has(name))
			send(ex, 404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
		else
			send(ex, 200, "text/html; charset=UTF-8", ("<html><body><p>" + pages.get(name).getAsString() + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
