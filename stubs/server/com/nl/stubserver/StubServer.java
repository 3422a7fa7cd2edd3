/*
 * The stand-in for the app's servers (updates.example, service.example, portal.example,
 * api.service.example, localservice.example, media.example, server.example; see stubs/hosts).
 * One JDK HttpServer on 127.0.0.1:80 answers every URL the app calls, computed from the data in
 * seed.json beside this file; what the app posts is stored and shows in later answers. Form and
 * multipart text arrives in GB2312 unless it says otherwise; answers are UTF-8. Any other path is
 * a picture: a stored upload, else placeholder.png.
 *
 * Tests: StubServer.ensureStarted() starts it once per JVM; data() is the live store, plain JDK
 * maps and lists kept in System.getProperties(), so every class loader sees the same object
 * (lock it while changing it); reset() puts the seed back.
 */
package com.nl.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class StubServer {

	private static final String KEY = "stubserver.data";
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
			.setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
	/** An empty zip: the bytes served for the version answer's apkPath. */
	private static final byte[] APK = {0x50, 0x4b, 0x05, 0x06, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private static byte[] placeholder;

	private StubServer() {
	}

	public static void main(String[] args) throws InterruptedException {
		ensureStarted();
		System.out.println("Stand-in for the app's servers listens on http://127.0.0.1:80");
		Thread.currentThread().join();
	}

	/** Starts the server unless some class loader of this JVM already did. */
	public static void ensureStarted() {
		Properties props = System.getProperties();
		synchronized (props) {
			if (props.get(KEY) != null) {
				return;
			}
			Map<String, Object> data = new LinkedHashMap<>();
			load(data);
			try {
				placeholder = Files.readAllBytes(dir().resolve("placeholder.png"));
				HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
				server.createContext("/", StubServer::handle);
				server.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "stub-server");
					t.setDaemon(true);
					return t;
				}));
				server.start();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			props.put(KEY, data);
		}
	}

	/** The live data: seed.json's top-level keys plus "uploads" (path -> bytes). */
	public static Map<String, Object> data() {
		ensureStarted();
		return (Map<String, Object>) System.getProperties().get(KEY);
	}

	/** Puts the seed data back, dropping what was posted or changed. */
	public static void reset() {
		Map<String, Object> d = data();
		synchronized (d) {
			d.clear();
			load(d);
		}
	}

	private static Path dir() {
		return Paths.get(System.getProperty("stubserver.dir", "stubs/server"));
	}

	private static void load(Map<String, Object> into) {
		try (Reader r = Files.newBufferedReader(dir().resolve("seed.json"), StandardCharsets.UTF_8)) {
			into.putAll((Map<String, Object>) jdk(GSON.fromJson(r, Object.class)));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		into.put("uploads", new LinkedHashMap<String, byte[]>());
	}

	/** Gson's own map type becomes LinkedHashMap, so the store holds JDK types only. */
	private static Object jdk(Object o) {
		if (o instanceof Map) {
			Map<String, Object> m = new LinkedHashMap<>();
			((Map<String, Object>) o).forEach((k, v) -> m.put(k, jdk(v)));
			return m;
		}
		if (o instanceof List) {
			List<Object> l = new ArrayList<>();
			for (Object x : (List<Object>) o) {
				l.add(jdk(x));
			}
			return l;
		}
		return o;
	}

	// ---- requests

	private static void handle(HttpExchange ex) throws IOException {
		try {
			Map<String, String> p = new LinkedHashMap<>();
			List<Object[]> files = new ArrayList<>(); // {field name, file name, bytes}
			readParams(ex, p, files);
			Map<String, Object> d = data();
			synchronized (d) {
				route(ex, ex.getRequestURI().getPath(), p, files, d);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void route(HttpExchange ex, String path, Map<String, String> p, List<Object[]> files,
			Map<String, Object> d) throws IOException {
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		switch (path.substring(path.lastIndexOf('/') + 1)) {
		case "version.php":
			json(ex, d.get("version"));
			return;
		case "welcome.php":
			text(ex, d.get("welcome") == null ? "" : str(d.get("welcome")));
			return;
		case "area.php": {
			List<Object> areas = (List<Object>) ((Map) d.get("areas")).get(p.get("level"));
			json(ex, row("retCode", areas == null ? 1 : 0, "retMsg", areas == null ? "无此级别" : "成功",
					"childList", areas == null ? new ArrayList<>() : areas));
			return;
		}
		case "inter_feedback.php":
			if (blank(p.get("content"))) {
				text(ex, "no");
				return;
			}
			Map<String, Object> feedback = new LinkedHashMap<>(p);
			feedback.put("datetime", now);
			list(d, "feedback").add(feedback);
			text(ex, "yes");
			return;
		case "inter_login.php": {
			Map<String, Object> user = find(list(d, "users"), "phone", p.get("phone"));
			if (user == null || !str(user.get("password")).equals(p.get("password"))) {
				text(ex, "no");
			} else {
				json(ex, row("phoneNum", user.get("phone"), "userName", user.get("username")));
			}
			return;
		}
		case "inter_register.php":
			if (find(list(d, "users"), "phone", p.get("phone")) != null) {
				text(ex, "exist");
				return;
			}
			list(d, "users").add(row("phone", p.get("phone"), "username", p.get("username"), "password", p.get("password")));
			text(ex, "yes");
			return;
		case "inter_resetPassword.php": {
			Map<String, Object> user = find(list(d, "users"), "phone", p.get("phone"));
			if (user != null) {
				user.put("password", p.get("password"));
			}
			text(ex, user == null ? "no" : "yes");
			return;
		}
		case "forum_module.php":
			json(ex, pick(list(d, "forumModules"), "id", "text"));
			return;
		case "forum_type.php":
			json(ex, pick(filter(list(d, "forumTypes"), "modId", p.get("mod_id")), "id", "text"));
			return;
		case "inter_forumIndex.php": {
			List<Map<String, Object>> topics = page(newestFirst(filter(list(d, "topics"), "typeId", p.get("id")), "id"),
					p.get("page"), null);
			List<Object> rows = new ArrayList<>();
			for (Map<String, Object> t : topics) {
				rows.add(row("id", t.get("id"), "name", t.get("name"), "topic", t.get("topic"), "view", t.get("view"),
						"reply", filter(list(d, "replies"), "topicId", str(t.get("id"))).size(), "datetime", t.get("datetime")));
			}
			json(ex, rows);
			return;
		}
		case "inter_viewContent.php": {
			Map<String, Object> topic = find(list(d, "topics"), "id", p.get("id"));
			List<Object> rows = new ArrayList<>();
			int page = num(p.get("page"), 1);
			if (topic != null && page == 1) {
				topic.put("view", ((Number) topic.get("view")).longValue() + 1);
				rows.add(row("name", topic.get("name"), "pic", "", "time", topic.get("datetime"), "content", topic.get("content")));
			}
			if (topic != null) {
				List<Map<String, Object>> replies = filter(list(d, "replies"), "topicId", p.get("id"));
				replies.sort(Comparator.comparingDouble(r -> ((Number) r.get("id")).doubleValue()));
				rows.addAll(pick(page(replies, p.get("page"), null), "name", "pic", "time", "content"));
			}
			json(ex, rows);
			return;
		}
		case "inter_addTopic.php":
			list(d, "topics").add(row("id", nextId(list(d, "topics")), "typeId", id(p.get("typeId")), "name", p.get("username"),
					"topic", p.get("topic"), "content", p.get("content"), "view", 0L, "datetime", now));
			text(ex, "ok");
			return;
		case "inter_addReply.php":
			list(d, "replies").add(row("id", nextId(list(d, "replies")), "topicId", id(p.get("typeId")), "name", p.get("username"),
					"pic", "", "time", now, "content", p.get("content")));
			text(ex, "yes");
			return;
		case "inter_baike_type.php":
			json(ex, d.get("baikeTypes"));
			return;
		case "inter_baike_list.php": {
			List<Map<String, Object>> all = list(d, "baike");
			json(ex, pick(page(blank(p.get("pid")) ? all : filter(all, "pid", p.get("pid")), p.get("page"), null),
					"id", "text", "remark"));
			return;
		}
		case "baike_view.php":
			html(ex, find(list(d, "baike"), "id", p.get("id")));
			return;
		case "inter_jingdian.php": {
			List<Object> groups = new ArrayList<>();
			groups.add(row("id", 0L, "text", "Top", "children", attractionRows(filter(list(d, "attractions"), "top", "true"))));
			for (Map<String, Object> type : list(d, "jingdianTypes")) {
				groups.add(row("id", type.get("id"), "text", type.get("text"),
						"children", attractionRows(filter(list(d, "attractions"), "cid", str(type.get("id"))))));
			}
			json(ex, groups);
			return;
		}
		case "inter_jingdian_list.php":
			json(ex, attractionRows(page(filter(list(d, "attractions"), "cid", p.get("cid")), p.get("page"), p.get("page_size"))));
			return;
		case "inter_jingdian_detail.php": {
			Map<String, Object> a = find(list(d, "attractions"), "id", p.get("id"));
			if (a == null) {
				send(ex, 404, "text/plain; charset=utf-8", new byte[0]);
			} else {
				json(ex, row("id", str(a.get("id")), "cover", a.get("pictures")));
			}
			return;
		}
		case "inter_jingdian_feed.php": {
			List<Map<String, Object>> reviews = newestFirst(filter(list(d, "reviews"), "art_id", p.get("id")), "id");
			json(ex, reviews.isEmpty() ? null : pick(reviews, "userid", "date_time", "star", "content", "cover").get(0));
			return;
		}
		case "up_content.php": {
			long reviewId = nextId(list(d, "reviews"));
			List<Object> covers = new ArrayList<>();
			for (Object[] f : files) {
				String name = (String) f[1];
				String stored = "/attach/up/" + reviewId + "_" + (covers.size() + 1)
						+ (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
				((Map<String, byte[]>) d.get("uploads")).put(stored, (byte[]) f[2]);
				covers.add(stored);
			}
			list(d, "reviews").add(row("id", reviewId, "art_id", id(p.get("art_id")), "userid", "游客", "date_time", now,
					"star", 0L, "content", p.get("content"), "cover", covers));
			text(ex, "ok");
			return;
		}
		case "inter_news_list.php": {
			List<Map<String, Object>> news = newestFirst(newestFirst(list(d, "news"), "id"), "date");
			json(ex, pick(page(news, p.get("page"), p.get("page_size")), "id", "text", "remark", "cover", "date"));
			return;
		}
		case "inter_news_desc.php":
			html(ex, find(list(d, "news"), "id", p.get("aid")));
			return;
		case "topbanner.php":
			json(ex, d.get("banners"));
			return;
		default:
			break;
		}
		for (Map.Entry<String, byte[]> up : ((Map<String, byte[]>) d.get("uploads")).entrySet()) {
			if (path.endsWith(up.getKey())) {
				String type = URLConnection.guessContentTypeFromName(path);
				send(ex, 200, type == null ? "application/octet-stream" : type, up.getValue());
				return;
			}
		}
		if (path.endsWith(".php")) {
			send(ex, 404, "text/plain; charset=utf-8", new byte[0]);
		} else if (path.endsWith(".apk")) {
			send(ex, 200, "application/vnd.android.package-archive", APK);
		} else {
			send(ex, 200, "image/png", placeholder);
		}
	}

	/** An attraction as the list parsers read it: id and star as strings. */
	private static List<Object> attractionRows(List<Map<String, Object>> attractions) {
		List<Object> rows = new ArrayList<>();
		for (Map<String, Object> a : attractions) {
			rows.add(row("id", str(a.get("id")), "text", a.get("text"), "remark", a.get("remark"),
					"cover", a.get("cover"), "star", str(a.get("star"))));
		}
		return rows;
	}

	// ---- reading the request: query, then a urlencoded or multipart body

	private static void readParams(HttpExchange ex, Map<String, String> p, List<Object[]> files) throws IOException {
		decodeForm(ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8, p);
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type == null || body.length == 0) {
			return;
		}
		if (type.startsWith("multipart/form-data")) {
			multipart(body, match(type, "boundary=\"?([^\";]+)"), p, files);
		} else if (type.startsWith("application/x-www-form-urlencoded")) {
			decodeForm(new String(body, StandardCharsets.ISO_8859_1), charset(type), p);
		}
	}

	private static void decodeForm(String raw, Charset cs, Map<String, String> p) {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			p.put(URLDecoder.decode(k, cs), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), cs));
		}
	}

	/** Parts between "--boundary" lines: headers, a blank line, the content, CRLF. */
	private static void multipart(byte[] body, String boundary, Map<String, String> p, List<Object[]> files) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, delim, 0);
		while (at >= 0) {
			int start = at + delim.length + 2; // past the boundary and its CRLF (or the closing "--")
			int next = indexOf(body, delim, start);
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (next < 0 || headEnd < 0 || headEnd > next) {
				return;
			}
			String head = new String(body, start, headEnd - start, StandardCharsets.ISO_8859_1);
			byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
			String name = match(head, ";\\s*name=\"([^\"]*)\"");
			String fileName = match(head, "filename=\"([^\"]*)\"");
			if (fileName != null) {
				files.add(new Object[] {name, fileName, content});
			} else {
				p.put(name, new String(content, charset(head)));
			}
			at = next;
		}
	}

	/** The declared charset, else GB2312 (the app's servers speak GB2312). */
	private static Charset charset(String header) {
		String cs = match(header, "charset=\"?([\\w-]+)");
		return Charset.forName(cs == null ? "GB2312" : cs);
	}

	private static String match(String s, String regex) {
		Matcher m = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(s);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] data, byte[] what, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (data[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	// ---- answers

	private static void json(HttpExchange ex, Object o) throws IOException {
		send(ex, 200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
	}

	private static void text(HttpExchange ex, String s) throws IOException {
		send(ex, 200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
	}

	/** An entry (encyclopedia or news) as a page: its title and content. */
	private static void html(HttpExchange ex, Map<String, Object> entry) throws IOException {
		if (entry == null) {
			send(ex, 404, "text/plain; charset=utf-8", new byte[0]);
			return;
		}
		String page = "<html><head><meta charset=\"utf-8\"><title>" + entry.get("text") + "</title></head><body><h3>"
				+ entry.get("text") + "</h3><p>" + entry.get("content") + "</p></body></html>";
		send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			ex.getResponseBody().write(body);
		}
	}

	// ---- data helpers

	private static List<Map<String, Object>> list(Map<String, Object> d, String key) {
		return (List<Map<String, Object>>) d.get(key);
	}

	private static Map<String, Object> find(List<Map<String, Object>> rows, String key, String value) {
		List<Map<String, Object>> found = filter(rows, key, value);
		return found.isEmpty() ? null : found.get(0);
	}

	private static List<Map<String, Object>> filter(List<Map<String, Object>> rows, String key, String value) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> r : rows) {
			if (r.get(key) != null && str(r.get(key)).equals(value)) {
				out.add(r);
			}
		}
		return out;
	}

	private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows, String key) {
		List<Map<String, Object>> out = new ArrayList<>(rows);
		out.sort((a, b) -> a.get(key) instanceof Number && b.get(key) instanceof Number
				? Double.compare(((Number) b.get(key)).doubleValue(), ((Number) a.get(key)).doubleValue())
				: str(b.get(key)).compareTo(str(a.get(key))));
		return out;
	}

	/** Page numbers start at 1; 10 a page unless the request says otherwise. */
	private static <T> List<T> page(List<T> rows, String page, String size) {
		int per = num(size, 10);
		int from = Math.min(rows.size(), Math.max(0, (num(page, 1) - 1) * per));
		return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + per)));
	}

	private static List<Object> pick(List<Map<String, Object>> rows, String... keys) {
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> r : rows) {
			Map<String, Object> m = new LinkedHashMap<>();
			for (String k : keys) {
				m.put(k, r.get(k));
			}
			out.add(m);
		}
		return out;
	}

	private static Map<String, Object> row(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	private static long nextId(List<Map<String, Object>> rows) {
		long max = 0;
		for (Map<String, Object> r : rows) {
			max = Math.max(max, ((Number) r.get("id")).longValue());
		}
		return max + 1;
	}

	/** A posted id: a number when it is one, so it matches the seed's ids. */
	private static Object id(String s) {
		return s != null && s.matches("-?\\d+") ? (Object) Long.valueOf(s) : s;
	}

	/** Whole numbers without ".0", so 3, 3L and 3.0 all read "3". */
	private static String str(Object o) {
		if (o instanceof Number && ((Number) o).doubleValue() == Math.rint(((Number) o).doubleValue())) {
			return String.valueOf(((Number) o).longValue());
		}
		return String.valueOf(o);
	}

	private static int num(String s, int fallback) {
		return s != null && s.matches("\\d+") ? Integer.parseInt(s) : fallback;
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}
}
