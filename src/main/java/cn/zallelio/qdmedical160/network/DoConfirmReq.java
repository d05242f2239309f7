/*
 * Sends three encrypted requests that all reply with what 1: confirmation data for a schedule slot
 * (order/getConfirm), for a doctor's add-on appointment (sch/orderConfirm), and a recharge payment
 * link (user/recharge). Each adds cid, token, the stored city_id and f_id, then its own fields.
 * parseConfirm maps the reply's data object to a DoConfirm, and parseMembers reads the member
 * array inside data. Because all three share what 1, a handler receiving more than one must tell
 * them apart by other means.
 */
package cn.zallelio.qdmedical160.network;

import android.content.Context;
import android.os.Handler;

import cn.zallelio.qdmedical160.data.DoConfirm;
import cn.zallelio.qdmedical160.data.MemberItem;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约确认 (号源、医生加号) 与充值支付链接请求
 */
public class DoConfirmReq extends ConnectionUntil {

	/**
	 * 请求预约确认信息
	 * 
	 * @param detl_id
	 *            号源时段id
	 */
	public static void requestConfirmSchedule(Context context, String unit_id, String sch_id,
			String detl_id, boolean isShowLoading, Handler handler) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("cid", "1"));
		params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		PreferencesHelper preferencesHelper = new PreferencesHelper(context);
		// city_id and f_id are read from preferences at call time, so they follow whatever was
		// last stored under those keys.
		params.add(new BasicNameValuePair("city_id", preferencesHelper.getString("city_id")));
		params.add(new BasicNameValuePair("f_id", preferencesHelper.getString("f_id")));
		params.add(new BasicNameValuePair("unit_id", unit_id));
		params.add(new BasicNameValuePair("sch_id", sch_id));
		params.add(new BasicNameValuePair("detl_id", detl_id));
		// Uses module order, while the doctor request below uses module sch.
		requestJson(context, "order", "getConfirm", 1, params, isShowLoading, "getConfirm",
				false, handler);
	}

	/**
	 * 请求医生加号确认信息
	 */
	public static void requestDoctorConfirm(Context context, String unit_id, String doctor_id,
			String dep_id, boolean isShowLoading, Handler handler) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("cid", "1"));
		params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		PreferencesHelper preferencesHelper = new PreferencesHelper(context);
		params.add(new BasicNameValuePair("city_id", preferencesHelper.getString("city_id")));
		params.add(new BasicNameValuePair("f_id", preferencesHelper.getString("f_id")));
		params.add(new BasicNameValuePair("unit_id", unit_id));
		params.add(new BasicNameValuePair("doctor_id", doctor_id));
		params.add(new BasicNameValuePair("dep_id", dep_id));
		requestJson(context, "sch", "orderConfirm", 1, params, isShowLoading, "orderConfirm",
				false, handler);
	}

	/**
	 * 请求充值支付链接
	 * 
	 * @param amount
	 *            金额
	 * @param pay_method
	 *            支付方式
	 */
	public static void requestPayLink(Context context, String amount, String pay_method,
			boolean isShowLoading, Handler handler) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("cid", "1"));
		params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		PreferencesHelper preferencesHelper = new PreferencesHelper(context);
		params.add(new BasicNameValuePair("city_id", preferencesHelper.getString("city_id")));
		params.add(new BasicNameValuePair("f_id", preferencesHelper.getString("f_id")));
		params.add(new BasicNameValuePair("amount", amount));
		// amount and pay_method are sent as given; no check is made here on their format.
		params.add(new BasicNameValuePair("pay_method", pay_method));
		requestJson(context, "user", "recharge", 1, params, isShowLoading, "recharge", false,
				handler);
	}

	/**
	 * 解析确认信息, 失败时为 null
	 */
	public static DoConfirm parseConfirm(String json) {
		if (json != null && json.length() > 0) {
			try {
				JSONObject jObj = new JSONObject(json);
				// status must be positive and data non-null. If data is an array or a string,
				// getJSONObject throws and the method returns null.
				if (jObj.getInt("status") > 0 && !jObj.isNull("data")) {
					return jsonToBean(jObj.getJSONObject("data"), DoConfirm.class);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 解析就诊人列表 (data.member), 失败时为空列表
	 */
	public static List<MemberItem> parseMembers(String json) {
		List<MemberItem> members = new ArrayList<MemberItem>();
		if (json != null && json.length() > 0) {
			try {
				JSONObject jObj = new JSONObject(json);
				// Example: {"status":1,"data":{"member":[{}]}} gives one MemberItem; a null or
				// missing member gives an empty list.
				if (jObj.getInt("status") > 0 && !jObj.isNull("data")) {
					JSONObject data = jObj.getJSONObject("data");
					if (!data.isNull("member")) {
						JSONArray jArray = data.getJSONArray("member");
						for (int i = 0; i < jArray.length(); i++) {
							members.add(jsonToBean(jArray.getJSONObject(i), MemberItem.class));
						}
					}
				}
			} catch (JSONException e) {
				// A failure partway through the array still returns the members parsed before it.
				e.printStackTrace();
			}
		}
		return members;
	}
}
