/*
 * Shows one follow-up task handed over by the task list and lets the patient report it as
 * executed. onCreate takes the TaskItem from the intent, shows its content, and decides from its
 * status and date whether the feedback button is visible. Pressing the button posts taskFeedback
 * for that task. On success responseHandler returns the task id to the caller with RESULT_OK and
 * closes the screen; otherwise the screen stays open and shows a toast.
 */
package cn.zallelio.qdmedical160.activity.healthmanager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.activity.BaseActivity;
import cn.zallelio.qdmedical160.data.TaskItem;
import cn.zallelio.qdmedical160.network.ConnectionUntil;
import cn.zallelio.qdmedical160.until.Config;
import cn.zallelio.qdmedical160.until.Until;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskDetailActivity extends BaseActivity {

	/**
	 * Null if the intent had no task extra. In that case onCreate shows no content and leaves the
	 * button's visibility as the layout defines it.
	 */
	TaskItem task;
	TextView contentView;
	Button feedbackButton;

	String doctorId = ""; // 医生ID
	String doctorName = ""; // 医生姓名

	TaskDetailActivity activity;

	// 提交任务执行反馈
	public final void submitFeedback() {
		// 请求网络
		String url = Config.baseUrl + "app/taskFeedback.action?";
		// Reports the task as executed (executeStatus 1) with empty content text, sending the id
		// and type of the task received in onCreate. The reply goes to responseHandler.
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("channel", "YOUR_CHANNEL_KEY"));
		params.add(new BasicNameValuePair("taskId", task.getTaskId()));
		params.add(new BasicNameValuePair("taskType", task.getTaskType()));
		params.add(new BasicNameValuePair("executeStatus", "1"));
		params.add(new BasicNameValuePair("executeContent", ""));
		ConnectionUntil.sendRequest(activity, 1, params, true, "taskFeedback", false, responseHandler, url, false);
	}

	/**
	 * Status 0 hides the button, hands the task id back as RESULT_OK and finishes, which lets the
	 * list mark the task done. A non-zero status shows the server's msg and keeps the screen open
	 * so the user can press again. An unparsable body, or one without msg or status, shows a
	 * generic failure toast.
	 */
	private Handler responseHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					if (!Until.isNullOrEmpty((String) msg.obj)) {// 判断返回数据是否为空
						Until.logWithTag("Follow-Up-requestTaskFeedback", msg.obj);

						try {
							JSONObject json = new JSONObject((String) msg.obj);

							String message = json.getString("msg");
							int status = json.getInt("status");
							if (status == 0) {
								feedbackButton.setVisibility(View.GONE);
								Intent intent = new Intent();
								intent.putExtra("taskId", task.getTaskId());
								// setResult must come before finish for the caller to receive the
								// result. The taskId extra is the key PatientPlanDetailActivity
								// matches on.
								activity.setResult(RESULT_OK, intent);
								Toast.makeText(activity, "您的随访状态保存成功", Toast.LENGTH_SHORT).show();
								activity.finish();
							} else {
								Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(activity, "提交失败，请稍后重试!", Toast.LENGTH_SHORT).show();
						}
					} else {

						// A null or empty reply is treated as a network failure, and nothing else
						// changes.
						Toast.makeText(activity, "您的网络不给力，请稍后重试!", Toast.LENGTH_SHORT).show();
					}

					break;

				default:
					break;
			}
			return;
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.followup_task_detail);
		activity = this;

		Intent intent = getIntent();
		if (intent.hasExtra("task")) {
			task = (TaskItem) intent.getSerializableExtra("task");
		}

		doctorId = intent.getStringExtra("doc_id");
		doctorName = intent.getStringExtra("doc_name");

		// titlebar
		TextView titleTextView = ((TextView) findViewById(R.id.tv_titlebar_title));
		titleTextView.setText("详情");
		TextView backTextView = ((TextView) findViewById(R.id.tv_titlebar_back));
		backTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});

		contentView = (TextView) findViewById(R.id.tv_content);
		feedbackButton = (Button) findViewById(R.id.bt_feedback);
		feedbackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submitFeedback();
			}
		});

		if (task != null) {
			contentView.setText(task.getTaskContent());

			// 按任务状态决定是否显示反馈按钮
			if (task.getTaskStatus().equals("3") || task.getTaskStatus().equals("-1") || task.getTaskStatus().equals("-2")) {
				feedbackButton.setVisibility(View.VISIBLE);
			} else if (task.getTaskStatus().equals("0")) {
				// The check is exact string equality with today's date formatted as yyyy-MM-dd in
				// the device's default time zone. A taskDate stored in any other form never shows
				// the button.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				String todayDate = sdf.format(new Date());
				if (task.getTaskDate().equals(todayDate)) {
					feedbackButton.setVisibility(View.VISIBLE);
				} else {
					feedbackButton.setVisibility(View.GONE);
				}
			} else {
				feedbackButton.setVisibility(View.GONE);
			}
		}

	}

}
