/*
 * Receives the login reply as a message with what 1 and a JSON string in msg.obj. On a positive
 * status with non-null data, it stores f_id in QDApplicationContext and in preferences together
 * with the true name and the entered username, starts push registration on a background thread and
 * finishes the activity. The server's msg is toasted whenever the JSON parses, and an empty reply
 * or a JSON error shows a dialog whose buttons retry or close the screen.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.zallelio.qdmedical160.until.QDApplicationContext;
import cn.zallelio.qdmedical160.until.Until;

import org.json.JSONException;
import org.json.JSONObject;

class LoginActivity$1
  extends Handler
{
  final LoginActivity loginActivity;

  LoginActivity$1(LoginActivity loginActivity)
  {
    this.loginActivity = loginActivity;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1:
      if (!Until.isNullOrEmpty((String) msg.obj))
      {
        try
        {
          JSONObject jsonObject = new JSONObject((String) msg.obj);
          int status = jsonObject.getInt("status");
          String msgString = jsonObject.getString("msg");// 状态文字
          // A status of 0 or less, or a null data, saves nothing and only toasts msg, so the
          // screen stays open with the server's text.
          if (status > 0 && !jsonObject.isNull("data"))
          {
            JSONObject dataObject = jsonObject.getJSONObject("data");
            String f_id = dataObject.getString("f_id");// 保存f_id
            // truename is optional and defaults to an empty string when absent.
            String trueNameString = "";
            if (dataObject.has("truename"))
            {
              trueNameString = dataObject.getString("truename");
            }
            QDApplicationContext.fId = f_id;
            this.loginActivity.preferences.putString("f_id", f_id);// 保存到本地
            this.loginActivity.preferences.putString("login_username", trueNameString);// 保存到本地
            this.loginActivity.preferences.putString("mobile", this.loginActivity.username);// 保存用户名到本地
            // Push registration runs on its own thread so the network start does not block this
            // handler.
            new LoginActivity$1$1(this).start();
            this.loginActivity.finish();
          }
          Toast.makeText(this.loginActivity.activity, msgString, Toast.LENGTH_LONG).show();
        }
        catch (JSONException e)
        {
          // Bad JSON, or a missing status, msg or f_id, ends here and offers the retry dialog.
          e.printStackTrace();
          Until.showDialogWithCallbacks(this.loginActivity.activity, "登录失败，是否重新登录", "提示", "确定", "取消", new LoginActivity$1$2(this), new LoginActivity$1$3(this));
        }
      }
      else
      {// 登录失败
        Until.showDialogWithCallbacks(this.loginActivity.activity, "登录失败，是否重新登录", "提示", "确定", "取消", new LoginActivity$1$2(this), new LoginActivity$1$3(this));
      }
      break;
    default:
      break;
    }
  }
}
