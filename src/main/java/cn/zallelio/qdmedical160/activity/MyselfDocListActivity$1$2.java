/*
 * Cancel callback for the load-failure dialog, which closes the doctor list activity instead of
 * retrying.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.callback.ICallback;

class MyselfDocListActivity$1$2 implements ICallback {
	final MyselfDocListActivity$1 outer;

	MyselfDocListActivity$1$2(MyselfDocListActivity$1 handler) {
		super();
		outer = handler;
	}

	@Override
	public void onFlishOnclik() {
		// 关闭页面操作
		outer.outer.finish();
	}
}
