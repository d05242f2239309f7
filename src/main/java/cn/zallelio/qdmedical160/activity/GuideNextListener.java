/*
 * Moves the guide on one step by hiding the next button and showing the dismiss button, whose
 * listener then hides the whole overlay.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

import cn.zallelio.qdmedical160.R;

class GuideNextListener implements View.OnClickListener {
	final ZixunServiceActivity activity;

	GuideNextListener(ZixunServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.findViewById(R.id.guide_next_btn).setVisibility(View.GONE);
		activity.findViewById(R.id.guide_dismiss_btn).setVisibility(View.VISIBLE);
	}
}
