/*
 * Shows the time slots of one schedule and opens booking for a chosen slot. onCreate reads the
 * unit, schedule and doctor extras, attaches MyAdapter over an empty list and asks SchDetlReq for
 * the details. The handler parses the String response into schDetlItems and notifies the adapter,
 * or offers a retry. A tapped slot opens DoConfirmActivity only if it has slots left and
 * Until.checkLogin returns true.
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
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.data.SchDetlItem;
import cn.zallelio.qdmedical160.network.SchDetlReq;
import cn.zallelio.qdmedical160.until.Until;

import java.util.ArrayList;
import java.util.List;

public class SchDetlActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	SchDetlActivity self;
	TextView titleView;
	TextView backView;
	ListView listView;
	String unitId;
	String schId;
	String doctorName;
	List<SchDetlItem> schDetlItems;
	MyAdapter adapter;

	/**
	 * Only what 1 is handled and other values are ignored; a retry sends the same unitId and schId
	 * with this same handler.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (!Until.isNullOrEmpty((String) msg.obj)) {
					schDetlItems = SchDetlReq
							.parseSchDetlList((String) msg.obj);

					adapter.notifyDataSetChanged();
				} else {
					Until.showDialogWithCallbacks(self, "获取信息失败，是否重新获取",
							"提示", "确定", "取消", new ICallback() {
								@Override
								public void onFlishOnclik() {
									SchDetlReq.requestSchDetl(self, unitId,
											schId, true, handler);
								}
							}, new ICallback() {
								@Override
								public void onFlishOnclik() {
									finish();
								}
							});
				}
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sch_detl);

		// The extras are read only when unit_id is present; otherwise all three stay null and are
		// passed as null to the title and the request.
		if (getIntent().hasExtra("unit_id")) {
			unitId = getIntent().getStringExtra("unit_id");
			schId = getIntent().getStringExtra("sch_id");
			doctorName = getIntent().getStringExtra("doctor_name");
		}

		self = this;

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(doctorName);

		backView = (TextView) findViewById(R.id.back);
		backView.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.fhl_lv_hospital_list);
		// The list is created before the adapter because getCount reads its size.
		schDetlItems = new ArrayList<SchDetlItem>();
		adapter = new MyAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		SchDetlReq.requestSchDetl(self, unitId, schId, true, handler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long arg3) {

		SchDetlItem item = schDetlItems.get(position);

		// num must contain a slash, or nums[1] throws; when both halves match, as in "12/12", the
		// slot is reported as having none left and nothing opens.
		String[] nums = item.getNum().split("/");
		if (nums[0].equals(nums[1])) {
			Toast.makeText(self, "该时段没有号源,请选择其他时段~!", Toast.LENGTH_LONG)
					.show();
		} else if (Until.checkLogin(self)) {
			Intent intent = new Intent(self, DoConfirmActivity.class);
			intent.putExtra("sch_id", item.getSch_id());
			intent.putExtra("unit_id", unitId);
			// The slot's detl_id is sent under the dep_id key.
			intent.putExtra("dep_id", item.getDetl_id());
			intent.putExtra("endTime", item.getEnd_time());
			startActivity(intent);
		}

	}

	/**
	 * Binds each slot's begin time and its num text to a row, reading the activity's list on each
	 * call.
	 */
	public static class MyAdapter extends BaseAdapter {
		final SchDetlActivity activity;
		private LayoutInflater inflater;

		public MyAdapter(SchDetlActivity activity, Context context) {
			super();
			this.activity = activity;
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return activity.schDetlItems.size();
		}

		@Override
		public Object getItem(int position) {

			return activity.schDetlItems.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {

			// A new row is inflated on every call, and the recycled view passed in is not used.
			View listView = inflater.inflate(R.layout.listview_row_sch_detl, null);

			TextView name = (TextView) listView.findViewById(R.id.fhl_tv_hospital_describe);
			TextView num = (TextView) listView.findViewById(R.id.fhl_tv_hospital_name);

			name.setText(activity.schDetlItems.get(position).getBegin_time());
			num.setText(activity.schDetlItems.get(position).getNum());

			return listView;
		}

	}
}
