/*
 * Shows a hospital's name at once, then asks for its details and fills the address, phone,
 * bus-route, HTML detail and url views from the reply handled as what 1. A non-empty alias
 * replaces the name, and a non-empty "map" value makes the address open MapActivity. An empty
 * reply offers to send the same request again to the same handler. A reply with status of 0 or
 * below, or with null data, only toasts its msg.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.network.HospitalReq;
import cn.zallelio.qdmedical160.until.Until;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医院介绍
 * Shows a hospital's details (extras "unit_id", "unit_name"). When the details carry the
 * hospital's place ("map", "lng,lat"), the address opens it on the map.
 */
public class HospitaljieshaoActivity extends BaseActivity {

	/**
	 * Alias of this for use inside the anonymous listeners and the handler.
	 */
	HospitaljieshaoActivity activity;
	String unitId;
	String unitName;
	TextView nameView;
	TextView addressView;
	TextView phoneView;
	TextView busView;
	TextView detailView;
	TextView urlView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hospitaljieshao);
		activity = this;
		unitId = getIntent().getStringExtra("unit_id");
		unitName = getIntent().getStringExtra("unit_name");
		((TextView) findViewById(R.id.title)).setText("医院介绍");
		findViewById(R.id.title_top_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		nameView = (TextView) findViewById(R.id.hos_name);
		// unit_name shows until the reply, and stays if the reply has no unit_alias.
		nameView.setText(unitName);
		addressView = (TextView) findViewById(R.id.hos_address);
		phoneView = (TextView) findViewById(R.id.hos_phone);
		busView = (TextView) findViewById(R.id.hos_bus);
		detailView = (TextView) findViewById(R.id.hos_detail);
		urlView = (TextView) findViewById(R.id.hos_url);
		// The handler field is set up when the object is built, before onCreate runs, so it is not
		// null here.
		HospitalReq.requestUnitDetailById(activity, unitId, true, handler);
	}

	/**
	 * what 1: data{unit_alias,phone,address,bus_route,detail (HTML),url[,map]}.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (!Until.isNullOrEmpty((String) msg.obj)) {
					try {
						JSONObject json = new JSONObject((String) msg.obj);
						// Fields are only filled when status is above 0 and data is present.
						// Otherwise msg is toasted, and a missing msg throws into the catch.
						if (json.getInt("status") > 0 && !json.isNull("data")) {
							JSONObject data = json.getJSONObject("data");
							if (!Until.isNullOrEmpty(data.optString("unit_alias"))) {
								nameView.setText(data.optString("unit_alias"));
							}
							addressView.setText("地址：" + data.optString("address"));
							phoneView.setText("电话：" + data.optString("phone"));
							busView.setText("乘车路线：" + data.optString("bus_route"));
							// detail is HTML, so it is rendered as styled text rather than shown
							// raw.
							detailView.setText(Html.fromHtml(data.optString("detail")));
							urlView.setText(data.optString("url"));
							// optString gives "" when "map" is absent, so no click listener is
							// added. The value is final so the listener can capture it.
							final String map = data.optString("map");
							if (!Until.isNullOrEmpty(map)) {
								addressView.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent intent = new Intent(activity, MapActivity.class);
										intent.putExtra("map", map);
										// The name sent is whatever the title shows at click time,
										// which is the alias when one came back.
										intent.putExtra("name", nameView.getText().toString());
										startActivity(intent);
									}
								});
							}
						} else {
							Toast.makeText(activity, json.getString("msg"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Until.showConfirmDialog(activity, "获取医院信息失败，是否重新获取?", "提示", "确定", "取消", new ICallback() {

						@Override
						public void onFlishOnclik() {
							// The retry goes to the same handler, so its reply is handled again as
							// what 1.
							HospitalReq.requestUnitDetailById(activity, unitId, true, handler);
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
