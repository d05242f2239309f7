/*
 * Shows a read-only view of one appointment taken from the "item" extra, filling text views in
 * onCreate and showing the take-number row only when a number exists. The handler processes
 * replies to a "cancelOrder" request. A non-empty JSON reply is shown as a toast of its msg, and
 * on status > 0 it sets Config.orderChangeFlag to "have", returns RESULT_OK and finishes. An empty
 * reply opens a confirm dialog that resends the cancel request with f_id and city_id from
 * preferences and the order_no, routing its reply back into the same handler.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.data.UserYuYueItem;
import cn.zallelio.qdmedical160.network.ConnectionUntil;
import cn.zallelio.qdmedical160.until.Config;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class OrderdetailActivity extends BaseActivity {
	OrderdetailActivity activity;
	TextView orderNoText,nameText,unitText,deptText,doctorText,zcidText,
	feeText,dateText,payNameText,stateText,takeNoText;
	ImageView statusImage;
	String orderId;
	UserYuYueItem yuYueItem;
	RelativeLayout takeNoLayout;
	View takeNoDivider;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetail);
		activity = this;
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText("预约详情");
		TextView returnBtn = (TextView) findViewById(R.id.title_back_text);
		returnBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// The "item" extra must be present, since the item is used immediately on the next line.
		yuYueItem = (UserYuYueItem) getIntent()
				.getSerializableExtra("item");
		orderId = yuYueItem.getOrder_id();
		orderNoText = (TextView) findViewById(R.id.ordered_order_no_text);
		nameText = (TextView) findViewById(R.id.ordered_name_text);
		unitText = (TextView) findViewById(R.id.ordered_unit_text);
		deptText = (TextView) findViewById(R.id.ordered_dept_text);
		doctorText = (TextView) findViewById(R.id.ordered_doctor_text);
		zcidText = (TextView) findViewById(R.id.ordered_zcid_text);
		feeText = (TextView) findViewById(R.id.ordered_fee_text);
		statusImage = (ImageView) findViewById(R.id.ordered_pause_image);
		dateText = (TextView) findViewById(R.id.ordered_date_text);
		payNameText = (TextView) findViewById(R.id.ordered_paycheck_text);
		stateText = (TextView) findViewById(R.id.ordered_state_text);
		orderNoText.setText(yuYueItem.getOrder_no());
		nameText.setText(yuYueItem.getTruename());
		unitText.setText(yuYueItem.getUnit_name());
		deptText.setText(yuYueItem.getDep_name());
		doctorText.setText(yuYueItem.getDoctor_name());
		feeText.setText(yuYueItem.getGuahao_amt()+"元");
		// zcid is passed through Until.getDoctorTitle to produce the title text that is shown.
		zcidText.setText(Until.getDoctorTitle(yuYueItem.getZcid()));
		// Shown as to_date, a space, then begin_time and end_time joined by a hyphen.
		dateText.setText(yuYueItem.getTo_date()+" "+yuYueItem.getBegin_time()+"-"+yuYueItem.getEnd_time());
		payNameText.setText(yuYueItem.getPay_name());
		stateText.setText(yuYueItem.getState());
		// Same rule as on the pay screen: the row stays hidden unless his_take_no is non-empty.
		if(yuYueItem.getHis_take_no()!=null&&!yuYueItem.getHis_take_no().equals("")){
			takeNoLayout = (RelativeLayout) findViewById(R.id.ordered_pay_take_rl);
			takeNoDivider = findViewById(R.id.order_pay_take_divider);
			takeNoLayout.setVisibility(View.VISIBLE);
			takeNoDivider.setVisibility(View.VISIBLE);
			takeNoText = (TextView) findViewById(R.id.ordered_pay_take_text);
			takeNoText.setText(yuYueItem.getHis_take_no());
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// A null or empty reply is treated as a failed cancel and offers a retry.
				if(!Until.isNullOrEmpty((String)msg.obj)){
					JSONObject json;
					try {
						json = new JSONObject((String)msg.obj);
						String tip = json.getString("msg");
						int status = json.getInt("status");
						Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
						// With status 0 or below the toast is still shown, but the screen stays
						// open and no result is set.
						if (status > 0) {
							Config.orderChangeFlag = "have";
							setResult(RESULT_OK);
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					Until.showConfirmDialog(activity, "取消失败，是否重新提交?", "提示", "确定",
							"取消", new ICallback() {
								@Override
								public void onFlishOnclik() {
									PreferencesHelper helper = new PreferencesHelper(activity);
									Map<String,String> params = new HashMap<String, String>();
									params.put("f_id", helper.getValue("f_id"));
									params.put("city_id", helper.getValue("city_id"));
									params.put("order_no", yuYueItem.getOrder_no());
									// The retry uses what 0 and this same handler, so a retry that
									// also gets an empty reply opens the dialog again.
									ConnectionUntil.requestJsonWithMap(activity, 
											params, "cancelOrder", "order", 0, 
											true, handler);
								}
							});
				}
				break;
			default:
				break;
			}
		}
	};

}
