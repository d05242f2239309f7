/*
 * Binds PayViewHolder's five TextViews from a row view by resource id, and each lookup requires
 * that view to exist in the row layout. reset nulls the same five fields.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class PayViewHolder$$ViewInjector<T extends PayViewHolder> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // castView converts the found view to the field's declared type, TextView, and throws if the
    // view has another type.
    view = finder.findRequiredView(source, 2131297165, "field 'Tv_online_pay_layout_fee'");
    target.feeView = finder.castView(view, 2131297165, "field 'Tv_online_pay_layout_fee'");
    view = finder.findRequiredView(source, 2131297162, "field 'Tv_online_pay_layout_docname'");
    target.docNameView = finder.castView(view, 2131297162, "field 'Tv_online_pay_layout_docname'");
    view = finder.findRequiredView(source, 2131297164, "field 'Tv_online_pay_layout_time'");
    target.timeView = finder.castView(view, 2131297164, "field 'Tv_online_pay_layout_time'");
    view = finder.findRequiredView(source, 2131297163, "field 'Tv_online_pay_layout_patientname'");
    target.patientNameView = finder.castView(view, 2131297163, "field 'Tv_online_pay_layout_patientname'");
    // This binding fills descView, which PayAdapter hides when an item has no tips.
    view = finder.findRequiredView(source, 2131297166, "field 'tv_item_desc'");
    target.descView = finder.castView(view, 2131297166, "field 'tv_item_desc'");
  }

  @Override public void reset(T target) {
    target.feeView = null;
    target.docNameView = null;
    target.timeView = null;
    target.patientNameView = null;
    target.descView = null;
  }
}
