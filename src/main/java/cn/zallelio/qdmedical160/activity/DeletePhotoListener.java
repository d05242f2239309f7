/*
 * Positive-button handler for the delete-photo confirmation; it removes the photo at the tapped
 * grid position and redraws the grid.
 */
package cn.zallelio.qdmedical160.activity;

import android.content.DialogInterface;

class DeletePhotoListener implements DialogInterface.OnClickListener {
	final GridItemClickListener itemListener;
	private final int position;

	DeletePhotoListener(GridItemClickListener itemListener, int position) {
		super();
		this.itemListener = itemListener;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Both lists are removed at the same index so imagePaths and bitmaps stay aligned; the
		// grid's add cell is found by comparing positions with their sizes.
		itemListener.activity.imagePaths.remove(position);
		itemListener.activity.bitmaps.remove(position);
		itemListener.activity.adapter.notifyDataSetChanged();
	}
}
