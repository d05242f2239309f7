/*
 * Retry callback for the load-failure dialog: it requests the doctor list again, and the result
 * goes to the same messageHandler that showed the dialog.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.network.ZixunDocListReq;

class MyselfDocListActivity$1$1 implements ICallback {
	final MyselfDocListActivity$1 outer;

	MyselfDocListActivity$1$1(MyselfDocListActivity$1 handler) {
		super();
		outer = handler;
	}

	@Override
	public void onFlishOnclik() {
		ZixunDocListReq.requestMyDoctors(outer.outer.activity, true, outer.outer.messageHandler);
	}
}
