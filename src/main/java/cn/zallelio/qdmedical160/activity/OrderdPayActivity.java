/*
 * Shows one booked appointment from the "yuYueDetail" extra and lets the user pick one of its pay
 * links and pay with it. buildPayItems turns each PayLinkItem into a row map for a SimpleAdapter.
 * The item click listener moves the checked icon from previousPos to the tapped row and records
 * selectedPayType and selectedPayIndex, which the pay button then reads. Types 13, 11 and 15 open
 * the link's URL in WebSameActivity under request code 2000, and a RESULT_OK from it finishes this
 * screen with RESULT_OK. Type 16 asks WeChatPayReq for pay data, whose reply goes to handler. A
 * "from_order_confirm" extra of "1" makes back navigation call finishtomain instead of finish.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.PayLinkItem;
import cn.zallelio.qdmedical160.data.UserYuYueItem;
import cn.zallelio.qdmedical160.data.WechatPayResultItem;
import cn.zallelio.qdmedical160.network.WeChatPayReq;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;
import cn.zallelio.qdmedical160.view.ScrollViewIncludeListView2;
import cn.zallelio.qdmedical160.wxapi.NewPayExaminationActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderdPayActivity extends BaseActivity implements OnClickListener {
	OrderdPayActivity activity;
	TextView nameText,unitText,feeText,dateText,orderNoText,tipsText,takeNoText;
	RelativeLayout payLayout,takeNoLayout;
	LinearLayout tipsLayout;
	View takeNoDivider;
	Button payButton;
	/**
	 * Row last shown as checked; it starts at 0, so the first tap unchecks row 0, which is already
	 * unchecked, before checking the tapped row.
	 */
	int previousPos = 0;
	String stateText = "";
	ScrollViewIncludeListView2 payListView;
	SimpleAdapter payAdapter; 
	UserYuYueItem yuYueItem = null;
	List<PayLinkItem> payLinks = null;
	List<Map<String, Object>> payItems;
	String tipsHtml = "";
	/**
	 * Only the value "1" changes behaviour: it relabels the back button, shows the tips block and
	 * routes back navigation through finishtomain.
	 */
	String fromOrderConfirm = "0";
	/**
	 * -1 means no row has been tapped yet; the pay button then only shows a toast.
	 */
	int selectedPayIndex = -1;
	String selectedPayType = "";
	String guahaoAmount = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ordered_pay);
		activity = this;
		Intent intent = getIntent();
		if(intent.hasExtra("from_order_confirm")){
			fromOrderConfirm = intent.getStringExtra("from_order_confirm");
		}
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText("预约详情");
		TextView returnBtn = (TextView) findViewById(R.id.title_back_text);
		if(fromOrderConfirm.equals("1")){
			returnBtn.setText("首页");
		}
		returnBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(fromOrderConfirm.equals("1")){
					finishtomain();
				}else{
					finish();
				}
			}
		});
		TextView result = (TextView) findViewById(R.id.title_extra_text);
		result.setVisibility(View.VISIBLE);
		result.setText("完成");
		result.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(OrderdPayActivity.this,
						WaitDoListActivity.class);
				startActivity(intent);
			}
		});
		// Without this extra yuYueItem stays null, so no detail views are filled and only the
		// failure toast at the end of onCreate is shown.
		if(intent.hasExtra("yuYueDetail")){
			yuYueItem = (UserYuYueItem) getIntent().getSerializableExtra("yuYueDetail");
		}
		if(yuYueItem!=null&&yuYueItem.getPay_link()!=null){
			payLinks = yuYueItem.getPay_link();
		}
		if(yuYueItem!=null){
			// The "tips" extra only acts as a flag here; the text itself comes from the
			// appointment item.
			if(intent.hasExtra("tips")){
				tipsHtml = yuYueItem.getTips();
			}
			// When the flag is not "1", tipsHtml is read but never displayed.
			if(fromOrderConfirm.equals("1")){
				tipsLayout  = (LinearLayout) findViewById(R.id.ordered_pay_tips_ll);
				tipsText = (TextView) findViewById(R.id.ordered_pay_tips);
				tipsLayout.setVisibility(View.VISIBLE);
				tipsText.setVisibility(View.VISIBLE);
				tipsText.setText(Html.fromHtml(tipsHtml));
			}
			// The take-number row stays hidden unless his_take_no is a non-empty string.
			if(yuYueItem.getHis_take_no()!=null&&!yuYueItem.getHis_take_no().equals("")){
				takeNoLayout = (RelativeLayout) findViewById(R.id.ordered_pay_take_rl);
				takeNoDivider = findViewById(R.id.order_pay_take_divider);
				takeNoLayout.setVisibility(View.VISIBLE);
				takeNoDivider.setVisibility(View.VISIBLE);
				takeNoText = (TextView) findViewById(R.id.ordered_pay_take_text);
				takeNoText.setText(yuYueItem.getHis_take_no());
			}
			// With no pay links the pay section is hidden, and the pay button is hidden further
			// down as well.
			if(payLinks==null||payLinks.size()<=0){
				payLayout = (RelativeLayout) findViewById(R.id.ordered_pay_rl);
				payLayout.setVisibility(View.GONE);
			}
			nameText = (TextView) findViewById(R.id.ordered_name_text);
			unitText = (TextView) findViewById(R.id.ordered_unit_text);
			feeText = (TextView) findViewById(R.id.ordered_fee_text);
			dateText = (TextView) findViewById(R.id.ordered_date_text);
			orderNoText = (TextView) findViewById(R.id.ordered_pay_order_no_text);
			
			nameText.setText(yuYueItem.getTruename());
			unitText.setText(yuYueItem.getUnit_name());
			feeText.setText(yuYueItem.getGuahao_amt()+"元");
			dateText.setText(yuYueItem.getTo_date());
			orderNoText.setText(yuYueItem.getOrder_no());
			// The adapter holds the same map objects that buildPayItems stores in payItems, so
			// changing a map's "img2" and calling notifyDataSetChanged redraws that row's check
			// icon.
			payAdapter = new SimpleAdapter(this,buildPayItems() , 
					R.layout.medical_pay_list_item,//简单适配器
					new String[] {"img1","img2","text"},
                    new int [] {R.id.pay_item_img1,R.id.pay_item_img2,R.id.pay_item_text});
			payListView = (ScrollViewIncludeListView2) findViewById(R.id.ordered_pay_list);
			payListView.setAdapter(payAdapter);
			payListView.setOnItemClickListener(new OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					@SuppressWarnings("unchecked")
					HashMap<String,Object>  mapPrevious = (HashMap<String, Object>) payAdapter.getItem(previousPos);
					mapPrevious.put("img2", R.drawable.wejoy_medical_pay_unchecked);
					payAdapter.notifyDataSetChanged();
					//从payListView中获取选中的map
					@SuppressWarnings("unchecked")
					HashMap<String,Object> map = (HashMap<String, Object>) payAdapter.getItem(position);
					//修改map中的内容
					map.put("img2",R.drawable.wejoy_medical_pay_checked);
					// pay_type_id holds the link's pay_method string, such as "16".
					String pay_type_id = (String) map.get("pay_type_id");
					selectedPayType = pay_type_id;
					selectedPayIndex = position;
					Log.e("choice pay type", "pay type = "+pay_type_id+"   pay type name : "+(String) map.get("text"));
					payAdapter.notifyDataSetChanged();
					previousPos = position;
					@SuppressWarnings("unused")
					String pay_type_name = (String) payItems.get(position).get("text");
				}
			});
			payButton = (Button) findViewById(R.id.ordered_pay_button);
			if(payLinks==null||payLinks.size()<=0){
				payButton.setVisibility(View.GONE);
			}
			payButton.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					// selectedPayIndex also indexes payLinks, because buildPayItems adds its rows
					// in payLinks order.
					if(selectedPayIndex!=-1){
						if(!Until.isNullOrEmpty(selectedPayType)){
							// Any type other than 13, 11, 15 or 16 makes the button do nothing.
							if(selectedPayType.equals("13")||selectedPayType.equals("11")||selectedPayType.equals("15")){
								String link = payLinks.get(selectedPayIndex).getPay_url();
								Intent intent = new Intent(activity,WebSameActivity.class);
								intent.putExtra("url", link);
								startActivityForResult(intent, 2000);
							}
							if(selectedPayType.equals("16")){
								guahaoAmount = yuYueItem.getGuahao_amt();
								// The reply to this request is handed to handler, which starts the
								// WeChat payment.
								WeChatPayReq.submitWechatPay(activity, selectedPayType, 
										"1", guahaoAmount, yuYueItem.getYuyue_id(), 
										true, false, handler);
							}
							
						}
					}else{
						Toast.makeText(activity, "请选择支付方式", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}else{
			Toast.makeText(activity, "订单详情获取失败！", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Builds a new list on each call and replaces payItems with it; a null payLinks gives an empty
	 * list. For example, a link with pay_method "16" gets the WeChat icon as img1 and the
	 * unchecked icon as img2. A method outside 13, 11, 15 and 16 gets no img1 entry.
	 */
	private List<Map<String,Object>> buildPayItems(){
		payItems = new ArrayList<Map<String,Object>>();
		if(payLinks!=null){
        //遍历数据源
		for(PayLinkItem plitem:payLinks){
			Map<String, Object> map = new HashMap<String, Object>();
			String method = plitem.getPay_method();
			map.put("text",plitem.getMethod_name());

            map.put("pay_type_id", method);

            if(method.equals("13")){
            	map.put("img1",R.drawable.wejoy_medical_pay_alipay);
            }else if(method.equals("11")){
            	map.put("img1",R.drawable.wejoy_medical_pay_card);
            }else if(method.equals("15")){
            	map.put("img1",R.drawable.wejoy_medical_pay_static);
            }else if(method.equals("16")){
            	map.put("img1",R.drawable.wejoy_medical_pay_wechat);
            }
            map.put("img2", R.drawable.wejoy_medical_pay_unchecked);
            payItems.add(map);
		}
		}
		
		return payItems;
	}
	@Override
	public void onClick(View view) {
		view.getId();
	}
	
	/**
	 * Handles the WeChat pay data reply. An empty reply is ignored. On status > 0, "typeFrom" is
	 * stored as "0" before payment starts; otherwise, or on a JSON error, a failure toast is shown.
	 */
	Handler handler = new Handler(){
		
		
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if(!Until.isNullOrEmpty((String)msg.obj)){
					JSONObject json;
					try {
						json = new JSONObject((String)msg.obj);
						if (json.getInt("status") > 0) {
							WechatPayResultItem wxpayResultItem = WeChatPayReq.parseWechatPayResult(json.toString());
							if (wxpayResultItem != null) {
								PreferencesHelper helper = new PreferencesHelper(activity);
								  helper.putValue("typeFrom", "0");
								// A new NewPayExaminationActivity instance is created here only so
								// that startPay can be called, with this activity passed in as the
								// context.
								new NewPayExaminationActivity().startPay(activity, wxpayResultItem);
							}
						}else{
							Toast.makeText(activity, "支付信息获取失败", Toast.LENGTH_SHORT).show();;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(activity, "支付信息获取失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;

			default:
				break;
			}
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 2000 matches the request code used when WebSameActivity is opened for types 13, 11 and
		// 15.
		if(requestCode==2000){
			if(resultCode==RESULT_OK){
				setResult(RESULT_OK);
				finish();
			}
		}
	}
	@Override
	public void onBackPressed() {
		// Uses the same rule as the title back button, so both paths leave the screen the same
		// way.
		if(fromOrderConfirm.equals("1")){
			finishtomain();
		}else{
			finish();
		}
		super.onBackPressed();
	}
}
