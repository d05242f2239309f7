/*
 * Callback handed to the resend confirm dialog; when invoked, it rebuilds the same score-payment
 * request as the submit button, reading the password field's current text without the
 * six-character length check. It posts with code 0, so the reply returns to the same handler case.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.network.ConnectionUntil;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import java.util.HashMap;
import java.util.Map;

class PayScoreActivity$1$1 implements ICallback {
	final PayScoreActivity$1 handler;
	
	PayScoreActivity$1$1(final PayScoreActivity$1 handler) {
		this.handler = handler;
	}
	
	@Override
	public void onFlishOnclik() {
		final PreferencesHelper helper = new PreferencesHelper(handler.activity.activity);
		final Map<String, String> params = new HashMap<String, String>();
		params.put("f_id", helper.getValue("f_id"));
		params.put("city_id", helper.getValue("city_id"));
		params.put("paypwd", handler.activity.passwordInput.getText().toString());
		params.put("doctor_id", handler.activity.doctorId);
		ConnectionUntil.requestJsonWithMap(handler.activity.activity, params , "customize", "mine", 0, true, handler.activity.handler);		
	}
}
