/*
 * A stand-in for the news server the app talks to, used by tests and local runs.
 * Plain JDK HttpServer on 127.0.0.1; one context at "/", dispatched by the `action` query parameter
 * whatever the path is (so proxy-form requests work too). All state is in memory, seeded from
 * stubs/server/seed.json (relative to the working directory); every answer is computed from it.
 * SMS codes are "sent" by printing them on System.out.
 */
package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class NewsServer {
	/** Stored feedback, in order: keys content, contact_info, token (as sent). */
	public final List<Map<String, String>> feedbacks = new CopyOnWriteArrayList<>();
	/** Posts published by addPost, in order: keys id, user_id, user_name, content, remind ("ID1,ID2"). */
	public final List<Map<String, String>> posts = new CopyOnWriteArrayList<>();
	/** Phone number -> the SMS code most recently sent to it (removed once used). */
	public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
	/** Token -> user name. */
	public final Map<String, String> tokens = new ConcurrentHashMap<>();
	/** Seeded (and registered) state, as JSON objects with the seed's keys. */
	public final List<JSONObject> users, news, comments, favorites, chats;
	public final List<String> inviteCodes = new ArrayList<>(), cities = new ArrayList<>();

	private final HttpServer http;
	private final Random random = new Random();
	private int seq = 1000;

	private NewsServer(HttpServer http, JSONObject seed) throws Exception {
		this.http = http;
		users = list(seed, "users");
		news = list(seed, "news");
		comments = list(seed, "comments");
		favorites = list(seed, "favorites");
		chats = list(seed, "chats");
		JSONArray a = seed.getJSONArray("invite_codes");
		for (int i = 0; i < a.length(); i++) inviteCodes.add(a.getString(i));
		a = seed.getJSONArray("cities");
		for (int i = 0; i < a.length(); i++) cities.add(a.getString(i));
	}

	public static NewsServer start(int port) {
		try {
			String path = System.getProperty("newsserver.seed", "stubs/server/seed.json");
			JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			final NewsServer s = new NewsServer(http, seed);
			http.createContext("/", ex -> s.handle(ex));
			http.start();
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (Exception e) {
			throw new IllegalStateException("cannot start news server: " + e, e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) {
		NewsServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(s.baseUrl());
	}

	// ---- plumbing

	private synchronized void handle(HttpExchange ex) throws IOException {
		String out;
		try {
			Map<String, String> p = parseForm(ex.getRequestURI().getRawQuery());
			String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
			if (body.startsWith("{")) {
				JSONObject j = new JSONObject(body);
				for (java.util.Iterator<String> it = j.keys(); it.hasNext();) {
					String k = it.next();
					p.put(k, j.optString(k));
				}
			} else if (!body.isEmpty()) {
				p.putAll(parseForm(body));
			}
			out = dispatch(p).toString();
		} catch (Exception e) {
			out = "{\"code\":1,\"msg\":" + JSONObject.quote("服务器错误: " + e) + "}";
		}
		byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
		ex.close();
	}

	private static Map<String, String> parseForm(String s) throws IOException {
		Map<String, String> m = new HashMap<>();
		if (s == null) return m;
		for (String part : s.split("&")) {
			if (part.isEmpty()) continue;
			int i = part.indexOf('=');
			String k = i < 0 ? part : part.substring(0, i), v = i < 0 ? "" : part.substring(i + 1);
			m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
		return m;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) b.write(buf, 0, n);
		return b.toByteArray();
	}

	private static List<JSONObject> list(JSONObject seed, String key) throws Exception {
		List<JSONObject> l = new ArrayList<>();
		JSONArray a = seed.getJSONArray(key);
		for (int i = 0; i < a.length(); i++) l.add(a.getJSONObject(i));
		return l;
	}

	private static String s(Map<String, String> p, String k) {
		String v = p.get(k);
		return v == null ? "" : v.trim();
	}

	private static int num(Map<String, String> p, String k, int def) {
		try {
			return Integer.parseInt(s(p, k));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static JSONObject reply(int code, String msg) throws Exception {
		return new JSONObject().put("code", code).put("msg", msg);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private String fix(String v) {
		return v.replace("{baseUrl}", baseUrl());
	}

	private JSONObject findUser(String name) throws Exception {
		for (JSONObject u : users) if (u.getString("user_name").equals(name)) return u;
		return null;
	}

	private JSONObject findPost(String id) throws Exception {
		for (JSONObject n : news) if (n.getString("post_id").equals(id)) return n;
		return null;
	}

	private String issueToken(JSONObject u) throws Exception {
		String t = UUID.randomUUID().toString().replace("-", "");
		tokens.put(t, u.getString("user_name"));
		return t;
	}

	private int count(List<JSONObject> l, String key, String value) throws Exception {
		int c = 0;
		for (JSONObject o : l) if (o.getString(key).equals(value)) c++;
		return c;
	}

	private boolean isFav(String userId, String postId) throws Exception {
		for (JSONObject f : favorites) if (f.getString("user_id").equals(userId) && f.getString("post_id").equals(postId)) return true;
		return false;
	}

	private JSONObject postItem(JSONObject n) throws Exception {
		JSONObject o = new JSONObject();
		for (String k : new String[] {"post_id", "post_title", "user_id", "display_name", "post_date", "istop", "view_count",
				"resource_type", "video_file", "imageUrl", "issue_id", "issue_name", "is_post", "issue_subject", "source"})
			o.put(k, fix(n.optString(k)));
		String id = n.getString("post_id");
		o.put("comment_count", String.valueOf(count(comments, "post_id", id)));
		o.put("favorite_count", String.valueOf(count(favorites, "post_id", id)));
		o.put("terms", new JSONArray(n.getJSONArray("terms").toString()));
		JSONArray imgs = new JSONArray(), src = n.getJSONArray("imageList");
		for (int i = 0; i < src.length(); i++)
			imgs.put(new JSONObject().put("imageUrl", fix(src.getJSONObject(i).getString("imageUrl"))));
		o.put("imageList", imgs);
		return o;
	}

	// ---- actions

	private JSONObject dispatch(Map<String, String> p) throws Exception {
		String action = s(p, "action");
		String tokenUser = tokens.get(s(p, "token"));
		JSONObject u = tokenUser == null ? null : findUser(tokenUser);
		String uid = u == null ? null : u.getString("ID");
		switch (action) {
		case "login": {
			JSONObject x = findUser(s(p, "username"));
			if (x == null || !x.getString("password").equals(s(p, "password"))) return reply(1, "用户名或密码错误");
			return reply(0, "登录成功").put("nick_name", x.getString("nick_name"))
					.put("header_pic", x.getString("header_pic")).put("token", issueToken(x));
		}
		case "registUser": {
			String name = s(p, "user_name"), pwd = s(p, "password");
			if (!inviteCodes.contains(s(p, "invite_code"))) return reply(1, "邀请码无效");
			if (name.isEmpty() || pwd.isEmpty()) return reply(1, "用户名和密码不能为空");
			if (findUser(name) != null) return reply(1, "用户名已存在");
			String nick = s(p, "nick_name");
			JSONObject x = new JSONObject().put("ID", String.valueOf(++seq)).put("user_name", name).put("password", pwd)
					.put("nick_name", nick.isEmpty() ? name : nick).put("header_pic", "uploads/default.png")
					.put("city", s(p, "city")).put("group", "普通用户").put("points", 0);
			users.add(x);
			return reply(0, "注册成功").put("token", issueToken(x));
		}
		case "sendSmsCode": {
			String tel = s(p, "telphone"), type = s(p, "type");
			if (!tel.matches("\\d{11}")) return reply(1, "手机号格式错误");
			boolean registered = findUser(tel) != null;
			if ("2".equals(type)) {
				if (!registered) return reply(1, "该手机号未注册");
			} else if ("1".equals(type)) {
				if (registered) return reply(1, "该手机号已注册");
			} else {
				return reply(1, "验证码类型错误");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			smsCodes.put(tel, code);
			System.out.println("SMS to " + tel + ": " + code);
			return reply(0, "验证码已发送");
		}
		case "resetPwd": {
			String tel = s(p, "telphone"), code = s(p, "code"), pwd = s(p, "password");
			String want = smsCodes.get(tel);
			if (want == null || !want.equals(code)) return reply(1, "验证码错误");
			JSONObject x = findUser(tel);
			if (x == null) return reply(1, "该手机号未注册");
			if (pwd.isEmpty()) return reply(1, "密码不能为空");
			smsCodes.remove(tel);
			x.put("password", pwd);
			return reply(0, "密码重置成功").put("token", issueToken(x));
		}
		case "getUserData":
			if (u == null) return reply(1, "请先登录");
			return reply(0, "成功").put("favoriteCnt", count(favorites, "user_id", uid))
					.put("commentCnt", count(comments, "user_id", uid)).put("integralCnt", u.getInt("points"));
		case "addFeedback": {
			String content = s(p, "feed_content");
			if (content.isEmpty()) return reply(1, "反馈内容不能为空");
			Map<String, String> f = new LinkedHashMap<>();
			f.put("content", content);
			f.put("contact_info", s(p, "contact_info"));
			f.put("token", s(p, "token"));
			feedbacks.add(f);
			return reply(0, "感谢您的反馈");
		}
		case "getUserChats": {
			if (u == null) return reply(1, "请先登录");
			int page = Math.max(1, num(p, "curPage", 1)), k = num(p, "number", 10);
			if (k < 1) k = 10;
			List<JSONObject> mine = new ArrayList<>();
			for (JSONObject c : chats) if (c.getString("user_id").equals(uid)) mine.add(c);
			Collections.sort(mine, (a, b) -> a.optString("chat_time").compareTo(b.optString("chat_time")));
			int end = mine.size() - (page - 1) * k;
			if (end <= 0 && page > 1) return reply(1, "没有更多了");
			JSONArray arr = new JSONArray();
			for (int i = Math.max(0, end - k); i < end; i++) {
				JSONObject c = mine.get(i);
				arr.put(new JSONObject().put("chat_id", c.getString("chat_id")).put("chat_content", c.getString("chat_content"))
						.put("chat_time", c.getString("chat_time")).put("is_send", c.getInt("is_send"))
						.put("replay_user_id", c.getString("replay_user_id")));
			}
			return reply(0, "成功").put("chatInfo", arr);
		}
		case "addUserChat": {
			if (u == null) return reply(1, "请先登录");
			String content = s(p, "chat_content");
			if (content.isEmpty()) return reply(1, "内容不能为空");
			chats.add(new JSONObject().put("chat_id", String.valueOf(++seq)).put("user_id", uid).put("chat_content", content)
					.put("chat_time", now()).put("is_send", 1).put("replay_user_id", "0"));
			return reply(0, "发送成功");
		}
		case "getCommentList": {
			if (u == null) return reply(1, "请先登录");
			JSONArray arr = new JSONArray();
			for (int i = comments.size() - 1; i >= 0; i--) {
				JSONObject c = comments.get(i);
				if (!c.getString("user_id").equals(uid)) continue;
				JSONObject n = findPost(c.getString("post_id"));
				JSONObject o = new JSONObject().put("comment_content", c.getString("comment_content"))
						.put("comment_ID", c.getString("comment_ID")).put("comment_author", u.getString("nick_name"))
						.put("comment_author_IP", c.getString("comment_author_IP")).put("comment_date", c.getString("comment_date"))
						.put("comment_parent", c.getString("comment_parent")).put("post_id", c.getString("post_id"));
				for (String key : new String[] {"imageUrl", "post_date", "post_title", "resource_type", "video_file"})
					o.put(key, n == null ? "" : fix(n.optString(key)));
				arr.put(o);
			}
			return reply(0, "成功").put("comments", arr);
		}
		case "getFavoriteNews": {
			if (u == null) return reply(1, "请先登录");
			JSONArray arr = new JSONArray();
			for (JSONObject f : favorites) {
				JSONObject n = f.getString("user_id").equals(uid) ? findPost(f.getString("post_id")) : null;
				if (n != null) arr.put(postItem(n));
			}
			return reply(0, "成功").put("newslist", arr);
		}
		case "getNews": {
			if (num(p, "curPage", 1) > 1) return reply(1, "没有更多了");
			List<JSONObject> sorted = new ArrayList<>(news);
			Collections.sort(sorted, (a, b) -> {
				int t = b.optString("istop").compareTo(a.optString("istop"));
				return t != 0 ? t : b.optString("post_date").compareTo(a.optString("post_date"));
			});
			JSONArray arr = new JSONArray();
			for (JSONObject n : sorted) arr.put(postItem(n));
			return reply(0, "成功").put("newslist", arr);
		}
		case "getNewsDetail": {
			String id = s(p, "post_id");
			JSONObject n = findPost(id);
			if (n == null) return reply(1, "文章不存在");
			n.put("view_count", String.valueOf(n.optInt("view_count") + 1));
			JSONObject o = new JSONObject();
			for (String k : new String[] {"post_id", "post_title", "post_content", "user_id", "display_name", "post_date",
					"praise_count", "issue_id", "issue_subject", "view_count", "imageUrl"})
				o.put(k, fix(n.optString(k)));
			o.put("comment_count", String.valueOf(count(comments, "post_id", id)));
			o.put("is_fav", uid != null && isFav(uid, id) ? "1" : "0");
			o.put("share_url", baseUrl() + "/share?post_id=" + id);
			return reply(0, "成功").put("newsDetail", new JSONArray().put(o));
		}
		case "addPost": {
			if (u == null) return reply(1, "请先登录");
			String content = s(p, "content");
			if (content.isEmpty()) return reply(1, "内容不能为空");
			Map<String, String> post = new LinkedHashMap<>();
			post.put("id", String.valueOf(++seq));
			post.put("user_id", uid);
			post.put("user_name", u.getString("user_name"));
			post.put("content", content);
			post.put("remind", s(p, "remind"));
			posts.add(post);
			return reply(0, "发布成功");
		}
		case "getUserCityList":
			return reply(0, "成功").put("data", new JSONArray(cities));
		case "searchUsers": {
			if (u == null) return reply(1, "请先登录");
			String key = s(p, "key");
			JSONArray arr = new JSONArray();
			for (JSONObject x : users) {
				if (!x.getString("nick_name").contains(key) && !x.getString("user_name").contains(key)) continue;
				arr.put(new JSONObject().put("ID", x.getString("ID")).put("user_login", x.getString("user_name"))
						.put("nickname", x.getString("nick_name")).put("groupName", x.getString("group"))
						.put("header_pic", x.getString("header_pic")));
			}
			return reply(0, "成功").put("data", arr);
		}
		default:
			return reply(1, "未知的接口: " + action);
		}
	}
}
