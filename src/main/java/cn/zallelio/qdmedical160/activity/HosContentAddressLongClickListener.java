/*
 * Bridges a long press on the hospital address view to Hos_ContentFragment.copyhosaddress, handing
 * it the pressed view cast to TextView.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

class HosContentAddressLongClickListener implements View.OnLongClickListener {
  private final Hos_ContentFragment fragment;
  private final ButterKnife.Finder finder;

  HosContentAddressLongClickListener(final Hos_ContentFragment$$ViewInjector injector, Hos_ContentFragment fragment, ButterKnife.Finder finder) {
    this.fragment = fragment;
    this.finder = finder;
  }

  @Override
  public boolean onLongClick(View view) {
    // Returns the result of copyhosaddress, which is false, so the long press is reported as not
    // consumed.
    return fragment.copyhosaddress(
      finder.<TextView>castParam(view, "onLongClick", 0, "copyhosaddress", 0));
  }
}
