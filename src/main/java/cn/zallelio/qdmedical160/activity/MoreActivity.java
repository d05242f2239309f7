/*
 * Builds the more tab from four labelled rows that share one click listener; each row opens its
 * own screen. The city row is kept in a field so that onResume can rewrite its label with the city
 * saved in preferences. This picks up a change made on the city screen once the user comes back.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

/**
 * 更多 (tab 3)
 * City change, about, feedback and the user agreement.
 */
public class MoreActivity extends BaseActivity implements OnClickListener {

	MoreActivity activity;
	TextView cityView;
	PreferencesHelper preferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		activity = this;
		preferences = new PreferencesHelper(this);
		((TextView) findViewById(R.id.title)).setText("更多");
		cityView = entry(R.id.more_city, "切换城市");
		entry(R.id.more_about, "关于我们");
		entry(R.id.more_feedback, "意见反馈");
		entry(R.id.more_xieyi, "用户协议");
	}

	/**
	 * Returns the view so a caller can keep it for later updates, as is done with the city row.
	 */
	TextView entry(int id, String text) {
		TextView view = (TextView) findViewById(id);
		view.setText(text);
		view.setOnClickListener(this);
		return view;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// For example, with 青岛 saved as the city, the row reads 切换城市（当前：青岛）.
		cityView.setText("切换城市（当前：" + preferences.getString("city") + "）");
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.more_city:
			// Type "2" saves the chosen city and returns.
			intent = new Intent(activity, ProvinceCityActivity.class);
			intent.putExtra("type", "2");
			startActivity(intent);
			break;
		case R.id.more_about:
			startActivity(new Intent(activity, AboutActivity.class));
			break;
		case R.id.more_feedback:
			startActivity(new Intent(activity, FeedbackActivity.class));
			break;
		case R.id.more_xieyi:
			startActivity(new Intent(activity, XieYiActivity.class));
			break;
		default:
			break;
		}
	}
}
