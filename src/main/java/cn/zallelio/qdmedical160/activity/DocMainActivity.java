/*
 * Shows a doctor's profile screen. It reads the unit, department and doctor ids from the launching
 * intent, requests the doctor's details, and fills in the header, stats, avatar and a seven-cell
 * service grid once detailHandler receives the reply. detailHandler also copies fields into
 * doctorItem and works out a surplus state from the reply's data.surplus object. That state,
 * together with the vip, ask and sch flags, decides where each grid tap leads. The follow button
 * gets its click listener only after details arrive; it sends a doMark request whose reply
 * collectHandler uses to flip the local follow state.
 */
package cn.zallelio.qdmedical160.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.adapter.MyDialog3;
import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.chat.ChatCompositeActivity;
import cn.zallelio.qdmedical160.data.DocDetal;
import cn.zallelio.qdmedical160.data.DoctorItem;
import cn.zallelio.qdmedical160.network.ConnectionUntil;
import cn.zallelio.qdmedical160.network.DocDetalReq;
import cn.zallelio.qdmedical160.until.AsynImageLoader;
import cn.zallelio.qdmedical160.until.Config;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class DocMainActivity extends BaseActivity {

	// GridView titles
	static String[] gridLabels = { "预约挂号", "咨询", "加号", "私人医生", "点评", "介绍",
			"医生说" };
	// GridView icons
	static int[] gridIcons = { R.drawable.docmain_sch, R.drawable.zixun,
			R.drawable.jiahao, R.drawable.sirenyisheng, R.drawable.content,
			R.drawable.jieshao, R.drawable.docsay };
	/**
	 * Grid positions 0 to 6 index both gridLabels and gridIcons, and the item-click switch below
	 * dispatches on the same positions, so both arrays must keep the same length and order as the
	 * switch cases.
	 */
	GridView gridView;

	/** 其他信息 **/
	String remark = "";
	/**
	 * These flags stay empty until detailHandler copies them from the parsed details; the grid
	 * only acts when a flag equals "1", so a tap before the reply arrives shows the not-enabled
	 * toast. vipFlag gates position 3, schFlag position 2 and askFlag position 1.
	 */
	String vipFlag = "";
	String schFlag = "";
	String askFlag = "";
	String extraFlag = "";

	/**
	 * Filled from the details reply and passed to the booking screen; it is null if position 0 is
	 * tapped before the reply.
	 */
	String doctorName;

	ImageView headImage;

	TextView scoreView;
	TextView backView;
	TextView collectView;
	TextView doctorNameView;

	TextView positionView;
	TextView expertView;
	TextView commentCountView;
	TextView extraView;

	TextView patientView;

	TextView headerTitleView;

	/** 获取到的医生数据 */
	DoctorItem doctorItem = new DoctorItem();
	/**
	 * Null until the first successful details reply; position 5 checks for this before opening the
	 * introduction.
	 */
	DocDetal doctorDetail;

	/**
	 * Same object as this, kept so the anonymous listeners and handlers can use it as their
	 * Context.
	 */
	DocMainActivity activity;

	/** 参数 */
	String unitId;
	String depId;
	String doctorId;
	String image;

	public Button actionButton;

	/**
	 * Holds the expiry dialog built for position 3 when the private-doctor service has lapsed.
	 */
	Dialog dialog;
	/** 回调函数 */

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only the result code is checked, so any child returning 20 reloads the details; the
		// introduction screen is the one started for a result here.
		if (resultCode == 20) {
			DocDetalReq.requestDocMain(activity, unitId, depId, doctorId, false,
					detailHandler);
		}
	}

	/** 首选项助手 */
	PreferencesHelper prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_assist_body);
		activity = this;

		// Each id may be null if the caller left the extra out; they are passed unchanged to every
		// detail request and child screen.
		doctorId = this.getIntent().getStringExtra("doctor_id");

		unitId = this.getIntent().getStringExtra("unit_id");

		depId = this.getIntent().getStringExtra("dep_id");

		/** 首选项助手 */
		prefs = new PreferencesHelper(activity);

		this.activity = this;
		/** 控件初始化 */
		headerTitleView = (TextView) findViewById(R.id.header_title);
		headerTitleView.setText("医生诊室");
		backView = (TextView) findViewById(R.id.header_back_view);
		collectView = (TextView) findViewById(R.id.header_forward_view);
		// The left header view closes the screen; the right one becomes the follow toggle.
		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				DocMainActivity.this.finish();
			}
		});

		// The follow view is shown now, but its click listener is only attached inside
		// detailHandler, so taps before the details arrive do nothing.
		collectView.setVisibility(View.VISIBLE);

		scoreView = (TextView) findViewById(R.id.score_view);

		extraView = (TextView) findViewById(R.id.extra_view);
		expertView = (TextView) findViewById(R.id.expert_view);
		positionView = (TextView) findViewById(R.id.position_view);
		patientView = (TextView) findViewById(R.id.patient_count_view);
		doctorNameView = (TextView) findViewById(R.id.doctor_name_view);
		commentCountView = (TextView) findViewById(R.id.comment_count_view);
		actionButton = (Button) findViewById(R.id.ask_infomation_bt);
		/** 设置医生的头像 */
		headImage = (ImageView) findViewById(R.id.head_image);

		/** GridView */
		gridView = (GridView) findViewById(R.id.docmain_grid_view);

		// The adapter builds all seven cells from the static arrays at once; nothing in the grid
		// depends on the network reply.
		gridView.setAdapter(new MyAdapter());

		/**
		 * ( 0-6 ) {"预约挂号","咨询","加号","私人医生","点评","介绍","医生说"};
		 */

		// 获得数据
		DocDetalReq.requestDocMain(activity, unitId, depId, doctorId, true,
				detailHandler);

		// arg2 is the grid position and picks the service. Positions 1, 2 and 3 first require a
		// login; the others open their screens directly.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent;
				switch (arg2) {
				// The booking screen gets docmain "0" plus the ids and the doctor name loaded so
				// far.
				case 0:

					/**
					 * 预约挂号
					 */
					intent = new Intent(activity, DocDetalActivity.class);
					intent.putExtra("unit_id", unitId);
					intent.putExtra("dep_id", depId);
					intent.putExtra("docmain", "0");
					intent.putExtra("doc_id", doctorId);
					intent.putExtra("doc_name", doctorName);
					startActivity(intent);
					break;
				case 1:
					/**
					 * 咨询
					 */
					PreferencesHelper prefs2 = new PreferencesHelper(activity);
					// A null or empty f_id in preferences counts as not logged in: the tap opens
					// LoginActivity and returns without running the service's action.
					if (prefs2.getString("f_id") == null || prefs2.getString("f_id").equals("")) {
						Toast.makeText(activity, "请先登陆", 3000).show();
						intent = new Intent(DocMainActivity.this,
								LoginActivity.class);
						startActivity(intent);
						return;
					}

					if (askFlag.equals("1")) {
						intent = new Intent(activity,
								ZixunDocMainActivity.class);
						// A fresh DoctorItem carries only the ids and the stored city_id, not the
						// loaded details.
						DoctorItem item = new DoctorItem();
						item.setDep_id(depId);
						item.setUnit_id(unitId);
						item.setDoctor_id(doctorId);
						item.setCity_id(prefs2.getString("city_id"));
						intent.putExtra("item", item);
						startActivity(intent);
					} else {
						Toast.makeText(activity, "该医生未开启该项服务", 2000).show();
					}
					break;
				case 2:

					PreferencesHelper prefs3 = new PreferencesHelper(activity);
					if (prefs3.getString("f_id") == null || prefs3.getString("f_id").equals("")) {
						Toast.makeText(activity, "请先登陆", 3000).show();
						intent = new Intent(DocMainActivity.this,
								LoginActivity.class);
						startActivity(intent);
						return;
					}

					/**
					 * 加号
					 */
					if (schFlag.equals("1")) {
						intent = new Intent(activity, JiahaoRequesActivity.class);
								
					
						// Every field here comes from doctorDetail. The date, schedule and detail
						// ids are sent empty, so the add-slot screen is not tied to any particular
						// time slot.
						intent.putExtra("unit_id", doctorDetail.getUnit_id());
						intent.putExtra("dep_id",doctorDetail.getDep_id() );
						intent.putExtra("doctor_id",doctorDetail.getDoctor_id() );
						intent.putExtra("zcid",doctorDetail.getZcid() );
						intent.putExtra("doctor_name",doctorDetail.getDoctor_name() );
						intent.putExtra("to_date","" );
						intent.putExtra("sch_id","" );
						intent.putExtra("detl_id","" );
						intent.putExtra("more",doctorDetail.getExpert() );
						intent.putExtra("head",doctorDetail.getImage() );
						startActivity(intent);

					} else {
						Toast.makeText(activity, "该医生未开启该项服务", 2000).show();
					}

					break;
				case 3:

					PreferencesHelper prefs4 = new PreferencesHelper(activity);
					if (prefs4.getString("f_id") == null || prefs4.getString("f_id").equals("")) {
						Toast.makeText(activity, "请先登陆", 3000).show();
						intent = new Intent(DocMainActivity.this,
								LoginActivity.class);
						startActivity(intent);
						return;
					}

					/**
					 * 私人医生
					 */

					if (vipFlag.equals("1")) {
						if (doctorItem != null) {

							// Branches on the surplus string set by detailHandler. "正常" opens the
							// chat, "已过期" asks through a dialog, and anything else goes to the
							// recharge screen. That includes "newUser" and the empty string left
							// when the reply had no usable surplus.
							if (doctorItem.getSurplus().equals("正常")
									) {
								// 直接进入聊天页面

								intent = new Intent(activity,
										ChatCompositeActivity.class);
								intent.putExtra("user_id",
										doctorItem.getUser_id());
								intent.putExtra("doc_name",
										doctorItem.getDoctor_name());
								intent.putExtra("doc_head",
										doctorItem.getImage());
								intent.putExtra("doc_item", doctorItem);
								startActivity(intent);
							} else if (doctorItem.getSurplus().equals("已过期")) {
								// Confirming goes to recharge with docmain "2"; cancelling still
								// opens the chat with the same extras as the "正常" branch.
								dialog = new MyDialog3(activity, new MyDialog3.setClick() {

									@Override
									public void onConfirm() {
										Intent intent = new Intent(activity,
												RechargeMyselfDocAcyivity.class);
										intent.putExtra("docmain", "2");
										intent.putExtra("item", doctorItem);
										startActivity(intent);
									}

									@Override
									public void onCancel() {
										Intent intent = new Intent(activity,
												ChatCompositeActivity.class);
										intent.putExtra("user_id",
												doctorItem.getUser_id());
										intent.putExtra("doc_name",
												doctorItem.getDoctor_name());
										intent.putExtra("doc_head",
												doctorItem.getImage());
										intent.putExtra("doc_item", doctorItem);
										startActivity(intent);
									}
								});

								dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								dialog.show();

							} else {

								Intent rechargeIntent = new Intent(activity,
										RechargeMyselfDocAcyivity.class);
								rechargeIntent.putExtra("item", doctorItem);
								rechargeIntent.putExtra("docmain", "2");
								startActivity(rechargeIntent);

							}
						}
					} else {
						Toast.makeText(activity, "该医生未开启该项服务", 2000).show();
					}

					break;
				// Opens the review list for this doctor and department with type "1".
				case 4:
					/**
					 * 点评
					 */
					intent = new Intent(activity, ThkListActivity.class);
					intent.putExtra("doc_id", doctorId);
					intent.putExtra("dep_id", depId);
					intent.putExtra("type", "1");
					startActivity(intent);
					break;
				case 5:
					/**
					 * 介绍
					 */
					if (doctorDetail == null) {
						break;
					}
					intent = new Intent(activity, DoctorjieshaoActivity.class);
					intent.putExtra("item", doctorDetail);
					// Request code 20 starts the introduction for a result, so a return with
					// result code 20 reloads the details in onActivityResult.
					startActivityForResult(intent, 20);
					break;
				case 6:
					/**
					 * 医生说
					 */
					intent = new Intent(activity, DoctorSayListActivity.class);
					intent.putExtra("item", doctorDetail);
					intent.putExtra("doctor_id", doctorId);
					intent.putExtra("docmain", "docsay");
					startActivity(intent);

					break;
				default:
					break;
				}

			}
		});

	}

	/** 收藏 */
	Handler collectHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only message code 1 is handled; other codes are ignored.
			switch (msg.what) {
			case 1: {
				// An empty or null reply is dropped with no toast, leaving the follow label
				// unchanged.
				if (!Until.isNullOrEmpty((String) msg.obj)) {

					try {
						JSONObject jsonObject = new JSONObject((String) msg.obj);
						int status = jsonObject.getInt("status");
						if (status > 0) {
							// The follow state is flipped locally rather than fetched again, so it
							// relies on the server having toggled too. Config.collectionChangeFlag is
							// set so other screens can see a change.
							if (doctorDetail.getCollect().equals("0")) {
								doctorDetail.setCollect("1");
								collectView.setText("已关注");
							} else {
								doctorDetail.setCollect("0");
								collectView.setText("关注");
							}
							Config.collectionChangeFlag = "have";
						}
						// The server's msg is shown whether or not status was positive, so a
						// failure message is shown the same way as a success.
						String string = jsonObject.getString("msg");
						Toast.makeText(activity, string, Toast.LENGTH_LONG)
								.show();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				break;
			}
			}
		}
	};
	/** 医生详情 */
	Handler detailHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Code 1 carries the raw JSON reply. An empty body falls through to the retry dialog
			// in the else branch.
			switch (msg.what) {
			case 1: {
				if (!Until.isNullOrEmpty((String) msg.obj)) {
					// 封装
					try {
						/** 解析医生详情信息 */
						doctorDetail = DocDetalReq.parseDocDetal((String) msg.obj);
						
						// doctorItem is what the chat and recharge screens receive, so it mirrors
						// the parsed details. time and surplus are reset each time, so a reload
						// that has no surplus data clears the old values.
						doctorItem.setDoctor_id(doctorDetail.getDoctor_id());
						doctorItem.setDoctor_name(doctorDetail.getDoctor_name());
						doctorItem.setDep_name(doctorDetail.getDep_name());
						doctorItem.setZcid(doctorDetail.getZcid());
						doctorItem.setUnit_name(doctorDetail.getUnit_name());
						doctorItem.setImage(doctorDetail.getImage());
						doctorItem.setTime("");
						doctorItem.setSurplus(""); 
						
						
						/** 获得是否可以发起私人医生咨询信息 */
						JSONObject jsonObject = new JSONObject((String) msg.obj);

						jsonObject.getString("msg");

						int status = jsonObject.getInt("status");

						// The data object is read only when status is positive; otherwise surplus
						// stays empty and position 3 leads to recharge.
						if (status > 0) {

							JSONObject jsonObject2 = new JSONObject(
									jsonObject.getString("data"));

							String surplus = "";

							// A missing key or JSON null both leave surplus as the empty string.
							if (jsonObject2.has("surplus")
									&& jsonObject2.isNull("surplus") == false
									) {

								// Any failure here, such as surplus not being an object or having
								// no type, is caught and only printed, so surplus keeps its empty
								// value.
								try {

									JSONObject jsonSurplus = jsonObject2
											.getJSONObject("surplus");

									// Maps surplus.type to a state. For example,
									// {"type":"1","text":"…"} gives "正常" and copies text into
									// doctorItem's time, "0" gives "已过期", and any other type, say
									// "2", gives "newUser".
									if (jsonSurplus.getString("type").equals(
											"1")) {
										/** 返回正常 */
										surplus = "正常";

										/** 是有查询时间周期 */
										if (jsonSurplus.has("text")) {
											doctorItem.setTime(jsonSurplus.getString("text"));
										}

									} else if (jsonSurplus.getString("type")
											.equals("0")) {
										/** 返回已过期 */
										surplus = "已过期";
									} else {
										/** 返回新用户 */
										surplus = "newUser";
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
							doctorItem.setSurplus(surplus);
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}

					// 主要的几条

					patientView.setText(doctorDetail.getPatient());
					doctorNameView.setText(doctorDetail.getDoctor_name());
					expertView.setText(doctorDetail.getExpert());
					// 设置职称
					if (doctorDetail.getZcid() != null) {
						// The title text is worked out by Until.getDoctorTitle from the title
						// code; a null code leaves the view unchanged.
						positionView.setText(Until.getDoctorTitle(doctorDetail
								.getZcid()));
					}

					scoreView.setText(doctorDetail.getScore());

					doctorName = doctorDetail.getDoctor_name();
					// The comment count is wrapped in the review suffix; for example, comm "12" is
					// shown as "(12份评价)".
					commentCountView.setText("("
							+ doctorDetail.getComm() + "份评价)");

					image = doctorDetail.getImage();// 头像

					// These copies gate grid positions 1 to 3, and each successful reload replaces
					// them.
					vipFlag = doctorDetail.getVip();
					askFlag = doctorDetail.getAsk();
					schFlag = doctorDetail.getSch();

					/** 判断是否实在收藏的医生 */

					if (doctorDetail.getCollect() != null) {

						if (doctorDetail.getCollect().equals("0")) {
							collectView.setText("关注");
						} else {
							collectView.setText("已关注");
						}

					}

					// The listener is set again on every reply, replacing the earlier one; it
					// reads doctorDetail at click time, so it always uses the latest details.
					collectView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {

							// Until.checkLogin decides whether the request goes out at all; when
							// it returns false, nothing is sent.
							if (Until.checkLogin((activity))) {

								Map<String, String> requestParams = new HashMap<String, String>();
								// 进行收藏
								requestParams.put("city_id", prefs.getString("city_id"));
								requestParams.put("f_id", prefs.getString("f_id"));
								requestParams.put("type", "1"); // 1是医生
								requestParams.put("type_id",
										doctorDetail.getDoctor_id());

								// The doMark reply is handled by collectHandler, which flips the
								// collect value and label only when the server reports a positive
								// status.
								ConnectionUntil.requestJsonWithMap(activity,
										requestParams, "doMark", "user",
										1, true, collectHandler);

							}

						}
					});

					// 加载头像
					if (!Until.isNullOrEmpty(doctorDetail.getImage())) {
						// A non-empty image URL is loaded asynchronously into headImage; otherwise
						// the bundled default avatar is decoded and shown right away.
						AsynImageLoader.loadImage(activity, doctorDetail.getImage(),
								headImage);
					} else {
						Bitmap b = BitmapFactory.decodeResource(
								activity.getResources(),
								R.drawable.ease_default_avatar);
						headImage.setImageBitmap(b);

					}
					String s = doctorDetail.getScore();

					scoreView.setText(s);
				} else {
					// The first callback requests the details again through this same handler, and
					// the second closes the screen.
					Until.showDialogWithCallbacks(
							activity,
							"获取医生信息失败，是否重新获取",
							"提示",
							"确定",
							"取消",
							new ICallback() {

								@Override
								public void onFlishOnclik() {
									// 重新获取信息
									DocDetalReq.requestDocMain(activity,
											unitId, depId, doctorId, true,
											detailHandler);
								}
							}, new ICallback() {
								@Override
								public void onFlishOnclik() {
									finish();
								}
							});

				}
				break;
			}
			}
		}
	};

	/**
	 * getItem and getItemId return placeholders because the click listener works only from the
	 * position.
	 */
	public class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return gridLabels.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Recycled cells are reused and only get new text and an icon, so inflation happens
			// once per visible cell.
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.itemdocmain, null);
			}
			TextView textView = (TextView) convertView
					.findViewById(R.id.sliding_item_menu_text);
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.sliding_item_menu_icon);

			textView.setText(gridLabels[Integer.valueOf(position)]);
			imageView.setImageResource(gridIcons[Integer.valueOf(position)]);

			return convertView;
		}
	}
}
