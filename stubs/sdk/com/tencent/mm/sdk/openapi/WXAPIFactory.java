// Stand-in for the WeChat SDK's WXAPIFactory: share requests are accepted and kept; a pay request is always
// answered "cancelled" (unpaid).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
	/** The last request sent to WeChat (not a real SDK member; for reading back). */
	public static BaseReq lastReq;

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				lastReq = req;
				if (req instanceof PayReq) {
					// WeChat answers by starting the app's <package>.wxapi.WXPayEntryActivity, when the app declares one.
					String pkg = context.getPackageName();
					Intent answer = new Intent().setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity")
							.putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX)
							.putExtra("_wxapi_baseresp_errcode", -2)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if (context.getPackageManager().resolveActivity(answer, 0) != null)
						context.startActivity(answer);
				}
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || intent.getIntExtra("_wxapi_command_type", 0) != ConstantsAPI.COMMAND_PAY_BY_WX)
					return false;
				PayResp resp = new PayResp();
				resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", -2);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
