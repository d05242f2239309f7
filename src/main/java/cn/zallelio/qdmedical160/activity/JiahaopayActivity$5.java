/*
 * Back link listener that finishes the confirmation screen.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

class JiahaopayActivity$5 implements View.OnClickListener {
	
	final JiahaopayActivity activity;
	
	JiahaopayActivity$5(final JiahaopayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View arg0) {

		activity.finish();
	}

}
