package cn.zallelio.qdmedical160.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * 咨询消息的本地存储。URI 为 content://cn.zallelio.qdmedical160.provider.MessageProvider/&lt;表名&gt;，
 * 表名是 recent（每个咨询的最近一条）或 _ask_&lt;问题ID&gt;（该咨询的全部消息，第一次用到时建表）。
 * 列与 chat.MessageItem.toContentValues() 相同。
 */
public class MessageProvider extends ContentProvider {
	public static final String AUTHORITY = "cn.zallelio.qdmedical160.provider.MessageProvider";

	static final String COLUMNS = "(_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id TEXT, msg_flag TEXT, rev_id TEXT,"
			+ " sender_id TEXT, user_name TEXT, msg_content TEXT, msg_type TEXT, user_type TEXT, status TEXT,"
			+ " send_time TEXT, file_name TEXT, file_type TEXT, file_path TEXT, file_size TEXT, file_md5 TEXT,"
			+ " rev_name TEXT, rev_face TEXT, user_face TEXT, remark TEXT, file_play_time REAL)";

	SQLiteOpenHelper helper;

	static class DbHelper extends SQLiteOpenHelper {
		DbHelper(Context context) {
			super(context, "message.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE IF NOT EXISTS recent " + COLUMNS);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	@Override
	public boolean onCreate() {
		helper = new DbHelper(getContext());
		return true;
	}

	/** URI 中的表名（只接受 recent 和 _ask_xxx），需要时建表 */
	private String table(SQLiteDatabase db, Uri uri) {
		String name = uri.getLastPathSegment();
		if (name == null || !name.matches("recent|_ask_\\w+")) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		db.execSQL("CREATE TABLE IF NOT EXISTS \"" + name + "\" " + COLUMNS);
		return "\"" + name + "\"";
	}

	private void notifyChange(Uri uri) {
		getContext().getContentResolver().notifyChange(uri, null);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor c = db.query(table(db, uri), projection, selection, selectionArgs, null, null, sortOrder);
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		long id = db.insert(table(db, uri), null, values);
		notifyChange(uri);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		int n = db.update(table(db, uri), values, selection, selectionArgs);
		notifyChange(uri);
		return n;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		int n = db.delete(table(db, uri), selection, selectionArgs);
		notifyChange(uri);
		return n;
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/vnd." + AUTHORITY;
	}
}
