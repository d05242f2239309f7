/*
 * Handles taps on the photo grid: the cell after the last photo opens the camera/gallery popup,
 * and a photo cell asks to confirm its deletion.
 */
package cn.zallelio.qdmedical160.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
	final ZixunServiceActivity activity;

	GridItemClickListener(ZixunServiceActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {

		// The adapter reports one extra cell past the photos, so a position equal to the photo
		// count is the add button; with 2 photos that is position 2.
		if (position == activity.imagePaths.size()) {
			activity.new PopupWindows(activity, activity.gridView);
		} else {
			new AlertDialog.Builder(activity.mContext)
			.setTitle("照片")
			.setMessage("确定删除该照片?")
			.setPositiveButton("确定",
					new DeletePhotoListener(this,position))
			.setNegativeButton("取消",
					new DeleteCancelListener(this)).create().show();
		}
	}
}
