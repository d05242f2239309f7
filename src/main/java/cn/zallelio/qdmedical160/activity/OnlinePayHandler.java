/*
 * Turns the pay-list reply into screen state. An empty reply offers a retry dialog. A status of
 * zero or below shows the server's msg as a toast. A positive status rebuilds payItems from the
 * data array with Gson, then attaches a fresh PayAdapter and the item-click listener.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.zallelio.qdmedical160.data.OnLinePayItem;
import cn.zallelio.qdmedical160.until.Until;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OnlinePayHandler extends Handler {
	HosHomePageOnlinePay activity;
	OnlinePayHandler(HosHomePageOnlinePay activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Until.isNullOrEmpty decides whether the reply counts as a failed fetch;
			// RetryCallback reruns the request when the dialog invokes it.
			if (Until.isNullOrEmpty((String) msg.obj)) {
				Until.showConfirmDialog(activity.pageActivity,
						"获取失败，是否重新获取?", "提示", "确定", "取消",
						new RetryCallback(this));
				break;
			}
			try {
				JSONObject obj = new JSONObject((String) msg.obj);
				// getInt throws JSONException when status is missing or not numeric; the catch
				// below then leaves the screen unchanged.
				if (obj.getInt("status") <= 0) {
					Toast.makeText(activity.context, obj.getString("msg"),
							Toast.LENGTH_LONG).show();
				} else {
					// Both a null data field and an empty array show the empty view after
					// clearing payItems and hiding the list.
					activity.payItems.clear();
					activity.listView.setVisibility(View.GONE);
					if (obj.isNull("data")) {
						activity.noDataView.setVisibility(View.VISIBLE);
						break;
					}

					// getJSONArray throws if data is present but not an array; by that point
					// payItems is already cleared and the list hidden.
					JSONArray arr = obj.getJSONArray("data");
					int size = arr.length();
					
					if (size <= 0) {
						activity.noDataView.setVisibility(View.VISIBLE);
						break;
					}

					Gson gs = new GsonBuilder().create();

					OnLinePayItem m = new OnLinePayItem();
					for (int i = 0; i < size; i++) {
						// Each element is turned back into JSON text and mapped by Gson, so items
						// keep the server's order; with size 3, indices 0 to 2 are appended in
						// turn.
						m = gs.fromJson(arr.get(i).toString(), OnLinePayItem.class);
						activity.payItems.add(m);
					}

					activity.noDataView.setVisibility(View.GONE);
					activity.listView.setVisibility(View.VISIBLE);
					// A new adapter and listener are set on every successful load; the adapter
					// reads the refreshed payItems directly.
					activity.listView.setAdapter(new PayAdapter(activity, activity.context));
					activity.listView.setOnItemClickListener(new OnlinePayItemClickListener(this));
				}

			} catch (JSONException e) {
				// A parse error is only logged; no toast, dialog or empty view is shown.
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
}
