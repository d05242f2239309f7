/*
 * Lets the user recharge their account and pay for it. If the intent carries "type", onCreate
 * skips the screen and asks for a payment link straight away, using the amount and pay method
 * saved in preferences. Otherwise it builds the recharge screen. When no User was passed in, it
 * loads one through userHandler first, and then setupViews lists the user's pay methods. The
 * confirm button sends either a link request or a WeChat pay request, and payHandler turns the
 * reply into a WebSameActivity page or a WeChat payment. A successful return from that page
 * reloads the score.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.data.User;
import cn.zallelio.qdmedical160.data.WechatPayResultItem;
import cn.zallelio.qdmedical160.network.DoConfirmReq;
import cn.zallelio.qdmedical160.network.UserReq;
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

public class JiFenChongZhiActivity extends BaseActivity {

	JiFenChongZhiActivity activity;

	TextView backView;
	TextView titleView;
	TextView detailView;
	EditText amountEdit;
	ScrollViewIncludeListView2 payListView;
	SimpleAdapter payAdapter;
	List<Map<String, Object>> payList;
	Button confirmButton;
	int count = 0;

	User user;
	/**
	 * Defaults to "0" so that setupViews can parse it when the intent has no "scale" extra.
	 */
	String scale = "0";
	int scaleValue;
	PreferencesHelper preferencesHelper;
	String payTypeId;
	/**
	 * Starts at 0, so the first tap clears row 0's mark before marking the tapped row.
	 */
	int previousPosition = 0;
	/**
	 * A value of -1 means no pay method has been chosen yet, and the confirm button checks for it.
	 */
	int selectedPosition = -1;
	String wechatAmount = "";
	
	/**
	 * Request code 1000 matches the startActivityForResult call in payHandler. Only a RESULT_OK
	 * return refreshes the score.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1000 && resultCode == RESULT_OK) {
			// 支付成功后更新账户积分信息
			UserReq.requestScore(activity, true, userHandler);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;
		preferencesHelper = new PreferencesHelper(activity);
		// 使用已保存的金额和支付方式直接获取支付链接
		if (getIntent().hasExtra("type")) {
			// No content view is set in this branch, and payHandler's retry reads the same
			// preference keys again.
			DoConfirmReq.requestPayLink(activity, preferencesHelper.getString("score"),
					preferencesHelper.getString("pay_method"), true, payHandler);
		} else {
			// 初始积分详情获取
			if (getIntent().hasExtra("user"))
				user = (User) getIntent().getSerializableExtra("user");

			setContentView(R.layout.jifenchongzhi);
			if (getIntent().hasExtra("scale"))
				scale = getIntent().getStringExtra("scale");
			activity = this;
			titleView = (TextView) findViewById(R.id.common_title_textview);
			titleView.setText("账户充值");
			backView = (TextView) findViewById(R.id.common_back_textview);
			backView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			detailView = (TextView) findViewById(R.id.common_member_center_textview);
			detailView.setVisibility(View.VISIBLE);
			detailView.setText("消费明细");
			detailView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(JiFenChongZhiActivity.this, ConsumptionActivity.class);
					startActivity(i);
				}
			});
			// Without a passed-in User, the views are built later by userHandler once the score
			// reply has been parsed.
			if (user == null)
				UserReq.requestScore(activity, true, userHandler);
			else {
				setupViews();
			}
		}
	}

	/**
	 * An empty reply and a reply that parses to a null user both lead to the same retry dialog.
	 * Confirming it repeats requestScore. setupViews is skipped when "type" is present, because no
	 * recharge layout was inflated in that case.
	 */
	Handler userHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (!Until.isEmpty((String) msg.obj))
					user = UserReq.parseUser((String) msg.obj);
				else {
					Until.showConfirmDialog(activity, "加载失败，是否重新加载?", "提示", "确定", "取消", new ICallback() {

						@Override
						public void onFlishOnclik() {
							UserReq.requestScore(activity, true, userHandler);
						}
					});
					break;
				}
				if (user != null) {
					if (!getIntent().hasExtra("type"))
						setupViews();
					break;
				}else{
					Until.showConfirmDialog(activity, "加载失败，是否重新加载?", "提示", "确定", "取消", new ICallback() {

						@Override
						public void onFlishOnclik() {
							UserReq.requestScore(activity, true, userHandler);
						}
					});
				}
				break;
			}
		}
	};

	/**
	 * The score is shown divided by 100, so a score of "12345" reads 123.45. A score that cannot
	 * be parsed leaves the text view unchanged.
	 */
	final void setupViews() {
		if (user != null)
			try {
				((TextView) findViewById(R.id.jifenchongzhi_jifen_textview))
						.setText(Float.valueOf(user.getScore()) / 100 + "");
			} catch (Exception v) {
			}
		scaleValue = Integer.parseInt(scale);
		amountEdit = (EditText) findViewById(R.id.jifenchongzhi_amount_edittext);
		if (getIntent().hasExtra("money")) {
			// The "money" extra is integer-divided by 100, so 1050 fills in "10".
			amountEdit.setText((getIntent().getIntExtra("money", 0) / 100) + "");
		}
		// buildPayList also stores its list in payList, and the click listener reads row text from
		// that same list.
		payAdapter = new SimpleAdapter(this, buildPayList(), R.layout.pay_setting_listitem, new String[] { "img1",
				"img2", "text" }, new int[] { R.id.pay_setting_listitem_image1, R.id.pay_setting_listitem_image2,
				R.id.pay_setting_listitem_text });
		payListView = (ScrollViewIncludeListView2) findViewById(R.id.jifenchongzhi_pay_listview);
		payListView.setAdapter(payAdapter);
		payListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				{
					// Unmarking the previous row first keeps only one row showing the selected
					// icon.
					Map<String, Object> map = (Map<String, Object>) payAdapter.getItem(previousPosition);
					map.put("img2", R.drawable.i_list_unselected);
					payAdapter.notifyDataSetChanged();
				}
				{
					Map<String, Object> map = (Map<String, Object>) payAdapter.getItem(position);
					map.put("img2", R.drawable.i_list_selected);
					// The chosen row's id is kept so that the confirm button can route the
					// request.
					payTypeId = (String) map.get("pay_type_id");
					selectedPosition = position;
					payAdapter.notifyDataSetChanged();
				}
				previousPosition = position;
				String payWay = (String) payList.get(position).get("text");
				
			}
		});
		confirmButton = (Button) findViewById(R.id.jifenchongzhi_confirm_button);
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The checks run in order: empty amount, zero amount, then no pay method chosen.
				// Only input that passes all three reaches a request.
				if (Until.isEmpty(amountEdit.getText().toString())) {
					Toast.makeText(activity, "请输入要充值的金额", 3000).show();
				} else if (Integer.valueOf(amountEdit.getText().toString()) == 0) {
					Toast.makeText(activity, "充值的金额不能为零", 3000).show();
				} else if (selectedPosition == -1) {
					Toast.makeText(activity, "请选择支付方式", Toast.LENGTH_SHORT).show();
				} else {
					if (!Until.isEmpty(payTypeId)) {
						// Ids 13, 14 and 15 get a payment link, and id 16 goes to WeChat. Any
						// other id sends nothing.
						if (payTypeId.equals("13") || payTypeId.equals("14") || payTypeId.equals("15")) {
							DoConfirmReq.requestPayLink(activity, amountEdit.getText().toString(), payTypeId, true,
									payHandler);
						}
						
						if(payTypeId.equals("16")){//微信支付
							// Keeps the amount text as it was at the moment the WeChat request was
							// sent.
							wechatAmount = amountEdit.getText().toString();
							WeChatPayReq.submitWechatPay(activity, payTypeId, "3", amountEdit.getText()
									.toString(), "", true, false, payHandler);
						}
					}
				}
			}
		});
	}

	/**
	 * Adds one row per non-empty method string, each starting with the unselected icon. For
	 * example, ["13", "", "16"] gives two rows. An id outside 13–16 still gets a row, but with no
	 * text or logo.
	 */
	private List<Map<String, Object>> buildPayList() {
		payList = new ArrayList<Map<String, Object>>();
		if (user != null) {
			if(user.getPay_method() != null && user.getPay_method().size() > 0){
				for (String method : user.getPay_method()) {
					if(!Until.isEmpty(method))
					{
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("pay_type_id", method);
						if(method.equals("13")){
							map.put("text", "支付宝支付");
							map.put("img1", R.drawable.i_aili);
						}else if(method.equals("14")){
							map.put("text", "财付通支付");
							map.put("img1", R.drawable.i_financial);
						}else if(method.equals("15")){
							map.put("text", "银联支付");
							map.put("img1", R.drawable.i_unionpay);
						}else if(method.equals("16")){
							map.put("text", "微信支付");
							map.put("img1", R.drawable.i_wechat);
						}
						map.put("img2", R.drawable.i_list_unselected);
						payList.add(map);
					}
				}
			}
		}

		return payList;
	}
	
	/**
	 * what 1 carries the payment-link reply and what 0 carries the WeChat reply.
	 */
	Handler payHandler = new Handler(){

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				if (!Until.isEmpty((String) msg.obj)) {
					try {
						JSONObject jsonObject = new JSONObject((String) msg.obj);
						// A positive status means "data" holds a JSON string whose "link" opens in
						// WebSameActivity. The result comes back to onActivityResult.
						if (jsonObject.getInt("status") > 0) {
							JSONObject jObject = new JSONObject(jsonObject.getString("data"));
							String payUrl = jObject.getString("link");

							Intent i = new Intent(activity, WebSameActivity.class);
							i.putExtra("url", payUrl);
							startActivityForResult(i, 1000);
						} else {
							Toast.makeText(activity, "充值服务获取失败", 3000).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else {
					// The retry uses the same amount and method source as the first request,
					// either preferences or the screen. Cancelling finishes the activity.
					Until.showConfirmDialog(activity, "获取支付信息失败，是否重新获取", "提示", "确定", "取消", new ICallback() {

						@Override
						public void onFlishOnclik() {
							if (getIntent().hasExtra("type"))
								DoConfirmReq.requestPayLink(activity, preferencesHelper.getString("score"),
										preferencesHelper.getString("pay_method"), true, payHandler);
							else
								DoConfirmReq.requestPayLink(activity, amountEdit.getText().toString(), payTypeId, true,
										payHandler);
						}
					}, new ICallback() {
						
						@Override
						public void onFlishOnclik() {
							finish();
						}
					});
				}
				break;
			// An empty WeChat reply falls through here with no message or dialog.
			case 0:// 微信支付
				if(!Until.isEmpty((String)msg.obj)){
					try {
						JSONObject jsonObject = new JSONObject((String) msg.obj);
						int status = jsonObject.getInt("status");
						if (status > 0) {
							WechatPayResultItem wechatPayResultItem = WeChatPayReq.parseWechatPayResult(jsonObject
									.toString());
							if(wechatPayResultItem != null){
								// "typeFrom" is stored as "1" before the payment starts, so the
								// value is already in preferences when the payment flow reads it.
								preferencesHelper.putString("typeFrom","1");
								new NewPayExaminationActivity().startPay(activity, wechatPayResultItem);
							}
						}else {
							Toast.makeText(activity, "充值服务获取失败", 3000).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// A malformed reply is reported to the user as well as logged.
						Toast.makeText(activity, "充值服务获取失败", Toast.LENGTH_LONG).show();
					}
				}
				break;
			}
		}
	};
}
