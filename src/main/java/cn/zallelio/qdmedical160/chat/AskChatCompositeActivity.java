/*
 * Runs the chat screen for one consultation question. It loads the question's details from the
 * launching intent, or from saved preferences when the screen is reopened with pay_type. It then
 * fetches the full message history from the server and copies it into a per-question table behind
 * the message content provider. A CursorLoader on that table feeds the list adapter. Outgoing
 * text, voice, image and video messages are first inserted as local rows and then sent, and
 * main-thread handlers rewrite each row's status from the server or upload replies. Fields such as
 * uploadingId, successMd5, answerType, fileType and filePath describe only the message being sent
 * now, so each new send overwrites them.
 */
package cn.zallelio.qdmedical160.chat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.LoaderManager;
import android.content.BroadcastReceiver;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.activity.CommentActivityTwo;
import cn.zallelio.qdmedical160.activity.JiFenChongZhiActivity;
import cn.zallelio.qdmedical160.adapter.MyDialog;
import cn.zallelio.qdmedical160.adapter.MyDialog5;
import cn.zallelio.qdmedical160.adapter.MyDialog7;
import cn.zallelio.qdmedical160.adapter.MyDialog7.setClick;
import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.data.MyZixun;
import cn.zallelio.qdmedical160.data.User;
import cn.zallelio.qdmedical160.network.ConnectionUntil;
import cn.zallelio.qdmedical160.network.UserReq;
import cn.zallelio.qdmedical160.network.ZixunXiangqingReq;
import cn.zallelio.qdmedical160.until.AsynImageLoader;
import cn.zallelio.qdmedical160.until.Config;
import cn.zallelio.qdmedical160.until.GetHttpClient;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.QDApplicationContext;
import cn.zallelio.qdmedical160.until.Until;

import com.baidu.push.example.NewMsgNum;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 咨询聊天界面
 */
public class AskChatCompositeActivity extends OpenSysToolsBaseActivity implements LoaderManager.LoaderCallbacks<Cursor>, ImageLoadingListener {
	private String	que;						// 咨询内容
	/**
	 * Sent as the class parameter by getSendMessageParams, which adds amr_time only when this is 3
	 * (voice).
	 */
	int			answerType	= 0;		// 消息类型
	// 1文字，2图片，3语音，4视频
	int			fileType	= -1;		// 附件类型 0图片，2语音，3视频，-1无附件
	boolean		isVoice		= false;	// 是否正在录音
	/**
	 * Both are epoch milliseconds; timeTask derives voiceLength from their difference on every
	 * tick.
	 */
	long		startVoiceTimeMillis = 0, stopVoiceTimeMillis = 0;// 开始录音时间，停止录音时间
	/**
	 * Whole seconds, truncated: a gap of 59,999 ms gives 59. It becomes file_play_time and the
	 * amr_time upload parameter.
	 */
	int			voiceLength	= 0;		// 录音长度
	/**
	 * Written by statusHandler case 0 and read by updatePro when progress reaches 100; it is
	 * shared by all uploads, so the value last stored wins.
	 */
	String successMd5="";		// 上传成功后返回的文件md5值
	double		file_play_time	= 0;	// 音频或视频播放时长
	String		file_size	= "";		// 上传的文件的总大小
	int page = 1;
	String f_id = ""; // 当前登录用户ID 自己id
	/**
	 * Numeric form of docId, parsed in onCreate only when docId is non-empty; otherwise it stays
	 * 0. It is matched against the f_id extra of refresh broadcasts and used as the sender filter
	 * on back press.
	 */
	int rev_id;
	/**
	 * Built in onCreate from ChatConfig.requestUrlPrefix with "ask" and "doReply";
	 * getSendMessageUrl hands it to every file upload.
	 */
	String sendMsgUrl = "";// 发送消息URL

	String que_id; // 问题ID
	private String que_time; // 咨询时间
	String doctorId = ""; // 医生ID，为"0"时不显示医生信息
	/**
	 * Copied from getQue_id, not from a doctor field. It names the per-conversation table "_ask_"
	 * + docId and is the sender_id filter on the recent table, so every URI and selection in this
	 * class depends on it.
	 */
	String docId;
	String docName = ""; // 医生姓名
	String docImg = ""; // 医生头像URL
	String ask_status = ""; // 咨询状态
	String ill = ""; // 咨询问题标题
	String num = ""; // 咨询问题编号
	String zcid = ""; // 医生级别
	String dep_name = "";// 科室名称
	String unit_name = "";// 医院名称
	private String need_pay = "";//是否需要支付
	/**
	 * Amount in hundredths, shown after integer division by 100: 550 is displayed as 5.
	 */
	int ask_pri=0;//咨询金额
	String status;
	int msg_id;
	String qid;
	String question;
	String questionUrl;
	
