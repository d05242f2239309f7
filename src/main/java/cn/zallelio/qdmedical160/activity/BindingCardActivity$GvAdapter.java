/*
 * An adapter that draws the family-member grid straight from the activity's userList, showing each
 * member's true name on an unselected square. The handler replaces the list contents and sets a
 * new instance of this adapter.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;

/**
 * Family member grid: one square per member in userList, unselected until tapped ($1$5).
 */
class BindingCardActivity$GvAdapter extends BaseAdapter {
    final BindingCardActivity activity;

    BindingCardActivity$GvAdapter(BindingCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Reads userList on every call, so the count follows the latest clear and addAll.
        return activity.userList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, not member ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity.context).inflate(R.layout.binding_gv_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_gv_name)).setText(activity.userList.get(position).getTruename());
        // Every bind, recycled views included, resets the square to unselected, so a selection
        // drawn on a view is lost whenever the grid rebinds it.
        convertView.findViewById(R.id.squareImagView).setBackgroundResource(R.drawable.isselect_false);
        return convertView;
    }
}
