/*
 * WeChat share option; it closes the share popup and opens ShareWXActivity with the selected
 * comment's text, sending no type extra, unlike the moments option, which sends type 1.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.view.View;

class PingLunListActivity$5 implements View.OnClickListener {
    final PingLunListActivity activity;

    PingLunListActivity$5(final PingLunListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Intent intent;
        activity.sharePopup.dismiss();
        intent = new Intent(activity.activity, ShareWXActivity.class);
        intent.putExtra("content", activity.comments.get(activity.selectedIndex).getContent());
        activity.startActivity(intent);
    }
}
