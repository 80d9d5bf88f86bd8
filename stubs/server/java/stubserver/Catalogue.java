// Stand-in for the shop's backend: the catalogue of the stand-in server (product lists per field,
// mall home, topics, search, categories, product pages, favourites, view log, flash sales, shake,
// banner ads), all from seed.json.
package stubserver;

import static stubserver.Data.PAGE;
import static stubserver.Data.f;
import static stubserver.Data.gone;
import static stubserver.Data.i;
import static stubserver.Data.img;
import static stubserver.Data.ints;
import static stubserver.Data.no;
import static stubserver.Data.obj;
import static stubserver.Data.page;
import static stubserver.Data.s;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class Catalogue {
	private static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("HH:mm").withZone(ZoneId.systemDefault());
	private final Data d;

	Catalogue(Data d) {
		this.d = d;
	}

	void register(Map<String, Function<Req, JsonObject>> m) {
		m.put("v3/field/mallproductlist.do", this::fieldList);
		m.put("v3/field/mallhome.do", this::home);
		m.put("v3/field/malltopic.do", this::topics);
		m.put("v3/field/topicproducts.do", this::topicProducts);
		m.put("v3/field/adproducts.do", this::adProducts);
		m.put("v3/field/aiquba.do", r -> obj("top_ad", d.ads("bar", r)));
		m.put("v3/serch/keywords.do", r -> obj("keywords", d.seed.get("hot_keywords")));
		m.put("v3/serch/serch.do", this::search);
		m.put("v3/field/cat.do", this::categories);
		m.put("v3/field/catproductlist.do", this::categoryProducts);
		m.put("v3/product/info.do", this::product);
		m.put("v3/product/desc.do", this::desc);
		m.put("v3/product/comments.do", this::comments);
		m.put("v3/product/collection.do", this::collect);
		m.put("v3/productcollection/delcoll.do", this::uncollect);
		m.put("v3/productcollection/list.do", this::favourites);
		m.put("v3/product/viewlog.do", this::viewLog);
		m.put("v3/product/delviewlog.do", r -> {
			d.user(r).viewLog.clear();
			return new JsonObject();
		});
		m.put("v3/activity/timed.do", this::flashSales);
		m.put("v3/activity/shake.do", this::shake);
		m.put("v3/malluser/shoppinginfo.do", r -> obj("shopping_cnt", d.cartCount(d.user(r)), "remain_cnt", d.shakesLeft(d.user(r))));
	}

	private List<JsonObject> inField(int field) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject p : d.products.values())
			if (ints(p, "fields").contains(field))
				out.add(p);
		return out;
	}

	private JsonObject products(JsonObject out, List<JsonObject> list, Req r, String next) {
		return page(out, "products", list, d::productModel, r, next, p -> new long[] {list.indexOf(p)});
	}

	/** Fields 1023 new (newest first), 1024 hot (best sellers first), 1025 discover, 1026 mall home. */
	private JsonObject fieldList(Req r) {
		int field = r.i("field_id", 0);
		if (field < 1023 || field > 1026)
			throw no("没有这个栏目");
		List<JsonObject> list = inField(field);
		if (field == 1023)
			list.sort(Comparator.comparingInt(p -> i(p, "days")));
		if (field == 1024)
			list.sort(Comparator.comparingInt(p -> -i(p, "sales")));
		return products(new JsonObject(), list, r, "v3/field/mallproductlist.do?field_id=" + field + "&");
	}

	/** Mall home tab (field 1026): banner, category grid, ad blocks and its products. */
	private JsonObject home(Req r) {
		List<JsonObject> cats = new ArrayList<>(), blocks = new ArrayList<>();
		for (JsonElement e : d.seed.getAsJsonArray("categories")) {
			JsonObject c = e.getAsJsonObject();
			cats.add(obj("parent_type", i(c, "parent_type"), "cat_name", s(c, "cat_name"), "cat_url", "", "product_type", 0,
					"img_url", img(s(c, "img")), "post_param", "parent_type=" + i(c, "parent_type")));
		}
		for (JsonElement e : d.seed.getAsJsonArray("ad_topics")) {
			JsonObject b = e.getAsJsonObject();
			List<JsonObject> ads = new ArrayList<>();
			for (int id : ints(b, "ads"))
				for (JsonElement a : d.seed.getAsJsonArray("ads"))
					if (i(a.getAsJsonObject(), "ad_id") == id)
						ads.add(d.adModel(a.getAsJsonObject(), r));
			blocks.add(obj("title", obj("title", s(b, "title"), "bgcolor", s(b, "bgcolor"), "font_color", s(b, "font_color")), "ad_list", ads));
		}
		JsonObject out = obj("top_ad", d.ads("mall", r), "array", cats, "ad_topics", blocks);
		return products(out, inField(1026), r, "v3/field/mallhome.do?field_id=1026&");
	}

	private JsonObject topics(Req r) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : d.seed.getAsJsonArray("topics")) {
			JsonObject t = e.getAsJsonObject();
			int id = i(t, "topic_id"), type = i(t, "type");
			list.add(obj("topic_id", String.valueOf(id), "topic_name", s(t, "name"), "topic_img", img(s(t, "img")),
					"topic_img_width", 64, "topic_img_height", 64, "topic_type", type,
					"topic_url", type == 1 ? "v3/field/topicproducts.do?topic_id=" + id : Data.web(r, s(t, "page")), "post_param", "topic_id=" + id));
		}
		return obj("topics", list, "next_page_url", "");
	}

	private JsonObject topicProducts(Req r) {
		for (JsonElement e : d.seed.getAsJsonArray("topics")) {
			JsonObject t = e.getAsJsonObject();
			if (i(t, "topic_id") != r.i("topic_id", 0) || i(t, "type") != 1)
				continue;
			List<JsonObject> list = new ArrayList<>();
			for (int id : ints(t, "products")) {
				JsonObject p = d.product(id);
				list.add(obj("url", Data.productUrl(id), "post_param", "product_id=" + id + "&topic_id=" + i(t, "topic_id"),
						"product_ad_name", s(p, "name"), "product_ad_desc", s(p, "feature"), "img_url", img(s(p, "img")),
						"img_width", 64, "img_height", 64, "price", f(p, "price"), "market_price", f(p, "market_price"),
						"sales", i(p, "sales"), "product_sn", 10000 + id));
			}
			return obj("products", list);
		}
		throw gone("专题不存在");
	}

	/** The product list of an ad (type 3), named by ad_id in its link or its post_param. */
	private JsonObject adProducts(Req r) {
		String id = r.p.containsKey("ad_id") ? r.s("ad_id") : Req.token(r.s("post_param")).getOrDefault("ad_id", "");
		for (JsonElement e : d.seed.getAsJsonArray("ads")) {
			JsonObject a = e.getAsJsonObject();
			if (s(a, "ad_id").equals(id) && a.has("products")) {
				List<JsonObject> list = new ArrayList<>();
				for (int p : ints(a, "products"))
					list.add(d.product(p));
				return products(new JsonObject(), list, r, "v3/field/adproducts.do?ad_id=" + id + "&");
			}
		}
		throw gone("列表不存在");
	}

	private JsonObject search(Req r) {
		String words = r.s("keywords").trim().toLowerCase();
		if (words.isEmpty())
			throw no("请输入搜索关键字");
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject p : d.products.values()) {
			String text = (s(p, "name") + " " + s(p, "feature") + " " + s(p, "brand") + " " + s(p, "keywords")).toLowerCase();
			for (String w : words.split("\\s+"))
				if (text.contains(w)) {
					list.add(p);
					break;
				}
		}
		return products(new JsonObject(), list, r, "v3/serch/serch.do?" + r.keep("keywords", "field_id"));
	}

	private int parentType(Req r) {
		int type = r.i("parent_type", 0);
		return type != 0 ? type : Integer.parseInt(Req.token(r.s("post_param")).getOrDefault("parent_type", "0"));
	}

	/** A first row 全部 (product_type 0: the whole parent type), then its sub-types; product_type = parent_type * 100 + position. */
	private JsonObject categories(Req r) {
		int parent = parentType(r);
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : d.seed.getAsJsonArray("categories")) {
			JsonObject c = e.getAsJsonObject();
			if (i(c, "parent_type") != parent)
				continue;
			list.add(obj("parent_type", parent, "cat_name", "全部", "cat_url", "", "product_type", 0,
					"img_url", img(s(c, "img")), "post_param", "parent_type=" + parent + "&product_type=0"));
			int k = 0;
			for (JsonElement sub : c.getAsJsonArray("subs")) {
				int type = parent * 100 + ++k;
				list.add(obj("parent_type", parent, "cat_name", sub.getAsString(), "cat_url", "", "product_type", type,
						"img_url", img(s(c, "img")), "post_param", "parent_type=" + parent + "&product_type=" + type));
			}
		}
		return obj("array", list);
	}

	/** sort_type 0_0 default, 1_1 newest, 2_1 sales, 3_0 price ascending, 3_1 price descending. */
	private JsonObject categoryProducts(Req r) {
		int parent = parentType(r), type = r.i("product_type", 0);
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject p : d.products.values())
			if (i(p, "parent_type") == parent && (type == 0 || i(p, "product_type") == type))
				list.add(p);
		switch (r.s("sort_type")) {
		case "1_1": list.sort(Comparator.comparingInt(p -> i(p, "days"))); break;
		case "2_1": list.sort(Comparator.comparingInt(p -> -i(p, "sales"))); break;
		case "3_0": list.sort(Comparator.comparingDouble(p -> f(p, "price"))); break;
		case "3_1": list.sort(Comparator.comparingDouble(p -> -f(p, "price"))); break;
		default: break;
		}
		return products(new JsonObject(), list, r, "v3/field/catproductlist.do?field_id=1001&parent_type=" + parent + "&"
				+ r.keep("product_type", "sort_type"));
	}

	/** The product id of a request: its query's product_id, else its post_param's. */
	private JsonObject productOf(Req r) {
		String id = r.p.containsKey("product_id") ? r.s("product_id") : Req.token(r.s("post_param")).getOrDefault("product_id", "");
		if (!id.matches("\\d+"))
			throw gone("商品不存在");
		return d.product(Integer.parseInt(id));
	}

	/** The current or coming flash sale holding a product, or null. */
	private JsonObject saleOf(int product) {
		JsonObject best = null;
		for (JsonElement e : d.seed.getAsJsonArray("flash_sales")) {
			JsonObject s = e.getAsJsonObject();
			if (Data.salePrice(s, product) >= 0 && d.saleEnd(s) > System.currentTimeMillis() && (best == null || d.saleStart(s) < d.saleStart(best)))
				best = s;
		}
		return best;
	}

	private JsonObject product(Req r) {
		JsonObject p = productOf(r);
		int id = i(p, "id"), collId = 0;
		Data.User u = d.userOrNull(r);
		if (u != null) {
			u.viewLog.remove(Integer.valueOf(id));
			u.viewLog.add(0, id);
			u.lastProduct = id;
			for (Map.Entry<Integer, Integer> e : u.favs.entrySet())
				if (e.getValue() == id)
					collId = e.getKey();
		}
		List<JsonObject> interest = new ArrayList<>(), galleries = new ArrayList<>(), styles = new ArrayList<>();
		for (JsonObject o : d.products.values())
			if (i(o, "id") != id && i(o, "parent_type") == i(p, "parent_type"))
				interest.add(d.productModel(o));
		for (JsonObject o : d.products.values())
			if (interest.size() < PAGE && i(o, "id") != id && i(o, "parent_type") != i(p, "parent_type"))
				interest.add(d.productModel(o));
		List<String> gallery = new ArrayList<>();
		if (p.has("gallery"))
			for (JsonElement g : p.getAsJsonArray("gallery"))
				gallery.add(g.getAsString());
		else
			gallery.add(s(p, "img"));
		for (String g : gallery)
			galleries.add(obj("img_url", img(g), "img_width", 64, "img_height", 64, "post_param", "product_id=" + id));
		if (p.has("styles"))
			for (JsonElement e : p.getAsJsonArray("styles")) {
				JsonObject st = e.getAsJsonObject();
				styles.add(obj("style_name", s(st, "style_name"), "line_num", i(st, "line_num"), "style_values", st.get("style_values"), "post_param", ""));
			}
		JsonObject sale = saleOf(id), running = d.runningSale(id);
		int comments = d.comments.get(id).size();
		return obj("product_name", s(p, "name"), "product_feature", s(p, "feature"), "price", running == null ? f(p, "price") : Data.salePrice(running, id), "market_price", f(p, "market_price"),
				"brand_name", s(p, "brand"), "product_id", String.valueOf(id), "sales", i(p, "sales"), "star", i(p, "star"), "coll_id", collId,
				"post_param", "product_id=" + id, "comment_num", comments, "sales_label", s(p, "label"), "is_shipping", p.get("shipping").getAsBoolean(),
				"is_flashsale", sale != null, "flash_start_time", sale == null ? 0L : d.saleStart(sale), "flash_end_time", sale == null ? 0L : d.saleEnd(sale),
				"interest_products", interest.subList(0, Math.min(PAGE, interest.size())), "galleries", galleries, "styles", styles,
				"desc_url", "v3/product/desc.do?product_id=" + id, "comment_url", comments == 0 ? "" : "v3/product/comments.do?product_id=" + id);
	}

	private JsonObject desc(Req r) {
		JsonObject p = productOf(r);
		List<JsonObject> descs = new ArrayList<>();
		if (p.has("descs"))
			for (JsonElement e : p.getAsJsonArray("descs")) {
				JsonObject o = e.getAsJsonObject();
				descs.add(obj("desc_content", s(o, "desc_content"), "img_url", img(s(o, "img")), "img_width", 64, "img_height", 64));
			}
		else
			descs.add(obj("desc_content", "<p>" + s(p, "feature") + "</p>", "img_url", img(s(p, "img")), "img_width", 64, "img_height", 64));
		return obj("descs", descs, "use_desc", s(p, "use_desc"), "features_desc", s(p, "features_desc"), "spec_notice", s(p, "spec_notice"));
	}

	private JsonObject comments(Req r) {
		int id = i(productOf(r), "id");
		List<JsonObject> list = new ArrayList<>();
		for (String[] c : d.comments.get(id))
			list.add(obj("user_name", c[0], "comment_content", c[1], "post_param", "product_id=" + id));
		return obj("product_comments", list);
	}

	private JsonObject collect(Req r) {
		Data.User u = d.user(r);
		String id = Req.token(r.s("post_param")).getOrDefault("product_id", String.valueOf(u.lastProduct));
		int product = i(d.product(id.matches("\\d+") ? Integer.parseInt(id) : 0), "id");
		for (Map.Entry<Integer, Integer> e : u.favs.entrySet())
			if (e.getValue() == product)
				return obj("coll_id", e.getKey());
		int coll = d.id();
		u.favs.put(coll, product);
		return obj("coll_id", coll);
	}

	/** Deletes favourite coll_id; coll_id 0 means the favourite of the product last shown to the user. */
	private JsonObject uncollect(Req r) {
		Data.User u = d.user(r);
		int coll = r.i("coll_id", 0);
		if (coll == 0)
			for (Map.Entry<Integer, Integer> e : u.favs.entrySet())
				if (e.getValue() == u.lastProduct)
					coll = e.getKey();
		if (u.favs.remove(coll) == null)
			throw gone("收藏不存在");
		return new JsonObject();
	}

	private JsonObject favourites(Req r) {
		List<Map.Entry<Integer, Integer>> list = new ArrayList<>(u(r).favs.entrySet());
		Collections.reverse(list);
		return page(new JsonObject(), "products", list, e -> d.productModel(d.product(e.getValue())), r, "v3/productcollection/list.do?",
				e -> new long[] {-e.getKey()});
	}

	private JsonObject viewLog(Req r) {
		List<JsonObject> list = new ArrayList<>();
		for (int p : u(r).viewLog)
			list.add(d.product(p));
		return products(new JsonObject(), list, r, "v3/product/viewlog.do?");
	}

	private Data.User u(Req r) {
		return d.user(r);
	}

	/** field 1020 or 1021: started sales (running first) and coming ones, times from now. */
	private JsonObject flashSales(Req r) {
		int field = r.i("field_id", 0);
		if (field != 1020 && field != 1021)
			throw no("没有这个抢购栏目");
		long now = System.currentTimeMillis();
		List<JsonObject> started = new ArrayList<>(), coming = new ArrayList<>();
		for (JsonElement e : d.seed.getAsJsonArray("flash_sales")) {
			JsonObject s = e.getAsJsonObject();
			if (i(s, "field_id") == field)
				(d.saleStart(s) <= now ? started : coming).add(s);
		}
		started.sort(Comparator.comparingLong(s -> (d.saleEnd(s) > now ? 0 : Long.MAX_VALUE / 2) - d.saleStart(s)));
		coming.sort(Comparator.comparingLong(d::saleStart));
		List<JsonObject> a = new ArrayList<>(), b = new ArrayList<>();
		for (JsonObject s : started)
			a.add(sale(s, now));
		for (JsonObject s : coming)
			b.add(sale(s, now));
		return obj("flash_sale", a, "next_flash_sale", b);
	}

	private JsonObject sale(JsonObject s, long now) {
		long start = d.saleStart(s), end = d.saleEnd(s);
		int status = start > now ? 2 : end > now ? 0 : 1;
		List<JsonObject> items = new ArrayList<>();
		for (JsonElement e : s.getAsJsonArray("items")) {
			JsonObject it = e.getAsJsonObject();
			items.add(d.productModel(d.product(i(it, "product_id")), f(it, "price"), "product_id=" + i(it, "product_id") + "&flash=" + i(s, "id")));
		}
		return obj("activity_time", HOUR.format(Instant.ofEpochMilli(start)), "status", status,
				"time_left", status == 2 ? (start - now) / 1000 : status == 0 ? (end - now) / 1000 : 0L, "product_list", items);
	}

	/** One try per call, drawing the seed's draws in turn; a product win is kept as a prize for add.do. */
	private JsonObject shake(Req r) {
		Data.User u = d.user(r);
		JsonObject shake = d.seed.getAsJsonObject("shake");
		if (d.shakesLeft(u) == 0)
			throw no("摇一摇次数已用完");
		JsonObject draw = shake.getAsJsonArray("draws").get(u.shakes % shake.getAsJsonArray("draws").size()).getAsJsonObject();
		u.shakes++;
		JsonObject out = obj("is_win", !s(draw, "win").equals("none"), "remain_cnt", d.shakesLeft(u));
		if (s(draw, "win").equals("product")) {
			Data.Prize z = new Data.Prize();
			z.id = d.id(); z.user = u.id; z.product = i(draw, "product_id"); z.price = f(draw, "price");
			z.until = System.currentTimeMillis() + i(shake, "prize_hours") * 3600000L;
			d.prizes.put(z.id, z);
			out.addProperty("object_type", 1);
			out.add("shake_Object", d.productModel(d.product(z.product), z.price, "product_id=" + z.product + "&prize=" + z.id));
		} else if (s(draw, "win").equals("post")) {
			Data.Post p = d.posts.get(i(draw, "sex_id"));
			out.addProperty("object_type", p == null ? 0 : 3);
			if (p != null)
				out.add("shake_Object", d.barModel(p, r));
		}
		return out;
	}
}
