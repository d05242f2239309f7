/*
 * Forwards a click on the commit button to the activity's commit method, which submits the
 * binding; the debouncing base class filters rapid repeat clicks before doClick runs.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BindingCardActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final BindingCardActivity$$ViewInjector injector;
    final private BindingCardActivity activity;

    BindingCardActivity$$ViewInjector$1(BindingCardActivity$$ViewInjector injector, BindingCardActivity activity) {
        this.injector = injector;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.commit();
    }
}
