/*
 * Bridges a long press on the hospital name view to Hos_ContentFragment.copyhosname, passing the
 * pressed view cast to TextView.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

class HosContentNameLongClickListener implements View.OnLongClickListener {
  private final Hos_ContentFragment fragment;
  private final ButterKnife.Finder finder;

  HosContentNameLongClickListener(final Hos_ContentFragment$$ViewInjector injector, Hos_ContentFragment fragment, ButterKnife.Finder finder) {
    this.fragment = fragment;
    this.finder = finder;
  }

  @Override
  public boolean onLongClick(View view) {
    // copyhosname returns false, so the long press is reported as not consumed.
    return fragment.copyhosname(
      finder.<TextView>castParam(view, "onLongClick", 0, "copyhosname", 0));
  }
}
