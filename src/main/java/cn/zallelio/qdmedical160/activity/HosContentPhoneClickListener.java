/*
 * Forwards taps on the phone view to Hos_ContentFragment.phone, which opens the dialer with the
 * view's text, while the debouncing base class filters rapid repeat taps.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

class HosContentPhoneClickListener extends DebouncingOnClickListener {
  private final Hos_ContentFragment fragment;
  private final ButterKnife.Finder finder;

  HosContentPhoneClickListener(final Hos_ContentFragment$$ViewInjector injector, Hos_ContentFragment fragment, ButterKnife.Finder finder) {
    this.fragment = fragment;
    this.finder = finder;
  }

  @Override
  public final void doClick(View view) {
    // The view must be a TextView, and castParam throws otherwise.
    fragment.phone(finder.<TextView>castParam(view, "doClick", 0, "phone", 0));
  }
}
