/*
 * Back button listener that closes the notice screen with no result set.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

class QuhaoNotice$1 implements View.OnClickListener {
	final QuhaoNotice activity;

	QuhaoNotice$1(QuhaoNotice activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
