/*
 * Supplies the schedule rows of the doctor-detail screen. It reads the owning activity's schedules
 * list on every call, so the activity can swap in a new list and call notifyDataSetChanged. Each
 * row shows the schedule's date and tip text, with the tip greyed when its booking state is "0".
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;

public class DocDetalActivity$MyAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	final DocDetalActivity activity;

	public DocDetalActivity$MyAdapter(DocDetalActivity activity,
			Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return activity.schedules.size();
	}

	public Object getItem(int position) {
		return activity.schedules.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup group) {
		// A fresh row is inflated on every call instead of reusing the passed view, so the grey
		// colour set below never carries over to another position.
		view = inflater.inflate(R.layout.adapter_location01, null);
		TextView city = (TextView) view.findViewById(R.id.city_text);
		city.setText(activity.schedules.get(position).getDate());

		TextView status = (TextView) view.findViewById(R.id.status_text);
		if ((activity.schedules.get(position).getY_state() != null)
				&& activity.schedules.get(position).getY_state().equals("0"))
			status.setTextColor(activity.getResources().getColor(
					R.color.grey_color));
		status.setText(activity.schedules.get(position).getY_tips());

		return view;
	}

	public boolean isEnabled(int position) {
		int type;
		type = getItemViewType(position);
		if (type == 1) {
			return false;
		}
		return super.isEnabled(position);
	}

}
