/*
 * Callback created inside the activity's handler; firing it issues one request and leaves all
 * reply processing to that handler, so nothing here touches the views.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.network.UserReq;

class BindingCardActivity$1$6 implements ICallback {
    final BindingCardActivity$1 outer;

    BindingCardActivity$1$6(BindingCardActivity$1 outer) {
        this.outer = outer;
    }

    /**
     * Starts UserReq.requestUserInfoType1. Its reply is delivered to the activity's handler.
     */
    @Override
    public void onFlishOnclik() {
        UserReq.requestUserInfoType1(outer.activity.context, true, outer.activity.handler);
    }
}
