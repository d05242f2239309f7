/*
 * Builds the parameter lists for two payment-related server calls and decodes the payment result.
 * Both request methods read the stored f_id from PreferencesHelper and add the fixed cid and token
 * pairs. They then hand the list to the inherited requestJson together with the caller's Handler.
 * The JSON that comes back can be turned into a WechatPayResultItem by parseWechatPayResult, which
 * yields null rather than throwing on an unusable reply.
 */
package cn.zallelio.qdmedical160.network;

import android.content.Context;
import android.os.Handler;

import cn.zallelio.qdmedical160.data.WechatPayResultItem;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class WeChatPayReq extends ConnectionUntil {

    /**
     * Returns null for null or empty text, a missing or non-positive status, a missing or
     * JSON-null data field, or data that is not an object. For example {"status":1,"data":{...}}
     * yields an item while {"status":0} yields null.
     */
    public static WechatPayResultItem parseWechatPayResult(String json) {
        if (json != null && json.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.getInt("status")>0) {
                    if(!jsonObject.isNull("data")){
                        JSONObject jobj = jsonObject.getJSONObject("data");
                        Gson gson = new GsonBuilder().create();
                        WechatPayResultItem result = gson.fromJson(jobj.toString(),
                                WechatPayResultItem.class);
                        return result;
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void submitWechatPay(Context context, String pay_method, String order_type, String amount,
                                       String yuyue_id, boolean need_login, boolean wait_pd, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>(); // 请求参数,向服务器上传的参数
        params.add(new BasicNameValuePair("cid", "1"));
        params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
        PreferencesHelper sp = new PreferencesHelper(context);
        params.add(new BasicNameValuePair("f_id", sp.getString("f_id")));
        params.add(new BasicNameValuePair("city_id", sp.getString("city_id")));
        params.add(new BasicNameValuePair("pay_method", pay_method));
        params.add(new BasicNameValuePair("order_type", order_type));

        // order_type must be non-null because equals is called on it; "3" adds amount, "1" adds
        // yuyue_id, and any other value sends neither.
        if(order_type.equals("3")) {
            params.add(new BasicNameValuePair("amount", amount));
        }else if(order_type.equals("1")){
            params.add(new BasicNameValuePair("yuyue_id", yuyue_id));
        }
        params.add(new BasicNameValuePair("p", "1"));
        params.add(new BasicNameValuePair("psize", "100"));
        requestJson(context, "user", "wechat", 0,
                params, true, "wechat_pay",
                false, handler);
    }
    /**
     * Unlike submitWechatPay this sends no city_id, and it passes the strings "treat" and
     * "getWechatId" to requestJson.
     */
    public static void requestWechatId(Context context, String unit_id, String yuyue_id,String his_pay_no, boolean need_login, boolean wait_pd, Handler handler) {
        PreferencesHelper preferencesHelper=new PreferencesHelper(context);
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>(); // 请求参数,向服务器上传的参数
        params.add(new BasicNameValuePair("cid", "1"));
        params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
        params.add(new BasicNameValuePair("f_id", preferencesHelper.getString("f_id")));
        params.add(new BasicNameValuePair("unit_id", unit_id));
        params.add(new BasicNameValuePair("yuyue_id", yuyue_id));
        params.add(new BasicNameValuePair("his_pay_no", his_pay_no));
        requestJson(context, "treat", "getWechatId", 0,
                params, true, "getWechatId",
                false, handler);
    }

}
