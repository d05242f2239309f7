/*
 * Forwards a click on the add-family-member layout to the activity's add method, which opens the
 * member-adding screen; the debouncing base class filters rapid repeat clicks before doClick runs.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BindingCardActivity$$ViewInjector$2 extends DebouncingOnClickListener {
    final BindingCardActivity$$ViewInjector injector;
    final private BindingCardActivity activity;

    BindingCardActivity$$ViewInjector$2(BindingCardActivity$$ViewInjector injector, BindingCardActivity activity) {
        this.injector = injector;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.add();
    }
}
