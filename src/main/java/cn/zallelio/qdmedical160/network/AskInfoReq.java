/*
 * Requests the conversation records of one question (module ask, action getInfo) with cid, token,
 * the stored city_id and f_id, and the ask_id. The reply text comes back to the handler.
 */
package cn.zallelio.qdmedical160.network;

import android.content.Context;
import android.os.Handler;

import cn.zallelio.qdmedical160.until.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 提问的回复记录请求
 */
public class AskInfoReq extends ConnectionUntil {

	/**
	 * 请求提问的对话记录 (回复 what 为 0)
	 */
	public static void requestAskReply(Context context, String ask_id, boolean isShowLoading,
			boolean isShowDialog, Handler handler) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("cid", "1"));
		params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		PreferencesHelper preferencesHelper = new PreferencesHelper(context);
		params.add(new BasicNameValuePair("city_id", preferencesHelper.getString("city_id")));
		params.add(new BasicNameValuePair("f_id", preferencesHelper.getString("f_id")));
		params.add(new BasicNameValuePair("ask_id", ask_id));
		// Asks for page 1 with psize 1000, so a single call covers up to 1000 records and no later
		// page is requested.
		params.add(new BasicNameValuePair("p", "1"));
		params.add(new BasicNameValuePair("psize", "1000"));
		requestJson(context, "ask", "getInfo", 0, params, isShowLoading, "ask_getInfo",
				isShowDialog, handler);
	}
}
