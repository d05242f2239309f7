package cn.zallelio.qdmedical160.network;

import android.content.Context;
import android.os.Handler;

import cn.zallelio.qdmedical160.data.CollectionItem;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我关注的医生列表请求
 */
public class CollectionReq extends ConnectionUntil {

	/**
	 * 请求关注的医生
	 */
	public static void requestCollections(Context context, boolean isShowLoading, Handler handler) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("cid", "1"));
		params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		PreferencesHelper preferencesHelper = new PreferencesHelper(context);
		params.add(new BasicNameValuePair("city_id", preferencesHelper.getString("city_id")));
		params.add(new BasicNameValuePair("f_id", preferencesHelper.getString("f_id")));
		params.add(new BasicNameValuePair("type", "1"));// 1是医生
		requestJson(context, "user", "getMark", 1, params, isShowLoading, "getMark", false, handler);
	}

	/**
	 * 解析关注的医生, 失败时为空列表
	 */
	public static List<CollectionItem> parseCollections(String json) {
		List<CollectionItem> items = new ArrayList<CollectionItem>();
		if (json != null && json.length() > 0) {
			try {
				JSONObject jObj = new JSONObject(json);
				if (jObj.getInt("status") > 0 && !jObj.isNull("data")) {
					JSONArray jArray = jObj.getJSONArray("data");
					for (int i = 0; i < jArray.length(); i++) {
						items.add(jsonToBean(jArray.getJSONObject(i), CollectionItem.class));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return items;
	}
}
