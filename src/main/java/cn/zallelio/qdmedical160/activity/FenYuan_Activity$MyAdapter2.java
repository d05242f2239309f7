/*
 * Feeds depList into the department ListView, with one row per department that shows its name.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.DepItem;

public class FenYuan_Activity$MyAdapter2 extends BaseAdapter {
	
final FenYuan_Activity activity;

private LayoutInflater inflater;

public FenYuan_Activity$MyAdapter2(FenYuan_Activity fenyuan_activity) {
	activity = fenyuan_activity;
	// The inflater comes from the activity's self-reference, so this adapter must be built after
	// onCreate assigns that field.
	inflater = LayoutInflater.from(fenyuan_activity.activity);
}
@Override
public int getCount() {
	return activity.depList.size();
}

@Override
public Object getItem(int arg0) {
	return activity.depList.get(arg0);
}

@Override
public long getItemId(int arg0) {
	return arg0;
}

@Override
public View getView(int arg0, View arg1, ViewGroup arg2) {
	// A new row is inflated on every call and arg1 is never reused, so no holder is needed.
	View view = inflater.inflate(R.layout.fenyuan_list_item, null);

	DepItem item = activity.depList.get(arg0);

	TextView unitName = (TextView) view
			.findViewById(R.id.fenyuan_list_name);
	unitName.setText(item.getDep_name());

	return view;
}

}
