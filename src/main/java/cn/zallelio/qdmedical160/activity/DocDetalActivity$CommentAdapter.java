/*
 * Builds each row of the doctor-detail comment list from the owning activity's comments list. The
 * adapter reads that list directly on every call, so the activity can fill it and then call
 * notifyDataSetChanged. getView reuses a row view and fills the optional rating block, the author,
 * relative time, reply count and text. It then rebuilds the nested replies container through
 * addRelists, which inflates one child view per reply. The activity must create the comments list
 * before this adapter is attached, because getCount calls size() on it.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.data.RelistItem;
import cn.zallelio.qdmedical160.data.ThkItem;
import cn.zallelio.qdmedical160.until.Until;

import java.util.List;

public class DocDetalActivity$CommentAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	final DocDetalActivity activity;

	public DocDetalActivity$CommentAdapter(DocDetalActivity activity,
			Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return activity.comments.size();
	}

	public Object getItem(int position) {
		return activity.comments.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup group) {
		if (view == null) {
			// A recycled row keeps whatever the previous position set, so every field below,
			// including the rating block's visibility, is set again on each call.
			view = inflater.inflate(R.layout.adapter_docdetal_thk2, null);
		}
		ThkItem item = activity.comments.get(position);
		// The rating block appears only when an assess value is present; effect and assess are
		// then parsed as integers and inverted, e.g. assess "1" gives 4 stars and "0" gives 5.
		if (!Until.isNullOrEmpty(item.getAssess())) {
			view.findViewById(R.id.database_holder_layout).setVisibility(
					View.VISIBLE);
			RatingBar onlineAvgRatingBar = (RatingBar) view
					.findViewById(R.id.online_avg_rating2);
			RatingBar avgRatingBar = (RatingBar) view
					.findViewById(R.id.avg_rating2);

			onlineAvgRatingBar.setRating(5 - Integer.valueOf(item.getEffect()));
			avgRatingBar.setRating(5 - Integer.valueOf(item.getAssess()));
		} else {
			view.findViewById(R.id.database_holder_layout).setVisibility(
					View.GONE);
		}
		TextView username = (TextView) view.findViewById(R.id.username);
		TextView time = (TextView) view.findViewById(R.id.time);
		TextView renum = (TextView) view.findViewById(R.id.renum);
		TextView content = (TextView) view.findViewById(R.id.content);

		username.setText(item.getUsername());
		// A missing add time writes an empty string so that a recycled row does not keep the
		// previous comment's time.
		if (!Until.isNullOrEmpty(item.getAdd_time())) {
			time.setText(Until.formatRelativeTime(item.getAdd_time()));
		} else {
			time.setText("");
		}
		renum.setText("(" + item.getRenum() + ")");
		content.setText(item.getContent());

		List<RelistItem> relists = item.getRelist();
		LinearLayout relistLayout = (LinearLayout) view
				.findViewById(R.id.relist_layout);
		// Cleared first because a recycled row still holds the reply views added for its previous
		// comment.
		relistLayout.removeAllViews();
		if (relists != null) {
			addRelists(relists, relistLayout, 0, relists.size());
		}

		return view;
	}

	/**
	 * Appends one inflated reply view per entry, in list order, for indexes 0 to maxLevel-1; the
	 * caller passes the list size. Each reply gets a 1-based floor label, e.g. the third reply
	 * shows "3 #".
	 */
	private void addRelists(List<RelistItem> relists, LinearLayout parent,
			int level, int maxLevel) {
		for (int i = 0; i < maxLevel; ++i) {
			RelistItem relist = relists.get(i);
			View relistView = inflater.inflate(R.layout.companent_relist_item, null);

			TextView username = (TextView) relistView
					.findViewById(R.id.username);
			TextView time = (TextView) relistView.findViewById(R.id.time);
			TextView content = (TextView) relistView.findViewById(R.id.content);
			TextView level2 = (TextView) relistView.findViewById(R.id.level);

			username.setText(relist.getUsername());

			time.setText(Until.formatRelativeTime(relist.getAdd_time()));

			content.setText(relist.getContent());
			level2.setText((i + 1) + " #");
			parent.addView(relistView);
		}
	}
}
