/*
 * Shows a doctor's notices in a paged pull-to-refresh list, and lets the user like a notice or
 * reply to one. The list listener asks ZixunDocListReq for a page with code 1 (refresh) or 2 (load
 * more), and replyHandler parses the result into the shared notices list that MyAdapter reads.
 * Sending a reply goes through replyNotice with code 3, and the same handler appends the reply
 * locally. Liking goes through auditNotice with the row position as the code, and likeHandler
 * updates only that visible row. The fields selectedIndex, replyIndex and replyContent carry the
 * chosen row and text from the click handlers to the response handlers.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.DocNoticeItem;
import cn.zallelio.qdmedical160.listview.NyListView;
import cn.zallelio.qdmedical160.listview.NyListView.NyListViewListener;
import cn.zallelio.qdmedical160.network.ConnectionUntil;
import cn.zallelio.qdmedical160.network.ZixunDocListReq;
import cn.zallelio.qdmedical160.until.Config;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.QDApplicationContext;
import cn.zallelio.qdmedical160.until.Until;
import cn.zallelio.qdmedical160.view.ScrollViewIncludeListView;
import cn.zallelio.qdmedical160.view.SoftKeyboardEditText;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.sample.ImageZoomActivity;
import uk.co.senab.photoview.sample.ViewPagerActivity;

/**
 * 医生说
 */
