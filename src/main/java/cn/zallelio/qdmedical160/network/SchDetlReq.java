/*
 * Requests the detail of one schedule entry and turns the reply's data array into SchDetlItem
 * objects. requestSchDetl sends cid, token, city_id and f_id from PreferencesHelper, plus the
 * given unit_id and sch_id, through the inherited requestJson with module "sch" and action
 * "getSchDetl". parseSchDetlList takes the reply text separately and converts each entry with the
 * inherited jsonToBean.
 */
package cn.zallelio.qdmedical160.network;

import android.content.Context;
import android.os.Handler;

import cn.zallelio.qdmedical160.data.SchDetlItem;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchDetlReq extends ConnectionUntil {
    /**
     * 排班详情
     */
    public static List<SchDetlItem> parseSchDetlList(String strData) {
        // There are three outcomes. Null or empty text and any JSONException give null; a
        // non-positive status or null data gives an empty list; otherwise the list is filled.
        // Because the list is created inside the try, an entry that fails part-way also gives null
        // rather than the items read so far.
        if (strData != null && strData.length() > 0) {
            try {
                List<SchDetlItem> schDetlItems = new ArrayList<>();
                JSONObject json = new JSONObject(strData);
                SchDetlItem schDetlItem;
                if (json.getInt("status") > 0) {
                    if (!json.isNull("data")) {
                        JSONArray infoArray = json.getJSONArray("data");
                        for (int i = 0; i < infoArray.length(); i++) {
                            schDetlItem = (SchDetlItem) jsonToBean(infoArray.getJSONObject(i), SchDetlItem.class);
                            schDetlItems.add(schDetlItem);
                        }
                        return schDetlItems;
                    }
                }
                return schDetlItems;
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
        return null;
    }


    /**
     * 获取排班详情
     *
     * @param unit_id 医院编号
     * @param sch_id  排班编号
     */
    public static void requestSchDetl(Context context, String unit_id, String sch_id, boolean showDialog, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cid", "1"));
        params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
        PreferencesHelper preferences = new PreferencesHelper(context);
        params.add(new BasicNameValuePair("city_id", preferences.getString("city_id")));
        params.add(new BasicNameValuePair("unit_id", unit_id));
        params.add(new BasicNameValuePair("sch_id", sch_id));
        params.add(new BasicNameValuePair("f_id", preferences.getString("f_id")));


        // The request code is fixed at 1, and showDialog is the only display flag the caller
        // controls.
        requestJson(context, "sch", "getSchDetl", 1, params, showDialog, "getSchDetl", false, handler);
    }
}
