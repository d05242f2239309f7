/*
 * Receives the province and city reply on the main thread and fills both lists of the picker.
 * Message code 1 carries the raw response string. A null or empty string opens a retry dialog.
 * Otherwise the parsed provinces replace the activity's list, and the cities of the first province
 * are added to the city list.
 */
package cn.zallelio.qdmedical160.activity;

import android.os.Handler;
import android.os.Message;

import cn.zallelio.qdmedical160.data.ProvinceCityItem;
import cn.zallelio.qdmedical160.data.ProvinceCityItem$City;
import cn.zallelio.qdmedical160.network.CityReq;
import cn.zallelio.qdmedical160.until.Until;

import java.util.Iterator;

class ProvinceCityActivity$1 extends Handler {
	final ProvinceCityActivity activity;

	ProvinceCityActivity$1(ProvinceCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String temp;
		switch (msg.what) {
		case 1:
			temp = (String) msg.obj;
			if (Until.isNullOrEmpty(temp)) {
				Until.showDialogWithCallbacks(activity.mContext,
						"获取城市失败，是否重新获取", "提示", "确定", "取消",
						new ProvinceCityActivity$1$1(this), new ProvinceCityActivity$1$2(
								this));
				break;
			}

			// The list is reassigned here. The province adapter reads activity.provinces on every
			// call, so it sees the new list once it is notified.
			activity.provinces = CityReq.parseProvinceCities(temp);
			activity.provinceAdapter.notifyDataSetChanged();
			// Cities are added to the same list object the city adapter holds. Taking province 0
			// matches the adapter's default highlight.
			Iterator cityIterator = ((ProvinceCityItem) activity.provinces.get(0))
					.getCity().iterator();
			while (cityIterator.hasNext()) {
				ProvinceCityItem$City c = (ProvinceCityItem$City) cityIterator
						.next();
				activity.cities.add(c);
			}

			activity.cityAdapter.notifyDataSetChanged();

			break;
		default:
			break;
		}
	}
}