	/**
	 * Set only when the intent lacks pay_type. The history handler checks it for null before
	 * reading do_thx.
	 */
	MyZixun mItem;
	ContentResolver cr;
	PreferencesHelper mHelper;
	/**
	 * Created only at the end of onCreate, so only code that runs later, such as click handlers
	 * and dialogs, may read it.
	 */
	PreferencesHelper vHelper;
	User mUser;
	// UI areas;
	AskChatCompositeActivity mContext;
	ListView chat_for_question_listview;
	List<MessageItem> messagelist;
	AskChatCompositeAdapter mListAdapter;
	TextView	content;	// 问题描述标题
	TextView	time;		// 问题描述时间
	RelativeLayout	rl_zhifu;	// 是否关闭消息布局
	TextView	tv_zhifutips;	//套餐信息
	Button pay;				//支付按钮
	TextView tv_isclose;	//是否关闭消息
	TextView tv_doc_collection;	// 关注医生
	
	
	LinearLayout	voice_show_panel;		// 录音状态布局
	TextView		voice_time_show;		// 录音进度
	View			listViewFooter;		// 列表底部提示
	TextView	goto_comment;	// 去点评
	/**
	 * Same hundredth units as ask_pri. Set from the history reply (myscore) and from the balance
	 * reply in mCallBack1.
	 */
	int myscore =0;						//我的余额
	/**
	 * Main-thread handler for server replies, keyed by the request code passed with each call: 0
	 * is the doMark follow toggle, 1 the getInfo history, 2 the doReply of a text message, and 4
	 * doPay. msg.obj carries the raw JSON string, and a null or empty value is treated as a failed
	 * request.
	 */
	Handler mCallBack = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 0:
					if (!Until.isNullOrEmpty((String) msg.obj)) {
						try {
							JSONObject obj = new JSONObject((String) msg.obj);
							int status = obj.getInt("status");
							// Any positive status flips the local follow state instead of reading
							// it back, so the label is right only if mCollected matched the server
							// before the click.
							if (status>0) {
								if(mCollected){
									mCollected =false;
								tv_doc_collection.setText("+关注");
								}else{
									mCollected =true;
									tv_doc_collection.setText("已关注");
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				case 1:
					if (!Until.isNullOrEmpty((String) msg.obj)) {
						// fetchMessageJson also updates the payment views, need_pay, ask_pri and
						// myscore as side effects, so those are refreshed before the footer logic
						// below runs.
						messagelist = fetchMessageJson((String) msg.obj);
						int num = messagelist.size();
						if (num > 0) {
							listViewFooter.setVisibility(View.VISIBLE);
							TextView conntent = (TextView) listViewFooter.findViewById(R.id.goto_top);
							conntent.setText(getResources().getString(
									R.string.msg_loading_his_msg));
						} else {
							chat_for_question_listview.removeFooterView(listViewFooter);
						}
						// Counts doctor messages (user_type "2") and stops at three, since only
						// reaching three matters. With doctor messages at positions 0, 4, 7 and 9,
						// the loop breaks at position 7.
						int j = 0;
						// 判断是否显示去点评
						for (int k = 0; k < num; k++) {
							if (messagelist.get(k).getUser_type().equals("2"))
								j++;
							if (j >= 3)
								break;
						}
						// These checks run in order and each overwrites the footer text, so the
						// zcid "29" text beats the doctor-reply text, which beats the plain
						// history text.
						if (j > 0) {
							listViewFooter.setVisibility(View.VISIBLE);
							TextView conntent = (TextView) listViewFooter.findViewById(R.id.goto_top);
							conntent.setText(getResources().getString(
									R.string.msg_loading_his_msg_2));
						}if (!TextUtils.isEmpty(zcid)) {
							if(zcid.equals("29")){
								listViewFooter.setVisibility(View.VISIBLE);
								TextView conntent = (TextView) listViewFooter.findViewById(R.id.goto_top);
								conntent.setText(getResources().getString(
										R.string.msg_loading_his_msg_3));
							}
						}

						// The comment button replaces the follow button only after at least three
						// doctor replies and while do_thx is "0".
						if (j >= 3 && mItem != null && mItem.getDo_thx().equals("0")) {
							goto_comment.setVisibility(View.VISIBLE);
							tv_doc_collection.setVisibility(View.GONE);
						} else {
							tv_doc_collection.setVisibility(View.VISIBLE);
							goto_comment.setVisibility(View.GONE);
						}
						if (num > 0) {
							// Delete is called with no selection before the batch insert, so the
							// table ends up holding the server list rather than a merge with older
							// local rows.
							getContentResolver().delete(Uri.parse("content://cn.zallelio.qdmedical160.provider.MessageProvider/_ask_" + docId),null, null);
							// 存入数据库
							ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
							for (int i = 0; i < num; i++) {
								operations.add(ContentProviderOperation
										.newInsert(Uri.parse("content://cn.zallelio.qdmedical160.provider.MessageProvider/_ask_" + docId))
										.withValues(messagelist.get(i).toContentValues())
										.build());
							}
							// Exceptions from applyBatch are ignored, so a failed batch leaves the
							// table as the delete left it.
							try {
								mContext.getContentResolver().applyBatch(
										"cn.zallelio.qdmedical160.provider.MessageProvider",
										operations);
							} catch (Exception e) {
							}
						}
					} else {
						Until.showConfirmDialog(mContext, "获取信息失败，是否重新获取?", "提示", "确定", "取消", new ICallback() {
							@Override
							public void onFlishOnclik() {
								requestMsg();
							}
						});
					}
					break;
				case 2:// 发送
					
					if (!Until.isNullOrEmpty((String) msg.obj)) {
						try {
							JSONObject obj = new JSONObject((String) msg.obj);
							// On success, data carries the server message id. It updates the
							// unread counter and is written to the row together with status 1.
							if (obj.getInt("status") > 0) {
								String msgId = obj.getString("data");
								if(msgId!=null){
									NewMsgNum.updateNewNum(mContext, docId,Integer.parseInt(msgId));
								}else {
									msgId = "2121212121212";
								}
								status = "2";
								ContentValues values = new ContentValues();
								values.put("status", 1);
								values.put("msg_id", msgId);
								// 更新发送状态
								updateStatus(values, uploadingId);
								Log.e("UPLOAD","上传完成,新消息状态:  id = " + uploadingId);
							} else {
								// -777 only reveals the payment bar and hides the closed notice;
								// the row's status is not changed here.
								if (obj.getInt("status")==-777) {
									rl_zhifu.setVisibility(View.VISIBLE);
									tv_zhifutips.setVisibility(View.VISIBLE);
									pay.setVisibility(View.VISIBLE);
									tv_isclose.setVisibility(View.GONE);
								}else {
									// Any other non-positive status marks the row as status 4 and
									// shows the server's msg text.
									ContentValues values = new ContentValues();
									values.put("status", 4);
									// 更新发送状态
									updateStatus(values, uploadingId);
									Toast.makeText(AskChatCompositeActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
								}
							}
							mListAdapter.notifyDataSetChanged();
						} catch (JSONException e) {
							Log.e("JSONException", e.toString());
							// 更新消息状态
							ContentValues values = new ContentValues();
							values.put("status", 4);
							// 更新发送状态
							updateStatus(values, uploadingId);
							Log.e("Send", "send error");
						}
					} else {
						// 更新消息状态
						ContentValues values = new ContentValues();
						// With no reply the row is marked status 4, and the retry calls
						// requestSendMsg, which inserts another row for the same answer text.
						values.put("status", 4);
						// 更新发送状态
						updateStatus(values, uploadingId);
						Until.showConfirmDialog(mContext, "发送信息失败，是否重新发送?", "提示", "确定", "取消",
								new ICallback() {
									@Override
									public void onFlishOnclik() {
										requestSendMsg();
									}
								});
					}
					break;
					
					case 4://doPay
						// doPay result. Success hides the payment bar. Otherwise, a short balance
						// opens the recharge screen with the difference (myscore 200, ask_pri 500
						// gives 300) after storing pay_type "5". A sufficient balance requests the
						// question details again with this same handler.
						if (!Until.isNullOrEmpty((String) msg.obj)) {
							try {
								JSONObject obj = new JSONObject((String) msg.obj);
								String json = obj.getString("msg");
								Toast.makeText(mContext, json, Toast.LENGTH_SHORT).show();
								if (obj.getInt("status") > 0) {
									rl_zhifu.setVisibility(View.GONE);
									tv_zhifutips.setVisibility(View.GONE);
									pay.setVisibility(View.GONE);
								}else {
									if (myscore<ask_pri) {
										int je=Math.abs(myscore-ask_pri);
										Intent intent=new Intent(AskChatCompositeActivity.this,JiFenChongZhiActivity.class);
										intent.putExtra("money", je);
										mHelper.setValue("pay_type", "5");
										startActivity(intent);
									}else {
										ZixunXiangqingReq.requestZixunDetail(mContext, que_id, false, mCallBack);	
									}
								}
							} catch (JSONException e) {
									e.printStackTrace();
							}
						}else {
							// The failure dialog's confirm callback does nothing; it only informs.
							Until.showConfirmDialog(mContext, "支付失败", "提示", "确定", "取消", new ICallback() {
									@Override
									public void onFlishOnclik() {
									}
							});
						}
						break;
			}
		}
	};

	// ----------------------------------------- 问题图片下载
	// ---------------------------------------------
	public String questionFileLocal; // 本地文件
	String questionType; // 问题文件类型
	/**
	 * Handles the balance request started by payButtonClick. A parsed score goes into myscore and
	 * opens the payment dialog through dosubmit. A missing score sets myscore to 0 and shows no
	 * dialog.
	 */
	Handler mCallBack1 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:// 获取用户余额
					if (!Until.isNullOrEmpty((String) msg.obj)) {
						mUser = UserReq.parseUser((String) msg.obj);
						if (mUser != null) {
							if (mUser.getScore() != null) {
								// Integer.parseInt throws on a non-numeric score; nothing here
								// catches it.
								myscore = Integer.parseInt(mUser.getScore());
								dosubmit();
							}else {
								myscore =0;
							}
						}
					} else {
						Until.showConfirmDialog(mContext, "加载失败，是否重新加载?", "提示", "确定", "取消", new ICallback() {
							@Override
							public void onFlishOnclik() {
								UserReq.requestScore(mContext,
										true, mCallBack1);
							}
						});
					}
					break;
			}
		}
	};
	/**
	 * Chooses between two paths. With a pay_type extra, the screen is being reopened after
	 * recharge: it restores the fields that the other path saved to preferences and immediately
	 * sends doPay with reply code 4. Otherwise it reads the MyZixun item from the intent and saves
	 * those fields for that later reopening. On the pay_type path, docId, doctorId, zcid and the
	 * hospital fields keep their initial values.
	 */
	private void InitData() {
		Intent in = getIntent();
		if (getIntent().hasExtra("pay_type")) {
			docName = mHelper.getValue("docname");
			que_id = mHelper.getValue("que_id");
			ill = mHelper.getValue("chat_ill");
			ask_status = mHelper.getValue("ask_status");
			que = mHelper.getValue("que");
			
			// A fresh helper shadows the field for the three request parameters below.
			PreferencesHelper mHelper=new PreferencesHelper(mContext);
			Map<String, String> params = new HashMap<String, String>();
			params.put("f_id",mHelper.getValue("f_id"));
			params.put("city_id",mHelper.getValue("city_id"));
			params.put("ask_id",que_id);
			ConnectionUntil.requestJsonWithMap(mContext, params, "doPay", "ask", 4, true, mCallBack);		
		} else {
			mItem = (MyZixun) in.getSerializableExtra("myZixunItem");
			que = mItem.getQue(); // 问题
			que_id = mItem.getQue_id(); // 问题ID
			que_time= mItem .getTime();
			ask_status = mItem.getStatus();
			ill = mItem.getIll(); // 问题标题
			num = mItem.getQue_num();// 问题编号
			docId = mItem.getQue_id();
			doctorId = mItem.getDoctor_id();
			docName = mItem.getDoctor_name();
			zcid = mItem.getZcid();
			docImg = mItem.getAvatar();
			unit_name = mItem.getUnit_name();
			dep_name = mItem.getDep_name();
			// A collect value of "0" means not followed; any other value counts as followed.
			if (mItem.getCollect().equals("0"))
				mCollected = false;
			else
				mCollected = true;

			// These keys are exactly the ones read back on the pay_type path above, so both lists
			// must change together.
			mHelper.setValue("docname", docName);
			mHelper.setValue("que_id", que_id);
			mHelper.setValue("chat_ill", ill);
			mHelper.setValue("ask_status", ask_status);
			mHelper.setValue("que", que);
		}
	}

	private void InitTopView() {
		findViewById(R.id.btn_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports RESULT_OK to the caller before closing, as the back key does.
				setResult(RESULT_OK);
				finish();
			}
		});
		((TextView) findViewById(R.id.head_title)).setText(docName); // 头部title
		findViewById(R.id.btn_more).setVisibility(View.GONE);
		((RelativeLayout) findViewById(R.id.rl_3_bottom))
				.setVisibility(View.GONE);

	}

	// 当前日期时间，格式 年-月-日 时:分
	private String getDate() {
		// Month, day and hour are not zero-padded; only minutes are, so hour 9 and minute 5 give
		// "9:05".
		Calendar c = Calendar.getInstance();
		String year = String.valueOf(c.get(Calendar.YEAR));
		String month = String.valueOf(c.get(Calendar.MONTH) + 1);
		String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		String hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
		String mins = String.valueOf(c.get(Calendar.MINUTE));
		if (mins.length() == 1)
			mins = "0" + mins;
		StringBuffer sbBuffer = new StringBuffer();
		sbBuffer.append(year + "-" + month + "-" + day + " " + hour + ":" + mins);
		return sbBuffer.toString();
	}

	// 生成本地消息的随机编号
	private String getRandomKey() {
		// nextInt(10) + 1 yields 1 to 10. Keys made within the same second share the date part and
		// differ only by that suffix, which can repeat.
		String date = new SimpleDateFormat("MMddHHmmss").format(new Date());
		Random random = new Random();
		return date + "-" + (random.nextInt(10) + 1);
	}

	/**
	 * Payment starts with a balance request; the dialog appears only once mCallBack1 receives the
	 * reply and calls dosubmit.
	 */
	public void payButtonClick() {
		UserReq.requestScore(mContext,
				true, mCallBack1);
	}
	//支付对话框
	String answer, answerUrl;
	Dialog dialog;
	MyDialog5 dialog2;
	/**
	 * Runs after the balance is known. If the balance is below ask_pri, it stores pay_type "5" and
	 * doctor_id and shows MyDialog with the shortfall. Otherwise it shows MyDialog7 with both
	 * amounts divided by 100, and its onComfirmClick2 sends doPay with reply code 4 to mCallBack.
	 */
	public void dosubmit(){
		if (mContext != null) {
			if (myscore<ask_pri) {
				vHelper.setValue("pay_type", "5");
				vHelper.setValue("doctor_id", docId);
				MyDialog payDialog = new MyDialog(mContext,Math.abs((myscore-ask_pri)),mUser);
				payDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				try {
					payDialog.show();
				} catch (Exception e) {

				}
				} else {
					dialog = new MyDialog7(mContext, new setClick() {
						public void onComfirmClick() {

						}

						@Override
						public void onComfirmClick2(String doc_id) {
							
							vHelper=new PreferencesHelper(mContext);
							Map<String, String> params = new HashMap<String, String>();
							params.put("f_id", vHelper.getValue("f_id"));
							params.put("city_id",vHelper.getValue("city_id"));
							params.put("ask_id", que_id);
							ConnectionUntil.requestJsonWithMap(mContext, params, "doPay", "ask", 4, true, mCallBack);
				}
				},
				getResources().getString(R.string.chat_dialog_tips,
						String.valueOf(myscore / 100),
						String.valueOf(ask_pri / 100)));

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		}
}
}
	/**
	 * Initialised from the item's collect value in InitData and toggled by every successful doMark
	 * reply.
	 */
	boolean	mCollected	= false;

	// 用于下载文件
	public void downloadQuestionFileThread(String download_url,
			final Handler handler, String fileLocalPath, final String tag) {
		InputStream is = null;
		FileOutputStream out = null;
		try {
			URL url = new URL(download_url);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);
			is = conn.getInputStream();
			// 获取文件大小
			int file_len = conn.getContentLength();
			// A content length of zero or less (unknown or empty) is reported as failure with 0,
			// and no file is created.
			if (file_len > 0) {
				byte[] buf = new byte[512];
				File file = new File(fileLocalPath);
				// The file is recreated so that no bytes from an earlier download remain.
				if (!file.exists()) {
					file.createNewFile();
				} else {
					file.delete();
					file.createNewFile();
				}
				out = new FileOutputStream(file, false);
				int saveImgLen = 0;
				int len = 0;
				int percent = 0;
				int lastPercent = 0;
				while ((len = is.read(buf)) > 0) {
					out.write(buf, 0, len);
					saveImgLen += len;
					percent = (int) ((((float) saveImgLen) / ((float) file_len)) * 100.0f);
					if (percent - lastPercent > 0) {
						Message message = handler.obtainMessage();
						message.what = 2;
						message.arg1 = percent;
						message.arg2 = Integer.parseInt(tag);
						handler.sendMessage(message);
						lastPercent = percent;
					}
				}
				// Closed before the success message so the file is complete when the handler
				// reacts; the finally block's second close is harmless.
				out.close();
				handler.sendEmptyMessage(1);
				return;
			}
			handler.sendEmptyMessage(0);
		} catch (OutOfMemoryError e) {
			handler.sendEmptyMessage(0);
			e.printStackTrace();
		} catch (MalformedURLException e) {
			handler.sendEmptyMessage(0);
		} catch (IOException e) {
			handler.sendEmptyMessage(0);
		} finally {
			closeQuietly(is);
			closeQuietly(out);
		}
	}

	// 用于下载文件
	public void downloadQuestionFileThread2(String download_url,
			final Handler handler, String fileLocalPath, final String tag) {
		InputStream is = null;
		FileOutputStream out = null;
		try {
			URL url = new URL(download_url);
			is = url.openStream();
			int file_len = GetHttpClient.getContentLength(download_url);
			if (file_len != -1) {
				byte[] buf = new byte[512];
				File file = new File(fileLocalPath);
				if (!file.exists()) {
					file.createNewFile();
				} else {
					file.delete();
					file.createNewFile();
				}
				out = new FileOutputStream(file, false);
				int saveImgLen = 0;
				int len = 0;
				int percent = 0;
				int lastPercent = 0;
				while ((len = is.read(buf)) > 0) {
					out.write(buf, 0, len);
					saveImgLen += len;
					percent = (int) ((((float) saveImgLen) / ((float) file_len)) * 100.0f);
					if (percent - lastPercent > 0) {
						Message message = handler.obtainMessage();
						message.what = 2;
						message.arg1 = percent;
						message.arg2 = Integer.parseInt(tag);
						handler.sendMessage(message);
						lastPercent = percent;
					}
				}
				out.close();
				handler.sendEmptyMessage(1);
				return;
			}
			handler.sendEmptyMessage(0);
		} catch (OutOfMemoryError e) {
			handler.sendEmptyMessage(0);
			e.printStackTrace();
		} catch (MalformedURLException e) {
			handler.sendEmptyMessage(0);
		} catch (IOException e) {
			handler.sendEmptyMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(0);
		} finally {
			closeQuietly(is);
			closeQuietly(out);
		}
	}

	/**
	 * Close errors are ignored so cleanup in finally blocks never throws.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Returns an empty list for null, empty, non-positive-status or unparsable input. If parsing
	 * fails midway, the items added before the error are still returned. Besides parsing, it
	 * updates the payment views and the need_pay, ask_pri and myscore fields, and fills f_id from
	 * preferences when empty.
	 */
	public List<MessageItem> fetchMessageJson(String result) {
		List<MessageItem> mList = new ArrayList<MessageItem>();
		String strtime;
		if (result == null) {
			return mList;
		}
		int istatus = result.length();
		if (istatus > 0) {
			try {
				JSONObject myJsonObject = new JSONObject(result);
				int status = myJsonObject.getInt("status");
				if (status > 0) {
					JSONObject msgObj = myJsonObject.getJSONObject("data");
					// need_pay keeps its last value across calls, so once it is "1" the payment
					// bar stays requested even if a later reply omits the key.
					if (msgObj.has("need_pay")) {
						need_pay=msgObj.getString("need_pay");
					}
					
					if (need_pay.equals("1")) {
						rl_zhifu.setVisibility(View.VISIBLE);
						tv_zhifutips.setVisibility(View.VISIBLE);
						pay.setVisibility(View.VISIBLE);
						tv_isclose.setVisibility(View.GONE);
					}
					
					if (msgObj.has("ask_pri")) {
						ask_pri =Integer.parseInt(msgObj.getString("ask_pri"));
					}
					// Integer division: an ask_pri of 1550 is shown as 15.
					tv_zhifutips.setText("医生已经免费回复五次,您需要支付"+ask_pri/100+"元)才能继续向医生提问。");
					
					if (msgObj.has("myscore")) {
						myscore =Integer.parseInt(msgObj.getString("myscore"));
					}
					if (msgObj.has("list")) {
						JSONArray msgArray = msgObj.getJSONArray("list");
						for (int i = 0; i < msgArray.length(); i++) {
							JSONObject tmp = new JSONObject(
									msgArray.get(i).toString());
							MessageItem temp = new MessageItem();
							if (tmp.has("msg_id")) {
								temp.setMsg_id(tmp.getString("msg_id"));
							}
							if (tmp.has("time")) {
								temp.setSend_time(tmp.getString("time"));
							}
							// When both are present, strtime (converted by TimeStamp2Date)
							// overrides time.
							if (tmp.has("strtime")) {
								temp.setSend_time(TimeStamp2Date(tmp.getString("strtime")));
							}
							// A message without class is treated as text, class "1".
							String msgType = "1";
							if (tmp.has("class")) {
								msgType = tmp.getString("class");
							}
							temp.setMsg_type(msgType);
							// 是否是新增字段
							if (tmp.has("type"))
								temp.setUser_type(tmp.getString("type"));
							else
								temp.setUser_type("1");
							// A malformed amr_time is ignored and the play time stays unset.
							try {
								if (tmp.has("amr_time"))
									temp.setFile_play_time(Double.parseDouble(tmp.getString("amr_time")));
							} catch (Exception e) {

							}
							temp.setStatus("1");
							if (msgType.equals("1")) {
								if (tmp.has("text"))
									temp.setMsg_content(tmp.getString("text"));
								temp.setFile_path("");
							} else if (msgType.equals("2")
									|| msgType.equals("3")) {
								temp.setMsg_content("");
								strtime = tmp.getString("text");
								temp.setFile_path(strtime);
								temp.setFile_name(strtime.substring(strtime
										.lastIndexOf("/") + 1));
							}

							// Type "2" is the doctor's side: the doctor is the sender and the user
							// the receiver. Every other type is the user's own message with the
							// roles reversed.
							if (temp.getUser_type().equals("2")) {
								temp.setUser_name(docName);
								temp.setUser_face(docImg);
								temp.setSender_id(docId);
								if (Until.isNullOrEmpty(f_id))
									f_id = mHelper.getValue("f_id");
								temp.setRev_id(f_id);
							} else {
								String username = mHelper
										.getValue("login_username");
								if (Until.isNullOrEmpty(f_id))
									f_id = mHelper.getValue("f_id");
								if (Until.isNullOrEmpty(QDApplicationContext.loginUserHead))
									QDApplicationContext.loginUserHead = mHelper.getValue("login_userhead");
								
								temp.setRev_id(docId);
								temp.setSender_id(f_id);
								temp.setUser_name(username);
								temp.setUser_face(QDApplicationContext.loginUserHead);
							}
							mList.add(temp);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();

			}
		}
		return mList;
	}

	/**
	 * Parameters for file uploads. content is always empty because the file itself is the payload,
	 * and amr_time is added only for voice (answerType 3).
	 */
	public Map<String, String> getSendMessageParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "1");
		params.put("ask_id", que_id); //
		params.put("f_id", mHelper.getValue("f_id"));
		params.put("class", answerType + "");
		params.put("city_id", mHelper.getValue("city_id"));
		params.put("content", ""); // 没有文本消息
		if (answerType == 3)
			params.put("amr_time", voiceLength + "");
		params.put("token", ConnectionUntil.getToken());
		return params;
	}

	public String getSendMessageUrl() {
		return sendMsgUrl;
	};

	/**
	 * Returns the path to upload. Bitmaps over 512 KB (524,288 bytes) are reloaded from filePath
	 * scaled to 480 by 800 and saved as a temporary JPEG. For example, a 1000x800 ARGB_8888 bitmap
	 * of 3,200,000 bytes takes that branch. The bmp argument is used only for this size test.
	 */
	public String imageProcessing(Bitmap bmp) {
		String fileName = "";
		if (bmp.getByteCount() > 512 * 1024) {
			bmp = getImageThumbnail(filePath, 480, 800);
			// 得到临时文件名 保存图片
			fileName = "tempUplpad_"
					+ String.valueOf(new Random().nextInt(10000)) + ".jpg";
			filePath = Until.saveBitmap(mContext, bmp, fileName);
		}
		return filePath;
	}

	/**
	 * The input bar must be built first, because it creates the send and voice buttons wired up
	 * below.
	 */
	void init() {
		initInputBar();
		initFaceAndGif();
		send_message_btn.setOnClickListener(new clickListener(
				R.id.send_message_btn));
		start_voice_btn.setOnClickListener(sendAttachment);

		initVoiceShow();
	}

	public void initView() {
		tv_isclose = (TextView) findViewById(R.id.tv_isclose);
		content = (TextView) this.findViewById(R.id.intr_content);
		content.setText(ill);
		time = (TextView) this.findViewById(R.id.time);
		time.setText(que_time);
		rl_zhifu = (RelativeLayout) findViewById(R.id.text_zhifu);
		tv_zhifutips = (TextView)findViewById(R.id.zhifu_tips);
		pay = (Button) findViewById(R.id.btn_goto_pay);							//支付按钮
		pay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				payButtonClick();
			}
		});
		
		// Status "2" shows the closed notice and hides the whole input bar, so no further messages
		// can be sent.
		if (ask_status.equals("2")) {
			rl_zhifu.setVisibility(View.VISIBLE);
			tv_isclose.setVisibility(View.VISIBLE);
			tv_zhifutips.setVisibility(View.GONE);
			pay.setVisibility(View.GONE);
			rl_bottom.setVisibility(View.GONE);
		}
		// Doctor info is hidden only for doctorId "0"; the empty value left by the pay_type path
		// still shows it.
		if (!doctorId.equals("0"))
			findViewById(R.id.lin_doctor_info)
					.setVisibility(View.VISIBLE);
		else
			findViewById(R.id.lin_doctor_info)
			.setVisibility(View.GONE);

		ImageView head_icon = (ImageView) findViewById(R.id.doctor_img);
		if (!Until.isNullOrEmpty(docImg)) {
			AsynImageLoader.loadImage(mContext, docImg, head_icon);
		}
		((TextView) findViewById(R.id.doctor_name)).setText(docName);
		((TextView) findViewById(R.id.ill_title))
				.setText(Until.getDoctorTitle(zcid));
		((TextView) findViewById(R.id.ill_desc)).setText(unit_name + " | "
				+ dep_name);

		tv_doc_collection = (TextView) findViewById(R.id.doc_collection);
		tv_doc_collection.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The follow toggle goes through doMark with reply code 0, which mCallBack uses to
				// flip the label.
				if (Until.checkLogin(mContext)) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("city_id", vHelper.getValue("city_id"));
					params.put("f_id", vHelper.getValue("f_id"));
					params.put("type", "1");
					params.put("type_id", doctorId);

					ConnectionUntil.requestJsonWithMap(mContext, params, "doMark", "user",
							0, true, mCallBack);
				}
			}
		});
		if (mCollected) {
			tv_doc_collection.setText("已关注");
		} else {
			tv_doc_collection.setText("+关注");
		}
		goto_comment = (TextView) this.findViewById(R.id.goto_comment);
		goto_comment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog aDialog = new AlertDialog.Builder(mContext)
						.setTitle("点评提示")
						.setMessage(mContext.getResources().getString(R.string.tips_msg_comment))
						.setPositiveButton("我要点评",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										Intent intent = new Intent(mContext, CommentActivityTwo.class);
										// Passes mItem to the comment screen; on the pay_type path
										// it is null.
										intent.putExtra("myZixunItem", mItem);
										mContext.startActivity(intent);
									}
								}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {dialog.dismiss();}
						}).create();
				aDialog.show();
			}
		});
	}

	/**
	 * The voice button toggles by comparing its current label with the two string resources, so
	 * the label is the recording state the user sees.
	 */
	View.OnClickListener	sendAttachment	= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.start_voice_btn: {
					if (start_voice_btn.getText().toString()
							.equals(getResources().getString(R.string.btn_voice)))
						// 按钮为开始录音时
						startVoiceHandler(); // 开始录音处理函数
					// 按钮为结束录音时
					else if (start_voice_btn.getText().toString()
							.equals(getResources().getString(R.string.btn_voice2)))
						stopVoiceHandler(); // 结束录音
				}
					break;
			}
		}
	};


	void initVoiceShow() {
		voice_show_panel = (LinearLayout) findViewById(R.id.voice_show_panel);
		voice_time_show = (TextView) findViewById(R.id.voice_time_show);
	}

	/**
	 * Runs on the main thread for timeTask, which ticks on a timer thread. Code 1 shows the
	 * elapsed seconds, 2 hides the panel, and 3 hides it and also stops and sends the recording.
	 */
	Handler	refreshTimeText	= new Handler() {
								@Override
								public void handleMessage(android.os.Message msg) {
									if (msg.what == 1) { // 主线程显示更新录音时间
										voice_show_panel.setVisibility(View.VISIBLE);
										voice_time_show.setText((String) msg.obj);
									}
									else if (msg.what == 2) { // 关闭显示
										voice_show_panel.setVisibility(View.GONE);
										voice_time_show.setText((String) msg.obj);
									}
									else if (msg.what == 3) { // 关闭显示
										voice_show_panel.setVisibility(View.GONE);
										voice_time_show.setText((String) msg.obj);
										stopVoiceHandler(); // 结束录音
									}
									super.handleMessage(msg);
								}
							};

	/**
	 * Ticks once a second on the Timer's thread. It cancels itself and its timer either when
	 * recording has stopped or once more than 59 seconds have passed. The timer field must be set
	 * before scheduling, because run calls timer.cancel.
	 */
	class timeTask extends TimerTask {
		Timer timer;

		@Override
		public void run() {
			if (isVoice) { // 如果是录音状态
				stopVoiceTimeMillis = System.currentTimeMillis();
				// Example: 60,500 ms gives 60, which exceeds 59 and triggers the automatic send.
				voiceLength = Integer.parseInt(String
						.valueOf((stopVoiceTimeMillis - startVoiceTimeMillis)
								/ 1000)); // 获取录音时长（秒）
				if (voiceLength > 59)
				// 超过60秒自动发送
				{
					Message msg = refreshTimeText.obtainMessage(); // 中断录音发送，主线程显示更新录音时间
					msg.obj = "录音超过60秒，已自动发送";
					msg.what = 3;
					refreshTimeText.sendMessage(msg);
					cancel();
					timer.cancel();
				} else {
					Message msg = refreshTimeText.obtainMessage(); // 跟新UI
					msg.obj = voiceLength + ""; // 实时显示提示
					msg.what = 1;
					refreshTimeText.sendMessage(msg);
					isVoice = true;
				}
			} else {
				Message msg = refreshTimeText.obtainMessage(); // 跟新UI
				msg.obj = "00:00";
				msg.what = 2;
				refreshTimeText.sendMessage(msg);
				cancel();
				timer.cancel();
			}
		}
	}

	/**
	 * If initRecorder leaves recorder null, it returns before any recording state changes, so the
	 * button label and timer stay as they were.
	 */
	public void startVoiceHandler() {
		initRecorder();
		if (recorder == null) {
			Toast.makeText(mContext, "录音失败", Toast.LENGTH_SHORT).show();
			return;
		}
		startRecorder();
		startVoiceTimer(); // 启动录音定时器
		answerType = 3;
		fileType = 2; // 录音
		isVoice = true;
		start_voice_btn.setText(getResources().getString(R.string.btn_voice2));
	}

	// 开始录音计时
	void startVoiceTimer() {
		startVoiceTimeMillis = System.currentTimeMillis();
		Timer timer = new Timer();
		timeTask task = new timeTask();
		task.timer = timer;
		timer.schedule(task, 0, 1000);
	}

	/**
	 * Clearing isVoice makes the next timer tick hide the panel and cancel the timer. voiceLength
	 * is the value from the last tick, so a manual stop keeps whole seconds. The recording is then
	 * inserted as a local row and uploaded with the voice parameters.
	 */
	public void stopVoiceHandler() {
		stopRecorder();
		isVoice = false;
		file_size = new File(filePath).length() + "";
		file_play_time = voiceLength;
		int newId = insertNewMessage();
		uploadFile(updatePro, statusHandler, getSendMessageUrl(),
				this, newId, rev_id, false, getSendMessageParams());

		// 状态复位
		start_voice_btn.setText(getResources().getString(R.string.btn_voice));
	}

	// 从数据库获取数据
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
		// Ordered by _id, so rows appear in insertion order and the newest local message is last.
		return new CursorLoader(
				this,
				Uri.parse("content://cn.zallelio.qdmedical160.provider.MessageProvider/_ask_" + docId), null, null, null, "_id");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cr) {
		mListAdapter.swapCursor(cr);
		int num = this.chat_for_question_listview.getLastVisiblePosition()
				- this.chat_for_question_listview.getFirstVisiblePosition();
		this.chat_for_question_listview.setSelection(cr.getCount() - num);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> arg0) {
		mListAdapter.swapCursor(null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_FIRST_USER is ignored without reaching super. Codes 10 and 12 decode the image
		// already at filePath, code 11 reads the picked image's _data path, and code 13 reads a
		// picked video's _data and _size.
		if (resultCode == RESULT_FIRST_USER) {
			return;
		}
		int newId;
		switch (requestCode) {
			case 10:
				try {
					Bitmap bmp = null;
					BitmapFactory.Options options = new BitmapFactory.Options();
					// Halves each dimension while decoding, so the bitmap uses about a quarter of
					// the memory.
					options.inSampleSize = 2;
					bmp = BitmapFactory.decodeFile(filePath, options);
					if (bmp != null) {
						filePath = imageProcessing(bmp); // 改了改路径和大小				
						answerType = 2;
						fileType = 0;
						newId = insertNewMessage();
						uploadFile(updatePro, statusHandler,getSendMessageUrl(), this, newId,
								rev_id, false, getSendMessageParams());
					} else
						Toast.makeText(mContext,"操作过快，读取图片失败！", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 11:
				try {
					if (data != null && data.getData() != null) {
						Bitmap bmp = null;
						{
							Cursor cursor = this
									.managedQuery(data.getData(),
											new String[] {"_data"},
											null, null, null);
							if (cursor != null) {
								int column_index = cursor
										.getColumnIndexOrThrow("_data");
								cursor.moveToFirst();
								String filePaths = cursor
										.getString(column_index);								

								// An empty path does nothing and shows no message.
								if (filePaths == null || filePaths.equals(""))
									;
								else {									
									filePath = filePaths;

									// Picked images are always scaled and saved to a temporary
									// file, unlike codes 10 and 12, which do so only above 512 KB.
									bmp = getImageThumbnail(filePath, 480, 800);
									// 得到临时文件名 保存图片
									String fileName = "tempUplpad_"
											+ String.valueOf(new Random()
													.nextInt(10000))
											+ ".jpg";
									filePath = Until.saveBitmap(
											mContext, bmp, fileName);

									answerType = 2;
									fileType = 0;
									newId = insertNewMessage();
									uploadFile(updatePro, statusHandler,
											getSendMessageUrl(), this, newId,
											rev_id, false,
											getSendMessageParams());
								}
							} else
								Toast.makeText(mContext,
										"图片读取失败！", Toast.LENGTH_SHORT).show();

						}

					} else
						Toast.makeText(mContext,
								"操作过快，读取图片失败！", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {

					e.printStackTrace();
				}
				break;
			case 12:
				try {
					Bitmap bmp = null;
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 2;
					bmp = BitmapFactory.decodeFile(filePath, options);
					if (bmp != null) {
						filePath = imageProcessing(bmp); // 改了改路径和大小
						
						answerType = 2;
						fileType = 0;
						newId = insertNewMessage();
						uploadFile(updatePro, statusHandler,
								getSendMessageUrl(), this, newId, rev_id,
								false, getSendMessageParams());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 13:
				if (data != null) {
					Uri uri = data.getData();
					if (uri != null) {
						Cursor cursor = getContentResolver().query(uri,
								new String[] {"_data", "_size"},
								null, null, null);
						if (cursor != null && cursor.moveToFirst()) {
							answerType = 4;
							fileType = 3;
							// Column 0 is _data and column 1 is _size, following the projection
							// order above.
							tempFilePathVideo = cursor.getString(0);
							filePath = cursor.getString(0);
							file_size = cursor.getString(1);
							file_play_time = getVideoLength(filePath);
							
							newId = insertNewMessage();
							uploadFile(updatePro, statusHandler,
									getSendMessageUrl(), this, newId, rev_id,
									false, getSendMessageParams());
						}
						if (cursor != null)
							cursor.close();
					} else {
						// A result with no URI returns early and skips super.onActivityResult.
						return;
					}
				}
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void InitReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Config.ACTION_REFRESH_MSG);
		registerReceiver(ref_receiver, filter);
	}

	@Override
	public void onBackPressed() {
		// The first back press only closes the extra input panel and resets the input mode.
		// Otherwise, rows from rev_id still at status 0 are set to 1 before finishing, and any
		// update error is ignored.
		if (rl_stu_bottom_2.isShown()) {
			rl_stu_bottom_2.setVisibility(View.GONE);
			voice_btn.setImageResource(R.drawable.btn_voice);
			inputModeFlag = 1;
		} else {
			try {
				ContentValues values = new ContentValues();
				values.put("status", 1);
				cr.update(Uri.parse("content://cn.zallelio.qdmedical160.provider.MessageProvider/_ask_" + docId),
						values, " sender_id = " + rev_id + " and status = 0 ",null);
			} catch (Exception e) {

			}
			finish();

		}

		overridePendingTransition(0, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_for_question);
		// 获取ContentResolve对象
		cr = getContentResolver();
		mContext = this;
		mHelper = new PreferencesHelper(mContext);
		InitData();// 初始化数据

		sendMsgUrl = String.format(ChatConfig.requestUrlPrefix, "ask", "doReply");
		f_id = mHelper.getValue("f_id");// 站内用户ID
		// docId must be numeric here, since parseInt throws otherwise.
		if(!Until.isNullOrEmpty(docId)){
			rev_id = Integer.parseInt(docId);
		}

		chat_for_question_listview = (ListView) findViewById(R.id.chat_for_question_listview);
		mListAdapter = new AskChatCompositeAdapter(
				this,
				R.layout.chat_for_question,
				null,// 第三个参数是游标
				new String[] { // 设置数据库的查询字段
						"user_name",
						"send_time", "msg_content" },
				new int[] { // 设置显示的UI
						R.id.name, R.id.send_time, R.id.chat_content },
				f_id); // 用户ID

		if (listViewFooter == null) {
			listViewFooter = LayoutInflater.from(mContext).inflate(
					R.layout.msg_listview_footer, null);
			chat_for_question_listview.addFooterView(listViewFooter);
			listViewFooter.setVisibility(View.GONE);
		}

		chat_for_question_listview.setAdapter(mListAdapter);
		// Loader id 0 is the only loader; onCreateLoader ignores the id.
		getLoaderManager().initLoader(0, null, this);
		init();
		InitTopView();
		initView();
		// Marks existing rows as read before the history request replaces the table contents.
		updateStatusReaded();
		page = 1;
		requestMsg();
		vHelper = new PreferencesHelper(mContext);
	}

	@Override
	protected void onDestroy() {
		try {
			if (ref_receiver != null)
				unregisterReceiver(ref_receiver);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event, and only when the extra panel is hidden, clears pay_type and
		// finishes with RESULT_OK; super is still called afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && !rl_stu_bottom_2.isShown()) {
			if (getIntent().hasExtra("pay_type")) {
				mHelper.setValue("pay_type", "");
			}
			setResult(RESULT_OK);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {

	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {

	}

	/**
	 * Asks for page 1 with a page size of 1000, so the whole history arrives in one reply, handled
	 * by mCallBack code 1.
	 */
	public void requestMsg() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("token", ConnectionUntil.getToken())); // token
		params.add(new BasicNameValuePair("city_id", mHelper.getValue("city_id"))); // city_id
																	// 城市ID
		params.add(new BasicNameValuePair("f_id", mHelper.getValue("f_id"))); // f_id
																// 当前用户userID
		params.add(new BasicNameValuePair("ask_id", que_id)); // 问题ID
		params.add(new BasicNameValuePair("psize", "1000"));
		params.add(new BasicNameValuePair("p", "1"));
		ConnectionUntil.requestJson(mContext, "ask",
				"getInfo", 1, params, true, "ask_getInfo", false,
				mCallBack);

	}

	/**
	 * Uses the current answer field. It inserts the local row first (setting uploadingId), clears
	 * the input, and then sends doReply with reply code 2, whose result is applied to that row.
	 */
	public void requestSendMsg() {
		insertNewMessage();
		chat_edit.setText("");
		Map<String, String> params = new HashMap<String, String>();
		params.put("city_id", mHelper.getValue("city_id"));
		params.put("ask_id", que_id); //
		params.put("f_id", mHelper.getValue("f_id"));
		params.put("type", "1");
		params.put("class", "1");
		params.put("content", answer);
		ConnectionUntil.requestJsonWithMap(mContext, params, "doReply", "ask", 2, false,
				mCallBack);
	}

	/**
	 * Sets status 2 and the server msg_id both on the recent entry for this conversation and on
	 * the single message row.
	 */
	public void sendSuccessed(String msgId, int id) { // 更改消息状态
		ContentValues values = new ContentValues();
		values.put("status", 2);
		values.put("msg_id", msgId);
		cr.update(Uri.parse("content://cn.zallelio.qdmedical160.provider.MessageProvider/recent"), values," sender_id = " + docId, null);
		cr.update(Uri.parse("content://cn.zallelio.qdmedical160.provider.MessageProvider/_ask_"+ docId), values, " _id = " + id,null);
	}

	/**
	 * The recent table is matched by sender_id = docId, the whole conversation entry, and the
	 * message row by _id. Both selections are built by string concatenation.
	 */
	public void updateStatus(ContentValues values, int id) { // 更改消息状态
		cr.update(
				Uri.parse("content://cn.zallelio.qdmedical160.provider.MessageProvider/recent"), values, " sender_id = " + docId, null);
		cr.update(
				Uri.parse("content://cn.zallelio.qdmedical160.provider.MessageProvider/_ask_" + docId), values, " _id = " + id, null);
	}

	// 更新所有状态为全部阅读
	public void updateStatusReaded() {
		ContentValues values = new ContentValues();
		values.put("status", 1);
		cr.update(
				Uri.parse("content://cn.zallelio.qdmedical160.provider.MessageProvider/recent"), values, " sender_id = " + docId, null);
		cr.update(
				Uri.parse("content://cn.zallelio.qdmedical160.provider.MessageProvider/_ask_" + docId), values, null, null);
	}

	int		uploadingId	= 0;
	/**
	 * Upload progress: msg.what is the percent and arg1 the row id. At 100 or more, the row gets
	 * status 0 and successMd5. Below that it gets status 3, and the file_md5 column temporarily
	 * holds the percent.
	 */
	private Handler updatePro = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			int id = msg.arg1;
			if (msg.what >= 100) {
				ContentValues values = new ContentValues();
				values.put("status", 0);
				values.put("file_md5", successMd5);
				updateStatus(values, id);
			} else {
				ContentValues values = new ContentValues();
				values.put("status", 3);
				values.put("file_md5", msg.what);
				updateStatus(values, id);
				Log.e("UPLOAD","上传更新数据进度   id = " + uploadingId + " progress = "+ msg.what + " % ");
			}
		}
	};
	/**
	 * Upload outcomes for row arg1: case 0 stores the returned md5 for updatePro, while cases 1
	 * and 2 mark the row as status 4 and show a network or server error.
	 */
	private Handler	statusHandler	= new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			int id = msg.arg1;
			ContentValues values;
			switch (msg.what) {
				case 0: // 成功后返回MD5
					successMd5 = (String) msg.obj;
					break;
				case 1:
					// 网络错误
					values = new ContentValues();
					values.put("status", 4);
					updateStatus(values, id);
					Toast.makeText(AskChatCompositeActivity.this, "无可用网络！", Toast.LENGTH_LONG).show();
					break;
				case 2:
					values = new ContentValues();
					values.put("status", 4);
					updateStatus(values, id);
					Toast.makeText(AskChatCompositeActivity.this, "找不到服务器地址", Toast.LENGTH_LONG).show();
					break;
			}
		}
	};

	/**
	 * Builds the local message from the shared send fields and inserts it into this conversation's
	 * table. uploadingId is taken from the returned URI. It then upserts the recent entry by
	 * counting rows with sender_id = docId. filePath must be non-null even for text messages,
	 * because the file name is cut from it; an empty path gives an empty name.
	 */
	public int insertNewMessage() {
		String msgId = docId + "_" + getRandomKey();
		String revId = QDApplicationContext.revId;
		String senderId = docId + "";
		String userName = answer;
		String msgContent = answer;
		String msgType = answerType + "";
		String sendTime = getDate();
		String fileName = filePath
				.substring(filePath.lastIndexOf("/") + 1);
		String fileTypes = fileType + "";
		String filePaths = filePath;
		String file_sizes = file_size;
		String userId = docName;
		if (Until.isNullOrEmpty(QDApplicationContext.loginUserHead))
			QDApplicationContext.loginUserHead = mHelper.getValue("login_userhead");
		
		String senderImageUrl = QDApplicationContext.loginUserHead;
		double file_time = file_play_time;
		MessageItem newItem = new MessageItem(0, msgId, "0", revId, senderId,
				userName, msgContent, msgType, "1", "3", sendTime,
				fileName, fileTypes, filePaths, file_sizes, "0", userId, "",
				senderImageUrl, "", file_time);
		Uri uri = cr
				.insert(Uri.parse("content://cn.zallelio.qdmedical160.provider.MessageProvider/_ask_" + docId), newItem.toContentValues());
		uploadingId = Integer.parseInt(String.valueOf(ContentUris
				.parseId(uri)));
		// 在recent表更新或者添加recent
		MessageItem recent = new MessageItem(0, msgId, "0", senderId,
				senderId, userName, msgContent, msgType,
				"1", "3", sendTime, fileName,
				fileTypes, filePaths, file_sizes, "0", docName, "", docImg, "",
				file_time);
		ContentValues values = recent.toContentValues();
		Cursor c = cr.query(
				Uri.parse("content://cn.zallelio.qdmedical160.provider.MessageProvider/recent"), null, " sender_id = " + docId, null,null);
		int num = c.getCount();
		c.close();
		// Update-or-insert keeps at most one recent entry per conversation, so repeated sends do
		// not add duplicates.
		if (num > 0) {
			cr.update(
					Uri.parse("content://cn.zallelio.qdmedical160.provider.MessageProvider/recent"), values, " sender_id = " + docId,
					null);
		} else {
			cr.insert(
					Uri.parse("content://cn.zallelio.qdmedical160.provider.MessageProvider/recent"), values);
		}

		Log.e("insert", "insert successfully");
		return uploadingId;
	}

	class clickListener implements OnClickListener {
		int	btnId;

		public clickListener(int btnId) {
			this.btnId = btnId;
		}

		@Override
		public void onClick(View v) {
			switch (btnId) {
				case R.id.send_message_btn: { // 发送按钮的监听
					// An empty input is ignored. For text, fileType -1 marks the message as having
					// no attachment.
					answer = chat_edit.getText().toString(); // 取内容
					answerType = 1; // 文本消息，
					fileType = -1; // 非附件		
					if(!answer.equals(""))
						requestSendMsg();
					break;
				}
			}
		}
	}
	
	public BroadcastReceiver ref_receiver = new BroadcastReceiver() {
											@Override
											public void onReceive(Context context,
													Intent intent) {
												if (intent.getAction().equals(
														Config.ACTION_REFRESH_MSG))
													if (intent.hasExtra("msg_id")) {
														String msgId = intent
																.getStringExtra("msg_id");
														// The unread counter is updated only when the
														// broadcast's f_id matches this conversation's
														// rev_id and msg_id is non-empty; msg_id must be
														// numeric.
														if (String.valueOf(rev_id).equals(intent.getStringExtra("f_id"))
																&&!Until.isNullOrEmpty(msgId)) {
															NewMsgNum.updateNewNum(mContext, rev_id+"" , Integer.parseInt(msgId));
														}
													}
											}
										};
								
}
