/*
 * Back link listener that finishes the body-part selection screen.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

class JibingActivity$1 implements View.OnClickListener {
	
	final JibingActivity activity;
	
	JibingActivity$1(final JibingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View arg0) {
		
		activity.finish();
	}

}
