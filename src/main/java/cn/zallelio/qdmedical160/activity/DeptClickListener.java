/*
 * Opens the department picker with request code 2; case 2 of onActivityResult then reads the
 * chosen catNo and catName from the returned intent.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.Intent;
import android.view.View;

class DeptClickListener implements View.OnClickListener{
	final ZixunServiceActivity activity;

	DeptClickListener(ZixunServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.mContext,
				HierarchicalKeshiActivity.class);
		activity.startActivityForResult(intent, 2);
	}
}
