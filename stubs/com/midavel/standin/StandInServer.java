// Stand-in for the game's outside servers, which are not available here: the high-score server
// (R.string.highscore_url points at /highscore/ on HIGHSCORE_PORT) and the more-games server
// (http://t3.recommend.example/more, reached on port 80 through stubs/hosts). Built on the JDK's
// com.sun.net.httpserver; the games list and the first scores come from games.json beside this file.
package com.midavel.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The HTTP stand-in. {@link #start()} starts it once per JVM (later calls return the same port):
 * the high score service on 127.0.0.1:{@link #HIGHSCORE_PORT} (or a free port if that one is
 * taken) and the more-games service on 127.0.0.1:80 (skipped if taken). Both ports answer every
 * path:
 * <ul>
 * <li>GET /highscore/request?rank=R&amp;limit=L: the page of L scores from rank R.</li>
 * <li>POST /highscore/post (name, score, t, code): stores the score if code is the client's
 * signature and answers the page of 5 holding it; 403 for a bad signature, 400 for a bad form.</li>
 * <li>GET or POST /more: the games list; GET or POST /icons/*.png: a placeholder icon.</li>
 * </ul>
 */
public final class StandInServer {
	/** The port R.string.highscore_url names. */
	public static final int HIGHSCORE_PORT = 8947;
	/** The salt the client signs a post with. */
	private static final String SALT = "SIGNING_SALT_PLACEHOLDER";
	private static final int PAGE = 5;

	private static final List<HttpServer> servers = new ArrayList<HttpServer>();
	private static final List<JSONObject> scores = new ArrayList<JSONObject>();
	private static final Map<String, JSONObject> posted = new HashMap<String, JSONObject>();
	private static JSONObject data;
	private static byte[] icon;
	private static int port;
	private static int faultStatus;
	private static String faultBody;

	private StandInServer() {
	}

	/** Starts the stand-in if it is not running; returns the high score port. */
	public static synchronized int start() {
		if (!servers.isEmpty())
			return port;
		try {
			data = new JSONObject(new String(Files.readAllBytes(dataFile().toPath()), StandardCharsets.UTF_8));
			icon = placeholderIcon();
			reset();
			HttpServer highscore;
			try {
				highscore = open(HIGHSCORE_PORT);
			} catch (BindException e) {
				highscore = open(0);
			}
			port = highscore.getAddress().getPort();
			try {
				open(80);
			} catch (BindException e) {
				// another stand-in already answers there
			}
			return port;
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("stand-in server: " + e, e);
		}
	}

	/** The high score base URL of the running stand-in. */
	public static String highscoreUrl() {
		return "http://127.0.0.1:" + start() + "/highscore/";
	}

	/** Forgets posted scores (back to the data file's) and any fault. */
	public static synchronized void reset() {
		scores.clear();
		posted.clear();
		JSONArray first = data.optJSONArray("scores");
		for (int i = 0; first != null && i < first.length(); i++)
			scores.add(first.optJSONObject(i));
		fail(0, null);
	}

	/** Makes every high score and more-games reply the given status and body (0 to answer normally again). */
	public static synchronized void fail(int status, String body) {
		faultStatus = status;
		faultBody = body;
	}

	/** Stops the stand-in. */
	public static synchronized void stop() {
		for (HttpServer server : servers)
			server.stop(0);
		servers.clear();
	}

	private static File dataFile() {
		String path = System.getProperty("standin.data", "stubs/com/midavel/standin/games.json");
		return new File(path);
	}

	private static HttpServer open(int p) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), p), 0);
		server.createContext("/highscore/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				highscore(exchange);
			}
		});
		server.createContext("/more", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				more(exchange);
			}
		});
		server.createContext("/icons/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				if (!exchange.getRequestURI().getPath().endsWith(".png"))
					reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				else
					reply(exchange, 200, "image/png", icon);
			}
		});
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				error(exchange, 404, "not found");
			}
		});
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stand-in " + p);
			t.setDaemon(true);
			return t;
		}));
		server.start();
		servers.add(server);
		return server;
	}

	private static void more(HttpExchange exchange) throws IOException {
		exchange.getRequestBody().readAllBytes();
		if (faulty(exchange))
			return;
		JSONObject answer = new JSONObject();
		try {
			answer.put("result", "ok");
			answer.put("timeout", data.getInt("timeout"));
			answer.put("games", data.getJSONArray("games"));
		} catch (JSONException e) {
			error(exchange, 500, "bad games data");
			return;
		}
		json(exchange, 200, answer);
	}

	private static void highscore(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String method = exchange.getRequestMethod();
		byte[] body = exchange.getRequestBody().readAllBytes();
		if (faulty(exchange))
			return;
		if (path.equals("/highscore/request")) {
			if (!method.equals("GET")) {
				error(exchange, 405, "use GET");
				return;
			}
			Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
			int rank = number(query.get("rank"));
			int limit = number(query.get("limit"));
			if (rank < 1 || limit < 1 || limit > 50) {
				error(exchange, 400, "bad rank or limit");
				return;
			}
			json(exchange, 200, page(rank, limit));
		} else if (path.equals("/highscore/post")) {
			if (!method.equals("POST")) {
				error(exchange, 405, "use POST");
				return;
			}
			Map<String, String> form = form(new String(body, StandardCharsets.ISO_8859_1));
			String name = form.get("name"), score = form.get("score"), t = form.get("t"), code = form.get("code");
			if (name == null || name.isEmpty() || t == null || t.isEmpty() || code == null || number(score) < 0) {
				error(exchange, 400, "bad form");
				return;
			}
			if (!code.equals(sign(name, score, t))) {
				error(exchange, 403, "bad signature");
				return;
			}
			json(exchange, 200, post(name, number(score), t + code));
		} else {
			error(exchange, 404, "not found");
		}
	}

	/** Answers with the fault set by {@link #fail}, if any; true if it did. */
	private static boolean faulty(HttpExchange exchange) throws IOException {
		int status;
		String body;
		synchronized (StandInServer.class) {
			status = faultStatus;
			body = faultBody;
		}
		if (status == 0)
			return false;
		reply(exchange, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
		return true;
	}

	/** Stores the score (once per signed post) and returns the page of 5 holding it. */
	private static synchronized JSONObject post(String name, int score, String key) {
		JSONObject entry = posted.get(key);
		if (entry == null) {
			entry = new JSONObject();
			try {
				entry.put("name", name);
				entry.put("score", score);
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
			int at = 0;
			while (at < scores.size() && scores.get(at).optInt("score") >= score)
				at++;
			scores.add(at, entry);
			posted.put(key, entry);
		}
		int rank = scores.indexOf(entry) + 1;
		return page((rank - 1) / PAGE * PAGE + 1, PAGE);
	}

	private static synchronized JSONObject page(int rank, int limit) {
		JSONObject answer = new JSONObject();
		JSONArray list = new JSONArray();
		for (int i = rank - 1; i < scores.size() && i < rank - 1 + limit; i++)
			list.put(scores.get(i));
		try {
			answer.put("result", "ok");
			answer.put("rank", rank);
			answer.put("total", scores.size());
			answer.put("scores", list);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return answer;
	}

	private static String sign(String... params) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			for (String param : params)
				digest.update(param.getBytes(StandardCharsets.UTF_8));
			digest.update(SALT.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest.digest())
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static int number(String text) {
		try {
			return text == null ? -1 : Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static Map<String, String> form(String text) {
		Map<String, String> map = new HashMap<String, String>();
		if (text == null)
			return map;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return map;
	}

	private static void error(HttpExchange exchange, int status, String message) throws IOException {
		JSONObject answer = new JSONObject();
		try {
			answer.put("result", "error");
			answer.put("message", message);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		json(exchange, status, answer);
	}

	private static void json(HttpExchange exchange, int status, JSONObject answer) throws IOException {
		reply(exchange, status, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static byte[] placeholderIcon() throws IOException {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0x3366CC));
		g.fillRect(0, 0, 48, 48);
		g.setColor(Color.WHITE);
		g.drawRect(4, 4, 39, 39);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
