/*
 * Listens for clicks on one cell of the class grid. It stores that cell's position as
 * selectedPosition, switches classId to that entry's class id, redraws all three lists, and
 * requests second-level departments with the reply routed to classesHandler.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

import cn.zallelio.qdmedical160.network.FenyuanReq;

class FenYuan_Activity$MyAdapter$ItemClickListener implements View.OnClickListener {

final FenYuan_Activity$MyAdapter adapter;
	/**
	 * Fixed at construction; MyAdapter creates a new listener every time it binds a cell.
	 */
	private final int position;
	
	FenYuan_Activity$MyAdapter$ItemClickListener(FenYuan_Activity$MyAdapter fenyuan_activity$myadapter,int curposition) {
			
			adapter = fenyuan_activity$myadapter;
			position = curposition;
		}

		@Override
		public void onClick(View v) {
			adapter.activity.selectedPosition = position;
			adapter.activity.classId = adapter.activity.unitList.get(position).getClass_id();
			adapter.activity.unitGridAdapter.notifyDataSetChanged();
			adapter.activity.catListAdapter.notifyDataSetChanged();
			adapter.activity.depListAdapter.notifyDataSetChanged();
			FenyuanReq.requestDepLevel2(adapter.activity.activity, adapter.activity.unitId, false,
					adapter.activity.classesHandler);

		}
	}
