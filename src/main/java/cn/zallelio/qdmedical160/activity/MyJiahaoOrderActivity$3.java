/*
 * Turns the list's pull gestures into order-list requests. A refresh asks for page 1 with code 0,
 * a load-more asks for the next page with code 1, and both replies go to the activity's handler.
 */
package cn.zallelio.qdmedical160.activity;

import cn.zallelio.qdmedical160.listview.NyListView;
import cn.zallelio.qdmedical160.network.OrderListReq;

class MyJiahaoOrderActivity$3 implements NyListView.NyListViewListener {
	final MyJiahaoOrderActivity activity;
	
	MyJiahaoOrderActivity$3(MyJiahaoOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onRefresh() {
		// Resetting to 1 makes later load-more requests count up from the first page.
		activity.page = 1;
		OrderListReq.requestMyOrder(activity.activity, 0, activity.orderType, String.valueOf(activity.page), activity.pageSize, false, false, activity.handler);
	}
	
	@Override
	public final void onLoadMore() {
		// page is advanced before the request; the handler steps it back if the load fails.
		activity.page ++;
		OrderListReq.requestMyOrder(activity.activity, 1, activity.orderType, String.valueOf(activity.page), activity.pageSize, false, false, activity.handler);
	}
	
}
