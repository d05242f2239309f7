/*
 * Handles the set-password reply, which arrives with what 0. An empty reply offers a retry dialog.
 * Otherwise the server's msg is shown, and a positive status starts the push service on a
 * background thread and closes the screen.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.zallelio.qdmedical160.until.Until;

import org.json.JSONException;
import org.json.JSONObject;

class SetPassResultHandler extends Handler {
	SetPassResultHandler(SetPassActivity context) {
		activity = context;
	}

	final SetPassActivity activity;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// An empty reply offers a retry dialog; confirming resends through SetPassRetryCallback.
			if (Until.isNullOrEmpty((String) msg.obj)) {
				String title = "提示";
				String msgTitle = "请求失败，是否重新请求?";
				Until.showConfirmDialog(activity.activity, msgTitle, title, "确定", "取消", new SetPassRetryCallback(this));
			} else {
				try {
					JSONObject jsonObject = new JSONObject((String) msg.obj);
					String fsMsg = jsonObject.getString("msg");
					int status = jsonObject.getInt("status");
					Toast.makeText(activity.activity, fsMsg, Toast.LENGTH_SHORT).show();
					// A status of zero or below leaves the screen open so the user can edit and
					// submit again; a JSONException is only printed.
					if (status > 0) {

						new PushStartThread(SetPassResultHandler.this).start();
						activity.finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;

		}

	}

}
