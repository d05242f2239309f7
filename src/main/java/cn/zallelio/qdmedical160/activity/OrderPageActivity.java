/*
 * Shows one appointment order loaded from the server and drives the actions on it: cancelling,
 * paying its items, opening reports, commenting, binding a card and taking a queue number.
 * onCreate restores the order number and appointment item, then asks for the order detail; each
 * reply is a JSON string handled by callbackHandler. The tag given to each request (0 cancel, 1
 * detail, 2 queue by appointment, 3 queue status) is the same number as the handler case that
 * reads that kind of reply. Click listeners set up while rendering start further requests or
 * launch screens for a result, and onActivityResult turns those results into new requests. The
 * order number, the appointment item and the cached order detail are shared by all these paths.
 */
package cn.zallelio.qdmedical160.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.data.OrderDetail;
import cn.zallelio.qdmedical160.data.UserYuYueItem;
import cn.zallelio.qdmedical160.models.ZhenjianOrderModel;
import cn.zallelio.qdmedical160.network.ConnectionUntil;
import cn.zallelio.qdmedical160.network.OrderDetailReq;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each detail reply redraws the screen from scratch where it can, so the same handler code serves
 * the first load and every reload after a payment, a comment or a queue step.
 */
public class OrderPageActivity extends BaseActivity {
	/**
	 * Order key sent with the detail and cancel requests; it comes from the launching intent or
	 * from saved state.
	 */
	String orderNo;
	/**
	 * Gives the unit and appointment ids for the queue requests and the map link, and is passed on
	 * to the comment, pay, queue and notice screens.
	 */
	UserYuYueItem userYuYueItem;
	/**
	 * Set when the queue button is clicked while queue state is 0, and kept in the saved state. Handler case 3, result
	 * 4000 and the -2 bind-card dialog all read this field.
	 */
	OrderDetail orderDetail;
	/**
	 * Written only while rendering queue state 2 and read right away to decide whether the
	 * go-to-queue entry is shown.
	 */
	String queueFlag;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==RESULT_OK){
			if(requestCode==1000){
				//取号须知回调
				OrderDetailReq.requestQueueByYuyue(mContext,2,userYuYueItem.getUnit_id(), userYuYueItem.getYuyue_id(),true,false, callbackHandler);
				
			}else if(requestCode==2000){
				//挂号支付回调
				//刷新订单信息
				OrderDetailReq.requestOrderDetail(mContext,1, orderNo,true,false, callbackHandler);
				
			}else if(requestCode==3000){
				//快速支付回调
				new AlertDialog.Builder(mContext).setTitle("提示").setMessage("您的挂号订单支付成功").
				setNegativeButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Unlike code 2000, which reloads at once, a fast payment reloads the
						// order only after the user dismisses the success dialog.
						dialog.dismiss();
						//刷新订单信息
						OrderDetailReq.requestOrderDetail(mContext,1, orderNo,true,false, callbackHandler);
					}
				}).create().show();
			}else if(requestCode==4000){
			  // Card binding reports its outcome in the IsSuccess extra; a missing extra counts as
			  // failure and nothing happens.
			  if(data.getBooleanExtra("IsSuccess", false)){
				  // orderDetail is the same object the queue button listener captured unless the
				  // activity was recreated, so marking it bound also keeps that listener from
				  // asking to bind again until a reload replaces it.
				  orderDetail.setBind_card("1");
				  // After binding, the flow continues exactly as a successful queue status check
				  // does: show the notice and wait for code 1000.
				  Intent intent=new Intent(this,QuhaoNotice.class);
					intent.putExtra("noticeContent", orderDetail.getQueue_must_msg());
					startActivityForResult(intent,1000);
			  }
			}
		}
	}
	/**
	 * Created as a field on the UI thread, so every case may touch views directly; msg.obj is
	 * always read as the reply's JSON string.
	 */
	Handler callbackHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0://取消订单
				// A missing or empty reply means the request failed, and the user is offered a
				// retry instead of a parse attempt.
				if (!Until.isNullOrEmpty((String)msg.obj)) {
					try {
						JSONObject jo=new JSONObject((String)msg.obj);
						String message = jo.getString("msg");
						int status = jo.getInt("status");
						Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
						// A positive status means the order is cancelled, so the caller gets
						// RESULT_OK and this screen closes; otherwise only the server message is
						// shown.
						if(status>0){
							setResult(RESULT_OK);
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					}else{
						// The retry rebuilds the same cancel parameters from preferences and the
						// order number and sends them with tag 0 again.
						Until.showConfirmDialog(mContext, "提交失败，是否重新提交?","提示", "确定", "取消", new ICallback() {
							
						@Override
						public void onFlishOnclik() {
							PreferencesHelper ph = new PreferencesHelper(mContext);
							Map<String, String> params = new HashMap<String, String>();
							params.put("f_id", ph.getString("f_id"));
							params.put("city_id",ph.getString("city_id"));
							params.put("order_no",orderNo);
							ConnectionUntil.requestJsonWithMap(mContext, params, "cancelOrder","order", 0, true, callbackHandler);
						}
					});
					}
				break;
			case 1://订单详情
				if (!Until.isNullOrEmpty((String)msg.obj)) {
					try {
						JSONObject jo=new JSONObject((String)msg.obj);
						int status = jo.getInt("status");
						// A non-positive status skips all rendering and only shows the server's
						// msg text.
						if(status>0){
							final OrderDetail detail = OrderDetailReq.parseOrderDetail((String)msg.obj);
						// The numeric state decides which block runs below: 5 shows the comment
						// area, and -1, 3 and 0 rebuild the status rows.
						int yuyue_state_id=Integer.valueOf(detail.getState_id());
						
						// Any cancel value other than "0" shows the header cancel action; "0"
						// hides it, so a reload can take the action away again.
						if(!detail.getCancel().equals("0")){
							TextView tv=(TextView) findViewById(R.id.header_title_text_right);
							tv.setVisibility(View.VISIBLE);
							tv.setText("取消订单");
							tv.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									String cancel_tips = detail.getCancel_tips();
									// When the server sends no cancel tips, a default confirmation
									// question is used.
									Until.showConfirmDialog(mContext, cancel_tips==null?"确认取消？":cancel_tips,"提示", "确定", "取消", new ICallback() {
										
										@Override
										public void onFlishOnclik() {
											PreferencesHelper ph = new PreferencesHelper(mContext);
											Map<String, String> params = new HashMap<String, String>();
											params.put("f_id", ph.getString("f_id"));
											params.put("city_id",ph.getString("city_id"));
											params.put("order_no",orderNo);
											// Confirming sends the cancel request with tag 0, so
											// the outcome is handled by case 0 of this handler.
											ConnectionUntil.requestJsonWithMap(mContext, params, "cancelOrder","order", 0, true, callbackHandler);
										}
									});
								}
							});
						}else{
							findViewById(R.id.header_title_text_right).setVisibility(View.GONE);
						}
						// The report entry appears only when a report URL is present and opens
						// that URL in the web screen.
						if(!TextUtils.isEmpty(detail.getTest_url())){
							findViewById(R.id.order_detail_check).setVisibility(View.VISIBLE);
							findViewById(R.id.order_detail_check).setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View arg0) {
									Intent intent=new Intent(mContext,WebSame2Activity.class);
									intent.putExtra("url", detail.getTest_url());
									intent.putExtra("title", "检查单");
									startActivity(intent);
								}
							});
						}
