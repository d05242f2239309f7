package cn.zallelio.qdmedical160.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.zallelio.qdmedical160.encrypt.DataEncryptUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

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
		return ConnectionUntil.post(url, builder.build());
	}
}
