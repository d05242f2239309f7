/*
 * Submit button listener. It sends the ids and texts copied from the intent, plus the currently
 * chosen memberId, and the reply is delivered to submitHandler, which is a JiahaopayActivity$1.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

import cn.zallelio.qdmedical160.network.DoSubmitReq;

class JiahaopayActivity$4 implements View.OnClickListener {
	
	final JiahaopayActivity activity;
	
	JiahaopayActivity$4(final JiahaopayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View arg0) {

		DoSubmitReq.requestSubmit(this.activity.activity, this.activity.unitId, this.activity.schId, this.activity.detailId, this.activity.againFlag,this.activity.intentType, this.activity.illName, 
							this.activity.lastUnit, this.activity.moreInfo, this.activity.memberId, this.activity.doctorId, true, this.activity.submitHandler);
	}

}
