/*
 * Text watcher on the username field; after every edit it calls the activity's
 * onAfterTextChangedZ, which shows or hides the username-clear icon.
 */
package cn.zallelio.qdmedical160.activity;

import android.text.Editable;
import android.text.TextWatcher;

import butterknife.ButterKnife;

class LoginActivity$$ViewInjector$2
  implements TextWatcher
{
  final LoginActivity$$ViewInjector injector;
  private final LoginActivity activity;
  private final ButterKnife.Finder finder;

  LoginActivity$$ViewInjector$2(LoginActivity$$ViewInjector injector, LoginActivity activity, ButterKnife.Finder finder)
  {
    this.injector = injector;
    this.activity = activity;
    this.finder = finder;
  }
  
  @Override
  public void afterTextChanged(Editable editable)
  {
    // The castParam result is discarded because onAfterTextChangedZ takes no arguments.
    finder.castParam(editable, "afterTextChanged", 0, "onAfterTextChangedZ", 0);
    this.activity.onAfterTextChangedZ();
  }
  
  /**
   * Only the after-change hook is used, so this callback and onTextChanged do nothing.
   */
  @Override
  public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
  
  @Override
  public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
}
