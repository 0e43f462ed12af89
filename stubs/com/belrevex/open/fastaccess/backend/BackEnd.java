package com.belrevex.open.fastaccess.backend;

import com.alibaba.fastjson.JSONObject;
import com.belrevex.open.fastaccess.channel.util.Strings;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the game's back end, which can't be had here: an HTTP server on 127.0.0.1 that
 * answers the SDK's login check (validateSid) and the role creation time (createRoleTime) with
 * JSON, {"code":0,"data":...} or {"code":1,"msg":...}.
 */
public class BackEnd {

	private final HttpServer server;

	// user/zone/role -> the time in seconds at which it was first asked for
	private final Map<String, Long> roleTimes = new ConcurrentHashMap<String, Long>();

	public BackEnd(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/validateSid", new HttpHandler() {

			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> query = query(exchange);
				String channel = query.get("channel");
				String uid = query.get("uid");
				JSONObject answer = new JSONObject();
				if (Strings.isNullOrEmpty(uid) || Strings.isNullOrEmpty(query.get("sid"))) {
					answer.put("code", 1);
					answer.put("msg", "uid and sid are required");
				} else {
					JSONObject user = new JSONObject();
					user.put("userId", channel + "_" + uid);
					user.put("token", UUID.nameUUIDFromBytes((channel + ":" + uid).getBytes(StandardCharsets.UTF_8)).toString());
					answer.put("code", 0);
					answer.put("data", user);
				}
				answer(exchange, answer);
			}
		});
		server.createContext("/createRoleTime", new HttpHandler() {

			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> query = query(exchange);
				String role = query.get("userId") + "/" + query.get("zoneId") + "/" + query.get("roleId");
				roleTimes.putIfAbsent(role, System.currentTimeMillis() / 1000);
				JSONObject answer = new JSONObject();
				answer.put("code", 0);
				answer.put("data", roleTimes.get(role));
				answer(exchange, answer);
			}
		});
	}

	/**
	 * Runs the back end by itself on the port given, 8765 by default (the packaged config's).
	 */
	public static void main(String[] args) throws IOException {
		BackEnd backEnd = new BackEnd(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		backEnd.start();
		System.out.println("back end on http://127.0.0.1:" + backEnd.getPort() + "/");
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	private static Map<String, String> query(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return query;
	}

	private static void answer(HttpExchange exchange, JSONObject answer) throws IOException {
		byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
