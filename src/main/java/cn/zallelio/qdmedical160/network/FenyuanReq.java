/*
 * Requests hospital branch and department lists from the dep/getDepList action and parses the
 * reply. In that reply, data.unit_list holds class entries, each class has a pubcat array of
 * categories, and each category has a list of departments. The request methods differ only in
 * extra flags such as no_son and get_group, and in the mode, tag, loading and dialog values passed
 * to the inherited requestJson. The parsers walk that tree: parseUnitList maps whole entries, the
 * two category parsers pick the categories of one class_id, and parseDepList narrows by both
 * class_id and cat_no to reach one category's departments. parseYuyueTime reads a single string
 * from data.
 */
package cn.zallelio.qdmedical160.network;

import android.content.Context;
import android.os.Handler;

import cn.zallelio.qdmedical160.data.CatItem;
import cn.zallelio.qdmedical160.data.DepItem;
import cn.zallelio.qdmedical160.data.UnitItem;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分院类型请求实体类
 * 
 */
public class FenyuanReq extends ConnectionUntil {

	/**
	 * 获取医院分类列表(无子节点)
	 * 
	 * @param context
	 * @param city_id
	 *            城市id
	 * @param unit_id
	 *            分院id
	 * @param isShowLoading
	 *            是否显示loading
	 * @param handler
	 *            回调
	 */
	public static void requestDepNoSon(Context context, String city_id,
			String unit_id, boolean isShowLoading, Handler handler,
			int requestMode, boolean isShowDialog) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("cid", "1"));
		params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		PreferencesHelper preferencesHelper = new PreferencesHelper(context);
		if (Until.isNullOrEmpty(city_id)) {// 城市为空 加载默认城市
			params.add(new BasicNameValuePair("city_id", preferencesHelper
					.getString("city_id")));
		} else {
			params.add(new BasicNameValuePair("city_id", city_id));
		}
		params.add(new BasicNameValuePair("unit_id", unit_id));
		// no_son is sent as the text true. The tag getDepList_noson differs from the getDepList
		// tag used by the other requests in this class.
		params.add(new BasicNameValuePair("no_son", "true"));
		requestJson(context, "dep", "getDepList", requestMode, params,
				isShowLoading, "getDepList_noson",isShowDialog, handler);
	}

	/**
	 * 将json数据解析成分院列表
	 * 
	 * @param json
	 *            json数据
	 * @return unitList 分院列表
	 */
	public static List<UnitItem> parseUnitList(String json) {
		// Returns null for null or empty input and for any JSONException, even after some units
		// were added. Returns an empty list when status is zero or less or data is null, so
		// callers must handle both null and an empty list.
		List<UnitItem> unitList = null;
		if (json != null && json.length() > 0) {
			try {
				unitList = new ArrayList<UnitItem>();
				JSONObject jObj = new JSONObject(json);
				int status = jObj.getInt("status");
				if (status > 0 && !jObj.isNull("data")) {
					JSONObject data = jObj.getJSONObject("data");
					JSONArray jArray = data.getJSONArray("unit_list");
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject obj = jArray.getJSONObject(i);
						UnitItem unit = (UnitItem) jsonToBean(obj,
								UnitItem.class);
						unitList.add(unit);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
		return unitList;
	}

	/**
	 * 获取科室下有门诊放号的科室
	 * 
	 * @param context
	 * @param unit_id
	 * @param isShowLoading
	 * @param handler
	 */
	public static void requestDepGroup(Context context, final String unit_id,
			boolean isShowLoading, Handler handler) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("cid", "1"));
		params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		PreferencesHelper preferencesHelper = new PreferencesHelper(context);
		params.add(new BasicNameValuePair("city_id", preferencesHelper
				.getString("city_id")));
		params.add(new BasicNameValuePair("unit_id", unit_id));
		// get_group=1 is the only key added beyond what requestDepList sends.
		params.add(new BasicNameValuePair("get_group", "1"));
		requestJson(context, "dep", "getDepList",
				1, params, true,
				"getDepList", false, handler);
	}

	/**
	 * 获取科室列表
	 * 
	 * @param context
	 * @param unit_id
	 * @param isShowLoading
	 * @param handler
	 * @param requestMode
	 */
	public static void requestDepList(Context context, final String unit_id,
			boolean isShowLoading, Handler handler, int requestMode) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("cid", "1"));
		params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		PreferencesHelper preferencesHelper = new PreferencesHelper(context);
		params.add(new BasicNameValuePair("city_id", preferencesHelper
				.getString("city_id")));
		params.add(new BasicNameValuePair("unit_id", unit_id));
		requestJson(context, "dep", "getDepList", 5,
				params, true, "getDepList", false, handler);
	}

	/**
	 * 解析科室分类数据
	 * 
	 * @param json
	 * @param class_id
	 *            总分类id
	 * @return
	 */
	public static List<CatItem> parseClassCats(String json, String class_id) {
		// The null and empty rules are the same as in parseUnitList. Here class_id and pubcat are
		// checked with has, so a class entry lacking them is skipped rather than failing.
		List<CatItem> classlist = null;
		if (json != null && json.length() > 0) {
			try {
				classlist = new ArrayList<CatItem>();
				JSONObject jObj = new JSONObject(json);
				int status = jObj.getInt("status");
				if (status > 0 && !jObj.isNull("data")) {
					JSONObject data = jObj.getJSONObject("data");
					JSONArray jArray = data.getJSONArray("unit_list");
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject obj = jArray.getJSONObject(i);
						// 判断是否是同一大类
						if (obj.has("class_id")
								&& obj.getString("class_id").equals(class_id)
								&& obj.has("pubcat")) {
							JSONArray temp = obj.getJSONArray("pubcat");
							for (int j = 0; j < temp.length(); j++) {
								JSONObject temp1 = temp.getJSONObject(j);
								CatItem cat = (CatItem) jsonToBean(temp1,
										CatItem.class);
								// A category whose JSON has a true_cat_no key is kept only when
								// the mapped value is not empty, and a category without the key is
								// always kept. For example, an entry with only cat_no is kept, and
								// one whose true_cat_no is an empty string is dropped.
								if (temp1.has("true_cat_no")) {
									if (!Until
											.isNullOrEmpty(cat.getTrue_cat_no())) {
										classlist.add(cat);
									}
								} else {
									classlist.add(cat);
								}
							}
							// The search stops at the first class entry that matches class_id and
							// has pubcat. A matching entry without pubcat is passed over, and
							// later duplicates are never read.
							break;
						}

					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
		return classlist;
	}

	/**
	 * 解析科室分类数据,只保留带有 true_cat_no 的分类
	 * 
	 * @param json
	 * @param class_id
	 *            总分类id
	 * @return
	 */
	public static List<CatItem> parseTrueClassCats(String json, String class_id) {
		// This differs from parseClassCats in two ways. A category with no true_cat_no key is
		// dropped. Also, class_id and pubcat are read without a has check, so an entry missing
		// them raises a JSONException and the method returns null.
		List<CatItem> classlist = null;
		if (json != null && json.length() > 0) {
			try {
				classlist = new ArrayList<CatItem>();
				JSONObject jObj = new JSONObject(json);
				int status = jObj.getInt("status");
				if (status > 0 && !jObj.isNull("data")) {
					JSONObject data = jObj.getJSONObject("data");
					JSONArray jArray = data.getJSONArray("unit_list");
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject obj = jArray.getJSONObject(i);
						// 判断是否是同一大类
						if (obj.getString("class_id").equals(class_id)) {
							JSONArray temp = obj.getJSONArray("pubcat");
							for (int j = 0; j < temp.length(); j++) {
								JSONObject temp1 = temp.getJSONObject(j);
								CatItem cat = (CatItem) jsonToBean(temp1,
										CatItem.class);
								if (temp1.has("true_cat_no")
										&& !Until.isNullOrEmpty(cat
												.getTrue_cat_no())) {
									classlist.add(cat);
								}
							}
							break;
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
		return classlist;
	}

	/**
	 * 解析科室列表数据
	 * 
	 * @param json
	 * @param class_id
	 *            总分类
	 * @param cat_no
	 *            科室分类id
	 * @return
	 */
	public static List<DepItem> parseDepList(String json, String class_id,
			String cat_no) {
		// Never returns null. Bad input, a status of zero or less, or null data give an empty
		// list, and departments added before a JSONException are kept.
		List<DepItem> djsonlist = new ArrayList<DepItem>();
		System.out.println(json);
		if (json != null && json.length() > 0) {
			try {
				JSONObject jObj = new JSONObject(json);
				int status = jObj.getInt("status");
				if (status > 0 && !jObj.isNull("data")) {
					JSONObject data = jObj.getJSONObject("data");
					JSONArray jArray = data.getJSONArray("unit_list");
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject obj = jArray.getJSONObject(i);
						if (obj.getString("class_id").equals(class_id)) {// 大类判断
							JSONArray ja = obj.getJSONArray("pubcat");
							for (int j = 0; j < ja.length(); j++) {
								JSONObject obj1 = ja.getJSONObject(j);
								// The inner loop does not break, so every category in the class
								// whose cat_no matches adds its departments. For example, two
								// matching categories with 3 and 2 departments give 5 items.
								if (obj1.getString("cat_no").equals(cat_no)) {
									JSONArray list = obj1
											.getJSONArray("list");
									for (int k = 0; k < list.length(); k++) {
										DepItem dep = (DepItem) jsonToBean(
												list.getJSONObject(k),
												DepItem.class);
										djsonlist.add(dep);
									}
								}
							}
							// Only the first class entry whose class_id matches is searched.
							break;
						}
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return djsonlist;
	}

	/**
	 * 获取科室下二级科室
	 * 
	 * @param context
	 * @param unit_id
	 * @param isShowLoading
	 * @param handler
	 */
	public static void requestDepLevel2(Context context, String unit_id,
			boolean isShowLoading, Handler handler) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("cid", "1"));
		params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		PreferencesHelper preferencesHelper = new PreferencesHelper(context);
		params.add(new BasicNameValuePair("city_id", preferencesHelper
				.getString("city_id")));
		params.add(new BasicNameValuePair("unit_id", unit_id));
		// Sends the same keys as requestDepList; only the mode, loading and dialog values passed
		// to requestJson differ.
		requestJson(context, "dep", "getDepList",
				2, params,
				false, "getDepList", true, handler);
	}

	/**
	 * 解析可预约时间段
	 * 
	 * @param json
	 * @return
	 */
	public static String parseYuyueTime(String json) {

		// There are three outcomes. Null or empty input, or a JSONException, gives null. A present
		// yuyue_time gives that string. A status of zero or less, null data, or a yuyue_time that
		// is null or absent gives an empty string.
		if (json != null && json.length() > 0) {
			try {
				JSONObject jObj = new JSONObject(json);
				int status = jObj.getInt("status");
				String temTime = "";
				if (status > 0 && !jObj.isNull("data")) {
					JSONObject data = jObj.getJSONObject("data");
					if (!data.isNull("yuyue_time")) {
						temTime = data.getString("yuyue_time");
						return temTime;
					}
				}
				return temTime;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
