/*
 * Cancel action for the dialog shown when loading the follow list fails. It closes
 * CollectionActivity.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.callback.ICallback;

class CollectionActivity$1$2 implements ICallback {
    final CollectionActivity$1 handler;

    CollectionActivity$1$2(CollectionActivity$1 handler) {
        this.handler = handler;
    }

    public void onFlishOnclik() {
        handler.activity.finish();
    }
}
