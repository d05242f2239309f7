/*
 * Requests the doctors the user follows (module user, action getMark) with cid, token, the stored
 * city_id and f_id, and type 1. parseCollections maps the reply's data array to CollectionItem
 * objects through parseDataList.
 */
package cn.zallelio.qdmedical160.network;

import android.content.Context;
import android.os.Handler;

import cn.zallelio.qdmedical160.data.CollectionItem;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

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
		// The reply reaches the handler with what 1.
		requestJson(context, "user", "getMark", 1, params, isShowLoading, "getMark", false, handler);
	}

	/**
	 * 解析关注的医生, 失败时为空列表
	 */
	public static List<CollectionItem> parseCollections(String json) {
		return parseDataList(json, CollectionItem.class);
	}
}
