/*
 * Renders a message list from InfoItem records, picking one of two row layouts per item and
 * showing each entry either as text or as a remote image, with its time underneath.
 * getItemViewType sets the layout and getView reads it back. Image rows load through the image
 * loader set up in DoctorApplication and open a viewer when tapped.
 */
package cn.zallelio.qdmedical160.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelio.qdmedical160.R;
import cn.zallelio.qdmedical160.activity.ViewPagerOnlineImgActivity;
import cn.zallelio.qdmedical160.data.InfoItem;

import java.util.List;

public class AskInfoAdapter extends BaseAdapter {
	/**
	 * Replaced whole by setItems; getCount and getView always read whichever list is current.
	 */
	private List<InfoItem> items = null;
	Context context;

	public final void setItems(List<InfoItem> items) {
		this.items = items;
	}

	public AskInfoAdapter(Context ctx, List<InfoItem> items) {
		this.items = items;
		this.context = ctx;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// getType "2" maps to view type 0 (the _own layout) and every other value maps to 1, which
		// keeps results within the 0..1 range that a getViewTypeCount of 2 requires.
		boolean own = items.get(position).getType().equals("2");

		return own ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		boolean own = getItemViewType(position) == 0;
		if (own) {
			// A fresh row is inflated on every call and convertView is never reused, so a recycled
			// view of the other type can never come back here.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_adapter_ask_info_own, null);
		} else {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_adapter_ask_info_doc, null);
		}

		TextView txt = (TextView) convertView.findViewById(R.id.txt);
		TextView time_sub_txt = (TextView) convertView
				.findViewById(R.id.time_sub_txt);

		InfoItem info = items.get(position);

		// A classv of "2" marks an image row: the text view is hidden, and the item's text is used
		// as the image URL.
		if (info != null && info.getClassv() != null
				&& info.getClassv().equals("2")) {
			ImageView img = (ImageView) convertView.findViewById(R.id.img);
			txt.setVisibility(View.GONE);
			img.setVisibility(View.VISIBLE);
			DoctorApplication.imageLoader.displayImage(info.getText(), img);
			img.setOnClickListener(new ImgListener(info));
		} else {

			txt.setText(info.getText());
		}

		time_sub_txt.setText(info.getTime());

		return convertView;
	}

	final class ImgListener implements OnClickListener {

		public ImgListener(InfoItem info) {
			this.item = info;
		}

		private final InfoItem item;

		@Override
		public void onClick(View v) {
			// The viewer gets a one-element array under "pics" that holds only this row's image
			// URL.
			String[] imgUrls = new String[1];
			imgUrls[0] = this.item.getText();
			Intent intent = new Intent(context, ViewPagerOnlineImgActivity.class);
			intent.putExtra("pics", imgUrls);
			context.startActivity(intent);
		}

	}

}
