/*
 * Shows one question with its conversation and lets the user post a reply. onCreate reads the
 * question id and item from the intent, fills the header and requests the existing replies. The
 * send button posts a doReply request, and its answer comes back to handler as message 1. On
 * success the reply is appended locally with the current time, and replied makes onBackPressed
 * hand RESULT_OK to the caller.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.adapter.AskInfoAdapter;
import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.data.AskItem;
import cn.zallelio.qdmedical160.data.InfoItem;
import cn.zallelio.qdmedical160.network.AskInfoReq;
import cn.zallelio.qdmedical160.network.ConnectionUntil;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问答详情
 */
public class AskDetailActivity extends BaseActivity {

	AskDetailActivity activity;

	AskItem item;
	TextView titleView;
	TextView profileView;

	TextView emptyView;
	Button replyButton;
	EditText replyInput;

	ListView listView;

	List<InfoItem> infos;
	AskInfoAdapter adapter;
	TextView nameView;
	String replyContent = "";
	
	/**
	 * Set after any successful reply and read only when leaving with back.
	 */
	boolean replied = false;  
	@Override
	public void onBackPressed() {
		// RESULT_OK tells the caller a reply was posted; with no reply, no result is set here.
		if(replied==true){
			setResult(RESULT_OK);
		}
		super.onBackPressed();
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask_detail_activity);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		activity = this;
		// Both extras are optional: askId stays empty and item falls back to a blank AskItem, so
		// item itself is never null below.
		if(getIntent().hasExtra("ask_id")){
			askId = getIntent().getStringExtra("ask_id");
		}
		if (getIntent().hasExtra("item")){
			item = (AskItem) getIntent().getSerializableExtra("item");
		}
		
		
		if(item==null){
			item = new AskItem();
		}
	

		emptyView = (TextView) findViewById(android.R.id.empty);
		emptyView.setText("暂无对话信息");

		profileView = (TextView) findViewById(R.id.content);
		titleView = (TextView) findViewById(R.id.title_1);
		// the name view is never bound; the name is shown in the profile line
		if (nameView != null)
			nameView.setText(item.getTruename());
		titleView.setText(item.getTitle());
		// Gives a missing sex the value "0" before sexTransform reads it.
		if(item.getSex() == null)
			item.setSex("0");
		profileView.setText(item.getTruename()+","+Until.sexTransform(item.getSex())+","+item.getAge()+"岁");
		
		replyInput = (EditText) findViewById(R.id.ask_reply_id);
		replyButton = (Button) findViewById(R.id.dft_btn_send);
		replyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (Until.isNullOrEmpty(replyInput.getText().toString())) {
					Toast.makeText(activity, "请输入回复内容", Toast.LENGTH_SHORT).show();
				} else {

					// Kept in a field so the retry dialog and the success branch use the text that
					// was sent, even if the input changes later.
					replyContent = replyInput.getText().toString();

					Map<String, String> map = new HashMap<String, String>();
					map.put("f_id", new PreferencesHelper(activity).getString("f_id"));
					map.put("ask_id", askId);
					map.put("type", "1");
					map.put("class", "1");
					map.put("content", replyContent);

					// Message code 1 matches the reply case in handler.
					ConnectionUntil.requestJsonWithMap(activity, map, "doReply", "ask", 1, true, handler);
				}
			}
		});

		listView = (ListView) findViewById(R.id.list_id);
		infos = new ArrayList<InfoItem>();
		adapter = new AskInfoAdapter(activity, infos);
		listView.setAdapter(adapter);

		AskInfoReq.requestAskReply(activity, askId, true, false, handler);
	}
	
	/**
	 * Empty unless the intent carried ask_id; sent as it is in every reply request.
	 */
	String askId = "";
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			// An empty response offers a retry that resends the same values, including the stored
			// replyContent.
			case 1:
				// 回复提问

				if (Until.isNullOrEmpty((String) msg.obj)) {

					// 不给力时候的弹框
					Until.showConfirmDialog(AskDetailActivity.this, "获取信息失败，是否重新获取?", "提示", "确定", "取消", new ICallback() {

						@Override
						public void onFlishOnclik() {
							// 不给力时候再次点击确定的请求
							Map<String, String> map = new HashMap<String, String>();
							map.put("f_id", new PreferencesHelper(activity).getString("f_id"));
							map.put("ask_id", askId);
							map.put("type", "1");
							map.put("class", "1");
							map.put("content", replyContent);

							ConnectionUntil.requestJsonWithMap(activity, map, "doReply", "ask", 1, true, handler);

						}
					});

				} else {

					try {
						JSONObject obj = new JSONObject((String) msg.obj);
						int status = obj.getInt("status");
						// Only a positive status counts as success; zero, negative or unparsable
						// replies leave the list and the input untouched.
						if (status > 0) {

							replied = true;
							
							// 如果成功就添加数据，刷新页面
							InfoItem data = new InfoItem();
							data.setText(replyContent);
							data.setType("1");
							// The new entry is stamped on the device as year-month-day hour:minute
							// on a 24-hour clock.
							SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
							data.setTime(df.format(new Date()));
							// The input is cleared only on success, so a failed send keeps the
							// typed text for another try.
							replyInput.setText("");
							infos.add(data);

							adapter.setItems(infos);
							adapter.notifyDataSetChanged();

							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				break;

			}

		}

	};

}
