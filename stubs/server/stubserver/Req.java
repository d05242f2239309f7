/*
 * Stand-in for the app's HTTP API server: one decoded request (form fields, uploaded files) and
 * the helpers that build the {"status","msg","data"} replies.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Req {
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	final Map<String, String> params = new LinkedHashMap<>();
	/** part name -> {original file name, bytes} */
	final Map<String, Object[]> files = new LinkedHashMap<>();
	State state;

	/** The trimmed parameter, "" when absent. */
	String p(String k) {
		String v = params.get(k);
		return v == null ? "" : v.trim();
	}

	boolean has(String k) {
		return !p(k).isEmpty();
	}

	int pi(String k, int def) {
		try {
			return Integer.parseInt(p(k));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** The user named by f_id, or null. */
	State.Row user() {
		return state.find(state.users, "f_id", p("f_id"));
	}

	/** Stores every uploaded file and returns their URLs in upload order. */
	List<String> saveFiles() {
		List<String> urls = new ArrayList<>();
		for (Object[] f : files.values())
			urls.add(state.saveFile((String) f[0], (byte[]) f[1]));
		return urls;
	}

	/** One page of a list, by the p (from 1) and psize parameters. */
	<T> List<T> page(List<T> all) {
		int size = pi("psize", 0), p = Math.max(1, pi("p", 1));
		if (size <= 0)
			return all;
		int from = Math.min(all.size(), (p - 1) * size);
		return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
	}

	static Map<String, Object> reply(int status, String msg, Object data) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("status", status);
		m.put("msg", msg);
		m.put("data", data);
		return m;
	}

	static Map<String, Object> ok(Object data) {
		return reply(1, "成功", data);
	}

	static Map<String, Object> ok(String msg, Object data) {
		return reply(1, msg, data);
	}

	static Map<String, Object> fail(String msg) {
		return reply(-1, msg, null);
	}

	static Map<String, Object> fail(int status, String msg) {
		return reply(status, msg, null);
	}

	static final Map<String, Object> NOT_LOGGED_IN = reply(-100, "请先登录", null);

	/** A map from alternating keys and values. */
	static Map<String, Object> m(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i + 1 < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}
}
