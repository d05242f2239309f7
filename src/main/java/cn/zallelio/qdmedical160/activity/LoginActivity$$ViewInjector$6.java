/*
 * Click listener for the title-bar back item; a click that gets past debouncing calls cancel,
 * which closes the login screen.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginActivity$$ViewInjector$6
  extends DebouncingOnClickListener
{
  final LoginActivity$$ViewInjector injector;
  private final LoginActivity activity;

  LoginActivity$$ViewInjector$6(LoginActivity$$ViewInjector injector, LoginActivity activity)
  {
    this.injector = injector;
    this.activity = activity;
  }
  
  @Override
  public final void doClick(View view)
  {
    this.activity.cancel();
  }
}
