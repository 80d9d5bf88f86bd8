// Stand-in for the shop's backend: the community ("bar") of the stand-in server: posts per topic
// paged by sex_id, post details with replies, publishing with uploaded images, my posts, and
// letters (conversations and messages) between users.
package stubserver;

import static stubserver.Data.PAGE;
import static stubserver.Data.gone;
import static stubserver.Data.no;
import static stubserver.Data.obj;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class Community {
	private final Data d;

	Community(Data d) {
		this.d = d;
	}

	void register(Map<String, Function<Req, JsonObject>> m) {
		m.put("v3/sexonthe/next.do", r -> posts(r, true));
		m.put("v3/sexonthe/previous.do", r -> posts(r, false));
		m.put("v3/sexonthe/show.do", this::show);
		m.put("v3/sexontheteply/reply.do", this::reply);
		m.put("v3/sexonthe/add.do", this::publish);
		m.put("v3/sexonthe/mypost.do", this::myPosts);
		m.put("v3/sexonthe/del.do", this::delete);
		m.put("v3/chatfriends/list.do", this::friends);
		m.put("v3/chatfriends/delhint.do", this::hide);
		m.put("v3/chatmessages/list.do", this::messages);
		m.put("v3/chatmessages/sendmsg.do", this::sendMessage);
		m.put("v3/chatmessages/delmsg.do", this::deleteMessage);
	}

	private static int topic(Req r) {
		int topic = r.i("topic_id", 0);
		if (topic < 1 || topic > 6)
			throw no("没有这个话题");
		return topic;
	}

	/**
	 * A topic's posts newest first (commend_type 1 all, 2 hot: two replies or more, 3 best):
	 * older than sex_id (next.do, "" = newest), or the page just newer than it (previous.do).
	 */
	private JsonObject posts(Req r, boolean older) {
		int topic = topic(r), type = r.i("commend_type", 1);
		String cursor = r.s("sex_id").trim();
		int at = cursor.matches("\\d+") ? Integer.parseInt(cursor) : -1;
		List<Data.Post> all = new ArrayList<>(), sel = new ArrayList<>(), top = new ArrayList<>();
		for (Data.Post p : d.posts.descendingMap().values()) {
			if (p.topic == topic && p.top)
				top.add(p);
			if (p.topic == topic && (type == 1 || (type == 2 && p.replies >= 2) || (type == 3 && p.best))) {
				all.add(p);
				if (at < 0 || (older ? p.id < at : p.id > at))
					sel.add(p);
			}
		}
		List<Data.Post> page = older || at < 0 ? sel.subList(0, Math.min(PAGE, sel.size())) : sel.subList(Math.max(0, sel.size() - PAGE), sel.size());
		JsonObject out = new JsonObject();
		if (older && at < 0)
			out.add("top_subjects", Data.j(models(top, r)));
		out.add("subjects", Data.j(models(page, r)));
		int last = page.isEmpty() ? at : page.get(page.size() - 1).id;
		boolean more = false;
		for (Data.Post p : all)
			more |= last > 0 && p.id < last;
		out.addProperty("next_page_url", more ? "v3/sexonthe/next.do?" + r.keep("topic_id", "commend_type", "field_id") + "sex_id=" + last : "");
		return out;
	}

	private List<JsonObject> models(List<Data.Post> posts, Req r) {
		List<JsonObject> out = new ArrayList<>();
		for (Data.Post p : posts)
			out.add(d.barModel(p, r));
		return out;
	}

	/** The post (from post_param) and its replies oldest first, only the poster's when owner_id is not 0. */
	private JsonObject show(Req r) {
		Data.Post p = d.post(r);
		int owner = r.i("owner_id", 0);
		List<Data.Reply> list = new ArrayList<>();
		for (Data.Reply x : d.replies)
			if (x.post == p.id && (owner == 0 || x.user == owner))
				list.add(x);
		JsonObject reply = Data.page(new JsonObject(), "replies", list, this::replyModel, r, "v3/sexonthe/show.do?sex_id=" + p.id + "&",
				x -> new long[] {x.id});
		return obj("subject", d.barModel(p, r), "reply", reply);
	}

	private JsonObject replyModel(Data.Reply x) {
		Data.User u = d.users.get(x.user);
		return obj("reply_id", String.valueOf(x.id), "user_id", x.user, "user_name", u.name, "sex", u.sex, "content", x.content,
				"reply_time", Data.time(x.time));
	}

	private JsonObject reply(Req r) {
		Data.User u = d.user(r);
		Data.Post p = d.post(r);
		if (r.s("content").trim().isEmpty())
			throw no("回复内容不能为空");
		Data.Reply x = new Data.Reply();
		x.id = d.id(); x.post = p.id; x.user = u.id; x.time = System.currentTimeMillis(); x.content = r.s("content");
		d.replies.add(x);
		p.replies++;
		return obj("reply", replyModel(x));
	}

	/** A new post in topic_id; the uploads image0..8 are kept and served at /shop/images/up/... */
	private JsonObject publish(Req r) {
		Data.User u = d.user(r);
		int topic = topic(r);
		if (r.s("title").trim().isEmpty())
			throw no("标题不能为空");
		Data.Post p = new Data.Post();
		p.id = d.id(); p.topic = topic; p.user = u.id; p.time = System.currentTimeMillis(); p.title = r.s("title"); p.content = r.s("content");
		for (Map.Entry<String, byte[]> e : r.files.entrySet()) {
			String name = "images/up/" + p.id + "_" + e.getKey() + ".jpg";
			d.uploads.put(name, e.getValue());
			p.imgs.add(name);
		}
		d.posts.put(p.id, p);
		return obj("sex_id", p.id);
	}

	private JsonObject myPosts(Req r) {
		Data.User u = d.user(r);
		List<Data.Post> list = new ArrayList<>();
		for (Data.Post p : d.posts.descendingMap().values())
			if (p.user == u.id)
				list.add(p);
		return Data.page(new JsonObject(), "subjects", list, p -> d.barModel(p, r), r, "v3/sexonthe/mypost.do?", p -> new long[] {-p.id});
	}

	private JsonObject delete(Req r) {
		Data.User u = d.user(r);
		Data.Post p = d.post(r);
		if (p.user != u.id)
			throw no("只能删除自己的帖子");
		d.posts.remove(p.id);
		d.replies.removeIf(x -> x.post == p.id);
		return new JsonObject();
	}

	/** The user's conversations not hidden by them, latest first. */
	private JsonObject friends(Req r) {
		Data.User u = d.user(r);
		List<Data.Conv> list = new ArrayList<>();
		for (Data.Conv c : d.convs.values())
			if ((c.a == u.id || c.b == u.id) && !c.hidden.contains(u.id))
				list.add(c);
		list.sort((a, b) -> Long.compare(b.time, a.time));
		return Data.page(new JsonObject(), "friends", list, c -> {
			Data.User f = d.users.get(c.a == u.id ? c.b : c.a);
			return obj("friend_id", String.valueOf(c.id), "friend_user_id", f.id, "friend_user_name", f.name, "friend_sex", f.sex,
					"talk_con", c.last, "talk_time", c.time);
		}, r, "v3/chatfriends/list.do?", c -> new long[] {-c.time, c.id});
	}

	private JsonObject hide(Req r) {
		Data.User u = d.user(r);
		for (Data.Conv c : d.convs.values())
			if (String.valueOf(c.id).equals(r.s("friend_id")) && (c.a == u.id || c.b == u.id)) {
				c.hidden.add(u.id);
				return new JsonObject();
			}
		throw gone("会话不存在");
	}

	private JsonObject messageModel(Data.Msg m) {
		Data.User u = d.users.get(m.from);
		return obj("msg_id", String.valueOf(m.id), "user_id", String.valueOf(m.from), "user_name", u.name, "sex", u.sex,
				"message", m.text, "send_time", Data.time(m.time));
	}

	/** The pair's messages oldest first: the latest page, or the page before msg_id. */
	private JsonObject messages(Req r) {
		Data.User u = d.user(r);
		Data.User f = d.other(r.i("friend_user_id", 0));
		String before = r.s("msg_id").trim();
		int at = before.matches("\\d+") ? Integer.parseInt(before) : Integer.MAX_VALUE;
		List<JsonObject> list = new ArrayList<>();
		for (Data.Msg m : d.msgs)
			if (((m.from == u.id && m.to == f.id) || (m.from == f.id && m.to == u.id)) && !m.deletedFor.contains(u.id) && m.id < at)
				list.add(messageModel(m));
		return obj("messages", list.subList(Math.max(0, list.size() - PAGE), list.size()));
	}

	private JsonObject sendMessage(Req r) {
		Data.User u = d.user(r);
		Data.User f = d.other(r.i("friend_user_id", 0));
		if (f.id == u.id)
			throw no("不能给自己发私信");
		if (r.s("message").trim().isEmpty())
			throw no("消息不能为空");
		return obj("message", messageModel(d.send(u.id, f.id, r.s("message"), System.currentTimeMillis())));
	}

	/** Deletes msg_id for the user only (the other side keeps it). */
	private JsonObject deleteMessage(Req r) {
		Data.User u = d.user(r);
		for (Data.Msg m : d.msgs)
			if (String.valueOf(m.id).equals(r.s("msg_id")) && (m.from == u.id || m.to == u.id) && !m.deletedFor.contains(u.id)) {
				m.deletedFor.add(u.id);
				return new JsonObject();
			}
		throw gone("消息不存在");
	}
}
