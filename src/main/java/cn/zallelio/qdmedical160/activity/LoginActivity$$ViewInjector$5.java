/*
 * Click listener for the login button; a click that gets past debouncing calls submit, which
 * validates the inputs and sends the login request.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

class LoginActivity$$ViewInjector$5
  extends DebouncingOnClickListener
{
  final LoginActivity$$ViewInjector injector;
  private final LoginActivity activity;
  private final ButterKnife.Finder finder;

  LoginActivity$$ViewInjector$5(LoginActivity$$ViewInjector injector, LoginActivity activity, ButterKnife.Finder finder)
  {
    this.injector = injector;
    this.activity = activity;
    this.finder = finder;
  }
  
  @Override
  public final void doClick(View view)
  {
    // The cast result is discarded because submit takes no view argument.
    finder.castParam(view, "doClick", 0, "submit", 0);
    this.activity.submit();
  }
}
