/*
 * Background thread started after a successful login that starts push-service work with the
 * api_key metadata value read through Utils; any exception is printed and swallowed, so the login
 * that already succeeded is unaffected.
 */
package cn.zallelio.qdmedical160.activity;

import com.baidu.android.pushservice.PushManager;
import com.baidu.push.example.Utils;

class LoginActivity$1$1
  extends Thread
{
  final LoginActivity$1 handler;

  LoginActivity$1$1(LoginActivity$1 handler)
  {
    this.handler = handler;
  }
  
  @Override
  public void run()
  {
    // 以apikey的方式登录
    try
    {
      PushManager.startWork(this.handler.loginActivity.getApplicationContext(), 0, Utils.getMetaValue(this.handler.loginActivity, "api_key"));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
