/*
 * Requests the details of one ask entry by ask_id, sending the stored city_id and f_id with p=1
 * and psize=1000, so a single large page is asked for. The list goes through the inherited
 * requestJson with request type 1 and the caller's Handler.
 */
package cn.zallelio.qdmedical160.network;

import android.content.Context;
import android.os.Handler;

import cn.zallelio.qdmedical160.until.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ZixunXiangqingReq extends ConnectionUntil {

    public static void requestZixunDetail(Context context, String ask_id, boolean need_login, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>(); // 请求参数,向服务器上传的参数
        params.add(new BasicNameValuePair("cid", "1"));
        params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
        PreferencesHelper sp = new PreferencesHelper(context);
        params.add(new BasicNameValuePair("city_id", sp.getString("city_id")));
        params.add(new BasicNameValuePair("f_id", sp.getString("f_id")));
        params.add(new BasicNameValuePair("ask_id", ask_id));
        params.add(new BasicNameValuePair("psize", "1000"));
        params.add(new BasicNameValuePair("p", "1"));
        requestJson(context, "ask", "getInfo", 1,
                params, false, "getInfo",
                false, handler);
    }
}
