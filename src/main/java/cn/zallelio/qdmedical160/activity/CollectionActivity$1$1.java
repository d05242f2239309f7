/*
 * Retry action for the dialog shown when loading the follow list fails. It requests the list again
 * and delivers the reply to the activity's collectionHandler.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.network.CollectionReq;

class CollectionActivity$1$1 implements ICallback {
    final CollectionActivity$1 handler;

    CollectionActivity$1$1(CollectionActivity$1 handler) {
        this.handler = handler;
    }

    public void onFlishOnclik() {
        CollectionReq.requestCollections(handler.activity.activity, true, handler.activity.collectionHandler);
    }
}
