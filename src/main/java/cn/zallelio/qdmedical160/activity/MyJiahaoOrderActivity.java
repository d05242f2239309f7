/*
 * Screen that lists the user's orders page by page in a pull-to-refresh list. onCreate wires the
 * list, adapter and listeners, then starts a refresh. The $3 listener sends requests and the $1
 * handler fills orders and the adapter with the replies. The fields page, pageSize, orderType and
 * orders are shared with those helper classes. Returning from the detail screen with RESULT_OK
 * starts a new refresh.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.adapter.MyJiaHaoListAdapter;
import cn.zallelio.qdmedical160.data.UserYuYueItem;
import cn.zallelio.qdmedical160.listview.NyListView;

import java.util.ArrayList;
import java.util.List;

public class MyJiahaoOrderActivity extends BaseActivity {
	MyJiahaoOrderActivity activity;
	NyListView listView;
	TextView titleView;
	TextView emptyView;
	List<UserYuYueItem> orders;
	MyJiaHaoListAdapter adapter;
	int page = 1;
	String orderType = "0";
	/**
	 * Kept as a string because it is sent with each request. The handler parses it to compare
	 * against the number of returned rows.
	 */
	String pageSize = "10";
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == 2000 && resultCode == RESULT_OK) {
			listView.startRefresh();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_myorderlist_activity);
		activity = this;
		// Replaces the "0" default with the launching intent's "type" extra, which is passed with
		// every request.
		orderType = getIntent().getStringExtra("type");
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("我的加号");
		TextView backButton = (TextView) findViewById(R.id.backbtn);
		backButton.setOnClickListener(new MyJiahaoOrderActivity$4(this));
		listView = (NyListView) findViewById(R.id.ny_listview);
		emptyView = (TextView) findViewById(R.id.empty_view);
		emptyView.setText("您还没有订单！");
		orders = new ArrayList<UserYuYueItem>();
		adapter = new MyJiaHaoListAdapter(activity, orders);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(new MyJiahaoOrderActivity$2(this));
		
		listView.setNyListViewListener(new MyJiahaoOrderActivity$3(this));
		listView.startRefresh();/*启动自动刷新*/
	}
	
	/**
	 * Field initializers run during construction, so the handler exists before startRefresh in
	 * onCreate triggers the first request.
	 */
	Handler handler = new MyJiahaoOrderActivity$1(this);

	@Override
	protected void onResume() {
		super.onResume();
	}
}
