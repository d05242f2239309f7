/*
 * Shows the departments of one hospital category in a list. onCreate reads the hospital, class and
 * category ids from the intent, sets up an empty adapter and asks FenyuanReq for the hospital's
 * department tree. The reply goes to handler, which filters it by class and category, swaps in the
 * new list and redraws. The adapter and the click listener both read the deps field directly, so
 * replacing that field changes both what is shown and what is tapped. A tap passes the hospital id
 * and the chosen department's id and name to the doctor list.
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
import cn.zallelio.qdmedical160.data.DepItem;
import cn.zallelio.qdmedical160.network.FenyuanReq;
import cn.zallelio.qdmedical160.until.Until;

import java.util.ArrayList;
import java.util.List;

/**
 * 科室列表
 * Lists the departments of one category of a hospital (extras "unit_id", "class_id", "cat_id",
 * "cat_name"). A tap opens the department's doctors.
 */
public class KeshiActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	KeshiActivity activity;
	String unitId;
	String classId;
	String catId;
	String catName;
	ListView listView;
	TextView emptyView;
	List<DepItem> deps;
	MyAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findkeshi);
		activity = this;
		unitId = getIntent().getStringExtra("unit_id");
		classId = getIntent().getStringExtra("class_id");
		catId = getIntent().getStringExtra("cat_id");
		catName = getIntent().getStringExtra("cat_name");
		((TextView) findViewById(R.id.title)).setText(catName);
		findViewById(R.id.title_top_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		emptyView = (TextView) findViewById(R.id.empty_text);
		emptyView.setText("暂无科室");
		emptyView.setVisibility(View.GONE);
		// Starts empty so the adapter reports zero rows until the reply comes in.
		deps = new ArrayList<DepItem>();
		listView = (ListView) findViewById(R.id.keshi_list);
		adapter = new MyAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// The first request and the retry from the failure dialog both send their reply to the
		// same handler.
		FenyuanReq.requestDepLevel2(activity, unitId, true, handler);
	}

	/**
	 * what 2: the hospital's department tree; the departments of class_id/cat_id are shown.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				if (!Until.isNullOrEmpty((String) msg.obj)) {
					// Replaces the list rather than filling it. The adapter looks up deps on every
					// call, so it sees the new list after the redraw below.
					deps = FenyuanReq.parseDepList((String) msg.obj, classId, catId);
					adapter.notifyDataSetChanged();
					// The empty text is only decided once a reply arrives. Until then it stays
					// hidden, so a slow request shows a blank list rather than 暂无科室.
					emptyView.setVisibility(deps.size() == 0 ? View.VISIBLE : View.GONE);
				} else {
					Until.showConfirmDialog(activity, "获取科室失败，是否重新获取?", "提示", "确定", "取消", new ICallback() {

						@Override
						public void onFlishOnclik() {
							FenyuanReq.requestDepLevel2(activity, unitId, true, handler);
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
		// position indexes deps directly because the list has no header rows.
		DepItem item = deps.get(position);
		Intent intent = new Intent(activity, DoctorListActivity.class);
		intent.putExtra("unit_id", unitId);
		intent.putExtra("dep_id", item.getDep_id());
		intent.putExtra("dep_name", item.getDep_name());
		startActivity(intent);
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return deps.size();
		}

		@Override
		public Object getItem(int position) {
			return deps.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_keshi, null);
			}
			((TextView) convertView.findViewById(R.id.keshi_name)).setText(deps.get(position).getDep_name());
			return convertView;
		}
	}
}
