/*
 * Requests paged comment lists for a news item or for an illness, and parses the comment reply.
 * Both request methods send cid, token, and city_id and f_id from PreferencesHelper, then the
 * target id, then p and psize from the caller. They pass the getComment action and tag to the
 * inherited requestJson under the news or ill module. parsePinglunList copies the reply's count
 * into every comment it builds.
 */
package cn.zallelio.qdmedical160.network;

import android.content.Context;
import android.os.Handler;

import cn.zallelio.qdmedical160.data.PinglunItem;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取新闻的评论
 * 
 */
public class GetPinglunReq extends ConnectionUntil {

	/**
	 * 获取新闻的评论列表
	 * 
	 * @param context
	 * @param requestMode
	 * @param id
	 * @param page
	 * @param pageSize
	 * @param isShowLoading
	 * @param isShowDialog
	 * @param handler
	 */
	public static void requestNewsComments(Context context, int requestMode,
			String id, String page, String pageSize, boolean isShowLoading, boolean isShowDialog,
			Handler handler) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("cid", "1"));
		params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		PreferencesHelper preferencesHelper = new PreferencesHelper(context);
		params.add(new BasicNameValuePair("city_id", preferencesHelper
				.getString("city_id")));
		// f_id is read with getString here, not with the empty-string default that the other
		// request classes use.
		params.add(new BasicNameValuePair("f_id", preferencesHelper.getString("f_id")));
		// The news id is sent under the key new_id.
		params.add(new BasicNameValuePair("new_id", id));
		params.add(new BasicNameValuePair("p", page));
		params.add(new BasicNameValuePair("psize", pageSize));
		requestJson(context, "news", "getComment", requestMode, params,
				false, "getComment", false, handler);
	}

	/**
	 * 解析评论列表
	 * 
	 * @param json
	 * @return
	 */
	public static List<PinglunItem> parsePinglunList(String json) {
		// Returns an empty list, never null, and comments added before a JSONException are kept.
		List<PinglunItem> commentList = new ArrayList<PinglunItem>();
		if (json != null && json.length() > 0) {
			try {
				JSONObject jObj = new JSONObject(json);
				int status = jObj.getInt("status");
				// Only status is checked, not whether data is null. A null or missing data makes
				// getJSONObject throw, which gives the empty list.
				if (status > 0) {
					JSONObject data = jObj.getJSONObject("data");
					// count defaults to the text 0 and is copied onto each comment. For example, a
					// count of 12 with 5 list entries gives 5 items, each with count 12.
					String count = "0";
					if (!data.isNull("count")) {
						count = data.getString("count");
					}
					JSONArray jArray = data.getJSONArray("list");
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject order = jArray.getJSONObject(i);
						PinglunItem comment = (PinglunItem) jsonToBean(order,
								PinglunItem.class);
						comment.setCount(count);
						commentList.add(comment);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return commentList;
	}

	/**
	 * 获取疾病的评论列表
	 * 
	 * @param context
	 * @param requestMode
	 * @param new_id
	 * @param page
	 * @param pageSize
	 * @param isShowLoading
	 * @param isShowDialog
	 * @param handler
	 */
	public static void requestIllComments(Context context, int requestMode,
			String new_id, String page, String pageSize,
			boolean isShowLoading, boolean isShowDialog, Handler handler) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("cid", "1"));
		params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		PreferencesHelper preferencesHelper = new PreferencesHelper(context);
		params.add(new BasicNameValuePair("city_id", preferencesHelper
				.getString("city_id")));
		params.add(new BasicNameValuePair("f_id", preferencesHelper.getString("f_id")));
		// The illness id is sent under ill_id, even though the parameter is named new_id.
		params.add(new BasicNameValuePair("ill_id", new_id));
		params.add(new BasicNameValuePair("p", page));
		params.add(new BasicNameValuePair("psize", pageSize));
		requestJson(context, "ill", "getComment", requestMode, params,
				false, "getComment", false, handler);
	}

}
