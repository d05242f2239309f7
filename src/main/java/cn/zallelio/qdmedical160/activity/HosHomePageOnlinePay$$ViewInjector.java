/*
 * Binds the page's four views from the inflated source by resource id and attaches a
 * BackClickListener to the back view. reset clears the same four fields so the activity holds no
 * view references after unbinding.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class HosHomePageOnlinePay$$ViewInjector<T extends HosHomePageOnlinePay> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296357, "field 'mTv_top_title'");
    target.titleView = finder.castView(view, 2131296357, "field 'mTv_top_title'");
    // findRequiredView throws when the id is absent from the layout, so each lookup here requires
    // the page layout to contain that view.
    view = finder.findRequiredView(source, 2131296356, "field 'mTv_top_back' and method 'back'");
    target.backView = finder.castView(view, 2131296356, "field 'mTv_top_back'");
    // The listener goes on the view just stored in backView, before view is reused for the next
    // lookup.
    view.setOnClickListener(
      new BackClickListener(
        this,
        target
      )
    );
    view = finder.findRequiredView(source, 2131296913, "field 'mTv_no_data'");
    target.noDataView = finder.castView(view, 2131296913, "field 'mTv_no_data'");
    view = finder.findRequiredView(source, 2131296914, "field 'mListView'");
    target.listView = finder.castView(view, 2131296914, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.titleView = null;
    target.backView = null;
    target.noDataView = null;
    target.listView = null;
  }
}
