/*
 * Applies consultation-list responses to the screen. Message what 0 is a first-page refresh that
 * replaces the activity's items; what 1 is a next-page load that appends to them. Both stop the
 * list's refresh and load-more indicators before reading the response string from msg.obj. The
 * adapter reads activity.items directly, so replacing or growing that list and calling
 * notifyDataSetChanged updates the rows.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.zallelio.qdmedical160.data.MyZixun;
import cn.zallelio.qdmedical160.network.ZixunDocReq;
import cn.zallelio.qdmedical160.until.Config;
import cn.zallelio.qdmedical160.until.Until;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class MyZixun_Activity$1 extends Handler {
	final MyZixun_Activity activity;

	MyZixun_Activity$1(MyZixun_Activity imyzixunactivity) {
		super();
		activity = imyzixunactivity;
	}

	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		case 0:
			this.activity.listView.stopRefresh();
			this.activity.listView.stopLoadMore();
			if (!Until.isNullOrEmpty((String) msg.obj)) {
				activity.items = ZixunDocReq.parseMyZixunList(
						(String) msg.obj);
				// A null parse result is swapped for an empty list so the adapter's getCount,
				// which calls items.size(), keeps working.
				if (activity.items == null) {
					activity.items = new ArrayList<MyZixun>();
				}
				if (activity.items != null && activity.items.size() > 0) {
					// Compared with Config.pageSize: a full page enables pull-to-load, and a
					// shorter one marks the end.
					if (activity.items.size() == Integer.valueOf(Config.pageSize)) {
						activity.listView.setPullLoadEnable(true);
					} else {
						activity.listView.setPullLoadEnable(false);
					}
					activity.adapter.notifyDataSetChanged();
				} else {
					// The empty-state view is attached only when a refresh returned no rows.
					activity.listView.setEmptyView(activity.emptyView);
					activity.listView.setPullLoadEnable(false);
					activity.adapter.notifyDataSetChanged();
				}
			} else {
				Toast.makeText(activity.activity, "您的网络不给力，请下拉重新刷新",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 1:
			this.activity.listView.stopRefresh();
			this.activity.listView.stopLoadMore();
			if (!Until.isNullOrEmpty((String) msg.obj)) {
				try {
					JSONObject jsonObject = new JSONObject((String) msg.obj);
					// A negative status, an unparsable body and an empty response each undo the
					// page increment made in onLoadMore. The next pull then retries the same page.
					if (jsonObject.getInt("status") < 0) {
						activity.page--;
						Toast.makeText(activity.activity,
								jsonObject.getString("msg"), Toast.LENGTH_SHORT)
								.show();
					} else {
						List<MyZixun> list = ZixunDocReq.parseMyZixunList(
								(String) msg.obj);
						if (list != null && list.size() > 0) {
							if (list.size() == Integer.valueOf(Config.pageSize)) {
								activity.listView.setPullLoadEnable(true);
							} else {
								activity.listView.setPullLoadEnable(false);
							}
							activity.items.addAll(list);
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
				Toast.makeText(activity.activity, "您的网络不给力，请上拉重新加载",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
