/*
 * Dialog button listener owned by the activity's handler: it dismisses the dialog and then closes
 * the screen in a way that depends on where the screen was opened from.
 */
package cn.zallelio.qdmedical160.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class BindingCardActivity$1$1 implements android.content.DialogInterface.OnClickListener {
    final BindingCardActivity$1 outer;

    BindingCardActivity$1$1(BindingCardActivity$1 outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Entry flags are tested in this order and only the first true one acts; member-edit entry
        // returns RESULT_OK with an intent naming MemEditActivity.
        if (outer.activity.isFromMemEdit) {
            Intent intent = new Intent(outer.activity.context, MemEditActivity.class);
            outer.activity.setResult(Activity.RESULT_OK, intent);
            outer.activity.finish();
        } else {
            // Service entry closes without setting any result.
            if (outer.activity.isFromService) {
                outer.activity.finish();
            } else {
                // Take-number and order entries return isSuccess under IsSuccess; with no flag set
                // the dialog just closes and the screen stays open.
                if (outer.activity.isFromTakeNo) {
                    Intent intent = new Intent();
                    intent.putExtra("IsSuccess", outer.activity.isSuccess);
                    outer.activity.setResult(Activity.RESULT_OK, intent);
                    outer.activity.finish();
                } else {
                    if (outer.activity.isFromOrder) {
                        Intent intent = new Intent();
                        intent.putExtra("IsSuccess", outer.activity.isSuccess);
                        outer.activity.setResult(Activity.RESULT_OK, intent);
                        outer.activity.finish();
                    }
                }
            }
        }
    }
}
