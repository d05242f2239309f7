package cn.zallelio.qdmedical160.network;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Unlike the other requests, this one reads nothing from preferences, so only cid, token, type and
 * phone are sent.
 */
public class SendSmsReq extends ConnectionUntil {
    /**
     * 发送短信
     *
     * @param type  the sms's type
     * @param phone the number to send the sms to
     */
    public static void requestSendSms(Context context, String type, String phone, int method, boolean showDialog, Handler handler) {
        // method goes into the argument position that the other requests fill with their request
        // code.
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cid", "1"));
        params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("phone", phone));


        requestJson(context, "sys", "sendSms", method, params, showDialog, "sendSms", false, handler);
    }

    /**
     * 发送短信
     *
     * @param type  the sms's type
     * @param phone the number to send the sms to
     */
    public static void requestSendSmsOnce(Context context, String type, String phone, boolean showDialog, Handler handler) {
        // Fixes method to 1 and showDialog to true.
        requestSendSms(context, type, phone, 1, true, handler);
    }
}
