// Stand-in for the Baidu push SDK's PushConstants.
package com.baidu.android.pushservice;

public class PushConstants {
	public static final int LOGIN_TYPE_API_KEY = 0;
	/** The broadcast by which the push service hands a message to the app. */
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	/** Its extra: the message text. */
	public static final String EXTRA_PUSH_MESSAGE_STRING = "message_string";
}
