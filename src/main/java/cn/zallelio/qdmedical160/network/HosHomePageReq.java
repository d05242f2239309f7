/*
 * Builds the hospital home-page requests: unit home and detail data, queue and payment lists, and
 * binding or unbinding a patient card. Each method assembles a parameter list and passes it, with
 * a module name, an action name and the caller's Handler, to the inherited requestJson; none of
 * them parses the reply. Methods tied to the user read f_id from PreferencesHelper with an
 * empty-string default, while the unit-only requests take city_id from the caller instead of from
 * preferences.
 */
package cn.zallelio.qdmedical160.network;

import android.content.Context;
import android.os.Handler;

import cn.zallelio.qdmedical160.until.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class HosHomePageReq extends ConnectionUntil {

	/**
	 * 请求取号排队列表
	 */
	public static void requestQueueList(Context mContext, String u_id,
			int method, boolean isCache, boolean isLog, Handler hand) {
		PreferencesHelper preferencesHelper = new PreferencesHelper(mContext);
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		// The queue list sends only token, f_id and unit_id, with no cid; the payment list below
		// is built the same way.
		pairs.add(new BasicNameValuePair("f_id", preferencesHelper.getStringOrDefault("f_id","")));
		pairs.add(new BasicNameValuePair("unit_id", u_id));
		ConnectionUntil.requestJson(mContext, "treat", "getQueueList", 0,
				pairs, true, "getQueueList", false, hand);
	}

	// 请求医院主页数据
	public static void requestUnitHome(Context mContext, String unit_id,
			String city_id, int method, boolean isCache, boolean isLog,
			Handler hand) {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		// city_id comes straight from the caller here and is not replaced by the stored preference
		// value.
		pairs.add(new BasicNameValuePair("city_id", city_id));
		pairs.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		pairs.add(new BasicNameValuePair("unit_id", unit_id));
		// The seventh argument repeats the action name, as in every other builder of this file.
		ConnectionUntil.requestJson(mContext, "unit", "getUnitHome", 0,
				pairs, true, "getUnitHome", false, hand);
	}

	/**
	 * 绑定就诊卡解绑
	 */
	public static void requestUnbindCard(Context mContext, String unit_id,String member_id, String mem_id,
			int method, boolean isCache, boolean isLog, Handler hand) {
		PreferencesHelper preferencesHelper = new PreferencesHelper(mContext);
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("cid", "1"));
		pairs.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		pairs.add(new BasicNameValuePair("f_id", preferencesHelper.getStringOrDefault("f_id","")));
		pairs.add(new BasicNameValuePair("unit_id", unit_id));
		pairs.add(new BasicNameValuePair("member_id", member_id));
		pairs.add(new BasicNameValuePair("mem_id", mem_id));
		// This is the only request in this file that passes 2 instead of 0 as the fourth argument
		// to requestJson.
		ConnectionUntil.requestJson(mContext, "user", "unbindCard", 2,
				pairs, true, "unbindCard", false, hand);
	}

	/**
	 * 绑定就诊卡
	 */
	public static void requestBindCard(Context mContext, String unit_id,
			String yuyue_id, String member_id, String card, String type,
			String cover, int method, boolean isCache, boolean isLog,
			Handler hand) {
		PreferencesHelper preferencesHelper = new PreferencesHelper(mContext);
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("cid", "1"));
		pairs.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		pairs.add(new BasicNameValuePair("f_id", preferencesHelper.getStringOrDefault("f_id","")));
		pairs.add(new BasicNameValuePair("unit_id", unit_id));
		// yuyue_id sets this variant apart from requestBindCardMem, which calls the same
		// user/bindCard action but sends mem_id in its place.
		pairs.add(new BasicNameValuePair("yuyue_id", yuyue_id));
		pairs.add(new BasicNameValuePair("member_id", member_id));
		pairs.add(new BasicNameValuePair("card", card));
		pairs.add(new BasicNameValuePair("type", type));
		pairs.add(new BasicNameValuePair("cover", cover));
		ConnectionUntil.requestJson(mContext, "user", "bindCard", 0,
				pairs, true, "bindCard", false, hand);
	}

	/**
	 * 请求缴费列表
	 */
	public static void requestPayList(Context mContext, String u_id,
			int method, boolean isCache, boolean isLog, Handler hand) {
		PreferencesHelper preferencesHelper = new PreferencesHelper(mContext);
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		pairs.add(new BasicNameValuePair("f_id", preferencesHelper.getStringOrDefault("f_id","")));
		pairs.add(new BasicNameValuePair("unit_id", u_id));
		ConnectionUntil.requestJson(mContext, "treat", "getPayList", 0,
				pairs, true, "getPayList", false, hand);
	}

	/**
	 * 请求医院详情接口json数据
	 */
	public static void requestUnitDetail(Context mContext, String u_id,
			String city_id, int method, boolean isCache, boolean isLog,
			Handler hand) {
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("city_id", city_id));
		pairs.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		pairs.add(new BasicNameValuePair("unit_id", u_id));
		// Same pairs as requestUnitHome but a different action, and false rather than true as the
		// sixth requestJson argument.
		ConnectionUntil.requestJson(mContext, "unit", "getUnitDetal", 0,
				pairs, false, "getUnitDetal", false, hand);
	}
	
	//绑定就诊卡就诊人
	/**绑定就诊卡请求json数据*/
	public static void requestBindCardMem(Context mContext, String unit_id,String mem_id,
			String member_id, String card, String type, String cover,
			int method, boolean isCache, boolean isLog, Handler hand){
		PreferencesHelper preferencesHelper = new PreferencesHelper(mContext);
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("cid", "1"));
		pairs.add(new BasicNameValuePair("token", "YOUR_API_TOKEN"));
		pairs.add(new BasicNameValuePair("f_id", preferencesHelper.getStringOrDefault("f_id","")));
		pairs.add(new BasicNameValuePair("unit_id", unit_id));
		pairs.add(new BasicNameValuePair("member_id", member_id));
		pairs.add(new BasicNameValuePair("card", card));
		// The pair order differs from requestBindCard, but the list carries the same keys apart
		// from mem_id replacing yuyue_id.
		pairs.add(new BasicNameValuePair("mem_id", mem_id));
		pairs.add(new BasicNameValuePair("type", type));
		pairs.add(new BasicNameValuePair("cover", cover));
		ConnectionUntil.requestJson(mContext, "user", "bindCard", 0,
				pairs, true, "bindCard" , false, hand);
	}

}
