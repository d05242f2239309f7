// Stand-in for the WeChat SDK's IWXAPIEventHandler (receives WeChat's answers in the app's wxapi entry activity).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
	void onResp(BaseResp resp);
}
