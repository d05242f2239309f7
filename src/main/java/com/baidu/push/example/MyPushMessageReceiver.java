package com.baidu.push.example;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushMessageReceiver;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zallelio.qdmedical160.until.Config;

/**
 * 推送消息接收（本应用自己的代码）。消息是 JSON：{"msg_type": "ask", "title": "..."}，
 * msg_type 为 sch、ask、mine、csm 或 treat，title 可省略。收到后把该类别记为有新消息
 * （csm 记在 health 下，与 BaseActivity 的检查一致），并记在 allstatus 下（TabMainActivity
 * 据此在“我的”标签上显示角标），再发 Config.ACTION_NEW_MSG 广播，
 * 由前台页面弹出新消息对话框。
 */
public class MyPushMessageReceiver extends PushMessageReceiver {

	@Override
	public void onMessage(Context context, String message) {
		try {
			JSONObject json = new JSONObject(message);
			String type = json.getString("msg_type");
			NewMsgNum.updateNewNum(context, type.equals("csm") ? "health" : type, 1);
			NewMsgNum.updateNewNum(context, "allstatus", 1);
			Intent intent = new Intent(Config.ACTION_NEW_MSG);
			intent.putExtra("msg_type", type);
			if (json.has("title")) {
				intent.putExtra("title", json.getString("title"));
			}
			context.sendBroadcast(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
