/*
 * Handles replies on submitHandler. An empty what-1 reply shows a dialog whose actions either do
 * nothing or close the activity. Otherwise a positive status shows a success toast and opens
 * RechargeMyselfDocAcyivity.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.zallelio.qdmedical160.until.Until;

import org.json.JSONException;
import org.json.JSONObject;

class GetIdentifyCodeActivity$SubmitHandler extends Handler{
	
final GetIdentifyCodeActivity activity;

GetIdentifyCodeActivity$SubmitHandler(GetIdentifyCodeActivity getidentifycodeactivity) {
	
	activity = getidentifycodeactivity;
}

@Override
public void handleMessage(Message msg){
	switch(msg.what){
	case 1:{
		if (Until.isNullOrEmpty((String) msg.obj)) {

			Until.showDialogWithCallbacks(activity.activity,
					"获取医院信息，是否重新获取", "提示", "确定", "取消",
					new GetIdentifyCodeActivity$SubmitHandler$CancelCallback(this),
					new GetIdentifyCodeActivity$SubmitHandler$FinishCallback(this));
		} else {

			try {
				
				JSONObject obj = new JSONObject((String) msg.obj);
				// The value is discarded; the call only sends a reply that lacks msg into the
				// JSONException branch.
				obj.getString("msg");

				int status = obj.getInt("status");
				
				// A zero or negative status, or unparsable JSON, leaves the screen unchanged and
				// gives no feedback.
				if (status > 0) {
					
					Toast.makeText(activity.activity, "购买成功",
							3000).show();
					
					Intent intent = new Intent(activity,
							RechargeMyselfDocAcyivity.class);
					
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
