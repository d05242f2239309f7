/*
 * Requests a page of doctors for a hospital and category and parses the reply into DoctorItem
 * objects with the inherited jsonToBean. requestDocList forwards the caller's method, page and
 * filters to requestJson. parseDocList expects the doctors as an array directly under data.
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

public class JiahaoDocListReq extends ConnectionUntil{

	/**解析医生列表出诊列表json数据，解析出错时返回null*/
	public static List<DoctorItem> parseDocList(String json) {
		// Null or empty input and malformed JSON give null; a zero or negative status or a null
		// data field gives an empty list, so null signals that there was no readable reply text.
		List<DoctorItem> doc_list = null;
		if (null == json || json.length() <= 0)
			return doc_list;
		try {
			doc_list = new ArrayList<DoctorItem>();
			JSONObject json_obj = new JSONObject(json);
			int result = json_obj.getInt("status");
			if (result > 0 && !json_obj.isNull("data")) {
				JSONArray doc_array = json_obj.getJSONArray("data");
				for (int i = 0; i < doc_array.length(); i++) {
					DoctorItem item = (DoctorItem) jsonToBean(doc_array.getJSONObject(i),DoctorItem.class);
					doc_list.add(item);
				}
			}
		} catch (JSONException e) {
			doc_list = null;
		}
		return doc_list;
	}

	/**
	 * 获取医生列表
	 * @param mContext 上下文
	 * @param method 请求方式
	 * @param unit_id 医院id
	 * @param cat_no 分类编号
	 * @param city_id 城市id
	 * @param sort 排序
	 * @param keyword 关键字
	 * @param p 页码
	 * @param isCache 是否缓存
	 * @param hand
	 */
	public static void requestDocList(Context mContext,int method, String unit_id,String cat_no, String city_id,
			String sort, String keyword, String p, boolean isCache, Handler hand) {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("cid", "1"));
		pairs.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		PreferencesHelper helper = new PreferencesHelper(mContext);
		// city_id comes from the caller while f_id comes from preferences, and sch is always sent
		// as "1".
		pairs.add(new BasicNameValuePair("city_id", city_id));
		pairs.add(new BasicNameValuePair("f_id", helper.getString("f_id")));
		pairs.add(new BasicNameValuePair("sch", "1"));
		pairs.add(new BasicNameValuePair("unit_id", unit_id));
		pairs.add(new BasicNameValuePair("sort", sort));
		pairs.add(new BasicNameValuePair("keyword", keyword));
		pairs.add(new BasicNameValuePair("p", p));
		pairs.add(new BasicNameValuePair("cat_no",cat_no));
		// The page size is the shared Config.PAGE_SIZE constant, so p counts pages of that size.
		pairs.add(new BasicNameValuePair("psize", Config.PAGE_SIZE));
		requestJson(mContext, "doc", "docList", method, pairs, false, "docList" , false, hand);
	}
	
}
