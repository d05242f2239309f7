/*
 * Runs a chat between the logged-in user and one doctor, with text and pictures only. onCreate
 * works out the doctor id from the extras and builds the list and input bar. It then calls
 * requestMsg, whose reply handler case 1 uses to replace the whole message list. Text is shown at
 * once by addMessage and then posted by requestSendMsg; handler case 2 only reports failures. A
 * camera or gallery picture returns through onActivityResult and is shown and uploaded by
 * sendPicture through the base class's uploadFile, and uploadHandler turns the upload status into
 * toasts. The adapter shares the one messages list with addMessage and handler.
 */
package cn.zallelio.qdmedical160.chat;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.activity.chat.ChatAdapter;
import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.data.DoctorItem;
import cn.zallelio.qdmedical160.data.InfoItem;
import cn.zallelio.qdmedical160.network.ConnectionUntil;
import cn.zallelio.qdmedical160.until.Config;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.QDApplicationContext;
import cn.zallelio.qdmedical160.until.Until;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私人医生聊天
 * Extras: "doctor_id" (some callers send "user_id", others only "doc_item"), "doc_name",
 * "doc_head" and "doc_item" (DoctorItem, its time is the service time left). Text goes to
 * mine/doChat; a photo is uploaded to the same action as class 2.
 */
public class ChatCompositeActivity extends OpenSysToolsBaseActivity {

	/**
	 * This activity, used as the Context inside the anonymous listeners and handlers.
	 */
	ChatCompositeActivity self;
	PreferencesHelper mHelper;
	/**
	 * Set in onCreate and sent as doctor_id in every request. It can end up null when no extra and
	 * no docItem supplies it.
	 */
	String doctorId = "";
	String docName = "";
	String docHead = "";
	DoctorItem docItem;

