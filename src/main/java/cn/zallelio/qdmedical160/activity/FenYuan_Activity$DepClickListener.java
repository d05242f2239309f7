/*
 * When a department row is tapped, builds an Intent naming KuaisuyuyueActivity that carries
 * unit_id, dep_id and dep_name. It returns that Intent as the result with code 1 and finishes the
 * activity.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zallelio.qdmedical160.data.DepItem;

class FenYuan_Activity$DepClickListener implements
		AdapterView.OnItemClickListener {
	
final FenYuan_Activity activity;

FenYuan_Activity$DepClickListener(FenYuan_Activity fenyuan_activity) {
	
	activity = fenyuan_activity;
}

@Override
public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
		long arg3) {

	Intent intent = new Intent(activity,
			KuaisuyuyueActivity.class);

	// arg2 indexes depList directly, since MyAdapter2 serves depList in order.
	DepItem depItem = activity.depList.get(arg2);

	intent.putExtra("unit_id", activity.unitId);
	intent.putExtra("dep_id", depItem.getDep_id());
	intent.putExtra("dep_name", depItem.getDep_name());

	activity.setResult(1, intent);

	activity.finish();

}
}
