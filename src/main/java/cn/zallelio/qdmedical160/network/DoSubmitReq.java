/*
 * Submits an add-on appointment through sch/orderSubmit, replying with what 2, and offers two ways
 * to read the result. parseSubmitOrderResult only shows the server's msg as a toast, whatever the
 * status. parseSubmitResult returns order_no, phone and tips joined by commas when the status is
 * positive and data is present; otherwise it toasts msg and returns "". Both show toasts, so they
 * must run on a thread with a Looper, such as inside the Handler.
 */
package cn.zallelio.qdmedical160.network;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import cn.zallelio.qdmedical160.until.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加号预约提交请求
 */
public class DoSubmitReq extends ConnectionUntil {

	/**
	 * 提交加号预约 (回复 what 为 2)
	 */
	public static void requestSubmit(Context context, String unit_id, String sch_id,
			String detl_id, String again, String intent, String ill_name, String last_unit,
			String more, String member_id, String doctor_id, boolean isShowLoading,
			Handler handler) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("cid", "1"));
		params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		PreferencesHelper preferencesHelper = new PreferencesHelper(context);
		params.add(new BasicNameValuePair("city_id", preferencesHelper.getString("city_id")));
		params.add(new BasicNameValuePair("f_id", preferencesHelper.getString("f_id")));
		params.add(new BasicNameValuePair("unit_id", unit_id));
		params.add(new BasicNameValuePair("sch_id", sch_id));
		params.add(new BasicNameValuePair("detl_id", detl_id));
		params.add(new BasicNameValuePair("again", again));
		params.add(new BasicNameValuePair("intent", intent));
		params.add(new BasicNameValuePair("ill_name", ill_name));
		params.add(new BasicNameValuePair("last_unit", last_unit));
		params.add(new BasicNameValuePair("more", more));
		params.add(new BasicNameValuePair("member_id", member_id));
		params.add(new BasicNameValuePair("doctor_id", doctor_id));
		requestJson(context, "sch", "orderSubmit", 2, params, isShowLoading, "orderSubmit",
				false, handler);
	}

	/**
	 * 提示加号提交的结果
	 */
	public static void parseSubmitOrderResult(Context context, String json) {
		if (json != null && json.length() > 0) {
			try {
				JSONObject jObj = new JSONObject(json);
				// getString throws if msg is absent, so no toast appears and the exception is only
				// logged.
				Toast.makeText(context, jObj.getString("msg"), Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 解析预约结果为 "order_no,phone,tips", 失败时提示 msg 并返回 ""
	 */
	public static String parseSubmitResult(Context context, String json) {
		if (json != null && json.length() > 0) {
			try {
				JSONObject jObj = new JSONObject(json);
				if (jObj.getInt("status") > 0 && !jObj.isNull("data")) {
					JSONObject data = jObj.getJSONObject("data");
					// Example: order_no A1, phone p and tips ok give "A1,p,ok". A comma inside
					// tips adds extra fields, so split with a limit of 3.
					return data.getString("order_no") + "," + data.getString("phone") + ","
							+ data.getString("tips");
				}
				Toast.makeText(context, jObj.getString("msg"), Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Empty text, malformed JSON and a non-positive status all end here with "".
		return "";
	}
}
