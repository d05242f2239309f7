/*
 * Connects the retry dialog's callback to the page: onFlishOnclik reruns loadOnlinePayList through
 * the handler's activity.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.callback.ICallback;

class RetryCallback implements ICallback {
	OnlinePayHandler outerHandler;
	RetryCallback(OnlinePayHandler outerHandler) {
		this.outerHandler = outerHandler;
	}
	
	@Override
	public void onFlishOnclik() {
		outerHandler.activity.loadOnlinePayList();
	}

}
