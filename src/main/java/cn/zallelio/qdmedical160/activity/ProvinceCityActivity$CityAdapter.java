/*
 * List adapter that shows one city's area name per row, read from the list passed to the
 * constructor.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.ProvinceCityItem$City;

import java.util.List;

public class ProvinceCityActivity$CityAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	final ProvinceCityActivity activity;

	/**
	 * This is the same object as the activity's cities field. The activity clears and refills it
	 * in place and then notifies, so reassigning either reference would stop the rows from
	 * updating.
	 */
	private List<ProvinceCityItem$City> cities;

	public ProvinceCityActivity$CityAdapter(ProvinceCityActivity activity, Context context,
								   List cities) {
		this.activity = activity;
		this.cities = cities;
		this.inflater = LayoutInflater.from(context);
	}

	private ProvinceCityItem$City getCityAt(int position) {
		return (ProvinceCityItem$City) this.cities.get(position);
	}

	public int getCount() {
		return this.cities.size();
	}

	public Object getItem(int position) {
		return getCityAt(position);
	}

	/**
	 * The row position doubles as the id, so an id changes meaning whenever the list is refilled.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new row is inflated on every call, and only the area name is bound to it.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = this.inflater.inflate(R.layout.item_city_fragment,
				parent, false);
		((TextView) itemView.findViewById(R.id.cityNameTv)).setText(getCityAt(
				position).getArea_name());
		return itemView;
	}
}
