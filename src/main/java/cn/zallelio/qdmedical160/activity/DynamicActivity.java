/*
 * Acts as a notice hub with three rows: system notices, health news and the user's activities.
 * Each onResume asks NoticeListReq for unread counts. The handler reads syst_num, news_num and
 * mine_num and shows a row's badge only when its count is not "0". Tapping a row hides its badge,
 * zeroes the local count and opens the matching list. Any count cleared this way is overwritten by
 * the server's figure on the next resume.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.network.NoticeListReq;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态
 * 
 * 
 */
public class DynamicActivity extends BaseActivity implements OnClickListener {

	PreferencesHelper preferences;

	TextView systemNumView, healNumView, activeNumView;

	/**
	 * healNum starts at "0" so a health tap before any reply forwards "0" rather than null.
	 * systemNum and activeNum are only compared after the handler assigns them.
	 */
	String systemNum, healNum = "0", activeNum;
	/**
	 * Holds the last raw reply, empty until one arrives, and is forwarded whole to the system
	 * notice list.
	 */
	String response = "";
	TextView titleView;

	RelativeLayout systemNoticeLayout;
	RelativeLayout healLayout;
	RelativeLayout activeLayout;
	DynamicActivity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		activity = this;
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("动态");
		((TextView) findViewById(R.id.title_top_left)).setVisibility(View.GONE);
		preferences = new PreferencesHelper(this);
		systemNoticeLayout = (RelativeLayout) findViewById(R.id.syst_notice_layout);
		healLayout = (RelativeLayout) findViewById(R.id.heal_layout);
		activeLayout = (RelativeLayout) findViewById(R.id.active_layout);
		systemNumView = (TextView) findViewById(R.id.syst_notice_num_tv);
		healNumView = (TextView) findViewById(R.id.heal_num_tv);
		activeNumView = (TextView) findViewById(R.id.active_num_tv);

	}

	// 请求通知数量
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				if (!Until.isNullOrEmpty((String) msg.obj)) {
					// The reply is stored before parsing, so even a reply that fails to parse is
					// still what the system notice list receives.
					response = (String) msg.obj;
					try {
						JSONObject jsonObject = new JSONObject(response);
						if (jsonObject.getInt("status") > 0) {
							if (!jsonObject.isNull("data")) {
								JSONObject dataObject = jsonObject
										.getJSONObject("data");
								// If any of the three keys is missing, getString throws and none
								// of the badges is updated for that reply.
								systemNum = dataObject.getString("syst_num");
								healNum = dataObject.getString("news_num");
								activeNum = dataObject.getString("mine_num");
								// The comparison is against the string "0". For example, syst_num
								// "3" shows a badge reading "3", while "0" hides it.
								if (!systemNum.equals("0")) {
									systemNumView.setVisibility(View.VISIBLE);
									systemNumView.setText(systemNum);
								} else {
									systemNumView.setVisibility(View.GONE);
								}
								if (!healNum.equals("0")) {
									healNumView.setVisibility(View.VISIBLE);
									healNumView.setText(healNum);
								} else {
									healNumView.setVisibility(View.GONE);
								}
								if (!activeNum.equals("0")) {
									activeNumView.setVisibility(View.VISIBLE);
									activeNumView.setText(activeNum);
								} else {
									activeNumView.setVisibility(View.GONE);
								}

							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onResume() {
		super.onResume();
		// The request runs on every resume, so counts are refreshed each time the user comes back
		// from a list.
		NoticeListReq.requestMineNotice(activity, false, handler);

	}

	@Override
	public void onClick(View v) {
		Intent intent = null;

		switch (v.getId()) {
		case R.id.syst_notice_layout:
			// The badge is cleared locally before the list is opened, regardless of what the
			// server still reports.
			systemNum = "0";
			systemNumView.setVisibility(View.GONE);
			// 系统通知
			intent = new Intent(activity, NoticeListActivity.class);
			intent.putExtra("str", response);
			startActivity(intent);
			break;
		case R.id.active_layout:
			// The activity list requires login, and its badge is cleared only when the check
			// passes.
			if (Until.checkLogin(activity)) {
				// 我的活动
				intent = new Intent(activity, ActiveListActivity.class);
				startActivity(intent);
				activeNumView.setVisibility(View.GONE);
				activeNum = "0";
			}
			break;
		case R.id.heal_layout:
			// 健康资讯
			intent = new Intent(activity, HealListActivity.class);
			// Unlike the system row, the health list receives the unread count under "str", not
			// the raw reply.
			intent.putExtra("str", healNum);
			startActivity(intent);
			healNumView.setVisibility(View.GONE);
			healNum = "0";
			break;
		default:
			break;
		}
	}
}
