/*
 * Receives SMS-request replies for the phone-entry screen. What code 1 carries a JSON string. On a
 * positive status, the handler saves the returned code into Config.verifyCode, stores f_id in
 * preferences if it is present, and moves on to SetyzmActivity with the phone and page type. An
 * empty reply opens a retry/cancel dialog backed by the two ICallback classes.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.zallelio.qdmedical160.until.Config;
import cn.zallelio.qdmedical160.until.PreferencesHelper;
import cn.zallelio.qdmedical160.until.Until;

import org.json.JSONException;
import org.json.JSONObject;

class CheckPaypasswordActivity$1 extends Handler
{
final CheckPaypasswordActivity activity;

CheckPaypasswordActivity$1(final CheckPaypasswordActivity activity)
{
this.activity = activity;
}

  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1:
      // A null or empty body takes the else branch, which asks whether to retry. A body that fails
      // to parse shows a failure toast instead.
      if (!Until.isNullOrEmpty((String)msg.obj))
        try
        {
          JSONObject jsData = new JSONObject((String)msg.obj);
          int status = jsData.getInt("status");
          String tip = jsData.getString("msg");
          if (status>0)
          {
            JSONObject dataObject= jsData.getJSONObject("data");
            Config.verifyCode=dataObject.getString("code");
            // f_id is optional in the reply. It is written only when the key exists and is not
            // null, so an absent value leaves the stored preference untouched.
            if(!dataObject.isNull("f_id"))
            {
              new PreferencesHelper(activity.activity).putString("f_id",
                  dataObject.getString("f_id"));
            }
            Intent intent = new Intent(activity.activity,
                SetyzmActivity.class);
            intent.putExtra("type", activity.pageType);
            intent.putExtra("pay_type", "2");
            intent.putExtra("code", Config.verifyCode);
            intent.putExtra("phone", activity.phone);
            activity.startActivity(intent);
            activity.finish();
          }
          // This runs for every reply that parses, so the server's msg text is shown both after a
          // successful hand-off and when status is zero or negative.
          Toast.makeText(activity.activity, tip, Toast.LENGTH_LONG).show();
        } catch (JSONException e) {
          e.printStackTrace();
          Toast.makeText(activity.activity, "获取验证码失败", Toast.LENGTH_LONG).show();
        }
      else
        Until.showDialogWithCallbacks(activity.activity, "获取验证码失败，是否重新登录", "提示", "确定", "取消", new CheckPaypasswordActivity$1$1(this), new CheckPaypasswordActivity$1$2(this));
      break;
    default:
      break;
    }
  }
}
