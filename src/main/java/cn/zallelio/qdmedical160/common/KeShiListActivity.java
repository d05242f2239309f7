/*
 * Lists the departments whose PARENTID is "0" from a bundled database and returns the tapped one
 * to the caller. onCreate opens the database through DBManager and reads the matching rows into
 * keShiList once. MyAdapter draws keShiList by position, and onItemClick reads the same list at
 * the tapped position. The database stays open while the screen lives and is closed in onDestroy.
 */
package cn.zallelio.qdmedical160.common;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.activity.BaseActivity;
import cn.zallelio.qdmedical160.data.KeShiItem;
import cn.zallelio.qdmedical160.until.DBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择科室
 * Picks a top-level department from the local keshi.db (table pubcat). Returns result code 1 with
 * "value" (CATID) and "name" (CATNAME).
 */
public class KeShiListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	KeShiListActivity activity;
	SQLiteDatabase database;
	/**
	 * Filled once in onCreate and never changed, so adapter positions always match list indexes.
	 */
	List<KeShiItem> keShiList;
	ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findkeshi);
		activity = this;
		((TextView) findViewById(R.id.title)).setText("选择科室");
		findViewById(R.id.title_top_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Hidden even when no rows match, so an empty result shows just an empty list.
		findViewById(R.id.empty_text).setVisibility(View.GONE);
		DBManager manager = new DBManager(this);
		// Passes both the file path and the raw resource R.raw.keshi to DBManager.
		database = manager.openDatabase(DBManager.DB_PATH + "/keshi.db", R.raw.keshi);
		keShiList = new ArrayList<KeShiItem>();
		// "0" is the parent id of the top-level departments.
		Cursor cur = database.rawQuery("SELECT * from pubcat where PARENTID = ?", new String[] { "0" });
		if (cur != null) {
			if (cur.moveToFirst()) {
				do {
					KeShiItem item = new KeShiItem();
					// Each of CATNAME, CATID and CAT_NO must exist in pubcat. Otherwise
					// getColumnIndex gives -1 and getString fails.
					item.setCatName(cur.getString(cur.getColumnIndex("CATNAME")));
					item.setCatId(cur.getString(cur.getColumnIndex("CATID")));
					item.setCatNo(cur.getString(cur.getColumnIndex("CAT_NO")));
					keShiList.add(item);
				} while (cur.moveToNext());
			}
			cur.close();
		}
		listView = (ListView) findViewById(R.id.keshi_list);
		listView.setAdapter(new MyAdapter());
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		KeShiItem item = keShiList.get(position);
		Intent intent = new Intent();
		intent.putExtra("value", item.getCatId());
		intent.putExtra("name", item.getCatName());
		// Result code 1 equals RESULT_FIRST_USER, not RESULT_OK, so the caller must check for 1.
		setResult(1, intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (database != null) {
			database.close();
		}
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return keShiList.size();
		}

		@Override
		public Object getItem(int position) {
			return keShiList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, since rows carry no numeric key.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A recycled view is reused, and its name is overwritten on every call so it
				// always matches the position.
				convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_keshi, null);
			}
			((TextView) convertView.findViewById(R.id.keshi_name)).setText(keShiList.get(position).getCatName());
			return convertView;
		}
	}
}
