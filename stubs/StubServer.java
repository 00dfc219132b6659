/*
 * Stand-in, for runs and tests on this machine, of the servers the app talks to: the app's own
 * server (accounts and weather, under /WDWH) and the iWuhan-Free access controller with its portal
 * (the captive redirect, /portal and /smp/webauthservlet). Accounts and logged-in addresses live in
 * memory; the weather comes from weather.txt beside this file.
 * Run from the project's root: java stubs/StubServer.java [port]   (port 80 when none is given)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StubServer {

	static final String AC_NAME = "stub-ac", AP_MAC = "02:00:00:00:00:01", SSID = "iWuhanFree";
	static final Path WEATHER = Path.of("stubs", "weather.txt");
	// phone number -> password
	static final Map<String, String> accounts = new ConcurrentHashMap<>();
	// addresses that passed the portal's preLogin
	static final Set<String> online = ConcurrentHashMap.newKeySet();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/WDWH/user/login", ex -> {
			Map<String, String> q = query(ex);
			String phone = q.get("phone_number"), pwd = q.get("password");
			reply(ex, 200, result(empty(phone, pwd) ? "1" : pwd.equals(accounts.get(phone)) ? "0" : "2"));
		});
		server.createContext("/WDWH/user/register", ex -> {
			Map<String, String> q = query(ex);
			String phone = q.get("phone_number"), pwd = q.get("password");
			reply(ex, 200, result(empty(phone, pwd) ? "1" : accounts.putIfAbsent(phone, pwd) == null ? "0" : "2"));
		});
		server.createContext("/WDWH/user/repwd", ex -> {
			Map<String, String> q = query(ex);
			String phone = q.get("phone_number"), pwd = q.get("password");
			reply(ex, 200, result(empty(phone, pwd) ? "1" : accounts.replace(phone, pwd) != null ? "0" : "2"));
		});
		server.createContext("/WDWH/weather", ex -> reply(ex, 200, weather(query(ex).get("city"))));
		server.createContext("/portal", StubServer::portal);
		server.createContext("/smp/webauthservlet", StubServer::webAuth);
		server.createContext("/", StubServer::captive);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		System.out.println("StubServer listening on port " + port);
	}

	// Any other host or path: a caller that has not logged in is sent to the portal.
	static void captive(HttpExchange ex) throws IOException {
		if (online.contains(caller(ex))) {
			reply(ex, 200, "<html><body>online</body></html>");
			return;
		}
		StringBuilder location = new StringBuilder("http://" + local(ex) + "/portal?");
		portalParams(ex).forEach((k, v) -> location.append(k).append('=')
				.append(URLEncoder.encode(v, StandardCharsets.UTF_8)).append('&'));
		ex.getResponseHeaders().set("Location", location.substring(0, location.length() - 1));
		reply(ex, 302, "");
	}

	// The portal page; with isApp=1 it answers the parameters that the app's auth request needs.
	static void portal(HttpExchange ex) throws IOException {
		if (!"1".equals(query(ex).get("isApp"))) {
			reply(ex, 200, "<html><body>iWuhan-Free</body></html>");
			return;
		}
		Map<String, String> p = portalParams(ex);
		reply(ex, 200, json("nasIp", p.get("wlanacip"), "userIp", p.get("wlanuserip"),
				"wlanacname", AC_NAME, "ssid", SSID, "mac", p.get("wlanusermac")));
	}

	static void webAuth(HttpExchange ex) throws IOException {
		Map<String, String> q = query(ex);
		String kind = q.getOrDefault("kind", "");
		if (kind.equals("preLogin")) {
			String user = q.get("userId"), pwd = q.get("password");
			if (!empty(user, pwd) && pwd.equals(accounts.get(user))) {
				online.add(caller(ex));
				reply(ex, 200, json("result", "0", "message", "认证成功"));
			} else {
				reply(ex, 200, json("result", "1", "message", "用户名或密码错误"));
			}
		} else if (kind.equals("logout")) {
			online.remove(caller(ex));
			reply(ex, 200, json("result", "0", "message", "已下线"));
		} else {
			reply(ex, 400, json("result", "1", "message", "unknown kind"));
		}
	}

	static String weather(String city) throws IOException {
		for (String line : Files.readAllLines(WEATHER, StandardCharsets.UTF_8)) {
			String[] f = line.split("\\|");
			if (!line.startsWith("#") && f.length == 4 && f[0].equals(city)) {
				String date = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd EEEE", Locale.CHINA));
				return json("result", "0", "currentCity", f[0], "date", date, "weather", f[1],
						"temperature", f[2], "pm25", f[3]);
			}
		}
		return json("result", "1", "message", "unknown city: " + city);
	}

	// What the access controller knows of a caller: its address and a MAC made from it.
	static Map<String, String> portalParams(HttpExchange ex) {
		String ip = caller(ex);
		StringBuilder mac = new StringBuilder("02:00");
		for (byte b : ex.getRemoteAddress().getAddress().getAddress()) {
			mac.append(String.format(":%02x", b));
		}
		Map<String, String> p = new LinkedHashMap<>();
		p.put("wlanacname", AC_NAME);
		p.put("wlanuserip", ip);
		p.put("wlanacip", ex.getLocalAddress().getAddress().getHostAddress());
		p.put("wlanapmac", AP_MAC);
		p.put("wlanusermac", mac.substring(0, 17));
		p.put("ssid", SSID);
		return p;
	}

	static String caller(HttpExchange ex) {
		return ex.getRemoteAddress().getAddress().getHostAddress();
	}

	static String local(HttpExchange ex) {
		int port = ex.getLocalAddress().getPort();
		return ex.getLocalAddress().getAddress().getHostAddress() + (port == 80 ? "" : ":" + port);
	}

	static boolean empty(String... values) {
		for (String v : values) {
			if (v == null || v.isEmpty()) return true;
		}
		return false;
	}

	static Map<String, String> query(HttpExchange ex) {
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw == null) return q;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	static String result(String code) {
		return json("result", code);
	}

	static String json(String... keysAndValues) {
		StringBuilder s = new StringBuilder("{");
		for (int i = 0; i < keysAndValues.length; i += 2) {
			s.append(i == 0 ? "" : ",").append('"').append(keysAndValues[i]).append("\":\"")
					.append(keysAndValues[i + 1].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
		}
		return s.append('}').toString();
	}

	static void reply(HttpExchange ex, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type",
				(body.startsWith("{") ? "application/json" : "text/html") + "; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
