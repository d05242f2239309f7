// Stand-in for the Baidu push SDK's receiver base class: hands the text of the push service's message
// broadcast (PushConstants.ACTION_MESSAGE) to the app's onMessage.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (PushConstants.ACTION_MESSAGE.equals(intent.getAction()))
			onMessage(context, intent.getStringExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING));
	}

	public abstract void onMessage(Context context, String message);
}