//						当前订单状态为已完成  也就是已就诊
						if(yuyue_state_id==5){
							// The button area is shown only for completed orders, where the
							// comment views live.
							findViewById(R.id.order_detail_btn_area).setVisibility(View.VISIBLE);
							
							// A non-null thks_msg means the user already commented; each rating
							// string goes through Float.valueOf, so a value like "4" shows four
							// stars.
							if(detail.getThks_msg()!=null){
//								已评论
								findViewById(R.id.order_detail_have_comment).setVisibility(View.VISIBLE);
								findViewById(R.id.order_detail_not_have_comment).setVisibility(View.GONE);
								OrderDetail.Comment comment = detail.getThks_msg();
								((TextView)findViewById(R.id.doctor_good_at)).setText(comment.getIllname());
								((RatingBar)findViewById(R.id.doctor_comment_ratingbar)).setRating(Float.valueOf(comment.getOverall()));
								((RatingBar)findViewById(R.id.doctor_comment_ratingbar2)).setRating(Float.valueOf(comment.getAssess()));
								((RatingBar)findViewById(R.id.doctor_comment_ratingbar3)).setRating(Float.valueOf(comment.getEffect()));
								((TextView)findViewById(R.id.doctor_comment_info)).setText(comment.getContent()!=null?comment.getContent():"");
							}else{
//								没有评论
								findViewById(R.id.order_detail_have_comment).setVisibility(View.GONE);
								findViewById(R.id.order_detail_not_have_comment).setVisibility(View.VISIBLE);
								// With no comment yet, tapping the placeholder opens the comment
								// screen with the appointment item; it is a plain start, so this
								// page does not reload when the user returns.
								findViewById(R.id.order_detail_not_have_comment).setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View arg0) {
										Intent intent=new Intent(mContext,CommentActivityOne.class);
										intent.putExtra("yuYueDetail", userYuYueItem);
										mContext.startActivity(intent);
									}
								});
							}
						}else if(yuyue_state_id==-1||yuyue_state_id==3||yuyue_state_id==0){
							// Cleared before adding rows so that a reload replaces the status rows
							// rather than stacking copies under the old ones.
							LinearLayout baseLayoutInfoLayout = (LinearLayout) findViewById(R.id.order_detail_base_info);
							baseLayoutInfoLayout.removeAllViews();
							LayoutInflater inflater=LayoutInflater.from(mContext);
							findViewById(R.id.order_detail_ref_title).setVisibility(View.GONE);
							// A refund row is added only when a refund message exists and the
							// order is not a no-show (state 3).
							if(!TextUtils.isEmpty(detail.getPay_state_msg())&&yuyue_state_id!=3){
								//显示退款
								View order_state = inflater.inflate(R.layout.order_detail_state_item,  baseLayoutInfoLayout,false);
								TextView tv1 = (TextView) order_state.findViewById(R.id.order_detail_state);
								tv1.setText("退款提示");
								tv1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ico20), null, null, null);
								TextView tv2 = (TextView) order_state.findViewById(R.id.order_detail_base_str);
								tv2.setText(detail.getPay_state_msg());
								baseLayoutInfoLayout.addView(order_state);
							}
							View order_state = inflater.inflate(R.layout.order_detail_state_item,  baseLayoutInfoLayout,false);
							TextView tv1 = (TextView) order_state.findViewById(R.id.order_detail_state);
							TextView tv2 = (TextView) order_state.findViewById(R.id.order_detail_base_str);
							tv2.setText(detail.getState_msg());
							// The default branch cannot be reached here because the outer test
							// admits only -1, 3 and 0; each case sets its own label and icon.
							switch (yuyue_state_id) {
							case -1:
								tv1.setText("用户取消");
								tv1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ico25), null, null, null);
								break;
							case 3://爽约
								tv1.setText("爽约提醒");
								tv1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ico27), null, null, null);
								// Only the no-show row gets a link, which opens the screen
								// describing the no-show rules.
								order_state.findViewById(R.id.order_detail_order_ysdm_check).setVisibility(View.VISIBLE);
								order_state.findViewById(R.id.order_detail_order_ysdm_check).setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										startActivity(new Intent(OrderPageActivity.this,NoshowActivity.class));
									}
								});
								break;
							case 0:
								tv1.setText("医生停诊");
								tv1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ico10), null, null, null);
								break;
							default:
								break;
							}
							baseLayoutInfoLayout.addView(order_state);
						}
						
						// The tip box is shown when a message is present; nothing here hides it
						// again, so a later reload without a message leaves it visible.
						if(!TextUtils.isEmpty(detail.getMsg())){
							findViewById(R.id.order_detail_msg_tips).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.order_detail_msg_txt)).setText(detail.getMsg());
						}
						// Listeners set on every reload replace the earlier ones, so each one sees
						// the newest detail object.
						findViewById(R.id.order_detail_jzxz).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Intent intent=new Intent(mContext,OrderdetailActivity.class);
								intent.putExtra("item", userYuYueItem);
								startActivity(intent);
							}
						});
						((TextView)findViewById(R.id.kanbing_order_ref)).setText(detail.getOrder_no());
						((TextView)findViewById(R.id.kanbing_order_doctor_name)).setText(detail.getDoctor_name());
						((TextView)findViewById(R.id.kanbing_order_member_name)).setText(detail.getTruename());
						// Joins date and time range, for example a begin time of 08:00 and an end
						// time of 08:30 give "<to_date> 08:00-08:30".
						String daystr = detail.getTo_date()+" "+detail.getBegin_time()+"-"+detail.getEnd_time();
						((TextView)findViewById(R.id.kanbing_order_date)).setText(daystr);
						findViewById(R.id.order_detail_openmap).setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										// The unit id of the appointment is appended as the last
										// query parameter of the map page address.
										String urlmap="http://wap.medical-portal.example/index.php?c=scan&a=index&code=YOUR_SCAN_CODE&type=1&unit_id="+userYuYueItem.getUnit_id();
										Intent intent=new Intent(mContext,WebSame2Activity.class);
										intent.putExtra("url", urlmap);
										intent.putExtra("title", "就诊须知");
										startActivity(intent);
									}
						});
						// The queue section is handled only when the queue field is present: 0
						// means a number can be taken, 1 and 3 only show queue_msg, and 2 means a
						// number is already held.
						if (!Until.isNullOrEmpty(detail.getQueue())) {
							int queueState = Integer.valueOf(detail.getQueue());
								final Button queueBtn=(Button) findViewById(R.id.order_detail_order_page_qh_btn);
								switch (queueState) {
								case 0:
									queueBtn.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View arg0) {
											// Must be cached before any request goes out, because
											// handler case 3, result code 4000 and the -2 dialog
											// all read orderDetail instead of the local detail.
											orderDetail=detail;
											// A bind_card of "0" asks the user to bind a card
											// first (result code 4000); any other value checks
											// queue status with tag 3, handled by case 3.
											if(detail.getBind_card().equals("0")){
												new AlertDialog.Builder(mContext).setTitle("提示").setMessage("绑定就诊卡后才能取号，是否前往绑定？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
															public void onClick(DialogInterface arg0, int arg1) {
																Intent intent=new Intent(OrderPageActivity.this,BindingCardActivity.class);
																Bundle bundle=new Bundle();
																bundle.putString("yuyue_id", userYuYueItem.getYuyue_id());
																bundle.putSerializable("orderDetail", detail);
																intent.putExtra("type", "OrderPageActivity");
																intent.putExtras(bundle);
																startActivityForResult(intent, 4000);
															}
														}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
															public void onClick(DialogInterface arg0, int arg1) {
																arg0.dismiss();
															}
														}).create().show();
											}else{	
											OrderDetailReq.requestQueueStatus(mContext,3,userYuYueItem.getUnit_id(), userYuYueItem.getYuyue_id(),"",true,false, callbackHandler);
										}
										}
									});
									break;
								case 1:
									queueBtn.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											new AlertDialog.Builder(mContext).setTitle("提示").setMessage(detail.getQueue_msg()).setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
	
												@Override
												public void onClick(DialogInterface arg0, int arg1) {
													arg0.dismiss();
												}
											}).create().show();
										}
									});
									break;
								case 2:
									// With a number already taken, the take-number area gives way
									// to the view showing the held number and the time tip.
									findViewById(R.id.order_detail_order_page_qh).setVisibility(View.GONE);
									findViewById(R.id.order_detail_order_page_exist_guahao).setVisibility(View.VISIBLE);
									queueFlag=detail.getGet_queue();
									// Written as "1".equals so that a missing get_queue field just
									// hides the live-queue entry.
									if("1".equals(queueFlag)){
										findViewById(R.id.order_detail_order_page_gotoqueue).setVisibility(View.VISIBLE);
										findViewById(R.id.order_detail_order_page_gotoqueue).setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												Intent intent=new Intent(OrderPageActivity.this,QueueActivity.class);
												intent.putExtra("userYuYueItem", userYuYueItem);
												startActivity(intent);
											}
										});
									}
									((TextView)findViewById(R.id.order_detail_pai_hao)).setText(detail.getQueue_no());
									((TextView)findViewById(R.id.order_closeto_begintime_tips)).setText(Html.fromHtml(detail.getQueue_before_msg()));
									break;
								case 3:
									// This state swaps the visible entry areas and the button
									// background, and the button then only explains why no number
									// can be taken.
									findViewById(R.id.order_detail_order_page_bdqh).setVisibility(View.GONE);
									findViewById(R.id.order_detail_order_page_futishisong).setVisibility(View.VISIBLE);
									queueBtn.setBackgroundResource(R.drawable.qh_btn);
									queueBtn.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View arg0) {
											new AlertDialog.Builder(mContext).setTitle("提示").setMessage(detail.getQueue_msg()).setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
	
												@Override
												public void onClick(DialogInterface arg0, int arg1) {
													arg0.dismiss();
												}
											}).create().show();
										}
									});
									break;
									default:
										break;
								}
								// Opened with a plain start, so reading the notice from this link
								// never triggers the take-number request that result code 1000
								// does.
								findViewById(R.id.order_detail_order_page_bdqh).setOnClickListener(new OnClickListener() {
		
									@Override
									public void onClick(View v) {
										Intent intent=new Intent(OrderPageActivity.this,QuhaoNotice.class);
										intent.putExtra("noticeContent", detail.getQueue_must_msg());
										startActivity(intent);
									}
								});
								((TextView)findViewById(R.id.order_detail_queue_desc)).setText(Html.fromHtml(detail.getQueue_before_msg()));
						}
						
						// Cleared first so that each reload, such as the one after a payment,
						// shows the current item list only once.
						LinearLayout order_detail_base_order_pays = (LinearLayout) findViewById(R.id.order_detail_base_order_pays);
						order_detail_base_order_pays.removeAllViews();
						LayoutInflater ins=LayoutInflater.from(mContext);
						List<ZhenjianOrderModel> list = detail.getPay_info();
