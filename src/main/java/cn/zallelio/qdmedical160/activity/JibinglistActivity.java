/*
 * Lists the diseases whose comma-separated position column contains the area id passed as "id",
 * read from ill.db into DiseaseItem objects when the screen is created. The list and its empty
 * message are drawn from the diseases list, and a tap opens JibingdetailActivity with the tapped
 * item. The database stays open until onDestroy.
 */
package cn.zallelio.qdmedical160.activity;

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
import cn.zallelio.qdmedical160.data.DiseaseItem;
import cn.zallelio.qdmedical160.until.DBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 疾病列表
 * Lists the diseases of one body area (extras "name", "id", "type") from the local ill.db; the
 * column position holds the area ids of a disease, comma separated. A tap opens the disease.
 */
public class JibinglistActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	JibinglistActivity activity;
	/**
	 * Kept open for the screen's lifetime and closed in onDestroy.
	 */
	SQLiteDatabase illDb;
	List<DiseaseItem> diseases;
	ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jibinglist);
		activity = this;
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("name"));
		findViewById(R.id.title_top_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		DBManager manager = new DBManager(this);
		illDb = manager.openDatabase(DBManager.dbDir + "/ill.db", R.raw.ill);
		diseases = new ArrayList<DiseaseItem>();
		// Wrapping position in commas lets whole ids match. For position "3,12,7", the text
		// ",3,12,7," contains ",12," for id "12", but id "1" gives ",1," and does not match.
		String sql = "SELECT * from ill where (',' || position || ',') like ?";
		// A missing "id" extra becomes the pattern "%,null,%" through string concatenation.
		Cursor c = illDb.rawQuery(sql, new String[] { "%," + getIntent().getStringExtra("id") + ",%" });
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					DiseaseItem item = new DiseaseItem();
					// SELECT * returns every column, and each one is looked up by name, so column
					// order does not matter.
					item.setIll_id(c.getString(c.getColumnIndex("ill_id")));
					item.setIll_name(c.getString(c.getColumnIndex("ill_name")));
					item.setSex(c.getString(c.getColumnIndex("sex")));
					item.setAges(c.getString(c.getColumnIndex("ages")));
					item.setPosition(c.getString(c.getColumnIndex("position")));
					item.setIdx_position(c.getString(c.getColumnIndex("idx_position")));
					item.setCat_no_list(c.getString(c.getColumnIndex("cat_no_list")));
					item.setCrowd(c.getString(c.getColumnIndex("crowd")));
					item.setIll_intro(c.getString(c.getColumnIndex("ill_intro")));
					item.setSeason(c.getString(c.getColumnIndex("season")));
					item.setCat_name(c.getString(c.getColumnIndex("cat_name")));
					item.setPosition_name(c.getString(c.getColumnIndex("position_name")));
					diseases.add(item);
				} while (c.moveToNext());
			}
			c.close();
		}
		TextView emptyView = (TextView) findViewById(R.id.empty_text);
		emptyView.setText("暂无相关疾病");
		// The empty message only shows when the query found no row.
		emptyView.setVisibility(diseases.size() == 0 ? View.VISIBLE : View.GONE);
		listView = (ListView) findViewById(R.id.jibing_list);
		listView.setAdapter(new MyAdapter());
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, JibingdetailActivity.class);
		// Positions match diseases because the adapter reads the same list.
		intent.putExtra("item", diseases.get(position));
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Checked because the database may not have been opened.
		if (illDb != null) {
			illDb.close();
		}
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return diseases.size();
		}

		@Override
		public Object getItem(int position) {
			return diseases.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflated with no parent, so the row's own layout parameters are not applied.
				convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_jibing, null);
			}
			DiseaseItem item = diseases.get(position);
			((TextView) convertView.findViewById(R.id.ill_name)).setText(item.getIll_name());
			((TextView) convertView.findViewById(R.id.ill_dep)).setText(item.getCat_name());
			return convertView;
		}
	}
}
