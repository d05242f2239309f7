/*
 * Cancel button of that failure dialog; it closes the confirmation screen instead of retrying.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.callback.ICallback;

class JiahaopayActivity$2$2 implements ICallback {
	
	final JiahaopayActivity$2 handler;
	
	JiahaopayActivity$2$2(final JiahaopayActivity$2 handler) {
		this.handler = handler;
	}

	@Override
	public void onFlishOnclik() {
		
		//点击取消，退出
		handler.activity.finish();
	}

}
