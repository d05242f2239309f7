/*
 * Asks a URL for its content length with a 15 s connect timeout and a 30 s read timeout, returning
 * -1 when the length is unknown or the request fails.
 */
package cn.zallelio.qdmedical160.until;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载用的 HTTP 辅助方法
 */
public class GetHttpClient {

	/** 远程文件长度, 取不到时为 -1 */
	public static int getContentLength(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			int length = conn.getContentLength();
			conn.disconnect();
			return length;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return -1;
	}
}
