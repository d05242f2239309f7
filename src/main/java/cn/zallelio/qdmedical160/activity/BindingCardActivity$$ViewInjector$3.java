/*
 * Forwards a click on the cancel button to the activity's delete method, which shows the
 * card-deletion confirmation; the debouncing base class filters rapid repeat clicks before doClick
 * runs.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BindingCardActivity$$ViewInjector$3 extends DebouncingOnClickListener {
    final BindingCardActivity$$ViewInjector injector;
    final private BindingCardActivity activity;

    BindingCardActivity$$ViewInjector$3(BindingCardActivity$$ViewInjector injector, BindingCardActivity activity) {
        this.injector = injector;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.delete();
    }
}
