/*
 * Handles the score-payment reply on the main thread. A non-empty JSON body has its msg shown as a
 * toast and, when status is above zero, opens the success page with the doctor item. An empty body
 * instead asks through a confirm dialog whether to resend.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.zallelio.qdmedical160.until.Until;

import org.json.JSONException;
import org.json.JSONObject;

class PayScoreActivity$1 extends Handler {
	final PayScoreActivity activity;
	
	PayScoreActivity$1(final PayScoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(final Message msg) {
		switch(msg.what){
			case 0:
				if(!Until.isNullOrEmpty(((String)msg.obj))){
					try{
						final JSONObject jsons = new JSONObject(((String)msg.obj));
						final String msg_info = jsons.getString("msg");
						final int status = jsons.getInt("status");
						Toast.makeText(activity.activity, msg_info, Toast.LENGTH_SHORT).show();
						// With a status of 0 or below, the user stays on this page after the
						// toast; a body lacking msg or status only logs the JSONException.
						if(status > 0){
							final Intent intent = new Intent(activity, PayMyDocSucessActivity.class);
							intent.putExtra("item", activity.doctorItem);
							activity.startActivity(intent);
						}
					}catch(JSONException e){
						e.printStackTrace();
					}
				}else{
					Until.showConfirmDialog(activity.activity, "取消失败，是否重新提交?", "提示", "确定", "取消",
							new PayScoreActivity$1$1(this));
				}
				break;
			default:
				break;
		}
	}
}
