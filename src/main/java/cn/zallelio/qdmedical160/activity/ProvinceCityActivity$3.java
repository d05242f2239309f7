/*
 * Handles a tap on a city row. It may store the choice, then closes the picker with RESULT_OK
 * (-1).
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.zallelio.qdmedical160.data.ProvinceCityItem$City;

class ProvinceCityActivity$3 implements AdapterView.OnItemClickListener {
	final ProvinceCityActivity activity;

	ProvinceCityActivity$3(ProvinceCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v,
			int position, long id) {
		// Type "3" skips saving, so the stored city and city_id keep their old values. Every other
		// type writes the tapped city's area name and area id.
		if (!activity.type.equals("3")) {
			String city_id = ((ProvinceCityItem$City) activity.cities
					.get(position)).getArea_id();
			activity.preferences.putString("city",
					((ProvinceCityItem$City) activity.cities
							.get(position)).getArea_name());
			activity.preferences.putString("city_id", city_id);
		}

		// Only type "1" also opens the main tab screen before this one finishes.
		if (activity.type.equals("1")) {
			activity.startActivity(new Intent(activity.mContext,
					TabMainActivity.class));
		}

		activity.setResult(-1);
		activity.finish();
	}

}
