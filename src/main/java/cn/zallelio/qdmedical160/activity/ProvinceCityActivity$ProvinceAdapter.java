/*
 * List adapter for the province column. It reads provinces straight from the activity field on
 * each call, so it keeps working after the handler replaces that list. It tints exactly one row,
 * the selected position. The selection starts at 0 and is moved by setSelectedPosition, which also
 * asks the list to redraw.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.ProvinceCityItem;

public class ProvinceCityActivity$ProvinceAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	final ProvinceCityActivity activity;

	public ProvinceCityActivity$ProvinceAdapter(ProvinceCityActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * This index matches province 0, whose cities the handler loads first after a successful
	 * reply.
	 */
	private int selectedPosition = 0;

	private ProvinceCityItem getProvinceAt(int position) {
		return (ProvinceCityItem) this.activity.provinces.get(position);
	}

	public final void setSelectedPosition(int position) {
		this.selectedPosition = position;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.activity.provinces.size();
	}

	public Object getItem(int position) {
		return getProvinceAt(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = this.inflater.inflate(
				R.layout.item_city_province_fragment, parent, false);
		((TextView) itemView.findViewById(R.id.nameTv))
				.setText(getProvinceAt(position).getArea_name());
		// Every row is rebuilt, so both branches must set a background. For example, after
		// position 2 is selected, only row 2 gets provinceListSelectListColor and all others
		// become transparent.
		if (position == this.selectedPosition) {
			itemView.setBackgroundColor(this.activity.getResources().getColor(
					R.color.provinceListSelectListColor));
		} else {
			itemView.setBackgroundColor(this.activity.getResources().getColor(
					R.color.transparent));
		}
		return itemView;
	}

	/**
	 * A row of view type 1 is disabled, and other rows use the base rule. getItemViewType is not
	 * overridden here, so BaseAdapter's value of 0 applies to every row.
	 */
	public boolean isEnabled(int position) {
		boolean enabled = false;
		if (getItemViewType(position) != 1)
			enabled = super.isEnabled(position);
		return enabled;
	}
}
