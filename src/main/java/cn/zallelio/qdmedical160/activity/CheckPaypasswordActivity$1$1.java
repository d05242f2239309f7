/*
 * Retry action for the dialog shown when the verification code fails. It sends the SMS request
 * again with the activity's current page type and phone, and passes the same smsHandler for the
 * reply.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.network.SendSmsReq;

class CheckPaypasswordActivity$1$1 implements ICallback {
    final CheckPaypasswordActivity$1 handler;

    CheckPaypasswordActivity$1$1(CheckPaypasswordActivity$1 handler) {
        this.handler = handler;
    }

    public void onFlishOnclik() {
        SendSmsReq.requestSendSmsOnce(handler.activity.activity, handler.activity.pageType, handler.activity.phone, true, handler.activity.smsHandler);
    }
}
