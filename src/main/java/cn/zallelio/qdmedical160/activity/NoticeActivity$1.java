/*
 * Click handler for NoticeActivity's return button that finishes the activity.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

class NoticeActivity$1 implements View.OnClickListener {
    final NoticeActivity activity;

    NoticeActivity$1(NoticeActivity noticeactivity) {
        activity = noticeactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
