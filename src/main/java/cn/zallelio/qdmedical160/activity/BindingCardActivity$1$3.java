/*
 * Callback that sets checkFlag to "1" and resubmits through submitBinding, so the repeated request
 * carries the changed flag.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.callback.ICallback;

class BindingCardActivity$1$3 implements ICallback {
    final BindingCardActivity$1 outer;

    BindingCardActivity$1$3(BindingCardActivity$1 outer) {
        this.outer = outer;
    }

    @Override
    public void onFlishOnclik() {
        outer.activity.checkFlag = "1";
        outer.activity.submitBinding();
    }
}
