/*
 * Shows health news groups in a list filled either from a local cache or from a network request,
 * chosen by the "str" extra. Mode "0" reads the cache at once. Any other mode requests the list,
 * and handler then replaces items with the parsed result and switches mode to "0". Pull-to-refresh
 * reads further cached groups keyed by the first item's time and puts them at the front, with each
 * batch sorted by ascending time.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.GetHealthItem;
import cn.zallelio.qdmedical160.listview.NyListView;
import cn.zallelio.qdmedical160.network.HealListReq;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HealListActivity extends BaseActivity implements View.OnClickListener {
	TextView titleView, backView;
	HealListActivity activity;
	NyListView listView;
	List<GetHealthItem> items;
	PreferencesHelper preferences;
	HealListActivity$MyAdapter adapter;
	String mode="0";

	
	/**
	 * Orders groups by their time string parsed as an int, ascending: times "5" and "9" give -4,
	 * so "5" comes first. A non-numeric time throws NumberFormatException.
	 */
	public static final Comparator<GetHealthItem> timeComparator = new Comparator() {
		public int compare(Object obj1, Object obj2) {
			return Integer.parseInt(((GetHealthItem) obj1).getTime())
					- Integer.parseInt(((GetHealthItem) obj2).getTime());
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_heallist);
		mode=getIntent().getStringExtra("str");
		activity = this;
		titleView = (TextView) findViewById(R.id.topbar_title);
		titleView.setText("健康播报");
		backView = (TextView) findViewById(R.id.cancle);
	
		backView.setOnClickListener(this);
		preferences = new PreferencesHelper(this);
		listView = (NyListView) findViewById(R.id.patilist);
	
		items = new ArrayList<GetHealthItem>();
		adapter = new HealListActivity$MyAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(false);
		// Load-more does nothing; pull-to-refresh is the path that calls loadMoreItems.
		listView.setNyListViewListener(new NyListView.NyListViewListener() {
			public final void onLoadMore() {
			
			}
			public final void onRefresh() {
				loadMoreItems();
			
			}
		});
		if(mode.equals("0")){
			loadMoreItems();
		}else{
			HealListReq.requestHealthList(this, true, false, handler);
		}
	}
	/**
	 * Passes the first item's time, or an empty string when the list is empty, to the cache
	 * loader. A result is sorted and inserted at the front, and the selection moves to the last
	 * inserted row. Fewer than 5 results, or none at all, turns pull-to-load off. Both pull
	 * indicators are stopped at the end of every call.
	 */
	public final void loadMoreItems() {
		List<GetHealthItem> list = null;
		if (items.size() > 0)
			list = HealListReq.loadCachedHealthList(this, items.get(0).getTime());
		else
		    list = HealListReq.loadCachedHealthList(this, "");
		if (list != null) {
			Collections.sort(list, timeComparator);
			items.addAll(0, list);
			adapter.notifyDataSetChanged();
			listView.setSelection(list.size() - 1);
			if (list.size() < 5)
				listView.setPullLoadEnable(false);
		} else {
			// 从缓存中读取不到
			listView.setPullLoadEnable(false);
		}
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancle:
			this.finish();
			break;

		}

	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
		       // The indicators stop whether or not the reply is usable.
		       listView.stopRefresh();
		       listView.stopLoadMore();
			
				if (!Until.isNullOrEmpty((String) msg.obj)) {
					mode="0";
					items = HealListReq.parseAndCacheHealthList(activity,
							(String) msg.obj);
					// Saves the largest time, which is last after sorting, under "news_id".
					if (items.size() > 0) {
						Collections.sort(items, timeComparator);
						preferences.putString("news_id", items.get(items.size() - 1)
								.getTime());
					}
						adapter.notifyDataSetChanged();
					
						listView.setSelection(items.size() - 1);
			
				}	
				break;
			
			default:
				break;

			}
		}
	};
}
