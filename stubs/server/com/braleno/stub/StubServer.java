/*
 * Stand-in for the app's back-end server, which can't be had: the protocol of the app's
 * UserController and UpdateApp, with its data from stubs/server/data.json. Tests start it
 * in-process; alone: mvn -q test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=com.braleno.stub.StubServer -Dexec.arguments=PORT
 */
package com.braleno.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import javax.imageio.ImageIO;

public class StubServer implements HttpHandler {

	/** users, notices, config, ftp, version, ks, astr; tests may change it */
	public final JSONObject data;
	/** username -> captcha code waiting to be typed */
	public final Map<String, String> captchas = new HashMap<>();
	/** mobile -> SMS code sent */
	public final Map<String, String> smsCodes = new HashMap<>();
	/** path -> body sent as it is instead of the answer; tests may fill it */
	public final Map<String, String> raw = new HashMap<>();
	private final Map<String, Integer> failures = new HashMap<>();
	private final Random random = new Random();
	private final HttpServer http;
	private long lastTimestamp;

	public StubServer(int port) throws IOException {
		data = JSON.parseObject(new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()),
				StandardCharsets.UTF_8));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this);
		http.start();
	}

	public static void main(String[] args) throws IOException {
		StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
		System.out.println("stub server on 127.0.0.1:" + server.port());
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String host = "http://" + ex.getRequestHeaders().getFirst("Host");
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		if (path.startsWith("/download/")) {
			send(ex, "application/vnd.android.package-archive",
					data.getJSONObject("version").getString("apk").getBytes(StandardCharsets.UTF_8));
			return;
		}
		JSONObject reply;
		if (raw.containsKey(path)) {
			send(ex, "application/json; charset=UTF-8", raw.get(path).getBytes(StandardCharsets.UTF_8));
			return;
		} else if (path.equals("/__serverstatus.php")) {
			reply = new JSONObject().fluentPut("host", host);
		} else if (!md5(body + data.getString("astr")).equals(query(ex, "funkey"))) {
			reply = result(0, "签名错误", null);
		} else {
			reply = answer(path, JSON.parseObject(body), host);
		}
		send(ex, "application/json; charset=UTF-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
	}

	private synchronized JSONObject answer(String path, JSONObject req, String host) throws IOException {
		switch (path) {
		case "/api/user/login":
			return login(req);
		case "/api/user/getsmsverifycode": {
			String mobile = req.getString("mobile");
			if (find("mobile", mobile) == null) {
				return result(0, "该手机号未注册", null);
			}
			String code = String.valueOf(100000 + random.nextInt(900000));
			smsCodes.put(mobile, code);
			System.out.println("SMS code for " + mobile + ": " + code);
			return result(1, "验证码已发送", null);
		}
		case "/api/user/changepassword": {
			JSONObject user = find("mobile", req.getString("mobile"));
			String code = smsCodes.get(req.getString("mobile"));
			if (user == null || code == null || !code.equals(req.getString("verify_code"))) {
				return result(0, "验证码错误", null);
			}
			smsCodes.remove(req.getString("mobile"));
			user.put("_password", md5(req.getString("password")));
			return result(1, "密码修改成功", null);
		}
		case "/api/common/version": {
			JSONObject version = (JSONObject) data.getJSONObject("version").clone();
			version.remove("apk");
			return result(1, "", version.fluentPut("url", host + "/download/app.apk"));
		}
		}
		JSONObject user = null;
		for (Object u : data.getJSONArray("users")) {
			JSONObject candidate = (JSONObject) u;
			if (candidate.containsKey("timestamp") && token(candidate).equals(req.getString("auth"))) {
				user = candidate;
			}
		}
		if (user == null) {
			return result(1005, "登录已失效，请重新登录", null);
		}
		switch (path) {
		case "/api/user/logout":
			return result(1, "退出成功", null);
		case "/api/common/config":
			return result(1, "", data.getJSONObject("config"));
		case "/api/common/ftpaccount":
			return result(1, "", data.getJSONObject("ftp"));
		case "/api/notice/lists": {
			JSONArray notices = data.getJSONArray("notices");
			notices.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("notice_addtime"),
					((JSONObject) a).getLongValue("notice_addtime")));
			int size = req.getIntValue("pagesize");
			int from = Math.min((req.getIntValue("page") - 1) * size, notices.size());
			List<Object> page = notices.subList(from, Math.min(from + size, notices.size()));
			return result(1, "", new JSONObject().fluentPut("size", page.size()).fluentPut("list", page));
		}
		case "/api/user/changepasswordbyold":
			if (!md5(req.getString("old")).equals(user.getString("_password"))) {
				return result(0, "原密码错误", null);
			}
			user.put("_password", md5(req.getString("password")));
			return result(1, "密码修改成功", stamp(user));
		default:
			throw new IOException("no such path: " + path);
		}
	}

	/** Three wrong passwords in a row ask for a captcha, until its code comes with the right password. */
	private JSONObject login(JSONObject req) throws IOException {
		String[] auth = new String(Base64.getDecoder().decode(req.getString("auth")), StandardCharsets.UTF_8)
				.split("\\|", 2);
		String name = auth[0];
		JSONObject user = find("username", name);
		boolean right = user != null && auth.length == 2 && md5(auth[1]).equals(user.getString("_password"));
		String waiting = captchas.get(name);
		if (waiting == null ? right : right && waiting.equals(req.getString("code"))) {
			captchas.remove(name);
			failures.remove(name);
			return result(1, "登录成功", stamp(user));
		}
		int failed = failures.merge(name, 1, Integer::sum);
		if (failed < 3) {
			return result(0, "用户名或密码错误", null);
		}
		String code = String.valueOf(1000 + random.nextInt(9000));
		captchas.put(name, code);
		System.out.println("captcha for " + name + ": " + code);
		return result(1002, "请输入验证码", new JSONObject().fluentPut("imageCode", captcha(code)));
	}

	/** A new log-in timestamp, so that older tokens get 1005. */
	private JSONObject stamp(JSONObject user) {
		lastTimestamp = Math.max(lastTimestamp + 1, System.currentTimeMillis() / 1000);
		user.put("timestamp", String.valueOf(lastTimestamp));
		return user;
	}

	private JSONObject find(String key, String value) {
		for (Object u : data.getJSONArray("users")) {
			if (((JSONObject) u).getString(key).equals(value)) {
				return (JSONObject) u;
			}
		}
		return null;
	}

	private static String token(JSONObject user) {
		return md5(user.getString("username") + "|" + user.getString("_password") + "|" + user.getString("timestamp"));
	}

	/** Base64 PNG of the digits drawn as seven-segment bars, so no font is needed. */
	private static String captcha(String code) throws IOException {
		int[] segments = { 0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f };
		int[][] bars = { { 2, 0, 10, 2 }, { 12, 2, 2, 10 }, { 12, 14, 2, 10 }, { 2, 24, 10, 2 }, { 0, 14, 2, 10 },
				{ 0, 2, 2, 10 }, { 2, 12, 10, 2 } };
		BufferedImage image = new BufferedImage(90, 36, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 90, 36);
		g.setColor(Color.DARK_GRAY);
		for (int i = 0; i < code.length(); i++) {
			int mask = segments[code.charAt(i) - '0'];
			for (int s = 0; s < 7; s++) {
				if ((mask >> s & 1) == 1) {
					g.fillRect(8 + i * 20 + bars[s][0], 5 + bars[s][1], bars[s][2], bars[s][3]);
				}
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return Base64.getEncoder().encodeToString(png.toByteArray());
	}

	private static JSONObject result(int result, String message, Object data) {
		return new JSONObject().fluentPut("result", result).fluentPut("message", message).fluentPut("data", data);
	}

	private static String query(HttpExchange ex, String name) {
		String query = ex.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith(name + "=")) {
				return pair.substring(name.length() + 1);
			}
		}
		return null;
	}

	static String md5(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}
}
