/*
 * Lets the user pick a city for a filter and hands it back to the caller as the activity result,
 * without writing it to preferences. onCreate sets up an empty list and requests every city.
 * handler parses the reply into the cities field, which both the adapter and the click listener
 * read, and offers a retry dialog when the reply is empty. A tap returns the chosen city's id and
 * name and closes the screen.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.data.CityItem;
import cn.zallelio.qdmedical160.network.CityReq;
import cn.zallelio.qdmedical160.until.Until;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选城市
 * Picks a city for the filter panel without changing the app's city: RESULT_OK with "city_id"
 * and "city_name".
 */
public class SaixuanCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	SaixuanCityActivity activity;
	List<CityItem> cities;
	ListView listView;
	MyAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_saixuan_city);
		activity = this;
		((TextView) findViewById(R.id.title)).setText("选择城市");
		findViewById(R.id.title_top_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing without setResult gives the caller RESULT_CANCELED and no extras.
				finish();
			}
		});
		cities = new ArrayList<CityItem>();
		listView = (ListView) findViewById(R.id.city_list);
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// The retry from the failure dialog repeats this same call with the same handler.
		CityReq.requestAllCities(activity, true, handler);
	}

	/**
	 * what 1: data[] the cities.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (!Until.isNullOrEmpty((String) msg.obj)) {
					// The adapter reads cities on each call, so swapping the field and notifying
					// is enough to redraw.
					cities = CityReq.parseCities((String) msg.obj);
					adapter.notifyDataSetChanged();
				} else {
					Until.showConfirmDialog(activity, "获取城市失败，是否重新获取?", "提示", "确定", "取消", new ICallback() {

						@Override
						public void onFlishOnclik() {
							CityReq.requestAllCities(activity, true, handler);
						}
					});
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// position maps straight into cities because the list has no header rows.
		intent.putExtra("city_id", cities.get(position).getCity_id());
		intent.putExtra("city_name", cities.get(position).getCity_name());
		setResult(RESULT_OK, intent);
		finish();
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return cities.size();
		}

		@Override
		public Object getItem(int position) {
			return cities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_saixuan_city, null);
			}
			((TextView) convertView.findViewById(R.id.city_name)).setText(cities.get(position).getCity_name());
			return convertView;
		}
	}
}
