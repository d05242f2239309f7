/*
 * Handles the reply to the order submission started by JiahaopayActivity$4. A what=2 message
 * carries the raw JSON string, which first goes to DoSubmitReq.parseSubmitOrderResult and is then
 * read here for status and the new order's ids. On a positive status it starts the upload thread
 * when a file path was given, and then opens JiahaoSucessActivity.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.zallelio.qdmedical160.network.DoSubmitReq;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

import org.json.JSONException;
import org.json.JSONObject;

class JiahaopayActivity$1 extends Handler {
	
	final JiahaopayActivity activity;
	
	JiahaopayActivity$1(final JiahaopayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			// A null or empty reply is ignored, so the user stays on this screen.
			if (!Until.isNullOrEmpty((String) msg.obj)) {
				DoSubmitReq.parseSubmitOrderResult(activity.activity, (String) msg.obj);

				JSONObject json;

				try {
					json = new JSONObject((String) msg.obj);
					final String message = json.getString("msg");
					final int status = json.getInt("status");
					String infoId = "";
					String orderId = "";
					
					// Only a status above zero counts as success. For example, status 0 neither
					// uploads nor navigates, and a JSONException from a missing key is printed and
					// swallowed.
					if (status > 0) {

						JSONObject data = new JSONObject(json.getString("data"));
						infoId = data.getString("info_id");
						orderId = data.getString("order_id");

						if (!Until.isNullOrEmpty(activity.filePath)) {
							PreferencesHelper helper = new PreferencesHelper(activity.activity);
							final String[] keys = { "city_id", "f_id", "info_id", "order_id" };
							final String[] values = { helper.get("city_id"), helper.get("f_id"), infoId, orderId };
							(new JiahaopayActivity$1$1(this, keys, values)).start();
						}
						Intent it = new Intent(activity.activity, JiahaoSucessActivity.class);
						activity.startActivity(it);
					}
					
				} catch (final JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		
		}
	}

}
