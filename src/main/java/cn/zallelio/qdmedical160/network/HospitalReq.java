/*
 * Requests hospital lists and single-hospital details for a city and parses the replies into
 * HospitalItem and AreaItem objects. The request builders differ mainly in where city_id comes
 * from, the stored preference or the caller, and in the fixed numbers and flags they pass to the
 * inherited requestJson. The parsers each check a status field and then read a different path
 * under data: the array itself, data.list[key], the object itself, or data.area.
 */
package cn.zallelio.qdmedical160.network;

import android.content.Context;
import android.os.Handler;

import cn.zallelio.qdmedical160.data.AreaItem;
import cn.zallelio.qdmedical160.data.HospitalItem;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HospitalReq extends ConnectionUntil {

	/***
	 * 解析医院列表
	 */
	public static List<HospitalItem> parseHospitalList(String hos_list_json) {
		// The list parsers here return an empty list, not null, for null, empty or malformed
		// input, and for a zero or negative status or a null data field.
		List<HospitalItem> hos_list = new ArrayList<HospitalItem>();
		if (null == hos_list_json || hos_list_json.length() <= 0)
			return hos_list;

		try {
			JSONObject json_obj = new JSONObject(hos_list_json);
			int result = json_obj.getInt("status");
			if (result > 0 && !json_obj.isNull("data")) {
				JSONArray hos_array = json_obj.getJSONArray("data");
				for (int i = 0; i < hos_array.length(); i++) {
					JSONObject sub_hos = hos_array.getJSONObject(i);
					HospitalItem item = (HospitalItem) jsonToBean(sub_hos, HospitalItem.class);
					hos_list.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return hos_list;
	}

	/***
	 * 解析医院列表，取 data.list 下指定 key 的数组
	 */
	public static List<HospitalItem> parseHospitalListByKey(
			String hos_list_json, String key) {
		List<HospitalItem> hos_list = new ArrayList<HospitalItem>();
		if (null == hos_list_json || hos_list_json.length() <= 0)
			return hos_list;

		try {
			JSONObject json_obj = new JSONObject(hos_list_json);
			int result = json_obj.getInt("status");
			if (result > 0 && !json_obj.isNull("data")) {
				// Reads data.list[key], for example data.list.hot when key is "hot"; if data.list
				// lacks that key, getJSONArray throws, the exception is caught and the empty list
				// is returned.
				JSONArray hos_array = json_obj.getJSONObject("data")
						.getJSONObject("list").getJSONArray(key);
				for (int i = 0; i < hos_array.length(); i++) {
					JSONObject sub_hos = hos_array.getJSONObject(i);
					HospitalItem item = (HospitalItem) jsonToBean(sub_hos, HospitalItem.class);
					hos_list.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return hos_list;
	}

	/**
	 * 查询当前城市下某医院的详情数据
	 */
	public static void requestUnitDetailById(Context mContext, String areaId,
			boolean isCache, Handler hand) {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("cid", "1"));
		pairs.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		PreferencesHelper helper = new PreferencesHelper(mContext);
		pairs.add(new BasicNameValuePair("city_id", helper.getString("city_id")));
		pairs.add(new BasicNameValuePair("unit_id", areaId));
		// Appending areaId makes the seventh requestJson argument distinct for each unit, e.g.
		// "getUnitDetal" + "12" gives "getUnitDetal12", while the other requests in this file use
		// a fixed string there.
		ConnectionUntil.requestJson(mContext, "unit", "getUnitDetal", 1, pairs,
				true, "getUnitDetal" + areaId, true, hand);
	}

	public static void requestUnitListByService(Context mContext,
			String city_id, boolean isCache, Handler hand, String service) {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("cid", "1"));
		pairs.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		pairs.add(new BasicNameValuePair("city_id", city_id));
		pairs.add(new BasicNameValuePair("service", service));
		// Asking for page 1 with a page size of 1000 brings back the whole list in a single page
		// as long as the city has at most 1000 units.
		pairs.add(new BasicNameValuePair("p", "1"));
		pairs.add(new BasicNameValuePair("psize", "1000"));

		ConnectionUntil.requestJson(mContext, "unit", "getUnitList_IV_I", 4,
				pairs, false, "getUnitList", false, hand);
	}

	// 获取当前城市的医院列表
	public static void requestUnitList(Context mContext, boolean isCache,
			Handler hand) {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("cid", "1"));
		pairs.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		PreferencesHelper helper = new PreferencesHelper(mContext);
		pairs.add(new BasicNameValuePair("city_id", helper.getString("city_id")));

		// This is the only builder in this file that forwards its isCache argument; the others
		// pass a fixed true or false in that position.
		ConnectionUntil.requestJson(mContext, "unit", "getUnitList", 1, pairs,
				isCache, "getUnitList", false, hand);
	}

	// 解析医院详情
	public static HospitalItem parseHospitalItem(String hos_list_json) {
		// Returns null for null or empty input, a zero or negative status, a null data field and
		// malformed JSON, unlike the list parsers here, which return an empty list.
		if (null == hos_list_json || hos_list_json.length() <= 0)
			return null;

		HospitalItem hos_item = null;
		try {
			JSONObject json_obj = new JSONObject(hos_list_json);
			int result = json_obj.getInt("status");

			if (result > 0 && !json_obj.isNull("data")) {
				JSONObject data_obj = json_obj.getJSONObject("data");
				hos_item = (HospitalItem) jsonToBean(data_obj, HospitalItem.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return hos_item;
	}

	public static void requestUnitListByCity(Context mContext, String city_id,
			boolean isCache, Handler hand) {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("cid", "1"));
		pairs.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		pairs.add(new BasicNameValuePair("city_id", city_id));

		// Same request as requestUnitList, but city_id comes from the caller and the sixth
		// argument is a fixed true.
		ConnectionUntil.requestJson(mContext, "unit", "getUnitList", 1, pairs,
				true, "getUnitList", false, hand);
	}

	public static void requestUnitListDefaultCity(Context mContext,
			boolean isCache, Handler hand) {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("cid", "1"));
		pairs.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		PreferencesHelper helper = new PreferencesHelper(mContext);
		pairs.add(new BasicNameValuePair("city_id", helper.getString("city_id")));
		// Builds the same pairs as requestUnitList but passes 2 as the fourth argument, false as
		// the sixth and true as the eighth.
		ConnectionUntil.requestJson(mContext, "unit", "getUnitList", 2, pairs,
				false, "getUnitList", true, hand);
	}

	/***
	 * 解析区域列表
	 */
	public static List<AreaItem> parseAreaList(String hos_list_json) {
		List<AreaItem> hos_list = new ArrayList<AreaItem>();
		if (null == hos_list_json || hos_list_json.length() <= 0)
			return hos_list;

		try {
			JSONObject json_obj = new JSONObject(hos_list_json);
			int result = json_obj.getInt("status");
			if (result > 0 && !json_obj.isNull("data")) {
				// Area entries sit in data.area, not directly under data as in parseHospitalList.
				JSONArray hos_array = json_obj.getJSONObject("data")
						.getJSONArray("area");
				for (int i = 0; i < hos_array.length(); i++) {
					JSONObject sub_hos = hos_array.getJSONObject(i);
					AreaItem item = (AreaItem) jsonToBean(sub_hos, AreaItem.class);
					hos_list.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return hos_list;
	}
}
