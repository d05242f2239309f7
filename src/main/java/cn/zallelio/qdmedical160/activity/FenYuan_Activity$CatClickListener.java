/*
 * Handles a tap on a category row by recording that category as the current selection and then
 * requesting the second-level department list, whose reply is handled by depsHandler.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.zallelio.qdmedical160.data.CatItem;
import cn.zallelio.qdmedical160.network.FenyuanReq;

class FenYuan_Activity$CatClickListener implements
		AdapterView.OnItemClickListener {
	
final FenYuan_Activity activity;

FenYuan_Activity$CatClickListener(FenYuan_Activity fenyuan_activity) {
	
	activity = fenyuan_activity;
}

@Override
public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
		long arg3) {

	// arg2 is the row position, and it indexes catList directly because ListAdapter serves catList
	// in order.
	CatItem catItem = activity.catList.get(arg2);

	activity.selectedClassId = activity.classId;
	activity.selectedCatNo = catItem.getCat_no();
	activity.selectedCatName = catItem.getCat_name();

	FenyuanReq.requestDepLevel2(activity.activity, activity.unitId,
			false, activity.depsHandler);

	activity.depListAdapter.notifyDataSetChanged();

}
}
