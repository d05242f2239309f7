/*
 * Shows the details of a doctor passed in as the "item" extra and lets a logged-in user toggle
 * whether they follow that doctor. A tap on the right-hand title view sends a "doMark" request.
 * The handler then flips the local collect flag between "0" and "1" and updates the label. When
 * the user leaves by the title back button or the hardware back key, the current collect value is
 * handed back to the caller, unless the "hideCollection" extra was supplied.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.DocDetal;
import cn.zallelio.qdmedical160.network.ConnectionUntil;
import cn.zallelio.qdmedical160.until.Config;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 医生介绍
 * 
 */
public class DoctorjieshaoActivity extends BaseActivity {

	DoctorjieshaoActivity activity;
	TextView detailView;

	TextView expertView;

	PreferencesHelper preferences;
	DocDetal doctorDetail;

	TextView collectView;
	/**
	 * On a positive status the flag is inverted locally rather than read from the reply, so the
	 * label stays correct only if each successful reply answers exactly one toggle. The server's
	 * msg is toasted whenever the reply parses, including failures.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				if (!Until.isNullOrEmpty((String) msg.obj)) {
					try {
						JSONObject jsonObject = new JSONObject((String) msg.obj);
						if (jsonObject.getInt("status") > 0) {
							if (doctorDetail.getCollect().equals("0")) {
								doctorDetail.setCollect("1");
								collectView.setText("已关注");
							} else {
								doctorDetail.setCollect("0");
								collectView.setText("关注");
							}
							// Sets a shared static marker that a follow state changed, for code
							// outside this screen to check.
							Config.collectionChangeFlag = "have";
						}
						String msgString = jsonObject.getString("msg");
						Toast.makeText(activity, msgString, Toast.LENGTH_LONG)
								.show();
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doctor_jieshao);
		activity = this;
		// The launching intent must carry a DocDetal under "item"; every later step dereferences
		// doctorDetail.
		doctorDetail = (DocDetal) getIntent().getSerializableExtra("item");
		preferences = new PreferencesHelper(activity);
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(doctorDetail.getDoctor_name());
		collectView = (TextView) findViewById(R.id.right);

		// Only the presence of "hideCollection" is tested, not its value. When it is present, the
		// follow button stays hidden and no result is set on exit.
		if (getIntent().hasExtra("hideCollection")) {
			collectView.setVisibility(View.GONE);
		} else {
			collectView.setVisibility(View.VISIBLE);
			if (doctorDetail.getCollect().equals("0")) {
				collectView.setText("关注");
			} else {
				collectView.setText("已关注");
			}
			collectView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Nothing is sent unless the login check passes. Type "1" with the doctor id
					// as type_id, plus city_id and f_id from preferences, identify what is being
					// marked. The request code 1 pairs with case 1 in the handler.
					if (Until.checkLogin(activity)) {
						Map<String, String> params = new HashMap<String, String>();
						params.put("city_id", preferences.get("city_id"));
						params.put("f_id", preferences.get("f_id"));
						params.put("type", "1");
						params.put("type_id", doctorDetail.getDoctor_id());
						ConnectionUntil.requestJsonWithMap(activity, params,
								"doMark", "user", 1, true, handler);

					}
				}
			});

		}

		findViewById(R.id.title_top_left).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!getIntent().hasExtra("hideCollection")) {
							Intent intent = new Intent();
							intent.putExtra("shoucang",
									doctorDetail.getCollect());
							// Result code 20 with "shoucang" carries the final "0" or "1" so the
							// caller can refresh its own copy of the follow state.
							setResult(20, intent);
						}
						activity.finish();
					}
				});

		detailView = (TextView) findViewById(R.id.doctor_jianjie);

		detailView.setText(doctorDetail.getDetail());

		expertView = (TextView) findViewById(R.id.doctor_zhuchang);
		expertView.setText(doctorDetail.getExpert());

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Requiring a repeat count of 0 makes a held back key act once. The branch mirrors the
		// title back button, so both exits return the same result.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (!getIntent().hasExtra("hideCollection")) {
				Intent intent = new Intent();
				intent.putExtra("shoucang", doctorDetail.getCollect());
				setResult(20, intent);
			}
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}
}
