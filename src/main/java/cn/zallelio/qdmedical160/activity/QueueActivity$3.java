/*
 * Refresh button listener. It resends the code 0 queue-info request with yuyueItem's ids, so the
 * handler overwrites the number and wait time with the new reply.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

import cn.zallelio.qdmedical160.network.OrderDetailReq;

class QueueActivity$3 implements View.OnClickListener {
	final QueueActivity activity;

	QueueActivity$3(QueueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		OrderDetailReq.requestQueueInfo(activity.mContext, 0,
				activity.yuyueItem.getUnit_id(), activity.yuyueItem.getDep_id(),
				activity.yuyueItem.getDoctor_id(), activity.yuyueItem
						.getYuyue_id(), true, false, activity.handler);
	}
}
