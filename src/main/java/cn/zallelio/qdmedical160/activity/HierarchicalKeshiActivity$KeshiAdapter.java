/*
 * Lists the top-level departments held in the activity's categories field, one row each, and
 * highlights the row at selectedIndex. The activity calls setSelectedIndex when a category with
 * children is tapped, and the redraw repaints every row's background.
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

public class HierarchicalKeshiActivity$KeshiAdapter extends BaseAdapter {
	final HierarchicalKeshiActivity activity;
	private LayoutInflater inflater; // 得到一个LayoutInfalter对象用来导入布局。
	/**
	 * Starts at 0, matching the activity filling the child list from the first category.
	 */
	private int selectedIndex = 0;

	public HierarchicalKeshiActivity$KeshiAdapter(HierarchicalKeshiActivity activity, Context context) {
		super();
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	private KeShiItem getItemAt(int position) {
		return activity.categories.get(position);
	}

	public final void setSelectedIndex(int index) {
		selectedIndex = index;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return activity.categories.size();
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
	public boolean isEnabled(int position) {
		// Rows whose view type is 1 cannot be clicked; all other rows use the default rule.
		return getItemViewType(position) == 1 ? false : super
				.isEnabled(position);
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {

		view = inflater.inflate(R.layout.category_list_item, parent, false);
		TextView title = (TextView) view.findViewById(R.id.catTitle);

		title.setText(getItemAt(pos).getCatName());

		// Both branches set a colour, so every newly inflated row gets an explicit background.
		if (pos == selectedIndex) {
			view.setBackgroundColor(activity.getResources()
					.getColor(R.color.palegreen));
		} else {
			view.setBackgroundColor(activity.getResources()
					.getColor(R.color.LightWhite2));
		}
		return view;
	}
}
