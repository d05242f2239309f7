/*
 * Shared networking for the request classes: each call posts on its own new thread and reports
 * back through one Handler message. The message's what is the caller's request code and its obj is
 * the reply text, or "" on failure. requestJson encrypts the parameters with DataEncryptUtils and
 * sends them as a single signpush form field to a URL built from module and action;
 * requestJsonNoDes posts the pairs unencrypted to a full URL. Both end in post, which returns the
 * body only on HTTP 200. parseDataList and jsonToBean turn a reply's data array into objects with
 * Gson.
 */
package cn.zallelio.qdmedical160.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.zallelio.qdmedical160.encrypt.DataEncryptUtils;
import cn.zallelio.qdmedical160.until.Config;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求基类: 请求在后台线程 POST, 回复文本以 what = 请求码, obj = 文本 (失败为 "") 发给调用方的 Handler
 */
public class ConnectionUntil {

	/**
	 * These return the same cid and token literals that the request classes put into their
	 * parameter lists directly.
	 */
	public static String getCid() {
		return "1";
	}

	public static String getToken() {
		return "YOUR_API_TOKEN";
	}

	/**
	 * 加密请求: 参数加密后作为 signpush 提交到 module/action
	 */
	public static void requestJson(final Context context, String module, String action,
			final int what, final List<? extends NameValuePair> params, boolean showLoading,
			String cacheKey, boolean flag, final Handler handler) {
		// Config.API_URL_FORMAT receives module first, then action, as its two format arguments.
		final String url = String.format(Config.API_URL_FORMAT, module, action);
		// Every call starts a new thread; the result is handed back through the Handler, so the
		// caller's handleMessage runs on the Handler's looper thread.
		new Thread() {
			@Override
			public void run() {
				String result = null;
				try {
					List<BasicNameValuePair> form = new ArrayList<BasicNameValuePair>();
					// The server gets only this one field; the original pairs travel solely inside
					// the encrypted value.
					form.add(new BasicNameValuePair("signpush", DataEncryptUtils.encrypt(context, params)));
					result = post(url, form);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reached after success or after a caught failure, so the handler gets one message
				// for every request that gets this far.
				reply(handler, what, result);
			}
		}.start();
	}

	/** 以 Map 传参的加密请求 (注意: 方法在前, 模块在后) */
	public static void requestJsonWithMap(Context context, Map<String, String> params,
			String action, String module, int what, boolean showLoading, Handler handler) {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		// Pair order follows the map's iteration order, which changes the encrypted text; a
		// LinkedHashMap keeps insertion order.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		// The cache key is built as module_action, for example ask_getInfo for module ask and
		// action getInfo.
		requestJson(context, module, action, what, pairs, showLoading, module + "_" + action, false, handler);
	}

	/**
	 * Same as requestJsonWithMap, with the same action-before-module argument order.
	 */
	public static void request(Context context, Map<String, String> params, String action,
			String module, int what, boolean showLoading, Handler handler) {
		requestJsonWithMap(context, params, action, module, what, showLoading, handler);
	}

	/** 不加密的请求: 参数原样提交到完整地址 url */
	public static void requestJsonNoDes(Context context, final int what,
			final List<? extends NameValuePair> params, boolean showLoading, String tag,
			boolean flag, final Handler handler, final String url, boolean flag2) {
		new Thread() {
			@Override
			public void run() {
				String result = null;
				try {
					// Pairs are form-encoded as UTF-8 and sent as they are, with no signpush
					// wrapping.
					result = post(url, params);
				} catch (IOException e) {
					e.printStackTrace();
				}
				reply(handler, what, result);
			}
		}.start();
	}

	/**
	 * Same as requestJsonNoDes, with identical argument order.
	 */
	public static void sendRequest(Context context, int what, List<? extends NameValuePair> params,
			boolean showLoading, String tag, boolean flag, Handler handler, String url, boolean flag2) {
		requestJsonNoDes(context, what, params, showLoading, tag, flag, handler, url, flag2);
	}

	/** json 对象转为实体 */
	public static <T> T jsonToBean(JSONObject json, Class<T> cls) {
		// Gson maps JSON keys onto fields with the same names, so model fields must match the
		// server's keys, for example doctor_id. A new Gson is built on each call.
		return new Gson().fromJson(json.toString(), cls);
	}

	/** data 数组解析为实体列表, 失败时为空列表 */
	static <T> List<T> parseDataList(String json, Class<T> cls) {
		// Example: {"status":1,"data":[{},{}]} yields two objects, while a status of 0 or a null
		// data yields none. A missing status or a data value that is not an array throws
		// JSONException, which is caught. Objects added before a failing element stay in the
		// returned list.
		List<T> items = new ArrayList<T>();
		if (json != null && json.length() > 0) {
			try {
				JSONObject jObj = new JSONObject(json);
				if (jObj.getInt("status") > 0 && !jObj.isNull("data")) {
					JSONArray jArray = jObj.getJSONArray("data");
					for (int i = 0; i < jArray.length(); i++) {
						items.add(jsonToBean(jArray.getJSONObject(i), cls));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return items;
	}

	private static void reply(Handler handler, int what, String result) {
		if (handler != null) {
			// A null result becomes "", so handlers can test the text with length() without
			// checking for null.
			handler.sendMessage(Message.obtain(handler, what, result == null ? "" : result));
		}
	}

	private static String post(String url, List<? extends NameValuePair> params) throws IOException {
		// UrlEncodedFormEntity encodes the pairs as UTF-8 and supplies the form Content-Type that
		// post sets below.
		return post(url, new UrlEncodedFormEntity(params, "UTF-8"));
	}

	/** POST 一个请求体, 返回回复文本; 非 200 时为 null (经 HttpURLConnection: android-all 里旧的 org.apache.http.conn.ssl 与 HttpClients 不兼容) */
	static String post(String url, HttpEntity entity) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			// 15 s to connect and 60 s to read; a timeout throws SocketTimeoutException, an
			// IOException, which both request methods catch.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(60000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
			OutputStream out = conn.getOutputStream();
			entity.writeTo(out);
			out.close();
			// Any status other than 200, including other 2xx codes, gives null, which reply turns
			// into "".
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			in.close();
			// The body is always decoded as UTF-8, whatever charset the response declares.
			return buf.toString("UTF-8");
		} finally {
			// Runs on every exit, including the early null return and any thrown IOException.
			conn.disconnect();
		}
	}
}
