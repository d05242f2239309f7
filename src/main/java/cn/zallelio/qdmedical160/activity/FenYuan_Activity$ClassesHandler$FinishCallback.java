/*
 * Dialog callback that finishes the FenYuan_Activity reached through the given ClassesHandler; it
 * is the second action of the load-failure dialog.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.callback.ICallback;

class FenYuan_Activity$ClassesHandler$FinishCallback implements ICallback {
	
final FenYuan_Activity$ClassesHandler handler;

FenYuan_Activity$ClassesHandler$FinishCallback(FenYuan_Activity$ClassesHandler classeshandler) {
	
	handler = classeshandler;
}

@Override
public void onFlishOnclik() {

	handler.activity.finish();

}
}
