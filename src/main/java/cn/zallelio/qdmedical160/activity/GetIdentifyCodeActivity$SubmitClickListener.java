/*
 * Listener for the submit button that sends the pay-password check through UserReq. The reply goes
 * to codeHandler, so CodeHandler decides the next screen.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

import cn.zallelio.qdmedical160.network.UserReq;

class GetIdentifyCodeActivity$SubmitClickListener implements View.OnClickListener{
	
final GetIdentifyCodeActivity activity;

GetIdentifyCodeActivity$SubmitClickListener(GetIdentifyCodeActivity getidentifycodeactivity) {
	
	activity = getidentifycodeactivity;
}

@Override
public void onClick(View arg0) {

	UserReq.requestCheckPayPwd(activity.activity, true, activity.codeHandler);
	
}
}
