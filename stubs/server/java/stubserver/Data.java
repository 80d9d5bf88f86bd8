// Stand-in for the shop's backend: the state of the stand-in server (seed catalogue, users and
// their carts, orders, posts and letters) and the JSON shapes the app's models read.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

final class Data {
	static final int PAGE = 4;
	static final String DONE = "完成", PAY = "待支付", SHIP = "待发货", SENT = "已发货", CANCELLED = "订单已撤销";
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneId.systemDefault());

	/** A refused request: another head code and the msg the app shows. */
	static final class Refusal extends RuntimeException {
		final String code;

		Refusal(String code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	static Refusal no(String msg) {
		return new Refusal("0001", msg);
	}

	static Refusal gone(String msg) {
		return new Refusal("0003", msg);
	}

	static final class User {
		int id, sex, shakes, lastProduct;
		String name, password, mobile = "", code = "", codeMobile = "", pushUser = "", pushChannel = "";
		final List<Integer> viewLog = new ArrayList<>();
		final LinkedHashMap<Integer, Integer> favs = new LinkedHashMap<>();
		final List<Line> cart = new ArrayList<>();
		final List<Addr> addrs = new ArrayList<>();
	}

	/** A cart line (also kept in orders). act 0 normal, 1 flash sale, 2 shake prize. */
	static final class Line {
		int id, product, num, act;
		double price;
		String attr = "";
		long until;

		Line copy(int num) {
			Line l = new Line();
			l.id = id; l.product = product; l.num = num; l.act = act; l.price = price; l.attr = attr; l.until = until;
			return l;
		}
	}

	static final class Addr {
		int id, province, city;
		String reciever, mobile, address;
	}

	static final class Order {
		int id, user, payWay;
		long time;
		String status, comment = "";
		double goods, postage;
		List<Line> lines = new ArrayList<>();
		Addr addr;
	}

	static final class Post {
		int id, topic, user, replies;
		long time;
		String title, content;
		boolean best, top;
		List<String> imgs = new ArrayList<>();
	}

	static final class Reply {
		int id, post, user;
		long time;
		String content;
	}

	static final class Msg {
		int id, from, to;
		long time;
		String text;
		final Set<Integer> deletedFor = new HashSet<>();
	}

	static final class Conv {
		int id, a, b;
		long time;
		String last = "";
		final Set<Integer> hidden = new HashSet<>();
	}

	static final class Prize {
		int id, user, product;
		double price;
		long until;
		boolean claimed;
	}

	final long started = System.currentTimeMillis();
	final JsonObject seed;
	final Map<Integer, User> users = new LinkedHashMap<>();
	final Map<Integer, JsonObject> products = new LinkedHashMap<>();
	final Map<Integer, List<String[]>> comments = new HashMap<>();
	final List<Order> orders = new ArrayList<>();
	final TreeMap<Integer, Post> posts = new TreeMap<>();
	final List<Reply> replies = new ArrayList<>();
	final List<Msg> msgs = new ArrayList<>();
	final Map<String, Conv> convs = new LinkedHashMap<>();
	final Map<Integer, Prize> prizes = new HashMap<>();
	final Map<String, byte[]> uploads = new HashMap<>();
	final List<JsonObject> feedback = new ArrayList<>(), logs = new ArrayList<>(), errorLogs = new ArrayList<>();
	private int nextId = 1000;

	Data() {
		seed = JsonParser.parseReader(new InputStreamReader(Data.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		for (JsonElement e : seed.getAsJsonArray("users")) {
			JsonObject o = e.getAsJsonObject();
			User u = new User();
			u.id = i(o, "user_id"); u.name = s(o, "login_name"); u.password = s(o, "password"); u.sex = i(o, "sex");
			users.put(u.id, u);
		}
		for (JsonElement e : seed.getAsJsonArray("products")) {
			JsonObject p = e.getAsJsonObject();
			products.put(i(p, "id"), p);
			List<String[]> list = new ArrayList<>();
			if (p.has("comments"))
				for (JsonElement c : p.getAsJsonArray("comments"))
					list.add(new String[] {c.getAsJsonArray().get(0).getAsString(), c.getAsJsonArray().get(1).getAsString()});
			comments.put(i(p, "id"), list);
		}
		Map<Integer, Addr> addrs = new HashMap<>();
		for (JsonElement e : seed.getAsJsonArray("addresses")) {
			JsonObject o = e.getAsJsonObject();
			Addr a = new Addr();
			a.id = i(o, "addr_id"); a.reciever = s(o, "reciever"); a.mobile = s(o, "mobile"); a.address = s(o, "address");
			a.province = i(o, "province_id"); a.city = i(o, "city_id");
			users.get(i(o, "user_id")).addrs.add(a);
			addrs.put(a.id, a);
		}
		for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("favourites").entrySet())
			for (JsonElement p : e.getValue().getAsJsonArray())
				users.get(Integer.parseInt(e.getKey())).favs.put(id(), p.getAsInt());
		for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("view_log").entrySet())
			for (JsonElement p : e.getValue().getAsJsonArray())
				users.get(Integer.parseInt(e.getKey())).viewLog.add(p.getAsInt());
		for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("carts").entrySet())
			for (JsonElement l : e.getValue().getAsJsonArray()) {
				Line line = line(l.getAsJsonArray());
				line.id = id();
				users.get(Integer.parseInt(e.getKey())).cart.add(line);
			}
		for (JsonElement e : seed.getAsJsonArray("orders")) {
			JsonObject o = e.getAsJsonObject();
			Order r = new Order();
			r.id = i(o, "order_id"); r.user = i(o, "user_id"); r.time = started - i(o, "days") * 86400000L;
			r.status = s(o, "status"); r.payWay = i(o, "pay_way"); r.comment = s(o, "comment");
			for (JsonElement l : o.getAsJsonArray("lines")) {
				Line line = line(l.getAsJsonArray());
				line.id = id();
				r.lines.add(line);
				r.goods += line.price * line.num;
			}
			r.addr = addrs.get(i(o, "addr_id"));
			if (r.addr == null) {
				r.addr = new Addr();
				r.addr.reciever = users.get(r.user).name; r.addr.mobile = "13900000000"; r.addr.address = "人民路8号";
				r.addr.province = 2; r.addr.city = 2;
			}
			orders.add(r);
		}
		for (JsonElement e : seed.getAsJsonArray("posts")) {
			JsonObject o = e.getAsJsonObject();
			Post p = new Post();
			p.id = i(o, "sex_id"); p.topic = i(o, "topic_id"); p.user = i(o, "user_id"); p.time = started - i(o, "min") * 60000L;
			p.title = s(o, "title"); p.content = s(o, "content"); p.best = o.has("best"); p.top = o.has("top");
			for (JsonElement img : o.getAsJsonArray("imgs"))
				p.imgs.add("images/" + img.getAsString() + ".png");
			posts.put(p.id, p);
		}
		for (JsonElement e : seed.getAsJsonArray("replies")) {
			JsonObject o = e.getAsJsonObject();
			Reply r = new Reply();
			r.id = id(); r.post = i(o, "sex_id"); r.user = i(o, "user_id"); r.time = started - i(o, "min") * 60000L;
			r.content = s(o, "content");
			replies.add(r);
			posts.get(r.post).replies++;
		}
		for (JsonElement e : seed.getAsJsonArray("letters")) {
			JsonArray a = e.getAsJsonArray();
			send(a.get(0).getAsInt(), a.get(1).getAsInt(), a.get(3).getAsString(), started - a.get(2).getAsInt() * 60000L);
		}
	}

	/** A new id for anything the server makes (seed ids stay below it). */
	int id() {
		return nextId++;
	}

	private Line line(JsonArray a) {
		Line l = new Line();
		l.product = a.get(0).getAsInt();
		l.num = a.get(1).getAsInt();
		l.attr = a.get(2).getAsString();
		l.price = f(product(l.product), "price");
		return l;
	}

	Msg send(int from, int to, String text, long time) {
		Msg m = new Msg();
		m.id = id(); m.from = from; m.to = to; m.text = text; m.time = time;
		msgs.add(m);
		String key = Math.min(from, to) + "_" + Math.max(from, to);
		Conv c = convs.get(key);
		if (c == null) {
			c = new Conv();
			c.id = id(); c.a = Math.min(from, to); c.b = Math.max(from, to);
			convs.put(key, c);
		}
		c.time = time;
		c.last = text;
		c.hidden.clear();
		return m;
	}

	// ---- users

	/** The request's user (user_id, checked against login_name when sent); refused when missing. */
	User user(Req r) {
		User u = userOrNull(r);
		if (u == null)
			throw new Refusal("0002", "请先登录");
		return u;
	}

	User userOrNull(Req r) {
		String id = r.s("user_id").trim();
		if (id.isEmpty() || !id.matches("\\d+"))
			return null;
		User u = users.get(Integer.parseInt(id));
		String name = r.s("login_name");
		if (u == null || (!name.isEmpty() && !name.equals(u.name)))
			return null;
		return u;
	}

	User byName(String name) {
		for (User u : users.values())
			if (u.name.equals(name))
				return u;
		return null;
	}

	User other(int id) {
		User u = users.get(id);
		if (u == null)
			throw gone("用户不存在");
		return u;
	}

	int cartCount(User u) {
		int n = 0;
		for (Line l : u.cart)
			n += l.num;
		return n;
	}

	int shakesLeft(User u) {
		return Math.max(0, i(seed.getAsJsonObject("shake"), "tries") - u.shakes);
	}

	// ---- catalogue

	JsonObject product(int id) {
		JsonObject p = products.get(id);
		if (p == null)
			throw gone("商品不存在");
		return p;
	}

	/** The flash sale running now that holds the product, or null. */
	JsonObject runningSale(int product) {
		long now = System.currentTimeMillis();
		for (JsonElement e : seed.getAsJsonArray("flash_sales")) {
			JsonObject s = e.getAsJsonObject();
			if (saleStart(s) <= now && saleEnd(s) > now && salePrice(s, product) >= 0)
				return s;
		}
		return null;
	}

	/** The product's price in the sale, or -1 when the sale does not hold it. */
	static double salePrice(JsonObject s, int product) {
		for (JsonElement e : s.getAsJsonArray("items"))
			if (i(e.getAsJsonObject(), "product_id") == product)
				return f(e.getAsJsonObject(), "price");
		return -1;
	}

	long saleStart(JsonObject s) {
		return started + i(s, "start") * 60000L;
	}

	long saleEnd(JsonObject s) {
		return started + i(s, "end") * 60000L;
	}

	static String productUrl(int id) {
		return "v3/product/info.do?product_id=" + id;
	}

	static String img(String name) {
		return "images/" + name + ".png";
	}

	JsonObject productModel(JsonObject p, double price, String token) {
		int id = i(p, "id");
		double market = f(p, "market_price");
		return obj("url", productUrl(id), "post_param", token, "product_name", s(p, "name"), "list_img", img(s(p, "img")),
				"img_width", 64, "img_height", 64, "price", price, "market_price", market, "sales", i(p, "sales"),
				"discount", String.format(Locale.ROOT, "%.1f折", price * 10 / market), "product_sn", 10000 + id);
	}

	JsonObject productModel(JsonObject p) {
		return productModel(p, f(p, "price"), "product_id=" + i(p, "id"));
	}

	JsonObject cartItem(Line l) {
		JsonObject p = product(l.product);
		long left = l.act == 0 ? 0 : Math.max(0, (l.until - System.currentTimeMillis()) / 1000);
		return obj("cart_id", l.id, "url", productUrl(l.product), "post_param", "product_id=" + l.product, "product_name", s(p, "name"),
				"list_img", img(s(p, "img")), "img_width", 64, "img_height", 64, "product_sn", 10000 + l.product, "price", l.price,
				"market_price", f(p, "market_price"), "product_num", l.num, "act_type", l.act, "time_left", left, "product_attr", l.attr);
	}

	JsonObject adModel(JsonObject a, Req r) {
		int type = i(a, "type");
		String link, token = "ad_id=" + i(a, "ad_id");
		if (type == 1) {
			link = productUrl(i(a, "product_id"));
			token += "&product_id=" + i(a, "product_id");
		} else if (type == 2)
			link = web(r, s(a, "page"));
		else
			link = "v3/field/adproducts.do?ad_id=" + i(a, "ad_id");
		return obj("ad_type", type, "ad_link", link, "ad_name", s(a, "name"), "ad_img", img(s(a, "img")),
				"img_width", 64, "img_height", 64, "post_param", token);
	}

	List<JsonObject> ads(String place, Req r) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : seed.getAsJsonArray("ads"))
			if (s(e.getAsJsonObject(), "place").equals(place))
				out.add(adModel(e.getAsJsonObject(), r));
		return out;
	}

	/** Absolute URL of a web page the server serves at /shop/web/<page>.html. */
	static String web(Req r, String page) {
		return "http://" + r.host + "/shop/web/" + page + ".html";
	}

	// ---- community and orders

	JsonObject barModel(Post p, Req r) {
		User u = users.get(p.user);
		List<String> urls = new ArrayList<>();
		for (String img : p.imgs)
			urls.add("http://" + r.host + "/shop/" + img);
		return obj("sex_id", String.valueOf(p.id), "topic_id", String.valueOf(p.topic), "user_id", p.user, "user_name", u.name, "sex", u.sex,
				"title", p.title, "content", p.content, "img_urls", urls, "create_time", time(p.time), "reply_num", p.replies,
				"url", "", "post_param", "sex_id=" + p.id);
	}

	Post post(Req r) {
		String id = Req.token(r.s("post_param")).getOrDefault("sex_id", r.s("sex_id"));
		Post p = id.matches("\\d+") ? posts.get(Integer.parseInt(id)) : null;
		if (p == null)
			throw gone("帖子不存在");
		return p;
	}

	JsonObject orderModel(Order o) {
		int num = 0;
		for (Line l : o.lines)
			num += l.num;
		JsonObject first = product(o.lines.get(0).product);
		String body = o.payWay == 1 ? String.format(Locale.ROOT, "out_trade_no=\"%d\"&subject=\"%s\"&body=\"%d件商品\"&total_fee=\"%s\"",
				o.id, s(first, "name"), num, money(o.goods + o.postage)) : "";
		return obj("order_id", o.id, "order_time", o.time, "img_url", img(s(first, "img")), "product_num", num, "product_price", round(o.goods),
				"postage", round(o.postage), "total_price", round(o.goods + o.postage), "pay_way", o.payWay == 1 ? "在线支付" : "货到付款",
				"order_statu", o.status, "pay_body", body, "pay_way_type", o.payWay, "is_comment", !o.comment.isEmpty());
	}

	Order order(User u, Req r) {
		int id = r.i("order_id", 0);
		for (Order o : orders)
			if (o.id == id && o.user == u.id)
				return o;
		throw gone("订单不存在");
	}

	String region(String kind, int id) {
		JsonObject names = seed.getAsJsonObject(kind);
		return names.has(String.valueOf(id)) ? names.get(String.valueOf(id)).getAsString() : String.valueOf(id);
	}

	// ---- paging and JSON helpers

	/**
	 * Puts one page of items under key and next_page_url: next (a path relative to apiUrl whose
	 * query ends in "&" or "?") plus after= the sort key of the last item sent, or "" on the last
	 * page. The items come in ascending order of their sort keys (compared value by value), so the
	 * next page starts past that key even when rows before it, or that row itself, went away.
	 */
	static <T> JsonObject page(JsonObject out, String key, List<T> items, Function<T, JsonElement> f, Req r, String next, Function<T, long[]> sortKey) {
		int from = 0;
		if (!r.s("after").isEmpty()) {
			long[] after = Arrays.stream(r.s("after").split("_")).mapToLong(Long::parseLong).toArray();
			while (from < items.size() && Arrays.compare(sortKey.apply(items.get(from)), after) <= 0)
				from++;
		}
		int to = Math.min(items.size(), from + PAGE);
		List<JsonElement> list = new ArrayList<>();
		for (T item : items.subList(from, to))
			list.add(f.apply(item));
		out.add(key, j(list));
		String last = to == 0 ? "" : Arrays.stream(sortKey.apply(items.get(to - 1))).mapToObj(String::valueOf).collect(Collectors.joining("_"));
		out.addProperty("next_page_url", to < items.size() ? next + "after=" + last : "");
		return out;
	}

	static String time(long ms) {
		return TIME.format(Instant.ofEpochMilli(ms));
	}

	static double round(double v) {
		return Math.round(v * 100) / 100.0;
	}

	static String money(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int k = 0; k < kv.length; k += 2)
			o.add((String) kv[k], j(kv[k + 1]));
		return o;
	}

	static JsonElement j(Object v) {
		if (v == null)
			return JsonNull.INSTANCE;
		if (v instanceof JsonElement)
			return (JsonElement) v;
		if (v instanceof String)
			return new JsonPrimitive((String) v);
		if (v instanceof Boolean)
			return new JsonPrimitive((Boolean) v);
		if (v instanceof Double)
			return new JsonPrimitive(round((Double) v));
		if (v instanceof Number)
			return new JsonPrimitive((Number) v);
		JsonArray a = new JsonArray();
		for (Object o : (Collection<?>) v)
			a.add(j(o));
		return a;
	}

	static String s(JsonObject o, String k) {
		return o.has(k) ? o.get(k).getAsString() : "";
	}

	static int i(JsonObject o, String k) {
		return o.has(k) ? o.get(k).getAsInt() : 0;
	}

	static double f(JsonObject o, String k) {
		return o.has(k) ? o.get(k).getAsDouble() : 0;
	}

	static List<Integer> ints(JsonObject o, String k) {
		List<Integer> out = new ArrayList<>();
		if (o.has(k))
			for (JsonElement e : o.getAsJsonArray(k))
				out.add(e.getAsInt());
		return out;
	}
}
