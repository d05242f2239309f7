/*
 * Retry action for a failed code 0 reply. It resends the queue-info request with the unit,
 * department, doctor and yuyue ids from the activity's yuyueItem, so the reply returns to the same
 * handler.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.network.OrderDetailReq;

class QueueActivity$1$1 implements ICallback {
	final QueueActivity$1 parent;

	QueueActivity$1$1(QueueActivity$1 parent) {
		this.parent = parent;
	}

	@Override
	public void onFlishOnclik() {
		OrderDetailReq.requestQueueInfo(parent.activity.mContext, 0,
				parent.activity.yuyueItem.getUnit_id(), parent.activity.yuyueItem
						.getDep_id(),
				parent.activity.yuyueItem.getDoctor_id(),
				parent.activity.yuyueItem.getYuyue_id(), true, false,
				parent.activity.handler);
	}
}
