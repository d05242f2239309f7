/*
 * Share action in the comment popup; it swaps the action popup for the full-screen share popup,
 * centred over the list.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.Gravity;
import android.view.View;

class PingLunListActivity$3 implements View.OnClickListener {
    final PingLunListActivity activity;

    PingLunListActivity$3(final PingLunListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.actionPopup.dismiss();
        activity.sharePopup.showAtLocation(activity.listView, Gravity.CENTER, 0, 0);
    }
}
