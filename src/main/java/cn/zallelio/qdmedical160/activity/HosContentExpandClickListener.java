/*
 * Routes taps on the expand control to Hos_ContentFragment.expandClick, with ButterKnife's
 * debouncing base class dropping rapid repeat taps before doClick runs.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

class HosContentExpandClickListener extends DebouncingOnClickListener {
  private final Hos_ContentFragment fragment;
  private final ButterKnife.Finder finder;

  HosContentExpandClickListener(final Hos_ContentFragment$$ViewInjector injector, Hos_ContentFragment fragment, ButterKnife.Finder finder) {
    this.fragment = fragment;
    this.finder = finder;
  }

  @Override
  public final void doClick(View view) {
    // The cast only checks the view's type, because expandClick takes no argument.
    finder.<View>castParam(view, "doClick", 0, "expandClick", 0);
    fragment.expandClick();
  }
}
