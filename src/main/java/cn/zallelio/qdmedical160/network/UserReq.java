/*
 * Handles user-centre calls (card lookup, home data, member lists, pay-password checks and score)
 * plus parsers that turn replies into User objects or a card explanation string. Each request
 * method builds a BasicNameValuePair list from a token, the city_id and f_id read through a new
 * PreferencesHelper, and any arguments. It passes that list to the inherited requestJson with
 * module "user", an action name, a request code and the Handler. The parsers read the reply text
 * on their own and use data only when status is above zero. Two request methods share the action
 * "getUserInfo" and differ only in the type value.
 */
package cn.zallelio.qdmedical160.network;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.zallelio.qdmedical160.data.User;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserReq extends ConnectionUntil {
    /**
     * 个人信息
     */
    public static User parseUser(String strData) {
        // Returns null for null or empty text, a status of zero or below, a missing or JSON-null
        // data key, or a JSONException such as a missing status. For example,
        // {"status":1,"data":{...}} becomes a User through Gson.
        if (strData != null && strData.length() > 0) {
            try {

                JSONObject json = new JSONObject(strData);
                if (json.getInt("status") > 0) {
                    if (!json.isNull("data")) {
                        Gson gson = new GsonBuilder().create();
                        return gson.fromJson(json.getJSONObject("data").toString(), User.class);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }

        return null;
    }


    /**
     * 获取就诊卡
     *
     * @param memberID 就诊人编号
     * @param unit_id  医院编号
     */
    public static void requestUserCard(Context context, String memberID, String unit_id, int requestCode, boolean showDialog, boolean isEscape, Handler handler) {
        // Unlike the other methods here, this one sends no cid, and the caller supplies the
        // request code.
        List<BasicNameValuePair> params = new ArrayList<>();
        PreferencesHelper preferences = new PreferencesHelper(context);
        params.add(new BasicNameValuePair("city_id", preferences.getString("city_id")));
        params.add(new BasicNameValuePair("f_id", preferences.getString("f_id")));
        params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
        params.add(new BasicNameValuePair("unit_id", unit_id));
        params.add(new BasicNameValuePair("member_id", memberID));

        requestJson(context, "user", "getUserCard", requestCode, params, showDialog, "getUserCard", false, handler);
    }


    /**
     * 获取个人中心
     */
    public static void requestHome(Context context, boolean showDialog, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cid", "1"));
        params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
        PreferencesHelper preferences = new PreferencesHelper(context);
        params.add(new BasicNameValuePair("city_id", preferences.getString("city_id")));
        params.add(new BasicNameValuePair("f_id", preferences.getString("f_id")));

        // The request code is fixed at 1, as in every method of this class except requestUserCard.
        requestJson(context, "user", "getHome", 1, params, showDialog, "getHome", false, handler);
    }

    public static String parseCardExplain(String strData) {
        // explain starts as the empty string and is replaced only if the whole lookup chain
        // succeeds, so any failure returns "" and never null.
        String explain = "";
        if (strData != null && strData.length() > 0) {
            JSONObject json;
            try {
                json = new JSONObject(strData);
                if (json.getInt("status") > 0) {
                    if (!json.isNull("data")) {
                        // 取 data[0].list[0] 的 card_explain
                        explain = json.getJSONArray("data").getJSONObject(0).getJSONArray("list")
                                .getJSONObject(0).getString("card_explain");
                    }
                }

            } catch (JSONException e) {
                // An empty data or list array, a missing card_explain key, or data being an object
                // all throw JSONException here and leave explain as the empty string.
                e.printStackTrace();

            }
        }
        return explain;
    }

    /**
     * 获取就诊人信息
     */
    public static void requestUserInfo(Context context, boolean showDialog, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cid", "1"));
        params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
        PreferencesHelper preferences = new PreferencesHelper(context);
        params.add(new BasicNameValuePair("city_id", preferences.getString("city_id")));
        params.add(new BasicNameValuePair("f_id", preferences.getString("f_id")));
        // Type "0" is what sets this call apart from requestUserInfoType1, which sends "1" with
        // the same action and tag.
        params.add(new BasicNameValuePair("type", "0"));

        requestJson(context, "user", "getUserInfo", 1, params, showDialog, "getUserInfo", false, handler);
    }

    /**
     * 就医卡信息列表
     */
    public static List<User> parseUserInfoList(String strData) {

        // Fields are copied by hand instead of through Gson, and getString throws JSONException
        // when any of the eight keys is missing.
        List<User> users = new ArrayList<>();
        if (strData != null && strData.length() > 0) {
            try {

                JSONObject json = new JSONObject(strData);
                if (json.getInt("status") > 0) {
                    if (!json.isNull("data")) {
                        JSONObject jsonObject;
                        JSONArray infoArray = json.getJSONArray("data");
                        // Users are added one at a time, so a failure part-way keeps the earlier
                        // ones. For example, if the third entry lacks health_card, the loop stops
                        // and two users are returned.
                        for (int i = 0; i < infoArray.length(); i++) {
                            jsonObject = infoArray.getJSONObject(i);
                            User user = new User();

                            user.setTruename(jsonObject.getString("truename"));
                            user.setMember_id(jsonObject.getString("member_id"));
                            user.setSex(jsonObject.getString("sex"));
                            user.setCard(jsonObject.getString("card"));
                            user.setCard_type(jsonObject.getString("card_type"));
                            user.setPhone(jsonObject.getString("phone"));
                            user.setBirth(jsonObject.getString("birth"));
                            user.setHealth_card(jsonObject.getString("health_card"));
                            users.add(user);
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();

            }
        }

        return users;
    }


    /**
     * 就医卡信息列表
     */
    public static void requestUserInfoType1(Context context, boolean showDialog, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cid", "1"));
        params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
        PreferencesHelper preferences = new PreferencesHelper(context);
        params.add(new BasicNameValuePair("city_id", preferences.getString("city_id")));
        params.add(new BasicNameValuePair("f_id", preferences.getString("f_id")));
        params.add(new BasicNameValuePair("type", "1"));

        requestJson(context, "user", "getUserInfo", 1, params, showDialog, "getUserInfo", false, handler);
    }

    /**
     * 就医卡信息列表
     */
    public static List<User> parseUserBeanList(String strData) {
        // Returns the empty list, never null. Entries go through jsonToBean one by one, so a
        // JSONException part-way keeps the users already added; for example, two come back when
        // the third entry is not an object.
        List<User> items = new ArrayList<>();
        if (strData != null && strData.length() > 0) {
            try {
                JSONObject json = new JSONObject(strData);
                if (json.getInt("status") > 0) {
                    if (!json.isNull("data")) {
                        JSONArray infoArray = json.getJSONArray("data");
                        for (int i = 0; i < infoArray.length(); i++) {
                            User bean = (User) jsonToBean(infoArray.getJSONObject(i), User.class);
                            items.add(bean);
                        }
                        return items;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
        return items;
    }

    /**
     * 验证支付密码
     */
    public static void requestCheckPayPwd(Context context, boolean showDialog, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cid", "1"));
        params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
        PreferencesHelper preferences = new PreferencesHelper(context);
        Log.i("99999999999", preferences.getString("city_id"));
        params.add(new BasicNameValuePair("city_id", preferences.getString("city_id")));
        params.add(new BasicNameValuePair("f_id", preferences.getString("f_id")));
        Log.i("99999999999", preferences.getString("city_id"));
        // Only the stored city_id and f_id are sent with the token; no password value passes
        // through this method.
        requestJson(context, "user", "checkPayPwd", 1, params, showDialog, "checkPayPwd", false, handler);
    }

    /**
     * 设置支付密码
     */
    public static void requestSetPayPwd(Context context, boolean showDialog, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cid", "1"));
        params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
        PreferencesHelper preferences = new PreferencesHelper(context);
        Log.i("99999999999", preferences.getString("city_id"));
        params.add(new BasicNameValuePair("city_id", preferences.getString("city_id")));
        params.add(new BasicNameValuePair("f_id", preferences.getString("f_id")));
        Log.i("99999999999", preferences.getString("city_id"));
        // Sends the same parameters as requestCheckPayPwd, but with action "setPayPwd".
        requestJson(context, "user", "setPayPwd", 1, params, showDialog, "setPayPwd", false, handler);
    }

    /**
     * 获取积分
     */
    public static void requestScore(Context context, boolean showDialog, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cid", "1"));
        params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
        PreferencesHelper preferences = new PreferencesHelper(context);
        params.add(new BasicNameValuePair("city_id", preferences.getString("city_id")));
        params.add(new BasicNameValuePair("f_id", preferences.getString("f_id")));
        // version is the string returned by Until.getVersionName(context), read at call time
        // alongside the stored city_id and f_id.
        params.add(new BasicNameValuePair("version", Until.getVersionName(context)));

        requestJson(context, "user", "getScore", 1, params, showDialog, "getScore", false, handler);

    }


}
