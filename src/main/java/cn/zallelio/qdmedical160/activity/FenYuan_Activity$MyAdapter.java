/*
 * Feeds unitList into the class grid, with one cell per entry that shows its class name and a
 * highlight on the cell at selectedPosition.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;

// unit gridview adapter
public class FenYuan_Activity$MyAdapter extends BaseAdapter {
	
final FenYuan_Activity activity;

public FenYuan_Activity$MyAdapter(FenYuan_Activity fenyuan_activity) {
	
	activity = fenyuan_activity;
}

@Override
public int getCount() {
	return activity.unitList.size();
}

@Override
public Object getItem(int arg0) {
	// Clicks resolve cells by the position captured in their listener, so getItem and getItemId
	// are not used for lookup.
	return null;
}

@Override
public long getItemId(int arg0) {
	return 0;
}

@Override
public View getView(int arg0, View arg1, ViewGroup arg2) {
	// Views are reused when one is offered, but the text, background and listener are reset on
	// every bind. A reused cell therefore never keeps an old highlight or position.
	if (arg1 == null) {
		arg1 = LayoutInflater.from(activity.activity).inflate(
				R.layout.deptlist_item, null);

	}
	TextView t = (TextView) arg1
			.findViewById(R.id.dept_item_nametext);
	RelativeLayout item = (RelativeLayout) arg1
			.findViewById(R.id.details_item_Layout);

	t.setText(activity.unitList.get(arg0).getClass_name());
	item.setBackgroundResource(R.drawable.dept_nor);

	if (activity.selectedPosition == arg0) {
		item.setBackgroundResource(R.drawable.dept_selected);
	}

	// A fresh listener per bind captures arg0, so a click reports the position last bound to this
	// view.
	t.setOnClickListener(new FenYuan_Activity$MyAdapter$ItemClickListener(this,arg0));

	return arg1;
}

}
