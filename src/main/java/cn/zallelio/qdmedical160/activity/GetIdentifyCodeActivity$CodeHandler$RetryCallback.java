/*
 * Dialog callback that repeats the score request through UserReq and sends the reply to the
 * activity's codeHandler, so a failed load runs the same handling again.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.network.UserReq;

class GetIdentifyCodeActivity$CodeHandler$RetryCallback implements
						ICallback {
				
				final GetIdentifyCodeActivity$CodeHandler handler;
		
GetIdentifyCodeActivity$CodeHandler$RetryCallback(GetIdentifyCodeActivity$CodeHandler codehandler) {
					
					handler = codehandler;
				}

				@Override
				public void onFlishOnclik() {

					UserReq.requestScore(handler.activity.activity,
							true, handler.activity.codeHandler);
				}
			}
