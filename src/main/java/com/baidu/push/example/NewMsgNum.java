/*
 * Stores one count per category in a private preferences file; a count above 0 means there are
 * unread messages.
 */
package com.baidu.push.example;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 新消息计数（本应用自己的代码）：按类别（sch、ask、mine、health、treat、report、allstatus，
 * 或某个咨询的编号）保存在 SharedPreferences 里，大于 0 表示有新消息。
 */
public class NewMsgNum {
	static final String PREFS_NAME = "new_msg_num";

	/** 记下某类别的新消息数，0 表示已读 */
	public static void updateNewNum(Context context, String key, int num) {
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// The count is replaced, not added to, and commit writes it synchronously.
		sp.edit().putInt(key, num).commit();
	}

	/** 该类别是否有新消息 */
	public static boolean isNew(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// A key that was never written reads as 0, meaning nothing new.
		return sp.getInt(key, 0) > 0;
	}
}
