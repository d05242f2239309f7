/*
 * Cancel action for the same dialog. It closes the phone-entry activity instead of retrying the
 * SMS request.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.callback.ICallback;

class CheckPaypasswordActivity$1$2 implements ICallback {
    final CheckPaypasswordActivity$1 handler;

    CheckPaypasswordActivity$1$2(CheckPaypasswordActivity$1 handler) {
        this.handler = handler;
    }

    public void onFlishOnclik() {
        handler.activity.finish();
    }
}
