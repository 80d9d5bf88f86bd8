// Stand-in for the shop's backend: carts and orders of the stand-in server (add with merging,
// flash-sale and shake-prize lines, checkout totals, orders from cart lines, order list/detail,
// comment, delete). It never marks an order paid: online orders stay 待支付 with their pay_body.
package stubserver;

import static stubserver.Data.f;
import static stubserver.Data.gone;
import static stubserver.Data.i;
import static stubserver.Data.money;
import static stubserver.Data.no;
import static stubserver.Data.obj;
import static stubserver.Data.s;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class Shop {
	private final Data d;

	Shop(Data d) {
		this.d = d;
	}

	void register(Map<String, Function<Req, JsonObject>> m) {
		m.put("v3/shoppingcart/add.do", this::add);
		m.put("v3/shoppingcart/list.do", r -> {
			List<JsonObject> lines = new ArrayList<>();
			for (Data.Line l : d.user(r).cart)
				lines.add(d.cartItem(l));
			return obj("notice", s(d.seed, "cart_notice"), "products", lines);
		});
		m.put("v3/shoppingcart/updatecartnum.do", this::quantity);
		m.put("v3/shoppingcart/del.do", r -> {
			Data.User u = d.user(r);
			u.cart.remove(line(u, r.i("cart_id", 0)));
			return obj("shopping_cnt", d.cartCount(u));
		});
		m.put("v3/orderlist/orderinfo.do", r -> {
			double total = 0;
			for (Map.Entry<Data.Line, Integer> e : chosen(d.user(r), r).entrySet())
				total += e.getKey().price * e.getValue();
			return obj("total_price", money(total), "discount", "");
		});
		m.put("v3/orderlist/add.do", this::placeOrder);
		m.put("v3/orderlist/list.do", this::orders);
		m.put("v3/orderlist/showhisorder.do", this::order);
		m.put("v3/orderlist/show.do", this::order);
		m.put("v3/orderlist/commendorder.do", this::comment);
		m.put("v3/orderlist/delorder.do", this::delete);
	}

	private Data.Line line(Data.User u, int id) {
		for (Data.Line l : u.cart)
			if (l.id == id)
				return l;
		throw gone("购物车中没有这件商品");
	}

	/** Checks "name:value,name:value," against the product's styles. */
	private static void checkAttr(JsonObject p, String attr) {
		for (String piece : attr.split(",")) {
			if (piece.isEmpty())
				continue;
			String[] nv = piece.split(":", 2);
			boolean ok = false;
			if (nv.length == 2 && p.has("styles"))
				for (JsonElement e : p.getAsJsonArray("styles")) {
					JsonObject st = e.getAsJsonObject();
					if (s(st, "style_name").equals(nv[0]))
						for (JsonElement v : st.getAsJsonArray("style_values"))
							ok |= v.getAsString().equals(nv[1]);
				}
			if (!ok)
				throw no("没有这个规格: " + piece);
		}
	}

	/**
	 * Adds post_param's product (the opener's token; without one the product last shown to the
	 * user): merges the same product and attributes; a product in a running flash sale, whatever
	 * list opened it, makes a flash line (sale price, act_type 1, at most 3); "prize" = the user's
	 * unclaimed shake prize (act_type 2, one, no attributes).
	 */
	private JsonObject add(Req r) {
		Data.User u = d.user(r);
		Map<String, String> t = Req.token(r.s("post_param"));
		int num = r.i("product_num", 1);
		if (num < 1)
			throw no("购买数量不正确");
		long now = System.currentTimeMillis();
		Data.Line line = null;
		if (t.containsKey("prize")) {
			Data.Prize z = d.prizes.get(Integer.valueOf(t.get("prize").matches("\\d+") ? t.get("prize") : "0"));
			if (z == null || z.user != u.id)
				throw gone("奖品不存在");
			if (z.claimed)
				throw no("奖品已领取");
			if (z.until < now)
				throw no("奖品已过期");
			z.claimed = true;
			line = new Data.Line();
			line.product = z.product; line.num = 1; line.act = 2; line.price = z.price; line.until = z.until;
		} else {
			String pid = t.getOrDefault("product_id", String.valueOf(u.lastProduct));
			JsonObject p = d.product(pid.matches("\\d+") ? Integer.parseInt(pid) : 0);
			String attr = r.s("product_attr");
			checkAttr(p, attr);
			int act = 0;
			double price = f(p, "price");
			long until = 0;
			JsonObject sale = d.runningSale(i(p, "id"));
			if (sale != null) {
				price = Data.salePrice(sale, i(p, "id"));
				act = 1;
				until = d.saleEnd(sale);
			}
			for (Data.Line l : u.cart)
				if (l.product == i(p, "id") && l.attr.equals(attr) && l.act == act && act != 2)
					line = l;
			if (act == 1 && (line == null ? 0 : line.num) + num > 3)
				throw no("抢购商品限购3件");
			if (line != null)
				line.num += num;
			else {
				line = new Data.Line();
				line.product = i(p, "id"); line.num = num; line.act = act; line.price = price; line.attr = attr; line.until = until;
			}
		}
		if (line.id == 0) {
			line.id = d.id();
			u.cart.add(line);
		}
		JsonObject out = obj("shopping_cnt", d.cartCount(u));
		if ("true".equals(r.s("buynow")))
			out.add("products", Data.j(List.of(d.cartItem(line.copy(line.act == 2 ? 1 : num)))));
		return out;
	}

	private JsonObject quantity(Req r) {
		Data.User u = d.user(r);
		for (String pair : r.s("cart_nums").split(",")) {
			String[] a = pair.split("_");
			if (a.length != 2 || !a[0].matches("\\d+") || !a[1].matches("\\d+"))
				throw no("数量格式不正确");
			Data.Line l = line(u, Integer.parseInt(a[0]));
			int num = Integer.parseInt(a[1]);
			if (num < 1)
				throw no("购买数量不正确");
			if (l.act == 2 && num != 1)
				throw no("奖品数量不能修改");
			if (l.act == 1 && num > 3)
				throw no("抢购商品限购3件");
			l.num = num;
		}
		return obj("shopping_cnt", d.cartCount(u));
	}

	/** The lines and quantities of cart_id "<id>_<num>,<id>_<num>". */
	private Map<Data.Line, Integer> chosen(Data.User u, Req r) {
		Map<Data.Line, Integer> out = new LinkedHashMap<>();
		for (String pair : r.s("cart_id").split(",")) {
			if (pair.isEmpty())
				continue;
			String[] a = pair.split("_");
			if (a.length != 2 || !a[0].matches("\\d+") || !a[1].matches("\\d+"))
				throw no("商品格式不正确");
			Data.Line l = line(u, Integer.parseInt(a[0]));
			int num = Integer.parseInt(a[1]);
			if (num < 1 || num > l.num)
				throw no("购物车中的数量已变化，请刷新");
			out.put(l, num);
		}
		if (out.isEmpty())
			throw no("请选择要结算的商品");
		return out;
	}

	private JsonObject userAddr(Data.Addr a) {
		return obj("addr_id", a.id, "reciever", a.reciever, "mobile", a.mobile, "address", a.address, "province_id", a.province, "city_id", a.city);
	}

	private JsonObject placeOrder(Req r) {
		Data.User u = d.user(r);
		Map<Data.Line, Integer> lines = chosen(u, r);
		if (r.s("reciever").trim().isEmpty())
			throw no("请填写收货人");
		if (!r.s("mobile").trim().matches("\\d{11}"))
			throw no("请填写11位手机号码");
		if (r.i("province_id", 0) == 0 || r.i("city_id", 0) == 0)
			throw no("请选择省市");
		if (r.s("address").trim().isEmpty())
			throw no("请填写详细地址");
		int payWay = r.i("pay_way", -1);
		if (payWay != 0 && payWay != 1)
			throw no("请选择支付方式");
		Data.Addr addr = null;
		for (Data.Addr a : u.addrs)
			if (a.id == r.i("addr_id", 0))
				addr = a;
		if (addr == null) {
			addr = new Data.Addr();
			addr.id = d.id();
			u.addrs.add(addr);
		}
		addr.reciever = r.s("reciever").trim(); addr.mobile = r.s("mobile").trim(); addr.address = r.s("address").trim();
		addr.province = r.i("province_id", 0); addr.city = r.i("city_id", 0);
		Data.Order o = new Data.Order();
		o.id = d.id(); o.user = u.id; o.time = System.currentTimeMillis(); o.payWay = payWay;
		o.status = payWay == 1 ? Data.PAY : Data.SHIP;
		for (Map.Entry<Data.Line, Integer> e : lines.entrySet()) {
			Data.Line l = e.getKey();
			o.lines.add(l.copy(e.getValue()));
			o.goods += l.price * e.getValue();
			l.num -= e.getValue();
			if (l.num == 0)
				u.cart.remove(l);
		}
		double sent;
		try {
			sent = Double.parseDouble(r.s("total_price").trim());
		} catch (NumberFormatException e) {
			sent = o.goods;
		}
		o.postage = Math.max(0, Data.round(sent - o.goods));
		Data.Addr copy = new Data.Addr();
		copy.reciever = addr.reciever; copy.mobile = addr.mobile; copy.address = addr.address; copy.province = addr.province; copy.city = addr.city;
		o.addr = copy;
		d.orders.add(o);
		JsonObject model = d.orderModel(o);
		return obj("shopping_cnt", d.cartCount(u), "order_id", o.id, "pay_way_type", payWay, "total_price", money(o.goods + o.postage),
				"user_addr", userAddr(addr), "pay_body", model.get("pay_body"));
	}

	/** order_status 0 all, 1 to handle (待支付, 待发货), 2 on the way (已发货), 3 done (完成); newest first. */
	private JsonObject orders(Req r) {
		Data.User u = d.user(r);
		int status = r.i("order_status", 0);
		if (status < 0 || status > 3)
			throw no("没有这个订单状态");
		List<Data.Order> list = new ArrayList<>();
		for (Data.Order o : d.orders)
			if (o.user == u.id && (status == 0 || (status == 1 && (o.status.equals(Data.PAY) || o.status.equals(Data.SHIP)))
					|| (status == 2 && o.status.equals(Data.SENT)) || (status == 3 && o.status.equals(Data.DONE))))
				list.add(o);
		list.sort((a, b) -> Long.compare(b.time, a.time));
		return Data.page(new JsonObject(), "order_list", list, d::orderModel, r, "v3/orderlist/list.do?order_status=" + status + "&",
				o -> new long[] {-o.time, o.id});
	}

	private JsonObject order(Req r) {
		Data.Order o = d.order(d.user(r), r);
		List<JsonObject> lines = new ArrayList<>();
		for (Data.Line l : o.lines)
			lines.add(d.cartItem(l));
		return obj("order", d.orderModel(o), "address", obj("receiver", o.addr.reciever, "mobile", o.addr.mobile,
				"provice_name", d.region("provinces", o.addr.province), "city_name", d.region("cities", o.addr.city), "addr", o.addr.address),
				"order_products", lines);
	}

	/** Comments a finished order once; the comment joins its products' comments. */
	private JsonObject comment(Req r) {
		Data.User u = d.user(r);
		Data.Order o = d.order(u, r);
		String text = r.s("comment").trim();
		if (!o.status.equals(Data.DONE))
			throw no("订单完成后才能评价");
		if (!o.comment.isEmpty())
			throw no("订单已评价");
		if (text.isEmpty())
			throw no("评价内容不能为空");
		o.comment = text;
		List<Integer> done = new ArrayList<>();
		for (Data.Line l : o.lines)
			if (!done.contains(l.product)) {
				done.add(l.product);
				d.comments.get(l.product).add(new String[] {u.name, text});
			}
		return new JsonObject();
	}

	/** Deletes an order that is finished, cancelled or unpaid; not one being shipped. */
	private JsonObject delete(Req r) {
		Data.Order o = d.order(d.user(r), r);
		if (o.status.equals(Data.SHIP) || o.status.equals(Data.SENT))
			throw no("订单处理中，不能删除");
		d.orders.remove(o);
		return new JsonObject();
	}
}
