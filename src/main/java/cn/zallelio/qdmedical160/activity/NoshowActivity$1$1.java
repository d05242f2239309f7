/*
 * Retry callback for the load-failure dialog in NoshowActivity's handler; confirming the dialog
 * repeats the missed-appointment request.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.network.OrderDetailReq;

class NoshowActivity$1$1 implements ICallback {
    final NoshowActivity$1 owner;

    NoshowActivity$1$1(NoshowActivity$1 noshowactivity$1) {
        owner = noshowactivity$1;
    }

    @Override
    public void onFlishOnclik() {
        // Uses the same arguments as NoshowActivity.onCreate, and the reply goes back to the same
        // handler.
        OrderDetailReq.requestQueueMiss(owner.activity.mContext, 1, true, false, owner.activity.handler);
    }
}
