/*
 * Job dialog callback: the tapped row i is kept as a decimal string in jobIndex, while the label
 * from jobNames is shown.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.DialogInterface;

class MemAddActivity$6 implements android.content.DialogInterface.OnClickListener {
	final MemAddActivity activity;

	public void onClick(DialogInterface dialoginterface, int i) {
		activity.jobIndex = String.valueOf(i);
		activity.jobText.setText(activity.jobNames[i]);
	}

	MemAddActivity$6(MemAddActivity memaddactivity) {
		activity = memaddactivity;
	}
}
