/*
 * Retry callback for the failed-submit dialog: it reaches the activity through the owning handler
 * and calls submit again.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.callback.ICallback;

class MemAddActivity$1$1 implements ICallback {
	final MemAddActivity$1 handler;
	
	public void onFlishOnclik() {
		this.handler.activity.submit();
	}

	MemAddActivity$1$1(MemAddActivity$1 memaddactivity$1)
	{
		handler = memaddactivity$1;
	}
}
