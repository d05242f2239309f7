/*
 * Adapter for the activity's doctor list. It reads activity.doctorItems on every call, so new data
 * appears when that list is replaced and notifyDataSetChanged is called. getView fills each row,
 * shows the update marker and starts the head image load. Images that arrive later are routed
 * through handler to the row with the matching position tag.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.DoctorItem;
import cn.zallelio.qdmedical160.until.AsynImageLoader;
import cn.zallelio.qdmedical160.until.Config;
import cn.zallelio.qdmedical160.until.Until;

public class MyselfDocListActivity$MyAdapter extends BaseAdapter {
	final MyselfDocListActivity activity;
	private Handler handler;
	private LayoutInflater inflater;
	/**
	 * Taken from the parent in getView so the image handler can find rows by tag; it is null until
	 * the first row is drawn.
	 */
	ListView listView;
	/**
	 * Passed to AsynImageLoader with each request; it is only assigned in the constructor.
	 */
	private volatile boolean imageLoadEnabled;

	public MyselfDocListActivity$MyAdapter(MyselfDocListActivity activity, Context context) {
		imageLoadEnabled = true;
		handler = new MyselfDocListActivity$MyAdapter$1(this);
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return activity.doctorItems.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.doctorItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (long) position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		listView = (ListView) parent;
		DoctorItem doctorItem = activity.doctorItems.get(position);
		// convertView is not reused: each call inflates a new row, so every view state set below
		// starts from the layout's defaults.
		convertView = inflater.inflate(R.layout.item_myselfdoc, parent, false);
		TextView nameView = (TextView) convertView.findViewById(R.id.tv_doc_name);
		TextView procionalView = (TextView) convertView.findViewById(R.id.tv_procional);
		TextView hospitalView = (TextView) convertView.findViewById(R.id.tv_doc_hospital);
		TextView depView = (TextView) convertView.findViewById(R.id.tv_doc_department);
		TextView surplusView = (TextView) convertView.findViewById(R.id.tv_doc_surplus);
		TextView timeView = (TextView) convertView.findViewById(R.id.tv_doc_recharge);
		ImageView headView = (ImageView) convertView.findViewById(R.id.iv_doc_head);
		nameView.setText(activity.doctorItems.get(position).getDoctor_name());
		procionalView.setText(Until.getDoctorTitle(activity.doctorItems.get(position).getZcid()));
		hospitalView.setText(activity.doctorItems.get(position).getUnit_name());
		depView.setText(activity.doctorItems.get(position).getDep_name());
		ImageView gf = (ImageView) convertView.findViewById(R.id.iv_guanzhu_fav);
		LinearLayout llGoHealth = (LinearLayout) convertView.findViewById(R.id.llGoHealth);
		// Shows the marker for doctors recorded by the update broadcast. onItemClick removes the
		// id, and because rows are freshly inflated the marker is gone on the next redraw.
		if (Config.updatedDoctorIds.containsKey(doctorItem.getDoctor_id()))
			gf.setVisibility(View.VISIBLE);
		// "正常" shows the remaining time, "已过期" hides it and shows the recharge area, and any other
		// value is shown as it is.
		if (activity.doctorItems.get(position).getSurplus().equals("正常"))
			surplusView.setText((new StringBuilder("还剩：")).append(activity.doctorItems.get(position).getTime()).toString());
		else if (activity.doctorItems.get(position).getSurplus().equals("已过期")) {
			surplusView.setVisibility(View.GONE);
			convertView.findViewById(R.id.LinearLayout_recharge).setVisibility(View.VISIBLE);
			timeView.setOnClickListener(new MyselfDocListActivity$MyAdapter$2(this));
		} else {
			surplusView.setText(activity.doctorItems.get(position).getSurplus());
		}
		// The position tag lets the image handler find this row later; a non-null return from
		// loadImage is applied at once.
		headView.setTag(Integer.valueOf(position));
		Bitmap bitmap = AsynImageLoader.loadImage(activity.activity, activity.doctorItems.get(position).getImage(), position, imageLoadEnabled, handler);
		if (bitmap != null)
			headView.setImageBitmap(bitmap);
		// plan 为 0、1、-1 时显示健康管理入口
		String plan = activity.doctorItems.get(position).getPlan();
		String docId = activity.doctorItems.get(position).getDoctor_id();
		// For example, plan "1" shows the entry, while "2", null or empty hide it.
		if (Until.isNullOrEmpty(plan))
			llGoHealth.setVisibility(View.GONE);
		else if (plan.equals("0") || plan.equals("1") || plan.equals("-1"))
			llGoHealth.setVisibility(View.VISIBLE);
		else
			llGoHealth.setVisibility(View.GONE);
		llGoHealth.setOnClickListener(new MyselfDocListActivity$MyAdapter$3(this, docId));
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		// Rows of view type 1 are disabled; otherwise BaseAdapter's default decides.
		return getItemViewType(position) != 1 ? super.isEnabled(position) : false;
	}
}
