/*
 * Backs the payment ListView with the activity's payItems list, read on every call rather than
 * copied, so rows show whatever OnlinePayHandler last loaded. getView reuses recycled rows through
 * a PayViewHolder stored in the view tag. It fills in the doctor, patient, date, amount and an
 * optional tips line.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.until.Until;

class PayAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	HosHomePageOnlinePay activity;

	public PayAdapter(HosHomePageOnlinePay activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return activity.payItems.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.payItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so the same item can get a different id after a reload.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PayViewHolder holder;
		if (convertView != null) {
			// A recycled row always carries a PayViewHolder tag, because the tag is set whenever a
			// row is inflated below.
			holder = (PayViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.online_pay_layout, parent, false);
			holder = new PayViewHolder(this, convertView);
			convertView.setTag(holder);
		}

		holder.docNameView.setText(activity.payItems.get(position).getDoctor_name());
		holder.patientNameView.setText(activity.payItems.get(position).getTruename());
		holder.timeView.setText(activity.payItems.get(position).getTo_date());
		holder.feeView.setText(activity.payItems.get(position).getPay_amt());
		
		// Visibility is set in both branches because a recycled row may still show tips from an
		// earlier item.
		if (Until.isNullOrEmpty(activity.payItems.get(position).getTips())) {
			holder.descView.setVisibility(View.GONE);
		} else {
			holder.descView.setVisibility(View.VISIBLE);
			holder.descView.setText(activity.payItems.get(position).getTips());
		}
		return convertView;
	}
}
