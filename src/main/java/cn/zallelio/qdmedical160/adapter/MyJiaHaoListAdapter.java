/*
 * List adapter for the user's extra-slot orders. For each position it reads a UserYuYueItem and
 * fills four text views of a reused or newly inflated row.
 */
package cn.zallelio.qdmedical160.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.activity.ViewHolder;
import cn.zallelio.qdmedical160.data.UserYuYueItem;

import java.util.List;

/**
 * Adapter for my extra-slot (加号) orders: doctor, hospital and department, patient, visit date.
 */
public class MyJiaHaoListAdapter extends BaseAdapter {

		private List<UserYuYueItem> items = null;
		private Context ctx = null;

		public MyJiaHaoListAdapter(Context ctx, List<UserYuYueItem> items) {
			this.items = items;
			this.ctx	=	ctx;
		}

		/**
		 * Only swaps the reference; the list view redraws after the caller calls
		 * notifyDataSetChanged.
		 */
		public final void setList(List<UserYuYueItem> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			// The list must not be null, since its size is read directly.
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			UserYuYueItem item = items.get(position);
			if(convertView==null){
				// Inflating against parent without attaching keeps the row's layout params from
				// the XML.
				convertView = LayoutInflater.from(ctx).inflate(R.layout.listitem_jiahaoorder, parent, false);
			}
			TextView doctor = ViewHolder.getView(convertView, R.id.doctor_name);
			TextView unit = ViewHolder.getView(convertView, R.id.unit_name);
			TextView patient = ViewHolder.getView(convertView, R.id.truename);
			TextView date = ViewHolder.getView(convertView, R.id.to_date);
			doctor.setText(item.getDoctor_name());
			// Hospital and department share one view, joined by a single space.
			unit.setText(item.getUnit_name() + " " + item.getDep_name());
			patient.setText(item.getTruename());
			date.setText(item.getTo_date());
			return convertView;
		}
}
