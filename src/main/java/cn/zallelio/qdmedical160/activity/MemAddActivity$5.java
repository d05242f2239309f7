/*
 * Blood type dialog callback: unlike marriage and job, it keeps the label itself, so
 * bloodTypeValue becomes A, B, AB or O and not an index.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.DialogInterface;

class MemAddActivity$5 implements android.content.DialogInterface.OnClickListener {
	final MemAddActivity activity;

	public void onClick(DialogInterface dialoginterface, int i) {
		activity.bloodTypeValue = activity.bloodTypeNames[i];
		activity.bloodTypeText.setText(activity.bloodTypeNames[i]);
	}

	MemAddActivity$5(MemAddActivity memaddactivity) {
		activity = memaddactivity;
	}
}
