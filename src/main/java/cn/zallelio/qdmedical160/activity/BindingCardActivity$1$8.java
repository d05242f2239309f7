/*
 * Dialog button listener with the same effect as BindingCardActivity$1$2: it dismisses the dialog
 * and, only for list-item entry, finishes with RESULT_OK and an intent naming MemEditActivity.
 */
package cn.zallelio.qdmedical160.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class BindingCardActivity$1$8 implements android.content.DialogInterface.OnClickListener {
    final BindingCardActivity$1 outer;

    BindingCardActivity$1$8(BindingCardActivity$1 outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (outer.activity.isFromListItem) {
            Intent intent = new Intent(outer.activity.context, MemEditActivity.class);
            outer.activity.setResult(Activity.RESULT_OK, intent);
            outer.activity.finish();
        }
    }
}
