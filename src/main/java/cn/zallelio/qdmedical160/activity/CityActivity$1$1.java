/*
 * Retry action for the dialog shown when loading cities fails. It requests the full city list and
 * sends the result to the activity's cityHandler.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.network.CityReq;

class CityActivity$1$1 implements ICallback {
    final CityActivity$1 handler;

    CityActivity$1$1(CityActivity$1 handler) {
        this.handler = handler;
    }

    public void onFlishOnclik() {
        CityReq.requestAllCities(handler.activity.activity, true, handler.activity.cityHandler);
    }
}
