/*
 * Shows one doctor's private-doctor service offer and takes the user through following the doctor
 * and paying for a weekly or monthly subscription from their account balance. The unit, department
 * and doctor ids come either from a serialized DoctorItem extra or, when the screen is reopened
 * with a "pay_type" extra, from preferences saved earlier in the same flow. detailHandler fills
 * the views from the doctor-detail reply and sets the default monthly price. The open-service
 * button fetches the user's balance into payHandler, which either opens a top-up dialog for the
 * shortfall or a confirm dialog that posts the purchase; followHandler toggles the follow state.
 */
package cn.zallelio.qdmedical160.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.adapter.MyDialog;
import cn.zallelio.qdmedical160.adapter.MyDialog7;
import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.data.DocDetal;
import cn.zallelio.qdmedical160.data.DoctorItem;
import cn.zallelio.qdmedical160.data.User;
import cn.zallelio.qdmedical160.network.ConnectionUntil;
import cn.zallelio.qdmedical160.network.DocDetalReq;
import cn.zallelio.qdmedical160.network.UserReq;
import cn.zallelio.qdmedical160.until.AsynImageLoader;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值医生
 */
public class RechargeMyselfDocAcyivity extends BaseActivity{
	
	/**
	 * Holds login data (f_id, city_id) and the ids, doctor name and pay_type that carry the
	 * purchase across a trip to the top-up screen.
	 */
	PreferencesHelper preferences;
	RechargeMyselfDocAcyivity context;
	
	//标题
	TextView titleView;
	//关闭按钮
	TextView closeButton;
	// 开通服务按钮
	private Button refreshButton;
	
	
	//诊室入口
	TextView clinicButton;
	
	//医生身份
	TextView expert;
	//职称
	TextView title;
	//VIP费用
	TextView vipPrice;
	//患者人数
	TextView patientName;
	//医生名字
	TextView doctorName;
	//关注按钮
	TextView followButton;
	//粉丝数量
	TextView fansCount;
	//头像区域
	ImageView doctorImage;
	//价格
	TextView priceValue;
	//单位
	TextView priceUnit;
	/**
	 * Sent with the detail request and the clinic intent; set in onCreate from one of two sources
	 * and left null if the intent has neither extra.
	 */
	String 
	unitId,//	医院id	ID从get
	depId,//	科室id	ID从get
	doctorId;//医生id	ID从get
	
	DoctorItem doctorItem;
	String notice = "";
	
	// 用户信息
	User user;
	/**
	 * Balance in hundredths of a yuan, as the division by 100 before display shows; first taken
	 * from the detail reply, then replaced by the score reply.
	 */
	int myScore = 0;
	/**
	 * Week and month prices as strings in hundredths of a yuan, copied from the detail reply and
	 * parsed when the user picks a period.
	 */
	String weekPrice;
	String monthPrice;
	// 选择的价格
	int price = 0;
	// 私人医生名字
	String docName = "";
	/**
	 * 支付密码
	 */
	String payPassword;
	
	/**
	 * Sent as the "type" parameter of the purchase request; only the period chooser changes it to
	 * "week" or "month".
	 */
	String period = "month";
	//支付窗口
	Dialog payDialog;
	/**
	 * Kept as fields so that back, close and onDestroy can dismiss whichever of them was shown.
	 */
	Dialog confirmDialog;
	
