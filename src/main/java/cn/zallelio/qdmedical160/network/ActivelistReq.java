/*
 * Builds the parameters for the notice/mine request and hands them to requestJson. requestJson
 * encrypts them, posts them on a background thread and delivers the reply text to the handler with
 * what set to requestMode. parseActiveList turns that text into ActiveItem objects through
 * parseDataList.
 */
package cn.zallelio.qdmedical160.network;

import android.content.Context;
import android.os.Handler;

import cn.zallelio.qdmedical160.data.ActiveItem;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 提到我的 (动态) 列表请求
 */
public class ActivelistReq extends ConnectionUntil {

	/**
	 * 请求提到我的列表
	 * 
	 * @param requestMode
	 *            回复的 what
	 * @param p
	 *            页码
	 * @param psize
	 *            每页条数
	 */
	public static void requestActiveList(Context context, int requestMode, String p,
			String psize, boolean isShowLoading, boolean isShowDialog, Handler handler) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("cid", "1"));
		params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		PreferencesHelper preferencesHelper = new PreferencesHelper(context);
		// city_id and f_id are read from preferences at call time, so they follow whatever was
		// last stored under those keys.
		params.add(new BasicNameValuePair("city_id", preferencesHelper.getString("city_id")));
		params.add(new BasicNameValuePair("f_id", preferencesHelper.getString("f_id")));
		// p and psize are sent as the given strings, without any check.
		params.add(new BasicNameValuePair("p", p));
		params.add(new BasicNameValuePair("psize", psize));
		requestJson(context, "notice", "mine", requestMode, params, isShowLoading,
				"notice_mine", isShowDialog, handler);
	}

	/**
	 * 解析提到我的列表, 失败时为空列表
	 */
	public static List<ActiveItem> parseActiveList(String json) {
		return parseDataList(json, ActiveItem.class);
	}
}
