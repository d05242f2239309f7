/*
 * Submits a doDepAsk entry built from age, sex, category and content, and fetches and parses the
 * user's getList entries. submitZixunQuestion and requestZixunList build BasicNameValuePair lists
 * with cid, token and the stored city_id and f_id. They send these lists through the inherited
 * requestJson. parseMyZixunList then turns the getList reply into MyZixun items.
 */
package cn.zallelio.qdmedical160.network;

import android.content.Context;
import android.os.Handler;

import cn.zallelio.qdmedical160.data.MyZixun;
import cn.zallelio.qdmedical160.until.Config;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZixunDocReq extends ConnectionUntil {

    /**
     * doc_class goes out under the key class and type is always "1"; f_id falls back to "" when
     * none is stored.
     */
    public static void submitZixunQuestion(Context context, int request_type, String age, String sex, String cat_no,
                                           String doc_class, String content, boolean login, Handler handler) {
        PreferencesHelper sp = new PreferencesHelper(context);
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>(); // 请求参数,向服务器上传的参数
        params.add(new BasicNameValuePair("cid", "1"));
        params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
        params.add(new BasicNameValuePair("age", age));
        params.add(new BasicNameValuePair("sex", sex));
        params.add(new BasicNameValuePair("cat_no", cat_no));
        params.add(new BasicNameValuePair("class", doc_class));
        params.add(new BasicNameValuePair("type", "1"));
        params.add(new BasicNameValuePair("content", content));
        params.add(new BasicNameValuePair("city_id", sp.getString("city_id")));
        params.add(new BasicNameValuePair("f_id", sp.getStringOrDefault("f_id","")));
        requestJson(context, "ask", "doDepAsk", 0, params,
                true, "doDepAsk",
                false, handler);

    }

    /**
     * The only request in this class that forwards need_login to requestJson; page is sent as p,
     * with psize from Config.psize.
     */
    public static void requestZixunList(Context context, int request_type, String page, boolean loading, boolean need_login, Handler handler) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>(); // 请求参数,向服务器上传的参数
        params.add(new BasicNameValuePair("cid", "1"));
        params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
        PreferencesHelper sp = new PreferencesHelper(context);
        params.add(new BasicNameValuePair("city_id", sp.getString("city_id")));
        params.add(new BasicNameValuePair("f_id", sp.getString("f_id")));
        params.add(new BasicNameValuePair("p", page));
        params.add(new BasicNameValuePair("psize", Config.psize));
        requestJson(context, "ask", "getList", request_type, params,
                false, "getList",
                need_login, handler);
    }

    /**
     * Starts from the inherited jsonToBean result, then copies the server keys title, ask_id, num
     * and renum into que, que_id, que_num and asw_num, and overwrites the remaining listed fields.
     * Each copy is skipped when the key is absent or JSON null, since isNull is true in both
     * cases.
     */
    public static List<MyZixun> parseMyZixunList(String json) {
        if (json != null && json.length() > 0) {
            try {
                List<MyZixun> list = new ArrayList<MyZixun>();
                JSONObject jObject = new JSONObject(json);
                if(jObject.getInt("status")>0){
                    if(!jObject.isNull("data")){
                        JSONArray array = jObject.getJSONArray("data");
                        for(int i=0; i<array.length(); i++){
                            JSONObject jsonObject = array.getJSONObject(i);
                            MyZixun item = jsonToBean(jsonObject, MyZixun.class);
                            if(!jsonObject.isNull("title")) item.setQue(jsonObject.getString("title"));
                            if(!jsonObject.isNull("ask_id")) item.setQue_id(jsonObject.getString("ask_id"));
                            if(!jsonObject.isNull("time")) item.setTime(jsonObject.getString("time"));
                            if(!jsonObject.isNull("ill")) item.setIll(jsonObject.getString("ill"));
                            if(!jsonObject.isNull("num")) item.setQue_num(jsonObject.getString("num"));
                            if(!jsonObject.isNull("renum")) item.setAsw_num(jsonObject.getString("renum"));
                            if(!jsonObject.isNull("retype")) item.setRetype(jsonObject.getString("retype"));
                            if(!jsonObject.isNull("status")) item.setStatus(jsonObject.getString("status"));
                            if(!jsonObject.isNull("doctor_name")) item.setDoctor_name(jsonObject.getString("doctor_name"));
                            if(!jsonObject.isNull("avatar")) item.setAvatar(jsonObject.getString("avatar"));
                            if(!jsonObject.isNull("need_pay")) item.setNeed_pay(jsonObject.getString("need_pay"));
                            list.add(item);
                        }
                    }
                }
                // An empty list means status was not positive or data was null; null means the
                // text was empty or could not be read as an object holding a data array.
                return list;
            } catch (JSONException e) {
            }
        }
        return null;
    }
}
