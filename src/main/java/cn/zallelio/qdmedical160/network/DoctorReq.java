/*
 * Builds doctor-list requests for a department, for an illness and for online consultation, and
 * parses the doctor-list reply. Each request method fills form pairs with cid and token, a city_id
 * taken from preferences or from an argument, and in most cases f_id. It then calls the inherited
 * requestJson with a module and an action name, a mode number, a tag and the Handler. The paged
 * department lists send the page in p and Config.PAGE_SIZE in psize. parseDoctorList works on the
 * reply text alone and keeps no state.
 */
package cn.zallelio.qdmedical160.network;

import android.content.Context;
import android.os.Handler;

import cn.zallelio.qdmedical160.data.DoctorItem;
import cn.zallelio.qdmedical160.until.Config;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生列表
 * 
 */
public class DoctorReq extends ConnectionUntil {

	/**
	 * 获取医生列表
	 * 
	 * @param context
	 * @param unit_id
	 *            单位id
	 * @param dep_id
	 *            科室id
	 * @param isShowLoading
	 *            是否显示加载
	 * @param handler
	 *            回调
	 */
	public static void requestDocList(Context context,
			int requestMode, String unit_id, String dep_id, String page,
			boolean isShowLoading, Handler handler) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("cid", "1"));
		params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		PreferencesHelper preferencesHelper = new PreferencesHelper(context);
		params.add(new BasicNameValuePair("city_id", preferencesHelper
				.getString("city_id")));
		params.add(new BasicNameValuePair("unit_id", unit_id));
		params.add(new BasicNameValuePair("dep_id", dep_id));
		params.add(new BasicNameValuePair("f_id", preferencesHelper.getStringOrDefault(
				"f_id", "")));
		// page and psize are both sent as strings, and the size is fixed to Config.PAGE_SIZE
		// rather than chosen by the caller.
		params.add(new BasicNameValuePair("p", page));
		params.add(new BasicNameValuePair("psize", Config.PAGE_SIZE));
		// requestMode is forwarded as given, so the caller picks the mode number. The tag
		// getDocList is also used by requestDocListByIll and requestAskDocList.
		requestJson(context, "dep", "getDocList", requestMode,
				params, false, "getDocList", false, handler);
	}

	/**
	 * 解析医生列表
	 * 
	 * @param json
	 * @return
	 */
	public static List<DoctorItem> parseDoctorList(String json) {
		// Gives an empty list, never null, for null, empty or unparsable input, a status of zero
		// or less, or null data. Doctors mapped before a JSONException stay in the list.
		List<DoctorItem> doctorList = new ArrayList<DoctorItem>();
		if (json != null && json.length() > 0) {
			try {
				JSONObject jObj = new JSONObject(json);
				int status = jObj.getInt("status");
				if (status > 0 && !jObj.isNull("data")) {
					JSONObject data = jObj.getJSONObject("data");
					JSONArray jArray = data.getJSONArray("list");
					for (int i = 0; i < jArray.length(); i++) {
						// Each array entry is mapped by jsonToBean with no per-field checks, and
						// the array order is kept.
						DoctorItem doctor = (DoctorItem) jsonToBean(
								jArray.getJSONObject(i), DoctorItem.class);
						doctorList.add(doctor);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return doctorList;
	}

	/**
	 * 获取在线咨询医生
	 * 
	 * @param context
	 * @param requestMode
	 * @param city_id
	 * @param doc_id
	 * @param isShowLoading
	 * @param handler
	 */
	public static void requestDoctor(Context context, int requestMode,
			String city_id, String doc_id, boolean isShowLoading,
			Handler handler) {

		PreferencesHelper preferencesHelper = new PreferencesHelper(context);
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("cid", "1"));
		params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		// Here city_id and the doctor id come from the arguments rather than from preferences, and
		// the doctor id goes under doctor_id.
		params.add(new BasicNameValuePair("city_id", city_id));
		params.add(new BasicNameValuePair("doctor_id", doc_id));
		params.add(new BasicNameValuePair("f_id", preferencesHelper.getStringOrDefault(
				"f_id", "")));
		requestJson(context, "ask", "getDoctor",
				0, params, true,
				"ask_getDoctor", false, handler);
	}

	/**
	 * 获取疾病的医院下医生列表
	 * 
	 * @param context
	 * @param ill_id
	 * @param isShowLoading
	 * @param handler
	 */
	public static void requestDocListByIll(Context context, String ill_id,
			boolean isShowLoading, Handler handler) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("cid", "1"));
		params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		PreferencesHelper preferencesHelper = new PreferencesHelper(context);
		params.add(new BasicNameValuePair("city_id", preferencesHelper
				.getString("city_id")));
		// Only cid, token, city_id and ill_id are sent; there is no f_id and no paging key.
		params.add(new BasicNameValuePair("ill_id", ill_id));
		requestJson(context, "ill", "getDocList",
				1, params, false,
				"getDocList", false, handler);
	}
	
	/**
	 * 获取可提问的医生列表
	 * @param context
	 * @param requestMode
	 * @param unit_id
	 * @param dep_id
	 * @param page
	 * @param isShowLoading
	 * @param handler
	 */
	public static void requestAskDocList(Context context, int requestMode,
			String unit_id, String dep_id,String page,
			boolean isShowLoading, Handler handler) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("cid", "1"));
		params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		PreferencesHelper preferencesHelper = new PreferencesHelper(context);
		params.add(new BasicNameValuePair("city_id", preferencesHelper
				.getString("city_id")));
		params.add(new BasicNameValuePair("unit_id", unit_id));
		params.add(new BasicNameValuePair("dep_id", dep_id));
		// ask=1 is the only key that sets this request apart from requestDocList, which otherwise
		// sends the same keys to dep/getDocList.
		params.add(new BasicNameValuePair("ask", "1"));
		params.add(new BasicNameValuePair("f_id", preferencesHelper.getStringOrDefault(
				"f_id", "")));
		params.add(new BasicNameValuePair("p", page));
		params.add(new BasicNameValuePair("psize", Config.PAGE_SIZE));
		requestJson(context, "dep", "getDocList",
				2, params, false,
				"getDocList", false, handler);
	}

}
