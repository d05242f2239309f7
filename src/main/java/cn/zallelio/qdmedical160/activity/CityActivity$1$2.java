/*
 * Cancel action for the city-load failure dialog. It closes CityActivity without a city being
 * chosen.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.callback.ICallback;

class CityActivity$1$2 implements ICallback {
    final CityActivity$1 handler;

    CityActivity$1$2(CityActivity$1 handler) {
        this.handler = handler;
    }

    public void onFlishOnclik() {
        handler.activity.finish();
    }
}