public class DoctorSayListActivity extends BaseActivity implements
		OnClickListener {

	DoctorSayListActivity thisActivity;
	NyListView listView;
	List<DocNoticeItem> notices;// 数据源
	DoctorSayListActivity.MyAdapter adapter;
	TextView titleView, backView, emptyView;
	PreferencesHelper prefsHelper;
	LinearLayout replyLayout;
	SoftKeyboardEditText replyInput;
	private Button sendButton;
	String defaultPage = "1";
	/**
	 * Page number of the last request: reset to 1 on refresh, raised before each load-more
	 * request, and lowered again in replyHandler case 2 when that request fails.
	 */
	int page = 1;
	/**
	 * Index of the notice a reply will target, set by tapping a row or its comment button.
	 */
	int selectedIndex = 0;
	String doctorId = "";
	ColorDrawable transparentDrawable = new ColorDrawable(Color.TRANSPARENT);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		doctorId = this.getIntent().getStringExtra("doctor_id");
		setContentView(R.layout.activity_doctor_say_list);
		thisActivity = this;
		titleView = (TextView) findViewById(R.id.doctor_say_title);
		titleView.setText("医生说");
		backView = (TextView) findViewById(R.id.doctor_say_back);
		backView.setOnClickListener(this);
		prefsHelper = new PreferencesHelper(thisActivity);
		listView = (NyListView) findViewById(R.id.doctor_notice_listview);
		notices = new ArrayList<DocNoticeItem>();
		adapter = new MyAdapter(thisActivity);
		listView.setAdapter(adapter);
		listView.setEnabled(true);
		emptyView = (TextView) findViewById(R.id.doctor_say_empty);

		replyLayout = (LinearLayout) findViewById(R.id.doctor_say_reply_layout);
		replyInput = (SoftKeyboardEditText) findViewById(R.id.doctor_say_reply_input);
		sendButton = (Button) findViewById(R.id.doctor_say_reply_button);

		// Showing or hiding the reply bar follows the input's focus, so code that clears focus
		// also closes the bar and the keyboard.
		replyInput.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					replyLayout.setVisibility(View.VISIBLE);
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
							.toggleSoftInput(0,
									InputMethodManager.HIDE_NOT_ALWAYS);
				} else {
					replyLayout.setVisibility(View.GONE);
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(replyInput.getWindowToken(), 0);
				}

			}
		});

		sendButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// replyContent and replyIndex are kept in fields because the server answer arrives
				// later in replyHandler case 3, which builds the local reply from them.
				replyContent = replyInput.getText().toString();
				if (Until.isNullOrEmpty(replyContent)) {
					Toast.makeText(thisActivity, "请输入回复内容",
							Toast.LENGTH_SHORT).show();
				} else {
					replyIndex = selectedIndex;
					DoctorSayListActivity.replyNotice(thisActivity,
							replyContent,
							notices.get(selectedIndex).getNid(), true,
							replyHandler);
					replyInput.setText("");
					// Making the input unfocusable drops its focus, and the focus listener then
					// hides the reply bar and the soft keyboard.
					replyInput.setFocusable(false);
					replyInput.setFocusableInTouchMode(false);

				}
			}
		});

		// Load-more stays off until a full first page shows that more data may exist.
		listView.setPullLoadEnable(false);
		// The docmain extra picks requestVipDoctorNotice instead of requestDoctorNotice. Both
		// branches use the same page handling and the same handler codes.
		if (this.getIntent().hasExtra("docmain")) {
			listView.setListener(new NyListViewListener() {

				@Override
				public void onRefresh() {
					page = 1;// 重置
					ZixunDocListReq.requestVipDoctorNotice(
							thisActivity,
							1,
							doctorId,
							page + "", false,
							replyHandler);

				}

				@Override
				public void onLoadMore() {
					// The page is raised before the request. If the load fails, case 2 lowers it
					// again, so the next pull asks for the same page.
					page++;
					ZixunDocListReq.requestVipDoctorNotice(
							thisActivity,
							2,
							doctorId,
							page + "", false,
							replyHandler);

				}
			});
		} else {
			listView.setListener(new NyListViewListener() {

				@Override
				public void onRefresh() {
					page = 1;// 重置
					ZixunDocListReq.requestDoctorNotice(
							thisActivity,
							1,
							doctorId,
							page + "", false,
							replyHandler);

				}

				@Override
				public void onLoadMore() {
					page++;
					ZixunDocListReq.requestDoctorNotice(
							thisActivity,
							2,
							doctorId,
							page + "", false,
							replyHandler);

				}
			});
		}

		listView.startRefresh();// 手动触发刷新数据
		// Sets the window so the soft keyboard starts hidden, even though the reply input exists
		// from the start.
		adjustSoftInput();
	}

	/**
	 * description: 赞<br>
	 */
	public static void auditNotice(final Context context, String nid,
			int position, boolean loading, final Handler handler) {
		// Sends an "up" (like) vote for notice nid. The row position is passed as the message
		// code, so likeHandler receives it as msg.what and knows which row to update.
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("cid", ConnectionUntil.getCid()));
		params.add(new BasicNameValuePair("token", ConnectionUntil.getToken()));
		PreferencesHelper prefsHelper = new PreferencesHelper(context);
		params.add(new BasicNameValuePair("f_id", prefsHelper.getString("f_id", "")));
		params.add(new BasicNameValuePair("nid", nid));
		params.add(new BasicNameValuePair("up", "1"));
		ConnectionUntil.requestJson(context, "doc", "auditNotice", position,
				params, true, "auditNotice_doc", false, handler);
	}

	/**
	 * description: 回复<br>
	 */

	public static void replyNotice(Context context, String content,
			String nid, boolean loading, Handler handler) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("cid", ConnectionUntil.getCid()));
		params.add(new BasicNameValuePair("token", ConnectionUntil.getToken()));
		PreferencesHelper prefsHelper = new PreferencesHelper(context);
		params.add(new BasicNameValuePair("f_id", prefsHelper.getString("f_id", "")));
		params.add(new BasicNameValuePair("content", content));
		params.add(new BasicNameValuePair("nid", nid));
		// The fixed code 3 sends the reply result to the reply branch of the handler that was
		// passed in.
		ConnectionUntil.requestJson(context, "doc", "replyNotice",
				3, params, true, "replyNotice_doc", false,
				handler);
	}

	/**
	 * Handles code 1 (first page replaces the list), code 2 (next page is appended) and code 3
	 * (reply result). msg.obj is expected to be the raw JSON string of the response.
	 */
	Handler replyHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				listView.stopRefresh();
				listView.stopLoadMore();
				if (!Until.isNullOrEmpty((String) msg.obj)) {
					// Replacing the list object is fine because the adapter always reads the
					// notices field, never a copy of it.
					notices = ZixunDocListReq.parseDocNoticeList((String) msg.obj);
					if (notices == null) {
						notices = new ArrayList<DocNoticeItem>();
					}
					if (notices != null && notices.size() > 0) {
						// Config.pageSize is a string. With "10", a result of 10 items turns
						// load-more on, while 7 items marks the last page and turns it off.
						if (notices.size() == Integer.valueOf(Config.pageSize)
								.intValue()) {
							listView.setPullLoadEnable(true);// 更改listview状态为“获取更多”
						} else {
							listView.setPullLoadEnable(false);
						}
						adapter.notifyDataSetChanged();
					} else {
						listView.setPullLoadEnable(false);// 更改listview状态为隐藏
						// Even an empty result replaces notices with an empty list, so the empty
						// view text appears where the list was.
						emptyView.setVisibility(View.VISIBLE);
						emptyView.setText("亲,暂时还没有医生说哦!");
						listView.setEmptyView(emptyView);
					}

				} else {
					// On an empty response the current list is kept and only a toast is shown.
					Toast.makeText(thisActivity, "您的网络不给力，请上拉重新加载",
							Toast.LENGTH_SHORT).show();
				}
				break;

			case 2:
				listView.stopRefresh();
				listView.stopLoadMore();
				if (!Until.isNullOrEmpty((String) msg.obj)) {
					try {
						JSONObject obj = new JSONObject((String) msg.obj);
						// A negative status means the server rejected the request. Its msg is
						// shown, and the page counter is rolled back so a retry asks for the same
						// page.
						if (obj.getInt("status") < 0) {
							Toast.makeText(thisActivity,
									obj.getString("msg"), Toast.LENGTH_SHORT)
									.show();
							page--;
							return;
						}
						List<DocNoticeItem> temp = ZixunDocListReq.parseDocNoticeList((String) msg.obj);
						if (temp != null && temp.size() > 0) {
							if (temp.size() == Integer.valueOf(Config.pageSize)
									.intValue()) {
								listView.setPullLoadEnable(true);// 更改listview状态为“获取更多”
							} else {
								listView.setPullLoadEnable(false);
							}
							// Appends to the existing list rather than replacing it, so earlier
							// pages stay visible.
							notices.addAll(temp);
							adapter.notifyDataSetChanged();
						} else {
							listView.setPullLoadEnable(false);// 更改listview状态为隐藏
						}
					} catch (JSONException e) {
						e.printStackTrace();
						page--;
					}

				} else {
					page--;
					Toast.makeText(thisActivity, "您的网络不给力，请上拉重新加载",
							Toast.LENGTH_SHORT).show();
				}
				break;

			case 3:
				// Answers with status at or below zero only show the server message. Nothing is
				// added locally.
				if (msg.obj != null && !Until.isNullOrEmpty((String) msg.obj)) {
					try {
						JSONObject obj = new JSONObject((String) msg.obj);
						int job_status = obj.getInt("status");
						String job_msg = obj.getString("msg");
						Toast.makeText(thisActivity, job_msg, Toast.LENGTH_LONG)
								.show();
						// The new reply is added to the local data instead of reloading. It uses
						// replyContent and replyIndex, both saved when Send was pressed.
						if (job_status > 0) {
							// 在本地追加刚发送的回复
							DocNoticeItem.DoctorSayCommentReply reply = new DocNoticeItem.DoctorSayCommentReply();
							// The reply time is stored as Unix seconds in string form.
							reply.setTime("" + System.currentTimeMillis() / 1000);
							reply.setContent(replyContent);
							reply.setUsername(new PreferencesHelper(
									thisActivity).get("login_username"));
							// rep_num is a numeric string. For example, "2" is parsed, increased
							// and stored back as "3".
							notices.get(replyIndex).setRep_num(
									Integer.valueOf(notices.get(replyIndex)
											.getRep_num()) + 1 + "");
							notices.get(replyIndex).getRep().add(reply);
							adapter.notifyDataSetChanged();
							adjustSoftInput();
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

	String replyContent = "";
	int replyIndex = 0;

	/**
	 * Called again after a successful reply so the keyboard does not pop back up when the list
	 * redraws.
	 */
	public final void adjustSoftInput() {
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * msg.what is the liked row's data position, taken from auditNotice. Only a row that is on
	 * screen is changed, and no redraw is requested.
	 */
	Handler likeHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.obj != null && !Until.isNullOrEmpty((String) msg.obj)) {
				try {
					JSONObject obj = new JSONObject((String) msg.obj);
					int job_status = obj.getInt("status");
					String job_msg = obj.getString("msg");
					if (job_status > 0) {
						// msg.what 为被赞条目的位置，列表首行为头部
						int position = msg.what + 1 - listView.getFirstVisiblePosition();
						if (position >= 0 && position < listView.getChildCount()) {
							View row = listView.getChildAt(position);
							DocNoticeItem seletedTopic = notices
									.get(msg.what);
							TextView upView = (TextView) ViewHolder.getView(row, R.id.doctor_item_comment_up_plus);
			                Animation fadein = AnimationUtils.loadAnimation(thisActivity,
			                        R.anim.fade_out_up);
			                upView.startAnimation(fadein);
			                upView.setVisibility(View.INVISIBLE);
							TextView tv = (TextView) ViewHolder.getView(row, R.id.doctor_item_up);
							String up = seletedTopic.getUp();
							// Only the shown text gets the +1. The item's up value keeps its
							// parsed number, so the next full redraw of the row shows the old
							// count.
							tv.setText("赞(" + (Integer.parseInt(up) + 1) + ")");
						}
					} else {
						Toast.makeText(thisActivity, job_msg,
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};
	};

	/**
	 * Adapter over the notices field. Each row shows time, doctor name, content and avatar, plus
	 * like and reply controls, its replies and its attached images.
	 */
	private class MyAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public MyAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return notices.size();
		}

		@Override
		public Object getItem(int position) {
			return notices.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused. This is why
			// bindItem can rebuild the reply views from scratch.
			convertView = inflater.inflate(R.layout.doctor_item, parent, false);

			TextView time = (TextView) convertView
					.findViewById(R.id.doctor_item_time);
			DocNoticeItem newDocitem = notices.get(position);
			time.setText(notices.get(position).getTime());
			TextView name = (TextView) convertView
					.findViewById(R.id.doctor_item_name);
			name.setText(notices.get(position).getDoctor_name());
			TextView tv = (TextView) convertView
					.findViewById(R.id.doctor_item_title);
			tv.setText(notices.get(position).getContent());
			ImageView iv = (ImageView) convertView
					.findViewById(R.id.doctor_item_img);
			iv.setTag(position);
			if (!Until.isNullOrEmpty(notices.get(position).getImage())) {
				QDApplicationContext.imageLoader.displayImage(
						notices.get(position).getImage(),
						iv);
			} else {
				iv.setImageBitmap(BitmapFactory.decodeResource(
						thisActivity.getResources(),
						R.drawable.ic_launcher));
			}

			// Tapping the avatar opens the doctor's main page for that notice, passing its unit,
			// doctor and department ids.
			iv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(thisActivity,
							DocMainActivity.class);
					DocNoticeItem noticeInfo = notices.get(position);
					intent.putExtra("unit_id", noticeInfo.getUnit_id());
					intent.putExtra("doctor_id", noticeInfo.getDoctor_id());
					intent.putExtra("dep_id", noticeInfo.getDep_id());
					thisActivity.startActivity(intent);
				}
			});
			bindItem(convertView, newDocitem, position);

			// set the more images
			List<String> images = notices.get(position).getMore();
			ScrollViewIncludeListView attachedView = (ScrollViewIncludeListView) convertView
					.findViewById(R.id.doctor_item_more);
			if (images != null && images.size() > 0) {
				attachedView.setVisibility(View.VISIBLE);
				DoctorSayListActivity.AttachAdapter tadapter = new DoctorSayListActivity.AttachAdapter(
						thisActivity);
				attachedView.setAdapter(tadapter);
				tadapter.setImageUrls(images);
			} else {
				attachedView.setVisibility(View.GONE);
			}
			return convertView;
		}

		@Override
		public boolean isEnabled(int position) {
			if ((getItemViewType(position)) == 1) {
				return false;
			}
			return super.isEnabled(position);
		}

	}

	/**
	 * Sets up the row-level click listeners and the like counter, and fills the reply area from
	 * the item's reply list.
	 */
	public final void bindItem(View convertView, DocNoticeItem item, final int position) {

		convertView.setOnClickListener(new onItemClick(position));
		TextView upView = (TextView) ViewHolder.getView(convertView, R.id.doctor_item_up);
		TextView commentView = (TextView) ViewHolder.getView(convertView, R.id.doctor_item_comment);
		LinearLayout replyLayout = (LinearLayout) ViewHolder.getView(convertView,
				R.id.doctor_item_reply);
		upView.setText("赞(" + item.getUp() + ")");// 赞

		commentView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Records the target row and makes the input focusable again. The requested focus
				// then opens the reply bar through the focus listener.
				selectedIndex = position;
				replyInput.setFocusable(true);
				replyInput.setFocusableInTouchMode(true);
				replyInput.requestFocus();
			}
		});

		upView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The position goes out with the request so likeHandler can find the row when the
				// answer comes back.
				DoctorSayListActivity.auditNotice(thisActivity, notices
						.get(position).getNid(), position, true, likeHandler);
			}
		});

		List<DocNoticeItem.DoctorSayCommentReply> byorder = item
				.getRep();
		// The reply area is cleared before filling, and it is hidden when the notice has no
		// replies.
		replyLayout.removeAllViews();
		replyLayout.setVisibility(View.VISIBLE);
		if (byorder.size() == 0) {
			replyLayout.setVisibility(View.GONE);
		} else {
			addReplies(byorder, replyLayout, 0, byorder.size());
		}

	}

	/**
	 * description: 添加具体的列表回复 <br>
	 * end 代表长度
	 */

	private void addReplies(List<DocNoticeItem.DoctorSayCommentReply> replies,
			LinearLayout replyLayout, int start, int end) {
		// The loop runs from index 0 up to end. Callers pass the full list size as end.
		for (int i = 0; i < end; i++) {
			DocNoticeItem.DoctorSayCommentReply reply = replies
					.get(i);
			View nowReply = LayoutInflater.from(this).inflate(
					R.layout.doctor_item_subcomment, null);

			TextView tv = (TextView) nowReply.findViewById(R.id.doctor_item_subcomment_tv);
			View middleSplit = nowReply.findViewById(R.id.doctor_item_subcomment_middle);
			View topSplit = nowReply.findViewById(R.id.doctor_item_subcomment_top);
			String rawText = reply.getUsername() + ":" + reply.getContent();
			tv.setText(Until.colorSpan(rawText, "#40B0E3", 0, (reply.getUsername() + ":").length()));
			// Together these three tests hide the middle separator only under the last reply. For
			// example, with end = 3, only i = 2 loses it.
			if ((i == 0) && (end == 1)) {
				middleSplit.setVisibility(View.GONE);
			}
			if ((i == 1) && (end == 2)) {
				middleSplit.setVisibility(View.GONE);
			}
			if ((end > 2) && (i == end - 1)) {
				middleSplit.setVisibility(View.GONE);
			}
			// The top separator is hidden for every reply.
			topSplit.setVisibility(View.GONE);
			replyLayout.addView(nowReply);
		}
	}

	/**
	 * Row click listener that only records which notice is selected, so a later Send targets that
	 * row.
	 */
	class onItemClick implements OnClickListener {

		int position = 0;

		public onItemClick(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			selectedIndex = position;
		}
	}

	/**
	 * Adapter for a notice's attached image URLs. Each cell is a thumbnail that opens a viewer
	 * when tapped.
	 */
	public class AttachAdapter extends BaseAdapter {
		List<String> imageUrls = new ArrayList<String>();
		final DoctorSayListActivity activity;

		public AttachAdapter(DoctorSayListActivity activity) {
			this.activity = activity;
		}

		public void setImageUrls(List<String> imageUrls) {
			this.imageUrls = imageUrls;
		}

		private String getImageUrl(int position) {
			return imageUrls.get(position);
		}

		@Override
		public int getCount() {
			return imageUrls.size();
		}

		@Override
		public Object getItem(int position) {
			return getImageUrl(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final String imageUrl = getImageUrl(position);
			ImageView imageView = new ImageView(activity.thisActivity);
			// Thumbnails are fixed at 150 by 150 pixels, since layout params take pixels, and are
			// cropped to fill.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(150, 150);
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			QDApplicationContext.imageLoader.displayImage(imageUrl, imageView);
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A single image opens the zoom screen with its URL. Several images open the
					// pager with all URLs and the tapped index as the start page.
					if (imageUrls.size() == 1) {
						Intent intent = new Intent(activity.thisActivity,
								ImageZoomActivity.class);
						intent.putExtra("imgUrl", imageUrl);
						activity.thisActivity.startActivity(intent);
					} else if (imageUrls.size() > 1) {
						String[] imgPaths = new String[imageUrls.size()];
						for (int i = 0; i < imageUrls.size(); i++) {
							imgPaths[i] = imageUrls.get(i);
						}
						Intent intent = new Intent(activity.thisActivity,
								ViewPagerActivity.class);
						intent.putExtra("imgPaths", imgPaths);
						intent.putExtra("currentPage", position);
						activity.thisActivity.startActivity(intent);
					}
				}
			});
			return imageView;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back view is handled here, and it closes the screen.
		switch (v.getId()) {
		case R.id.doctor_say_back:
			finish();
			break;

		default:
			break;
		}
	}
}
