/*
 * Save button listener; each tap runs the activity's validation and submit path once.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

class MemAddActivity$3 implements android.view.View.OnClickListener {
	final MemAddActivity activity;

	public void onClick(View view) {
		activity.submit();
	}

	MemAddActivity$3(MemAddActivity memaddactivity) {
		activity = memaddactivity;
	}
}
