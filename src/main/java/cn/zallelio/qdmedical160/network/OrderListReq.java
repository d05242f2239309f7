/*
 * Builds requests for appointment, order, payment and trade lists and for an order-info lookup,
 * and parses list replies into UserYuYueItem or ZhenjianOrderModel lists. Every request method
 * starts its parameter list with cid "1" and a token. It then adds city_id, f_id or mobile read
 * through PreferencesHelper, plus the paging or type arguments, and passes the list to the
 * inherited requestJson with a module, action, request code, tag and Handler. The parsers take the
 * raw reply text and never return null: each starts from an empty list and fills it only when
 * status is above zero.
 */
package cn.zallelio.qdmedical160.network;

import android.content.Context;
import android.os.Handler;

import cn.zallelio.qdmedical160.data.UserYuYueItem;
import cn.zallelio.qdmedical160.models.ZhenjianOrderModel;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListReq extends ConnectionUntil {

    /**
     * 我的预约列表
     */
    public static List<UserYuYueItem> parseUserYuYueList(String strData) {

        // Unlike the other parsers, this one does not check data with isNull. A missing or null
        // data key makes getJSONArray throw, which is caught and leaves the list empty.
        List<UserYuYueItem> items = new ArrayList<>();
        if (strData != null && strData.length() > 0) {
            try {
                JSONObject json = new JSONObject(strData);
                if (json.getInt("status") > 0) {
                    Gson gson = new GsonBuilder().create();
                    UserYuYueItem item;
                    JSONArray moHeArray = json.getJSONArray("data");
                    // Items are converted and added one at a time. If entry i is not an object,
                    // the catch stops the loop and the caller gets entries 0 to i-1; for example,
                    // two items come back when the third entry is a number.
                    for (int i = 0; i < moHeArray.length(); i++) {
                        item = gson.fromJson(moHeArray.getJSONObject(i).toString(), UserYuYueItem.class);
                        items.add(item);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
        return items;
    }

    /**
     * 我的订单列表
     *
     * @param p     页码
     * @param psize 分页
     */
    public static void requestOrderList(Context context, int requestCode, String type, String p, String psize, boolean showDialog, boolean isEscape, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cid", "1"));
        params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
        PreferencesHelper preferences = new PreferencesHelper(context);
        params.add(new BasicNameValuePair("city_id", preferences.getString("city_id")));
        params.add(new BasicNameValuePair("f_id", preferences.getString("f_id")));
        // type is sent as a parameter and also appended to the tag, so type "2" gives the tag
        // "getList2" and each type gets its own tag.
        params.add(new BasicNameValuePair("type", type));
        // p and psize are passed through as strings; no paging arithmetic happens here.
        params.add(new BasicNameValuePair("p", p));
        params.add(new BasicNameValuePair("psize", psize));

        requestJson(context, "order", "getList", requestCode, params, false, "getList" + type, isEscape, handler);
    }

    /**
     * 按手机号获取缴费订单列表
     *
     * @param p     页码
     * @param psize 分页
     */
    public static void requestPayInfoByPhone(Context context, int requestCode, String p, String psize, boolean showDialog, boolean isEscape, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cid", "1"));
        params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));

        PreferencesHelper preferences = new PreferencesHelper(context);
        // The phone number comes from the stored "mobile" preference and not from an argument.
        params.add(new BasicNameValuePair("phone", preferences.getString("mobile")));
        params.add(new BasicNameValuePair("f_id", preferences.getString("f_id")));
        params.add(new BasicNameValuePair("p", p));
        params.add(new BasicNameValuePair("psize", psize));

        requestJson(context, "treat", "payInfo", requestCode, params, false, "payInfoByPhone", false, handler);
    }


    /**
     * 交易列表
     */
    public static void requestTradeList(Context context, int requestCode, String type, boolean showDialog, boolean isEscape, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cid", "1"));
        params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
        PreferencesHelper preferences = new PreferencesHelper(context);
        params.add(new BasicNameValuePair("city_id", preferences.getString("city_id")));
        params.add(new BasicNameValuePair("f_id", preferences.getString("f_id")));
        // Unlike requestOrderList, the tag stays "tradeList" whatever type is sent.
        params.add(new BasicNameValuePair("type", type));

        requestJson(context, "user", "tradeList", requestCode, params, false, "tradeList", false, handler);
    }

    /**
     * 订单详情
     */
    public static void requestOrderInfo(Context context, String order_id, boolean showDialog, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cid", "1"));
        params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
        PreferencesHelper preferences = new PreferencesHelper(context);
        params.add(new BasicNameValuePair("f_id", preferences.getString("f_id")));
        params.add(new BasicNameValuePair("order_id", order_id));

        // The request code is fixed at 1 because this method takes none from the caller.
        requestJson(context, "mine", "orderInfo", 1, params, true, "orderInfo", false, handler);
    }

    /**
     * 我的订单列表
     */
    public static List<UserYuYueItem> parseOrderItemList(String strData) {

        // Returns an empty list on null or empty text, a JSONException, a non-positive status or
        // null data. Otherwise Gson maps the whole data array at once through the TypeToken, so
        // there is no partial list as in parseUserYuYueList: Gson either maps every entry or
        // throws.
        List<UserYuYueItem> items = new ArrayList<>();
        if (strData != null && strData.length() > 0) {
            try {
                JSONObject json = new JSONObject(strData);
                if (json.getInt("status") > 0) {
                    if (!json.isNull("data")) {
                        JSONArray infoArray = json.getJSONArray("data");
                        Gson gson = new GsonBuilder().create();
                        TypeToken<List<UserYuYueItem>> type = new TypeToken<List<UserYuYueItem>>() {
                        };
                        items.addAll(gson.fromJson(infoArray.toString(), type.getType()));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }

        return items;
    }

    /**
     * 我的订单
     *
     * @param p     页码
     * @param psize 分页
     */
    public static void requestMyOrder(Context context, int requestCode, String type, String p, String psize, boolean showDialog, boolean isEscape, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cid", "1"));
        params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
        PreferencesHelper preferences = new PreferencesHelper(context);
        params.add(new BasicNameValuePair("city_id", preferences.getString("city_id")));
        params.add(new BasicNameValuePair("f_id", preferences.getString("f_id")));
        // Sends the same parameters as requestOrderList, but to module "mine" with action
        // "myOrder" and a fixed tag that does not include type.
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("p", p));
        params.add(new BasicNameValuePair("psize", psize));

        requestJson(context, "mine", "myOrder", requestCode, params, false, "myOrder", false, handler);
    }

    /**
     * 诊间订单列表
     */
    public static List<ZhenjianOrderModel> parseZhenjianOrderList(String strData) {

        // Works exactly like parseOrderItemList with ZhenjianOrderModel as the element type. For
        // example, {"status":1,"data":[{},{}]} gives two models with default fields, and
        // {"status":1,"data":null} gives an empty list.
        List<ZhenjianOrderModel> items = new ArrayList<>();
        if (strData != null && strData.length() > 0) {
            try {
                JSONObject json = new JSONObject(strData);
                if (json.getInt("status") > 0) {
                    if (!json.isNull("data")) {
                        JSONArray infoArray = json.getJSONArray("data");
                        Gson gson = new GsonBuilder().create();
                        TypeToken<List<ZhenjianOrderModel>> type = new TypeToken<List<ZhenjianOrderModel>>() {
                        };
                        items.addAll(gson.fromJson(infoArray.toString(), type.getType()));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }

        return items;
    }

}
