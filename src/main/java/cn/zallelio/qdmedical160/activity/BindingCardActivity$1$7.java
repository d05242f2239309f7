/*
 * Callback that only finishes the activity, so the caller sees whatever result was set earlier, or
 * RESULT_CANCELED if none was.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.callback.ICallback;

class BindingCardActivity$1$7 implements ICallback {
    final BindingCardActivity$1 outer;

    BindingCardActivity$1$7(BindingCardActivity$1 outer) {
        this.outer = outer;
    }

    @Override
    public void onFlishOnclik() {
        outer.activity.finish();
    }
}
