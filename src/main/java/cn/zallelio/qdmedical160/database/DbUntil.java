/*
 * Caches health notice lists in a local SQLite table, one row per notice_id, and reads them back a
 * page at a time, newest first. Passing the smallest id of one page to getHealthList fetches the
 * next page. Every method opens the database through open(), which creates the table if it is
 * missing, and closes it before returning.
 */
package cn.zallelio.qdmedical160.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康提醒本地缓存: 每条记录为 notice_id 与其列表 json
 */
public class DbUntil {

	private static final String DB_NAME = "health.db";
	private static final int PAGE = 5;

	private Context context;

	public DbUntil(Context context) {
		this.context = context;
	}

	private SQLiteDatabase open() {
		SQLiteDatabase db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS health (notice_id TEXT PRIMARY KEY, list TEXT)");
		return db;
	}

	/**
	 * 保存一条健康提醒列表
	 */
	public void saveHealthList(String json, String id) {
		SQLiteDatabase db = open();
		ContentValues values = new ContentValues();
		values.put("notice_id", id);
		values.put("list", json);
		// replace on the notice_id primary key overwrites an existing row with the same id instead
		// of failing.
		db.replace("health", null, values);
		db.close();
	}

	/**
	 * 读取比 id 更早的一批缓存 ("" 为最新一批), 每条为 "notice_id|json"
	 */
	public List<String> getHealthList(String id) {
		List<String> result = new ArrayList<String>();
		SQLiteDatabase db = open();
		Cursor c;
		if (id == null || id.length() == 0) {
			c = db.rawQuery("SELECT notice_id, list FROM health ORDER BY CAST(notice_id AS INTEGER) DESC LIMIT "
					+ PAGE, null);
		} else {
			// Ids are compared as integers, not as text: with rows 9 and 10 and id "10", only 9 is
			// returned, while text order would rank "9" above "10".
			c = db.rawQuery("SELECT notice_id, list FROM health WHERE CAST(notice_id AS INTEGER) < CAST(? AS INTEGER)"
					+ " ORDER BY CAST(notice_id AS INTEGER) DESC LIMIT " + PAGE, new String[] { id });
		}
		while (c.moveToNext()) {
			result.add(c.getString(0) + "|" + c.getString(1));
		}
		c.close();
		db.close();
		return result;
	}
}
