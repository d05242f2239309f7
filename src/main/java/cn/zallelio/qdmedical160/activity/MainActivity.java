/*
 * Builds the home tab. Six labelled entries share one click listener that opens the matching
 * screen, and the city label is refreshed from the saved preference on every resume. One request
 * at start-up fetches the hot keywords. The parsed keywords are not shown here; they go into the
 * shared Config.keywords field for the search screen to read.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.Hot;
import cn.zallelio.qdmedical160.network.HotReq;
import cn.zallelio.qdmedical160.until.Config;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

import java.util.List;

/**
 * 首页 (tab 0)
 * Shows the chosen city and opens search, booking, extra slots, private doctors, the disease
 * encyclopedia and nearby hospitals. The hot keywords fetched here feed the
 * search screen's keyword cloud.
 */
public class MainActivity extends BaseActivity implements OnClickListener {

	MainActivity activity;
	TextView cityView;
	PreferencesHelper preferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		activity = this;
		preferences = new PreferencesHelper(this);
		((TextView) findViewById(R.id.title)).setText("首页");
		cityView = (TextView) findViewById(R.id.main_city);
		entry(R.id.main_search, "搜索医院、医生、疾病");
		entry(R.id.main_kuaisuyuyue, "预约挂号");
		entry(R.id.main_jiahao, "专家加号");
		entry(R.id.main_siren, "私人医生");
		entry(R.id.main_jibing, "疾病百科");
		entry(R.id.main_near, "周边医院");
		HotReq.requestHotList(activity, false, handler);
	}

	/**
	 * Sets the label and routes the click to onClick, which tells the entries apart by view id.
	 */
	void entry(int id, String text) {
		TextView view = (TextView) findViewById(id);
		view.setText(text);
		view.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The city can be changed on the more tab, so it is read each time.
		cityView.setText(preferences.getString("city"));
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				if (!Until.isNullOrEmpty((String) msg.obj)) {
					List<Hot> hots = HotReq.parseHotList((String) msg.obj);
					// A reply that fails to parse leaves Config.keywords as it was, so a bad
					// response does not wipe an earlier list. An empty reply also changes nothing,
					// and neither case is retried.
					if (hots != null) {
						Config.keywords = hots;
					}
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.main_search:
			intent = new Intent(activity, SearchActivity.class);
			break;
		case R.id.main_kuaisuyuyue:
			intent = new Intent(activity, KuaisuyuyueActivity.class);
			break;
		case R.id.main_jiahao:
			intent = new Intent(activity, JiaHaoDoctorListActivity.class);
			break;
		case R.id.main_siren:
			intent = new Intent(activity, SirenDocListActivity.class);
			break;
		case R.id.main_jibing:
			intent = new Intent(activity, JibingActivity.class);
			break;
		case R.id.main_near:
			intent = new Intent(activity, NearActivity.class);
			break;
		default:
			break;
		}
		// intent stays null for an id not in the switch, and then nothing is started.
		if (intent != null) {
			startActivity(intent);
		}
	}
}
