/*
 * Click listener for the password-clear icon; each click that gets past debouncing empties the
 * password field through the activity's clearPassword.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginActivity$$ViewInjector$1
  extends DebouncingOnClickListener
{
  final LoginActivity$$ViewInjector injector;
  private final LoginActivity activity;

  LoginActivity$$ViewInjector$1(LoginActivity$$ViewInjector injector, LoginActivity activity)
  {
    this.injector = injector;
    this.activity = activity;
  }
  
  @Override
  public final void doClick(View view)
  {
    this.activity.clearPassword();
  }
}
