/*
 * Shows the sub-departments of the selected category, one title per row. It holds the same list
 * object the activity fills, so the activity clears and refills that list and then calls
 * notifyDataSetChanged rather than passing a new list.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.KeShiItem;

import java.util.List;

public class HierarchicalKeshiActivity$KeshiChildAdapter extends BaseAdapter {
	final HierarchicalKeshiActivity activity;
	private LayoutInflater inflater; // 得到一个LayoutInfalter对象用来导入布局。
	/**
	 * The same object as the activity's childItems; it is never reassigned here.
	 */
	private List<KeShiItem> items;

	public HierarchicalKeshiActivity$KeshiChildAdapter(HierarchicalKeshiActivity activity,
			Context context, List<KeShiItem> list) {
		super();
		this.activity = activity;
		this.items = list;
		this.inflater = LayoutInflater.from(context);
	}

	private KeShiItem getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return getItemAt(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {

		// Inflated against the parent but not attached to it, so the list can lay it out itself.
		view = inflater.inflate(R.layout.kekeshi_listitem, parent, false);
		TextView title = (TextView) view.findViewById(R.id.keshiTitle);

		title.setText(getItemAt(pos).getCatName());

		return view;
	}
}
