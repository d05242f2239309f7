/*
 * Builds the parameter lists for order-detail, queue and missed-appointment calls, and turns the
 * JSON replies into model objects. Each request method collects a token, the caller's ids and,
 * where needed, f_id or city_id read through a new PreferencesHelper into a BasicNameValuePair
 * list. It then hands that list to the inherited requestJson with a module name, action name,
 * request code, tag and the caller's Handler, and returns nothing. The parse methods are separate
 * static helpers that take the reply text and read data only when the integer status is above
 * zero. No state is kept between calls.
 */
package cn.zallelio.qdmedical160.network;

import android.content.Context;
import android.os.Handler;

import cn.zallelio.qdmedical160.data.OrderDetail;
import cn.zallelio.qdmedical160.models.NoShowModel;
import cn.zallelio.qdmedical160.models.QueueModel;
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

public class OrderDetailReq extends ConnectionUntil {

    /**
     * 订单信息
     */
    public static OrderDetail parseOrderDetail(String strData) {
        // Null or empty text skips parsing and falls through to the null return, as do a status of
        // zero or below and a missing or JSON-null data key. For example {"status":1,"data":{...}}
        // yields an OrderDetail, while {"status":0} yields null.
        if (strData != null && strData.length() > 0) {
            try {

                JSONObject json = new JSONObject(strData);
                // getInt throws JSONException when status is absent or not numeric, and the catch
                // below turns that into a null result instead of an error for the caller.
                if (json.getInt("status") > 0) {
                    if (!json.isNull("data")) {
                        Gson gson = new GsonBuilder().create();
                        // Gson reads the re-serialised data object. Only JSONException is caught,
                        // so a Gson exception from a value that does not fit an OrderDetail field
                        // reaches the caller.
                        return gson.fromJson(json.getJSONObject("data").toString(), OrderDetail.class);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }

        return null;
    }

    /**
     * 获取排队信息
     *
     * @param unit_id   医院编号
     * @param dep_id    科室编号
     * @param doctor_id 医生编号
     * @param yuyue_id  约号编号
     */
    public static void requestQueueInfo(Context context, int requestCode, String unit_id, String dep_id, String doctor_id, String yuyue_id, boolean
            showDialog, boolean isEscape, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
        params.add(new BasicNameValuePair("unit_id", unit_id));
        params.add(new BasicNameValuePair("dep_id", dep_id));
        params.add(new BasicNameValuePair("doctor_id", doctor_id));
        params.add(new BasicNameValuePair("yuyue_id", yuyue_id));

        // Nothing is returned here; the caller's requestCode and Handler are forwarded unchanged,
        // with module "treat" and action "queueInfo" also used as the tag.
        requestJson(context, "treat", "queueInfo", requestCode, params, showDialog, "queueInfo", isEscape, handler);

    }

    /**
     * 约等排队信息
     *
     * @param unit_id  医院编号
     * @param yuyue_id 约号编号
     */
    public static void requestQueue(Context context, int requestCode, String unit_id, String yuyue_id, String type, boolean showDialog, boolean isEscape, Handler
            handler) {
        List<BasicNameValuePair> params = new ArrayList<>();
        // f_id is read from preferences when the request is built, so it reflects whatever was
        // stored at that moment rather than any argument.
        PreferencesHelper preferences = new PreferencesHelper(context);
        params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
        params.add(new BasicNameValuePair("unit_id", unit_id));
        params.add(new BasicNameValuePair("yuyue_id", yuyue_id));
        // type is sent exactly as given; requestQueueByYuyue passes an empty string for it.
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("f_id", preferences.getString("f_id")));
        requestJson(context, "treat", "queue", requestCode, params, showDialog, "queue", isEscape, handler);
    }

    /**
     * 约等排队信息
     *
     * @param unit_id  医院编号
     * @param yuyue_id 约号编号
     */
    public static void requestQueueByYuyue(Context context, int requestCode, String unit_id, String yuyue_id, boolean showDialog, boolean isEscape, Handler
            handler) {
        requestQueue(context, requestCode, unit_id, yuyue_id, "", true, false, handler);
    }

    /**
     * 获取订单详情
     *
     * @param order_no 订单号
     */
    public static void requestOrderDetail(Context context, int requestCode, String order_no, boolean showDialog, boolean isEscape, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
        // city_id and f_id both come from stored preferences, so only order_no varies between
        // calls, and is_treat is always sent as "1".
        PreferencesHelper preferences = new PreferencesHelper(context);
        params.add(new BasicNameValuePair("city_id", preferences.getString("city_id")));
        params.add(new BasicNameValuePair("f_id", preferences.getString("f_id")));
        params.add(new BasicNameValuePair("order_no", order_no));
        params.add(new BasicNameValuePair("is_treat", "1"));

        requestJson(context, "order", "getDetail", requestCode, params, showDialog, "getDetail", isEscape, handler);
    }

    /**
     * 获取爽约记录
     */
    public static void requestQueueMiss(Context context, int requestCode, boolean showDialog, boolean isEscape, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
        PreferencesHelper preferences = new PreferencesHelper(context);
        // The stored f_id is the only caller-specific value, so the reply depends on the saved
        // account and not on any argument.
        params.add(new BasicNameValuePair("f_id", preferences.getString("f_id")));

        requestJson(context, "treat", "queueMiss", requestCode, params, showDialog, "queueMiss", isEscape, handler);
    }

    /**
     * 约等排队信息
     */
    public static QueueModel parseQueueModel(String strData) {
        // Follows the same rules as parseOrderDetail: it returns null for empty input, a
        // non-positive status, null data or a JSONException, and otherwise a QueueModel mapped
        // from the data object.
        if (strData != null && strData.length() > 0) {
            try {
                JSONObject json = new JSONObject(strData);
                if (json.getInt("status") > 0) {
                    if (!json.isNull("data")) {
                        Gson gson = new GsonBuilder().create();
                        return gson.fromJson(json.getJSONObject("data").toString(), QueueModel.class);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }

        return null;
    }

    public static void requestQueueStatus(Context context, int requestCode, String unit_id, String yuyue_id, String type, boolean showDialog, boolean isEscape, Handler
            handler) {
        List<BasicNameValuePair> params = new ArrayList<>();
        PreferencesHelper preferences = new PreferencesHelper(context);
        params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
        params.add(new BasicNameValuePair("unit_id", unit_id));
        params.add(new BasicNameValuePair("yuyue_id", yuyue_id));
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("f_id", preferences.getString("f_id")));
        // The action is "queueStatus", but the tag passed is "queue", the same tag requestQueue
        // uses.
        requestJson(context, "treat", "queueStatus", requestCode, params, true, "queue", false, handler);
    }

    /**
     * 获取爽约记录
     */
    public static List<NoShowModel> parseNoShowList(String strData) {

        // The list exists before any check, so every failure path returns an empty list instead of
        // null, unlike parseOrderDetail and parseQueueModel.
        List<NoShowModel> models = new ArrayList<>();
        if (strData != null && strData.length() > 0) {
            try {
                JSONObject json = new JSONObject(strData);
                if (json.getInt("status") > 0) {
                    if (!json.isNull("data")) {
                        // getJSONArray throws when data is an object rather than an array, which
                        // ends in the empty list.
                        JSONArray infoArray = json.getJSONArray("data");
                        Gson gson = new GsonBuilder().create();
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds NoShowModel items rather than plain maps.
                        TypeToken<List<NoShowModel>> type = new TypeToken<List<NoShowModel>>() {
                        };
                        // An empty data array [] adds nothing, so the result is the same empty
                        // list as a failure.
                        models.addAll(gson.fromJson(infoArray.toString(), type.getType()));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }

        return models;
    }

}
