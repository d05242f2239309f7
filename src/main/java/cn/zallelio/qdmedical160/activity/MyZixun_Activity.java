/*
 * Screen that lists the user's doctor consultations in a pull-to-refresh list. onCreate sets up
 * the list with the adapter, the row click listener and the pull listener, then starts a refresh.
 * The pull listener sends requests, and the handler fills items, which the adapter reads directly.
 * Both the on-screen back button and the hardware back key start the tab screen with tab 2
 * selected.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.MyZixun;
import cn.zallelio.qdmedical160.listview.NyListView;

import java.util.ArrayList;
import java.util.List;

public class MyZixun_Activity extends BaseActivity implements
		View.OnClickListener {
	MyZixun_Activity activity;
	private TextView titleView;
	private TextView backButton;
	NyListView listView;
	TextView emptyView;
	MyZixun_Activity$MyAdapter adapter;
	/**
	 * Shared with the handler, which replaces it on refresh and appends on load-more. The adapter
	 * reads it on every call.
	 */
	List<MyZixun> items;
	int page = 1;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request code 1000 matches the one used when a row opens the chat screen.
		if (requestCode == 1000 && resultCode == RESULT_OK) {
			listView.startRefresh();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_myorderlist_activity);
		activity = this;
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("我的咨询");
		backButton = (TextView) findViewById(R.id.backbtn);
		backButton.setOnClickListener(this);
		listView = (NyListView) findViewById(R.id.ny_listview);
		emptyView = (TextView) findViewById(R.id.empty_view);
		emptyView.setText("亲，您还没有咨询过医生!");
		items = new ArrayList<MyZixun>();
		adapter = new MyZixun_Activity$MyAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(new MyZixun_Activity$2(this));
		
		listView.setNyListViewListener(new MyZixun_Activity$3(this));
		listView.startRefresh();/*启动自动刷新*/
	}
	
	/**
	 * Created during construction, before onCreate triggers the first request that replies through
	 * it.
	 */
	Handler handler = new MyZixun_Activity$1(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// A repeat count of 0 acts only on the first key-down of a held back key, so the tab
			// screen is started once per press. The back press itself then closes this screen.
			if (event.getRepeatCount() == 0) {
				Intent intent = new Intent(activity, TabMainActivity.class);
				// Tab 2 is selected through a static setter before the start, since the intent
				// itself carries no extras.
				TabMainActivity.setCurrentTab(2);
				startActivity(intent);
			}
			break;
		}
		// Returning the superclass result lets the default back handling run after the tab screen
		// has been started.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbtn:
			Intent intent = new Intent(activity, TabMainActivity.class);
			TabMainActivity.setCurrentTab(2);
			startActivity(intent);
		default:
			break;
		}
		
	}
}
