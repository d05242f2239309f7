/*
 * Requests the popular-items list for the stored city and parses the reply into Hot objects. The
 * request goes through the inherited requestJson with the caller's Handler. Parsing uses Gson on
 * each array element rather than the inherited jsonToBean.
 */
package cn.zallelio.qdmedical160.network;

import android.content.Context;
import android.os.Handler;

import cn.zallelio.qdmedical160.data.Hot;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotReq extends ConnectionUntil {

	/**解析热门列表json数据接口，解析出错时返回null*/
	public static List<Hot> parseHotList(String json) {
		// Null or empty input and malformed JSON give null, while a zero or negative status or a
		// null data field gives an empty list.
		List<Hot> hot_list = null;
		if (null == json || json.length() <= 0)
			return hot_list;
		try {
			hot_list = new ArrayList<Hot>();
			JSONObject json_obj = new JSONObject(json);
			int result = json_obj.getInt("status");
			if (result > 0 && !json_obj.isNull("data")) {
				JSONArray hot_array = json_obj.getJSONArray("data");
				for (int i = 0; i < hot_array.length(); i++) {
					JSONObject sub_hot = hot_array.getJSONObject(i);
					GsonBuilder builder = new GsonBuilder();
					Gson gson = builder.create();
					// Each element is turned back into JSON text with toString so that Gson can
					// map its fields onto Hot.
					Hot hotItem = gson.fromJson(sub_hot.toString(), Hot.class);
					hot_list.add(hotItem);
				}
			}
		} catch (JSONException e) {
			hot_list = null;
		}
		return hot_list;
	}

	/***
	 * 获取热门列表
	 */
	public static void requestHotList(Context mContext,boolean isCache, Handler hand) {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("cid", "1"));
		pairs.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		PreferencesHelper helper = new PreferencesHelper(mContext);
		pairs.add(new BasicNameValuePair("city_id", helper.getString("city_id")));
		// city_id is read from preferences with getString, without the default that
		// getStringOrDefault supplies elsewhere in this package.
		requestJson(mContext, "base", "getHot", 2, pairs, false, "getHot" , false, hand);
	}
}
