package cn.zallelio.qdmedical160.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.zallelio.qdmedical160.encrypt.DataEncryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;

/**
 * 网络状态与带文件的表单上传
 */
public class NetWork {

	private static final ContentType TEXT = ContentType.create("text/plain", Charset.forName("UTF-8"));

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** multipart 上传: keys/values 原样作为文本, fileKeys/paths 为文件 */
	public static String uploadMultipart(Context context, String url, String[] keys,
			String[] values, String[] fileKeys, String[] paths) throws ClientProtocolException, IOException {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		for (int i = 0; i < keys.length; i++) {
			builder.addTextBody(keys[i], values[i] == null ? "" : values[i], TEXT);
		}
		return upload(url, builder, fileKeys, paths);
	}

	/** multipart 上传: keys/values 加密后作为 signpush, fileKeys/paths 为文件 */
	public static String uploadMultipartEncrypted(String url, String[] keys, String[] values,
			String[] fileKeys, String[] paths) throws ClientProtocolException, IOException {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		for (int i = 0; i < keys.length; i++) {
			pairs.add(new BasicNameValuePair(keys[i], values[i]));
		}
		String signpush;
		try {
			signpush = DataEncryptUtils.encrypt(null, pairs);
		} catch (Exception e) {
			throw new IOException(e);
		}
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		builder.addTextBody("signpush", signpush, TEXT);
		return upload(url, builder, fileKeys, paths);
	}

	private static String upload(String url, MultipartEntityBuilder builder, String[] fileKeys,
			String[] paths) throws ClientProtocolException, IOException {
		for (int i = 0; i < fileKeys.length; i++) {
			if (paths[i] != null) {
				builder.addBinaryBody(fileKeys[i], new File(paths[i]));
			}
		}
		// 经 HttpURLConnection 发送 (android-all 里旧的 org.apache.http.conn.ssl 与 HttpClients 不兼容)
		HttpEntity entity = builder.build();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(60000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
			OutputStream out = conn.getOutputStream();
			entity.writeTo(out);
			out.close();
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
			return buf.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
