/*
 * Retry action for the login-failure dialog: it resends the login with the username and password
 * saved by the last submit and the same loginHandler, so the reply comes back through
 * LoginActivity$1 again.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.network.LoginReq;

class LoginActivity$1$2
  implements ICallback
{
  final LoginActivity$1 handler;

  LoginActivity$1$2(LoginActivity$1 handler)
  {
    this.handler = handler;
  }
  
  // 重新登录
  @Override
  public void onFlishOnclik()
  {
    LoginReq.requestLogin(this.handler.loginActivity.activity, this.handler.loginActivity.username, this.handler.loginActivity.password, true, this.handler.loginActivity.loginHandler);
  }
}
