/*
 * Forwards a click on the back label to the activity's back method, which finishes the screen with
 * a result; the debouncing base class filters rapid repeat clicks before doClick runs.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BindingCardActivity$$ViewInjector$5 extends DebouncingOnClickListener {
    final BindingCardActivity$$ViewInjector injector;
    final private BindingCardActivity activity;

    BindingCardActivity$$ViewInjector$5(BindingCardActivity$$ViewInjector injector, BindingCardActivity activity) {
        this.injector = injector;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.back();
    }
}
