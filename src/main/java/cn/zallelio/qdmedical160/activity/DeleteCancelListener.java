/*
 * Negative-button handler for the delete-photo confirmation: it only dismisses the dialog and
 * leaves the attached photos untouched.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
	final GridItemClickListener itemListener;

	DeleteCancelListener(GridItemClickListener itemListener) {
		super();
		this.itemListener = itemListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
	}
}
