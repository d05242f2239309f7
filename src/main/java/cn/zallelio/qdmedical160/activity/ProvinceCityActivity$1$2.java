/*
 * Cancel action for the same failure dialog. It only closes the city picker, so no result is set.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.callback.ICallback;

class ProvinceCityActivity$1$2 implements ICallback {
	final ProvinceCityActivity$1 parent;

	ProvinceCityActivity$1$2(ProvinceCityActivity$1 parent) {
		this.parent = parent;
	}

	@Override
	public void onFlishOnclik() {
		parent.activity.finish();
	}
}
