/*
 * Accept button listener. It returns RESULT_OK (-1) with no data and closes the notice screen.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

class QuhaoNotice$2 implements View.OnClickListener {
	final QuhaoNotice activity;

	QuhaoNotice$2(QuhaoNotice activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.setResult(-1, null);
		activity.finish();
	}
}
