/*
 * Message handler for JibingdetailActivity. Its switch has no cases, so handleMessage takes no
 * action for any what value.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Handler;
import android.os.Message;

class JibingdetailActivity$1 extends Handler {
	
	final JibingdetailActivity activity;
	
	JibingdetailActivity$1(final JibingdetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		
		}
	}

}
