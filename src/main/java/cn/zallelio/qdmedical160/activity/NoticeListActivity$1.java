/*
 * Click handler for NoticeListActivity's return button that finishes the activity.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

class NoticeListActivity$1 implements View.OnClickListener {
    final NoticeListActivity activity;

    NoticeListActivity$1(NoticeListActivity noticelistactivity) {
        activity = noticelistactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
