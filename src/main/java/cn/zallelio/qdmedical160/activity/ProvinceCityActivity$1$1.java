/*
 * Retry action for the failure dialog of the province and city list. It resends the province and
 * city request, and the reply comes back to the same activity handler.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.network.CityReq;

class ProvinceCityActivity$1$1 implements ICallback {
	final ProvinceCityActivity$1 parent;

	ProvinceCityActivity$1$1(ProvinceCityActivity$1 parent) {
		this.parent = parent;
	}

	@Override
	public void onFlishOnclik() {
		CityReq.requestProvinceCities(parent.activity.mContext, true,
				parent.activity.handler);
	}
}
