/*
 * Retry button of the dialog shown when loading the doctor confirmation fails. It repeats the same
 * confirm request, and the reply arrives at confirmHandler again as what=1.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.callback.ICallback;
import cn.zallelio.qdmedical160.network.DoConfirmReq;

class JiahaopayActivity$2$1 implements ICallback {
	
	final JiahaopayActivity$2 handler;
	
	JiahaopayActivity$2$1(final JiahaopayActivity$2 handler) {
		this.handler = handler;
	}
	
	@Override
	public void onFlishOnclik() {
		
		//点击重试，再获取医院信息
		DoConfirmReq.requestDoctorConfirm(handler.activity.activity, handler.activity.unitId, handler.activity.doctorId, handler.activity.depId, true, handler.activity.confirmHandler);
	}

}
