/*
 * Shows a read-only list of text steps, one row per string, taken from the launching intent's
 * "stepList" extra, under a title bar whose back button closes the screen. onCreate must load the
 * list before setting the adapter, because the nested adapter reads the activity's stepList field
 * on every call and keeps no copy of its own.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;

import java.util.ArrayList;

public class XiangQingActivity extends BaseActivity {

	MyAdapter adapter;
	ArrayList<String> stepList = new ArrayList<String>();

	private ListView listView = null;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiangqing_main);
		((TextView) findViewById(R.id.top_title)).setText("路线详情");
		findViewById(R.id.backbtn).setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});

		// Replaces the empty default list with the list passed in. getExtras() needs the intent to
		// carry extras.
		stepList = this.getIntent().getExtras().getStringArrayList("stepList");
		adapter = new MyAdapter(this, this);
		listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(adapter);
	}

	public static class MyAdapter extends BaseAdapter {

		XiangQingActivity activity;

		public MyAdapter(final XiangQingActivity act, Context context) {
			activity = act;
			myInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return activity.stepList.size();
		}

		@Override
		public Object getItem(int position) {
			return activity.stepList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			// Rows that report view type 1 cannot be clicked. All other rows keep BaseAdapter's
			// default rule.
			if (getItemViewType(position) == 1) {
				return false;
			}
			return super.isEnabled(position);
		}

		private LayoutInflater myInflater;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated for every position and convertView is ignored, so no row view
			// is reused.
			convertView = myInflater.inflate(R.layout.item_xiangqing, null);

			final TextView tvSmall = (TextView) convertView
					.findViewById(R.id.tvSmall);

			String stepTxt = activity.stepList.get(position);

			tvSmall.setText(stepTxt);

			return convertView;
		}
	}
}
