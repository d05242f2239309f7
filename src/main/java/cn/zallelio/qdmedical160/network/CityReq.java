/*
 * Requests city lists from module city: all cities and cities filtered by service through
 * getCityList, and provinces with their cities through getProvinceCity. All three reply with what
 * 1, so a handler that issues more than one must tell the replies apart by other means. The parse
 * methods map the reply's data array through parseDataList.
 */
package cn.zallelio.qdmedical160.network;

import android.content.Context;
import android.os.Handler;

import cn.zallelio.qdmedical160.data.CityItem;
import cn.zallelio.qdmedical160.data.ProvinceCityItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 城市列表请求
 */
public class CityReq extends ConnectionUntil {

	/**
	 * 请求全部城市
	 */
	public static void requestAllCities(Context context, boolean isShowLoading, Handler handler) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("cid", "1"));
		params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		requestJson(context, "city", "getCityList", 1, params, isShowLoading, "getCityList",
				false, handler);
	}

	/**
	 * 请求开通某项服务的城市 (service 为空时为全部城市)
	 */
	public static void requestCityByService(Context context, boolean isShowLoading,
			String service, Handler handler) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("cid", "1"));
		params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		// The service value is sent as given, even when it is null or empty.
		params.add(new BasicNameValuePair("service", service));
		// With a null service, the key becomes "getCityListnull", because string concatenation
		// turns null into that text.
		requestJson(context, "city", "getCityList", 1, params, isShowLoading,
				"getCityList" + service, false, handler);
	}

	/**
	 * 请求省份及其城市
	 */
	public static void requestProvinceCities(Context context, boolean isShowLoading,
			Handler handler) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("cid", "1"));
		params.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		requestJson(context, "city", "getProvinceCity", 1, params, isShowLoading,
				"getProvinceCity", false, handler);
	}

	/**
	 * 解析城市列表, 失败时为空列表
	 */
	public static List<CityItem> parseCities(String json) {
		return parseDataList(json, CityItem.class);
	}

	/**
	 * 解析省份城市列表, 失败时为空列表
	 */
	public static List<ProvinceCityItem> parseProvinceCities(String json) {
		return parseDataList(json, ProvinceCityItem.class);
	}
}
