/*
 * Starts the Baidu push service on a background thread once a password is set, passing the value
 * Utils.getMetaValue returns for "api_key"; any exception is printed and otherwise ignored.
 */
package cn.zallelio.qdmedical160.activity;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.baidu.push.example.Utils;

class PushStartThread extends Thread {
	PushStartThread(SetPassResultHandler context) {
		handler = context;
	}

	final SetPassResultHandler handler;

	@Override
	public void run() {
		try {

			PushManager.startWork(handler.activity.getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY,
					Utils.getMetaValue(handler.activity, "api_key"));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
