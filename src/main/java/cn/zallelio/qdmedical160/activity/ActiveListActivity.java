/*
 * Shows a paged list of mentions of the current user and opens a thread screen when a row is
 * tapped. onCreate wires up the list, then startRefresh sets off the refresh listener, which asks
 * for page 1, while load-more asks for the next page. Replies arrive in handler: case 0 replaces
 * items and case 1 appends to it. The adapter reads the items field on every call, so both paths
 * feed the same list. The page counter is stepped back whenever a load-more fails, so the next
 * attempt asks for the same page.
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
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.ActiveItem;
import cn.zallelio.qdmedical160.listview.NyListView;
import cn.zallelio.qdmedical160.network.ActivelistReq;
import cn.zallelio.qdmedical160.until.Config;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提到我的Activity
 */
public class ActiveListActivity extends BaseActivity {

	ActiveListActivity activity;
	List<ActiveItem> items;
	NyListView listView;
	TextView emptyView;
	MyAdapter adapter;
	TextView titleView;
	PreferencesHelper prefs;

	/**
	 * Number of the last page requested; refresh resets it to 1 and load-more advances it.
	 */
	int page = 1;
	String type = "0";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activelist_activity);

		activity = this;
		prefs = new PreferencesHelper(activity);
		type = getIntent().getStringExtra("type");

		titleView = (TextView) findViewById(R.id.txt);
		titleView.setText("提到我的");

		((TextView) findViewById(R.id.bac)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		listView = (NyListView) findViewById(R.id.list_id);
		emptyView = (TextView) findViewById(android.R.id.empty);
		emptyView.setText("还没有人提到您哦！");

		items = new ArrayList<ActiveItem>();
		adapter = new MyAdapter(this, activity);
		listView.setAdapter(adapter);

		listView.setPullLoadEnable(false);// 禁止上拉

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Position 0 carries no data, so rows map to items[position - 1]; tapping the
				// second row opens items[0].
				if (position == 0) {
					return;
				}
				Intent i = new Intent(activity, ThkListActivity.class);
				i.putExtra("doc_id", items.get(position - 1).getDoc_id());
				i.putExtra("msg_id", items.get(position - 1).getMsg_id());
				i.putExtra("type", items.get(position - 1).getType());
				startActivity(i);
			}
		});

		listView.setNyListViewListener(new NyListView.NyListViewListener() {

			@Override
			public final void onRefresh() {
				////// 下拉刷新
				page = 1;//
				// The 0 here matches the refresh case in handler, and the 1 in onLoadMore matches
				// the append case.
				ActivelistReq.requestActiveList(activity, 0, String.valueOf(page), Config.PAGE_SIZE, false, false, handler);
			}

			@Override
			public final void onLoadMore() {
				////// 加载更多
				page++;
				ActivelistReq.requestActiveList(activity, 1, String.valueOf(page), Config.PAGE_SIZE, false, false, handler);
			}
		});
		// Starts the first load through the refresh path.
		listView.startRefresh();
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 0:

				listView.stopRefresh();
				listView.stopLoadMore();
				// 下拉刷新
				if (!Until.isNullOrEmpty((String) msg.obj)) {

					// Replaces the list instead of appending, so a refresh drops any pages loaded
					// before it.
					items = ActivelistReq.parseActiveList((String) msg.obj);
					if (items != null && items.size() > 0) {
						// Stores the first entry's lid under mine_id in preferences.
						prefs.putString("mine_id", items.get(0).getLid());
						// A full page means more may remain, so load-more is enabled; with a page
						// size of 10, a reply of 7 rows disables it.
						if (items.size() == Integer.valueOf(Config.PAGE_SIZE)) {

							listView.setPullLoadEnable(true);

						} else {
							listView.setPullLoadEnable(false);

						}
						adapter.notifyDataSetChanged();
					} else {
						listView.setPullLoadEnable(false);
					}

				} else {
					Toast.makeText(activity, "您的网络不给力，请下拉重新刷新", Toast.LENGTH_SHORT).show();
				}

				// The empty view is attached only once a refresh reply has been handled.
				listView.setEmptyView(emptyView);
				break;

			case 1:
				// 上拉加载更多
				listView.stopRefresh();
				listView.stopLoadMore();

				if (!Until.isNullOrEmpty((String) msg.obj)) {

					try {
						JSONObject obj = new JSONObject((String) msg.obj);
						// A negative status rejects the page, and page is stepped back: a failed
						// request for page 3 leaves page at 2, so the next load-more asks for 3
						// again.
						if (obj.getInt("status") < 0) {
							page--;
							Toast.makeText(activity, obj.getString("msg"), Toast.LENGTH_SHORT).show();
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						page--;
						Toast.makeText(activity, "您的网络不给力，请上拉重新加载", Toast.LENGTH_SHORT).show();
						return;
					}

					List<ActiveItem> nitems = ActivelistReq.parseActiveList((String) msg.obj);
					if (nitems != null && nitems.size() > 0) {
						if (nitems.size() == Integer.valueOf(Config.PAGE_SIZE)) {

							listView.setPullLoadEnable(true);
						} else {
							listView.setPullLoadEnable(false);

						}
						// New rows are added after the existing ones, so earlier pages stay in
						// place.
						items.addAll(nitems);

						adapter.notifyDataSetChanged();
					} else {
						listView.setPullLoadEnable(false);
					}

				} else {
					page--;
					Toast.makeText(activity, "您的网络不给力，请上拉重新加载", Toast.LENGTH_SHORT).show();
				}

				break;
			}
		}

	};

	public class MyAdapter extends BaseAdapter {

		final ActiveListActivity activity;

		private LayoutInflater inflater;

		public MyAdapter(ActiveListActivity activity, Context context) {
			this.activity = activity;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Reads the activity's items field on each call, so a list that handler has replaced
			// is picked up by notifyDataSetChanged.
			return activity.items.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View arg1, ViewGroup arg2) {
			// Inflates a fresh row on every call; the recycled view argument is not reused.
			View view = inflater.inflate(R.layout.activelist_item, null);
			TextView bar_zhu = (TextView) view.findViewById(R.id.bar_zhu);
			TextView time = (TextView) view.findViewById(R.id.time);
			bar_zhu.setText(activity.items.get(position).getText());
			time.setText(activity.items.get(position).getTime());
			return view;
		}
	}
}
