/*
 * On what 2 with a non-empty body, replaces depList with the departments parsed for the selected
 * class id and category number, then redraws the department list; any other message is ignored.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Handler;
import android.os.Message;

import cn.zallelio.qdmedical160.network.FenyuanReq;
import cn.zallelio.qdmedical160.until.Until;

class FenYuan_Activity$DepsHandler extends Handler {

final FenYuan_Activity activity;

FenYuan_Activity$DepsHandler(FenYuan_Activity fenyuan_activity) {
	
	activity = fenyuan_activity;
}

@Override
public void handleMessage(Message msg) {

	switch (msg.what) {
	case 2:
		if (!Until.isNullOrEmpty((String) msg.obj)) {
			activity.depList = FenyuanReq.parseDepList((String) msg.obj,
					activity.selectedClassId,
					activity.selectedCatNo);
			activity.depListAdapter.notifyDataSetChanged();
		}
		break;
	default:
		break;
	}
}
}
