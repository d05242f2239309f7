/*
 * Copy action in the comment popup; it closes the popup, puts the selected comment's text on the
 * clipboard through the android.text ClipboardManager, then confirms with a toast.
 */
package cn.zallelio.qdmedical160.activity;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

class PingLunListActivity$2 implements View.OnClickListener {
    final PingLunListActivity activity;

    PingLunListActivity$2(final PingLunListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final ClipboardManager clip;
        activity.actionPopup.dismiss();
        clip = ((ClipboardManager) activity.getSystemService("clipboard"));
        clip.setText(activity.comments.get(activity.selectedIndex).getContent());
        Toast.makeText(activity.activity, "内容已复制", Toast.LENGTH_SHORT).show();
    }
}
