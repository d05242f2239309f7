/*
 * Renders the activity's consultation list, reading items straight from the activity, so a
 * replaced list needs no setter. Each getView call inflates a row and fills it from the item's
 * string fields: department with a free or paid label, date, question, doctor name, a comment link
 * and a status label. Several of those fields are parsed as integers to pick what is shown.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.MyZixun;

public class MyZixun_Activity$MyAdapter extends BaseAdapter {
	final MyZixun_Activity activity;
	private LayoutInflater inflater;

	public MyZixun_Activity$MyAdapter(MyZixun_Activity activity, Context context) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return activity.items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	
	@Override
	public boolean isEnabled(int position) {
		if (getItemViewType(position) == 1) {
			return false;
		}
		return super.isEnabled(position);
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		View view = inflater.inflate(R.layout.layout_myzixunitem,
				arg2, false);
		final MyZixun zixun = activity.items.get(arg0);
		String pay = "免费";
		// pay_state 2 shows the paid label; any other value keeps the free label.
		if (Integer.valueOf(zixun.getPay_state()) == 2) {
			pay = "付费";
		}
		((TextView) view.findViewById(R.id.orderdep)).setText(zixun
				.getDep_name() + " | " + pay);
		TextView textView = (TextView) view.findViewById(R.id.time);
		// A time shaped like "yyyy-MM-dd HH:mm" is cut to its first ten characters, "yyyy-MM-dd".
		// Values with no dash, or shorter than ten characters, are shown whole.
		if (zixun.getTime().contains("-") && zixun.getTime().length() >= 10) {
			textView.setText(zixun.getTime().substring(0, 10));
		} else {
			textView.setText(zixun.getTime());
		}
		textView = (TextView) view.findViewById(R.id.orderdescr);
		textView.setText(zixun.getQue());
		textView = (TextView) view.findViewById(R.id.doctorname);
		
		if (TextUtils.isEmpty(zixun.getDoctor_name())) {
			textView.setText("等待医生回复");
		} else {
			textView.setText(zixun.getDoctor_name());
		}
		
		int do_thx = Integer.valueOf(zixun.getDo_thx());
		int status = Integer.valueOf(zixun.getStatus());
		textView = (TextView) view.findViewById(R.id.text_comment);
		
		// The comment link shows only when do_thx is 0, status is 2 and doctor_id is not "0".
		if (do_thx == 0 && status == 2 && !zixun.getDoctor_id().equals("0")) {
			textView.setVisibility(View.VISIBLE);
			textView.setOnClickListener(new MyZixun_Activity$MyAdapter$1(this, zixun));
		} else {
			textView.setVisibility(View.GONE);
		}
		
		textView = (TextView) view.findViewById(R.id.orderstatus);
		// When status is 2 the status label is hidden, unless the do_thx check below shows it
		// again.
		if (status != 2) {
			// Retype 1 with pay_state 2 shows the waiting text. Otherwise retype 2 shows the
			// replied text, and any other retype leaves the label as inflated.
			if (!zixun.getRetype().equals("1") || !zixun.getPay_state().equals("2")) {
				if (zixun.getRetype().equals("2")) {
					textView.setVisibility(View.VISIBLE);
					textView.setText("医生已回复");
					textView.setTextColor(activity.getResources().getColor(
							R.color.orderaduit));
				}
			} else {
				textView.setVisibility(View.VISIBLE);
				textView.setText("等待医生回复");
				textView.setTextColor(activity.getResources().getColor(
						R.color.ordernoconfim));
			}
			
		} else {
			textView.setVisibility(View.GONE);
		}
		
		// do_thx 1 overrides whatever the branches above set and shows the rated label.
		if (do_thx == 1) {
			textView.setVisibility(View.VISIBLE);
			textView.setText("已评价");
			textView.setTextColor(activity.getResources().getColor(
					R.color.ordernoconfim));
		}

		return view;
	}
	
	
}
