/*
 * Negative button of the member picker; it only dismisses the dialog, so the previous selection
 * and memberId stay as they were.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.DialogInterface;

class JiahaopayActivity$3$2 implements DialogInterface.OnClickListener {
	
	final JiahaopayActivity$3 handler;
	
	JiahaopayActivity$3$2(final JiahaopayActivity$3 handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(final DialogInterface arg0, final int arg1) {

		arg0.dismiss();
	}

}
