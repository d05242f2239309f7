/*
 * Cancel action for the login-failure dialog; it closes the login screen.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.callback.ICallback;

class LoginActivity$1$3
  implements ICallback
{
  final LoginActivity$1 handler;

  LoginActivity$1$3(LoginActivity$1 handler)
  {
    this.handler = handler;
  }
  
  @Override
  public void onFlishOnclik()
  {
    this.handler.loginActivity.finish();
  }
}
