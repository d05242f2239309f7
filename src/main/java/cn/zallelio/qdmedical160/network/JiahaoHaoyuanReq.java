/*
 * Requests the appointment slots of one doctor and parses the reply into HaoyuanItem objects.
 * parseHaoyuanList maps each element with the inherited jsonToBean. It then sets four fields
 * directly from the JSON, so those four hold the reply's values whenever their keys are present
 * and not null.
 */
package cn.zallelio.qdmedical160.network;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.zallelio.qdmedical160.data.HaoyuanItem;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JiahaoHaoyuanReq extends ConnectionUntil {

	/** 解析号源列表，解析出错时返回null */
	public static List<HaoyuanItem> parseHaoyuanList(String json) {
		// Null or empty input and malformed JSON give null, while a zero or negative status or a
		// null data field gives an empty list.
		List<HaoyuanItem> doc_list = null;
		if (null == json || json.length() <= 0)
			return doc_list;
		try {
			doc_list = new ArrayList<HaoyuanItem>();
			JSONObject json_obj = new JSONObject(json);
			int result = json_obj.getInt("status");
			if (result > 0 && !json_obj.isNull("data")) {
				JSONArray doc_array = json_obj.getJSONArray("data");
				for (int i = 0; i < doc_array.length(); i++) {
					JSONObject jsonobj = doc_array.getJSONObject(i);
					HaoyuanItem item = (HaoyuanItem) jsonToBean(jsonobj, HaoyuanItem.class);
					if (jsonobj == null) {
						Log.i("sssssss", "不成功调用");
					} else {
						Log.i("sssssss", "成功调用");
					}

					// A key that is missing or null leaves that field as jsonToBean set it;
					// getString turns a numeric value into text, e.g. 305 becomes "305".
					if (!jsonobj.isNull("detl_id")) {
						item.setDetl_id(jsonobj.getString("detl_id"));
					}
					if (!jsonobj.isNull("sch_id")) {
						item.setSch_id(jsonobj.getString("sch_id"));
					}
					if (!jsonobj.isNull("to_date")) {
						item.setTo_date(jsonobj.getString("to_date"));
					}
					if (!jsonobj.isNull("more")) {
						item.setMore(jsonobj.getString("more"));
					}

					doc_list.add(item);
				}
			}
		} catch (JSONException e) {
			doc_list = null;
		}
		return doc_list;
	}

	/**
	 * 获取挂号信息
	 */
	public static void requestOrderSchedule(Context mContext, String doctor_id,
			boolean isCache, Handler hand) {

		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("cid", "1"));
		pairs.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		PreferencesHelper helper = new PreferencesHelper(mContext);
		Log.i("ZinxunRq2", "111111111111111111");
		pairs.add(new BasicNameValuePair("f_id", helper.getString("f_id")));
		pairs.add(new BasicNameValuePair("city_id", helper.getString("city_id")));
		pairs.add(new BasicNameValuePair("doctor_id", doctor_id));
		// psize is fixed at 100 here, rather than Config.PAGE_SIZE as in the doctor list, and the
		// fixed 1 is passed as the fourth requestJson argument.
		pairs.add(new BasicNameValuePair("psize", "100"));
		requestJson(mContext, "sch", "orderSch", 1, pairs, false, "orderSch",
				false, hand);
	}
}
