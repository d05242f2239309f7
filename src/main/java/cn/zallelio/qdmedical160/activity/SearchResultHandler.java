/*
 * Applies doctor-list replies to SearchDoctorListActivity on the main thread. msg.obj is the raw
 * JSON string, and msg.what says whether the reply is a first page, which replaces
 * activity.doctors, or a further page, which is appended. Both cases stop the refresh and
 * load-more indicators first. Load-more is enabled only when a page holds exactly Config.PAGE_SIZE
 * items: if that were 10, 10 items enable it and 7 turn it off.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.zallelio.qdmedical160.data.DoctorItem;
import cn.zallelio.qdmedical160.network.JiahaoDocListReq;
import cn.zallelio.qdmedical160.until.Config;
import cn.zallelio.qdmedical160.until.Until;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class SearchResultHandler extends Handler {
	SearchResultHandler(SearchDoctorListActivity context) {
		activity = context;
	}

	final SearchDoctorListActivity activity;

	// what 1: first page loaded, what 2: next page loaded
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			
			// On an empty reply a toast is shown and the current list stays as it is.
			if (Until.isNullOrEmpty((String) msg.obj)) {
				Toast.makeText(activity.activity, "您的网络不给力，请上拉重新加载", Toast.LENGTH_SHORT).show();
			} else {
				activity.doctors = JiahaoDocListReq.parseDocList((String) msg.obj);
				// A null parse result becomes an empty list, so getCount and later appends still
				// work.
				if (activity.doctors == null) {
					activity.doctors = new ArrayList<DoctorItem>();
				}
				if (null != activity.doctors && activity.doctors.size() > 0) {
					if (activity.doctors.size() == Integer.valueOf(Config.PAGE_SIZE)) {
						activity.listView.setPullLoadEnable(true);
					} else {
						activity.listView.setPullLoadEnable(false);
					}
					activity.adapter.notifyDataSetChanged();
				} else {
					// Shows the tip as the empty view that the search listeners cleared when the
					// search started.
					activity.listView.setPullLoadEnable(false);
					activity.adapter.notifyDataSetChanged();
					activity.emptyTip.setVisibility(View.VISIBLE);
					activity.emptyTip.setText("亲,暂时还没有医生哦!");
					activity.listView.setEmptyView(activity.emptyTip);// 重设emptyView

				}
			}
			break;
		case 2:
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			if (Until.isNullOrEmpty((String) msg.obj)) {
				// The page is stepped back so the next load-more asks for the same page again.
				activity.page--;
				Toast.makeText(activity.activity, "您的网络不给力，请上拉重新加载", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject js = new JSONObject((String) msg.obj);
					int status = js.getInt("status");
					// A negative status means the server rejected the request; its msg is shown,
					// the page is stepped back and the rest is skipped.
					if (status < 0) {
						activity.page--;
						String error = js.getString("msg");
						Toast.makeText(activity.activity, error, Toast.LENGTH_SHORT).show();
						return;
					}
					List<DoctorItem> items = JiahaoDocListReq.parseDocList((String) msg.obj);
					if (null != items && items.size() > 0) {
						if (items.size() == Integer.valueOf(Config.PAGE_SIZE)) {
							activity.listView.setPullLoadEnable(true);
						} else {
							activity.listView.setPullLoadEnable(false);
						}

						activity.doctors.addAll(items);
						activity.adapter.notifyDataSetChanged();
					} else {
						// An empty further page turns load-more off without changing the list.
						activity.listView.setPullLoadEnable(false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Malformed JSON also steps the page back.
					activity.page--;
				}
			}
			break;
		}

	}

}
