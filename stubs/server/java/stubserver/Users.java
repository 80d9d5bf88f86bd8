// Stand-in for the shop's backend: users (register, login, password, phone verify codes, logout,
// push ids) and the small stores (logs, feedback, crash logs, app list) of the stand-in server.
package stubserver;

import static stubserver.Data.no;
import static stubserver.Data.obj;
import static stubserver.Data.s;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class Users {
	private final Data d;

	Users(Data d) {
		this.d = d;
	}

	void register(Map<String, Function<Req, JsonObject>> m) {
		m.put("v3/malluser/login.do", this::login);
		m.put("v3/malluser/register.do", this::signUp);
		m.put("v3/malluser/updatepassword.do", this::password);
		m.put("v3/userverify/verifycode.do", this::verifyCode);
		m.put("v3/userverify/verify.do", this::verify);
		m.put("v3/user/logout.do", r -> new JsonObject());
		m.put("v3/user/regyunpushuser.do", this::push);
		m.put("v3/log/log.do", r -> store(d.logs, r, "post_param"));
		m.put("v3/feedback/add.do", this::feedback);
		m.put("v3/errorlog/add.do", this::errorLog);
		m.put("v3/app/list.do", this::apps);
	}

	private JsonObject userModel(Data.User u) {
		return obj("login_name", u.name, "sex", u.sex, "user_id", String.valueOf(u.id), "is_black", false);
	}

	private JsonObject login(Req r) {
		Data.User u = d.byName(r.s("login_names"));
		if (u == null || !u.password.equals(r.s("password")))
			throw no("用户名或密码错误");
		return obj("user", userModel(u));
	}

	private JsonObject signUp(Req r) {
		String name = r.s("login_names").trim(), password = r.s("password");
		if (name.isEmpty() || password.isEmpty())
			throw no("用户名和密码不能为空");
		if (d.byName(name) != null)
			throw no("用户名已被注册");
		Data.User u = new Data.User();
		u.id = 1;
		for (int id : d.users.keySet())
			u.id = Math.max(u.id, id + 1);
		u.name = name;
		u.password = password;
		u.sex = r.i("sex", 0) == 0 ? 0 : 1;
		d.users.put(u.id, u);
		return obj("user", userModel(u));
	}

	private JsonObject password(Req r) {
		Data.User u = d.user(r);
		if (!u.password.equals(r.s("password")))
			throw no("原密码错误");
		if (r.s("newpassword").isEmpty())
			throw no("新密码不能为空");
		u.password = r.s("newpassword");
		return new JsonObject();
	}

	private JsonObject verifyCode(Req r) {
		Data.User u = d.user(r);
		String mobile = r.s("mobile").trim();
		if (!mobile.matches("1\\d{10}"))
			throw no("手机号码格式不正确");
		u.code = String.format("%06d", Math.floorMod((mobile + "/" + u.id + "/" + d.id()).hashCode(), 1000000));
		u.codeMobile = mobile;
		if (StubServer.verbose)
			System.out.println("verify code for " + u.name + " (" + mobile + "): " + u.code);
		return new JsonObject();
	}

	private JsonObject verify(Req r) {
		Data.User u = d.user(r);
		if (u.code.isEmpty())
			throw no("请先获取验证码");
		if (!u.code.equals(r.s("verify_code").trim()))
			throw no("验证码错误");
		u.mobile = u.codeMobile;
		u.code = "";
		return new JsonObject();
	}

	private JsonObject push(Req r) {
		Data.User u = d.userOrNull(r);
		if (u != null) {
			u.pushUser = r.s("yun_user_id");
			u.pushChannel = r.s("yun_channel_id");
		}
		return new JsonObject();
	}

	private JsonObject store(List<JsonObject> into, Req r, String... keys) {
		JsonObject o = obj("user_id", r.s("user_id"), "time", System.currentTimeMillis());
		for (String k : keys)
			o.addProperty(k, r.s(k));
		into.add(o);
		return new JsonObject();
	}

	private JsonObject feedback(Req r) {
		if (r.s("content").trim().isEmpty())
			throw no("反馈内容不能为空");
		return store(d.feedback, r, "content", "contact");
	}

	private JsonObject errorLog(Req r) {
		store(d.errorLogs, r, "exception");
		byte[] trace = r.files.get("image0");
		d.errorLogs.get(d.errorLogs.size() - 1).addProperty("trace", trace == null ? "" : new String(trace, StandardCharsets.UTF_8));
		return new JsonObject();
	}

	private JsonObject apps(Req r) {
		List<JsonObject> apps = new ArrayList<>();
		for (JsonElement e : d.seed.getAsJsonArray("apps")) {
			JsonObject a = e.getAsJsonObject();
			apps.add(obj("id", s(a, "id"), "appName", s(a, "appName"), "appDescript", s(a, "appDescript"),
					"appImgUrl", "http://" + r.host + "/shop/" + Data.img(s(a, "img")), "appDownloadUrl", Data.web(r, s(a, "page"))));
		}
		return obj("apps", apps);
	}
}
