/*
 * List adapter that shows the title and time of each notice, reading NoticeListActivity's notices
 * field on every call. Because it never caches the list, reassigning that field and then calling
 * notifyDataSetChanged is enough to show new data.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;

public class NoticeListActivity$MyAdapter extends BaseAdapter {
    final NoticeListActivity activity;

    private LayoutInflater inflater;


    public NoticeListActivity$MyAdapter(NoticeListActivity noticelistactivity, Context context)
    {
        super();
        activity = noticelistactivity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        // Reads the live field, so the count follows whatever list the activity holds now.
        return activity.notices.size();
    }

    @Override
    public Object getItem(int i)
    {
        // Returns no item; callers index activity.notices themselves, as NoticeListActivity$2
        // does.
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        // A new row is inflated on every call and the recycled view is ignored.
        View row = inflater.inflate(R.layout.item_news, null);
        TextView titleText = (TextView)row.findViewById(R.id.id_title);
        TextView timeText = (TextView)row.findViewById(R.id.id_time);
        titleText.setText(activity.notices.get(i).getTitle());
        timeText.setText(activity.notices.get(i).getTime());
        return row;
    }
}