//						一个单子  可能有多个订单状态
						for (final ZhenjianOrderModel model: list) {
							View pay_order_item = ins.inflate(R.layout.order_detail_order_pay_item,order_detail_base_order_pays,false);
							((TextView)pay_order_item.findViewById(R.id.order_detail_order_info)).setText(model.getItem_name());
							((TextView)pay_order_item.findViewById(R.id.order_detail_order_price)).setText("￥"+model.getPay_amt());
							TextView order_detail_order_state = (TextView) pay_order_item.findViewById(R.id.order_detail_order_state);
							// Starts at 0, so a missing or non-numeric pay_state shows as unpaid:
							// "1" gives paid, "abc" throws, is swallowed and stays 0, and "2"
							// falls to the other branch.
							int stateFlag=0;
							if(!Until.isNullOrEmpty(model.getPay_state())){
								try {
									stateFlag = Integer.valueOf(model.getPay_state());
								} catch (Exception e) {}
							}
							if(stateFlag==1){
								order_detail_order_state.setText("已支付");
							}else if(stateFlag==0){
								order_detail_order_state.setText("未支付");
							}else if(stateFlag==-1){
								order_detail_order_state.setText("已过期");
							}else if(stateFlag==3){
								order_detail_order_state.setText("已退费");
							}else{
								order_detail_order_state.setText("其他");
							}
							// Each item opens its own pay page for result code 2000, and a
							// successful return reloads the whole order.
							pay_order_item.findViewById(R.id.order_detail_order_pay_btn_area).setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									Intent intent =new Intent(mContext,WebSameActivity.class);
									intent.putExtra("url", model.getPay_url());
									intent.putExtra("yuyueId", userYuYueItem.getYuyue_id());
									intent.putExtra("zhenjianOrderModel", model);
									startActivityForResult(intent,2000);
								}
							});
							LinearLayout order_detail_order_tips = (LinearLayout) pay_order_item.findViewById(R.id.order_detail_order_tips);
							TextView order_detail_order_txt = (TextView) pay_order_item.findViewById(R.id.order_detail_order_txt);
							// The tip container is hidden when an item has no tips; otherwise the
							// tip text is filled in and the container is left visible.
							if(Until.isNullOrEmpty(model.getTips())){
								order_detail_order_tips.setVisibility(View.GONE);
							}else{
								order_detail_order_txt.setText(model.getTips());
							}
							order_detail_base_order_pays.addView(pay_order_item);
						}
						// The pay section is shown after every successful load, even when the item
						// list is empty.
						findViewById(R.id.order_detail_order_pay_order).setVisibility(View.VISIBLE);

				}else{
					Toast.makeText(mContext, jo.getString("msg"),Toast.LENGTH_SHORT).show();
					}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					// A failed load offers to send the same detail request again with tag 1.
					Until.showConfirmDialog(mContext, "加载失败，是否重新加载?","提示", "确定", "取消", new ICallback() {
						
						@Override
						public void onFlishOnclik() {
							OrderDetailReq.requestOrderDetail(mContext,1, orderNo,true,false, callbackHandler);
						}
					});
				}
					
				break;
			case 2://取号
				if (!Until.isNullOrEmpty((String)msg.obj)) {
					try {
						JSONObject jo=new JSONObject((String)msg.obj);
						int status = jo.getInt("status");
						if(status>0){
							// data.status is read only when the text of data contains "status";
							// otherwise a positive reply does nothing.
							if(Until.contains(jo.getJSONObject("data").toString(), "status")){
								JSONObject data = jo.getJSONObject("data");
								final int dataStatus = data.getInt("status");
								// data.status picks the reaction: 1 shows the server's title and
								// text and then reloads, 0 offers to resend the take-number
								// request, -1 closes this screen, and -2 leads to card binding.
								if(dataStatus==1){
									new AlertDialog.Builder(mContext).setTitle(data.getJSONObject("status_msg").getString("title"))
											.setMessage(data.getJSONObject("status_msg").getString("desc")).setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
												@Override
												public void onClick(DialogInterface dialog,int arg1) {
													dialog.dismiss();
													OrderDetailReq.requestOrderDetail(mContext,1, orderNo,true,false, callbackHandler);
												}
											}).create().show();
								}else if(dataStatus == 0){
									Until.showConfirmDialog(mContext,data.getJSONObject("status_msg").getString("desc"),data.getJSONObject("status_msg").getString("title"),"确定","取消",new  ICallback() {
										
										@Override
										public void onFlishOnclik() {
											OrderDetailReq.requestQueueByYuyue(mContext,2,userYuYueItem.getUnit_id(), userYuYueItem.getYuyue_id(),true,false, callbackHandler);
										}
									});
								}else if(dataStatus==-1){
									new AlertDialog.Builder(mContext).setTitle(data.getJSONObject("status_msg").getString("title"))
									.setMessage(data.getJSONObject("status_msg").getString("desc")).setPositiveButton("确定", new DialogInterface.OnClickListener() {
		
										@Override
										public void onClick(DialogInterface dialog,int arg1) {
											dialog.dismiss();
											finish();
										}
									}).create().show();
								}else if(dataStatus==-2){
									new AlertDialog.Builder(mContext).setTitle(data.getJSONObject("status_msg").getString("title"))
									.setMessage(data.getJSONObject("status_msg").getString("desc")).setPositiveButton("确定", new DialogInterface.OnClickListener() {
		
										@Override
										public void onClick(DialogInterface dialog,int arg1) {
											// Binding here passes the cached orderDetail set when
											// the queue button was clicked, and a successful bind
											// resumes at result code 4000.
											Intent intent=new Intent(OrderPageActivity.this,BindingCardActivity.class);
											Bundle bundle=new Bundle();
											bundle.putSerializable("orderDetail", orderDetail);
											intent.putExtra("type", "OrderPageActivity");
											intent.putExtras(bundle);
											startActivityForResult(intent, 4000);
											
										}
									}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface arg0, int arg1) {
											arg0.dismiss();
										}
									}).create().show();
								}
							}
						}else{
							// A top-level status of -1 means the order still needs paying, so the
							// user can go to the pay screen with result code 3000; any other
							// failure is only shown as a toast.
							if(status==-1){
								new AlertDialog.Builder(mContext).setTitle("提示").setMessage(jo.getString("msg")).setPositiveButton("立即支付", new DialogInterface.OnClickListener() {
				
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										arg0.dismiss();
										Intent intent =new Intent(mContext,OrderdPayActivity.class);
										intent.putExtra("yuYueDetail", userYuYueItem);
										startActivityForResult(intent,3000);
									}
								}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										arg0.dismiss();
									}
								}).create().show();
							}else{
								Toast.makeText(mContext, (jo.getString("msg")),Toast.LENGTH_SHORT).show();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					// A failed take-number request can be resent with the same unit and
					// appointment ids.
					Until.showConfirmDialog(mContext,"取号失败，是否重新加载?", "提示","确定", "取消", new ICallback() {

						@Override
						public void onFlishOnclik() {
							OrderDetailReq.requestQueueByYuyue(mContext,2,userYuYueItem.getUnit_id(), userYuYueItem.getYuyue_id(),true,false, callbackHandler);
						}
					});
				}
				break;
			case 3:
				// Unlike cases 0 to 2, an empty status reply is ignored here without a retry
				// prompt.
				if (!Until.isNullOrEmpty((String)msg.obj)) {
					try {
						JSONObject jo=new JSONObject((String)msg.obj);
						int status = jo.getInt("status");
						if(status>0){
							// A positive status shows the queue notice for result code 1000;
							// accepting it sends the take-number request handled by case 2.
							Intent intent=new Intent(OrderPageActivity.this,QuhaoNotice.class);
							intent.putExtra("noticeContent", orderDetail.getQueue_must_msg());
							startActivityForResult(intent,1000);
						}else{
							// Same unpaid handling as case 2: status -1 offers payment, anything
							// else only shows the server message.
							if(status==-1){
								new AlertDialog.Builder(mContext).setTitle("提示").setMessage(jo.getString("msg")).setPositiveButton("立即支付", new DialogInterface.OnClickListener() {
				
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										arg0.dismiss();
										Intent intent =new Intent(mContext,OrderdPayActivity.class);
										intent.putExtra("yuYueDetail", userYuYueItem);
										startActivityForResult(intent,3000);
									}
								}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										arg0.dismiss();
									}
								}).create().show();
							}else{
								Toast.makeText(mContext, jo.getString("msg"),Toast.LENGTH_SHORT).show();
							}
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state wins over the intent, so a recreated screen keeps its order and cached
		// detail; queueFlag is not saved because the reload rebuilds it.
		if(savedInstanceState!=null){
			orderNo = savedInstanceState.getString("orderNo");
			userYuYueItem = (UserYuYueItem) savedInstanceState.getSerializable("userYuYueItem");
			orderDetail = (OrderDetail) savedInstanceState.getSerializable("orderDetail");
		}else{
		    orderNo = getIntent().getStringExtra("orderNo");
		    userYuYueItem = (UserYuYueItem) getIntent().getSerializableExtra("userYuYueItem");
		    
		}
		// The layout must exist before the detail reply arrives, since the handler finds and fills
		// these views.
		setContentView(R.layout.activity_order_page);
		((TextView)findViewById(R.id.header_title_text)).setText("订单页面");
		((TextView)findViewById(R.id.header_return)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Always reloads from the server. Only the order number, the appointment item and the
		// cached order detail are kept across recreation.
		OrderDetailReq.requestOrderDetail(mContext,1, orderNo,true,false, callbackHandler);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored with putSerializable but read back with getString in onCreate; this works because
		// the stored value is a String.
		outState.putSerializable("orderNo", orderNo);
		outState.putSerializable("userYuYueItem", userYuYueItem);
		// Still null when the queue button was never clicked, and it is restored as null in that
		// case.
		outState.putSerializable("orderDetail", orderDetail);
	}
}
