/*
 * Applies order-list responses to the screen. Message what 0 carries a first-page refresh and
 * replaces the activity's orders. What 1 carries a next-page load and appends to them. Both stop
 * the list's refresh and load-more indicators first, then read the raw response string from
 * msg.obj. A failed next-page load steps the activity's page counter back, so the next pull asks
 * for the same page again.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.zallelio.qdmedical160.data.UserYuYueItem;
import cn.zallelio.qdmedical160.network.OrderListReq;
import cn.zallelio.qdmedical160.until.Until;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class MyJiahaoOrderActivity$1 extends Handler {
	final MyJiahaoOrderActivity activity;
	
	MyJiahaoOrderActivity$1(MyJiahaoOrderActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			this.activity.listView.stopRefresh();
			this.activity.listView.stopLoadMore();
			if (!Until.isNullOrEmpty((String)msg.obj)) {
				activity.orders = OrderListReq.parseUserYuYueList((String)msg.obj);
				if (activity.orders != null && activity.orders.size() > 0) {
					// A full page (10 rows when pageSize is "10") means more may follow, so
					// pull-to-load is enabled. A shorter page marks the end of the list.
					if (activity.orders.size() == Integer.valueOf(activity.pageSize)) {
						activity.listView.setPullLoadEnable(true);
					} else {
						activity.listView.setPullLoadEnable(false);
					}
					activity.adapter.setList(activity.orders);
					activity.adapter.notifyDataSetChanged();
				} else {
					activity.listView.setPullLoadEnable(false);
					activity.adapter.setList(activity.orders);
					activity.adapter.notifyDataSetChanged();
				}
			} else {
				Toast.makeText(activity.activity, "您的网络不给力，请下拉重新刷新", Toast.LENGTH_SHORT).show();
			}
			// Attached after every refresh, so an empty result shows the empty-state text.
			activity.listView.setEmptyView(activity.emptyView);
			break;
		case 1:
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			if (!Until.isNullOrEmpty((String)msg.obj)) {
				try {
					JSONObject jsonObject = new JSONObject((String)msg.obj);
					// A negative status means the page advanced in onLoadMore was not loaded. It
					// is stepped back and the server's msg is shown.
					if (jsonObject.getInt("status") < 0 ) {
						activity.page--;
						Toast.makeText(activity.activity, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
					} else {
						List<UserYuYueItem> list = OrderListReq.parseUserYuYueList((String)msg.obj);
						if (list != null && list.size() > 0) {
							if (list.size() == Integer.valueOf(activity.pageSize)) {
								activity.listView.setPullLoadEnable(true);
							} else {
								activity.listView.setPullLoadEnable(false);
							}
							// Appends to the list last set on refresh, and setList hands that same
							// list object to the adapter.
							activity.orders.addAll(list);
							activity.adapter.setList(activity.orders);
							activity.adapter.notifyDataSetChanged();
						} else {
							activity.listView.setPullLoadEnable(false);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					activity.page--;
				}
			} else {
				activity.page--;
				Toast.makeText(activity.activity, "您的网络不给力，请上拉重新加载", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
