/*
 * Wraps one private SharedPreferences file with string reads and writes. Every alias method passes
 * straight to getString or putString, so all of them read and write the same keys.
 */
package cn.zallelio.qdmedical160.until;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置存储 (一个 SharedPreferences 文件), 各读写方法名均读写同一份数据
 */
public class PreferencesHelper {

	private static final String NAME = "qdmedical160";

	private SharedPreferences preferences;

	public PreferencesHelper(Context context) {
		preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/** 读取, 没有时为 "" */
	public String getString(String key) {
		// A missing key and a stored empty string both come back as "".
		return preferences.getString(key, "");
	}

	/** 读取, 没有时为 defValue */
	public String getString(String key, String defValue) {
		// defValue is returned only when the key is absent; a stored empty string is returned as
		// it is.
		return preferences.getString(key, defValue);
	}

	public String getStringOrDefault(String key, String defValue) {
		return getString(key, defValue);
	}

	public String getValue(String key) {
		return getString(key);
	}

	public String getValueOrDefault(String key, String defValue) {
		return getString(key, defValue);
	}

	public String get(String key) {
		return getString(key);
	}

	public String read(String key) {
		return getString(key);
	}

	public String readOrDefault(String key, String defValue) {
		return getString(key, defValue);
	}

	/** 保存 */
	public void putString(String key, String value) {
		// commit writes to disk before it returns, blocking the calling thread, and its boolean
		// result is not passed on.
		preferences.edit().putString(key, value).commit();
	}

	public void putValue(String key, String value) {
		putString(key, value);
	}

	public void setValue(String key, String value) {
		putString(key, value);
	}

	public void save(String key, String value) {
		putString(key, value);
	}

	public void write(String key, String value) {
		putString(key, value);
	}
}
