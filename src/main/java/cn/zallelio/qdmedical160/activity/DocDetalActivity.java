/*
 * Shows a doctor's profile screen. onCreate reads the unit, department and doctor ids from the
 * launching intent, wires the back, share and service buttons, attaches both list adapters, and
 * starts the detail request last. The reply reaches handler as case 1, which parses it into
 * doctorDetail, fills the header, schedules and comments, and attaches the follow button; follow
 * replies arrive as case 0 and toggle the followed flag and fan count. The service buttons read
 * doctorDetail, so each returns early until a successful load has set it. The schedules and
 * comments fields are shared with the two adapters, which read them directly.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.adapter.MyDialog3;
import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.chat.ChatCompositeActivity;
import cn.zallelio.qdmedical160.data.DocDetal;
import cn.zallelio.qdmedical160.data.DoctorItem;
import cn.zallelio.qdmedical160.data.SchItem;
import cn.zallelio.qdmedical160.data.ThkItem;
import cn.zallelio.qdmedical160.network.ConnectionUntil;
import cn.zallelio.qdmedical160.network.DocDetalReq;
import cn.zallelio.qdmedical160.until.AsynImageLoader;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;
import cn.zallelio.qdmedical160.view.ScrollViewIncludeListView2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DocDetalActivity extends BaseActivity {

	TextView titleText, expertText, followButton, fansText, yuyueNumText,
			nameText;
	ImageView headImage;
	ScrollViewIncludeListView2 scheduleList;
	ScrollViewIncludeListView2 commentList;
	DocDetalActivity$MyAdapter scheduleAdapter;
	DocDetalActivity$CommentAdapter commentAdapter;
	List<SchItem> schedules;
	List<ThkItem> comments;
	TextView nextTimeText, nextTimeLabel, noScheduleText, amountText;
	TextView noCommentsText, commentCountText;
	RelativeLayout nextTimeLayout, doctorSayLayout, chatLayout, appointmentLayout,
			askLayout;

	/**
	 * Alias of this, used as the Context inside anonymous listeners and the handler.
	 */
	DocDetalActivity activity;
	/**
	 * These empty defaults remain when the intent carries an unrecognised type value, and they are
	 * then sent unchanged in the detail request and the share text.
	 */
	String unitId = "", doctorId = "", depId = "", doctorName = "";

	/**
	 * Null until a detail reply with a positive status is parsed in handler; every click listener
	 * that reads it checks for null first.
	 */
	DocDetal doctorDetail;

	MyDialog3 expiredDialog;
	/**
	 * Set from the collect flag on each load and flipped after every successful follow reply; it
	 * decides whether the next reply adds or removes a fan.
	 */
	boolean followed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_docdetal);
		activity = this;
		Bundle extras = getIntent().getExtras();

		// Ad launches carry a type extra and use doctor_id, while ordinary launches use doc_id and
		// also supply the doctor name. Any other type value leaves all ids empty.
		if (extras.containsKey("type")) {
			if (extras.getString("type").equals("MainActivityAd")) { // 广告进来的界面
				unitId = extras.getString("unit_id");
				doctorId = getIntent().getStringExtra("doctor_id");
				depId = getIntent().getStringExtra("dep_id");
			}
		} else {
			unitId = getIntent().getStringExtra("unit_id");
			doctorId = getIntent().getStringExtra("doc_id");
			depId = getIntent().getStringExtra("dep_id");
			doctorName = getIntent().getStringExtra("doc_name");
		}

		((TextView) findViewById(R.id.title)).setText(doctorName);
		// The share button is shown only when the intent has no docmain extra.
		if (!getIntent().hasExtra("docmain")) {
			((TextView) findViewById(R.id.share)).setVisibility(View.VISIBLE);
		}

		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		((TextView) findViewById(R.id.share)).setCompoundDrawablesWithIntrinsicBounds(
				getResources().getDrawable(R.drawable.dianzan_icon), null,
				null, null);

		// The subject uses doctorName, which stays empty for ad launches until the detail reply
		// sets the title; the body embeds unitId, depId and doctorId in the doctor page address.
		findViewById(R.id.share).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(
						Intent.EXTRA_SUBJECT,
						doctorName
								+ "医生的移动诊室：预约挂号、便捷咨询、患者点评");
				sharingIntent
						.putExtra(
								Intent.EXTRA_TEXT,
								"好医通 帮助您预约挂号，不用排队 "
										+ String.format(
												"http://wap.clinic.example/index.php?c=site&a=docinfo&unit_id=%s&dep_id=%s&doctor_id=%s",
												unitId, depId, doctorId));
				sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(sharingIntent, getTitle()));
			}
		});

		askLayout = (RelativeLayout) findViewById(R.id.ask_question_layout);
		appointmentLayout = (RelativeLayout) findViewById(R.id.view_schedule_layout);
		chatLayout = (RelativeLayout) findViewById(R.id.vip_layout);
		doctorSayLayout = (RelativeLayout) findViewById(R.id.doctor_say_layout);

		// Consultation opens only when the ask flag is "1" and a non-empty f_id is stored, which
		// these listeners treat as being logged in. A missing login leads to the login screen; a
		// disabled service shows a toast.
		askLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PreferencesHelper pHelper = new PreferencesHelper(activity);
				if (doctorDetail == null)
					return;
				if (doctorDetail.getAsk().equals("1")) {
					if (pHelper.getString("f_id") != null
							&& !pHelper.getString("f_id").equals("")) {
						Intent intent = new Intent(activity,
								ZixunDocMainActivity.class);
						// The item is built from the loaded detail rather than the intent ids,
						// plus the stored city id.
						DoctorItem item = new DoctorItem();
						item.setDep_id(doctorDetail.getDep_id());
						item.setUnit_id(doctorDetail.getUnit_id());
						item.setDoctor_id(doctorDetail.getDoctor_id());
						item.setCity_id(pHelper.getString("city_id"));
						intent.putExtra("item", item);
						startActivity(intent);
					} else {
						Toast.makeText(activity, "请先登陆", 3000).show();
						Intent intent = new Intent(activity, LoginActivity.class);
						startActivity(intent);
					}
				} else {
					Toast.makeText(activity,
							doctorDetail.getDoctor_name() + "医生还没有开通咨询服务",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Uses the same gate as the ask button but on the sch flag. The extra-appointment screen
		// receives the doctor data with empty to_date, sch_id and detl_id.
		appointmentLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (doctorDetail == null)
					return;
				if (doctorDetail.getSch().equals("1")) {
					PreferencesHelper pHelper = new PreferencesHelper(activity);
					if (pHelper.getString("f_id") != null
							&& !pHelper.getString("f_id").equals("")) {
						Intent intent = new Intent(activity,
								JiahaoRequesActivity.class);
						intent.putExtra("unit_id", doctorDetail.getUnit_id());
						intent.putExtra("dep_id", doctorDetail.getDep_id());
						intent.putExtra("doctor_id", doctorDetail.getDoctor_id());
						intent.putExtra("zcid", doctorDetail.getZcid());
						intent.putExtra("doctor_name",
								doctorDetail.getDoctor_name());
						intent.putExtra("to_date", "");
						intent.putExtra("sch_id", "");
						intent.putExtra("detl_id", "");
						intent.putExtra("more", doctorDetail.getExpert());
						intent.putExtra("head", doctorDetail.getImage());
						startActivity(intent);
					} else {
						Toast.makeText(activity, "请先登陆", 3000).show();
						Intent intent = new Intent(activity, LoginActivity.class);
						startActivity(intent);
					}
				} else {
					Toast.makeText(activity,
							doctorDetail.getDoctor_name() + "医生还没有开通加号服务",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Private-doctor flow gated on the vip flag and login, then branched on the surplus text.
		// 正常 opens chat directly; 已过期 shows a dialog whose confirm goes to recharge and whose
		// cancel opens chat; any other value goes straight to recharge.
		chatLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (doctorDetail == null)
					return;
				if (doctorDetail.getVip().equals("1")) {
					PreferencesHelper pHelper = new PreferencesHelper(activity);
					if (pHelper.getString("f_id") != null
							&& !pHelper.getString("f_id").equals("")) {
						if (doctorDetail.getSurplus().equals("正常")) {
							Intent intent = new Intent(activity,
									ChatCompositeActivity.class);
							intent.putExtra("doc_name",
									doctorDetail.getDoctor_name());
							intent.putExtra("doc_head", doctorDetail.getImage());
							DoctorItem item = new DoctorItem();
							item.setTime(doctorDetail.getTime());
							item.setDoctor_id(doctorDetail.getDoctor_id());
							item.setImage(doctorDetail.getImage());
							intent.putExtra("doc_item", item);
							startActivity(intent);
						} else if (doctorDetail.getSurplus().toString()
								.equals("已过期")) {
							// 服务已过期：可选择续费或继续聊天
							expiredDialog = new MyDialog3(activity,
									new MyDialog3.setClick() {
										@Override
										public void onConfirm() {
											Intent intent = new Intent(activity,
													RechargeMyselfDocAcyivity.class);
											DoctorItem item = new DoctorItem();
											item.setDoctor_name(doctorDetail
													.getDoctor_name());
											item.setUnit_id(doctorDetail
													.getUnit_id());
											item.setDep_id(doctorDetail
													.getDep_id());
											item.setZcid(doctorDetail.getZcid());
											item.setDoctor_name(doctorDetail
													.getDoctor_name());
											item.setUnit_name(doctorDetail
													.getUnit_name());
											item.setDep_name(doctorDetail
													.getDep_name());
											item.setTime(doctorDetail.getTime());
											item.setDoctor_id(doctorDetail
													.getDoctor_id());
											item.setImage(doctorDetail
													.getImage());
											intent.putExtra("item", item);
											intent.putExtra("docmain", "docmain");
											startActivity(intent);
										}

										@Override
										public void onCancel() {
											Intent intent = new Intent(activity,
													ChatCompositeActivity.class);
											intent.putExtra("doc_name",
													doctorDetail.getDoctor_name());
											intent.putExtra("doc_head",
													doctorDetail.getImage());
											DoctorItem item = new DoctorItem();
											item.setTime(doctorDetail.getTime());
											item.setDoctor_id(doctorDetail
													.getDoctor_id());
											item.setImage(doctorDetail
													.getImage());
											intent.putExtra("doc_item", item);
											startActivity(intent);
										}
									});
							expiredDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							expiredDialog.show();
						} else {
							Intent intent = new Intent(activity,
									RechargeMyselfDocAcyivity.class);
							DoctorItem item = new DoctorItem();
							item.setDoctor_name(doctorDetail.getDoctor_name());
							item.setUnit_id(doctorDetail.getUnit_id());
							item.setDep_id(doctorDetail.getDep_id());
							item.setZcid(doctorDetail.getZcid());
							item.setDoctor_name(doctorDetail.getDoctor_name());
							item.setUnit_name(doctorDetail.getUnit_name());
							item.setDep_name(doctorDetail.getDep_name());
							item.setTime(doctorDetail.getTime());
							item.setDoctor_id(doctorDetail.getDoctor_id());
							item.setImage(doctorDetail.getImage());
							intent.putExtra("item", item);
							intent.putExtra("docmain", "docmain");
							startActivity(intent);
						}
					} else {
						Toast.makeText(activity, "请先登陆", 3000).show();
						Intent intent = new Intent(activity, LoginActivity.class);
						startActivity(intent);
					}
				} else {
					Toast.makeText(activity,
							doctorDetail.getDoctor_name() + "医生还没有开通私人医生服务",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Unlike the other service buttons, the doctor-say list needs only login and no service
		// flag. It receives the whole detail object as well as its id.
		doctorSayLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (doctorDetail == null)
					return;
				PreferencesHelper pHelper = new PreferencesHelper(activity);
				if (pHelper.getString("f_id") != null
						&& !pHelper.getString("f_id").equals("")) {
					Intent intent = new Intent(activity,
							DoctorSayListActivity.class);
					intent.putExtra("item", doctorDetail);
					intent.putExtra("doctor_id", doctorDetail.getDoctor_id());
					intent.putExtra("docmain", "docsay");
					startActivity(intent);
				} else {
					Toast.makeText(activity, "请先登陆", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(activity, LoginActivity.class);
					startActivity(intent);
				}
			}
		});

		nextTimeLayout = (RelativeLayout) findViewById(R.id.next_time_layout);
		amountText = (TextView) findViewById(R.id.amount_text);
		expertText = (TextView) findViewById(R.id.expert_text);
		expertText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (doctorDetail == null)
					return;
				// Opened with request code 20; onActivityResult copies the returned shoucang value
				// into doctorDetail.
				Intent intent = new Intent(activity, DoctorjieshaoActivity.class);
				intent.putExtra("item", doctorDetail);
				intent.putExtra("hideCollection", true);
				startActivityForResult(intent, 20);
			}
		});
		titleText = (TextView) findViewById(R.id.title_text);
		followButton = (TextView) findViewById(R.id.follow_button);
		fansText = (TextView) findViewById(R.id.fans_text);
		yuyueNumText = (TextView) findViewById(R.id.yuyue_num_text);
		nameText = (TextView) findViewById(R.id.doctor_name);
		nextTimeText = (TextView) findViewById(R.id.next_time_text);
		nextTimeLabel = (TextView) findViewById(R.id.next_time_label);
		// Placeholder shown until the detail loads; handler then replaces the text or hides the
		// row, depending on next_time.
		nextTimeText.getPaint().setFakeBoldText(true);
		nextTimeText.setText("该医生所有号源已约满");
		nextTimeLabel.setText("下次放号时间");
		yuyueNumText.getPaint().setFakeBoldText(true);
		nameText.getPaint().setFakeBoldText(true);
		headImage = (ImageView) findViewById(R.id.head_image);
		noCommentsText = (TextView) findViewById(R.id.no_comments_text);
		commentCountText = (TextView) findViewById(R.id.comment_count_text);

		noScheduleText = (TextView) findViewById(R.id.no_schedule_text);
		// Both lists must exist before the adapters are attached, because the adapters call size()
		// on them as soon as a list view asks for rows.
		schedules = new ArrayList<SchItem>();
		comments = new ArrayList<ThkItem>();
		scheduleList = (ScrollViewIncludeListView2) findViewById(R.id.schedule_list);
		commentList = (ScrollViewIncludeListView2) findViewById(R.id.comment_list);
		scheduleList
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int pos, long id) {
						// Only slots whose y_state is "1" open the schedule detail, and only after
						// checkLogin passes; the slot's date is sent under the doctor_name key.
						if (schedules.get(pos).getY_state().equals("1")) {
							if (Until.checkLogin(activity)) {
								Intent intent = new Intent(activity,
										SchDetlActivity.class);
								intent.putExtra("unit_id", unitId);
								intent.putExtra("sch_id", schedules.get(pos)
										.getSch());
								intent.putExtra("doctor_name", schedules.get(
										pos).getDate());
								startActivity(intent);
							}
						} else {
							Toast.makeText(activity, "该时段没有号源,请选择其他时段~!", Toast.LENGTH_LONG).show();
						}
					}
				});

		// this and activity are the same object: the first is the owner whose lists the adapters
		// read, the second is the Context used for inflation.
		scheduleAdapter = new DocDetalActivity$MyAdapter(this, activity);
		commentAdapter = new DocDetalActivity$CommentAdapter(this, activity);
		scheduleList.setAdapter(scheduleAdapter);
		commentList.setAdapter(commentAdapter);

		// Issued last so that every view, list and adapter the handler touches already exists when
		// the reply is delivered.
		DocDetalReq.requestDocDetal(activity, unitId, depId, doctorId, true,
				handler);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Only the result code is checked. doctorDetail is non-null here because the introduction
		// screen opens only after a successful load.
		if (resultCode == 20) {
			String shoucang = intent.getStringExtra("shoucang");
			doctorDetail.setCollect(shoucang);
		}
	}

	/**
	 * Handles network replies, with msg.obj holding the raw JSON text. Case 0 handles the doMark
	 * follow request and case 1 the doctor detail request.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0: // 关注/取消关注
				String result = (String) msg.obj;
				if (!Until.isNullOrEmpty(result)) {
					try {
						JSONObject j = new JSONObject(result);
						// A positive status flips the follow state and moves the cached fan count
						// by one, e.g. fans "12" while not followed becomes "13" and the button
						// shows 已关注.
						if (j.getInt("status") > 0) {
							int fans = Integer.valueOf(doctorDetail.getFans());
							if (followed) { // 取消关注
								doctorDetail.setFans(String.valueOf(fans - 1));
								followed = false;
								followButton.setText("+关注");
							} else { // 关注
								doctorDetail.setFans(String.valueOf(fans + 1));
								followed = true;
								followButton.setText("已关注");
							}
							fansText.setText(getResources().getString(
									R.string.fans_text, doctorDetail.getFans()));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 1: // 医生信息返回
				String requestResult = (String) msg.obj;
				if (!Until.isNullOrEmpty(requestResult)) {
					try {
						JSONObject j = new JSONObject(requestResult);
						// A status above zero means success; otherwise the server's msg is shown
						// in a toast.
						if (j.getInt("status") > 0) {
							// The same response text is parsed three times: into doctorDetail
							// here, then into schedules and comments below.
							doctorDetail = DocDetalReq.parseDocDetal(requestResult);

							yuyueNumText.setText(doctorDetail.getYuyue_num());
							nameText.setText(doctorDetail.getDoctor_name());
							amountText.setText(doctorDetail.getAmt());

							((TextView) findViewById(R.id.title))
									.setText(doctorDetail.getDoctor_name());

							// collect "1" means the user already follows this doctor, which sets
							// the initial button text.
							if (doctorDetail.getCollect().equals("1")) {
								followed = true;
							} else {
								followed = false;
							}

							if (followed) {
								followButton.setText("已关注");
							} else {
								followButton.setText("+关注");
							}

							// Attached only after a load because the request needs the doctor id;
							// each reload replaces the listener. It sends type 1 with the doctor
							// id as type_id and passes 0 and this handler, so the reply is handled
							// in case 0.
							followButton
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											if (Until.checkLogin(activity)) {
												Map<String, String> paras = new HashMap<String, String>();
												PreferencesHelper pHelper = new PreferencesHelper(
														activity);
												paras.put("city_id",
														pHelper.getString("city_id"));
												paras.put("f_id",
														pHelper.getString("f_id"));
												paras.put("type", "1");
												paras.put("type_id",
														doctorDetail
																.getDoctor_id());
												ConnectionUntil
														.requestJsonWithMap(
																activity,
																paras,
																"doMark",
																"user", 0, true,
																handler);
											}
										}
									});

							fansText.setText(getResources().getString(
									R.string.fans_text, doctorDetail.getFans()));
							fansText.requestFocus();

							if (!TextUtils.isEmpty(doctorDetail.getExpert())) {
								expertText.setText(doctorDetail.getExpert());
							} else {
								expertText.setText("暂无医生擅长信息");
							}

							// The zcid code is turned into a displayed title by
							// Until.getDoctorTitle.
							titleText.setText(Until.getDoctorTitle(doctorDetail
									.getZcid()));
							AsynImageLoader.loadImage(activity,
									doctorDetail.getImage(), headImage);

							// schedules is replaced rather than refilled. The schedule adapter
							// reads the field through its activity reference, so
							// notifyDataSetChanged shows the new list.
							schedules = DocDetalReq.parseSchList(requestResult);
							if (schedules != null && schedules.size() > 0)
								noScheduleText.setVisibility(View.GONE);
							else
								noScheduleText.setVisibility(View.VISIBLE);
							scheduleAdapter.notifyDataSetChanged();

							// A non-empty next_time shows the release-time row with the server
							// value; otherwise the row and its divider are hidden, dropping the
							// placeholder set in onCreate.
							if (!Until.isNullOrEmpty(doctorDetail
									.getNext_time())) {
								nextTimeLayout.setVisibility(View.VISIBLE);
								findViewById(R.id.next_time_divider)
										.setVisibility(View.VISIBLE);
								nextTimeText.setText(doctorDetail
										.getNext_time());
							} else {
								nextTimeLayout.setVisibility(View.GONE);
								findViewById(R.id.next_time_divider)
										.setVisibility(View.GONE);
							}

							nameText.requestFocus();

							// A flag other than "1" swaps that button's icon for an alternate
							// drawable; the click listeners test the same flags.
							if (!doctorDetail.getAsk().equals("1")) {
								((ImageView) findViewById(R.id.ask_question_image))
										.setImageResource(R.drawable.xz_wenwo_ttn);
							}
							if (!doctorDetail.getSch().equals("1")) {
								((ImageView) findViewById(R.id.view_schedule_image))
										.setImageResource(R.drawable.xz_chakan_ttn);
							}
							if (!doctorDetail.getVip().equals("1")) {
								((ImageView) findViewById(R.id.vip_image))
										.setImageResource(R.drawable.xz_vip_ttn);
							}

							if (!Until.isNullOrEmpty(requestResult)) {
								// Comments are appended to the existing list object that the
								// comment adapter reads through the activity, so adding and
								// notifying is enough.
								comments.addAll(DocDetalReq
										.parseThkList(requestResult));
								if (comments != null && comments.size() > 0) {
									commentAdapter.notifyDataSetChanged();

									// The label uses the server's thks_num rather than the list
									// size, e.g. "25" shows 25 条评论; an empty or unparsable value
									// leaves the count at 0.
									int count = 0;
									try {
										if (!Until.isNullOrEmpty(doctorDetail
												.getThks_num())) {
											count = Integer
													.parseInt(doctorDetail
															.getThks_num());
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									commentCountText.setText(count + " 条评论");
								} else {
									// With no comments, the empty-state text replaces the list.
									noCommentsText.setVisibility(View.VISIBLE);
									commentList.setVisibility(View.GONE);
								}
							}
						} else {
							Toast.makeText(activity, j.getString("msg"),
									Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// An empty result offers a retry, which repeats the same request with this
					// handler, or closes the screen.
					Until.showDialogWithCallbacks(activity, "获取医生信息失败，是否重新获取", "提示",
							"确定", "取消", new ICallback() {
								@Override
								public void onFlishOnclik() {
									DocDetalReq
											.requestDocDetal(activity, unitId,
													depId, doctorId, true,
													handler);
								}
							}, new ICallback() {
								@Override
								public void onFlishOnclik() {
									activity.finish();
								}
							});
				}
				break;
			}
		}
	};
}
