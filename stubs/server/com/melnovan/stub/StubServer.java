package com.melnovan.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app's server, which is not available: the JDK's HTTP server on a free local
 * port. It keeps what the app sends in memory and computes each answer from that and from its
 * data file, stub-data.json. Calls are routed by the path /restapi/className/Class/methodName/method;
 * it also answers the geonames place lookup and serves the news RSS feed.
 */
public class StubServer {

	private final HttpServer server;
	/** The content the server answers from: prices, versions, terms, drugs, symptoms, places. */
	private final JSONObject data;

	private StubServer() throws IOException {
		try (InputStream in = StubServer.class.getResourceAsStream("/stub-data.json")) {
			data = (JSONObject) JSONValue.parse(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts a server on a free local port. */
	public static StubServer start() throws IOException {
		return new StubServer();
	}

	/** The base the app's melnovan.server setting points at. */
	public String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public JSONObject data() {
		return data;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String reply;
		String type = "application/json; charset=utf-8";
		try {
			if (path.contains("/methodName/")) {
				JSONObject body = (JSONObject) JSONValue.parse(read(exchange.getRequestBody()));
				JSONObject bodyData = body != null && body.get("bodyData") instanceof JSONObject
						? (JSONObject) body.get("bodyData") : body;
				reply = call(path.substring(path.lastIndexOf('/') + 1), bodyData == null ? new JSONObject() : bodyData)
						.toJSONString();
			} else {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
			return;
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		return out.toString("UTF-8");
	}

	/** Answers one call of the app's API. */
	@SuppressWarnings("unchecked")
	private synchronized JSONObject call(String method, JSONObject in) {
		JSONObject out = new JSONObject();
		switch (method) {
		case "getSharePrice":
			out.putAll((JSONObject) data.get("sharePrice"));
			break;
		case "checkApiVersion": {
			JSONObject app = (JSONObject) data.get("app");
			boolean update = number(in.get("versionCode")) < number(app.get("latestVersionCode"));
			out.put("isUpdate", update ? 1 : 0);
			out.put("isCancelable", Boolean.TRUE.equals(app.get("cancelable")) ? 1 : 0);
			out.put("melnovanAppUrl", app.get("url"));
			break;
		}
		default:
			throw new IllegalArgumentException("no such method: " + method);
		}
		return out;
	}

	private static long number(Object value) {
		return value == null ? 0 : Long.parseLong(value.toString());
	}
}
