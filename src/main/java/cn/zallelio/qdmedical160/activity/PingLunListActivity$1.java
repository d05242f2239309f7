/*
 * Receives comment-list responses and updates the list. Code 1 comes from a refresh and replaces
 * the comments list; code 2 comes from load-more and appends the parsed page. Both first stop the
 * list's refresh and load-more indicators. Both return early without notifying the adapter when
 * the body is empty, and both turn pull-to-load-more on when more comments remain.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Handler;
import android.os.Message;

import cn.zallelio.qdmedical160.data.PinglunItem;
import cn.zallelio.qdmedical160.network.GetPinglunReq;
import cn.zallelio.qdmedical160.until.Until;

import java.util.List;

class PingLunListActivity$1 extends Handler {
    final PingLunListActivity activity;

    PingLunListActivity$1(final PingLunListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1:
                activity.listView.stopRefresh();
                activity.listView.stopLoadMore();
                if (!Until.isNullOrEmpty(((String) msg.obj))) {
                    activity.comments = GetPinglunReq.parsePinglunList(((String) msg.obj));
                    // The first item's count is compared with how many comments are held: a count
                    // of 25 with 10 loaded enables load-more, while 10 with 10 does not. The count
                    // is parsed with Integer.valueOf, so a non-numeric value throws.
                    if (activity.comments.size() > 0 && (Integer.valueOf(activity.comments.get(0).getCount())).intValue() > (Integer.valueOf(activity.comments.size())).intValue()) {
                        activity.listView.setPullLoadEnable(true);
                    }
                    activity.listView.setEmptyView(activity.emptyView);
                } else {
                    return;
                }
                activity.commentAdapter.notifyDataSetChanged();
                break;
            case 2:
                activity.listView.stopRefresh();
                activity.listView.stopLoadMore();
                // Load-more is switched off before appending, so it stays off unless the check
                // below finds more remaining.
                activity.listView.setPullLoadEnable(false);
                if (!Until.isNullOrEmpty(((String) msg.obj))) {
                    final List<PinglunItem> comments = activity.comments;
                    comments.addAll(GetPinglunReq.parsePinglunList(((String) msg.obj)));
                    if ((Integer.valueOf(activity.comments.get(0).getCount())).intValue() > (Integer.valueOf(activity.comments.size())).intValue()) {
                        activity.listView.setPullLoadEnable(true);
                    }
                } else {
                    return;
                }
                activity.commentAdapter.notifyDataSetChanged();
                break;
        }
    }
}
