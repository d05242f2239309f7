/*
 * Shows one medical consultation as a chat with the doctor and lets the user send text or images,
 * pay points for further questions and close the consultation. onCreate takes the consultation
 * either from intent extras, which it also saves to preferences, or, when a pay_type extra is
 * present, from those saved preferences while sending a pay request. Replies to the message,
 * reply, upload and payment requests all go to dataHandler, which updates the shared items list
 * that the ChatAdapter displays; the close request answers into closeHandler. Images go from the
 * camera or gallery through onActivityResult, decodeThumbnail and a saved file into uploadImage. A
 * broadcast for this question reloads the list.
 */
package cn.zallelio.qdmedical160.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.activity.chat.ChatAdapter;
import cn.zallelio.qdmedical160.adapter.MyDialog5;
import cn.zallelio.qdmedical160.adapter.MyDialog7;
import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.data.InfoItem;
import cn.zallelio.qdmedical160.network.ConnectionUntil;
import cn.zallelio.qdmedical160.network.NetWork;
import cn.zallelio.qdmedical160.network.ZixunXiangqingReq;
import cn.zallelio.qdmedical160.until.Config;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.QDApplicationContext;
import cn.zallelio.qdmedical160.until.Until;

import com.baidu.push.example.NewMsgNum;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeixinChatDemoActivity extends Activity implements OnClickListener {

	WeixinChatDemoActivity context;

	ListView chatList;

	ImageView pickImageButton;
	
	ChatAdapter adapter;

	private Button sendButton;

	private TextView timeText;
	private TextView illnessText;

	/** 输入框 */
	EditText inputEdit;

	public String questionTime;

	RelativeLayout payLayout;
	Button moreButton;

	TextView closeText;
	TextView statusText;

	LinearLayout bottomLayout;

	ProgressDialog progressDialog;

	PreferencesHelper prefs;

	File tempImageFile;

	/**
	 * Message list shared with the adapter through setMessages; each dataHandler branch appends to
	 * it, then refreshes the adapter and scrolls to the last entry.
	 */
	List<InfoItem> items;

	private String defaultType = "1";
	public String question;
	/**
	 * 问题id
	 */
	public String questionId;

	/**
	 * 医生头像
	 */
	String docImage = "";
	/**
	 * 医生姓名
	 */
	String doctorName = "";
	String docId = "";
	String status = "";
	String illness = "";
	String num = "";

	String imagePath = "";

	/**
	 * Parallel arrays for the multipart upload, where uploadKeys[i] names uploadValues[i]; both
	 * are filled on the upload thread just before each request.
	 */
	String[] uploadKeys = null;
	String[] uploadValues = null;

	String closeLabel;

	/**
	 * Set from the server's need_pay field; the value "1" reveals the pay panel.
	 */
	String needPay = "";

	/**
	 * Points price of a further question and the user's points balance, both parsed from the
	 * detail response; case 4 of dataHandler compares them to choose between recharge and reload.
	 */
	int askPrice = 0;
	int myScore = 0;

	TextView tipText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ask_weixin);

		context = this;
		prefs = new PreferencesHelper(context);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		items = new ArrayList<InfoItem>();

		Intent intent = getIntent();

		// When the intent carries pay_type, the consultation state is restored from the values the
		// normal path saved to preferences, and the pay request is sent at once with what code 4.
		if (getIntent().hasExtra("pay_type")) {
			doctorName = prefs.getValue("docname");
			questionId = prefs.getValue("que_id");
			illness = prefs.getValue("chat_ill");
			status = prefs.getValue("ask_status");
			question = prefs.getValue("que");

			PreferencesHelper prefs = new PreferencesHelper(context);
			Map<String, String> params = new HashMap<String, String>();
			params.put("f_id", prefs.getValue("f_id"));
			params.put("city_id", prefs.getValue("city_id"));
			params.put("ask_id", questionId);

			ConnectionUntil.requestJsonWithMap(context, params, "doPay", "ask",
					4, true, dataHandler);

		} else {
			question = intent.getStringExtra("que");
			questionId = intent.getStringExtra("que_id");
			questionTime = intent.getStringExtra("time");
			if (intent.hasExtra("docImg")) {
				docImage = intent.getStringExtra("docImg");
			}

			if (intent.hasExtra("doctor_name")) {
				doctorName = intent.getStringExtra("doctor_name");
			}
			if (intent.hasExtra("docId")) {
				docId = intent.getStringExtra("docId");
			}
			if (intent.hasExtra("status")) {
				status = intent.getStringExtra("status");
				Log.i("99999999999000", status);
			}
			if (intent.hasExtra("ill")) {
				illness = intent.getStringExtra("ill");
			}
			if (intent.hasExtra("num")) {
				num = intent.getStringExtra("num");
			}

			// Saves the consultation so the pay_type path above can rebuild it when the activity
			// is opened again without these extras.
			prefs.putValue("docname", doctorName);
			prefs.putValue("que_id", questionId);
			prefs.putValue("chat_ill", illness);
			prefs.putValue("ask_status", status);
			prefs.putValue("que", question);
		}

		TextView dName = (TextView) findViewById(R.id.doctor_name_txt);
		dName.setText(doctorName);

		((TextView) (findViewById(R.id.right_text))).setVisibility(View.VISIBLE);
		((TextView) (findViewById(R.id.right_text))).setText("关闭咨询");
		closeText = (TextView) findViewById(R.id.closeText);
		findViewById(R.id.right_text).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showCloseDialog();
			}

		});

		findViewById(R.id.left_btn).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(WeixinChatDemoActivity.this,
						MyZixun_Activity.class);
				// Clearing pay_type and opening the consultation list with back_type 1 matches
				// onKeyDown, so the toolbar back button and the hardware back key lead to the same
				// screen.
				prefs.putValue("pay_type", "");

				intent.putExtra("back_type", "1");
				startActivity(intent);

			}
		});

		// 加载信息
		ZixunXiangqingReq.requestZixunDetail(context, questionId, false,
				dataHandler);

		pickImageButton = (ImageView) findViewById(R.id.pick_image_btn);
		statusText = (TextView) findViewById(R.id.status_text);

		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);

		illnessText = (TextView) findViewById(R.id.illness_text);
		illnessText.setText(illness);

		timeText = (TextView) findViewById(R.id.time_text);
		timeText.setText(questionTime);

		chatList = (ListView) findViewById(R.id.chatlist);

		sendButton = (Button) findViewById(R.id.sendBtn);

		sendButton.setOnClickListener(this);

		inputEdit = (EditText) findViewById(R.id.message_edit);

		payLayout = (RelativeLayout) findViewById(R.id.pay_layout);
		tipText = (TextView) findViewById(R.id.tip_text);

		moreButton = (Button) findViewById(R.id.more_btn);
		moreButton.setOnClickListener(this);

		// The adapter is built with the items list and the doctor avatar read above, so docImage
		// must be set before this point.
		adapter = new ChatAdapter(context, items, "", docImage,
				QDApplicationContext.userImage);

		chatList.setAdapter(adapter);

		// Status "2" is handled as a closed consultation: the input bar and close action are
		// hidden and the closed label is shown, the same changes closeHandler makes after a
		// successful close.
		if (status.equals("2")) {
			statusText.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.GONE);
			((TextView) (findViewById(R.id.right_text)))
					.setVisibility(View.GONE);
			((TextView) (findViewById(R.id.closeText)))
					.setVisibility(View.VISIBLE);
			((TextView) (findViewById(R.id.closeText))).setText("已关闭");
			closeLabel = ((TextView) (findViewById(R.id.right_text))).getText()
					.toString();
		}

		// Registered here and unregistered in onDestroy, so push-driven reloads happen only while
		// this activity exists.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Config.ACTION_NEW_MESSAGE);
		registerReceiver(newMsgReceiver, filter);
	}

	Dialog dialog;

	/**
	 * Handles every network reply of this screen on the main thread, dispatched by what: 1 message
	 * list, 2 text reply, 3 image upload, 4 points payment. An empty obj means the request failed,
	 * and cases 1 to 3 then offer to repeat the same call; otherwise a positive status field means
	 * success.
	 */
	Handler dataHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1: {
				if (Until.isNullOrEmpty((String) msg.obj)) {
					Until.showConfirmDialog(context, "获取信息失败，是否重新获取?",
							"提示", "确定", "取消", new ICallback() {

								@Override
								public void onFlishOnclik() {
									loadMessages();
								}
							});
				} else {
					try {
						JSONObject obj = new JSONObject((String) msg.obj);
						String message = obj.getString("msg");

						if (obj.getInt("status") > 0) {

							JSONObject dataObj = obj.getJSONObject("data");
							if (dataObj.has("need_pay")) {
								needPay = dataObj.getString("need_pay");
							}

							if (needPay.equals("1")) {
								payLayout.setVisibility(View.VISIBLE);
							}

							if (dataObj.has("ask_pri")) {
								askPrice = Integer.parseInt(dataObj
										.getString("ask_pri"));
							}
							// Integer division turns points into yuan at 100 points each, so an
							// ask_pri of 500 reads 500 points (5 yuan) and 250 reads 250 points (2
							// yuan).
							tipText.setText("医生已经免费三次回复,您需要支付" + askPrice + "积分("
									+ askPrice / 100 + "元)才能继续向医生提问。");

							if (dataObj.has("myscore")) {
								myScore = Integer.parseInt(dataObj
										.getString("myscore"));
							}

							// Entries are appended to items without clearing it. loadMessages and
							// the reload after a failed pay empty the list before they request, so
							// the list is not duplicated.
							if (dataObj.has("list")) {
								JSONArray list = dataObj.getJSONArray("list");
								InfoItem messageInfo;
								for (int i = 0; i < list.length(); i++) {
									JSONObject jsonObj = new JSONObject(list
											.get(i).toString());
									messageInfo = new InfoItem();
									// The inner try lets an entry whose fields fail to read still
									// be added with the fields set so far, without dropping the
									// rest of the list.
									try {
										if (jsonObj.has("info_id")) {
											messageInfo.setMsg_id(jsonObj
													.getString("info_id"));
										}
										if (jsonObj.has("info_id")) {
											messageInfo.setMsg_id(jsonObj
													.getString("info_id"));
										}
										if (jsonObj.has("type")) {
											messageInfo.setType(jsonObj
													.getString("type"));
										}
										if (jsonObj.has("text")) {
											messageInfo.setText(jsonObj
													.getString("text"));
										}
										if (jsonObj.has("time")) {
											messageInfo.setTime(jsonObj
													.getString("time"));
										}
										if (jsonObj.has("class")) {
											messageInfo.setClassv(jsonObj
													.getString("class"));
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									items.add(messageInfo);
								}
							}
						} else {
							Toast.makeText(context, message, 3000).show();

						}

						// The adapter is updated only when at least one item exists, whatever the
						// status was.
						if (items != null && items.size() > 0) {
							adapter.setMessages(items);
							adapter.notifyDataSetChanged();
							chatList.setSelection(items.size() - 1);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				break;
			}

			case 2: {
				if (Until.isNullOrEmpty((String) msg.obj)) {
					Until.showConfirmDialog(context, "发送信息失败，是否重新发送?",
							"提示", "确定", "取消", new ICallback() {

								@Override
								public void onFlishOnclik() {
									sendReply();
								}
							});
				} else {
					try {
						JSONObject obj = new JSONObject((String) msg.obj);
						String message = obj.getString("msg");

						if (obj.getInt("status") > 0) {
							// The echoed bubble is built locally from the still-filled input box,
							// which is why the box is cleared only after this; type "1" and class
							// "1" match what sendReply sent.
							InfoItem info = new InfoItem();
							info.setText(inputEdit.getText().toString());

							info.setType("1");
							SimpleDateFormat formatter = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm");
							Date curDate = new Date(System.currentTimeMillis());
							info.setTime(formatter.format(curDate));
							info.setClassv("1");
							items.add(info);

							adapter.setMessages(items);
							adapter.notifyDataSetChanged();
							chatList.setSelection(items.size() - 1);

							inputEdit.setText("");
						} else {

							// Status -777 opens the pay panel instead of showing the server
							// message.
							if (obj.getInt("status") == -777) {
								payLayout.setVisibility(View.VISIBLE);
							} else {
								Toast.makeText(context, message,
										Toast.LENGTH_SHORT).show();
							}

						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}

			case 3: {
				// Dismissed first because uploadImage showed it before starting its thread, and
				// every outcome of that thread, failures included, posts what 3.
				progressDialog.dismiss();
				if (Until.isNullOrEmpty((String) msg.obj)) {
					Until.showConfirmDialog(context, "提交失败，是否重新提交?", "提示",
							"确定", "取消", new ICallback() {

								@Override
								public void onFlishOnclik() {
									uploadImage();

								}
							});
				} else {
					try {
						JSONObject obj = new JSONObject((String) msg.obj);
						String message = obj.getString("msg");

						if (obj.getInt("status") > 0) {
							InfoItem info = new InfoItem();
							// The bubble shows the local path of the compressed file that was
							// uploaded, with class "11", while uploadImage sent class "2".
							info.setText(imagePath);
							info.setType("1");
							SimpleDateFormat formatter = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm");
							Date curDate = new Date(System.currentTimeMillis());
							info.setTime(formatter.format(curDate));
							info.setClassv("11");
							items.add(info);

							adapter.setMessages(items);
							adapter.notifyDataSetChanged();
							chatList.setSelection(items.size() - 1);

						} else {
							Toast.makeText(context, message, Toast.LENGTH_SHORT)
									.show();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}
			case 4: {
				if (Until.isNullOrEmpty((String) msg.obj)) {
					Until.showConfirmDialog(context, "支付失败", "提示", "确定", "取消",
							new ICallback() {

								@Override
								public void onFlishOnclik() {

								}
							});
				} else {
					try {
						JSONObject obj = new JSONObject((String) msg.obj);
						String message = obj.getString("msg");
						Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

						if (obj.getInt("status") > 0) {
							payLayout.setVisibility(View.GONE);
						} else {
							// On failure the shortfall comes from the last known balance: with
							// myscore 120 and ask_pri 500 the recharge screen gets 380. If the
							// balance already covers the price, the list is cleared and the detail
							// is requested again.
							if (myScore < askPrice) {

								int need_score = Math.abs(myScore - askPrice);

								Intent intent = new Intent(
										WeixinChatDemoActivity.this,
										JiFenChongZhiActivity.class);
								intent.putExtra("money", need_score);
								prefs.putValue("pay_type", "5");
								startActivity(intent);
							} else {
								items.clear();
								ZixunXiangqingReq.requestZixunDetail(context,
										questionId, false, dataHandler);
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				break;
			}

			}
		}

	};

	/**
	 * Result of the close request from showCloseDialog (what 1): on success it hides the input bar
	 * and shows the closed label; the server message is shown as a toast either way.
	 */
	Handler closeHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1: {
				if (Until.isNullOrEmpty((String) msg.obj)) {
					Toast.makeText(context, "关闭咨询失败", Toast.LENGTH_SHORT).show();
				} else {
					try {
						JSONObject obj = new JSONObject((String) msg.obj);
						String message = obj.getString("msg");

						if (obj.getInt("status") > 0) {
							statusText.setVisibility(View.VISIBLE);
							bottomLayout.setVisibility(View.GONE);
							((TextView) (findViewById(R.id.right_text)))
									.setVisibility(View.GONE);
							((TextView) (findViewById(R.id.closeText)))
									.setVisibility(View.VISIBLE);
							((TextView) (findViewById(R.id.closeText)))
									.setText("已关闭");
							closeDialog.dismiss();

						}
						Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}
			default:
				break;
			}

		}
	};

	/**
	 * Decodes an image file into an 800 by 480 bitmap. A bounds-only pass reads the size, the
	 * sample size is the smaller of width/800 and height/480 but at least 1, and the subsampled
	 * bitmap is then scaled and center-cropped to 800 by 480 with the input recycled. A 3264 by
	 * 2448 photo gives 4 and 5, so it decodes at 816 by 612 before cropping.
	 */
	private static Bitmap decodeThumbnail(final String path, int toWidth,
			int toHeight) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opt);
		opt.inJustDecodeBounds = false;
		final int width = opt.outWidth;
		final int height = opt.outHeight;

		int dstWidth = 800;

		int dstHeight = 480;

		int scale = 1;
		int widthScale = width / dstWidth;
		int heightScale = height / dstHeight;
		widthScale = widthScale >= heightScale ? heightScale : widthScale;
		scale = widthScale > 0 ? widthScale : scale;
		opt.inSampleSize = scale;
		return ThumbnailUtils.extractThumbnail(
				BitmapFactory.decodeFile(path, opt), dstWidth, dstHeight,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_btn: {
			// Confirms spending askPrice points; on confirm the entered text is kept in
			// payPassword and the same doPay request as in onCreate is sent, answered in case 4 of
			// dataHandler.
			dialog = new MyDialog7(this, new MyDialog7.setClick() {

				@Override
				public void onComfirmClick2(String text) {
					payPassword = text;

					PreferencesHelper prefs = new PreferencesHelper(context);
					Map<String, String> params = new HashMap<String, String>();
					params.put("f_id", prefs.getValue("f_id"));
					params.put("city_id", prefs.getValue("city_id"));
					params.put("ask_id", questionId);

					ConnectionUntil.requestJsonWithMap(context, params,
							"doPay", "ask", 4, true, dataHandler);
				}

			}, "您将消耗" + askPrice + "积分");
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.show();
			break;
		}
		case R.id.pick_image_btn: {
			showImageSourceDialog();
			break;
		}
		case R.id.sendBtn: {
			// Blank input is rejected here before sendReply is called.
			if (Until.isNullOrEmpty(inputEdit.getText().toString())) {
				Toast.makeText(context, "请输入回复内容", Toast.LENGTH_SHORT).show();
			} else {
				sendReply();
			}
			break;
		}
		default:
			break;
		}
	}

	String payPassword;

	/**
	 * 显示图片来源对话框
	 */
	private void showImageSourceDialog() {
		final CharSequence[] sources = { "拍照上传", "从相册选择" };
		AlertDialog dialog = new AlertDialog.Builder(WeixinChatDemoActivity.this)
				.setTitle("选择图片来源")
				.setItems(sources, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Index 1 is the second item, the album; any other index, including 0,
						// opens the camera.
						if (which == 1) {
							pickFromGallery();// 从相册选择
						} else {
							takePhoto();// 拍照
						}
					}
				}).create();
		dialog.show();
	}

	/**
	 * 加载咨询消息
	 */
	@SuppressWarnings("deprecation")
	public final void loadMessages() {

		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

		items.clear();
		String token = ConnectionUntil.getToken();
		params.add(new BasicNameValuePair("token", token));
		String cityId = prefs.getValue("city_id");
		params.add(new BasicNameValuePair("city_id", cityId));
		String fId = prefs.getValue("f_id");
		params.add(new BasicNameValuePair("f_id", fId));
		String askId = questionId;

		params.add(new BasicNameValuePair("ask_id", askId));
		// Page 1 with a page size of 1000 requests the conversation in one page, so no paging is
		// done.
		params.add(new BasicNameValuePair("psize", "1000"));
		params.add(new BasicNameValuePair("p", "1"));

		ConnectionUntil.requestJson(context, "ask", "getInfo", 1, params,
				false, "ask_getInfo", false, dataHandler);

	}

	/**
	 * Reads the input box at call time, so a retry from the failure dialog resends whatever the
	 * box holds then; the reply lands in case 2 of dataHandler.
	 */
	public final void sendReply() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("city_id", prefs.getValue("city_id"));
		params.put("ask_id", questionId);
		params.put("f_id", prefs.getValue("f_id"));
		params.put("type", "1");
		params.put("class", "1");
		params.put("p", "1");
		params.put("psize", "1000");
		params.put("content", inputEdit.getText().toString());

		ConnectionUntil.requestJsonWithMap(context, params, "doReply", "ask",
				2, true, dataHandler);

	}

	/**
	 * 上传图片，在新的线程里面执行
	 */
	final void uploadImage() {
		// Does nothing without a saved image path. The progress dialog is created on the first
		// upload and reused afterwards.
		if (!Until.isNullOrEmpty(imagePath)) {

			if (progressDialog == null && context != null) {
				progressDialog = new ProgressDialog(context, R.style.ProgressDialogTheme);
				progressDialog.setCancelable(false);
				progressDialog.setMessage("上传中...");
			}

			progressDialog.show();

			// The multipart upload blocks, so it runs on its own thread and reports back only
			// through dataHandler messages with what 3.
			new Thread() {
				@Override
				public void run() {

					uploadKeys = new String[] { "city_id", "f_id", "class",
							"type", "ask_id" };

					uploadValues = new String[] { prefs.getValue("city_id"),
							prefs.getValue("f_id"), "2", "1", questionId };

					try {

						String json = NetWork.uploadMultipartEncrypted(String
								.format(Config.API_URL_FORMAT, "ask", "doReply"),
								uploadKeys, uploadValues,
								new String[] { "content" },
								new String[] { imagePath });

						Message msg = Message.obtain(dataHandler, 3, json);
						dataHandler.sendMessage(msg);

					} catch (ClientProtocolException e) {
						e.printStackTrace();
						// An empty result makes case 3 show the retry dialog, which calls
						// uploadImage again with the same imagePath.
						dataHandler.sendMessage(Message.obtain(dataHandler, 3, ""));
					} catch (IOException e) {
						e.printStackTrace();
						dataHandler.sendMessage(Message.obtain(dataHandler, 3, ""));
					}
				};
			}.start();

		}

	}

	/**
	 * 从相册选择
	 * 
	 */
	@SuppressWarnings("deprecation")
	public final void pickFromGallery() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// Request code 1 routes the picked content to the gallery branch of onActivityResult.
		startActivityForResult(intent, 1);
	}

	/**
	 * 拍照
	 * 
	 */
	public final void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 拍照并保存
		String filename = "ask_temp_img_" + System.currentTimeMillis() + ".jpg";

		// The file is created before the camera starts, which writes the photo into it through
		// EXTRA_OUTPUT; request code 2 selects the camera branch of onActivityResult.
		tempImageFile = new File(Config.getImageDir(context), filename);
		if (!tempImageFile.exists()) {
			try {
				tempImageFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempImageFile));
		startActivityForResult(intent, 2);
	}

	MyDialog5 closeDialog;

	/** 显示关闭对话框 */
	public final void showCloseDialog() {

		// The close request uses what 1 but goes to closeHandler, so it is not confused with the
		// message-list case of dataHandler.
		closeDialog = new MyDialog5(this, new MyDialog5.setClick() {

			@Override
			public void onConfirm() {

				PreferencesHelper prefs = new PreferencesHelper(context);
				Map<String, String> params = new HashMap<String, String>();
				params.put("f_id", prefs.getValue("f_id"));
				params.put("city_id", prefs.getValue("city_id"));
				params.put("ask_id", questionId);

				ConnectionUntil.requestJsonWithMap(context, params, "close",
						"ask", 1, true, closeHandler);

			}

			@Override
			public void onCancel() {

			}
		});
		closeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		closeDialog.show();
	}

	// 接收消息，刷新界面
	public BroadcastReceiver newMsgReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A reload needs the adapter to exist and the askid extra to equal questionId; the
			// unread counter for ask is then reset to 0.
			if (intent.getAction().equals(Config.ACTION_NEW_MESSAGE)) {
				String askid = "";
				if (intent.hasExtra("askid")) {
					askid = intent.getStringExtra("askid");
				}

				if (adapter != null) {
					if (askid.equals(questionId))
					{
						loadMessages();// 重新加载

						// 清空通知
						NewMsgNum.updateNewNum(WeixinChatDemoActivity.this,
								"ask", 0);
					}
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Wrapped in try so a failure to unregister does not stop super.onDestroy from running.
		try {
			if (newMsgReceiver != null) {
				unregisterReceiver(newMsgReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监控返回键
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			
			Intent intent = new Intent(WeixinChatDemoActivity.this,
					MyZixun_Activity.class);
			prefs.putValue("pay_type", "");

			intent.putExtra("back_type", "1");
			startActivity(intent);


		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled results are ignored. Both branches shrink the image with decodeThumbnail, save
		// it under a timestamped name with Until.saveBitmap and upload the saved file.
		if (resultCode == RESULT_OK) {
			Bitmap bitmap;
			switch (requestCode) {
			case 1: {// 选择照片之后
				if (data != null && data.getData() != null) {
					String picturePath = null;
					// The content Uri is turned into a file path through the DATA column; if no
					// row or column is found, the user is sent back to the source dialog.
					Cursor cursor = managedQuery(data.getData(),
							new String[] { MediaStore.Images.Media.DATA },
							null, null, null);
					if (cursor != null && cursor.moveToFirst()) {
						int column_index = cursor
								.getColumnIndex(MediaStore.Images.Media.DATA);
						if (column_index >= 0) {
							picturePath = cursor.getString(column_index);
						}
					}

					if (!Until.isNullOrEmpty(picturePath)) {
						bitmap = decodeThumbnail(picturePath, 800, 480);
					} else {
						Toast.makeText(context, "图片获取失败，请重新选择。", Toast.LENGTH_SHORT).show();
						showImageSourceDialog();
						return;
					}

					imagePath = Until.saveBitmap(context, bitmap,
							"ask_temp_img_" + System.currentTimeMillis());

					uploadImage();
				}
				break;
			}
			case 2: {// 拍照之后

				// Uses the file prepared in takePhoto; if it was never set, the source dialog is
				// shown again.
				if (tempImageFile != null
						&& !Until.isNullOrEmpty(tempImageFile.getAbsolutePath())) {
					bitmap = decodeThumbnail(tempImageFile.getAbsolutePath(),
							800, 480);
				} else {
					Toast.makeText(context, "图片获取失败，请重新选择。", Toast.LENGTH_SHORT).show();
					showImageSourceDialog();
					return;
				}

				imagePath = Until.saveBitmap(context, bitmap, "ask_temp_img_"
						+ System.currentTimeMillis());

				uploadImage();

				break;
			}
			default:
				break;
			}
		}

	}

}
