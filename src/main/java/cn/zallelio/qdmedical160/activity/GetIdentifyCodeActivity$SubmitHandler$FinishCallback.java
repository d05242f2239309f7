/*
 * Dialog callback that finishes the GetIdentifyCodeActivity reached through the given
 * SubmitHandler; it is the second action of that handler's failure dialog.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.callback.ICallback;

class GetIdentifyCodeActivity$SubmitHandler$FinishCallback implements
					ICallback {

				final GetIdentifyCodeActivity$SubmitHandler handler;
		
GetIdentifyCodeActivity$SubmitHandler$FinishCallback(GetIdentifyCodeActivity$SubmitHandler submithandler) {
					
					handler = submithandler;
				}

				@Override
				public void onFlishOnclik() {

					handler.activity.finish();

				}
			}
