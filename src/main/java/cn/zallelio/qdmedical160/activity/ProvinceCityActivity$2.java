/*
 * Handles a tap on a province row. It moves the highlight to that row and refills the city list
 * with that province's cities.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.zallelio.qdmedical160.data.ProvinceCityItem;
import cn.zallelio.qdmedical160.data.ProvinceCityItem$City;

import java.util.Iterator;

class ProvinceCityActivity$2 implements AdapterView.OnItemClickListener {

	ProvinceCityActivity$2(ProvinceCityActivity activity) {
		this.activity = activity;
	}

	final ProvinceCityActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View v,
			int position, long id) {
		// setSelectedPosition also notifies the province adapter, so the highlight is redrawn at
		// once.
		activity.provinceAdapter.setSelectedPosition(position);
		// The list is cleared and refilled in place because the city adapter keeps a reference to
		// this exact object.
		if (!activity.cities.isEmpty()) {
			activity.cities.clear();
		}

		Iterator cityIterator = ((ProvinceCityItem) activity.provinces
				.get(position)).getCity().iterator();
		while (cityIterator.hasNext()) {
			ProvinceCityItem$City c = (ProvinceCityItem$City) cityIterator
					.next();
			activity.cities.add(c);
		}
		activity.cityAdapter.notifyDataSetChanged();
	}
}
