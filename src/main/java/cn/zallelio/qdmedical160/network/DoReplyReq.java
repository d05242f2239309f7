/*
 * Sends a reply to a thank-you letter through requestJson on module thks, action doReply. The
 * request carries cid, token, the stored city_id and f_id, the letter's msg_id and the reply text.
 * The handler receives the reply text with what 3.
 */
package cn.zallelio.qdmedical160.network;

import android.content.Context;
import android.os.Handler;

import cn.zallelio.qdmedical160.until.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 回复感谢信请求
 */
public class DoReplyReq extends ConnectionUntil {

	/**
	 * 回复一条感谢信 (回复 what 为 3)
	 */
	public static void requestReply(Context context, String content, String msg_id,
			boolean isShowLoading, Handler handler) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("cid", "1"));
		params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		PreferencesHelper preferencesHelper = new PreferencesHelper(context);
		params.add(new BasicNameValuePair("city_id", preferencesHelper.getString("city_id")));
		params.add(new BasicNameValuePair("f_id", preferencesHelper.getString("f_id")));
		params.add(new BasicNameValuePair("msg_id", msg_id));
		// content is sent as entered; URL encoding happens only inside the encryption step.
		params.add(new BasicNameValuePair("content", content));
		requestJson(context, "thks", "doReply", 3, params, isShowLoading, "thks_doReply", false,
				handler);
	}
}
