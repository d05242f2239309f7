/*
 * Forwards a click on the hospital row to the activity's findhos method, which opens hospital
 * search for request code 0; the debouncing base class filters rapid repeat clicks first.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BindingCardActivity$$ViewInjector$4 extends DebouncingOnClickListener {
    final BindingCardActivity$$ViewInjector injector;
    final private BindingCardActivity activity;

    BindingCardActivity$$ViewInjector$4(BindingCardActivity$$ViewInjector injector, BindingCardActivity activity) {
        this.injector = injector;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.findhos();
    }
}
