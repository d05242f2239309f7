/*
 * Expands or collapses a section on each click and keeps its arrow in step: pressed arrow while
 * shown, normal arrow while hidden.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zallelio.qdmedical160.R;

class ToggleLayoutListener implements View.OnClickListener {
	final ZixunServiceActivity activity;
	private final LinearLayout layout;
	private final ImageView imageView;

	ToggleLayoutListener(ZixunServiceActivity activity, LinearLayout layout, ImageView imageView) {
		this.activity = activity;
		this.layout = layout;
		this.imageView = imageView;
	}

	@Override
	public void onClick(View v) {
		// Only VISIBLE counts as expanded, so a layout that is INVISIBLE or GONE is shown on the
		// next click.
		if (layout.getVisibility() == View.VISIBLE) {
			layout.setVisibility(View.GONE);
			imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_arrow_normal));
		} else {
			layout.setVisibility(View.VISIBLE);
			imageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_arrow_pressed));
		}
	}
}
