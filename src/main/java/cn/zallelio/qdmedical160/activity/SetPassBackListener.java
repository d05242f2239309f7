/*
 * Closes the password screen from the header back button without sending anything.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

class SetPassBackListener implements View.OnClickListener {
	SetPassBackListener(SetPassActivity context) {
		activity = context;
	}

	final SetPassActivity activity;

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
