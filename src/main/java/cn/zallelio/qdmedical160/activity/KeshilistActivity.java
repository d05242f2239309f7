/*
 * Shows the departments for one category, each with its hospital name and level, and opens a
 * doctor list for the tapped one. onCreate reads the category id from either the "cat_no" or the
 * "ill_id" extra and starts the matching KeshilistReq request, passing handler as the callback.
 * When a what == 1 message carries a non-empty response, handler parses it into a new
 * hospitalItems list and tells the adapter to redraw. MyAdapter reads hospitalItems through the
 * activity on every call, and onItemClick indexes the same list by position.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Context;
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
import cn.zallelio.qdmedical160.data.HospitalItem;
import cn.zallelio.qdmedical160.network.KeshilistReq;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

import java.util.ArrayList;
import java.util.List;

public class KeshilistActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	TextView backButton;
	TextView titleView;
	ListView listView;
	/**
	 * This field is reassigned rather than mutated when data arrives. The adapter always reads it
	 * through activity.hospitalItems, so a new list is seen without swapping adapters.
	 */
	List<HospitalItem> hospitalItems;
	MyAdapter adapter;
	String categoryId = "";
	String categoryName = "";
	PreferencesHelper preferencesHelper;
	/**
	 * Holds this activity for use as the Context in requests and intents.
	 */
	KeshilistActivity activity;

	// Receives the request result and refreshes the list
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// An empty response keeps whatever list is already shown.
				if (!Until.isEmpty((String) msg.obj)) {
					hospitalItems = KeshilistReq.parseHospitalList((String) msg.obj);
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_back:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keshi_list);
		// The "cat_no" extra selects category mode; otherwise "ill_id" is used as the id. The
		// title comes from "cat_name" in both cases.
		if (getIntent().hasExtra("cat_no")) {
			categoryId = getIntent().getStringExtra("cat_no");
			categoryName = getIntent().getStringExtra("cat_name");
		} else {
			categoryId = getIntent().getStringExtra("ill_id");
			categoryName = getIntent().getStringExtra("cat_name");
		}
		activity = this;
		titleView = (TextView) findViewById(R.id.txv_title_title);
		titleView.setText(categoryName);
		backButton = (TextView) findViewById(R.id.btn_title_back);
		backButton.setOnClickListener(this);
		preferencesHelper = new PreferencesHelper(this);
		listView = (ListView) findViewById(R.id.lv_keshilist_keshis);
		// Starts empty so getCount returns 0 until the response is handled.
		hospitalItems = new ArrayList<HospitalItem>();
		adapter = new MyAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// This repeats the extra check above, so the request type always matches the id read
		// there.
		if (getIntent().hasExtra("cat_no")) {
			KeshilistReq.requestUnitList(activity, categoryId, true, handler);
		} else {
			KeshilistReq.requestDepListByIll(activity, categoryId, true, handler);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A position maps straight into hospitalItems, the same index getView used to draw that
		// row.
		HospitalItem item = hospitalItems.get(position);
		Intent intent = new Intent(activity, DoctorListActivity.class);
		intent.putExtra("unit_id", item.getUnit_id());
		intent.putExtra("dep_id", item.getDep_id());
		intent.putExtra("dep_name", item.getDep_name());
		startActivity(intent);
	}

	// 自定义适配器
	public class MyAdapter extends BaseAdapter {
		/**
		 * Keeps the outer activity so each call sees its current hospitalItems.
		 */
		final KeshilistActivity activity;

		public MyAdapter(KeshilistActivity activity, Context context) {
			this.activity = activity;
			this.inflater = LayoutInflater.from(context);
		}

		private LayoutInflater inflater;

		@Override
		public int getCount() {
			return activity.hospitalItems.size(); // 返回数组的长度
		}

		@Override
		public Object getItem(int position) {
			// Rows are looked up through hospitalItems in onItemClick, not through getItem.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Each row is inflated afresh, and convertView is not reused.
			View layout = inflater.inflate(R.layout.keshi_list_textview, null);

			TextView tv_hosp_name = (TextView) layout.findViewById(R.id.tv_keshi_name);
			tv_hosp_name.getPaint().setFakeBoldText(true);
			TextView tv_hosp_address = (TextView) layout.findViewById(R.id.tv_hosp_address);
			TextView tv_hosp_level = (TextView) layout.findViewById(R.id.tv_hosp_level);
			// Address and level are shown for every row, whatever the layout's own visibility.
			tv_hosp_address.setVisibility(View.VISIBLE);
			tv_hosp_level.setVisibility(View.VISIBLE);

			tv_hosp_name.setText(activity.hospitalItems.get(position).getDep_name());
			tv_hosp_address.setText(activity.hospitalItems.get(position).getUnit_name());
			// The level value is turned into display text by Until.getLevelName.
			tv_hosp_level.setText(Until.getLevelName(activity.hospitalItems.get(position).getUnit_level()));

			return layout;
		}

	}

}
