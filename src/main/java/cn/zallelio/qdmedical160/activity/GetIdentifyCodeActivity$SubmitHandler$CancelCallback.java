/*
 * Dialog callback that runs no action of its own and leaves the activity open; SubmitHandler
 * passes it as the first action of its failure dialog.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.callback.ICallback;

class GetIdentifyCodeActivity$SubmitHandler$CancelCallback implements
					ICallback {

				final GetIdentifyCodeActivity$SubmitHandler handler;
		
GetIdentifyCodeActivity$SubmitHandler$CancelCallback(GetIdentifyCodeActivity$SubmitHandler submithandler) {
					
					handler = submithandler;
				}

				@Override
				public void onFlishOnclik() {
				}
			}
