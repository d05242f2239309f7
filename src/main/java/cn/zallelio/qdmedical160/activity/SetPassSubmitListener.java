/*
 * Checks the two password fields in order: the new password must be present, then the
 * confirmation, then the two must be equal. The first check that fails shows a toast. Only when
 * all three pass is a setPwd request sent under "user" with the stored f_id, and its reply reaches
 * SetPassActivity's handler as what 0.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;
import android.widget.Toast;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.network.ConnectionUntil;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

import java.util.HashMap;
import java.util.Map;

class SetPassSubmitListener implements View.OnClickListener {
	SetPassSubmitListener(SetPassActivity context) {
		activity = context;
	}

	final SetPassActivity activity;

	@Override
	public void onClick(View v) {
		// Both fields are read on every click, so edits made after a failed attempt are picked up.
		activity.confirmPassword = activity.confirmInput.getText().toString();
		activity.password = activity.passwordInput.getText().toString();
		if (Until.isNullOrEmpty(activity.password)) {
			Toast.makeText(activity.activity, R.string.passwordnotnull, Toast.LENGTH_SHORT).show();
		} else {
			if (Until.isNullOrEmpty(activity.confirmPassword)) {
				Toast.makeText(activity.activity, R.string.confirmpasswordnotnull, Toast.LENGTH_SHORT).show();
			} else {
				if (!activity.password.equals(activity.confirmPassword)) {
					Toast.makeText(activity.activity, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
				} else {
					PreferencesHelper helper = new PreferencesHelper(activity.activity);
					Map<String, String> map = new HashMap<String, String>();
					map.put("f_id", helper.getString("f_id"));
					map.put("password", activity.password);
					// The 0 is the message what that SetPassResultHandler switches on.
					ConnectionUntil.requestJsonWithMap(activity.activity, map, "setPwd", "user", 0, true,
							activity.handler);
				}

			}

		}
	}

}
