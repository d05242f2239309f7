/*
 * Opens NoticeActivity for the tapped notice in NoticeListActivity's list.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class NoticeListActivity$2 implements AdapterView.OnItemClickListener {
    final NoticeListActivity activity;

    NoticeListActivity$2(NoticeListActivity noticelistactivity) {
        activity = noticelistactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        Intent intent = new Intent(activity.self, cn.zallelio.qdmedical160.activity.NoticeActivity.class);
        // Position i indexes notices directly; this matches the adapter, which maps row i to
        // notices.get(i). The item is passed as a Serializable extra under the key NoticeActivity
        // reads.
        intent.putExtra("item", activity.notices.get(i));
        activity.startActivity(intent);
    }
}
