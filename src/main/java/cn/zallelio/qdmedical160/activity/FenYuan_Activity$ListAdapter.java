/*
 * Feeds catList into the category ListView and reads the activity's field on every call, so the
 * rows follow whichever list the handlers assigned last. Rows keep a ViewHolder in their view tag
 * for reuse.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.CatItem;

// listview adapter(cat 列表)
public class FenYuan_Activity$ListAdapter extends BaseAdapter {
	
final FenYuan_Activity activity;

public FenYuan_Activity$ListAdapter(FenYuan_Activity fenyuan_activity) {
	
	activity = fenyuan_activity;
}

@Override
public int getCount() {
	return activity.catList.size();
}

@Override
public Object getItem(int arg0) {
	return activity.catList.get(arg0);
}

@Override
public long getItemId(int arg0) {

	// The row position doubles as the id.
	return arg0;
}

@Override
public View getView(int arg0, View arg1, ViewGroup arg2) {
	FenYuan_Activity$ListAdapter$ViewHolder viewHolder = null;
	// The background is set only when a row is first inflated, so a reused row keeps the
	// background it was given for its earlier position.
	if (arg1 == null) {
		arg1 = LayoutInflater.from(activity.activity).inflate(
				R.layout.deptlist_item, null);

		RelativeLayout item = (RelativeLayout) arg1
				.findViewById(R.id.details_item_Layout);
		item.setBackgroundResource(R.drawable.dept_nor);

		// selectedPosition is written by the class grid's click listener, not by category taps, so
		// this highlight follows the grid's index.
		if (activity.selectedPosition == arg0) {
			item.setBackgroundResource(R.drawable.dept_selected);
		}

		viewHolder = new FenYuan_Activity$ListAdapter$ViewHolder(this);
		viewHolder.nameText = (TextView) arg1
				.findViewById(R.id.dept_item_nametext);

		arg1.setTag(viewHolder);
	} else {
		viewHolder = (FenYuan_Activity$ListAdapter$ViewHolder) arg1.getTag();
	}
	final CatItem catItem = activity.catList.get(arg0);

	viewHolder.nameText.setText(catItem.getCat_name());

	// Each row bind also asks the department adapter to redraw.
	activity.depListAdapter.notifyDataSetChanged();

	return arg1;
}

@Override
public boolean isEnabled(int position) {
	return super.isEnabled(position);
}

}
