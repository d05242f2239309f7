/*
 * Hides the guide overlay and stores zixunGuide as 1, so the check in onCreate against the default
 * 0 skips the guide on later visits.
 */
package cn.zallelio.qdmedical160.activity;

import android.view.View;

import cn.zallelio.qdmedical160.R;

class GuideDismissListener implements View.OnClickListener {
	final ZixunServiceActivity activity;

	GuideDismissListener(ZixunServiceActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {

		activity.findViewById(R.id.zixun_guide).setVisibility(View.GONE);
		activity.prefs.write("zixunGuide", "1");
	}
}
