/*
 * Handles the doctor-list response sent to the activity's messageHandler: what 1 carries the
 * response string in obj, and other codes are ignored.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.zallelio.qdmedical160.data.DoctorItem;
import cn.zallelio.qdmedical160.network.ZixunDocListReq;
import cn.zallelio.qdmedical160.until.Until;

import java.util.ArrayList;

class MyselfDocListActivity$1 extends Handler {
	final MyselfDocListActivity outer;

	MyselfDocListActivity$1(MyselfDocListActivity activity) {
		super();
		outer = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (!Until.isNullOrEmpty((String) msg.obj)) {
				// Replaces the list that the adapter reads on each call; a null parse becomes an
				// empty list.
				outer.doctorItems = ZixunDocListReq.parseDoctorListWithSurplus((String) msg.obj);
				if (outer.doctorItems == null) {
					outer.doctorItems = new ArrayList<DoctorItem>();
				}
				if (outer.doctorItems != null && outer.doctorItems.size() > 0) {
					outer.adapter.notifyDataSetChanged();

				}
				// An empty result shows emptyView with its message.
				if (outer.doctorItems.size() <= 0) {
					outer.emptyView.setVisibility(View.VISIBLE);
					outer.emptyView.setText("亲， 您还没有私人医生哦!");
					outer.listView.setEmptyView(outer.emptyView);
				}
			} else {
				// A null or empty response offers a retry ($1$1) or closing the page ($1$2).
				Until.showDialogWithCallbacks(outer.activity, "获取咨询信息失败，是否重新获取", "提示", "确定", "取消",
						new MyselfDocListActivity$1$1(this), new MyselfDocListActivity$1$2(this));
			}
			break;
		default:
			break;
		}
	};
}
