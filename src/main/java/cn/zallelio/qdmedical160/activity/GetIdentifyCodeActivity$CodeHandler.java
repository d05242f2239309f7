/*
 * Handles replies on codeHandler. An empty what-1 reply offers a retry dialog. Otherwise it parses
 * the user info and, when the status is positive, sets the password length limits and opens the
 * next screen based on the exist flag.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.zallelio.qdmedical160.network.UserReq;
import cn.zallelio.qdmedical160.until.Until;

import org.json.JSONException;
import org.json.JSONObject;

class GetIdentifyCodeActivity$CodeHandler extends Handler{

final GetIdentifyCodeActivity activity;

GetIdentifyCodeActivity$CodeHandler(GetIdentifyCodeActivity getidentifycodeactivity) {
	
	activity = getidentifycodeactivity;
}

@Override
public void handleMessage(Message msg){
	switch(msg.what){
	case 1:{
		if (Until.isNullOrEmpty((String) msg.obj)) {

			Until.showConfirmDialog(activity.activity,
					"加载失败，是否重新加载?", "提示", "确定", "取消",
					new GetIdentifyCodeActivity$CodeHandler$RetryCallback(this));
		} else {

			activity.userInfo = UserReq.parseUser((String) msg.obj);

			try {

				JSONObject result = new JSONObject((String) msg.obj);
				// The value is discarded; the call only sends a reply that lacks msg into the
				// JSONException branch.
				result.getString("msg");

				int status = result.getInt("status");

				// A zero or negative status stops here, after userInfo has already been replaced.
				if (status <= 0) {

					break;

				}
				
				if(activity.userInfo == null)
					break;

				// Missing limits fall back to a maximum of 11 and a minimum of 6; values that are
				// present must parse as integers, otherwise NumberFormatException leaves the
				// handler.
				if (activity.userInfo.getMax() != null) {
					
					activity.maxLength = Integer.parseInt(activity.userInfo.getMax());
				} else {
					
					activity.maxLength = 11;
				}

				if (activity.userInfo.getMin() != null) {
					
					activity.minLength = Integer.parseInt(activity.userInfo.getMin());
				} else {
				
					activity.minLength = 6;
				}

				
				// An exist value of "0" opens CheckPaypasswordActivity with type 1, and any other
				// value opens PayScoreActivity.
				if (activity.userInfo.getExist().equals("0")) {

					Intent intent = new Intent(activity,
							CheckPaypasswordActivity.class);
					// 1: the code step then leads to SetPaypasswordActivity
					intent.putExtra("type", "1");

					activity.startActivity(intent);

				} else {

					Intent intent = new Intent(activity,
							PayScoreActivity.class);

					activity.startActivity(intent);

				}


			} catch (JSONException e) {

				e.printStackTrace();
			}
			
		}
				
	}
		break;
	default:
		break;
	}
}
}
