/*
 * Shows the booking confirmation for one schedule slot, lets the user pick a patient and a payment
 * method, submits the order and starts payment. onCreate reads the unit, schedule and department
 * ids from the Intent, binds the views and requests the schedule. Replies arrive as Messages on
 * uiHandler, whose what code picks the branch: 1 fills the form, 3 handles the order reply, 5 the
 * SMS reply, 0 WeChat pay parameters, and 4 the resend-countdown ticks from a background thread.
 * Fields such as doConfirm, users, selectedIndex, payMethod and yuyueItem are filled by those
 * branches and read later by the submit button and onActivityResult.
 */
package cn.zallelio.qdmedical160.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.data.DoConfirm;
import cn.zallelio.qdmedical160.data.MemberItem;
import cn.zallelio.qdmedical160.data.PayLinkItem;
import cn.zallelio.qdmedical160.data.User;
import cn.zallelio.qdmedical160.data.UserYuYueItem;
import cn.zallelio.qdmedical160.data.WechatPayResultItem;
import cn.zallelio.qdmedical160.network.ConnectionUntil;
import cn.zallelio.qdmedical160.network.DoConfirmReq;
import cn.zallelio.qdmedical160.network.DoSubmitReq;
import cn.zallelio.qdmedical160.network.SendSmsReq;
import cn.zallelio.qdmedical160.network.WeChatPayReq;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;
import cn.zallelio.qdmedical160.wxapi.NewPayExaminationActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoConfirmActivity extends BaseActivity {
	/**
	 * Ids taken from the launching Intent and sent with the schedule request and the order; unitId
	 * is also appended to the rules link, and endTime is only shown beside the date.
	 */
	String unitId = "", schId = "",
			depId = "", endTime = "";
	/**
	 * Alias of this, set in onCreate after injection and used as the Context inside listeners and
	 * handler branches.
	 */
	DoConfirmActivity self;
	TextView truenameView, depNameView, doctorNameView, unitNameView,
			dateView, levelNameView, clinicNoView, amountView;
	RelativeLayout clinicNoRow, noticeLayout;
	private RelativeLayout userSelectLayout;
	LinearLayout healthCardLayout,phoneVerifyLayout;
	EditText healthCardInput,verificationNoInput;
	private Button submitButton;
	Button getVerificationButton;
	AlertDialog payDialog;
	List<MemberItem> members;
	List<User> users;
	/**
	 * Index into users of the chosen patient; starts at 0 and is replaced by the picker's result
	 * under request code 1000.
	 */
	int selectedIndex = 0;
	/**
	 * Schedule details parsed in case 1; submitOrder, the submit check and the success screen read
	 * it, so it is null until that reply arrives.
	 */
	DoConfirm doConfirm;
	/**
	 * pay_method tag of the checked payment radio button, such as "13" or "16"; empty until the
	 * user picks one, and the submit button requires it.
	 */
	String payMethod;
	PreferencesHelper preferences;
	/**
	 * Copies of the shown name, hospital, date and amount, kept to build yuyueItem once the order
	 * is accepted; phone and tips come from the order reply.
	 */
	String truename = "", unitName = "", toDate = "", guahaoAmt = "", phone,
			tips;
	private String draftPhone = "",draftCode = "";
	/**
	 * Set when case 3 accepts the order; while non-null the submit button goes straight to payment
	 * instead of submitting again.
	 */
	UserYuYueItem yuyueItem;
	TextView verificationNoticeView;
	/**
	 * Thread that counts down the SMS resend wait; onDestroy interrupts it.
	 */
	Thread resendThread;
	
	/**
	 * Created with the activity on the main thread, so it is bound to the main looper and every
	 * branch may touch views directly.
	 */
	Handler uiHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// An empty body does nothing; a malformed body falls to the catch and shows the
				// same failure toast as a status of 0 or less.
				String payResultJson = (String) msg.obj;
				if (!Until.isNullOrEmpty(payResultJson)) {
					try {
						JSONObject payJson = new JSONObject(payResultJson);
						String msg2 = payJson.getString("msg");
						int status = payJson.getInt("status");
						if (status > 0) {
							final WechatPayResultItem wechatResultItem = WeChatPayReq.parseWechatPayResult(payJson.toString());
							if (wechatResultItem != null) {
								new PreferencesHelper(self).putString("typeFrom", "0");
								
								NewPayExaminationActivity newPayExaminationActivity = new NewPayExaminationActivity();
								newPayExaminationActivity.startPay(self, wechatResultItem);
							}
						}else{
							Toast.makeText(self, "支付信息获取失败", 3000).show();
						}	
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(self, "支付信息获取失败", Toast.LENGTH_LONG).show();
					}
					
				}
				break;
			case 1:
				// Schedule reply: builds the payment choices, the patient list and the slot
				// details; an empty reply offers a retry.
				String jsonString = (String) msg.obj;
				if (!Until.isNullOrEmpty(jsonString)) {
					try {
						JSONObject jsonObject = new JSONObject(
								(String) msg.obj);
						int status = jsonObject.getInt("status");
						if (status > 0) {
							if (!jsonObject.isNull("data")) {
								JSONObject dataObj = jsonObject
										.getJSONObject("data");
								// pay_link lists the payment methods on offer; each becomes a
								// radio button. A failure here is caught locally, so the slot
								// details below still fill in.
								if (dataObj.has("pay_link")) {
									try {
										List<PayLinkItem> payLinks = new ArrayList<PayLinkItem>();
										JSONArray array = dataObj.getJSONArray("pay_link");
										Gson gson = new GsonBuilder().create();
										Type listType = new TypeToken<List<PayLinkItem>>() {
										}.getType();
										payLinks.addAll((List<PayLinkItem>) gson.fromJson(
												array.toString(), listType));
										// 支付安全提醒
										payDialog = new AlertDialog.Builder(self)
												.setTitle("支付提醒")
												.setMessage(
														getResources().getString(
																R.string.str_scan_safe_tip))
												.setNegativeButton(
														"知道了",
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																dialog.dismiss();
															}
														}).create();

										//支付按钮
										RadioGroup payTypesLayout = (RadioGroup) findViewById(R.id.payTypes);
										RadioGroup payTypesSubLayout = (RadioGroup) findViewById(R.id.payTypesSub);
										LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
											    LinearLayout.LayoutParams.MATCH_PARENT,
											    LinearLayout.LayoutParams.WRAP_CONTENT);
										// Each button carries its pay_method string as its tag,
										// which the check listeners copy into payMethod.
										// record_account 1 puts it in the upper group (payTypes),
										// any other value in the lower group (payTypesSub), and a
										// divider view follows each button.
										for (PayLinkItem payLinkItem : payLinks) {
											final RadioButton payTypeBtn = (RadioButton) self
													.getLayoutInflater().inflate(
															R.layout.payitem, null);
											View viewFenGe = self
													.getLayoutInflater().inflate(
															R.layout.viewfengge, null);
											String tagString = payLinkItem.getPay_method();
											payTypeBtn.setTag(tagString);
											
											// Only the icon differs by method; for example "16"
											// gets icon_wx, and unlisted codes use the same icon
											// as 32 to 34. A non-numeric code makes valueOf throw,
											// which ends the loop through the surrounding catch.
											switch (Integer.valueOf(tagString)) {
												case 2:
													payTypeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cost_icon_visa, 0, R.drawable.corner_arrow, 0);
													payTypeBtn.setText(payLinkItem.getMethod_name());
													break;
												case 11:
													payTypeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cost_icon_card_new, 0, R.drawable.corner_arrow, 0);
													payTypeBtn.setText(payLinkItem.getMethod_name());
													break;
												case 13:
													payTypeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cost_icon_alipay, 0, R.drawable.corner_arrow, 0);
													payTypeBtn.setText(payLinkItem.getMethod_name());
													break;
												case 15:
													payTypeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ysepay_logo, 0, R.drawable.corner_arrow, 0);
													payTypeBtn.setText(payLinkItem.getMethod_name());
													break;
												case 16:
													payTypeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_wx, 0, R.drawable.corner_arrow, 0);
													payTypeBtn.setText(payLinkItem.getMethod_name());
													break;
												case 32:
												case 33:
												case 34:
													payTypeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cost_icon_liquid, 0, R.drawable.corner_arrow, 0);
													payTypeBtn.setText(payLinkItem.getMethod_name());
													break;
												default:
													payTypeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cost_icon_liquid, 0, R.drawable.corner_arrow, 0);
													payTypeBtn.setText(payLinkItem.getMethod_name());
													break;
											}

											int accountOrLiquid = Integer
													.valueOf(payLinkItem
															.getRecord_account());
											if (accountOrLiquid == 1) {
												payTypesLayout.addView(
														payTypeBtn, lp);// 动态添加到父View
												payTypesLayout.addView(
														viewFenGe, lp);
											} else {
												payTypesSubLayout
														.addView(payTypeBtn,
																lp);// 动态添加到父View
												payTypesSubLayout.addView(
														viewFenGe, lp);
											}
										}
										
										// Hides a group's heading when no method landed in it.
										if(payTypesLayout.getChildCount() <= 0){
											findViewById(R.id.tv_type1).setVisibility(View.GONE);
										}
										if(payTypesSubLayout.getChildCount() <= 0){
											findViewById(R.id.tv_type2).setVisibility(View.GONE);
										}

										// With the lower group's listener, this keeps the two
										// groups exclusive: checking one clears the other.
										// clearCheck calls this listener back with -1, and the
										// checkedId > 0 guard skips it, so payMethod keeps the new
										// choice.
										payTypesLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
											
											@Override
											public void onCheckedChanged(RadioGroup group1, int checkedId) {
												if(checkedId > 0){
													payTypesSubLayout.clearCheck();
													group1.check(checkedId);
													View tempRadio = group1.findViewById(checkedId);
													payMethod = (String) tempRadio.getTag();
												}

												// Any check change closes the safety reminder; 300
												// ms later it reopens only if the upper group still
												// has a check, so moving to a lower-group method
												// leaves it closed.
												if (payDialog.isShowing())
													payDialog.dismiss();
												
												// 稍后若仍有选中项则再次弹出支付提醒
												payTypesLayout.postDelayed(new Runnable() {
													
													@Override
													public void run() {
														runOnUiThread(new Runnable() {
															
															@Override
															public void run() {
																if(payTypesLayout.getCheckedRadioButtonId() > 0){
																	if (!payDialog.isShowing()) {
																		payDialog.show();
																	}
																}
															}
														});
													}
												}, 300);
											}
										});
										
										payTypesSubLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
											
											@Override
											public void onCheckedChanged(RadioGroup group1, int checkedId) {
												if(checkedId > 0){
													payTypesLayout.clearCheck();
													group1.check(checkedId);
													View tempRadio = group1.findViewById(checkedId);
													payMethod = (String) tempRadio.getTag();
														
												}
												
											}
										});
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

								// The same response body is parsed again for the slot details and
								// the member list.
								doConfirm = DoConfirmReq
										.parseConfirm((String) msg.obj);
								members = DoConfirmReq.parseMembers((String) msg.obj);

								// Members become User objects holding member_id, name and health
								// card; this is the list passed to and returned from the patient
								// picker. With no members, users stays null and the submit button
								// refuses.
								if ((members != null) && (members.size() > 0)) {
									users = new ArrayList<User>();
									for (int j = 0; j < members.size(); j++) {
										User user = new User();
										user.setMember_id(members.get(j).getMember_id());
										user.setTruename(members.get(j).getTruename());
										user.setHealth_card((members.get(j).getHealth_card()));
										users.add(user);
									}
									truenameView.setText(users.get(selectedIndex)
											.getTruename());
									truename = users.get(selectedIndex).getTruename();
								}

								doctorNameView.setText(doConfirm.getDoctor_name());
								amountView.setText(new StringBuilder().append(
										doConfirm.getGuahao_amt()).append("元"));
								guahaoAmt = doConfirm.getGuahao_amt();
								unitNameView.setText(doConfirm.getUnit_name());
								unitName = doConfirm.getUnit_name();
								depNameView.setText(doConfirm.getDep_name());
								dateView.setText(doConfirm.getTo_date() + " "
										+ endTime);
								toDate = doConfirm.getTo_date();
								levelNameView.setText(doConfirm.getLevel_name());

								// need_clinc_no "0" hides the card-number row and input; otherwise
								// the card label is shown and the input is pre-filled from the
								// selected patient.
								if (doConfirm.getNeed_clinc_no().equals("0")) {
									clinicNoRow.setVisibility(View.GONE);
									healthCardLayout.setVisibility(View.GONE);
									noticeLayout
											.setBackgroundResource(R.drawable.user_info_content_boundline);
								} else {
									clinicNoView.setText(doConfirm
											.getClinic_no_name());
									if ((members != null)
											&& (members.size() > 0)) {
										healthCardInput.setText(users.get(
												selectedIndex).getHealth_card());
									}
									clinicNoRow.setVisibility(View.VISIBLE);
									healthCardLayout.setVisibility(View.VISIBLE);
									noticeLayout
											.setBackgroundResource(R.drawable.user_info_content_boundline2);
								}
								
								// phone_stat "0" requires an SMS code, so the entry row is shown
								// with the server's notice; "1" hides it, and any other value
								// leaves the layout's own visibility.
								if (doConfirm.getPhone_stat().equals("0")) {
									phoneVerifyLayout.setVisibility(View.VISIBLE);
									verificationNoticeView.setText(doConfirm.getPhone_verify());
								}else if(doConfirm.getPhone_stat().equals("1")){
									phoneVerifyLayout.setVisibility(View.GONE);
								}
							}
						}else{
							// A status of 0 or less shows the server's msg.
							Toast.makeText(self, jsonObject.getString("msg"), 3000).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					// Confirming re-issues the same schedule request made in onCreate; cancelling
					// closes the screen.
					Until.showDialogWithCallbacks(self, "获取医院信息失败，是否重新获取", "提示", "确定", "取消", new ICallback() {
						
						@Override
						public void onFlishOnclik() {
							DoConfirmReq.requestConfirmSchedule(self, unitId, schId, depId, true, uiHandler);
						}
					}, new ICallback() {
						
						@Override
						public void onFlishOnclik() {
							finish();
						}
					});
				}
				break;
			case 2:
				// parseSubmitResult yields a comma-joined string; for example "a,b,c" gives
				// order_no a, phone b and str c for SuccessActivity. An empty result starts
				// nothing.
				String jsonResult = (String) msg.obj;
				if (!Until.isNullOrEmpty(jsonResult)) {
					String orderNo_phone = DoSubmitReq.parseSubmitResult(self,
							(String) msg.obj);
					if (!orderNo_phone.equals("")) {
						String[] params = orderNo_phone.split(",");
						Intent intent = new Intent(self,
								SuccessActivity.class);
						intent.putExtra("order_no", params[0]);
						intent.putExtra("phone", params[1]);
						intent.putExtra("str", params[2]);
						startActivity(intent);
					}
				}
				break;
			case 3:
				// Order reply (submitOrder sends code 3). On success it records order_no on
				// doConfirm, builds yuyueItem and shows a voucher dialog whose button starts the
				// chosen payment.
				String submitStr = (String) msg.obj;
				if (!Until.isNullOrEmpty(submitStr)) {
					try {
						JSONObject jsonObject = new JSONObject(
								(String) msg.obj);
						int status = jsonObject.getInt("status");
						String msg2 = jsonObject.getString("msg");
						if (status > 0) {
							if (!jsonObject.isNull("data")) {
								JSONObject obj = jsonObject
										.getJSONObject("data");
								String order_no = obj.getString("order_no");
								phone = obj.getString("phone");
								tips = obj.getString("tips");
								String unit_pay_type = obj
										.getString("unit_pay_type");
								String pay_time_limit = obj
										.getString("pay_time_limit");
								String yuyue_idStr = "";
								if (obj.has("yuyue_id")) {
									yuyue_idStr = obj.getString("yuyue_id");
								}

								// payLinks stays empty when pay_link is absent or cannot be
								// parsed; the web-payment branches then find no match and pass url
								// "".
								List<PayLinkItem> payLinks = new ArrayList<PayLinkItem>();
								Gson gson = null;

								if (obj.has("pay_link")) {
									try {
										gson = new GsonBuilder().create();
										Type listType = new TypeToken<List<PayLinkItem>>() {
										}.getType();
										JSONArray array = obj
												.getJSONArray("pay_link");
										payLinks.addAll((List<PayLinkItem>) gson.fromJson(
												array.toString(), listType));
									} catch (Exception e) {
										e.printStackTrace();
									}
								}

								doConfirm.setOrder_id(order_no);

								yuyueItem = new UserYuYueItem();
								yuyueItem.setTruename(truename);
								yuyueItem.setUnit_name(unitName);
								yuyueItem.setTo_date(toDate);
								yuyueItem.setGuahao_amt(guahaoAmt);
								yuyueItem.setOrder_no(order_no);
								yuyueItem.setPay_link(payLinks);
								yuyueItem.setYuyue_id(yuyue_idStr);
								yuyueItem.setTips(tips);

								// unit_pay_type and pay_time_limit must be numeric, or valueOf
								// throws into the outer catch before any dialog is shown.
								int type = Integer.valueOf(unit_pay_type);
								final long payTime = Long
										.valueOf(pay_time_limit);
								// Copies payMethod so the dialog button uses the method chosen at
								// submit time, even if the radio selection changes later.
								final String payType = payMethod;
								final UserYuYueItem item = yuyueItem;

								final AlertDialog dialog = new AlertDialog.Builder(
										self).create();
								dialog.show();
								Window window = dialog.getWindow();
								window.setContentView(R.layout.payvoucher);

								final TextView tip = (TextView) window
										.findViewById(R.id.textView2);
								// pay_time_limit is in seconds: 900 gives a 900000 ms countdown
								// that ticks each second. At 125000 ms left the tip shows min "02"
								// and sec "05" (125 / 60 = 2, 125 % 60 = 5).
								final CountDownTimer mCountDown = new CountDownTimer(
										payTime * 1000, 1000) {
									@Override
									public void onFinish() {
										tip.setText("支付已关闭");
									}

									@Override
									public void onTick(long millisUntilFinished) {
										String min = String.format(Locale.CHINA, "%02d", millisUntilFinished / 1000 / 60);
										String sec = String.format(Locale.CHINA, "%02d", millisUntilFinished / 1000 % 60);
										tip.setText(getResources().getString(R.string.str_pay_countdown_tip, min, sec));
									}
								};
								// unit_pay_type 1 runs the countdown; other types show a message
								// naming the doctor instead.
								if (type == 1) {
									mCountDown.start();
								} else {
									tip.setText(getResources().getString(R.string.str_pay_after_pickvoucher, doConfirm.getDoctor_name()));
								}

								TextView payNow = (TextView) window
										.findViewById(R.id.textView4);

								// Methods 13, 11, 15 and 16 start a payment from this button; any
								// other method only acknowledges.
								if (payType.equals("13")
										|| payType.equals("11")
										|| payType.equals("15")
										|| payType.equals("16")) {
									payNow.setText("立即支付");
								} else {
									payNow.setText("知道了");
								}

								// The routing matches the submit button: 13, 11 and 15 open that
								// method's pay_url in WebSameActivity under request 2000, 16
								// requests WeChat pay with uiHandler as the reply target, and
								// others go straight to SuccessActivity. Cancelling the timer
								// stops ticks to the closed dialog.
								payNow.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
										mCountDown.cancel();

										String url = "";
										if (payType.equals("13")
												|| payType.equals("11")
												|| payType.equals("15")) {
											List<PayLinkItem> payLinks = item
													.getPay_link();
											for (PayLinkItem linkItem : payLinks) {
												if (linkItem.getPay_method()
														.equals(payType)) {
													url = linkItem.getPay_url();
													break;
												}
											}

											Intent intent = new Intent(
													self,
													WebSameActivity.class);
											intent.putExtra("url", url);
											startActivityForResult(intent,
													2000);
										} else if (payType.equals("16")) {
											WeChatPayReq.submitWechatPay(self,
													payType, "1",
													item.getGuahao_amt(),
													item.getYuyue_id(),true, false,
													uiHandler);
										} else {
											Intent intent = new Intent(
													DoConfirmActivity.this,
													SuccessActivity.class);
											intent.putExtra("itemConfirm",
													doConfirm);
											intent.putExtra("phone",
													phone);
											intent.putExtra("tips",
													tips);
											startActivity(intent);
										}
									}
								});
							}
						} else {
							Toast.makeText(self, msg2, Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case 4:
				// Tick from startResendCountdown, where arg1 is the seconds left; at 0 the button
				// gets its resend text back and is re-enabled with its normal background.
				if(msg.arg1 > 0){
					getVerificationButton.setText(String.format(
						getResources().getString(R.string.str_resend_time_end), msg.arg1));
				}else{
					getVerificationButton.setText(getResources().getString(R.string.str_resend));
					getVerificationButton.setEnabled(true);
					getVerificationButton.setBackground(getResources().getDrawable(R.drawable.bg_btn_yuyuechaxun));
				}
				break;
			case 5:
				// SMS reply: status > 0 starts the 60-second resend lock, and any parsed reply
				// shows the server's msg. An empty reply offers to send again to the stored
				// mobile.
				String result = (String) msg.obj;
				if(!Until.isNullOrEmpty(result)){
					try {
						JSONObject resObj = new JSONObject(result);
						int status = resObj.getInt("status");
						String msg2 = resObj.getString("msg");
						if (status > 0) {
							Toast.makeText(self, msg2, Toast.LENGTH_LONG).show();
							startResendCountdown();
						}else{
							Toast.makeText(self, msg2, Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(self, "获取验证码失败", Toast.LENGTH_LONG).show();
					}
				}else{
					Until.showConfirmDialog(self, "获取验证码失败，是否重新获取", "提示", "确定", "取消", new ICallback() {
						@Override
						public void onFlishOnclik() {
							SendSmsReq.requestSendSms(self, "3", preferences.getString("mobile"), 5, true, uiHandler);
						}
					});
				}
				break;
			default:
				break;
			}
		}

	};


	/**
	 * Asks the server to text a code to the mobile number stored in preferences, with uiHandler
	 * and code 5 for the reply; the injected click listener calls this.
	 */
	public final void sendVerifyCode() {
		SendSmsReq.requestSendSms(self, "3", preferences.getString("mobile"), 5, true, uiHandler);
	}

	/**
	 * Request 2000 is the web payment page, and RESULT_OK there leads to the success screen.
	 * Request 1000 is the patient picker, which returns the whole user list and optionally a new
	 * index; without an index extra, the previous selectedIndex is applied to the returned list.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == Activity.RESULT_OK){
			if (requestCode == 2000) {
				Intent intent = new Intent(this, SuccessActivity.class);
				intent.putExtra("itemConfirm", doConfirm);
				intent.putExtra("phone",
						phone);
				intent.putExtra("tips",
						tips);
				startActivity(intent);
			}else if(requestCode == 1000){
				if(data.hasExtra("index"))
					selectedIndex = data.getIntExtra("index", 0);
				users = (List<User>) data.getSerializableExtra("userList");
				truenameView.setText(users.get(selectedIndex).getTruename());
				healthCardInput.setText(users.get(selectedIndex).getHealth_card());
				truename = users.get(selectedIndex).getTruename();
			}
		}
	};

	/**
	 * Reads the ids, binds views and wires the title bar, patient picker and submit button, then
	 * requests the schedule; the form stays empty until case 1 handles the reply.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doconfirm);
		// Must follow setContentView, because the views are looked up in the layout set there.
		ButterKnife.inject(this);
		self = this;
		// 获取身份信息
		preferences = new PreferencesHelper(this);
		// 根据Intent处理就诊人跟号源信息
		unitId = this.getIntent().getStringExtra("unit_id");
		schId = this.getIntent().getStringExtra("sch_id");
		depId = this.getIntent().getStringExtra("dep_id");
		endTime = this.getIntent().getStringExtra("endTime");

		members = new ArrayList<MemberItem>();

		TextView nameTextView =  (TextView) findViewById(R.id.countryName2);
		nameTextView.setText("确认预约");
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//右上角文本---预约规则
		TextView ruleTextView = (TextView) findViewById(R.id.textView3);
		ruleTextView.setText("预约规则");
		ruleTextView.setVisibility(View.VISIBLE);
		ruleTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// unitId is appended so the rules page matches this hospital.
				String url = "http://wap.example/index.php?c=scan&a=index&code=CODE_PLACEHOLDER&type=0&unit_id="+unitId;
				Intent ruleIntent = new Intent(self, WebSame2Activity.class);
				ruleIntent.putExtra("url",url);
				ruleIntent.putExtra("title", "预约规则");
				startActivity(ruleIntent);
			}
		});

		// 选择就诊人
		truenameView = (TextView) findViewById(R.id.tv_choose_jz_name);
		// 医院名称
		unitNameView = (TextView) findViewById(R.id.tv_hospitalName);
		// 科室
		depNameView = (TextView) findViewById(R.id.tv_keshiData);
		// 医生姓名
		doctorNameView = (TextView) findViewById(R.id.tv_doctorName);
		// 医生级别
		levelNameView = (TextView) findViewById(R.id.tv_level_name);
		// 预约金额
		amountView = (TextView) findViewById(R.id.tv_yuyuemoney);
		// 就诊日期
		dateView = (TextView) findViewById(R.id.tv_time);
		
		
		//就诊人
		userSelectLayout = (RelativeLayout) findViewById(R.id.rl_shangpin_data);
		// The picker needs the member list from case 1; until it arrives users is null and a toast
		// is shown instead.
		userSelectLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (users == null) {
					Toast.makeText(self, "暂无就诊人信息", 3000).show();
				}else {
					Intent intent = new Intent(self,
							JiuZhenListActivity.class);
					intent.putExtra("userList", (Serializable)users);
					startActivityForResult(intent,1000);
				}
				
			}
		});

		// 是否需要就诊卡号
		clinicNoRow = (RelativeLayout) findViewById(R.id.rl_is_need_info);
		// 卡号
		healthCardInput = (EditText) findViewById(R.id.et_card);
		// 卡号布局
		noticeLayout = (RelativeLayout) findViewById(R.id.rl_user_info);
		healthCardLayout = (LinearLayout) findViewById(R.id.ll_user_info);
		// 卡号名
		clinicNoView = (TextView) findViewById(R.id.tv_clinic_no);
		// 提交订单按钮
		submitButton = (Button) findViewById(R.id.submit);
		// A payment method must be chosen first. After a successful submission (yuyueItem set),
		// another tap resumes payment with the current payMethod and does not resubmit. Otherwise
		// the SMS code and patient checks run and the order is sent.
		submitButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				if (!TextUtils.isEmpty(payMethod)) {
					
					// 订单已提交，直接进入支付
					if (yuyueItem != null) {

						if (payMethod.equals("13")
								|| payMethod.equals("11")
								|| payMethod.equals("15")) {
							String url = "";
							List<PayLinkItem> payLinks = yuyueItem
									.getPay_link();
							for (PayLinkItem linkItem : payLinks) {
								if (linkItem.getPay_method().equals(payMethod)) {
									url = linkItem.getPay_url();
									break;
								}
							}

							Intent intent = new Intent(
									self,
									WebSameActivity.class);
							intent.putExtra("url", url);
							startActivityForResult(intent, 2000);
							return;
						}else if (payMethod.equals("16")) {
							WeChatPayReq.submitWechatPay(self,
									payMethod, "1",
									yuyueItem.getGuahao_amt(),
									yuyueItem.getYuyue_id(),true, false,
									uiHandler);
							return;
						} else {
							Intent intent = new Intent(
									DoConfirmActivity.this,
									SuccessActivity.class);
							intent.putExtra("itemConfirm",
									doConfirm);
							intent.putExtra("phone",
									phone);
							intent.putExtra("tips",
									tips);
							startActivity(intent);
							return;
						}

					
					}
					
					// The code check applies only when the schedule required phone verification
					// (phone_stat "0"); it reads doConfirm, so case 1 must have run.
					if (!Until.isNullOrEmpty(doConfirm.getPhone_stat()) 
							&& doConfirm.getPhone_stat().equals("0") &&
							Until.isNullOrEmpty(verificationNoInput.getText().toString().trim())) {
						Toast.makeText(self, "请输入验证码", Toast.LENGTH_LONG).show();
						return;
					}
						
					// users is filled only when case 1 received members; without one there is no
					// patient to book for.
					if (users == null) {
						Toast.makeText(self, "暂无就诊人信息", Toast.LENGTH_SHORT).show();
						return;
					}
					submitOrder(self, unitId, schId, depId,
							users.get(selectedIndex).getMember_id(),
							healthCardInput.getText().toString(), payMethod, verificationNoInput.getText().toString().trim(), true,
							uiHandler);
				} else {
					Toast.makeText(self, "请选择支付方式", Toast.LENGTH_SHORT).show();
				}

				
			}
		});
		DoConfirmReq.requestConfirmSchedule(self, unitId, schId, depId, true, uiHandler);

	}

	/**
	 * Posts the order with cid and token from ConnectionUntil, city_id and f_id from preferences
	 * (f_id defaults to ""), the slot ids, the patient, the card number and the pay method. The
	 * reply goes to handler2 with code 3, which uiHandler's case 3 handles.
	 */
	public final void submitOrder(Context self, String unitId, String schId,
			String depId, String member_id, String health_card,
			String payMethod, String ncode, boolean b, final Handler handler2) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cid", ConnectionUntil.getCid()));
		params.add(new BasicNameValuePair("token", ConnectionUntil.getToken()));
		PreferencesHelper preferences2 = new PreferencesHelper(self);
		params.add(new BasicNameValuePair("city_id", preferences2
				.getString("city_id")));
		params.add(new BasicNameValuePair("f_id", preferences2.getStringOrDefault(
				"f_id", "")));
		params.add(new BasicNameValuePair("unit_id", unitId));
		params.add(new BasicNameValuePair("sch_id", schId));
		params.add(new BasicNameValuePair("detl_id", depId));
		params.add(new BasicNameValuePair("member_id", member_id));
		params.add(new BasicNameValuePair("health_card", health_card));
		params.add(new BasicNameValuePair("pay_method", payMethod));
		
		// ncode is sent only when phone verification is required, the same condition the submit
		// button checks.
		if (!Until.isNullOrEmpty(doConfirm.getPhone_stat()) 
				&& doConfirm.getPhone_stat().equals("0")) {
			params.add(new BasicNameValuePair("ncode", ncode));
		}

		ConnectionUntil.requestJson(self, "order",
				"doSubmit", 3, params, true, "order_doSubmit",false,
				handler2);
	}
	
	/**
	 * Disables the button, then a background thread posts one code-4 message per second. For i
	 * from 1 to 60, arg1 is 60 - i, so 59 down to 0; the 0 message, after 60 seconds, re-enables
	 * the button in case 4.
	 */
	public final void startResendCountdown(){
		getVerificationButton.setEnabled(false);
		getVerificationButton.setBackground(getResources().getDrawable(R.drawable.bg_btn_unavailable));
		
		resendThread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				for(int i=1 ; i<61 ; i++){
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						// An interrupt from onDestroy wakes the sleep; returning stops ticks from
						// being posted to a destroyed activity.
						return;
					}
					Message message = new Message();
					message.arg1 = 60-i;
					message.what = 4;
					uiHandler.sendMessage(message);
				}
			}
		});
		resendThread.start();
	}

	/**
	 * Interrupts the countdown thread and drops ticks already queued, so case 4 does not touch
	 * views after destruction.
	 */
	@Override
	protected void onDestroy() {
		if (resendThread != null)
			resendThread.interrupt();
		uiHandler.removeMessages(4);
		super.onDestroy();
	}


}
