/*
 * Handles the success dialog's button: it opens the consultation list screen, then resets every
 * form field so the next question starts blank.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.zallelio.qdmedical160.R;

class SuccessDialogListener implements DialogInterface.OnClickListener {
	final ResultHandler resultHandler;

	SuccessDialogListener(ResultHandler resultHandler) {
		this.resultHandler = resultHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
		Intent intent = new Intent(resultHandler.activity.mContext,MyZixun_Activity.class);
		resultHandler.activity.startActivity(intent);
		resultHandler.activity.ageEdit.setText("");
		resultHandler.activity.maleRadio.setChecked(false);
		resultHandler.activity.femaleRadio.setChecked(false);
		resultHandler.activity.contentEdit.setText("");
		// Clearing deptNo makes the department check in SubmitClickListener fail until a
		// department is picked again.
		resultHandler.activity.deptNo = "";
		resultHandler.activity.deptText.setText("");
		// The optional section is collapsed and its arrow set to the normal icon, the same
		// collapsed state ToggleLayoutListener produces.
		resultHandler.activity.findViewById(R.id.select_service).setVisibility(View.GONE);
		((ImageView) resultHandler.activity.findViewById(R.id.select_jiantou)).setImageDrawable(resultHandler.activity.getResources().getDrawable(R.drawable.icon_arrow_normal));
	}
}
