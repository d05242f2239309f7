/*
 * Turns a request's parameter list into one string: the pairs are joined as a URL-encoded form
 * string, encrypted with DES in ECB mode with PKCS5 padding under the fixed KEY, and
 * Base64-encoded without line breaks.
 */
package cn.zallelio.qdmedical160.encrypt;

import android.content.Context;
import android.util.Base64;

import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * 请求参数加密: 参数拼成 k1=v1&k2=v2 (UTF-8 URL 编码), DES/ECB/PKCS5Padding 加密后 Base64 (无换行)
 */
public class DataEncryptUtils {

	private static final String KEY = "qdmed160";

	public static String encrypt(Context context, List<? extends NameValuePair> params)
			throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// DESKeySpec uses the first 8 bytes of the array, and KEY is exactly 8 ASCII characters.
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
				.generateSecret(new DESKeySpec(KEY.getBytes("US-ASCII"))));
		byte[] data = cipher.doFinal(URLEncodedUtils.format(params, "UTF-8").getBytes("UTF-8"));
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
