/*
 * Fetches health reminder lists from the server, parses them into GetHealthItem groups and keeps a
 * per-group copy in the local database. parseAndCacheHealthList stores each group's raw list text
 * keyed by its notice_id while it parses. loadCachedHealthList later reads those rows back through
 * DbUntil, splits each into a time and a JSON part, and parses the JSON part with
 * parseHealthItems.
 */
package cn.zallelio.qdmedical160.network;

import android.content.Context;
import android.os.Handler;

import cn.zallelio.qdmedical160.data.GetHealthItem;
import cn.zallelio.qdmedical160.data.HealthItem;
import cn.zallelio.qdmedical160.database.DbUntil;
import cn.zallelio.qdmedical160.until.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealListReq extends ConnectionUntil {
	/**
	 * 读取本地缓存健康提醒列表
	 */
	public static List<GetHealthItem> loadCachedHealthList(Context context,
			String f_id) {
		DbUntil dbUntil = new DbUntil(context);

		// 每条记录格式为 "时间|列表json"
		List<String> jsonPairList = dbUntil.getHealthList(f_id);
		// No cached rows gives null rather than an empty list, unlike the two parse methods, which
		// return an empty list on bad input.
		if (jsonPairList.size() != 0) {
			List<GetHealthItem> listUsers = new ArrayList<GetHealthItem>();
			for (int i = 0; i < jsonPairList.size(); i++) {
				// The limit of 2 splits only at the first pipe, so pipes inside the JSON stay in
				// the second part: "42|[{"a":"x|y"}]" gives "42" and "[{"a":"x|y"}]"; each row
				// must contain a pipe for index 1 to exist.
				String[] healItemPair = jsonPairList.get(i).split("\\|", 2);
				GetHealthItem userItem = new GetHealthItem();
				userItem.setHealthItem(parseHealthItems(healItemPair[1]));
				userItem.setTime(healItemPair[0]);
				listUsers.add(userItem);
			}
			return listUsers;
		} else {
			return null;
		}
	}

	/**
	 * 解析健康提醒列表
	 */
	private static List<HealthItem> parseHealthItems(String json) {
		// Null, empty or unparsable input gives an empty list; if parsing fails partway, items
		// added before the failure are kept.
		List<HealthItem> healthItems = new ArrayList<HealthItem>();
		if (null != json && json.length() > 0) {
			try {
				JSONArray jsonArray = new JSONArray(json);
				for (int i = 0; i < jsonArray.length(); i++) {
					healthItems.add((HealthItem) ConnectionUntil.jsonToBean(
							(JSONObject) jsonArray.get(i), HealthItem.class));

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return healthItems;
	}

	/**
	 * 请求健康提醒列表
	 */
	public static void requestHealthList(Context mContext, boolean isPost,
			boolean isCache, Handler mHandler) {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("cid", "1"));
		pairs.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		PreferencesHelper helper = new PreferencesHelper(mContext);
		pairs.add(new BasicNameValuePair("city_id", helper.getString("city_id")));
		pairs.add(new BasicNameValuePair("f_id", helper.getString("f_id")));
		// notice_id is taken from the stored news_id value, defaulting to "0" when none is stored.
		pairs.add(new BasicNameValuePair("notice_id", helper.getStringOrDefault("news_id","0")));
		requestJson(mContext, "notice", "health", 0, pairs, true,
				"health", false, mHandler);
	}

	/**
	 * 以json模式解析健康提醒列表，并存入数据库
	 */
	public static List<GetHealthItem> parseAndCacheHealthList(Context mContext,
			String json) {
		List<GetHealthItem> getHealthItems = new ArrayList<GetHealthItem>();
		if (null != json && json.length() > 0) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				int status = jsonObject.getInt("status");
				if (status > 0) {
					JSONArray userArray = jsonObject.getJSONArray("data");
					DbUntil dbUntil = new DbUntil(mContext);
					for (int i = 0; i < userArray.length(); i++) {
						JSONObject subObject = userArray.getJSONObject(i);
						GetHealthItem healthItem = new GetHealthItem();
						List<HealthItem> subHealthItem = new ArrayList<HealthItem>();
						healthItem.setTime(subObject.getString("notice_id"));
						// The raw list text is saved before its items are parsed, so an entry
						// whose items then fail to parse is already in the database; groups
						// completed before a failing one stay in the returned list.
						dbUntil.saveHealthList(subObject.getString("list"), subObject.getString("notice_id"));
						JSONArray jsonArray = subObject.getJSONArray("list");
						for (int j = 0; j < jsonArray.length(); j++) {
							subHealthItem.add((HealthItem) ConnectionUntil.jsonToBean(
									jsonArray.getJSONObject(j),
									HealthItem.class));
						}
						healthItem.setHealthItem(subHealthItem);
						getHealthItems.add(healthItem);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return getHealthItems;
	}
}
