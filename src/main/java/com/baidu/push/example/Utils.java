/*
 * Reads one meta-data string from the manifest's application tag.
 */
package com.baidu.push.example;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 推送用的小工具（本应用自己的代码）。
 */
public class Utils {

	/** 读取清单 application 下的 meta-data 值（如推送的 api_key），没有时返回 null */
	public static String getMetaValue(Context context, String metaKey) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (ai.metaData != null) {
				// getString returns null when the key is missing or its value is not a String,
				// such as a number written in the manifest.
				return ai.metaData.getString(metaKey);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
