/*
 * Adapter that renders the activity's comments into rows. It reads activity.comments on every call
 * instead of keeping its own copy, so the handler can replace or extend that list and then call
 * notifyDataSetChanged. Each row shows the user name, time, content and an unreviewed marker, and
 * its action button opens the shared action popup for that position.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.PinglunItem;

public class PingLunListActivity$MyAdapter extends BaseAdapter {
    final PingLunListActivity activity;
    private LayoutInflater inflater;

    public PingLunListActivity$MyAdapter(final PingLunListActivity activity,
                                         final Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return activity.comments.size();
    }

    @Override
    public Object getItem(final int index) {
        return activity.comments.get(index);
    }

    @Override
    public long getItemId(final int item) {
        // Ids are plain positions, so they do not stay stable across refreshes.
        return item;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup viewgroup) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.layout_pinglun_item_layout, null);
        }
        // The listener is attached on every bind, not only on inflate, because a recycled row
        // would otherwise keep the position it was first built for.
        view.findViewById(R.id.rp_action_btn).setOnClickListener(new PingLunListActivity$MyAdapter$1(this, position));
        final PinglunItem item = activity.comments.get(position);
        final TextView userNameView = (TextView) view.findViewById(R.id.rp_doc_name);
        final TextView addTimeView = (TextView) view.findViewById(R.id.rp_add_time);
        view.findViewById(R.id.rp_action_hot).setVisibility(View.GONE);
        final TextView pinglunStatusView = (TextView) view.findViewById(R.id.rp_action_status);
        final TextView doctorNameView = (TextView) view.findViewById(R.id.rp_content);
        userNameView.setText(item.getUser_name());
        addTimeView.setText(item.getAdd_time());
        // Status "0" marks a comment as unreviewed; equals is called on the status, so a null
        // status would throw.
        if (item.getStatus().equals("0")) {
            pinglunStatusView.setText("(未审核)");
        } else {
            // 复用的视图需清除未审核标记
            pinglunStatusView.setText("");
        }
        doctorNameView.setText(item.getContent());
        return view;
    }
}
