/*
 * Stand-in for the app's HTTP API server: a JDK HTTP server on 127.0.0.1:8160 that keeps its
 * state in memory (seeded from stubs/server/seed.json). It decodes the requests as the app
 * encodes them (signpush = Base64 of DES/ECB/PKCS5 over the URL-encoded form) and answers
 * {"status":n,"msg":"...","data":...}; the pages its replies link to are in Pages.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class StubServer {
	public static final int PORT = 8160;
	public static final String BASE = "http://127.0.0.1:" + PORT + "/";
	static final String KEY = "qdmed160";

	/** "module/action" for /api/ and "app/<service>" for the health-plan services. */
	static final Map<String, Action> ACTIONS = new HashMap<>();
	static {
		UserActions.register(ACTIONS);
		UnitActions.register(ACTIONS);
		DocActions.register(ACTIONS);
		OrderActions.register(ACTIONS);
		AskActions.register(ACTIONS);
		NoticeActions.register(ACTIONS);
		PlanActions.register(ACTIONS);
	}

	private static HttpServer server;
	private static State state;

	/** Starts the server once; later calls do nothing. */
	public static synchronized void start() {
		if (server != null)
			return;
		if (state == null)
			state = new State();
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		} catch (IOException e) {
			throw new IllegalStateException("stub server cannot listen on " + PORT, e);
		}
		server.createContext("/", StubServer::handle);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** The server's state, for tests to inspect and change. */
	public static synchronized State state() {
		if (state == null)
			state = new State();
		return state;
	}

	/** Reloads the seed data and forgets everything done since. */
	public static synchronized void reset() {
		state = new State();
	}

	interface Action {
		Object handle(Req r);
	}

	static void handle(HttpExchange ex) throws IOException {
		byte[] out;
		String type = "application/json; charset=utf-8";
		int code = 200;
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/files/")) {
				byte[] f = state().files.get(path.substring(7));
				if (f == null) {
					code = 404;
					out = new byte[0];
				} else {
					out = f;
					type = java.net.URLConnection.guessContentTypeFromName(path);
					if (type == null)
						type = "application/octet-stream";
				}
			} else {
				Req r = parse(ex);
				String[] parts = path.replaceAll("^/+|/+$", "").split("/");
				String name = null;
				if (parts.length == 3 && parts[0].equals("api"))
					name = parts[1] + "/" + parts[2];
				else if (parts.length == 2 && parts[0].equals("app") && parts[1].endsWith(".action"))
					name = "app/" + parts[1].substring(0, parts[1].length() - 7);
				Action a = name == null ? null : ACTIONS.get(name);
				State s = state();
				String page = null;
				if (name == null)
					synchronized (s) {
						page = Pages.page(s, path.substring(1), r.params);
					}
				Object reply;
				if (page != null) {
					type = "text/html; charset=utf-8";
					reply = null;
				} else if (a == null) {
					code = 404;
					reply = Req.fail("接口不存在: " + path);
				} else {
					synchronized (s) {
						r.state = s;
						reply = a.handle(r);
					}
				}
				out = (page != null ? page : Req.GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			code = 500;
			out = Req.GSON.toJson(Req.fail("服务器错误: " + e)).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	/** Reads the query, the form or multipart body, and the fields inside signpush. */
	static Req parse(HttpExchange ex) throws Exception {
		Req r = new Req();
		String q = ex.getRequestURI().getRawQuery();
		if (q != null)
			form(q, r.params);
		byte[] body = readAll(ex.getRequestBody());
		String ct = ex.getRequestHeaders().getFirst("Content-Type");
		if (ct != null && ct.toLowerCase().startsWith("multipart/form-data"))
			multipart(body, ct, r);
		else if (body.length > 0)
			form(new String(body, StandardCharsets.UTF_8), r.params);
		String sign = r.params.remove("signpush");
		if (sign != null && !sign.isEmpty())
			form(decrypt(sign), r.params);
		return r;
	}

	static void form(String s, Map<String, String> into) throws Exception {
		for (String kv : s.split("&")) {
			if (kv.isEmpty())
				continue;
			int i = kv.indexOf('=');
			String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
			String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8");
			into.put(k, v);
		}
	}

	static String decrypt(String base64) throws Exception {
		Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
		c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.US_ASCII), "DES"));
		return new String(c.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
	}

	static void multipart(byte[] body, String ct, Req r) {
		String boundary = ct.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
				break;
			start += 2; // CRLF after the boundary
			int next = indexOf(body, delim, start);
			if (next < 0)
				break;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			int dataStart = headEnd + 4, dataEnd = next - 2; // CRLF before the boundary
			byte[] data = java.util.Arrays.copyOfRange(body, dataStart, Math.max(dataStart, dataEnd));
			String name = head.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
			if (head.matches("(?is).*\\bfilename=\".*")) {
				String fn = head.replaceAll("(?is).*\\bfilename=\"([^\"]*)\".*", "$1");
				r.files.put(name, new Object[] { fn, data });
			} else {
				r.params.put(name, new String(data, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++)
				if (a[i + j] != b[j])
					continue outer;
			return i;
		}
		return -1;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			bo.write(buf, 0, n);
		return bo.toByteArray();
	}
}
