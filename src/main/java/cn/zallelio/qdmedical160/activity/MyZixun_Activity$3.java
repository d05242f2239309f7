/*
 * Turns the list's pull gestures into consultation-list requests answered through the activity's
 * handler. A refresh of page 1 uses code 0 and the next page uses code 1.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.listview.NyListView;
import cn.zallelio.qdmedical160.network.NetWork;
import cn.zallelio.qdmedical160.network.ZixunDocReq;

class MyZixun_Activity$3 implements NyListView.NyListViewListener {
	final MyZixun_Activity activity;

	MyZixun_Activity$3(MyZixun_Activity myzixunactivity) {
		activity = myzixunactivity;
	}

	@Override
	public final void onRefresh() {
		activity.page = 1;
		// Scrolls back to the top so the refreshed first page is shown from its start.
		activity.listView.setSelection(0);
		// The two refresh calls differ only in the fifth argument, which is true only when no
		// network is available.
		if (NetWork.isNetworkAvailable(activity.activity))
			ZixunDocReq.requestZixunList(activity.activity, 0,
					String.valueOf(activity.page), false, false, activity.handler);
		else
			ZixunDocReq.requestZixunList(activity.activity, 0,
					String.valueOf(activity.page), false, true, activity.handler);
	}

	@Override
	public final void onLoadMore() {
		// page is advanced before the request; the handler steps it back if loading fails.
		activity.page++;
		ZixunDocReq.requestZixunList(activity.activity, 1,
				String.valueOf(activity.page), false, false, activity.handler);
	}

}
