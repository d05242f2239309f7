/*
 * Sex dialog callback for the two-row list: row 0 sets sexValue to "0" and the label 男, any other
 * row sets "1" and 女, then it closes the dialog.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.DialogInterface;

class MemAddActivity$8 implements android.content.DialogInterface.OnClickListener {
	final MemAddActivity activity;

	public void onClick(DialogInterface dialoginterface, int i) {
		if (i == 0) {
			activity.sexValue = "0";
			activity.sexText.setText("男");
		} else {
			activity.sexValue = "1";
			activity.sexText.setText("女");
		}

		dialoginterface.dismiss();
	}

	MemAddActivity$8(MemAddActivity memaddactivity) {
		activity = memaddactivity;
	}
}
