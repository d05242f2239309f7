/*
 * Click listener for the username-clear icon; each click that gets past debouncing empties the
 * username field through the activity's clearUsername.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginActivity$$ViewInjector$8
  extends DebouncingOnClickListener
{
  final LoginActivity$$ViewInjector injector;
  private final LoginActivity activity;

  LoginActivity$$ViewInjector$8(LoginActivity$$ViewInjector injector, LoginActivity activity)
  {
    this.injector = injector;
    this.activity = activity;
  }
  
  @Override
  public final void doClick(View view)
  {
    this.activity.clearUsername();
  }
}
