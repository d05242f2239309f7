/*
 * Marriage dialog callback: the tapped row i is kept as text in marriageIndex ("0" or "1") and
 * shown with the matching marriageNames label.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.DialogInterface;

class MemAddActivity$4 implements android.content.DialogInterface.OnClickListener {
	final MemAddActivity activity;

	public void onClick(DialogInterface dialoginterface, int i) {
		activity.marriageIndex = String.valueOf(i);
		activity.marriageText.setText(activity.marriageNames[i]);
	}

	MemAddActivity$4(MemAddActivity memaddactivity) {
		activity = memaddactivity;
	}
}
