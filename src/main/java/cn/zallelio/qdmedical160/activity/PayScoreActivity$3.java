/*
 * Back handler for the score-payment page; it just finishes the activity, returning to the
 * previous screen.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

class PayScoreActivity$3 implements View.OnClickListener {
	final PayScoreActivity activity;
	
	PayScoreActivity$3(final PayScoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
