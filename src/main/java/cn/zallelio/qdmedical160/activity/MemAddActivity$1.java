/*
 * Handles the server reply to the add-member request, which arrives as a raw string under message
 * code 0. A reply that parses is shown as a toast. A positive status builds a User from the
 * returned member_id and the form's name and birthday, returns it as the activity result and
 * closes the screen. An empty reply or a JSON error opens a confirm dialog whose callback sends
 * the form again.
 */
package cn.zallelio.qdmedical160.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.zallelio.qdmedical160.data.User;
import cn.zallelio.qdmedical160.until.Until;

import org.json.JSONException;
import org.json.JSONObject;

class MemAddActivity$1 extends Handler {
	final MemAddActivity activity;

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: // 获取服务器返回的数据

			// A null or empty body counts as a failed submit and goes to the retry dialog in the
			// else branch.
			if (!Until.isNullOrEmpty((String) msg.obj)) {
				try {
					// 建立JSON对象
					JSONObject response = new JSONObject((String) msg.obj);
					String msg1 = response.getString("msg");
					// getString and getInt throw JSONException when msg or status is missing, so
					// such a reply also ends in the retry dialog.
					int status = response.getInt("status");
					Toast.makeText(this.activity.activityContext, msg1, Toast.LENGTH_SHORT).show();

					// A status of zero or below only shows the server message, and the screen
					// stays open for edits.
					if (status > 0) {
						// 如果有data 获取member_id
						String member_id = "";
						// If there is no data object, the returned User carries an empty
						// member_id.
						if (!response.isNull("data")) {
							JSONObject respData = response.getJSONObject("data");
							member_id = respData.getString("member_id");
						}

						Intent intent = new Intent();
						User user = new User();
						user.setMember_id(member_id);
						user.setTruename(activity.nameText.getText().toString());
						user.setHealth_card("");
						// birthday is already in year-MM-dd form, set by the date picker listener.
						user.setBirth(activity.birthday);
						intent.putExtra("user", user);
						// The User goes out as the "user" extra of a RESULT_OK intent.
						activity.setResult(Activity.RESULT_OK, intent);
						activity.finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Until.showConfirmDialog(activity.activityContext, "提交失败，是否重新提交?", "提示", "确定", "取消", new MemAddActivity$1$1(this));
				}
			} else {
				Until.showConfirmDialog(activity.activityContext, "提交失败，是否重新提交?", "提示", "确定", "取消", new MemAddActivity$1$1(this));
			}

			break;
		}

	}

	MemAddActivity$1(MemAddActivity memaddactivity) {
		activity = memaddactivity;
	}
}
