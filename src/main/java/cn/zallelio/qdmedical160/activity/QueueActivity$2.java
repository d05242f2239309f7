/*
 * Back button listener that closes the queue screen without setting a result.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

class QueueActivity$2 implements View.OnClickListener {
	final QueueActivity activity;

	QueueActivity$2(QueueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
