/*
 * Builds the doctor-detail and schedule requests and turns their JSON replies into data objects.
 * Each request method fills a list of form pairs, taking city_id and f_id from PreferencesHelper,
 * and hands it to the inherited requestJson together with a module name, an action name, a mode
 * number, a tag and the Handler. Each parse method takes the raw reply text, needs a positive
 * status and a non-null data object, and then maps the fields with the inherited jsonToBean or by
 * hand. The parsers share no state, so they can run in any order.
 */
package cn.zallelio.qdmedical160.network;

import android.content.Context;
import android.os.Handler;

import cn.zallelio.qdmedical160.data.DocDetal;
import cn.zallelio.qdmedical160.data.RelistItem;
import cn.zallelio.qdmedical160.data.SchItem;
import cn.zallelio.qdmedical160.data.ThkItem;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生详情请求实体类
 */
public class DocDetalReq extends ConnectionUntil {

	/**
	 * 获取医生详情
	 * 
	 * @param context
	 * @param unit_id
	 * @param dep_id
	 * @param doctor_id
	 * @param isShowLoading
	 * @param handler
	 */
	public static void requestDocDetal(Context context, String unit_id,
			String dep_id, String doctor_id, boolean isShowLoading,
			Handler handler) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("cid", "1"));
		params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		// city_id is read with getString, which has no default, while f_id below falls back to an
		// empty string when it is missing.
		PreferencesHelper preferencesHelper = new PreferencesHelper(context);
		params.add(new BasicNameValuePair("city_id", preferencesHelper
				.getString("city_id")));
		params.add(new BasicNameValuePair("unit_id", unit_id));
		params.add(new BasicNameValuePair("dep_id", dep_id));
		params.add(new BasicNameValuePair("f_id", preferencesHelper.getStringOrDefault(
				"f_id", "")));
		// The doctor id goes under the key doc_id here, whereas requestDocMain sends it as
		// doctor_id.
		params.add(new BasicNameValuePair("doc_id", doctor_id));
		// The sixth argument passes isShowLoading through to this request.
		requestJson(context, "doc", "getDocDetal_IV_I",
				1, params, isShowLoading,
				"getDocDetal", false, handler);
	}

	/**
	 * 解析单个医生详情
	 * 
	 * @return
	 */
	public static DocDetal parseDocDetal(String json) {
		// Null or empty text gives null, and unparsable text or a missing status also gives null.
		// Valid JSON whose status is zero or less, or whose data is null, gives an empty DocDetal
		// rather than null.
		DocDetal doc = null;
		if (json != null && json.length() > 0) {
			doc = new DocDetal();
			try {
				JSONObject jObj = new JSONObject(json);
				int status = jObj.getInt("status");
				if (status > 0 && !jObj.isNull("data")) {
					JSONObject data = jObj.getJSONObject("data");
					// The empty DocDetal made above is replaced by the bean that jsonToBean fills
					// from data, so the setters below act on the mapped object.
					doc = (DocDetal) jsonToBean(data, DocDetal.class);
					// Any time mapped from data is cleared, so time only holds a value when
					// surplus has type 1 and a text field.
					doc.setTime("");
					if (data.has("surplus") && !data.isNull("surplus")) {
						// surplus stays empty unless type matches. For example, type 1 with a text
						// gives 正常 and sets the time, type 0 gives 已过期, and any other type gives
						// an empty string.
						String surplus = "";
						try {
							JSONObject jsonObject = data
									.getJSONObject("surplus");
							if (jsonObject.getString("type").equals("1")) {
								surplus = "正常";
								if (jsonObject.has("text")) {
									doc.setTime(jsonObject.getString("text"));
								}
							} else if (jsonObject.getString("type").equals("0")) {
								surplus = "已过期";
							}
						} catch (Exception e) {
							// 忽略解析异常,保留已得到的状态
						}
						// This runs even after the inner catch, so surplus is still set. It is
						// empty if the surplus value was not an object or had no type.
						doc.setSurplus(surplus);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
		return doc;
	}

	/**
	 * 获取排班信息
	 * 
	 * @param context
	 * @param unit_id
	 * @param dep_id
	 * @param doctor_id
	 * @param isShowLoading
	 * @param handler
	 */
	public static void requestDocMain(Context context, String unit_id,
			String dep_id, String doctor_id, boolean isShowLoading,
			Handler handler) {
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
		// Unlike requestDocDetal, the doctor id goes under doctor_id, and the action and the tag
		// are both getDocMain.
		params.add(new BasicNameValuePair("doctor_id", doctor_id));
		requestJson(context, "doc", "getDocMain",
				1, params, isShowLoading,
				"getDocMain", false, handler);
	}

	/**
	 * 解析排班列表
	 * 
	 * @return
	 */
	public static List<SchItem> parseSchList(String json) {
		// Never returns null. Missing or unparsable input, a status of zero or less, or null data
		// all give an empty list, and items added before a JSONException stay in the list.
		List<SchItem> schlist = new ArrayList<SchItem>();
		if (json != null && json.length() > 0) {
			try {
				JSONObject jObj = new JSONObject(json);
				int status = jObj.getInt("status");
				if (status > 0 && !jObj.isNull("data")) {
					JSONObject data = jObj.getJSONObject("data");
					JSONArray jArray = data.getJSONArray("list");
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject temJobj = jArray.getJSONObject(i);
						SchItem schItem = new SchItem();
						if (!temJobj.isNull("date")) {
							schItem.setDate(temJobj.getString("date"));
						}
						if (!temJobj.isNull("sch")) {
							JSONArray tempArray = temJobj.getJSONArray("sch");
							// The sch array is joined with a bar and the trailing bar is then cut
							// off. For example, two entries am and pm build am|pm| and are stored
							// as am|pm, and an empty array stores an empty string.
							String sch = "";
							for (int j = 0; j < tempArray.length(); j++) {
								sch += tempArray.get(j) + "|";
							}
							schItem.setSch(sch.length() > 0 ? sch.substring(0,
									sch.length() - 1) : sch);
						}
						if (!temJobj.isNull("y_state")) {
							schItem.setY_state(temJobj.getString("y_state"));
						}
						if (!temJobj.isNull("y_tips")) {
							schItem.setY_tips(temJobj.getString("y_tips"));
						}
						// Each entry gives one SchItem even when every field was null, so any
						// absent field keeps the SchItem default.
						schlist.add(schItem);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return schlist;
	}

	/**
	 * 解析感谢列表
	 * 
	 * @param json
	 * @return
	 */
	public static List<ThkItem> parseThkList(String json) {
		// Same return rules as parseSchList: an empty list instead of null, and items added before
		// a JSONException are kept.
		List<ThkItem> temthkList = new ArrayList<ThkItem>();
		if (json != null && json.length() > 0) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				int status = jsonObject.getInt("status");
				if (status > 0 && !jsonObject.isNull("data")) {
					JSONObject dataObject = jsonObject.getJSONObject("data");
					JSONArray jsonArray = dataObject.getJSONArray("thks_list");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject temJSON = jsonArray.getJSONObject(i);
						ThkItem thkItem = (ThkItem) jsonToBean(temJSON,
								ThkItem.class);
						// setRelist is only called when relist is present and not null; each reply
						// is mapped by jsonToBean in array order.
						if (!temJSON.isNull("relist")) {
							List<RelistItem> relisList = new ArrayList<RelistItem>();
							JSONArray temJArray = temJSON
									.getJSONArray("relist");
							for (int j = 0; j < temJArray.length(); j++) {
								relisList.add((RelistItem) jsonToBean(
										temJArray.getJSONObject(j),
										RelistItem.class));
							}
							thkItem.setRelist(relisList);
						}
						temthkList.add(thkItem);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return temthkList;
	}
}
