/*
 * Builds the request for a paged list of thank-you letters and turns the JSON reply into ThkItem
 * objects. requestThkList puts together fixed, stored and caller-supplied parameters and hands
 * them, with the caller's Handler, to the inherited requestJson. parseThkList reads a reply of
 * that shape, maps each list entry with the inherited jsonToBean and attaches any nested relist
 * entries as RelistItem objects.
 */
package cn.zallelio.qdmedical160.network;

import android.content.Context;
import android.os.Handler;

import cn.zallelio.qdmedical160.data.RelistItem;
import cn.zallelio.qdmedical160.data.ThkItem;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetThksReq extends ConnectionUntil {

	/***
	 * 请求感谢信列表JSON数据
	 */
	public static void requestThkList(Context context, int method, String msg_type,String msg_id,String p,String docid,String depid,
			String psize, boolean isCache, boolean isLog, Handler hand) {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("cid", "1"));
		pairs.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		PreferencesHelper helper = new PreferencesHelper(context);
		pairs.add(new BasicNameValuePair("city_id", helper.getString("city_id")));
		// f_id falls back to an empty string when nothing is stored, while city_id on the line
		// above is read without a default.
		pairs.add(new BasicNameValuePair("f_id", helper.getStringOrDefault("f_id","")));
		pairs.add(new BasicNameValuePair("msg_type", msg_type));
		pairs.add(new BasicNameValuePair("doc_id", docid));
		pairs.add(new BasicNameValuePair("dep_id", depid));
		pairs.add(new BasicNameValuePair("msg_id", msg_id));
		pairs.add(new BasicNameValuePair("num", "50"));
		pairs.add(new BasicNameValuePair("p", p));
		pairs.add(new BasicNameValuePair("psize", psize));
		requestJson(context, "thks", "getThkList", method, pairs, false, "getThkList" , false, hand);
	}

	/***
	 * 解析感谢信列表，解析出错时返回null
	 */
	public static List<ThkItem> parseThkList(String json) {
		// Returns null for null or empty input and for malformed JSON, but an empty list when
		// status is zero or negative, so callers must tell these two cases apart.
		List<ThkItem> hos_list = null;
		if (null == json || json.length() <= 0)
			return hos_list;

		try {
			hos_list = new ArrayList<ThkItem>();
			JSONObject json_obj = new JSONObject(json);
			int result = json_obj.getInt("status");
			if (result > 0) {
				JSONObject data_obj = json_obj.getJSONObject("data");
				// The page-level total is copied onto every item: with data {total: 12, list: [a,
				// b]} both items get "12", and a missing or null total gives "0".
				String total = "0";
				if(!data_obj.isNull("total")){
					total = data_obj.getString("total");
				}
				JSONArray hos_array = data_obj.getJSONArray("list");
				for (int i = 0; i < hos_array.length(); i++) {
					JSONObject sub_hos = hos_array.getJSONObject(i);
					ThkItem item = (ThkItem) jsonToBean(sub_hos, ThkItem.class);
					item.setTotal(total);
					// Nested entries are parsed only when relist exists and is not null; otherwise
					// setRelist is not called for that item.
					if(!sub_hos.isNull("relist")){
						List<RelistItem> relist = new ArrayList<RelistItem>();
						JSONArray relist_json = sub_hos.getJSONArray("relist");
						for(int j = 0; j < relist_json.length(); j++){
							RelistItem relistItem = (RelistItem) jsonToBean(relist_json.getJSONObject(j), RelistItem.class);
							relist.add(relistItem);
						}
						item.setRelist(relist);
					}
					hos_list.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			hos_list = null;
		}

		return hos_list;
	}
}
