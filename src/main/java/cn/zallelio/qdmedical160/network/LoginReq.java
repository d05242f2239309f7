package cn.zallelio.qdmedical160.network;

import android.content.Context;
import android.os.Handler;

import cn.zallelio.qdmedical160.until.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 登录请求
 */
public class LoginReq extends ConnectionUntil {

	/**
	 * 登录 (回复 what 为 1, data 中有 f_id)
	 * 
	 * @param phone
	 *            账号 (手机号)
	 */
	public static void requestLogin(Context context, String phone, String password,
			boolean isShowLoading, Handler handler) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("cid", "1"));
		params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		PreferencesHelper preferencesHelper = new PreferencesHelper(context);
		params.add(new BasicNameValuePair("city_id", preferencesHelper.getString("city_id")));
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("password", password));
		requestJson(context, "user", "doLogin", 1, params, isShowLoading, "doLogin", false, handler);
	}
}
