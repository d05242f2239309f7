package cn.zallelio.qdmedical160.network;

import android.content.Context;
import android.os.Handler;

import cn.zallelio.qdmedical160.data.HospitalItem;
import cn.zallelio.qdmedical160.data.KeShiItem;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 科室分类及按科室、疾病查医院科室的请求
 */
public class KeshilistReq extends ConnectionUntil {

	/**
	 * 请求科室分类树
	 */
	public static void requestCatList(Context context, boolean isShowLoading, Handler handler) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("cid", "1"));
		params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		PreferencesHelper preferencesHelper = new PreferencesHelper(context);
		params.add(new BasicNameValuePair("city_id", preferencesHelper.getString("city_id")));
		requestJson(context, "dep", "getCatList", 1, params, isShowLoading, "getCatList", false,
				handler);
	}

	/**
	 * 请求某科室分类下的医院科室
	 */
	public static void requestUnitList(Context context, String cat_no, boolean isShowLoading,
			Handler handler) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("cid", "1"));
		params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		PreferencesHelper preferencesHelper = new PreferencesHelper(context);
		params.add(new BasicNameValuePair("city_id", preferencesHelper.getString("city_id")));
		params.add(new BasicNameValuePair("cat_no", cat_no));
		requestJson(context, "dep", "getCatUnitList", 1, params, isShowLoading,
				"getCatUnitList" + cat_no, false, handler);
	}

	/**
	 * 请求擅长某疾病的医院科室
	 */
	public static void requestDepListByIll(Context context, String ill_id,
			boolean isShowLoading, Handler handler) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("cid", "1"));
		params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		PreferencesHelper preferencesHelper = new PreferencesHelper(context);
		params.add(new BasicNameValuePair("city_id", preferencesHelper.getString("city_id")));
		params.add(new BasicNameValuePair("ill_id", ill_id));
		requestJson(context, "ill", "getDepList", 1, params, isShowLoading, "ill_getDepList" + ill_id,
				false, handler);
	}

	/**
	 * 解析科室分类树, 失败时为空列表
	 */
	public static List<KeShiItem> parseKeshiList(String json) {
		return parseDataList(json, KeShiItem.class);
	}

	/**
	 * 解析医院科室列表, 失败时为空列表
	 */
	public static List<HospitalItem> parseHospitalList(String json) {
		return parseDataList(json, HospitalItem.class);
	}
}