	//获取详细信息
	DocDetal docDetail;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_my_doc);

		context = this;

		preferences = new PreferencesHelper(context);

		context = this;
		titleView = (TextView) findViewById(R.id.title_txt);
		titleView.setText("私人医生");

		closeButton = (TextView) findViewById(R.id.back_text);
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Open dialogs are dismissed before finish so they are not left attached to a
				// finishing window.
				if(payDialog!=null){
					payDialog.dismiss();
				}
				if(confirmDialog!=null){
					confirmDialog.dismiss();
				}
				finish();
			}
		});

		clinicButton = (TextView) findViewById(R.id.right_text);
		// When opened with a "docmain" extra the clinic entry is hidden.
		if (getIntent().hasExtra("docmain")) {
			clinicButton.setVisibility(View.GONE);
		} else {
			clinicButton.setVisibility(View.VISIBLE);
		}
		clinicButton.setText("诊室");
		clinicButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(context, DocMainActivity.class);
				intent.putExtra("unit_id", unitId);
				intent.putExtra("doctor_id", doctorId);
				intent.putExtra("dep_id", depId);
				startActivity(intent);
			}
		});


		expert = (TextView) findViewById(R.id.my_doctor_expert);
		expert.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Nothing to show until the detail reply has been parsed.
				if (docDetail == null)
					return;
				Intent	intent;
				intent	=	new Intent(context,DoctorjieshaoActivity.class);
				intent.putExtra("item",docDetail);
				intent.putExtra("hideCollection",true);
				// Request code 20 pairs with onActivityResult, which reads back the collect flag
				// set on the intro screen.
				startActivityForResult(intent,20);
			}

		});

		title = (TextView) findViewById(R.id.my_doctor_title);
		vipPrice=(TextView) findViewById(R.id.vip_price);
		patientName = (TextView) findViewById(R.id.my_doctor_patient);
		doctorName = (TextView) findViewById(R.id.my_doctor_name);
		followButton = (TextView) findViewById(R.id.my_doctor_follow);
		fansCount = (TextView) findViewById(R.id.my_doctor_follower);
		doctorImage = (ImageView) findViewById(R.id.my_doctor_image);

		priceValue = (TextView) findViewById(R.id.my_doctor_price);
		priceUnit = (TextView) findViewById(R.id.my_doctor_unit);
		// With an "item" extra the ids and header come straight from the list entry; with
		// "pay_type" the screen is returning from top-up and reads the ids payHandler saved before
		// that trip.
		if(getIntent().hasExtra("item")){
			doctorItem = (DoctorItem) getIntent().getSerializableExtra("item");
			docName = doctorItem.getDoctor_name();
			unitId = doctorItem.getUnit_id();
			depId = doctorItem.getDep_id();
			doctorId = doctorItem.getDoctor_id();

			title.setText(Until.getDoctorTitle(doctorItem.getZcid()));
			doctorName.setText(doctorItem.getDoctor_name());
			if (!Until.isNullOrEmpty(doctorItem.getImage())) {
				AsynImageLoader.loadImage(context, doctorItem.getImage(), doctorImage);
			} else {
				// 头像默认头像
				Bitmap headBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.head_default);
				doctorImage.setImageBitmap(headBitmap);
			}
		}else if(getIntent().hasExtra("pay_type")){
			// Clears the saved pay_type marker so it is consumed once, then restores the ids
			// written at the top-up branch of payHandler.
			preferences.putString("pay_type", "");
			unitId = preferences.getString("unit_id");
			depId = preferences.getString("dep_id");
			doctorId = preferences.getString("doctor_id");
		}

		// The detail reply comes back on detailHandler with what 1.
		DocDetalReq.requestDocMain(this, unitId, depId, doctorId, true, detailHandler);

		refreshButton = (Button) findViewById(R.id.common_refresh);
		refreshButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The balance reply arrives on payHandler with what 1, where the price check is
				// made.
				UserReq.requestScore(context, true, payHandler);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 20 carries a "shoucang" extra that becomes docDetail's collect flag, so
		// the follow button's next toggle starts from it.
		if(resultCode==20){
			String	shoucang	=	data.getStringExtra("shoucang");
			docDetail.setCollect(shoucang);
		}
	}

	Handler detailHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// An empty reply is treated as a failed request; the dialog either repeats the
				// same request into this handler or closes the screen.
				if (Until.isNullOrEmpty((String) msg.obj)) {
					Until.showDialogWithCallbacks(context, "获取医生信息失败，是否重新获取", "提示",
							"确定","取消", 
							new ICallback(){

						@Override
						public void onFlishOnclik() {
							DocDetalReq.requestDocMain(context, unitId, depId, doctorId, true, detailHandler);	
						}	
					}, new ICallback(){

						@Override
						public void onFlishOnclik() {
							finish();	
						}	
					});
				} else {
					docDetail = DocDetalReq.parseDocDetal((String) msg.obj);
					patientName.setText(docDetail.getPatient());
					doctorName.setText(docDetail.getDoctor_name());
					//关注按钮
					followButton.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View arg0) {
							// Only a logged-in user can follow; the doMark call with type 1 and
							// the doctor's id returns on followHandler with what 1.
							if(Until.checkLogin(context)){
								Map<String, String> params = new HashMap<String, String>();
								params.put("city_id",preferences.getString("city_id"));
								params.put("f_id", preferences.getString("f_id"));
								params.put("type","1");
								params.put("type_id", docDetail.getDoctor_id());
								ConnectionUntil.requestJsonWithMap(context, params, "doMark", "user", 1, true, followHandler);
							}
						}
					});
					// A collect value of "1" means the user already follows this doctor.
					if(docDetail.getCollect().equals("1")){
						followButton.setText("已关注");
					}else{
						followButton.setText("+关注");
					}
					fansCount.setText(getResources().getString(R.string.my_doctor_index_fans_count,docDetail.getFans()));
					if(TextUtils.isEmpty(docDetail.getExpert()) ){
						expert.setVisibility(View.GONE);
					}else{
						expert.setText(docDetail.getExpert());
					}
					title.setText(Until.getDoctorTitle(docDetail.getZcid()));
					vipPrice.setText(docDetail.getVip_pri());
					// A missing score counts as a zero balance.
					if(docDetail.getMyscore()!= null){
						myScore = Integer.parseInt(docDetail.getMyscore());
					}else{
						myScore = 0;
					}
					if (!Until.isNullOrEmpty(docDetail.getImage())) {
						AsynImageLoader.loadImage(context, docDetail.getImage(), doctorImage);
					} else {
						// 头像默认头像
						Bitmap headBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.head_default);
						doctorImage.setImageBitmap(headBitmap);
					}
					//加载价格
					weekPrice = docDetail.getVip_week_pri();
					monthPrice = docDetail.getVip_pri();


					//选择时间
					findViewById(R.id.choosePeriod).setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// Item 0 is the weekly offer and item 1 the monthly one, matching the
							// switch below; both labels divide the price by 100 to show yuan.
							new AlertDialog.Builder(context)
							.setTitle("请选择服务")
							.setItems(new String[]{
									"价格："+Integer.valueOf(weekPrice)/100+" 元/周",
									"价格："+Integer.valueOf(monthPrice)/100+" 元/月"
							},
									new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									switch (which) {
									case 0:
										// If the chosen price string is null, price keeps its
										// previous value while the unit label still changes.
										if(weekPrice!=null){
											price = Integer.parseInt(weekPrice);
										}
										priceValue.setText(price/100+"");
										priceUnit.setText("元/周");
										period = "week";
										break;
									case 1:
										if(monthPrice!=null){
											price = Integer.parseInt(monthPrice);
										}
										priceValue.setText(price/100+"");
										priceUnit.setText("元/月");
										period = "month";
										break;
									}
								}
							})


							.setNegativeButton("取消",new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							})
							.create()
							.show();

						}
					});
					//默认显示月
					if(monthPrice!=null){
						price = Integer.parseInt(monthPrice);
					}
					priceValue.setText(price/100+"");
					priceUnit.setText("元/月");
					//提示余额
					if(getIntent().hasExtra("pay_type")){
						//获取余额
						UserReq.requestScore(context,true,payHandler);
					}
				}
				break;

			default:
				break;
			}
		}
	};

	//开通vip回调
	Handler payHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// what 0 is the purchase reply; an empty body offers to resend a "customize" request
			// with the pay password and doctor id, whose reply comes back here.
			case 0:
				if (Until.isNullOrEmpty((String) msg.obj)) {
					Until.showConfirmDialog(context, "取消失败，是否重新提交?", "提示",
							"确定", "取消", new ICallback(){

								@Override
								public void onFlishOnclik() {
									PreferencesHelper preferences = new PreferencesHelper(context);
									Map<String, String> params = new HashMap<String, String>();
									params.put("f_id", preferences.getString("f_id"));
									params.put("city_id", preferences.getString("city_id"));
									params.put("paypwd", payPassword);
									params.put("doctor_id", doctorId);

									ConnectionUntil.requestJsonWithMap(context, params, "customize", "mine", 0, true, payHandler);
								}

					});
				}else {
					try {
						JSONObject json = new JSONObject((String) msg.obj);
						final String errMsg = json.getString("msg") ;
						int status = json.getInt("status");
						Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
						// A positive status means the purchase went through; the server's msg is
						// shown as a toast whatever the status.
						if(status>0){
							confirmDialog.dismiss();
							Intent i;
							// doctorItem is set only when the screen was opened with "item";
							// otherwise the success screen gets the doctor id and name saved in
							// preferences.
							if(doctorItem!=null){
								i = new Intent(RechargeMyselfDocAcyivity.this,PayMyDocSucessActivity.class);
								i.putExtra("doctor_name",docName);
								i.putExtra("item",doctorItem);
								startActivity(i);
							}else{
								i = new Intent(context,PayMyDocSucessActivity.class);
								i.putExtra("doctor_id", preferences.getString("doctor_id"));
								i.putExtra("doc_name", preferences.getString("doc_name"));
								i.putExtra("doc_head", "");
								startActivity(i);

							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			// what 1 is the balance reply, used to choose between topping up and confirming.
			case 1:
				if (Until.isNullOrEmpty((String) msg.obj)) {
					Until.showConfirmDialog(context, "加载失败，是否重新加载?", "提示",
							"确定", "取消",new ICallback(){

						@Override
						public void onFlishOnclik() {
							UserReq.requestScore(context, true, payHandler);
						}
					});
				}else{
					user = UserReq.parseUser((String) msg.obj);
					if(user!=null){
						if(user.getScore()!=null){
							myScore = Integer.parseInt(user.getScore());
							if(context!=null){
								// A balance below the price saves the purchase state with pay_type
								// "2" and opens the top-up dialog with the shortfall; e.g. balance
								// 1000 and price 3000 give 2000.
								if(myScore <price ){
									//跳转充值
									preferences.putString("pay_type","2");
									preferences.putString("unit_id",unitId);
									preferences.putString("dep_id",depId);
									preferences.putString("doc_name",docName);
									preferences.putString("doctor_id",doctorId);
									payDialog = new MyDialog(RechargeMyselfDocAcyivity.this,Math.abs(myScore-price ),user);
									payDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									// A failure to show the dialog is ignored, so no top-up prompt
									// appears.
									try {
										payDialog.show();
									} catch (Exception e) {

									}
								}else{
									//确定开通服务
									confirmDialog =new MyDialog7(context,new MyDialog7.setClick(){

										@Override
										public void onComfirmClick2(String str) {
											PreferencesHelper preferences = new PreferencesHelper(context);
											Map<String, String> params = new HashMap<String, String>();
											params.put("f_id", preferences.getString("f_id"));
											params.put("city_id",preferences.getString("city_id"));
											params.put("doctor_id",doctorId);
											params.put("type",period);
											ConnectionUntil.requestJsonWithMap(context, params, "customize", "mine", 0, true, payHandler);
										}

									},getResources().getString(R.string.confirm_pay_condtion_4, String.valueOf(myScore/100), String.valueOf(price/100)));
									confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									confirmDialog.show();
								}
							}
						}
					}else{
						Toast.makeText(context, "服务器出错了", Toast.LENGTH_SHORT).show();
					}
				}
				break;
				default:
					break;
			}
		}
	};

	// 关注的回调
	Handler followHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				if (!Until.isNullOrEmpty((String) msg.obj)) {
					try {
						JSONObject json = new JSONObject((String) msg.obj);

						int status = json.getInt("status");
						// On success the local follow state and fan count are flipped without
						// reloading; e.g. fans "12" with collect "1" becomes "11" with collect
						// "0".
						if(status>0){
							int count = Integer.valueOf(docDetail.getFans());
							if(docDetail.getCollect().equals("1")){
								docDetail.setFans(String.valueOf(--count));
								docDetail.setCollect("0");
								followButton.setText("+关注");
							}else{
								docDetail.setFans(String.valueOf(++count));
								docDetail.setCollect("1");
								followButton.setText("已关注");
							}
							fansCount.setText	(getResources().getString(R.string.my_doctor_index_fans_count, docDetail.getFans()));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}

		}

	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both dialogs are dismissed on any key press, not only back.
		if(payDialog!=null){
			payDialog.dismiss();
		}
		if(confirmDialog!=null){
			confirmDialog.dismiss();
		}
		// Only the first back event finishes the screen, so a held key's repeats do not finish it
		// again.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0)
		{
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onDestroy() {
		// Dismissing here keeps a shown dialog from outliving the destroyed window.
		if(payDialog!=null){
			payDialog.dismiss();
		}
		if(confirmDialog!=null){
			confirmDialog.dismiss();
		}
		super.onDestroy();
	}

}
