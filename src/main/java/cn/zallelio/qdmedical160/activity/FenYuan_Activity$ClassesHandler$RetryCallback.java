/*
 * Dialog callback that sends the department-group request again for the same unitId and routes the
 * reply back to classesHandler, so a retry goes through the same handling as the first load.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.network.FenyuanReq;

class FenYuan_Activity$ClassesHandler$RetryCallback implements ICallback {
	
final FenYuan_Activity$ClassesHandler handler;

FenYuan_Activity$ClassesHandler$RetryCallback(FenYuan_Activity$ClassesHandler classeshandler) {
	
	handler = classeshandler;
}

@Override
public void onFlishOnclik() {

	FenyuanReq.requestDepGroup(handler.activity.activity, handler.activity.unitId, true,
			handler.activity.classesHandler);

}
}
