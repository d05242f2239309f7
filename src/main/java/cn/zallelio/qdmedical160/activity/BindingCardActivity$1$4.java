/*
 * Callback that resends the bind-card request straight away with the current hospital, appointment
 * id, member, typed card number and checkFlag, plus "0" and the activity's handler; unlike
 * submitBinding it runs no empty-field checks first.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.network.HosHomePageReq;

class BindingCardActivity$1$4 implements ICallback {
    final BindingCardActivity$1 outer;

    BindingCardActivity$1$4(BindingCardActivity$1 outer) {
        this.outer = outer;
    }

    @Override
    public void onFlishOnclik() {
        HosHomePageReq.requestBindCard(outer.activity.context, outer.activity.unitId, outer.activity
                        .yuyueId, outer.activity.memberId, outer.activity.etCardNum.getText().toString(), "0", outer.activity
                        .checkFlag, 0, true, false, outer.activity.handler);
    }
}
