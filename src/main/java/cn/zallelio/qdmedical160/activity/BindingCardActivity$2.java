package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.network.HosHomePageReq;

class BindingCardActivity$2 implements ICallback {
    final BindingCardActivity activity;

    BindingCardActivity$2(BindingCardActivity activity) {
        this.activity = activity;
    }

    /**
     * Confirmed delete: unbinds the edited card. The reply reaches the handler as what 2.
     */
    @Override
    public void onFlishOnclik() {
        HosHomePageReq.requestUnbindCard(activity.context, activity.unitId, activity.memberId, activity.memId,
                2, true, false, activity.handler);
    }
}
