/*
 * Button callbacks of the dialog shown for an expired doctor: confirm opens
 * RechargeMyselfDocAcyivity with the selected item, and cancel still opens the chat through
 * startChat.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;

import cn.zallelio.qdmedical160.adapter.MyDialog3;

class MyselfDocListActivity$3 implements MyDialog3.setClick {
	final MyselfDocListActivity outer;

	MyselfDocListActivity$3(MyselfDocListActivity activity) {
		super();
		outer = activity;
	}

	@Override
	public final void onConfirm() {
		Intent intent = new Intent(outer.activity, RechargeMyselfDocAcyivity.class);
		intent.putExtra("item", outer.selectedItem);
		outer.startActivity(intent);
	}

	@Override
	public final void onCancel() {
		outer.startChat();
	}
}
