/*
 * Sends doctor list, doctor notice and my-doctors queries and turns their JSON replies into
 * DoctorItem or DocNoticeItem lists. Each request method fills a BasicNameValuePair list with cid,
 * token and query fields, reading city_id or f_id from PreferencesHelper where the caller does not
 * supply them. It then passes the list to the inherited requestJson with the Handler. The parse
 * methods share one pattern: null for empty input or a JSONException, an empty list when status is
 * not positive or data is JSON null, otherwise one item per element of the data array.
 */
package cn.zallelio.qdmedical160.network;

import android.content.Context;
import android.os.Handler;

import cn.zallelio.qdmedical160.data.DocNoticeItem;
import cn.zallelio.qdmedical160.data.DoctorItem;
import cn.zallelio.qdmedical160.until.Config;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZixunDocListReq extends ConnectionUntil {
    /**
     * dep_id is sent as cat_no, city_id comes from the argument rather than from preferences, and
     * ask=1 is added to the docList query.
     */
    public static void requestDoctorList(Context context, int request_type, String unit_id, String dep_id,
                                         String city_id, String sort, String keyword, String page, boolean need_login, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>(); // 请求参数,向服务器上传的参数
        params.add(new BasicNameValuePair("cid", "1"));
        params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
        PreferencesHelper sp = new PreferencesHelper(context);
        params.add(new BasicNameValuePair("city_id", city_id));
        params.add(new BasicNameValuePair("f_id", sp.getString("f_id")));
        params.add(new BasicNameValuePair("psize", Config.psize));
        params.add(new BasicNameValuePair("unit_id", unit_id));
        params.add(new BasicNameValuePair("cat_no", dep_id));
        params.add(new BasicNameValuePair("sort", sort));
        params.add(new BasicNameValuePair("keyword", keyword));
        params.add(new BasicNameValuePair("ask", "1"));
        // page is sent as p, and psize comes from Config.psize, so the page size is set app-wide
        // rather than per call.
        params.add(new BasicNameValuePair("p", page));
        requestJson(context, "doc", "docList", request_type, params,
                false, "docList",
                false, handler);
    }

    /**
     * Each element of data is mapped with the inherited jsonToBean. If data is not an array or an
     * element is not an object, the JSONException discards the items built so far and null is
     * returned.
     */
    public static List<DoctorItem> parseDoctorList(String json) {
        if (json != null && json.length() > 0) {
            try {
                List<DoctorItem> list = new ArrayList<DoctorItem>();
                JSONObject jObject = new JSONObject(json);
                if(jObject.getInt("status")>0){
                    if(!jObject.isNull("data")){
                        JSONArray array = jObject.getJSONArray("data");
                        for(int i=0; i<array.length(); i++){
                            JSONObject jsonObject = array.getJSONObject(i);
                            DoctorItem item = jsonToBean(jsonObject, DoctorItem.class);
                            list.add(item);
                        }
                    }
                }
                // Reached with an empty list when status is 0 or less or data is null, so an empty
                // list and null mean different things: a reply without usable data versus text
                // that could not be read.
                return list;
            } catch (JSONException e) {
            }
        }
        return null;
    }

    /**
     * Pages through the notices of one doctor; both city_id and f_id come from preferences.
     */
    public static void requestDoctorNotice(Context context, int request_type, String doctor_id, String page,
                                           boolean need_login, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>(); // 请求参数,向服务器上传的参数
        params.add(new BasicNameValuePair("cid", "1"));
        params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
        PreferencesHelper sp = new PreferencesHelper(context);
        params.add(new BasicNameValuePair("doctor_id", doctor_id));
        params.add(new BasicNameValuePair("city_id", sp.getString("city_id")));
        params.add(new BasicNameValuePair("f_id", sp.getString("f_id")));
        params.add(new BasicNameValuePair("psize", Config.psize));
        params.add(new BasicNameValuePair("p", page));
        requestJson(context, "doc", "notice", request_type, params,
                false, "notice",
                false, handler);
    }

    /**
     * Fixes the request type at 1 and psize at 100 and sends no p value; f_id falls back to an
     * empty string when none is stored.
     */
    public static void requestMyDoctors(Context context, boolean need_login, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>(); // 请求参数,向服务器上传的参数
        params.add(new BasicNameValuePair("cid", "1"));
        params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
        PreferencesHelper sp = new PreferencesHelper(context);
        params.add(new BasicNameValuePair("city_id", sp.getString("city_id")));
        params.add(new BasicNameValuePair("f_id", sp.getStringOrDefault("f_id","")));
        params.add(new BasicNameValuePair("psize", "100"));
        requestJson(context, "mine", "myDoc", 1, params,
                true, "myDoc",
                false, handler);
    }

    public static List<DocNoticeItem> parseDocNoticeList(String json) {
        if (json != null && json.length() > 0) {

            try {
                List<DocNoticeItem> resultList = new ArrayList<DocNoticeItem>();
                JSONObject jsonObject = new JSONObject(json);
                if(jsonObject.getInt("status")>0){
                    if(!jsonObject.isNull("data")){
                        // fails with a JSONException unless "data" is an array
                        jsonObject.getJSONArray("data");
                        Gson gson = new GsonBuilder().create();
                        // Gson needs DocNoticeListType because a class literal cannot carry the
                        // List<DocNoticeItem> element type; the text of data is parsed a second
                        // time here, after the array check above.
                        List<DocNoticeItem> list = gson.fromJson(jsonObject.getString("data"), new DocNoticeListType().getType());
                        // addAll copies Gson's result into resultList, so callers always receive
                        // the ArrayList created above.
                        resultList.addAll(list);

                    }
                }
                return resultList;
            } catch (JSONException e) {
            }
        }
        return null;
    }

    /**
     * Builds each DoctorItem by hand instead of with jsonToBean, copying only the listed keys that
     * are present, so an absent key leaves that field at DoctorItem's initial value.
     */
    public static List<DoctorItem> parseDoctorListWithSurplus(String json) {
        if (json != null && json.length() > 0) {
            try {
                List<DoctorItem> list = new ArrayList<DoctorItem>();
                JSONObject jObject = new JSONObject(json);
                if(jObject.getInt("status")>0){
                    if(!jObject.isNull("data")){
                        JSONArray array = jObject.getJSONArray("data");
                        for(int i=0; i<array.length(); i++){
                            JSONObject jsonObject = array.getJSONObject(i);

                            DoctorItem item = new DoctorItem();
                            // has() is checked first because getString throws on a missing key,
                            // which would otherwise end the whole parse with null.
                            if(jsonObject.has("doctor_id"))item.setDoctor_id(jsonObject.getString("doctor_id"));
                            if(jsonObject.has("doctor_name"))item.setDoctor_name(jsonObject.getString("doctor_name"));
                            if(jsonObject.has("dep_id"))item.setDep_id(jsonObject.getString("dep_id"));
                            if(jsonObject.has("dep_name"))item.setDep_name(jsonObject.getString("dep_name"));
                            if(jsonObject.has("unit_name"))item.setUnit_name(jsonObject.getString("unit_name"));
                            if(jsonObject.has("unit_id"))item.setUnit_id(jsonObject.getString("unit_id"));
                            if(jsonObject.has("image"))item.setImage(jsonObject.getString("image"));
                            if(jsonObject.has("expert"))item.setExpert(jsonObject.getString("expert"));
                            if(jsonObject.has("zcid"))item.setZcid(jsonObject.getString("zcid"));
                            if(jsonObject.has("plan"))item.setPlan(jsonObject.getString("plan"));

                            // Every item gets time reset to "" and a surplus status, which stays
                            // "" when surplus is missing or JSON null.
                            String status = "";
                            item.setTime("");
                            if(jsonObject.has("surplus")&&!jsonObject.isNull("surplus"))
                                try {
                                    JSONObject surplus = jsonObject.getJSONObject("surplus");
                                    // Type "1" gives 正常 (normal) with time taken from text, and
                                    // every other type gives 已过期 (expired). For example
                                    // {"type":"2"} is expired here but blank in
                                    // parseDoctorListWithPrices.
                                    if(surplus.getString("type").equals("1")) {
                                        status = "正常";
                                        if(surplus.has("text"))item.setTime(surplus.getString("text"));
                                    }else {
                                        status = "已过期";
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            // Set after the try so a surplus failure still leaves a defined status
                            // on the item.
                            item.setSurplus(status);
                            list.add(item);
                        }
                    }
                }
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same docList call as requestDoctorList, with vip=1 in place of ask=1; psize still comes from
     * Config.psize.
     */
    public static void requestVipDoctorList(Context context, int request_type, String unit_id, String dep_id,
                                            String city_id, String sort, String keyword, String page, boolean need_login, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>(); // 请求参数,向服务器上传的参数
        params.add(new BasicNameValuePair("cid", "1"));
        params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
        PreferencesHelper sp = new PreferencesHelper(context);
        params.add(new BasicNameValuePair("city_id", city_id));
        params.add(new BasicNameValuePair("f_id", sp.getString("f_id")));
        params.add(new BasicNameValuePair("unit_id", unit_id));
        params.add(new BasicNameValuePair("cat_no", dep_id));
        params.add(new BasicNameValuePair("psize", Config.psize));
        params.add(new BasicNameValuePair("sort", sort));
        params.add(new BasicNameValuePair("keyword", keyword));
        params.add(new BasicNameValuePair("vip", "1"));
        params.add(new BasicNameValuePair("p", page));
        requestJson(context, "doc", "docList", request_type, params,
                false, "docList",
                false, handler);
    }

    /**
     * Same notice call as requestDoctorNotice, but no f_id is sent.
     */
    public static void requestVipDoctorNotice(Context context, int request_type, String doctor_id, String page,
                                              boolean need_login, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>(); // 请求参数,向服务器上传的参数
        params.add(new BasicNameValuePair("cid", "1"));
        params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
        PreferencesHelper sp = new PreferencesHelper(context);
        params.add(new BasicNameValuePair("doctor_id", doctor_id));
        params.add(new BasicNameValuePair("city_id", sp.getString("city_id")));
        params.add(new BasicNameValuePair("psize", Config.psize));
        params.add(new BasicNameValuePair("p", page));
        requestJson(context, "doc", "notice", request_type, params,
                false, "notice",
                false, handler);
    }

    /**
     * Works like parseDoctorListWithSurplus but copies ask_pri, vip_pri and score instead of plan,
     * and maps only type "0" to 已过期. Any type other than "1" or "0" leaves the status as "", so
     * type "2" gives status "" and time "".
     */
    public static List<DoctorItem> parseDoctorListWithPrices(String json) {
        if (json != null && json.length() > 0) {
            try {
                List<DoctorItem> list = new ArrayList<DoctorItem>();
                JSONObject jObject = new JSONObject(json);
                if(jObject.getInt("status")>0){
                    if(!jObject.isNull("data")){
                        JSONArray array = jObject.getJSONArray("data");
                        for(int i=0; i<array.length(); i++){
                            JSONObject jsonObject = array.getJSONObject(i);

                            DoctorItem item = new DoctorItem();
                            if(jsonObject.has("doctor_id"))item.setDoctor_id(jsonObject.getString("doctor_id"));
                            if(jsonObject.has("doctor_name"))item.setDoctor_name(jsonObject.getString("doctor_name"));
                            if(jsonObject.has("dep_id"))item.setDep_id(jsonObject.getString("dep_id"));
                            if(jsonObject.has("dep_name"))item.setDep_name(jsonObject.getString("dep_name"));
                            if(jsonObject.has("unit_name"))item.setUnit_name(jsonObject.getString("unit_name"));
                            if(jsonObject.has("unit_id"))item.setUnit_id(jsonObject.getString("unit_id"));
                            if(jsonObject.has("image"))item.setImage(jsonObject.getString("image"));
                            if(jsonObject.has("expert"))item.setExpert(jsonObject.getString("expert"));
                            if(jsonObject.has("zcid"))item.setZcid(jsonObject.getString("zcid"));
                            if(jsonObject.has("ask_pri"))item.setAsk_pri(jsonObject.getString("ask_pri"));
                            if(jsonObject.has("vip_pri"))item.setVip_pri(jsonObject.getString("vip_pri"));
                            if(jsonObject.has("score"))item.setScore(jsonObject.getString("score"));

                            String status = "";
                            item.setTime("");
                            if(jsonObject.has("surplus")&&!jsonObject.isNull("surplus"))
                                try {
                                    JSONObject surplus = jsonObject.getJSONObject("surplus");
                                    if(surplus.getString("type").equals("1")) {
                                        status = "正常";
                                        if(surplus.has("text"))item.setTime(surplus.getString("text"));
                                    }else if(surplus.getString("type").equals("0")) {
                                        status = "已过期";
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            item.setSurplus(status);

                            list.add(item);
                        }
                    }
                }
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
