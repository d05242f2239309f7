/*
 * Lets the user pick an area by walking down a tree stored in a bundled SQLite database. Each
 * level is the set of jyt_area rows whose PARENT_ID equals parentId, starting from "1". Tapping a
 * row makes it the new parent and reloads the list. A tapped row with no children counts as the
 * final choice and is returned to the caller with its id and the names picked on the way down. The
 * database is opened in onCreate and closed in onDestroy.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Context;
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
import cn.zallelio.qdmedical160.data.CityItem;
import cn.zallelio.qdmedical160.until.DBManager;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择
 */
public class AreaActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	AreaActivity activity;

	TextView titleView;
	TextView backView;
	ListView listView;

	List<CityItem> cities;
	MyAdapter adapter;

	PreferencesHelper prefs;

	/**
	 * Id of the level now listed; loadCities reads it, so it must be set before each call.
	 */
	String parentId = "1";
	
	/**
	 * Names of the rows tapped so far, each followed by one space.
	 */
	String areaName = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.area_activity);

		activity = this;

		titleView = (TextView) findViewById(R.id.txt);
		titleView.setText("地区选择");
		backView = (TextView) findViewById(R.id.bac);
		backView.setOnClickListener(this);

		prefs = new PreferencesHelper(this);

		listView = (ListView) findViewById(R.id.list_id);
		cities = new ArrayList<CityItem>();
		adapter = new MyAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		DBManager db = new DBManager(this);
		// This local helper shadows the prefs field for the rest of onCreate.
		PreferencesHelper prefs = new PreferencesHelper(activity);
		// A stored version of 0 or less means area.db has not been copied yet; it is copied and
		// the flag set to 1, so later launches skip the copy.
		int version = Integer.valueOf(prefs.getString("areaDatabase", "0"));
		if (version <= 0) {
			Until.logWithTag("database", "delete database");
			DBManager.copyDatabase(activity, "area.db", DBManager.DB_PATH+"/area.db");
			prefs.putString("areaDatabase", String.valueOf(1));
		}
		database = db.openDatabase(DBManager.DB_PATH+"/area.db", R.raw.area);

		cities.addAll(loadCities());

		adapter.notifyDataSetChanged();

	}

	SQLiteDatabase database;

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (database != null) {
			database.close();
		}
	}

	private List<CityItem> loadCities() {
		String sql = "SELECT * from jyt_area where PARENT_ID=" + parentId;
		// Each row becomes a CityItem with AREA_ID as its id and NAME as its name; no rows gives
		// an empty list, which onItemClick treats as a leaf.
		Cursor cursor = database.rawQuery(sql, null);

		List<CityItem> items = new ArrayList<CityItem>();

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					CityItem item = new CityItem();
					item.setCity_id(cursor.getString(cursor.getColumnIndex("AREA_ID")));
					item.setCity_name(cursor.getString(cursor.getColumnIndex("NAME")));
					items.add(item);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}

		return items;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.bac:// 返回

			finish();

			break;

		default:

			break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The tapped row becomes the parent before loadCities runs, because the query reads
		// parentId.
		parentId = cities.get(position).getCity_id();

		List<CityItem> items = loadCities();
		// Read before cities is cleared below, since the tapped row is gone once the list is
		// replaced.
		areaName = areaName + cities.get(position).getCity_name() + " ";
		if (!items.isEmpty()) {

			cities.clear();
			cities.addAll(items);
			adapter.notifyDataSetChanged();
		} else {

			// Leaf reached: the tapped row's id is returned as value and the trailing space is
			// trimmed from the path, so picking A then B returns name "A B".
			Intent i = new Intent(activity, MyEditActivity.class);
			i.putExtra("type", this.getIntent().getStringExtra("type"));
			i.putExtra("value", this.cities.get(position).getCity_id());
			i.putExtra("name", areaName.substring(0, areaName.length()-1));
			setResult(RESULT_OK, i);
			finish();
		}
	}

	public class MyAdapter extends BaseAdapter {

		final AreaActivity activity;

		private LayoutInflater inflater;

		public MyAdapter(AreaActivity activity, Context context) {
			this.activity = activity;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Reads the activity's cities list, which onItemClick clears and refills in place.
			return this.activity.cities.size();
		}

		@Override
		public Object getItem(int position) {
			return this.activity.cities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = inflater.inflate(R.layout.area_item, parent, false);
			TextView name = (TextView) view.findViewById(R.id.bar_zhu);

			name.getPaint();

			name.setText(this.activity.cities.get(position).getCity_name());

			return view;
		}

		@Override
		public boolean isEnabled(int position) {
			int type = getItemViewType(position);

			if (type == 1)
				return false;
			else
				return super.isEnabled(position);
		}
	}
}
