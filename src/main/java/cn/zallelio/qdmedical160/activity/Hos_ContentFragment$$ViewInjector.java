/*
 * Binds the nine views of Hos_ContentFragment and wires its tap and long-press handlers. inject
 * looks up each view in source by id, casts it to the field's type and stores it on the target.
 * For five of these views it also attaches one of the HosContent listener classes, passing the
 * target so events reach the fragment's handler methods. reset nulls the same nine fields so the
 * fragment drops its view references when its view is destroyed.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class Hos_ContentFragment$$ViewInjector<T extends cn.zallelio.qdmedical160.activity.Hos_ContentFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the quoted description if a view is absent, so the layout given as
   * source must contain every id. The single view variable is reused, and each listener is
   * attached to the view bound just before it.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, 2131296912, "field 'mTvExpandContent'");
    target.expandContent = finder.<TextView>castView(view, 2131296912, "field 'mTvExpandContent'");
    view = (View) finder.findRequiredView(source, 2131296907, "field 'mTv_hos_content_address' and method 'copyhosaddress'");
    target.address = finder.<TextView>castView(view, 2131296907, "field 'mTv_hos_content_address'");
    view.setOnLongClickListener(
      new HosContentAddressLongClickListener(this, target, finder));
    view = (View) finder.findRequiredView(source, 2131296911, "field 'mTvExpand' and method 'expandClick'");
    target.expandText = finder.<TextView>castView(view, 2131296911, "field 'mTvExpand'");
    view.setOnClickListener(
      new HosContentExpandClickListener(this, target, finder));
    view = (View) finder.findRequiredView(source, 2131296906, "field 'mTv_hos_content_phone' and method 'phone'");
    target.phone = finder.<TextView>castView(view, 2131296906, "field 'mTv_hos_content_phone'");
    view.setOnClickListener(
      new HosContentPhoneClickListener(this, target, finder));
    view = (View) finder.findRequiredView(source, 2131296789, "field 'mScrollView_hosHomepage'");
    target.scrollView = finder.<ScrollView>castView(view, 2131296789, "field 'mScrollView_hosHomepage'");
    view = (View) finder.findRequiredView(source, 2131296904, "field 'mHos_content_pb'");
    target.loadingBar = finder.<ProgressBar>castView(view, 2131296904, "field 'mHos_content_pb'");
    view = (View) finder.findRequiredView(source, 2131296905, "field 'mTv_hos_content_hosname' and method 'copyhosname'");
    target.hosName = finder.<TextView>castView(view, 2131296905, "field 'mTv_hos_content_hosname'");
    view.setOnLongClickListener(
      new HosContentNameLongClickListener(this, target, finder));
    view = (View) finder.findRequiredView(source, 2131296908, "field 'mTv_hos_content_netsite' and method 'opennetsite'");
    target.netsite = finder.<TextView>castView(view, 2131296908, "field 'mTv_hos_content_netsite'");
    view.setOnClickListener(
      new HosContentNetsiteClickListener(this, target, finder));
    view = (View) finder.findRequiredView(source, 2131296909, "field 'mTv_hos_content_bus'");
    target.busRoute = finder.<TextView>castView(view, 2131296909, "field 'mTv_hos_content_bus'");
  }

  /**
   * Must clear exactly the fields inject sets, because the fragment's handler checks scrollView
   * for null to tell whether views are still bound.
   */
  @Override public void reset(T target) {
    target.expandContent = null;
    target.address = null;
    target.expandText = null;
    target.phone = null;
    target.scrollView = null;
    target.loadingBar = null;
    target.hosName = null;
    target.netsite = null;
    target.busRoute = null;
  }
}