	ListView chatListView;
	List<InfoItem> messages;
	ChatAdapter adapter;
	/**
	 * Used only for picture uploads. Text goes through requestJsonWithMap with the same module and
	 * action.
	 */
	String sendUrl;
	/**
	 * The last text the user typed. The send click stores it before calling requestSendMsg, which
	 * reads it back.
	 */
	String answer = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_composite);
		self = this;
		mHelper = new PreferencesHelper(this);
		// Read first so that its doctor id can serve as the last fallback below.
		docItem = (DoctorItem) getIntent().getSerializableExtra("doc_item");
		doctorId = getIntent().getStringExtra("doctor_id");
		// Fallback order: "doctor_id", then "user_id", then docItem. If only doc_item is present,
		// its getDoctor_id() is used.
		if (Until.isNullOrEmpty(doctorId)) {
			doctorId = getIntent().getStringExtra("user_id");
		}
		if (Until.isNullOrEmpty(doctorId) && docItem != null) {
			doctorId = docItem.getDoctor_id();
		}
		docName = getIntent().getStringExtra("doc_name");
		docHead = getIntent().getStringExtra("doc_head");

		findViewById(R.id.btn_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.head_title)).setText(docName);
		TextView timeView = (TextView) findViewById(R.id.doc_time);
		// Without a service time the label is removed rather than left blank.
		if (docItem != null && !Until.isNullOrEmpty(docItem.getTime())) {
			timeView.setText("服务剩余：" + docItem.getTime());
		} else {
			timeView.setVisibility(View.GONE);
		}

		// Must run before the adapter is built, because the adapter receives the head value once,
		// at construction.
		if (Until.isNullOrEmpty(QDApplicationContext.loginUserHead)) {
			QDApplicationContext.loginUserHead = mHelper.getValue("login_userhead");
		}
		messages = new ArrayList<InfoItem>();
		chatListView = (ListView) findViewById(R.id.chat_listview);
		// The adapter gets the same list object, so later changes to messages only need
		// notifyDataSetChanged.
		adapter = new ChatAdapter(this, messages, doctorId, docHead, QDApplicationContext.loginUserHead);
		chatListView.setAdapter(adapter);

		initInputBar();
		initFaceAndGif();
		// Only text and pictures are shown in this chat.
		start_voice_btn.setVisibility(View.GONE);
		findViewById(R.id.btn_pick_video).setVisibility(View.GONE);
		send_message_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				answer = chat_edit.getText().toString();
				// Whitespace-only input is ignored. Otherwise the untrimmed text is sent, so "  hi
				// " goes out with its spaces.
				if (!Until.isNullOrEmpty(answer.trim())) {
					chat_edit.setText("");
					// The message is listed before the request runs. A failed send leaves it in
					// place and only shows a toast.
					addMessage("1", answer);
					requestSendMsg();
				}
			}
		});

		sendUrl = String.format(Config.API_URL_FORMAT, "mine", "doChat");
		requestMsg();
	}

	/**
	 * Asks for page 1 with a page size of 1000, so at most 1000 messages of history are loaded.
	 * The reply goes to handler case 1.
	 */
	public void requestMsg() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("token", ConnectionUntil.getToken()));
		params.add(new BasicNameValuePair("city_id", mHelper.getValue("city_id")));
		params.add(new BasicNameValuePair("f_id", mHelper.getValue("f_id")));
		params.add(new BasicNameValuePair("doctor_id", doctorId));
		params.add(new BasicNameValuePair("psize", "1000"));
		params.add(new BasicNameValuePair("p", "1"));
		ConnectionUntil.requestJson(self, "mine", "getChat", 1, params, true, "mine_getChat", false, handler);
	}

	/**
	 * Sends answer as a text message (class "1"); the reply goes to handler case 2.
	 */
	public void requestSendMsg() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("city_id", mHelper.getValue("city_id"));
		params.put("f_id", mHelper.getValue("f_id"));
		params.put("doctor_id", doctorId);
		params.put("class", "1");
		params.put("content", answer);
		ConnectionUntil.requestJsonWithMap(self, params, "doChat", "mine", 2, false, handler);
	}

	/**
	 * Shows an own message at once; classv "1" is text, "11" a local picture.
	 */
	void addMessage(String classv, String text) {
		InfoItem item = new InfoItem();
		// Type "1" puts the item on the user's own side, the same value the server list uses for
		// own messages.
		item.setType("1");
		item.setClassv(classv);
		item.setText(text);
		// Local time to the minute; it is not taken from the server.
		item.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		messages.add(item);
		adapter.notifyDataSetChanged();
		// The list holds at least this item, so the index is never negative here.
		chatListView.setSelection(messages.size() - 1);
	}

	/**
	 * Relies on filePath already being set: before launch for the camera, and in onActivityResult
	 * for the gallery.
	 */
	void sendPicture() {
		addMessage("11", filePath);
		Map<String, String> params = new HashMap<String, String>();
		params.put("city_id", mHelper.getValue("city_id"));
		params.put("f_id", mHelper.getValue("f_id"));
		params.put("doctor_id", doctorId);
		params.put("class", "2");
		params.put("content", "");
		params.put("token", ConnectionUntil.getToken());
		// The new item's index is passed as id, so every status message names that row in arg1.
		uploadFile(new Handler(), uploadHandler, sendUrl, this, messages.size() - 1, 0, false, params);
	}

	/**
	 * 1 the message list (data.list[]{msg_id,type,class,text,time}, type "1" own, "2" doctor;
	 * class "2" a picture address), 2 a sent text.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (!Until.isNullOrEmpty((String) msg.obj)) {
					try {
						JSONObject json = new JSONObject((String) msg.obj);
						// Needs status above 0 and a non-null data. Otherwise the server's msg is
						// shown. If msg is missing, getString throws and the retry dialog appears.
						if (json.getInt("status") > 0 && !json.isNull("data")) {
							JSONArray list = json.getJSONObject("data").getJSONArray("list");
							// The fetched list replaces everything, including locally added items
							// not yet on the server.
							messages.clear();
							for (int i = 0; i < list.length(); i++) {
								JSONObject obj = list.getJSONObject(i);
								InfoItem item = new InfoItem();
								item.setMsg_id(obj.optString("msg_id"));
								// A missing type counts as own ("1"), and a missing class counts
								// as text ("1").
								item.setType(obj.optString("type", "1"));
								item.setClassv(obj.optString("class", "1"));
								item.setText(obj.optString("text"));
								item.setTime(obj.optString("time"));
								messages.add(item);
							}
							adapter.setMessages(messages);
							adapter.notifyDataSetChanged();
							chatListView.setSelection(messages.size() - 1);
						} else {
							Toast.makeText(self, json.getString("msg"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// Bad JSON offers a retry, which calls requestMsg again.
						Until.showConfirmDialog(self, "获取信息失败，是否重新获取?", "提示", "确定", "取消", new ICallback() {

							@Override
							public void onFlishOnclik() {
								requestMsg();
							}
						});
					}
				} else {
					// An empty or null reply gets the same retry dialog as bad JSON.
					Until.showConfirmDialog(self, "获取信息失败，是否重新获取?", "提示", "确定", "取消", new ICallback() {

						@Override
						public void onFlishOnclik() {
							requestMsg();
						}
					});
				}
				break;
			case 2:
				if (!Until.isNullOrEmpty((String) msg.obj)) {
					try {
						JSONObject json = new JSONObject((String) msg.obj);
						// A successful send is silent. Only a status of 0 or below shows the
						// server's msg, and a parse error is just logged.
						if (json.getInt("status") <= 0) {
							Toast.makeText(self, json.getString("msg"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(self, "发送失败，请重试", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	};

	Handler uploadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// What 0 (success, MD5 in obj) is not handled here, so a successful upload shows
			// nothing.
			if (msg.what == 1) {
				Toast.makeText(self, "无可用网络！", Toast.LENGTH_SHORT).show();
			} else if (msg.what == 2) {
				Toast.makeText(self, "图片发送失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * 10 a camera picture at filePath, 11 a gallery picture.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker does nothing.
		if (resultCode != RESULT_OK) {
			return;
		}
		// The camera wrote the picture to filePath before returning, so it can be sent directly.
		if (requestCode == 10) {
			sendPicture();
		} else if (requestCode == 11 && data != null && data.getData() != null) {
			// Looks up the "_data" column to get a file path for the picked content Uri.
			Cursor cursor = getContentResolver().query(data.getData(), new String[] { "_data" }, null, null, null);
			String path = null;
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					path = cursor.getString(0);
				}
				cursor.close();
			}
			// A null cursor, an empty cursor or a null column all leave path empty and end in the
			// error toast.
			if (!Until.isNullOrEmpty(path)) {
				// Set before sendPicture, because both sendPicture and uploadFile read filePath.
				filePath = path;
				sendPicture();
			} else {
				Toast.makeText(self, "图片读取失败！", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
