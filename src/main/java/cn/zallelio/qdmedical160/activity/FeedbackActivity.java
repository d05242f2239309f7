/*
 * Collects feedback text and an optional phone number, and submits them as a "feedback" request to
 * "sys" with request code 0 when the user taps the finish button. The handler toasts the server's
 * msg and closes the screen on a positive status. An empty reply opens a confirm dialog whose
 * confirm action resends the request.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.network.ConnectionUntil;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 * 
 * 
 */
public class FeedbackActivity extends BaseActivity {

	EditText contentInput;
	EditText phoneInput;
	/**
	 * The text is kept from the first submit so a retry resends exactly what was submitted, even
	 * if the box was edited since.
	 */
	String content = "";
	FeedbackActivity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		activity = this;
		((TextView) findViewById(R.id.title)).setText(R.string.feedback);
		((TextView) findViewById(R.id.title_top_left))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						activity.finish();
					}
				});
		TextView finishButton = ((TextView) findViewById(R.id.right));
		finishButton.setVisibility(View.VISIBLE);
		finishButton.setText("完成");

		// The listener reads contentInput, which is assigned further down. This works because
		// clicks can only arrive after onCreate has finished and both inputs are set.
		finishButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				content = contentInput.getText().toString();
				// Only the content is required; the phone is sent as typed, possibly empty.
				if (Until.isNullOrEmpty(content)) {
					Toast.makeText(activity, "请输入您的意见或建议", Toast.LENGTH_SHORT)
							.show();
				} else {
					PreferencesHelper preferences = new PreferencesHelper(
							activity);
					Map<String, String> params = new HashMap<String, String>();
					params.put("phone", phoneInput.getText().toString());
					params.put("city_id", preferences.get("city_id"));
					params.put("content", content);
					ConnectionUntil.requestJsonWithMap(activity, params,
							"feedback", "sys", 0, true, handler);
				}
			}
		});

		contentInput = (EditText) findViewById(R.id.content_input_et);
		phoneInput = (EditText) findViewById(R.id.phone_input_et);
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// A reply with status of zero or below shows its msg but keeps the screen open, so
				// the user can edit and resubmit.
				if (!Until.isNullOrEmpty((String) msg.obj)) {
					try {
						JSONObject jsonObject = new JSONObject((String) msg.obj);
						String msgString = jsonObject.getString("msg");
						int status = jsonObject.getInt("status");
						Toast.makeText(activity, msgString, Toast.LENGTH_SHORT)
								.show();
						if (status > 0) {
							activity.finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// An empty or null reply counts as a failed submission, and the user is
					// offered a resend.
					Until.showConfirmDialog(activity, "提交失败，是否重新提交?", "提示",
							"确定", "取消", new ICallback() {

								@Override
								public void onFlishOnclik() {
									PreferencesHelper preferences = new PreferencesHelper(
											activity);
									Map<String, String> params = new HashMap<String, String>();
									// On retry the phone number is read again from the input,
									// while the content comes from the stored field.
									params.put("phone", phoneInput.getText()
											.toString());
									params.put("city_id",
											preferences.get("city_id"));
									params.put("content", content);
									ConnectionUntil.requestJsonWithMap(
											activity, params, "feedback", "sys",
											0, true, handler);
								}
							});
				}
				break;

			default:
				break;
			}
		};

	};

}
