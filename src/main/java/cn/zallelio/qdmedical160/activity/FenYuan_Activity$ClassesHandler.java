/*
 * Fills the class and category lists from replies posted to classesHandler. On what 1 it parses
 * the class entries into unitList, takes the first entry's class id, derives that class's
 * categories, selects the first category and requests its departments through depsHandler; an
 * empty reply instead shows a retry-or-close dialog. On what 2 it re-derives only the categories
 * for the current classId.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.zallelio.qdmedical160.data.CatItem;
import cn.zallelio.qdmedical160.network.FenyuanReq;
import cn.zallelio.qdmedical160.until.Until;

class FenYuan_Activity$ClassesHandler extends Handler {

final FenYuan_Activity activity;

FenYuan_Activity$ClassesHandler(FenYuan_Activity fenyuan_activity) {
	
	activity = fenyuan_activity;
}

@Override
public void handleMessage(Message msg) {

	switch (msg.what) {
	case 1:
		if (!Until.isNullOrEmpty((String) msg.obj)) {

			activity.unitList = FenyuanReq
					.parseUnitList((String) msg.obj);

			// A null list, or a first entry without a class id, ends case 1 after a toast and
			// leaves catList and depList unchanged.
			if (!(activity.unitList == null || activity.unitList.get(0).getClass_id() == null)) {
				activity.classId = activity.unitList.get(0)
						.getClass_id();
			} else {
				Toast.makeText(activity.activity, "该医院没有科室信息",
						Toast.LENGTH_LONG).show();
				break;
			}

			activity.catList = FenyuanReq.parseTrueClassCats(
					(String) msg.obj, activity.classId);

			// 解析预约时间不处理
			FenyuanReq.parseYuyueTime((String) msg.obj);

			// With two or more entries, adjustGridColumns sizes the grid to one column each; with
			// a single entry the strip is hidden instead.
			if (activity.unitList.size() > 1) {

				activity.adjustGridColumns();

				activity.unitGridAdapter.notifyDataSetChanged();
				activity.catListAdapter.notifyDataSetChanged();
				activity.depListAdapter.notifyDataSetChanged();

			} else {
				activity.unitScrollView
						.setVisibility(View.GONE);
			}

			// Auto-selects the first category so the department list fills without a tap.
			if (activity.catList.size() > 0) {
				CatItem selectCat = activity.catList
						.get(0);

				activity.selectedClassId = activity.classId;
				activity.selectedCatNo = selectCat.getCat_no();
				activity.selectedCatName = selectCat
						.getCat_name();

				FenyuanReq.requestDepLevel2(
						activity.activity, activity.unitId, false,
						activity.depsHandler);

				activity.catListAdapter
						.notifyDataSetChanged();
				activity.depListAdapter
						.notifyDataSetChanged();
			}

		} else {

			Until.showDialogWithCallbacks(activity.activity,
					"获取医院科室列表失败，是否重新获取", "提示", "确定",
					"取消", new FenYuan_Activity$ClassesHandler$RetryCallback(this),
					new FenYuan_Activity$ClassesHandler$FinishCallback(this));
			
			break;
		}

		break;
	case 2:
		if (!Until.isNullOrEmpty((String) msg.obj)) {
			activity.catList = FenyuanReq
					.parseTrueClassCats((String) msg.obj,
							activity.classId);
			activity.catListAdapter.notifyDataSetChanged();
			activity.depListAdapter.notifyDataSetChanged();

		}

		// This runs even when the reply was empty, so it reselects the first category of the
		// previous catList.
		if (activity.catList.size() > 0) {
			CatItem selectCat = activity.catList.get(0);

			activity.selectedClassId = activity.classId;
			activity.selectedCatNo = selectCat.getCat_no();
			activity.selectedCatName = selectCat.getCat_name();

			FenyuanReq.requestDepLevel2(activity.activity,
					activity.unitId, false, activity.depsHandler);

			activity.catListAdapter.notifyDataSetChanged();
			activity.depListAdapter.notifyDataSetChanged();

		}

		break;
	default:
		break;
	}
}
}
