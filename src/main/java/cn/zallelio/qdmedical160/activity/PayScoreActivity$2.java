/*
 * Submit handler for the score-payment form. It rejects passwords shorter than six characters with
 * a toast; otherwise it sends f_id and city_id from stored preferences, plus the typed password
 * and the doctor id.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;
import android.widget.Toast;

import cn.zallelio.qdmedical160.network.ConnectionUntil;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import java.util.HashMap;
import java.util.Map;

class PayScoreActivity$2 implements View.OnClickListener {
	final PayScoreActivity activity;
	
	PayScoreActivity$2(final PayScoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.passwordInput.getText().toString().length() < 6){
			Toast.makeText(activity.activity, "密码长度不能小于6位", Toast.LENGTH_SHORT).show();
		}else{
			final PreferencesHelper helper = new PreferencesHelper(activity.activity);
			final Map<String, String> params = new HashMap<String, String>();
			params.put("f_id", helper.getValue("f_id"));
			params.put("city_id", helper.getValue("city_id"));
			params.put("paypwd", activity.passwordInput.getText().toString());
			params.put("doctor_id", activity.doctorId);
			// Request code 0 routes the reply to the handler's case 0; city_id here comes from
			// preferences, not from the activity's cityId extra.
			ConnectionUntil.requestJsonWithMap(activity.activity, params, "customize", "mine", 0, true, activity.handler);
		}
	}
}
