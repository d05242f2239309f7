/*
 * Retry action for a failed code 1 reply. It resends the by-yuyue request with the unitId and
 * yuyueId fields, which only the HosHomePageTakeNo launch path sets.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.network.OrderDetailReq;

class QueueActivity$1$2 implements ICallback {
	final QueueActivity$1 parent;

	QueueActivity$1$2(QueueActivity$1 parent) {
		this.parent = parent;
	}

	@Override
	public void onFlishOnclik() {
		OrderDetailReq.requestQueueByYuyue(parent.activity.mContext, 1,
				parent.activity.unitId, parent.activity.yuyueId, true, false,
				parent.activity.handler);
	}
}
