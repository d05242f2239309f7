/*
 * Retry action for a failed set-password call. When its dialog is confirmed, it rebuilds the
 * "setPwd" request under "user" from the stored f_id and city_id and the password held by the
 * activity. It then sends the request again with request code 0, so the reply goes back to that
 * activity's handler.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.network.ConnectionUntil;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import java.util.HashMap;
import java.util.Map;

class SetPassRetryCallback implements ICallback {
	final SetPassResultHandler handler;

	SetPassRetryCallback(SetPassResultHandler context) {
		this.handler = context;
	}

	@Override
	public void onFlishOnclik() {
		PreferencesHelper helper = new PreferencesHelper(handler.activity.activity);
		Map<String, String> map = new HashMap<String, String>();
		map.put("f_id", helper.getString("f_id"));
		map.put("city_id", helper.getString("city_id"));
		map.put("password", handler.activity.password);
		ConnectionUntil.requestJsonWithMap(handler.activity.activity, map, "setPwd", "user", 0, true,
				handler.activity.handler);
	}
}
