/*
 * Fills the detail screen from the UserYuYueItem passed in, and offers a cancel button unless the
 * request's state_id is "-1". A confirmed cancel posts order/cancelOrder with the stored f_id and
 * city_id and the order number, and the reply returns as what 0. Any parsed reply toasts its msg.
 * Success also sets Config.orderChangeFlag and closes the screen with RESULT_OK. An empty reply
 * offers to call requestCancel again.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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

/**
 * 加号详情
 * Shows one extra-slot request (extra "item", UserYuYueItem). Cancelling it returns RESULT_OK so
 * the list reloads.
 */
public class JiahaoOrderdetailActivity extends BaseActivity {

	JiahaoOrderdetailActivity activity;
	UserYuYueItem item;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myjiahaoorderdetail);
		activity = this;
		// item is used below with no null check, so callers must pass "item".
		item = (UserYuYueItem) getIntent().getSerializableExtra("item");
		((TextView) findViewById(R.id.title)).setText("加号详情");
		findViewById(R.id.title_top_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.jiahao_order_no)).setText("订单号：" + item.getOrder_no());
		((TextView) findViewById(R.id.jiahao_order_name)).setText("就诊人：" + item.getTruename());
		((TextView) findViewById(R.id.jiahao_order_unit)).setText("医院：" + item.getUnit_name());
		((TextView) findViewById(R.id.jiahao_order_dept)).setText("科室：" + item.getDep_name());
		((TextView) findViewById(R.id.jiahao_order_doctor)).setText("医生：" + item.getDoctor_name() + " "
				+ Until.getDoctorTitle(item.getZcid()));
		((TextView) findViewById(R.id.jiahao_order_date)).setText("加号时间：" + item.getTo_date());
		((TextView) findViewById(R.id.jiahao_order_state)).setText("状态：" + item.getState());
		TextView cancelButton = (TextView) findViewById(R.id.jiahao_order_cancel);
		cancelButton.setText("取消加号");
		// The listener is still attached below, but a hidden button cannot be tapped.
		if ("-1".equals(item.getState_id())) // 已取消: nothing to cancel
			cancelButton.setVisibility(View.GONE);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Until.showConfirmDialog(activity, "确定取消该加号吗?", "提示", "确定", "取消", new ICallback() {

					@Override
					public void onFlishOnclik() {
						requestCancel();
					}
				});
			}
		});
	}

	void requestCancel() {
		// f_id and city_id come from stored preferences each time, so a retry reads them again.
		PreferencesHelper helper = new PreferencesHelper(activity);
		Map<String, String> params = new HashMap<String, String>();
		params.put("f_id", helper.getValue("f_id"));
		params.put("city_id", helper.getValue("city_id"));
		params.put("order_no", item.getOrder_no());
		// Request code 0 matches the only case the handler acts on.
		ConnectionUntil.requestJsonWithMap(activity, params, "cancelOrder", "order", 0, true, handler);
	}

	/**
	 * what 0: order/cancelOrder; msg is shown, status > 0 closes with RESULT_OK.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (!Until.isNullOrEmpty((String) msg.obj)) {
					try {
						JSONObject json = new JSONObject((String) msg.obj);
						// The toast shows for failures too; getString throws into the catch when
						// msg is missing, and then the status is never checked.
						Toast.makeText(activity, json.getString("msg"), Toast.LENGTH_SHORT).show();
						if (json.getInt("status") > 0) {
							// Sets the shared Config.orderChangeFlag to "have" before this screen
							// closes.
							Config.orderChangeFlag = "have";
							// The result is set before finish() so the caller receives RESULT_OK.
							setResult(RESULT_OK);
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// The retry rebuilds the parameters through requestCancel rather than
					// resending a stored copy.
					Until.showConfirmDialog(activity, "取消失败，是否重新提交?", "提示", "确定", "取消", new ICallback() {

						@Override
						public void onFlishOnclik() {
							requestCancel();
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
