package cn.zallelio.qdmedical160.network;

import android.content.Context;
import android.os.Handler;

import cn.zallelio.qdmedical160.data.NoticeItem;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态数量与系统通知请求
 */
public class NoticeListReq extends ConnectionUntil {

	/**
	 * 请求新的系统通知、健康资讯、提到我的数量 (以已读到的 id 为准), 并带回系统通知
	 */
	public static void requestMineNotice(Context context, boolean isShowLoading, Handler handler) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("cid", "1"));
		params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		PreferencesHelper preferencesHelper = new PreferencesHelper(context);
		params.add(new BasicNameValuePair("city_id", preferencesHelper.getString("city_id")));
		params.add(new BasicNameValuePair("f_id", preferencesHelper.getString("f_id")));
		params.add(new BasicNameValuePair("sys_id", preferencesHelper.getStringOrDefault("sys_id", "0")));
		params.add(new BasicNameValuePair("news_id", preferencesHelper.getStringOrDefault("news_id", "0")));
		params.add(new BasicNameValuePair("mine_id", preferencesHelper.getStringOrDefault("mine_id", "0")));
		requestJson(context, "notice", "getNum", 1, params, isShowLoading, "notice_getNum", false,
				handler);
	}

	/**
	 * 解析系统通知 (data.list), 失败时为空列表
	 */
	public static List<NoticeItem> parseNoticeList(String json) {
		List<NoticeItem> notices = new ArrayList<NoticeItem>();
		if (json != null && json.length() > 0) {
			try {
				JSONObject jObj = new JSONObject(json);
				if (jObj.getInt("status") > 0 && !jObj.isNull("data")) {
					JSONObject data = jObj.getJSONObject("data");
					if (!data.isNull("list")) {
						JSONArray jArray = data.getJSONArray("list");
						for (int i = 0; i < jArray.length(); i++) {
							notices.add(jsonToBean(jArray.getJSONObject(i), NoticeItem.class));
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return notices;
	}
}
