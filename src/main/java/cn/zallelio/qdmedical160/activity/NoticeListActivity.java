/*
 * Screen listing system notices that arrive as a raw string in the str extra. The string is parsed
 * into NoticeItem objects, and the first item's id is saved in preferences under sys_id. The
 * adapter reads the notices field directly, and item taps open NoticeActivity.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.NoticeItem;
import cn.zallelio.qdmedical160.network.NoticeListReq;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

import java.util.ArrayList;
import java.util.List;

public class NoticeListActivity extends BaseActivity {
	NoticeListActivity$MyAdapter adapter;
	ListView listView;
	TextView emptyView;
	List<NoticeItem> notices;
	PreferencesHelper preferences;
	String queryString = "";
	NoticeListActivity self;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_noticelist);
		self=this;
		// The str extra may be absent or empty; then no parsing happens and the list stays empty.
		queryString = getIntent().getStringExtra("str");
		((TextView) findViewById(R.id.tv_title)).setText("系统通知");
		findViewById(R.id.btn_return).setOnClickListener(new NoticeListActivity$1(this));

		preferences = new PreferencesHelper(this);
		listView = (ListView) findViewById(R.id.listview);
		emptyView = (TextView) findViewById(R.id.emptyview);
		emptyView.setText("您还没有系统通知");
		listView.setEmptyView(emptyView);
		// Starts empty so the adapter's count is 0 and the empty view is shown until notices
		// arrive.
		notices = new ArrayList<NoticeItem>();

		adapter = new NoticeListActivity$MyAdapter(this, this);
		listView.setAdapter(adapter);
		if (Until.isNullOrEmpty(queryString) == false) {
			// Replaces the list object; the adapter sees the new one because it reads the field
			// each time.
			notices = NoticeListReq.parseNoticeList(queryString);
			if (notices.size() > 0) {
				// Only the first parsed notice's id is stored, overwriting any earlier sys_id.
				preferences.save("sys_id", notices.get(0).getId());
			}
			adapter.notifyDataSetChanged();

		}

		
		listView.setOnItemClickListener(new NoticeListActivity$2(this));

	}

}
