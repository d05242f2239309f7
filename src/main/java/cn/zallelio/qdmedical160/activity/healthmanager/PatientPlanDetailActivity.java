/*
 * Shows the tasks of one follow-up plan for a patient. onCreate reads the plan id, patient name
 * and doctor from the launching intent, posts getPatientPlanTask with that plan id, and wires up
 * the title bar, the chat button and the task list. The reply reaches responseHandler, which fills
 * in the date range and may swap in a new shared tasks list, which MyAdapter reads on every call.
 * Tapping a task opens TaskDetailActivity for result under code 100012. A returned taskId marks
 * that task done locally and redraws the list without a new request.
 */
package cn.zallelio.qdmedical160.activity.healthmanager;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.activity.BaseActivity;
import cn.zallelio.qdmedical160.chat.ChatCompositeActivity;
import cn.zallelio.qdmedical160.data.PatientPlanItem;
import cn.zallelio.qdmedical160.data.TaskItem;
import cn.zallelio.qdmedical160.network.ConnectionUntil;
import cn.zallelio.qdmedical160.until.Config;
import cn.zallelio.qdmedical160.until.Until;
import cn.zallelio.qdmedical160.view.ScrollViewIncludeListView2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PatientPlanDetailActivity extends BaseActivity {

	/**
	 * Rebuilt from scratch on every reply in the handler, so a title or date missing from a reply
	 * is not carried over from an earlier one.
	 */
	PatientPlanItem plan;

	/**
	 * Overwritten in onCreate only when the intent has planId, together with doctorName; both are
	 * passed on to the chat screen and to each task detail screen.
	 */
	String doctorId = ""; // 医生ID
	String doctorName = ""; // 医生姓名
	ScrollViewIncludeListView2 planListView;
	MyAdapter adapter;

	/**
	 * Shared by the handler, the item-click listener, onActivityResult and MyAdapter. The handler
	 * may replace the whole list, and the adapter still sees it because it reads this field on
	 * every call.
	 */
	List<TaskItem> tasks = new ArrayList<TaskItem>();

	int pageIndex = 1;
	int pageSize = 1;
	/**
	 * Same object as this, kept so the anonymous listeners and the handler can refer to the
	 * activity directly.
	 */
	PatientPlanDetailActivity activity;

	TextView dateRangeView;
	TextView patientNameView;
	TextView statusView;

	String patientName = "";
	String planId = "";
	String planStatus = "";
	String extraText = "";

	/**
	 * Uses the doctor id and name captured in onCreate, which stay empty strings if the intent had
	 * no planId extra.
	 */
	public final void openDoctorChat() {
		Intent goChats = new Intent(activity, ChatCompositeActivity.class);
		goChats.putExtra("doctor_id", doctorId);

		goChats.putExtra("doc_name", doctorName);
		goChats.putExtra("doc_head", "");
		startActivity(goChats);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 100012 is the request code used when a task row is tapped. TaskDetailActivity returns
		// RESULT_OK only after the server accepts the feedback, and it puts the task id in the
		// taskId extra.
		if (resultCode == RESULT_OK && requestCode == 100012) {
			String taskId = data.getStringExtra("taskId");

			// 设置状态
			for (TaskItem task : tasks) {
				if (task.getTaskId().equals(taskId)) {
					task.setTaskStatus("1");
					break;
				}
			}
			adapter.notifyDataSetChanged();
		}

	}

	// 任务列表请求结果Handler
	private Handler responseHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					if (!Until.isNullOrEmpty((String) msg.obj)) {// 判断返回数据是否为空

						try {
							JSONObject json = new JSONObject((String) msg.obj);

							String message = json.getString("msg");
							int status = json.getInt("status");

							plan = new PatientPlanItem();

							if (json.has("planTitle")) {
								plan.setPlanTitle(json.getString("planTitle"));
							}

							if (json.has("planDate")) {
								plan.setPlanDate(json.getString("planDate"));
							}

							if (json.has("planEndDate")) {
								plan.setPlanEndDate(json.getString("planEndDate"));
							}

							// Set before the status check, so the date range is filled in even
							// when the server reports an error.
							dateRangeView.setText(plan.getPlanDate() + " 至 " + plan.getPlanEndDate());

							if (status == 0) {
								if (!json.isNull("data")) {// 任务列表
									String data = json.getString("data");
									Gson gson = new GsonBuilder().create();
									List<TaskItem> tempList = gson.fromJson(data, new TypeToken<List<TaskItem>>() {
									}.getType());

									// An empty or missing list keeps the current tasks, so a reply
									// with no tasks does not clear rows already shown. On first
									// load, that means the initial empty list stays.
									if (tempList != null && tempList.size() > 0) {
										tasks = tempList;
										plan.setTaskList(tasks);
									}

									adapter.notifyDataSetChanged();
								}

							} else {
								// A non-zero status shows the server's msg text and leaves the
								// list as it was.
								Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
							}

						} catch (JSONException e) {
							// A malformed body, or one without msg or status, ends up here and is
							// only logged, so the user sees no message.
							e.printStackTrace();
						}
					} else {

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
		setContentView(R.layout.followup_list);
		activity = this;

		Intent intent = getIntent();
		if (intent.hasExtra("planId")) {
			patientName = intent.getStringExtra("patientName");
			planId = intent.getStringExtra("planId");
			planStatus = intent.getStringExtra("planStatus");

			doctorId = intent.getStringExtra("doc_id"); //用于开启私聊对话
			doctorName = intent.getStringExtra("doc_name");
		}

		// 请求网络
		String url = Config.baseUrl + "app/getPatientPlanTask.action?";
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("channel", "YOUR_CHANNEL_KEY"));
		// The plan fetched is the one the caller chose through the planId extra.
		params.add(new BasicNameValuePair("planId", planId));
		ConnectionUntil.sendRequest(activity, 1, params, true, "getPatientPlanTask", false, responseHandler, url, false);

		// titlebar
		TextView titleTextView = ((TextView) findViewById(R.id.tv_titlebar_title));
		titleTextView.setText("任务列表");
		TextView backTextView = ((TextView) findViewById(R.id.tv_titlebar_back));
		backTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});

		TextView chatView = ((TextView) findViewById(R.id.tv_titlebar_right));
		Drawable drawable = getResources().getDrawable(R.drawable.icon_chat);
		// setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
		// first or the icon does not appear. getView follows the same pattern for the done icon.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		chatView.setCompoundDrawables(drawable, null, null, null);
		chatView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.openDoctorChat();
			}
		});
		chatView.setVisibility(View.VISIBLE);

		planListView = (ScrollViewIncludeListView2) findViewById(R.id.lv_plan_task);
		dateRangeView = (TextView) findViewById(R.id.tv_date_range);
		patientNameView = (TextView) findViewById(R.id.tv_truename);
		statusView = (TextView) findViewById(R.id.tv_status);

		patientNameView.setText(patientName);

		adapter = new MyAdapter(activity);
		planListView.setAdapter(adapter);

		planListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(activity, TaskDetailActivity.class);
				// TaskDetailActivity reads this back with getSerializableExtra. The position
				// indexes the same tasks list the adapter draws.
				intent.putExtra("task", tasks.get(position));
				intent.putExtra("doc_id", doctorId);
				intent.putExtra("doc_name", doctorName);
				// Started for result so that onActivityResult can mark the task done once its
				// feedback succeeds.
				startActivityForResult(intent, 100012);
			}
		});

	}

	// ListView 适配器
	public class MyAdapter extends BaseAdapter {
		private Context context;

		public MyAdapter(Context context) {
			this.context = context;

		}

		@Override
		public int getCount() {
			return tasks.size();
		}

		@Override
		public Object getItem(int position) {
			return tasks.get(position);
		}

		@Override
		public long getItemId(int position) {

			// Task ids are parsed as longs, so a non-numeric id throws NumberFormatException here.
			return Long.parseLong(tasks.get(position).getTaskId());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);

				convertView = inflater.inflate(R.layout.followup_list_item, parent, false);
			}

			// All three texts and the status icon are set on every call, because a recycled row
			// would otherwise keep the text and icon of the task it showed before.
			TaskItem item = tasks.get(position);

			TextView dateView = (TextView) convertView.findViewById(R.id.tv_date);
			TextView statusView = (TextView) convertView.findViewById(R.id.tv_task_status);
			TextView contentView = (TextView) convertView.findViewById(R.id.tv_task_content);

			dateView.setText(item.getTaskDate());
			contentView.setText(item.getTaskContent());

			String status = item.getTaskStatus();
			// Statuses 0 and -1 show as pending (待执行), 1 and 2 as done (已完成) with an icon, and any
			// other value, such as 3 or -2, as expired (已过期). A null status throws here.
			if (status.equals("0") || status.equals("-1")) {
				statusView.setText("待执行");
				statusView.setCompoundDrawables(null, null, null, null);
			} else if (status.equals("1") || status.equals("2")) {
				statusView.setText("已完成");
				Drawable drawable = getResources().getDrawable(R.drawable.task_status_done);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				statusView.setCompoundDrawables(drawable, null, null, null);
			} else {
				statusView.setText("已过期");
				statusView.setCompoundDrawables(null, null, null, null);
			}

			return convertView;
		}

	}

}
