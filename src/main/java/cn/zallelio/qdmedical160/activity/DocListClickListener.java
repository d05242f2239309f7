/*
 * Opens the doctor list screen with a plain startActivity, so unlike the department picker no
 * result comes back to this form.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.view.View;

class DocListClickListener implements View.OnClickListener {
	final ZixunServiceActivity activity;

	DocListClickListener(ZixunServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(activity.mContext, ZixunDocListActivity.class);
		activity.startActivity(intent);
	}
}
